package com.mivevan.debit.constant;

/**
 * <p>
 * 订单状态
 * </p>
 */
public enum OrderStatus {
    /**无订单*/
    NO_ORDER(0, 0),
    DRAFT(1, 1),
    /**待审核*/
    AUDITING(2, 2),
    /**待到账*/
    AUDITED(3, 4),
    /**重借*/
    RELOAN(4, 5),
    /**待还款-逾期*/
    INJECT(5, 7),
    /**失败-逾期*/
    CANCEL(6, 8),
    /**待处理*/
    WAITING(7, 9),
    /**已逾期*/
    OVERDUE(8, 13),
    /**放款中--待确认到账*/
    LOANING(9, 14),
    /**订单完结*/
    END(10, 6);



    /**
     * mIndex is the declaration position 0–10, but mStatus does not follow it. END has index 10
     * and status 6. Status values 3, 10, 11 and 12 have no constant.
     */
    private int mIndex;
    private int mStatus;

    private OrderStatus(int index, int status){
        mIndex = index;
        mStatus = status;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getStatus() {
        return mStatus;
    }
}
