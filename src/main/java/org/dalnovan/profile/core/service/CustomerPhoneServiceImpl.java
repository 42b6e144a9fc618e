/*
 * Creates a phone for a customer in one transaction. It persists the new row and appends it to the
 * customer's in-memory phone list, so the caller's customer shows the phone without a reload.
 */
package org.dalnovan.profile.core.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerPhone;
import org.dalnovan.profile.core.domain.CustomerPhoneImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blCustomerPhoneService")
public class CustomerPhoneServiceImpl implements CustomerPhoneService {

    @PersistenceContext
    protected EntityManager em;

    @Override
    @Transactional("rcmTransactionManager")
    public CustomerPhone addCustomerPhone(Customer customer, String phoneName, String phoneNumber, boolean defaultPhone) {
        // The phone's customer is set before persisting, so the row is written with CUSTOMER_ID
        // filled in.
        CustomerPhone phone = new CustomerPhoneImpl();
        phone.setCustomer(customer);
        phone.setPhoneName(phoneName);
        phone.setPhoneNumber(phoneNumber);
        // The primitive boolean is boxed here, so a phone made through this service never has a
        // null flag.
        phone.setDefaultPhone(defaultPhone);
        em.persist(phone);
        // The customer's phone list must not be null. Adding to it keeps both sides of the
        // relation in step within this session.
        customer.getCustomerPhones().add(phone);
        return phone;
    }
}
