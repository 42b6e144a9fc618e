/*
 * Reads, registers and saves customers through a JPA EntityManager. registerCustomer sets the raw
 * and BCrypt-encoded passwords and marks the customer registered. It then hands over to
 * saveCustomer, which persists a customer that has no id and merges one that does. After a merge,
 * it deletes the stored personal codes that are no longer in the merged customer's list.
 */
package org.dalnovan.profile.core.service;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.profile.core.domain.CustomerPersonalCode;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blCustomerService")
public class CustomerServiceImpl implements CustomerService {

    @PersistenceContext
    protected EntityManager em;

    /**
     * Bound from the property, falling back to USERNAME when the property is absent.
     */
    @Value("${platform.config.profile.login.username.type:USERNAME}")
    protected LoginUsernameType loginUsernameType;

    /**
     * BCrypt salts each hash, so encoding the same password twice gives two different strings.
     */
    protected PasswordEncoder passwordEncoder = new BCryptPasswordEncoder();

    @Override
    public LoginUsernameType getLoginUserNameType() {
        return loginUsernameType;
    }

    @Override
    public Customer readCustomerByUsername(String username) {
        List<Customer> customers = em.createNamedQuery("BC_READ_CUSTOMER_BY_USER_NAME", Customer.class)
                .setParameter("username", username).getResultList();
        // An empty result gives null; when several rows match, the first one is taken.
        return customers.isEmpty() ? null : customers.get(0);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Customer registerCustomer(Customer customer, String password, String passwordConfirm) {
        customer.setUnencodedPassword(password);
        // The encoded value is what gets stored; the raw password is kept only on the in-memory
        // customer.
        customer.setPassword(passwordEncoder.encode(password));
        customer.setRegistered(true);
        return saveCustomer(customer);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Customer saveCustomer(Customer customer) {
        // persist keeps the passed instance managed, so it is returned as it is. merge returns a
        // different managed instance, so callers must use the return value.
        if (customer.getId() == null) {
            em.persist(customer);
            return customer;
        }
        Customer merged = em.merge(customer);
        // Personal codes are not merged through the customer (only REMOVE cascades), so the codes
        // taken out of its list are removed here, as the list's orphanRemoval asks.
        for (CustomerPersonalCode code : em.createNamedQuery("RCM_READ_CUSTOMER_PERSONAL_CODES", CustomerPersonalCode.class)
                .setParameter("CUSTOMER_ID", merged.getId()).getResultList()) {
            // Each code stored for the customer but missing from the merged list is removed. For
            // example, a customer whose list was emptied loses both its stored CI and DI rows.
            if (!merged.getCustomerPersonalCodes().contains(code)) {
                em.remove(code);
            }
        }
        return merged;
    }
}
