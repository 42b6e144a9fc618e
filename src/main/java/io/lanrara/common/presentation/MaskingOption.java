package io.lanrara.common.presentation;

import io.lanrara.common.presentation.client.MaskingType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Admin presentation declaration; nothing in this module reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface MaskingOption {

    MaskingType type();

    int padding() default 0;
}
