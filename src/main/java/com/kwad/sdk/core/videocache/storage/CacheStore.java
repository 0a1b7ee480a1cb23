/*
 * Storage contract for cache entries, saved and looked up by url.
 */
package com.kwad.sdk.core.videocache.storage;

import com.kwad.sdk.core.videocache.CacheEntry;

public interface CacheStore {
    void save(String url, CacheEntry cacheEntry);

    CacheEntry findByUrl(String url);
}
