/*
 * Immutable record tying a cached url to its file path and last-modified value.
 */
package com.kwad.sdk.core.videocache;

public final class CacheEntry {
    public final String url;
    public final long lastModified;
    public final String filePath;

    public CacheEntry(String url, long lastModified, String filePath) {
        this.url = url;
        this.lastModified = lastModified;
        this.filePath = filePath;
    }
}
