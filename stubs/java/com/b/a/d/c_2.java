/* Stand-in for xUtils 2's HttpException under its obfuscated name: a request failed (no answer, or an HTTP error code). */
package com.b.a.d;

public class c_2 extends Exception {

    private final int mCode;

    public c_2(int code, String message) {
        super(message);
        mCode = code;
    }

    public c_2(Throwable cause) {
        super(cause.getMessage(), cause);
        mCode = 0;
    }

    /** The HTTP status code, or 0 when no answer came. */
    public int getExceptionCode() {
        return mCode;
    }
}
