/*
 * Embeddable value that keeps a row's creation time in column CREATED_AT. AuditCreatedComparator
 * sorts holders newest first and puts a null time last.
 */
package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Holds the time a row was created.
 */
@Embeddable
public class AuditableCreated implements Serializable {

    @Column(name = "CREATED_AT")
    protected LocalDateTime createdAt;

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(final LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }
}
