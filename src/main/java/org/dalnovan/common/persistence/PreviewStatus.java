/*
 * Embeddable preview flag, stored in the IS_PREVIEW column of the owning entity's table; the
 * Boolean may be null.
 */
package org.dalnovan.common.persistence;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class PreviewStatus implements Serializable {

    @Column(name = "IS_PREVIEW")
    protected Boolean preview;

    public Boolean getPreview() {
        return preview;
    }

    public void setPreview(final Boolean preview) {
        this.preview = preview;
    }
}
