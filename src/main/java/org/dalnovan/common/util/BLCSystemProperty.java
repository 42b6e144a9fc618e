package org.dalnovan.common.util;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Reads settings from the Spring environment for code that has no bean of its own to inject
 * them into.
 */
@Component("blSystemProperty")
public class BLCSystemProperty implements EnvironmentAware {

    protected static Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        BLCSystemProperty.environment = environment;
    }

    /**
     * The setting's value, or the given default when it is not set or no context has started.
     */
    public static String resolveSystemProperty(String name, String defaultValue) {
        return environment == null ? defaultValue : environment.getProperty(name, defaultValue);
    }
}
