package io.lanrara.common.presentation.client;

/**
 * Admin presentation option; nothing in this module reads it.
 */
public enum MainActionType {
    ALL, NONE
}
