/*
 * Describes one customer agreement: an alias, the site agreement content, agree, modifiable and
 * required flags, and the owning customer id. Instances come from a CustomerAgreement entity or
 * from the no-arg constructor plus chained with-methods. Only getters are generated, so the
 * with-methods are the way to change fields.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.site.domain.dto.SiteAgreementContentDTO;
import io.lanrara.profile.core.domain.CustomerAgreement;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.apache.commons.lang3.BooleanUtils;

@ToString
@NoArgsConstructor
public class CustomerAgreementDTO implements Serializable {

    @Getter
    protected String alias;
    @Getter
    protected SiteAgreementContentDTO content;
    @Getter
    protected Boolean agree;
    @Getter
    protected Boolean modifiable;
    @Getter
    protected Boolean required;
    @Getter
    protected Long customerId;

    /**
     * A null agree counts as not agreed: BooleanUtils.toBoolean maps true to true and both false
     * and null to false.
     */
    public boolean isAgreed() {
        return BooleanUtils.toBoolean(agree);
    }

    /**
     * Always sets agree to true without reading any flag from the entity, and leaves content,
     * modifiable and required null. If agreement.getCustomer() returns null, this throws
     * NullPointerException.
     */
    public CustomerAgreementDTO(CustomerAgreement agreement) {
        this.alias = agreement.getAgreementKey();
        this.agree = true;
        this.customerId = agreement.getCustomer().getId();
    }

    public CustomerAgreementDTO withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public CustomerAgreementDTO withAgree(Boolean agree) {
        this.agree = agree;
        return this;
    }

    public CustomerAgreementDTO withCustomerId(Long customerId) {
        this.customerId = customerId;
        return this;
    }

    public CustomerAgreementDTO withModifiable(Boolean modifiable) {
        this.modifiable = modifiable;
        return this;
    }

    public CustomerAgreementDTO withRequired(Boolean required) {
        this.required = required;
        return this;
    }

    public CustomerAgreementDTO withContent(SiteAgreementContentDTO content) {
        this.content = content;
        return this;
    }

}
