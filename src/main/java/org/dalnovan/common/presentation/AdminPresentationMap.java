/*
 * Runtime-retained annotation for fields, holding a friendly name, an order, group and tab
 * placement, removal and key flags, and a list of declared keys.
 */
package org.dalnovan.common.presentation;

import io.lanrara.common.presentation.AdminPresentationGroup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Admin presentation declaration; nothing in this module reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AdminPresentationMap {

    String friendlyName() default "";

    int order() default 0;

    AdminPresentationGroup group() default @AdminPresentationGroup(name = "");

    String tab() default "";

    int tabOrder() default 0;

    boolean readOnly() default false;

    boolean deleteEntityUponRemove() default false;

    boolean forceFreeFormKeys() default false;

    String keyPropertyFriendlyName() default "";

    // Empty by default; AdminPresentationMapKey has an empty @Target, so it can appear only as a
    // member value like this array, never directly on a declaration.
    AdminPresentationMapKey[] keys() default {};
}
