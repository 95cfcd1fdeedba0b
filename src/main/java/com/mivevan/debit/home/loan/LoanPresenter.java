/*
 * Holds a loan view and creates its own empty model; it offers no operations.
 */
package com.mivevan.debit.home.loan;

public class LoanPresenter implements ILoan.ILoanPresenter {
    private ILoan.ILoanModel loanModel;
    private ILoan.ILoanView loanView;

    public LoanPresenter(ILoan.ILoanView loanView) {
        this.loanView = loanView;
        loanModel = new LoanModel();
    }
}
