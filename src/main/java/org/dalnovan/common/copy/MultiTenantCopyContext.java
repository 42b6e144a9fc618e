package org.dalnovan.common.copy;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Remembers each original and its copy, so an object reached twice during one copy is copied once.
 */
public class MultiTenantCopyContext {

    protected final Map<Object, Object> copies = new IdentityHashMap<>();

    /**
     * A new, empty instance of the original's class the first time; the same copy, marked as
     * already populated, after that.
     */
    @SuppressWarnings("unchecked")
    public <G> CreateResponse<G> createOrRetrieveCopyInstance(Object original) throws CloneNotSupportedException {
        Object copy = copies.get(original);
        if (copy != null) {
            return new CreateResponse<>((G) copy, true);
        }
        try {
            copy = original.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw (CloneNotSupportedException) new CloneNotSupportedException(original.getClass().getName()).initCause(e);
        }
        copies.put(original, copy);
        return new CreateResponse<>((G) copy, false);
    }
}
