/*
 * JPA entity for CustomerLogin, stored in T_CUSTOMER_LOGIN, in which each row links a customer and
 * a RequestAuth to a success flag and a failed-attempt count. Both links cascade only REFRESH, so
 * saving a login never saves or merges the customer or the request auth, and both must already be
 * persistent when the login is flushed. The flag and the count are boxed and start as null, and
 * nothing here derives one from the other.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.domain.RequestAuthImpl;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.presentation.client.ModifiableType;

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
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_LOGIN")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerLoginImpl")
public class CustomerLoginImpl implements CustomerLogin {

    @Id
    @IdGenerator(value = "CustomerLogin", columnName = "CUS_LOG_ID")
    protected Long id;

    /**
     * In the admin view the customer is a lookup shown by its firstName, ordered at 600 in both
     * form and grid and marked ADD_ONLY.
     */
    @ManyToOne(targetEntity = CustomerImpl.class, cascade = { CascadeType.REFRESH })
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @AdminPresentation(friendlyName = "CustomerLoginImpl_Customer", order = 600, prominent = true, gridOrder = 600,
                       modifiableType = ModifiableType.ADD_ONLY)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "firstName")
    protected Customer customer;

    /**
     * Excluded from the admin view; refreshing a login also refreshes this RequestAuth from the
     * database.
     */
    @ManyToOne(targetEntity = RequestAuthImpl.class, cascade = { CascadeType.REFRESH })
    @JoinColumn(name = "REQUEST_AUTH_ID")
    @AdminPresentation(excluded = true)
    protected RequestAuth requestAuth;

    @Column(name = "IS_SUCCEED")
    protected Boolean succeed;

    /**
     * No default or increment logic lives here, so whatever records a login must set this value
     * itself.
     */
    @Column(name = "FAILED_COUNT")
    protected Integer failedCount;

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public RequestAuth getRequestAuth() {
        return requestAuth;
    }

    @Override
    public Boolean getSucceed() {
        return succeed;
    }

    @Override
    public Integer getFailedCount() {
        return failedCount;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setRequestAuth(final RequestAuth requestAuth) {
        this.requestAuth = requestAuth;
    }

    @Override
    public void setSucceed(final Boolean succeed) {
        this.succeed = succeed;
    }

    @Override
    public void setFailedCount(final Integer failedCount) {
        this.failedCount = failedCount;
    }
}
