/*
 * JPA entity for one device type's row under an active session, mapped to
 * T_STATISTIC_SESSION_DEVICE and joined to its ActiveSessionImpl parent by SESSION_ID. The device
 * type is held only as its string code. It is converted through EnumTypeUtil on every get and set,
 * so callers see only DeviceType.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.DeviceType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "T_STATISTIC_SESSION_DEVICE")
public class ActiveSessionDeviceImpl implements ActiveSessionDevice {

    @Id
    @IdGenerator(value = "ActiveSessionDevice", columnName = "SESSION_DEVICE_ID")
    protected Long id;

    /**
     * targetEntity is needed because the field is typed by the ActiveSession interface.
     */
    @ManyToOne(targetEntity = ActiveSessionImpl.class)
    @JoinColumn(name = "SESSION_ID")
    protected ActiveSession activeSession;

    /**
     * Stored as the device type's code, which also keys the session's device map.
     */
    @Column(name = "DEVICE_TYPE")
    protected String deviceType;

    public Long getId() {
        return id;
    }

    @Override
    public ActiveSession getActiveSession() {
        return activeSession;
    }

    @Override
    public void setActiveSession(final ActiveSession activeSession) {
        this.activeSession = activeSession;
    }

    @Override
    public DeviceType getDeviceType() {
        // Each read converts the stored code again, so the DeviceType returned is derived from the
        // column, not kept as a field.
        return EnumTypeUtil.getEnumType(DeviceType.class, deviceType);
    }

    @Override
    public void setDeviceType(DeviceType deviceType) {
        // Only the code is written, so the enum survives a save only as far as its code maps back
        // to it.
        this.deviceType = EnumTypeUtil.getType(deviceType);
    }
}
