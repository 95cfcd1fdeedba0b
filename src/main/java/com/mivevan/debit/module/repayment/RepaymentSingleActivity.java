/*
 * Shows the repayment details for a single-payment order, identified by the cached current order
 * id. onCreate posts the info request, and onResponse hands the JSON string to handlePayInfo. That
 * method fills the labels, reveals the overdue row and extension link only when the server says
 * so, and keeps amounts in fields for the detail dialog. onClick dispatches four buttons: pay
 * (gated on the stored ifneed flag), show the amount breakdown, open the extension screen, and
 * request the overdue fee rate. The fee-rate reply comes back through the same onResponse.
 */
package com.mivevan.debit.module.repayment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.bean.BwProductDictionaryDto;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.module.extension.ExtensionActivity;
import com.mivevan.debit.ui.activity.loan.pay.PaymentActivity;
import com.mivevan.debit.util.CacheManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RepaymentSingleActivity extends BaseActivity {
    private TextView tvAmount;
    private TextView tvTerm;
    private TextView tvDate;
    private TextView tvOverdueDay;
    private TextView tvOverdueCost;
    private TextView tvExtension;
    private RelativeLayout rlOverdue;
    /**
     * Set from ifneed equal to 1 in the info response; it stays false until that response is
     * handled.
     */
    private boolean ifneedDaikou;
    private String loanFee;
    /**
     * Along with amountCost, repaymentTotal, repayedAmount and overdue, this holds the last info
     * response's text for the repayment-detail dialog opened from the tip button.
     */
    private String borrowAmount;
    private String amountCost;
    private String repaymentTotal;
    private String repayedAmount;
    private String overdue;
    private String loanFeeOne;
    private String loanFeeTwo;
    private String loanFeeThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_single);

        initActionBar();
        setTitle(getString(R.string.single_repay_title));
        tvAmount = (TextView) findViewById(R.id.activity_repayment_single_amount);
        tvTerm = (TextView) findViewById(R.id.activity_repayment_single_term);
        tvDate = (TextView) findViewById(R.id.activity_repayment_single_date);
        tvOverdueDay = (TextView) findViewById(R.id.activity_repayment_single_overdue_day);
        tvOverdueCost = (TextView) findViewById(R.id.activity_repayment_single_overdue_cost);
        tvExtension = (TextView) findViewById(R.id.activity_repayment_single_extension);
        rlOverdue = (RelativeLayout) findViewById(R.id.activity_repayment_single_overdue);
        tvExtension.setOnClickListener(this);

        findViewById(R.id.activity_repayment_single_submit).setOnClickListener(this);
        findViewById(R.id.activity_repayment_single_tip).setOnClickListener(this);
        findViewById(R.id.activity_repayment_single_overdue_tip).setOnClickListener(this);

        // Sent after every view is bound, because the reply writes into them.
        getInfo();
    }

    private void getInfo(){
        Map map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.SINGLE_PAY_INFO,map);
    }

    /**
     * Uses opt getters, so a missing top-level key yields an empty string or 0 rather than an
     * exception. Each call overwrites all stored fields.
     */
    private void handlePayInfo(JSONObject jsonObject){
        JSONObject feeDetail = jsonObject.optJSONObject("loanFeeDetail");
        loanFeeOne = feeDetail.optString("loanFeeOne");
        loanFeeTwo = feeDetail.optString("loanFeeTwo");
        loanFeeThree = feeDetail.optString("loanFeeThree");
        loanFee = jsonObject.optString("loanFee");
        borrowAmount = jsonObject.optString("borrowAmount");
        // The breakdown's cost amount comes from the zjwAmount key.
        amountCost = jsonObject.optString("zjwAmount");
        repaymentTotal = jsonObject.optString("totalRepaymentAmount");
        repayedAmount = jsonObject.optString("alreadyRepayMoney");
        tvAmount.setText(jsonObject.optString("leftRepaymentAmount"));
        tvTerm.setText(jsonObject.optString("termStr"));
        tvDate.setText(jsonObject.optString("repayTime"));
        overdue = jsonObject.optString("overdueAmount");
        int days = jsonObject.optInt("overdueDay");
        // The overdue row is only made visible when overdueDay is above 0; at 0 or a missing key
        // it keeps the layout's own visibility. For 3 days it shows 3 followed by the day unit.
        if (days > 0){
            rlOverdue.setVisibility(View.VISIBLE);
            tvOverdueDay.setText(days+getString(R.string.string_day));
            tvOverdueCost.setText(overdue+getString(R.string.string_yuan));
        }
        ifneedDaikou = jsonObject.optInt("ifneed") == 1;

        // The extension link appears only when canExtend is true; a missing key reads as false.
        if (jsonObject.optBoolean("canExtend")){
            tvExtension.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> void onResponse(int requestCode, T resultBean) {
        super.onResponse(requestCode, resultBean);
        switch (requestCode){
            case HttpConstants.RequestCode.SINGLE_PAY_INFO:
                String infoStr = (String) resultBean;
                // An empty result is skipped, and malformed JSON is only logged, so the labels
                // keep their previous text.
                if (!TextUtils.isEmpty(infoStr)) {
                    try {
                        handlePayInfo(new JSONObject(infoStr));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case HttpConstants.RequestCode.GET_ORDER_FEE_RATIO:
                String result = (String) resultBean;
                if (!TextUtils.isEmpty(result)) {
                    BwProductDictionaryDto product = LibGsonUtil.str2Obj(result, BwProductDictionaryDto.class);
                    // No dialog is shown when the result cannot be parsed or has no rate.
                    if (product != null && product.getOverdueFeeRate() != null) {
                        String mformat = getString(R.string.dialog_content_out_date_notice);
                        // Percent with two decimals. A rate of 0.015 gives "1.50", and 0.005 gives
                        // "0.50".
                        String strratio = new DecimalFormat("0.00").format(product.getOverdueFeeRate() *100);
                        String content = String.format(mformat, strratio);
                        showDialogMultiContent(getString(R.string.dialog_title_out_date_notice),
                                content, getString(R.string.btn_i_know));
                    }
                }
                break;
        }
    }

    private void getOrderFeeRatio() {
        Map map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, map);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_repayment_single_submit:
                // Unlike the multi-installment screen, no payment-type extra is put on this
                // intent.
                if (ifneedDaikou){
                    Intent intent = new Intent(this,PaymentActivity.class);
                    intent.putExtra(IntentConstant.KEY_ORDER_ID, CacheManager.getCache().getCurrentOrderId());
                    startActivity(intent);
                    finish();
                } else {
                    showDialogSingle(getString(R.string.string_tip),getString(R.string.string_repay_btn_tip),getString(R.string.string_know));
                }
                break;
            case R.id.activity_repayment_single_tip:
                // Each amount string gets the currency unit appended and goes to the base-class
                // detail dialog in the order principal, cost, total, overdue, already repaid.
                showDialogRepaymentDetail(borrowAmount+getString(R.string.string_yuan)
                ,amountCost+getString(R.string.string_yuan),repaymentTotal+getString(R.string.string_yuan)
                ,overdue+getString(R.string.string_yuan),repayedAmount+getString(R.string.string_yuan));
                break;
            case R.id.activity_repayment_single_extension:
                // This screen closes after the extension screen starts, so going back skips it.
                startActivity(new Intent(this,ExtensionActivity.class));
                finish();
                break;
            case R.id.activity_repayment_single_overdue_tip:
                // Same request as in the multi screen; the reply shows the rate as a two-decimal
                // percent in a dialog.
                getOrderFeeRatio();
                break;
        }
    }


}
