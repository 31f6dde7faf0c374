/* Stand-in for the base class the older versions' beans and daos extend under an obfuscated xUtils 2 name; it adds nothing. */
package com.b.a.c.d;

public class a_2 {
}
