package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * A channel a customer may agree to receive marketing messages on.
 */
public enum MarketingMessageType implements EnumType {
    EMAIL, SMS;

    @Override
    public String getType() {
        return name();
    }
}
