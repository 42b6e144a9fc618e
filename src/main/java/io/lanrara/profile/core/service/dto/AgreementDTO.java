/*
 * Plain serializable holder for whether an agreement is required and whether it was agreed to.
 */
package io.lanrara.profile.core.service.dto;

import java.io.Serializable;

public class AgreementDTO implements Serializable {

    protected boolean required;
    /**
     * Boxed, so it can be null, unlike required, which defaults to false.
     */
    protected Boolean agree;

    public boolean getRequired() {
        return required;
    }

    public Boolean getAgree() {
        return agree;
    }

    public void setRequired(final boolean required) {
        this.required = required;
    }

    public void setAgree(final Boolean agree) {
        this.agree = agree;
    }
}
