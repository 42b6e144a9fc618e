package org.dalnovan.common.copy;

/**
 * The copy of an original, and whether the copy context had already filled it in.
 */
public class CreateResponse<G> {

    protected final G clone;
    protected final boolean alreadyPopulated;

    public CreateResponse(G clone, boolean alreadyPopulated) {
        this.clone = clone;
        this.alreadyPopulated = alreadyPopulated;
    }

    public G getClone() {
        return clone;
    }

    public boolean isAlreadyPopulated() {
        return alreadyPopulated;
    }
}
