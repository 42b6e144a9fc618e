package io.lanrara.common.util;

import java.math.BigDecimal;
import java.util.Currency;

import org.dalnovan.common.money.Money;

public class MoneyUtil {

    /**
     * The amount as Money in the given currency; no amount gives no Money.
     */
    public static Money getMoney(BigDecimal amount, Currency currency) {
        return amount == null ? null : new Money(amount, currency);
    }
}
