// Stand-in for the BQS (BaiQiShi) device-fingerprint SDK parameters. Only the members the app calls.
package com.bqs.risk.df.android;

public class BqsParams {

    private String partnerId;
    private boolean devMode;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setDevMode(boolean devMode) {
        this.devMode = devMode;
    }
}
