package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public class EnumTypeUtil {

    /**
     * The constant whose code is the given one, or null when none is.
     */
    public static <T extends Enum<T> & EnumType> T getEnumType(Class<T> type, String code) {
        return Arrays.stream(type.getEnumConstants())
                .filter(constant -> StringUtils.equals(constant.getType(), code))
                .findFirst().orElse(null);
    }

    public static String getType(EnumType type) {
        return type == null ? null : type.getType();
    }
}
