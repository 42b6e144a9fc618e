/*
 * An amount and its currency in final fields, set only through the constructor, which checks
 * neither, so both may be null.
 */
package org.dalnovan.common.money;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

/**
 * An amount in a currency.
 */
public class Money implements Serializable {

    protected final BigDecimal amount;
    protected final Currency currency;

    public Money(BigDecimal amount, Currency currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }
}
