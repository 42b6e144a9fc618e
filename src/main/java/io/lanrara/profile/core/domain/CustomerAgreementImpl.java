/*
 * JPA entity for CustomerAgreement, stored in T_CUSTOMER_AGREEMENT, that links a customer to an
 * agreement key and a nullable Boolean answer. The answer can be read two ways: isAgree folds null
 * into false, while getAgree returns the stored value as is. clone builds an unsaved copy for the
 * same customer and key.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_AGREEMENT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerAgreementImpl")
public class CustomerAgreementImpl implements CustomerAgreement {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerAgreement", columnName = "AGREE_ID")
    protected Long id;

    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    protected Customer customer;

    @Column(name = "AGREEMENT_KEY")
    @IndexField
    @AdminPresentation(visibility = VisibilityEnum.HIDDEN_ALL)
    protected String agreementKey;

    @Column(name = "IS_AGREE")
    @AdminPresentation(friendlyName = "CustomerAgreementImpl_Agree", order = 100, prominent = true)
    protected Boolean agree;

    @Override
    public boolean isAgree() {
        // BooleanUtils.toBoolean maps null to false, so an agreement whose IS_AGREE column is
        // empty reads as not agreed here.
        return BooleanUtils.toBoolean(agree);
    }

    @Override
    public CustomerAgreement clone(){
        CustomerAgreement customerAgreement = new CustomerAgreementImpl();
        customerAgreement.setCustomer(getCustomer());
        customerAgreement.setAgreementKey(getAgreementKey());
        customerAgreement.setAgree(isAgree());

        return customerAgreement;
    }

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String getAgreementKey() {
        return agreementKey;
    }

    /**
     * Unlike isAgree, this returns null when no answer is stored.
     */
    public Boolean getAgree() {
        return agree;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setAgreementKey(final String agreementKey) {
        this.agreementKey = agreementKey;
    }

    @Override
    public void setAgree(final Boolean agree) {
        this.agree = agree;
    }
}
