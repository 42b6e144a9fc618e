/*
 * JPA entity for CustomerPersonalCode, stored in T_CUSTOMER_PERSONAL_CODE, that holds one typed
 * code value per row for a customer, together with the named queries that read and clear those
 * codes. Three queries select codes by customer, by type and value across all customers, or by
 * customer and type. The fourth deletes every code of one customer in a single statement.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_CUSTOMER_PERSONAL_CODE")
@Inheritance(strategy = InheritanceType.JOINED)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerPersonalCodeImpl")
@NamedQueries(
        {
                // The queries name the CustomerPersonalCode interface by its full name, which
                // Hibernate resolves to the mapped implementations, and they refer to the fields
                // codeType, value and customer.id, so renaming those fields means editing these
                // strings. The lookup by type and value spans all customers, so if two customers
                // share a type and value it returns both rows. The delete is a bulk JPQL statement
                // run straight against the table, so code entities already loaded in the current
                // persistence context keep their old state.
                @NamedQuery(
                        name = "RCM_READ_CUSTOMER_PERSONAL_CODES",
                        query = "SELECT code FROM io.lanrara.profile.core.domain.CustomerPersonalCode code WHERE code.customer.id = :CUSTOMER_ID"
                ),
                @NamedQuery(
                        name = "RCM_READ_CUSTOMER_PERSONAL_CODE_BY_CODE",
                        query = "SELECT code FROM io.lanrara.profile.core.domain.CustomerPersonalCode code WHERE code.codeType = :CODE_TYPE AND code.value = :CODE_VALUE"
                ),
                @NamedQuery(
                        name = "RCM_READ_CUSTOMER_PERSONAL_CODE_BY_CODE_TYPE",
                        query = "SELECT code FROM io.lanrara.profile.core.domain.CustomerPersonalCode code WHERE code.customer.id = :CUSTOMER_ID AND code.codeType = :CODE_TYPE"
                ),
                @NamedQuery(
                        name = "RCM_REMOVE_ALL_CUSTOMER_PERSONAL_CODES",
                        query = "DELETE FROM io.lanrara.profile.core.domain.CustomerPersonalCode code WHERE code.customer.id = :CUSTOMER_ID"
                )
        }
)
public class CustomerPersonalCodeImpl implements CustomerPersonalCode {

    private static final long serialVersionUID = -23487294718L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerPersonalCode", columnName = "CODE_ID")
    protected Long id;

    // Required and cascading only REFRESH, so each code must be attached to an already persistent
    // customer, whose id the customer-based queries filter on.
    @ManyToOne(targetEntity = CustomerImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @AdminPresentation(excluded = true)
    protected Customer customer;

    @Column(name = "CODE_TYPE")
    @IndexField
    protected String codeType;

    // The field is named value while the column is CODE_VALUE; the named queries use the field
    // name.
    @Column(name = "CODE_VALUE")
    @IndexField
    protected String value;

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String getCodeType() {
        return codeType;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setCodeType(final String codeType) {
        this.codeType = codeType;
    }

    @Override
    public void setValue(final String value) {
        this.value = value;
    }
}
