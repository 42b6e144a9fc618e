/*
 * Runtime-retained annotation for fields, holding a friendly name, an order, tab placement,
 * excluded and read-only flags, and an add method that defaults to AddMethodType.PERSIST, its only
 * constant.
 */
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dalnovan.common.presentation.client.AddMethodType;

/**
 * Admin presentation declaration; nothing in this module reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AdminPresentationCollection {

    String friendlyName() default "";

    int order() default 0;

    AddMethodType addType() default AddMethodType.PERSIST;

    String tab() default "";

    int tabOrder() default 0;

    boolean excluded() default false;

    boolean readOnly() default false;
}
