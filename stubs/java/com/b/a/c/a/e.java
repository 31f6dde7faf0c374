/* Stand-in for xUtils 2's @Id under its obfuscated name (see com.b.a.c_2): the primary key field; a whole-number key is given by the database. */
package com.b.a.c.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface e {

}
