package org.dalnovan.common.admin.domain;

/**
 * Marker for an entity that the admin lists as a main entity.
 */
public interface AdminMainEntity {
}
