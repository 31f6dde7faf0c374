/* Stand-in for a compiled Mustache template under its obfuscated name: a jmustache Template. */
package com.f.a;

import com.samskivert.mustache.Template;

public class ao {

    private final Template mTemplate;

    ao(Template template) {
        mTemplate = template;
    }

    /** execute: the template rendered with the data. */
    public String a(Object data) {
        return mTemplate.execute(data);
    }
}
