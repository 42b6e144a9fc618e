/*
 * Contract for one device type's row under an active session: a link back to the session and the
 * device type as an enum.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.util.type.DeviceType;

public interface ActiveSessionDevice extends EssentialEntity {

    ActiveSession getActiveSession();

    void setActiveSession(ActiveSession activeSession);

    DeviceType getDeviceType();

    void setDeviceType(DeviceType deviceType);
}
