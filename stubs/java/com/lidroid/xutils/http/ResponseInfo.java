/* Stand-in for xUtils 2's ResponseInfo under its plain name: result is the answer. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
