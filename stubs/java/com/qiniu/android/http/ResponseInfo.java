/* Stand-in for qiniu android sdk: the outcome of an upload. */
package com.qiniu.android.http;

public class ResponseInfo {

    /** HTTP status, or -1 when no answer arrived. */
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
