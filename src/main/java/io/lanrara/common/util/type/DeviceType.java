/*
 * Kinds of device, each stored under its constant name as its code.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

public enum DeviceType implements EnumType {
    UNIDENTIFIED, PC, MOBILE;

    @Override
    public String getType() {
        return name();
    }
}
