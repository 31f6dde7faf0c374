/* Stand-in for xUtils 2's HttpException under its plain name: the failure of a request. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
