/*
 * Marker interface with no methods, for extension components.
 */
package com.kwad.components.core.extension.api.service;

public interface ExtensionComponent {
}
