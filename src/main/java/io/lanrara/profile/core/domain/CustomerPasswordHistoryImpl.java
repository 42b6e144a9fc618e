/*
 * JPA entity for CustomerPasswordHistory, stored in T_CUSTOMER_PASSWORD_HISTORY, with one row per
 * encoded password tied to a customer. Unlike the neighbouring customer entities it uses
 * read-write rather than non-strict caching in the blCustomerElements region, so cache entries are
 * soft-locked while an update is in progress.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_CUSTOMER_PASSWORD_HISTORY")
@Inheritance(strategy = InheritanceType.JOINED)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerPasswordHistoryImpl")
public class CustomerPasswordHistoryImpl implements CustomerPasswordHistory {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerPasswordHistoryId", columnName = "HISTORY_ID")
    protected Long id;

    /**
     * The customer is mandatory and only REFRESH cascades, so a history row needs an existing,
     * persistent customer; the link is also hidden from the admin view.
     */
    @ManyToOne(targetEntity = CustomerImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @AdminPresentation(excluded = true)
    protected Customer customer;

    /**
     * Holds the encoded form exactly as the caller gives it, since nothing here encodes or
     * compares it; it is excluded from the admin view like the customer link.
     */
    @Column(name = "ENCODED_PASSWORD")
    @IndexField
    @AdminPresentation(excluded = true)
    protected String encodedPassword;

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String getEncodedPassword() {
        return encodedPassword;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setEncodedPassword(final String encodedPassword) {
        this.encodedPassword = encodedPassword;
    }
}
