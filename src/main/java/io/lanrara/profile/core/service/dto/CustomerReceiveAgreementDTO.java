/*
 * Serializable view of one marketing receive answer. It is built either from a stored
 * CustomerReceiveAgreement or through the fluent with methods. Its type is always the message
 * type's code string, which matches the keys of the agreement maps.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.apache.commons.lang3.BooleanUtils;

/**
 * A customer's answer to receiving marketing messages of one type, keyed by the type's code.
 */
@ToString
@NoArgsConstructor
public class CustomerReceiveAgreementDTO implements Serializable {

    @Getter
    protected String marketingMessageType;
    @Getter
    protected Boolean agree;
    @Getter
    protected Long customerId;

    /**
     * Converts the entity's enum back to its code, so a DTO built from an entity is keyed the same
     * way as one built in getCustomerReceiveAgreements. The agreement's customer must be set, and
     * a null stored answer arrives as false.
     */
    public CustomerReceiveAgreementDTO(CustomerReceiveAgreement agreement) {
        this.marketingMessageType = EnumTypeUtil.getType(agreement.getMarketingMessageType());
        this.agree = agreement.isAgree();
        this.customerId = agreement.getCustomer().getId();
    }

    /**
     * A null agree counts as not agreed.
     */
    public boolean isAgreed() {
        return BooleanUtils.toBoolean(agree);
    }

    /**
     * Each with method returns this so that calls can be chained in one expression.
     */
    public CustomerReceiveAgreementDTO withMarketingMessageType(String marketingMessageType) {
        this.marketingMessageType = marketingMessageType;
        return this;
    }

    public CustomerReceiveAgreementDTO withAgree(Boolean agree) {
        this.agree = agree;
        return this;
    }
}
