/*
 * Empty model implementation for the loan screen; holds no state.
 */
package com.mivevan.debit.home.loan;

public class LoanModel implements ILoan.ILoanModel {

}
