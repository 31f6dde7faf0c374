/* Stand-in for jsbridge's DefaultHandler under its obfuscated name. */
package com.github.lzyzsd.jsbridge;

public class h extends DefaultHandler {
}
