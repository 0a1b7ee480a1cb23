/*
 * Shared holder for two token arrays, both empty until set.
 */
package com.kwad.sdk.crash;

public final class CrashConfig {
    private static final CrashConfig INSTANCE = new CrashConfig();
    private String[] matchTokens = new String[0];
    private String[] excludeTokens = new String[0];

    public static CrashConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it show through.
     */
    public String[] getMatchTokens() {
        return matchTokens;
    }

    /**
     * Stores the given array as it is; null is accepted and is returned later.
     */
    public void setMatchTokens(String[] matchTokens) {
        this.matchTokens = matchTokens;
    }

    public String[] getExcludeTokens() {
        return excludeTokens;
    }

    public void setExcludeTokens(String[] excludeTokens) {
        this.excludeTokens = excludeTokens;
    }
}
