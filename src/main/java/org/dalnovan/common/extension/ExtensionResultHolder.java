package org.dalnovan.common.extension;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries a handler's result, and values passed between the caller and the handlers.
 */
public class ExtensionResultHolder<T> {

    protected T result;
    protected Map<String, Object> contextMap = new HashMap<>();

    public T getResult() {
        return result;
    }

    public void setResult(final T result) {
        this.result = result;
    }

    public Map<String, Object> getContextMap() {
        return contextMap;
    }
}
