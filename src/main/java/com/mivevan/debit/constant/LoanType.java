package com.mivevan.debit.constant;

/**
 * <p>
 * 贷款类型
 * </p>
 */
public class LoanType {
    /**
     * 单期贷款
     */
    public static final Integer SINGLE = new Integer(1);
    /**
     * 多期贷款
     */
    public static final Integer MULTI = new Integer(2);
}
