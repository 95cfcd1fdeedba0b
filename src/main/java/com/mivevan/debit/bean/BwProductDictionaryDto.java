/*
 * Holds product parameters decoded from JSON, where only the overdue fee rate is renamed by
 * @SerializedName. Under Gson's default naming, the other three use their field names as keys.
 */
package com.mivevan.debit.bean;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

public class BwProductDictionaryDto extends LibObject {
    /**
     * This is a Float, unlike the primitive fields below. An absent rateOverdue leaves it null,
     * whereas a missing key for a primitive leaves 0 or 0.0, which cannot be told apart from a
     * real zero.
     */
    @SerializedName("rateOverdue")
    private Float mOverdueFeeRate;//滞纳金费率
    private float rateFundUtilization;//保证金费率
    private int daysExtensionOverdueLimit;//金融助手逾期天数上限
    private String pTerm;//最大计息天数

    public String getpTerm() {
        return pTerm;
    }

    public void setpTerm(String pTerm) {
        this.pTerm = pTerm;
    }

    public float getRateFundUtilization() {
        return rateFundUtilization;
    }

    public void setRateFundUtilization(float rateFundUtilization) {
        this.rateFundUtilization = rateFundUtilization;
    }

    public int getDaysExtensionOverdueLimit() {
        return daysExtensionOverdueLimit;
    }

    public void setDaysExtensionOverdueLimit(int daysExtensionOverdueLimit) {
        this.daysExtensionOverdueLimit = daysExtensionOverdueLimit;
    }

    public Float getOverdueFeeRate() {
        return mOverdueFeeRate;
    }

    public void setOverdueFeeRate(Float overdueFeeRate) {
        mOverdueFeeRate = overdueFeeRate;
    }
}
