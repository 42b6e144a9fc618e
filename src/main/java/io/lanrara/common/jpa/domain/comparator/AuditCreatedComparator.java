package io.lanrara.common.jpa.domain.comparator;

import io.lanrara.common.jpa.domain.template.AuditableCreated;

import java.time.LocalDateTime;
import java.util.Comparator;

/**
 * Orders by created time, newest first; an unknown time sorts last.
 */
public class AuditCreatedComparator implements Comparator<AuditableCreated> {

    @Override
    public int compare(AuditableCreated o1, AuditableCreated o2) {
        return Comparator.nullsLast(Comparator.<LocalDateTime>reverseOrder()).compare(o1.getCreatedAt(), o2.getCreatedAt());
    }
}
