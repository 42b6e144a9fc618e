/*
 * Runtime-retained annotation for entity fields, whose members hold admin display settings: labels
 * and tooltips, form and grid order, tab and group placement, visibility, read-only and prominence
 * flags, field type, modifiability and masking. Every member has a default, so a bare
 * @AdminPresentation is valid.
 */
package org.dalnovan.common.presentation;

import io.lanrara.common.presentation.AdminPresentationGroup;
import io.lanrara.common.presentation.MaskingOption;
import io.lanrara.common.presentation.client.MaskingType;
import io.lanrara.common.presentation.client.ModifiableType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;

/**
 * Admin presentation declaration; nothing in this module reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AdminPresentation {

    String friendlyName() default "";

    String tooltip() default "";

    int order() default 0;

    int gridOrder() default 0;

    // The default group is one with an empty name.
    AdminPresentationGroup group() default @AdminPresentationGroup(name = "");

    String tab() default "";

    int tabOrder() default 0;

    boolean excluded() default false;

    boolean prominent() default false;

    boolean readOnly() default false;

    String defaultValue() default "";

    VisibilityEnum visibility() default VisibilityEnum.VISIBLE_ALL;

    SupportedFieldType fieldType() default SupportedFieldType.UNKNOWN;

    String broadleafEnumeration() default "";

    ModifiableType modifiableType() default ModifiableType.ALL;

    // Masking is off by default, through MaskingType.NONE.
    MaskingOption masking() default @MaskingOption(type = MaskingType.NONE);
}
