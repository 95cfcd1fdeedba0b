/*
 * Holds a few app-wide strings and a product type in memory and mirrors every write to
 * SharedPreferences, so values survive a restart. Each getter returns the in-memory value unless
 * it is empty (null or "" for strings, 0 for the int), and then falls back to the stored one.
 * After a process start, memory is empty and reads go to storage until a setter runs.
 */
package com.mivevan.debit.util;

import android.text.TextUtils;

public class CacheManager {
    private String bqsKey;
    private String moreProductUrl;
    private String phone;
    /**
     * Starting at "" rather than null makes no difference, since both count as empty and defer to
     * storage.
     */
    private String currentOrderMerchantId = "";
    private String currentOrderProductId = "";
    private String currentOrderId = "";
    /**
     * 0 doubles as "not set", so a stored type of 0 always reads through to the preference, which
     * also returns 0 when the key is missing.
     */
    private int productType = 0;

    private CacheManager() {
    }

    public String getBqsKey() {
        return TextUtils.isEmpty(bqsKey) ? SharedPreferencesUtils.getString("bqsKey") : bqsKey;
    }
    public void setBqsKey(String bqsKey) {
        // Each setter writes storage first and then memory. The preference write is a synchronous
        // commit.
        SharedPreferencesUtils.putValue("bqsKey", bqsKey);
        this.bqsKey = bqsKey;
    }

    public String getMoreProductUrl() {
        return TextUtils.isEmpty(moreProductUrl) ? SharedPreferencesUtils.getString("moreProductUrl") : moreProductUrl;
    }

    public void setMoreProductUrl(String moreProductUrl) {
        SharedPreferencesUtils.putValue("moreProductUrl", moreProductUrl);
        this.moreProductUrl = moreProductUrl;
    }

    public String getPhone() {
        return TextUtils.isEmpty(phone) ? SharedPreferencesUtils.getString("phone") : phone;
    }

    public void setPhone(String phone) {
        SharedPreferencesUtils.putValue("phone", phone);
        this.phone = phone;
    }

    public String getCurrentOrderMerchantId() {
        return TextUtils.isEmpty(currentOrderMerchantId) ? SharedPreferencesUtils.getString("currentOrderMerchantId") : currentOrderMerchantId;
    }

    public void setCurrentOrderMerchantId(String currentOrderMerchantId) {
        SharedPreferencesUtils.putValue("currentOrderMerchantId", currentOrderMerchantId);
        this.currentOrderMerchantId = currentOrderMerchantId;
    }


    public String getCurrentOrderProductId() {
        return TextUtils.isEmpty(currentOrderProductId) ? SharedPreferencesUtils.getString("currentOrderProductId") : currentOrderProductId;
    }

    public void setCurrentOrderProductId(String currentOrderProductId) {
        SharedPreferencesUtils.putValue("currentOrderProductId", currentOrderProductId);
        this.currentOrderProductId = currentOrderProductId;
    }

    public String getCurrentOrderId() {
        return TextUtils.isEmpty(currentOrderId) ? SharedPreferencesUtils.getString("currentOrderId") : currentOrderId;
    }

    public void setCurrentOrderId(String currentOrderId) {
        SharedPreferencesUtils.putValue("currentOrderId", currentOrderId);
        this.currentOrderId = currentOrderId;
    }


    public int getProductType() {
        return productType == 0 ? SharedPreferencesUtils.getInt("productType") : productType;
    }

    public void setProductType(int productType) {
        SharedPreferencesUtils.putValue("productType", productType);
        this.productType = productType;
    }


    /**
     * Holder idiom: the instance is built when getCache first touches CacheHolder, and class
     * initialisation ensures that happens once.
     */
    private static final class CacheHolder {
        private static final CacheManager INSTANCE = new CacheManager();
    }

    public static final CacheManager getCache() {
        return CacheHolder.INSTANCE;
    }
}
