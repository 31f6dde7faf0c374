/* Stand-in for xUtils 2's HttpRequest.HttpMethod under its obfuscated name. */
package com.b.a.e.b;

public enum d {
    GET, POST
}
