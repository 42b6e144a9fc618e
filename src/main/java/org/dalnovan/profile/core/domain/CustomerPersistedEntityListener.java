package org.dalnovan.profile.core.domain;

import java.time.LocalDateTime;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * Stamps a customer's created and updated times when it is persisted, and its updated time when
 * it is updated.
 */
public class CustomerPersistedEntityListener {

    @PrePersist
    public void customerCreated(Object entity) {
        Customer customer = (Customer) entity;
        LocalDateTime now = LocalDateTime.now();
        if (customer.getCreatedAt() == null) {
            customer.setCreatedAt(now);
        }
        customer.setUpdatedAt(now);
    }

    @PreUpdate
    public void customerUpdated(Object entity) {
        ((Customer) entity).setUpdatedAt(LocalDateTime.now());
    }
}
