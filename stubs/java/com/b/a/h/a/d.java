/* Stand-in for xUtils 2's @ViewInject under its obfuscated name: a() is the view id (see com.b.a.k). */
package com.b.a.h.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface d {
    int a();
}
