/* Stand-in for xUtils 2's @Foreign under its obfuscated name: the field holds another entity; a() is this table's column, b() the column of the other entity it matches (no entity with one is stored). */
package com.b.a.c.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface d {
    String a();

    String b();
}
