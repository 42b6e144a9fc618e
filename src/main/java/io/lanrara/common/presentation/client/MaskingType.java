package io.lanrara.common.presentation.client;

/**
 * Admin presentation option; nothing in this module reads it.
 */
public enum MaskingType {
    NONE, AFTER_LEFT
}
