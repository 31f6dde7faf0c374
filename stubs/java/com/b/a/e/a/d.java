/* Stand-in for xUtils 2's RequestCallBack under its obfuscated name: gets the result of a request on the main thread. */
package com.b.a.e.a;

public abstract class d<T> {

    public abstract void onSuccess(com.b.a.e.i<T> responseInfo);

    public abstract void onFailure(com.b.a.d.c_2 error, String msg);
}
