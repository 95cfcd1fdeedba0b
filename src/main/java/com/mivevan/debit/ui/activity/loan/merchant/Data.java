/*
 * Holds the state MerchantActivity fills from its merchant order request. It keeps a loading flag
 * that is set before each request and cleared on any reply, an error message that the view refresh
 * shows once, and the order list whose first entry also supplies the merchant header.
 */
package com.mivevan.debit.ui.activity.loan.merchant;

import com.mivevan.debit.bean.MerchantOrderInfo;

import java.util.List;

public class Data {

    private boolean isShowLoading = false;  // 是否展示加载动画
    private String mToastStr;

    private String errorStr; // 错误信息
    
    private List<MerchantOrderInfo> merchantOrderInfo;

    public String getmToastStr() {
        return mToastStr;
    }

    public void setmToastStr(String mToastStr) {
        this.mToastStr = mToastStr;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

	public List<MerchantOrderInfo> getMerchantOrderInfo() {
		return merchantOrderInfo;
	}

	public void setMerchantOrderInfo(List<MerchantOrderInfo> merchantOrderInfo) {
		this.merchantOrderInfo = merchantOrderInfo;
	}

	public String getErrorStr() {
		return errorStr;
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}
    
    
    
}
