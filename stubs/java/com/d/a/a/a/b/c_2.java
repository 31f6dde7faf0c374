/* Stand-in for Universal-Image-Loader's HashCodeFileNameGenerator under its obfuscated name. */
package com.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class c_2 extends HashCodeFileNameGenerator {
}
