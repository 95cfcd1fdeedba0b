/*
 * Holds one installment row, built by RepaymentMultiActivity from JSON and drawn by
 * RepaymentMultiAdapter, where state 1, 2 or 3 picks the status style.
 */
package com.mivevan.debit.module.repayment;

public class RepaymentMultiBean {
    public String period;
    public String date;
    public String amount;
    public int state;

    public RepaymentMultiBean(String period, String date, String amount, int state) {
        this.period = period;
        this.date = date;
        this.amount = amount;
        this.state = state;
    }
}
