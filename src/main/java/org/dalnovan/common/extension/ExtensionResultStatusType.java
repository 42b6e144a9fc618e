/*
 * The answer an ExtensionManager proxy gives: whether any enabled handler handled the call.
 */
package org.dalnovan.common.extension;

public enum ExtensionResultStatusType {
    HANDLED, NOT_HANDLED
}
