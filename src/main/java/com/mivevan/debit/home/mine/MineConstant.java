/*
 * Shared defaults: a borrow count of 1 and a borrow total of 1000.
 */
package com.mivevan.debit.home.mine;

import java.math.BigDecimal;

public class MineConstant {
    public static final BigDecimal DEFAULT_BORROW_TOTAL_MONEY = new BigDecimal(1000);
    public static final int DEFAULT_BORROW_COUNT = 1;

}
