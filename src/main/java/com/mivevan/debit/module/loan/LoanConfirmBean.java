/*
 * One installment row: period number, amount due and repayment date as received from the server.
 */
package com.mivevan.debit.module.loan;

public class LoanConfirmBean {

    public int period;
    public String amount;
    public String date;

    public LoanConfirmBean(int period, String amount, String date) {
        this.period = period;
        this.amount = amount;
        this.date = date;
    }
}
