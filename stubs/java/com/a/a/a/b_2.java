/* Stand-in for fastjson's JSONField under its obfuscated name: b() is the JSON name (see com.a.a.a_2). */
package com.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface b_2 {
    String b();
}
