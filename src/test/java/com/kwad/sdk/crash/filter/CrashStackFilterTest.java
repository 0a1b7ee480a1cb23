/*
 * Checks CrashStackFilter against the match and exclude tokens held in the CrashConfig singleton.
 * A throwable is filtered when a frame in it or in a cause close enough matches a match token and
 * no excluded frame appears beside it. Single strings match when they hold a match token and no
 * exclude token. With no match tokens set, anything not excluded matches.
 */
package com.kwad.sdk.crash.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.crash.CrashConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashStackFilterTest {
    private static Throwable thrownIn(Throwable cause, String... classNames) {
        Throwable th = new Throwable(cause);
        StackTraceElement[] stack = new StackTraceElement[classNames.length];
        for (int i = 0; i < stack.length; i++) {
            stack[i] = new StackTraceElement(classNames[i], "run", null, 1);
        }
        th.setStackTrace(stack);
        return th;
    }

    @Test
    public void filtersByMatchAndExcludeTokens() {
        // Singleton, so the tokens set here stay in place after this test ends.
        CrashConfig config = CrashConfig.getInstance();
        config.setMatchTokens(new String[]{"com.kwad"});
        config.setExcludeTokens(new String[]{"Excluded"});

        // The outer stack holds no match, so the match is found one cause down.
        assertTrue(CrashStackFilter.shouldFilterThrowable(thrownIn(thrownIn(null, "com.kwad.sdk.Ad"), "org.app.Main")));
        assertFalse(CrashStackFilter.shouldFilterThrowable(thrownIn(thrownIn(null, "com.kwad.sdk.Ad", "org.Excluded"), "org.app.Main")));
        Throwable deep = thrownIn(null, "com.kwad.sdk.Ad");
        for (int i = 0; i < 5; i++) {
            deep = thrownIn(deep, "org.app.Main");
        }
        // A match under five wrapping throwables is not found, so the cause chain is searched only
        // to a limited depth.
        assertFalse(CrashStackFilter.shouldFilterThrowable(deep));

        assertTrue(CrashStackFilter.matchesFilterString("at com.kwad.sdk.Ad.run"));
        assertFalse(CrashStackFilter.matchesFilterString("at com.kwad.sdk.Excluded.run"));
        assertFalse(CrashStackFilter.matchesFilterString("at org.app.Main.run"));
        // An empty string holds no match token and is not matched.
        assertFalse(CrashStackFilter.matchesFilterString(""));

        config.setMatchTokens(new String[0]);
        assertTrue(CrashStackFilter.matchesFilterString("at org.app.Main.run"));
        assertTrue(CrashStackFilter.shouldFilterThrowable(thrownIn(null, "org.app.Main")));
        // A throwable with no frames has nothing to match, even with no match tokens.
        assertFalse(CrashStackFilter.shouldFilterThrowable(thrownIn(null)));
    }
}
