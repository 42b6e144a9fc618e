/*
 * JPA access to customer withdrawals through the container-injected entity manager. create only
 * instantiates, save persists, the two finders query by customer id or by personal code and return
 * the first row or null, and delete removes the row. No method here is marked transactional, so
 * persist and remove need the caller's transaction.
 */
package io.lanrara.profile.core.dao;

import io.lanrara.profile.core.domain.CustomerWithdrawal;
import io.lanrara.profile.core.domain.CustomerWithdrawalImpl;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Repository;

@Repository("rcmCustomerWithdrawalDao")
public class CustomerWithdrawalDaoImpl implements CustomerWithdrawalDao {

    @PersistenceContext
    protected EntityManager em;

    @Override
    public CustomerWithdrawal create() {
        // Nothing is stored until the result is passed to saveCustomerWithdrawal.
        return new CustomerWithdrawalImpl();
    }

    @Override
    public CustomerWithdrawal saveCustomerWithdrawal(CustomerWithdrawal withdrawal) {
        em.persist(withdrawal);
        // Returns the instance it was given, which is now managed.
        return withdrawal;
    }

    @Override
    public CustomerWithdrawal findCustomerWithdrawal(Customer customer) {
        // Matches on the customer's id, so a detached Customer, or one loaded separately, with the
        // same id finds the same row.
        return first(em.createQuery("SELECT withdrawal FROM CustomerWithdrawalImpl withdrawal WHERE withdrawal.customer.id = :customerId", CustomerWithdrawal.class)
                .setParameter("customerId", customer.getId()).getResultList());
    }

    @Override
    public CustomerWithdrawal findCustomerWithdrawalByPersonalCode(String personalCode) {
        return first(em.createQuery("SELECT withdrawal FROM CustomerWithdrawalImpl withdrawal WHERE withdrawal.personalCode = :personalCode", CustomerWithdrawal.class)
                .setParameter("personalCode", personalCode).getResultList());
    }

    @Override
    public void delete(CustomerWithdrawal withdrawal) {
        // remove accepts only managed entities. A detached withdrawal is therefore merged first,
        // and the managed copy that merge returns is the one removed.
        em.remove(em.contains(withdrawal) ? withdrawal : em.merge(withdrawal));
    }

    private CustomerWithdrawal first(List<CustomerWithdrawal> withdrawals) {
        // When several rows match, the first in query order is returned; neither query has an
        // ORDER BY.
        return withdrawals.isEmpty() ? null : withdrawals.get(0);
    }
}
