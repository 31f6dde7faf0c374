/* Stand-in for fastjson's SerializerFeature under its obfuscated name (the features the code names). */
package com.a.a.c;

public enum bb {
    DisableCircularReferenceDetect
}
