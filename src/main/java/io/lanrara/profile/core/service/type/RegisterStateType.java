package io.lanrara.profile.core.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * What an external system answered about a registration; each type is the key of its message.
 */
public enum RegisterStateType implements EnumType {
    SUCCEED("platform.message.profile.core.register.state.succeed", true),
    VALIDATION_ERROR("platform.message.profile.core.register.state.validation.error", false),
    DUPLICATED("platform.message.profile.core.register.state.duplicated", false);

    private final String type;
    private final boolean succeed;

    RegisterStateType(String type, boolean succeed) {
        this.type = type;
        this.succeed = succeed;
    }

    @Override
    public String getType() {
        return type;
    }

    public boolean isSucceed() {
        return succeed;
    }
}
