/*
 * Decides whether a crash belongs to this SDK by matching stack-frame class names, or a plain
 * string, against the include and exclude tokens in CrashConfig, and separately whether a given
 * string should be ignored outright. shouldFilterThrowable collects stack traces along the cause
 * chain and hands them to anyStackMatches, which uses matchesStack with hasClassContaining for
 * include tokens and hasExcludedClass for exclude tokens. matchesFilterString applies the same
 * include-then-exclude rule to a single string. shouldIgnore runs isIgnoredMessage,
 * ClassNameChecker and the fixed set sExcludedNames in turn, stopping at the first hit. The only
 * shared state is sExcludedNames, filled once by the static initializer.
 */
package com.kwad.sdk.crash.filter;

import support.runtime.decode.core.impl.StringDecoder;
import support.runtime.outline.core.impl.OutlinedCalls;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bl.codec.ByteStringDecoder;
import com.kwad.library.solder.lib.ClassNameChecker;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.crash.CrashConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CrashStackFilter {
    /**
     * Compared by whole-string equality in shouldIgnore, unlike the substring checks used
     * elsewhere.
     */
    private static Set<String> sExcludedNames = new HashSet<>();

    static {
        sExcludedNames.add(StringDecoder.decode(new byte[]{}, 99));
        sExcludedNames.add(StringDecoder.decode(new byte[]{}, 114));
        sExcludedNames.add(ByteStringDecoder.decode(new byte[]{}, 28));
        sExcludedNames.add(StringDecoder.decode(new byte[]{}, 0));
        sExcludedNames.add(ByteStringDecoder.decode(new byte[]{}, 70));
        sExcludedNames.add(StringDecoder.decode(new byte[]{}, 52));
        sExcludedNames.add(ByteStringDecoder.decode(new byte[]{}, 33));
        sExcludedNames.add(ByteStringDecoder.decode(new byte[]{}, 206));
    }

    /**
     * One accepted stack is enough; an empty list yields false.
     */
    private static boolean anyStackMatches(@NonNull List<StackTraceElement[]> stackTraces) {
        for (StackTraceElement[] stackTrace : stackTraces) {
            if (matchesStack(stackTrace)) {
                return true;
            }
        }
        return false;
    }

    // Matches when a frame contains a configured token and no frame contains an excluded one;
    // without configured tokens every non-empty stack matches.
    private static boolean matchesStack(StackTraceElement[] stackTrace) {
        if (stackTrace != null && stackTrace.length != 0) {
            // Tokens are read on every call, so a configuration change applies to the next crash
            // checked.
            String[] tokens = CrashConfig.getInstance().getMatchTokens();
            if (tokens != null && tokens.length != 0) {
                boolean matched = false;
                // Stops at the first token found in any frame; with tokens {"a","b"} and a frame
                // containing "a", "b" is never checked.
                for (String token : tokens) {
                    if (hasClassContaining(stackTrace, token)) {
                        matched = true;
                    }
                    if (matched) {
                        break;
                    }
                }
                if (matched) {
                    // A frame holding an exclude token vetoes the whole stack, even when a
                    // different frame supplied the match.
                    for (String excluded : CrashConfig.getInstance().getExcludeTokens()) {
                        if (hasExcludedClass(stackTrace, excluded)) {
                            return false;
                        }
                    }
                }
                return matched;
            }
            return true;
        }
        return false;
    }

    /**
     * Substring test on class names, skipping frames whose class name is null or empty; logs and
     * returns at the first hit.
     */
    private static boolean hasClassContaining(@NonNull StackTraceElement[] stackTrace, String token) {
        for (StackTraceElement stackTraceElement : stackTrace) {
            String className = stackTraceElement.getClassName();
            if (!TextUtils.isEmpty(className) && className.contains(token)) {
                KsLogger.d(StringDecoder.decode(new byte[]{}, 134), ByteStringDecoder.decode(new byte[]{}, 253) + className + StringDecoder.decode(new byte[]{}, 109) + token);
                return true;
            }
        }
        return false;
    }

    private static boolean hasExcludedClass(StackTraceElement[] stackTrace, String excluded) {
        for (StackTraceElement stackTraceElement : stackTrace) {
            String className = stackTraceElement.getClassName();
            if (!TextUtils.isEmpty(className) && className.contains(excluded)) {
                KsLogger.d(ByteStringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 79) + className + StringDecoder.decode(new byte[]{}, 16) + excluded);
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty strings are never ignored; otherwise a blocked token anywhere, or either of
     * two StringDecoder prefixes at the start, is enough.
     */
    private static boolean isIgnoredMessage(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (containsBlockedToken(str)) {
            return true;
        }
        if (str.startsWith(StringDecoder.decode(new byte[]{}, 189))) {
            return true;
        }
        return str.startsWith(StringDecoder.decode(new byte[]{}, 162));
    }

    private static boolean containsBlockedToken(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.contains(ByteStringDecoder.decode(new byte[]{}, 48))) {
            OutlinedCalls.appendParts(new StringBuilder(StringDecoder.decode(new byte[]{}, 153)), str, ByteStringDecoder.decode(new byte[]{}, 116));
            return true;
        }
        return false;
    }

    /**
     * Three checks in a fixed order; the first that returns true decides, and false means none
     * matched.
     */
    public static boolean shouldIgnore(String str) {
        if (isIgnoredMessage(str)) {
            return true;
        }
        if (ClassNameChecker.matches(str)) {
            return true;
        }
        if (sExcludedNames != null && sExcludedNames.contains(str)) {
            OutlinedCalls.appendParts(new StringBuilder(ByteStringDecoder.decode(new byte[]{}, 187)), str, ByteStringDecoder.decode(new byte[]{}, 253));
            return true;
        }
        return false;
    }

    /**
     * Empty input never matches, while with no configured tokens any non-empty string matches;
     * e.g. include {"x"}, exclude {"y"}: "xz" matches, "xy" does not.
     */
    public static boolean matchesFilterString(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String[] tokens = CrashConfig.getInstance().getMatchTokens();
        if (tokens != null && tokens.length != 0) {
            boolean matched = false;
            for (String token : tokens) {
                if (str.contains(token)) {
                    matched = true;
                }
                if (matched) {
                    break;
                }
            }
            if (matched) {
                for (String excluded : CrashConfig.getInstance().getExcludeTokens()) {
                    if (str.contains(excluded)) {
                        return false;
                    }
                }
            }
            return matched;
        }
        return true;
    }

    // Checks the stack traces of the throwable and up to four of its causes.
    public static boolean shouldFilterThrowable(@NonNull Throwable th) {
        ArrayList<StackTraceElement[]> stackTraces = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            stackTraces.add(th.getStackTrace());
            // A chain of two throwables ends here with two traces, and the bound of five also
            // stops a cyclic cause chain from looping forever.
            th = th.getCause();
            if (th == null) {
                break;
            }
        }
        return anyStackMatches(stackTraces);
    }
}
