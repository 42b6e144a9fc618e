/*
 * Spring service that sets a customer's personal code of one type inside a transaction, updating
 * the stored code when one exists and otherwise creating it. The customer passed in must be
 * non-null with an id, since the lookup reads it first.
 */
package io.lanrara.profile.core.service;

import io.lanrara.profile.core.domain.CustomerPersonalCode;
import io.lanrara.profile.core.domain.CustomerPersonalCodeImpl;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmCustomerPersonalCodeService")
public class CustomerPersonalCodeServiceImpl implements CustomerPersonalCodeService {

    @PersistenceContext
    protected EntityManager em;

    @Override
    @Transactional("rcmTransactionManager")
    public CustomerPersonalCode attachCustomerPersonalCode(Customer customer, String codeType, String value) {
        // The named query returns the customer's codes of the given type. Only the first result is
        // changed; any further matches are left as they are.
        List<CustomerPersonalCode> codes = em.createNamedQuery("RCM_READ_CUSTOMER_PERSONAL_CODE_BY_CODE_TYPE", CustomerPersonalCode.class)
                .setParameter("CUSTOMER_ID", customer.getId()).setParameter("CODE_TYPE", codeType).getResultList();
        if (!codes.isEmpty()) {
            // The entity came from a query in this transaction, so JPA writes the new value on
            // commit without a persist call.
            codes.get(0).setValue(value);
            return codes.get(0);
        }
        CustomerPersonalCode code = new CustomerPersonalCodeImpl();
        code.setCustomer(customer);
        code.setCodeType(codeType);
        code.setValue(value);
        // The new code is persisted before it is added to the customer, so the customer's
        // collection holds a managed entity.
        em.persist(code);
        // Adding it keeps the in-memory customer in step with the stored codes for the rest of the
        // request.
        customer.getCustomerPersonalCodes().add(code);
        return code;
    }
}
