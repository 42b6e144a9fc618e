package io.lanrara.common.util.type;

/**
 * Default patterns of the account fields, each with the property that may replace it.
 */
public enum RegexType {
    /**
     * Four to fifty letters, digits, underscores, dots or hyphens: "j.doe" matches, "jd" does not.
     */
    USERNAME("platform.config.profile.regex.username", "^[A-Za-z0-9_.-]{4,50}$"),
    EMAIL("platform.config.profile.regex.email", "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"),
    /**
     * Eight to fifty characters with at least one letter and one digit: "secret123" matches,
     * "secretxx" does not.
     */
    PASSWORD("platform.config.profile.regex.password", "^(?=.*[A-Za-z])(?=.*[0-9]).{8,50}$");

    private final String systemProperty;
    private final String regexExpression;

    RegexType(String systemProperty, String regexExpression) {
        this.systemProperty = systemProperty;
        this.regexExpression = regexExpression;
    }

    public String getSystemProperty() {
        return systemProperty;
    }

    public String getRegexExpression() {
        return regexExpression;
    }
}
