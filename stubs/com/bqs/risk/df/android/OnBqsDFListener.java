// Stand-in for the BQS (BaiQiShi) device-fingerprint SDK listener. Only the members the app calls.
package com.bqs.risk.df.android;

public interface OnBqsDFListener {

    void onSuccess(String tokenKey);

    void onFailure(String resultCode, String resultDesc);
}
