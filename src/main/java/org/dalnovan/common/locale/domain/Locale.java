/*
 * A locale code paired with its default currency; LocaleImpl stores it as an entity.
 */
package org.dalnovan.common.locale.domain;

import java.io.Serializable;
import java.util.Currency;

public interface Locale extends Serializable {

    String getLocaleCode();

    void setLocaleCode(String localeCode);

    Currency getDefaultCurrency();

    void setDefaultCurrency(Currency defaultCurrency);
}
