/*
 * Lets the borrower apply to extend the current order's term and pay the fee by bank card or
 * through an Alipay web page. On create it fetches the extension details, which fill in the term,
 * the new repayment date, the overdue and usage costs and the total. Clickable texts fetch the
 * order's fee ratio and show it in one of three dialogs chosen by showDialogStatus. Both payment
 * buttons need the agreement box checked. A successful bank payment reply, or RESULT_OK from the
 * web page, opens the extension state screen with the stored details and closes this one.
 */
package com.mivevan.debit.module.extension;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.bean.BwProductDictionaryDto;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.module.webview.WebViewActivity;
import com.mivevan.debit.ui.activity.web.WebActivity;
import com.mivevan.debit.util.CacheManager;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 申请展期
 */

public class ExtensionActivity extends BaseActivity {
    /**
     * Kept from the details reply for goStateActivity. They stay null until that reply arrives.
     */
    private String bankName, endNo, amount, cost;
    /**
     * True while a bank payment request is outstanding. Cleared on its reply and on any failure.
     */
    private boolean isBankPay;
    private CheckBox cbAgree;
    private TextView tvDay, tvOverdue, tvOverdueCost, tvUseCost, tvCost, tvDate;
    /**
     * Decides what a GET_ORDER_FEE_RATIO reply or a dialog click does: 0 shows the overdue notice,
     * -1 the extension fee notice, 1 the usage instructions, and 2 means the Alipay tip dialog is
     * open. The reply reads the value when it arrives, so the last click before it wins.
     */
    private int showDialogStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension);
        initActionBar();
        setTitle(getString(R.string.string_to_extension));
        cbAgree = findViewById(R.id.activity_extension_agree);
        tvDay = findViewById(R.id.activity_extension_day);
        tvDate = findViewById(R.id.activity_extension_date);
        tvOverdue = findViewById(R.id.activity_extension_overdue_tv);
        tvOverdueCost = findViewById(R.id.activity_extension_overdue_cost);
        tvUseCost = findViewById(R.id.activity_extension_use_cost);
        tvCost = findViewById(R.id.activity_extension_cost);
        findViewById(R.id.activity_extension_bank_pay).setOnClickListener(this);
        findViewById(R.id.activity_extension_zhifu_pay).setOnClickListener(this);
        findViewById(R.id.activity_extension_about).setOnClickListener(this);
        tvOverdueCost.setOnClickListener(this);
        tvUseCost.setOnClickListener(this);
        SpannableString string = new SpannableString(getString(R.string.string_service_agreement_check));
        // The link covers the text from index 7 to the end, and the first seven characters stay
        // plain. The resource must be at least seven characters long, or setSpan throws.
        string.setSpan(span, 7, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cbAgree.setText(string);
        cbAgree.setMovementMethod(LinkMovementMethod.getInstance());
        getInfo();
    }

    /**
     * Opens the loan agreement page in WebActivity and draws the link in the accent colour.
     */
    private ClickableSpan span = new ClickableSpan() {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(ExtensionActivity.this, R.color.color_00C3F3));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setClass(ExtensionActivity.this, WebActivity.class);
            intent.putExtra(IntentConstant.KEY_TITLE, ExtensionActivity.this.getString(R.string.string_service_agreement));
            intent.putExtra(IntentConstant.KEY_URL, HttpConstants.H5.URL_LOAN_AGREEMENT);
            startActivity(intent);
        }
    };

    private void getInfo() {
        Map<String, Object> map = new HashMap<>(1);
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_SINGLE_EXTEND, map);
    }

    /**
     * Posts a bank repayment request for the cached order. Its successful reply goes straight to
     * the state screen.
     */
    private void bankPay() {
        MobclickAgent.onEvent(this, "a_zhanqi_yinhangka");
        Map<String, Object> map = new HashMap<>(4);
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        map.put("payType", 2);
        map.put("terminalType", 1);
        isBankPay = true;
        onPostHttp(HttpConstants.RequestCode.REPAY_BANK, map);
    }

    /**
     * Opens the Alipay page in WebViewActivity for a result. Only RESULT_OK under
     * REQUEST_CODE_ZHIFU moves on, and any other result leaves this screen open.
     */
    private void zhifuPay() {
        MobclickAgent.onEvent(this, "a_zhanqi_zhifubao");
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_TITLE_KEY, getString(R.string.payment_btn_ali_pay));
        intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebViewActivity.TYPE_ZHIFUBAO);
        startActivityForResult(intent, REQUEST_CODE_ZHIFU);
    }

    /**
     * The three fee-ratio methods post the same request and differ only in the showDialogStatus
     * they set. That value picks the dialog built from the reply.
     */
    private void getOrderFeeRatio() {
        showDialogStatus = 0;
        Map<String, Object> map = new HashMap<>(1);
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, map);
    }

    private void getExtensionFee() {
        showDialogStatus = -1;
        Map<String, Object> map = new HashMap<>(1);
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, map);
    }

    private void getCostInstruction() {
        showDialogStatus = 1;
        Map<String, Object> map = new HashMap<>(1);
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, map);
    }

    private static final int REQUEST_CODE_ZHIFU = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_ZHIFU == requestCode) {
            goStateActivity();
        }
    }

    /**
     * Fills the screen from the details reply and stores the fields that goStateActivity forwards.
     * The overdue label and amount become visible only when overdueDay is above 0; otherwise they
     * keep their layout visibility. The yuan suffix is appended to amounts.
     */
    private void handleInfo(JSONObject object) {
        bankName = object.optString("bankName");
        endNo = object.optString("bankCardEnd");
        amount = object.optString("borrowAmount");
        cost = object.optString("zjwAmount");
        tvDay.setText(object.optString("termStr"));
        tvDate.setText(object.optString("extendRepaymentDate"));
        if (object.optInt("overdueDay") > 0) {
            tvOverdue.setVisibility(View.VISIBLE);
            tvOverdueCost.setVisibility(View.VISIBLE);
            tvOverdueCost.setText(object.optString("overdueAmount") + getString(R.string.string_yuan));
        }
        tvUseCost.setText(String.format(getString(R.string.string_use_fee), cost));
        tvCost.setText(object.optString("totalRealExtendAmount") + getString(R.string.string_yuan));
    }

    /**
     * The success extra is always set here, so the state screen shows its success text. optString
     * turns a JSON null into the text "null", which is replaced with an empty string for the bank
     * name and card tail. This screen finishes, so back does not return to it.
     */
    private void goStateActivity() {
        Intent intent = new Intent(this, ExtensionStateActivity.class);
        intent.putExtra(ExtensionStateActivity.SUCCESS, ExtensionStateActivity.SUCCESS);
        intent.putExtra("day", tvDay.getText().toString());
        intent.putExtra("date", tvDate.getText().toString());
        intent.putExtra("cost", cost);
        intent.putExtra("amount", amount);
        intent.putExtra("bankName", "null".equals(bankName)?"":bankName);
        intent.putExtra("endNo", "null".equals(endNo)?"":endNo);
        startActivity(intent);
        finish();
    }

    @Override
    public <T> void onResponse(int requestCode, T data) {
        super.onResponse(requestCode, data);
        switch (requestCode) {
            case HttpConstants.RequestCode.GET_SINGLE_EXTEND:
                // An empty body leaves the screen unfilled, and a parse error is only logged.
                if (!TextUtils.isEmpty((String) data)) {
                    try {
                        handleInfo(new JSONObject((String) data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case HttpConstants.RequestCode.REPAY_BANK:
                // Any successful bank payment reply counts as done, and its body is not read.
                isBankPay = false;
                goStateActivity();
                break;
            case HttpConstants.RequestCode.GET_ORDER_FEE_RATIO:
                String result = (String) data;
                if (!TextUtils.isEmpty(result)) {
                    BwProductDictionaryDto dto = LibGsonUtil.str2Obj(result, BwProductDictionaryDto.class);
                    // No dialog is shown when the body is empty, the parsed dto is null, or its
                    // overdue fee rate is null. This holds even for the usage instructions, which
                    // do not use that rate.
                    if(dto != null && dto.getOverdueFeeRate()!=null){
                        if (showDialogStatus == 0) {
                            // The rate is a fraction shown as a percent with two decimals. For
                            // example, 0.015 becomes "1.50", and 0.005 becomes "0.50".
                            showDialogMultiContent(getString(R.string.dialog_title_out_date_notice),String.format(getString(R.string.dialog_content_out_date_notice),new DecimalFormat("0.00").format(dto.getOverdueFeeRate().floatValue() * 100)), getString(R.string.btn_i_know));
                        }else if (showDialogStatus == -1) {
                            // Uses the same percent format as above, plus the overdue day limit as
                            // plain text. For example, a rate of 0.02 and a limit of 3 give "2.00"
                            // and "3".
                            showDialogExtensionAbout(String.format(getString(R.string.dialog_content_extension_notice),new DecimalFormat("0.00").format(dto.getOverdueFeeRate().floatValue() * 100),String.valueOf(dto.getDaysExtensionOverdueLimit())));
                        }else if (showDialogStatus == 1) {
                            // Only the product term fills this text. The rate is checked above but
                            // not shown.
                            showDialogSingle(getString(R.string.string_use_instruction), String.format(getString(R.string.string_use_instruction_content),dto.getpTerm()), getString(R.string.string_know));
                        }
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void onFailure(String error, String msg) {
        super.onFailure(error, msg);
        // Clears the in-flight flag so a failed bank payment does not leave it set.
        isBankPay = false;
    }

    @Override
    protected void onDialogClick(String string) {
        super.onDialogClick(string);
        // The dialog button opens the payment page only while the Alipay tip is the open dialog.
        // Clicks in other dialogs do nothing here.
        if (showDialogStatus == 2) {
            zhifuPay();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_extension_about://关于展期费用弹框
                getExtensionFee();
                break;
            case R.id.activity_extension_bank_pay:
                if (cbAgree.isChecked()) {
                    bankPay();
                } else {
                    showToast(getString(R.string.string_need_agree_service));
                }
                break;
            case R.id.activity_extension_overdue_cost:
                getOrderFeeRatio();
                break;
            case R.id.activity_extension_use_cost:
                getCostInstruction();
                break;
            case R.id.activity_extension_zhifu_pay:
                // The agreement check comes first. Then a tip dialog opens, and its button,
                // through onDialogClick, opens the Alipay page.
                if (cbAgree.isChecked()) {
                    showDialogStatus = 2;
                    showDialogSingle(getString(R.string.string_ali_tip), getString(R.string.string_ali_tip_content), getString(R.string.string_know));
                } else {
                    showToast(getString(R.string.string_need_agree_service));
                }
                break;
            default:
                break;
        }
    }
}
