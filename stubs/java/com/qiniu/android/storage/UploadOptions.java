/* Stand-in for qiniu android sdk: upload options (the app passes none). */
package com.qiniu.android.storage;

public final class UploadOptions {
}
