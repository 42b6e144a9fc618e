package org.dalnovan.common.persistence;

/**
 * Marker for an entity that carries a {@link PreviewStatus}.
 */
public interface Previewable {
}
