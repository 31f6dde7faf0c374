/* Stand-in for xUtils 2's HttpException: a request failed (no answer, or an HTTP error code). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int mCode;

    public HttpException(int code, String message) {
        super(message);
        mCode = code;
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
        mCode = 0;
    }

    /** The HTTP status code, or 0 when no answer came. */
    public int getExceptionCode() {
        return mCode;
    }
}
