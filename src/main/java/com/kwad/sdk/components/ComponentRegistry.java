/*
 * Process-wide, thread-safe map from a class to its one registered instance; registering the same
 * class again replaces the earlier instance.
 */
package com.kwad.sdk.components;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentRegistry {
    private static final Map<Class<?>, Object> COMPONENTS = new ConcurrentHashMap<>();

    /**
     * ConcurrentHashMap rejects null, so a null type or component throws NullPointerException.
     */
    public static <T> void register(Class<T> type, T component) {
        COMPONENTS.put(type, component);
    }

    /**
     * Returns null for a class that was never registered.
     */
    public static <T> T get(Class<T> type) {
        return type.cast(COMPONENTS.get(type));
    }
}
