/* Stand-in for Universal-Image-Loader's QueueProcessingType under its obfuscated name. */
package com.d.a.b.a;

public enum h {
    FIFO
}
