/*
 * Tests whether a class name starts with one of the listed platform package prefixes.
 */
package com.kwad.library.solder.lib;

public final class ClassNameChecker {
    // The platform's own packages, which the plug-in loader leaves to its parent.
    private static final String[] PLATFORM_PREFIXES = {"java.", "javax.", "android.", "androidx.", "dalvik.", "kotlin."};

    /**
     * Null never matches, and the trailing dot in each prefix matters: "java.lang.String" matches,
     * "javafx.Foo" does not.
     */
    public static boolean matches(String name) {
        if (name == null) {
            return false;
        }
        for (String prefix : PLATFORM_PREFIXES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
