/* Stand-in for the Mustache engine under its obfuscated name: hands on to jmustache 1.15. */
package com.f.a;

import com.samskivert.mustache.Mustache;

public class n {

    /** A template compiler. */
    public static class Compiler {
        private final Mustache.Compiler mCompiler;

        Compiler(Mustache.Compiler compiler) {
            mCompiler = compiler;
        }

        /** compile. */
        public ao a(String template) {
            return new ao(mCompiler.compile(template));
        }
    }

    /** compiler. */
    public static Compiler a() {
        return new Compiler(Mustache.compiler());
    }
}
