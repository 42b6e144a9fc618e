/*
 * JPA entity for a customer's yes/no answer to one marketing message type, stored in
 * T_CUSTOMER_RECEIVE_AGREEMENT. The message type is kept as its string code and converted through
 * EnumTypeUtil on each access. The answer is a nullable Boolean column that is read back as a
 * primitive. clone builds a new unsaved copy through the same accessors.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.type.MarketingMessageType;
import io.lanrara.common.util.EnumTypeUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;

@Entity
@Table(name = "T_CUSTOMER_RECEIVE_AGREEMENT")
public class CustomerReceiveAgreementImpl implements CustomerReceiveAgreement {

    @Id
    @IdGenerator(value = "CustomerReceiveAgreement", columnName = "RECEIVE_AGREE_ID")
    protected Long id;

    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;

    /**
     * Stored as the message type's code, which also keys the customer's receive agreements.
     */
    @Column(name = "MARKETING_MESSAGE_TYPE")
    protected String marketingMessageType;

    /**
     * Nullable here; isAgree folds null to false when it is read.
     */
    @Column(name = "IS_AGREE")
    protected Boolean agree;

    @Override
    public boolean isAgree() {
        // A row saved without an answer reads as not agreed: null gives false, just as
        // Boolean.FALSE does.
        return BooleanUtils.toBoolean(agree);
    }

    @Override
    public CustomerReceiveAgreement clone() {
        // The copy is a fresh instance without an id, so persisting it makes a new row rather than
        // updating this one.
        CustomerReceiveAgreement customerReceiveAgreement = new CustomerReceiveAgreementImpl();
        customerReceiveAgreement.setCustomer(getCustomer());
        // The type goes through the enum and back to its code, so the copy holds the same code
        // whenever that code maps to an enum.
        customerReceiveAgreement.setMarketingMessageType(getMarketingMessageType());
        // Passing isAgree rather than the raw field turns a null answer into an explicit false in
        // the copy.
        customerReceiveAgreement.setAgree(isAgree());
        return customerReceiveAgreement;
    }

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public MarketingMessageType getMarketingMessageType() {
        return EnumTypeUtil.getEnumType(MarketingMessageType.class, marketingMessageType);
    }

    @Override
    public void setMarketingMessageType(MarketingMessageType marketingMessageType) {
        this.marketingMessageType = EnumTypeUtil.getType(marketingMessageType);
    }

    @Override
    public void setAgree(final Boolean agree) {
        this.agree = agree;
    }
}
