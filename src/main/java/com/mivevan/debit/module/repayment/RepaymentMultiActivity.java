/*
 * Shows the repayment summary and installment schedule for the cached current order. onCreate
 * posts a request for the order's repayment info, and onResponse passes the JSON string to
 * handlePayInfo. That method fills the amount labels, builds the row list for
 * RepaymentMultiAdapter and stores the ifneed flag. Tapping the coloured part of the overdue tip
 * requests the order's overdue fee rate, and the reply is shown as a percent in a dialog. The
 * submit button reads the stored flag, so until the info response arrives it only shows the tip
 * dialog.
 */
package com.mivevan.debit.module.repayment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.bean.BwProductDictionaryDto;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.loan.pay.PaymentActivity;
import com.mivevan.debit.util.CacheManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepaymentMultiActivity extends BaseActivity {
    private TextView tvAmount;
    private TextView tvOriginalAmount;
    private TextView tvOverdueCost;
    private ListView listView;
    private TextView tvExtension;
    private RepaymentMultiAdapter adapter;
    private List<RepaymentMultiBean> list;
    /**
     * True only when the last info response had ifneed equal to 1; a missing key gives 0 from
     * optInt and so false.
     */
    private boolean ifneedDaikou;

    /**
     * Link span over the tail of the overdue tip text; tapping it sends the fee-rate request, and
     * the reply arrives in onResponse.
     */
    private ClickableSpan span = new ClickableSpan() {

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only sets the colour and skips the ClickableSpan default, so the link text gets no
            // underline.
            ds.setColor(ContextCompat.getColor(RepaymentMultiActivity.this, R.color.color_ff7070));
        }

        @Override
        public void onClick(View widget) {
            getOrderFeeRatio();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_multi);

        initActionBar();
        setTitle(getString(R.string.single_repay_title));
        tvAmount = (TextView) findViewById(R.id.activity_repayment_multi_amount);
        tvOriginalAmount = (TextView) findViewById(R.id.activity_repayment_multi_original_amount);
        tvOverdueCost = (TextView) findViewById(R.id.activity_repayment_multi_overdue_cost);
        listView = (ListView) findViewById(R.id.activity_repayment_multi_list_view);
        tvExtension = (TextView) findViewById(R.id.activity_repayment_multi_extension);

        SpannableString spannableString = new SpannableString(getString(R.string.string_overdue_tip));
        // Characters from index 8 to the end of the tip resource become the link, so that string
        // must have at least 8 characters or setSpan throws.
        spannableString.setSpan(span,8,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvExtension.setText(spannableString);
        // Without LinkMovementMethod the TextView never delivers taps to the ClickableSpan.
        tvExtension.setMovementMethod(LinkMovementMethod.getInstance());

        // The activity itself is the listener, and onClick tells views apart by their id.
        findViewById(R.id.activity_repayment_multi_submit).setOnClickListener(this);

        // Sent last, after every view is bound, because handlePayInfo writes into those views when
        // the reply comes.
        getInfo();
    }

    /**
     * Posts the current order id under the fee-ratio request code; onResponse shows the result as
     * a dialog.
     */
    private void getOrderFeeRatio() {
        Map map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, map);
    }

    /**
     * Posts the current order id under the multi-repay info request code; the JSON reply reaches
     * handlePayInfo through onResponse.
     */
    private void getInfo(){
        Map map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.MULTI_REPAY_INFO,map);
    }

    /**
     * Reads the info JSON with opt getters, so a missing key shows an empty string rather than
     * throwing. The ifneed flag, the labels and the list adapter are all replaced on each call.
     */
    private void handlePayInfo(JSONObject jsonObject){
        ifneedDaikou = jsonObject.optInt("ifneed") == 1;
        tvAmount.setText(jsonObject.optString("leftRepaymentAmount") + getString(R.string.string_yuan));
        tvOriginalAmount.setText("本金：" + jsonObject.optString("borrowAmount"));

        String cost = "逾期费用：" + jsonObject.optString("overdueAmount");
        SpannableString spannableString = new SpannableString(cost);
        // The prefix "逾期费用：" is 5 characters, so colouring from index 5 to the end tints only the
        // amount; with "100" the span covers indexes 5 to 8.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_FB7744)),5,cost.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOverdueCost.setText(spannableString);

        // Each entry of the installmentInfoList array becomes one row, in server order. A missing
        // or non-array installmentInfoList leaves the list empty.
        JSONArray jsonArray = jsonObject.optJSONArray("installmentInfoList");
        list = new ArrayList<>();
        for(int i=0; jsonArray != null && i < jsonArray.length(); i++){
            JSONObject object = jsonArray.optJSONObject(i);
            RepaymentMultiBean bean = new RepaymentMultiBean(object.optString("numberStr"),
                    object.optString("repayTime"),
                    object.optString("amount"),
                    object.optInt("repayStatus"));
            list.add(bean);
        }
        // A new adapter over the fresh list replaces any earlier one, so a repeat response redraws
        // the whole schedule.
        adapter = new RepaymentMultiAdapter(this,list);
        listView.setAdapter(adapter);
    }

    @Override
    public <T> void onResponse(int requestCode, T resultBean) {
        super.onResponse(requestCode, resultBean);
        switch (requestCode){
            case HttpConstants.RequestCode.MULTI_REPAY_INFO:
                String infoStr = (String) resultBean;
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
                    // A failed parse or a missing rate shows no dialog at all.
                    if (product != null && product.getOverdueFeeRate() != null) {
                        String mformat = getString(R.string.dialog_content_out_date_notice);
                        // The rate is a fraction shown as a percent with two decimals. 0.015 gives
                        // "1.50", and 0.005 gives "0.50".
                        String strratio = new DecimalFormat("0.00").format(product.getOverdueFeeRate() *100);
                        // The percent text fills the format slot of the notice resource.
                        String content = String.format(mformat, strratio);
                        showDialogMultiContent(getString(R.string.dialog_title_out_date_notice),
                                content, getString(R.string.btn_i_know));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_repayment_multi_submit:
                // The flag comes from the last info response; before it arrives it is false, so
                // the tip dialog is shown.
                if (ifneedDaikou){
                    Intent intent = new Intent(this,PaymentActivity.class);
                    intent.putExtra(IntentConstant.KEY_ORDER_ID, CacheManager.getCache().getCurrentOrderId());
                    // This screen sends payment type 1, while the single-repayment screen starts
                    // PaymentActivity without this extra.
                    intent.putExtra(IntentConstant.KEY_PAYMENT_TYPE, 1);
                    startActivity(intent);
                    // Closing this screen means going back from payment does not return to it.
                    finish();
                } else {
                    showDialogSingle(getString(R.string.string_tip),getString(R.string.string_repay_btn_tip),getString(R.string.string_know));
                }
                break;
        }
    }


}
