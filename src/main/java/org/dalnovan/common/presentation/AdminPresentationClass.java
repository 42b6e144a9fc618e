/*
 * Runtime-retained annotation for types, holding an optional friendly name, empty by default, and
 * a main-action override that defaults to MainActionType.ALL.
 */
package org.dalnovan.common.presentation;

import io.lanrara.common.presentation.client.MainActionType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Admin presentation declaration; nothing in this module reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface AdminPresentationClass {

    String friendlyName() default "";

    MainActionType overrideMainActions() default MainActionType.ALL;
}
