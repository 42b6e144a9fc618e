/*
 * Immutable entry for one site agreement: its alias and whether it is required.
 * SiteAgreementServiceImpl builds one for each configured alias.
 */
package io.lanrara.common.site.domain.dto;

import java.io.Serializable;

import lombok.ToString;

/**
 * One agreement of a site, under its alias.
 */
@ToString
public class SiteAgreementContentDTO implements Serializable {

    protected final String alias;
    protected final boolean required;

    public SiteAgreementContentDTO(String alias, boolean required) {
        this.alias = alias;
        this.required = required;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Returns the primitive flag, so it is never null.
     */
    public boolean getRequired() {
        return required;
    }
}
