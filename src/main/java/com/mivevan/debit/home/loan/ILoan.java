/*
 * Groups empty view, model and presenter contracts for the loan screen.
 */
package com.mivevan.debit.home.loan;

public interface ILoan {
    interface ILoanView {

    }

    interface ILoanModel {

    }

    interface ILoanPresenter {

    }
}
