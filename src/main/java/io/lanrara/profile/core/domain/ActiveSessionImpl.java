/*
 * Stores one statistics record of session counts for a time slot as a JPA entity in
 * T_STATISTIC_SESSION, with the per-device breakdown held in child ActiveSessionDevice rows. The
 * record and its devices share the blStatisticElements second-level cache region under non-strict
 * read-write, so a cached read can briefly lag a concurrent update. Joined inheritance lets a
 * subclass add columns in its own table, keyed to this one.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_STATISTIC_SESSION")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blStatisticElements")
public class ActiveSessionImpl implements ActiveSession {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "ActiveSession", columnName = "SESSION_ID")
    protected Long id;

    @Column(name = "ACTIVE_COUNT")
    @Description(name = "활성 세션 수", comment = "해당 시간대 내의 누적 활성 세션 수")
    protected Integer activeCount;

    @Column(name = "REGISTERED_COUNT")
    @Description(name = "회원 세션 수", comment = "해당 시간대 내의 활성 세션 중 Customer 의 수")
    protected Integer registeredCustomerCount;

    /**
     * The device rows own the foreign key through their activeSession property, so each device
     * must point back at this session for the link to be saved. Cascade ALL with orphan removal
     * saves and deletes devices together with the session, and an entry taken out of the map is
     * deleted on flush.
     */
    @OneToMany(targetEntity = ActiveSessionDeviceImpl.class, mappedBy = "activeSession", cascade = {CascadeType.ALL}, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blStatisticElements")
    @MapKey(name = "deviceType")
    @BatchSize(size = 50)
    protected Map<String, ActiveSessionDevice> activeSessionDevices;

    public Long getId() {
        return id;
    }

    @Override
    public Integer getActiveCount() {
        return activeCount;
    }

    @Override
    public Integer getRegisteredCustomerCount() {
        return registeredCustomerCount;
    }

    @Override
    public Map<String, ActiveSessionDevice> getActiveSessionDevices() {
        return activeSessionDevices;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setActiveCount(final Integer activeCount) {
        this.activeCount = activeCount;
    }

    @Override
    public void setRegisteredCustomerCount(final Integer registeredCustomerCount) {
        this.registeredCustomerCount = registeredCustomerCount;
    }

    @Override
    public void setActiveSessionDevices(final Map<String, ActiveSessionDevice> activeSessionDevices) {
        this.activeSessionDevices = activeSessionDevices;
    }
}
