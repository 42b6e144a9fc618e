/*
 * JPA entity for the T_LOCALE table, one row per locale code.
 */
package org.dalnovan.common.locale.domain;

import java.util.Currency;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "T_LOCALE")
public class LocaleImpl implements Locale {

    /**
     * The locale code is itself the primary key and has no generator, so it must be set and unique
     * before the row is persisted.
     */
    @Id
    @Column(name = "LOCALE_CODE")
    protected String localeCode;

    @Column(name = "DEFAULT_CURRENCY_CODE")
    protected Currency defaultCurrency;

    @Override
    public String getLocaleCode() {
        return localeCode;
    }

    @Override
    public void setLocaleCode(final String localeCode) {
        this.localeCode = localeCode;
    }

    @Override
    public Currency getDefaultCurrency() {
        return defaultCurrency;
    }

    @Override
    public void setDefaultCurrency(final Currency defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }
}
