/*
 * Holds one repayment result. The result screen fills it once from its launching intent and reads
 * it each time it renders.
 */
package com.mivevan.debit.ui.activity.repay.result;

public class Data {

    private String mFailReason;
    private String mAmount;
    private String mCardInfo;
    /**
     * Holds one of the Constant status codes; a value matching none of them leaves no result
     * container made visible.
     */
    private int mStatus;
    /**
     * Zero gives the change-pay button the ali-pay label; any other value gives it the bank label.
     */
    private int mChannel;

    public String getFailReason() {
        return mFailReason;
    }

    public void setFailReason(String failReason) {
        this.mFailReason = failReason;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public String getCardInfo() {
        return mCardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.mCardInfo = cardInfo;
    }

    public int getChannel() {
        return mChannel;
    }

    public void setChannel(int channel) {
        this.mChannel = channel;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }
}
