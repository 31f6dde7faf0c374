/* Stand-in for xUtils 2's DbException: a database operation of com.lidroid.xutils.DbUtils failed. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
