package org.dalnovan.common.presentation.client;

/**
 * Admin presentation option; nothing in this module reads it.
 */
public enum VisibilityEnum {
    VISIBLE_ALL, GRID_HIDDEN, HIDDEN_ALL
}
