package org.dalnovan.common.extension;

/**
 * A handler that an {@link ExtensionManager} calls. A disabled handler is passed over.
 */
public interface ExtensionHandler {

    boolean isEnabled();
}
