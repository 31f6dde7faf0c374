/* Stand-in for xUtils 2's @Column under its obfuscated name (see com.b.a.c_2): a() is the column name (default: the field name). */
package com.b.a.c.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b_2 {
    String a();
}
