package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on an entity's id: a new row with no id gets the next value of the generator named
 * {@link #value()}, and the id column is named {@link #columnName()}. Applied by
 * {@link io.lanrara.common.jpa.IdGeneratorMetadataContributor}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IdGenerator {

    String value();

    String columnName();
}
