/* Stand-in for xUtils 2's DbException under its obfuscated name: a database operation of com.b.a.c_2 failed. */
package com.b.a.d;

public class b_2 extends Exception {

    public b_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
