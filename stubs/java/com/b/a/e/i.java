/* Stand-in for xUtils 2's ResponseInfo under its obfuscated name: a is the result (the answer's text, or the downloaded file). */
package com.b.a.e;

public class i<T> {

    public final T a;

    public i(T result) {
        a = result;
    }
}
