/*
 * Mutable state shared by MineFragment and MinePresenter: attach and loading flags, the last
 * fetched user, borrow count and total, and toast text. The presenter writes the user and loading
 * flag, and the fragment reads them and the attach flag when it redraws.
 */
package com.mivevan.debit.home.mine;

import com.mivevan.debit.bean.UserInfo;

import java.math.BigDecimal;

public class MineModel implements IMine.IMineModel {
    /**
     * False until the fragment's onAttach sets it, so redraws before attach are skipped.
     */
    private boolean isAttach;
    private boolean isShowLoading = false;
    private UserInfo mUserInfo;
    /**
     * The count starts at DEFAULT_BORROW_COUNT (1), while the total below starts at 0 rather than
     * at DEFAULT_BORROW_TOTAL_MONEY.
     */
    private int mBorrowCount = MineConstant.DEFAULT_BORROW_COUNT;
    private BigDecimal mBorrowTotalMoney = new BigDecimal(0);
    /**
     * Written and read only through setToastStr and getToastStr.
     */
    private String mToastStr;

    public boolean isAttach() {
        return isAttach;
    }

    public void setAttach(boolean attach) {
        isAttach = attach;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public void setBorrowCount(int borrowCount) {
        mBorrowCount = borrowCount;
    }

    public int getBorrowCount() {
        return mBorrowCount;
    }

    public BigDecimal getBorrowTotalMoney() {
        return mBorrowTotalMoney;
    }

    public void setBorrowTotalMoney(BigDecimal borrowTotalMoney) {
        mBorrowTotalMoney = borrowTotalMoney;
    }
}
