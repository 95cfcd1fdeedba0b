/*
 * Shows the loan confirmation screen for the order id held in CacheManager. It posts a TACK_MONEY
 * request and fills in the amounts, the bank card, and either one repayment or an installment list
 * from the reply. It then drives the take-money flow. Every server reply arrives in onResponse
 * keyed by request code, so each later step is started by a response rather than by a direct call.
 * Taking money needs the agreement box ticked. A first-time borrower must first acknowledge a
 * notice, which is recorded by a CLICK_ARBITRATION post. A voice code is collected when the server
 * asks for one. Only then is CONFIRM_LOAN posted and LoanStateActivity opened.
 */
package com.mivevan.debit.module.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.bean.BwProductDictionaryDto;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.web.WebActivity;
import com.mivevan.debit.util.CacheManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanConfirmActivity extends BaseActivity {

    private LinearLayout llConfirmContent;
    private CheckBox cbAgree;
    private TextView tvAmount, tvGetAmount, tvBank, tvTip;

    private ListView listView;
    private LoanConfirmAdapter adapter;
    private List<LoanConfirmBean> list;

    private RelativeLayout rlSingle, rlMulti;
    private TextView tvCost, tvRepay, tvDate;

    private boolean needBuyCoupon;
    /**
     * Set from the info reply's isFirst. When it is 1, the take-money button shows a notice that
     * must be read first. It is reset to 0 once CLICK_ARBITRATION answers, so the next tap goes
     * straight on.
     */
    private int isFirst;
    /**
     * couponAmount backs both coupon dialogs and is normalised to 0.00 when the reply has no
     * usable value.
     */
    private String couponAmount, loanFee, loanFeeOne, loanFeeTwo, loanFeeThree;
    /**
     * Set from the info reply. When it is 1, confirming goes through the voice dialog and the
     * entered code is sent as voiceCode.
     */
    private int isNeedVoice;
    //记录点击弹窗的状态：1 逾期提示，2 资金使用费说明
    private int showDialogStatus;
    private String borrowAmount, repayedAmount, amountCost, repaymentTotal;

    /**
     * One span is shared by the agreement checkbox and the tip text. onClick tells them apart by
     * the widget that was tapped, so any other text using this span needs its own branch.
     */
    private ClickableSpan span = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default drawing, which would apply the link colour and underline, with
            // this colour only.
            ds.setColor(ContextCompat.getColor(LoanConfirmActivity.this, R.color.color_ff7070));
        }

        @Override
        public void onClick(View widget) {
            // Tapping the agreement checkbox opens the loan agreement page in WebActivity. Tapping
            // the tip text fetches the fee ratio for the overdue notice.
            if (cbAgree == widget) {
                Intent intent = new Intent();
                intent.setClass(LoanConfirmActivity.this, WebActivity.class);
                intent.putExtra(IntentConstant.KEY_TITLE, getString(R.string.string_service_agreement));
                intent.putExtra(IntentConstant.KEY_URL, HttpConstants.H5.URL_LOAN_AGREEMENT);
                startActivity(intent);
            } else if (tvTip == widget) {
                getOrderFeeRatio();
            }
        }
    };

    /**
     * Both fee helpers post the same GET_ORDER_FEE_RATIO request and differ only in
     * showDialogStatus. onResponse reads that status to pick the dialog, so it must be set before
     * the post.
     */
    private void getOrderFeeRatio() {
        showDialogStatus = 1;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, map);
    }

    private void getCostInstruction() {
        showDialogStatus = 2;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, map);
    }

    /**
     * 借款确认
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_confirm);
        llConfirmContent = (LinearLayout) findViewById(R.id.activity_loan_confirm_content);
        rlSingle = (RelativeLayout) findViewById(R.id.activity_loan_confirm_single);
        rlMulti = (RelativeLayout) findViewById(R.id.activity_loan_confirm_multi);
        findViewById(R.id.activity_loan_confirm_take_money).setOnClickListener(this);
        cbAgree = (CheckBox) findViewById(R.id.activity_loan_confirm_agree);
        tvAmount = (TextView) findViewById(R.id.activity_loan_confirm_amount);
        tvGetAmount = (TextView) findViewById(R.id.activity_loan_confirm_get_amount);
        tvBank = (TextView) findViewById(R.id.activity_loan_confirm_bank);
        tvTip = (TextView) findViewById(R.id.activity_loan_confirm_tip);
        findViewById(R.id.activity_loan_confirm_detail).setOnClickListener(this);
        initActionBar();
        setTitle(getString(R.string.string_confirm_loan));

        // An absent or empty SINGLE extra selects the installment layout, and any non-empty value
        // selects the single-repayment layout. handleInfo repeats this test to know which views
        // were looked up.
        if (TextUtils.isEmpty(getIntent().getStringExtra(SINGLE))) {
            rlSingle.setVisibility(View.GONE);
            rlMulti.setVisibility(View.VISIBLE);
            listView = (ListView) findViewById(R.id.activity_loan_confirm_multi_list);
            findViewById(R.id.activity_loan_confirm_total_cost).setVisibility(View.GONE);
            findViewById(R.id.activity_loan_confirm_total_tv).setVisibility(View.GONE);

            findViewById(R.id.activity_loan_confirm_single).setVisibility(View.GONE);
            findViewById(R.id.activity_loan_confirm_multi).setVisibility(View.VISIBLE);
        } else {
            rlSingle.setVisibility(View.VISIBLE);
            rlMulti.setVisibility(View.GONE);
            // The coupon-detail view keeps its space but is hidden. In this layout the total-cost
            // view opens the same coupon dialog instead.
            findViewById(R.id.activity_loan_confirm_detail).setVisibility(View.INVISIBLE);
            tvCost = (TextView) findViewById(R.id.activity_loan_confirm_total_cost);
            tvRepay = (TextView) findViewById(R.id.activity_loan_confirm_repay_amount);
            tvDate = (TextView) findViewById(R.id.activity_loan_confirm_repay_date);
            // Only the single layout gives these views listeners. tvRepay leads to the fund-use
            // fee explanation, and tvCost leads to the coupon dialog.
            tvRepay.setOnClickListener(this);
            tvCost.setOnClickListener(this);
        }

        SpannableString ss = new SpannableString(getString(R.string.string_service_agreement_check));
        // The link covers the string from offset 7 to its end. If the resource text changes, this
        // offset must move with it, and a string shorter than the offset makes setSpan throw.
        ss.setSpan(span, 7, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        cbAgree.setText(ss);
        // LinkMovementMethod routes taps on the span to its onClick. Without it the text is only
        // coloured.
        cbAgree.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString tipText = new SpannableString(getString(R.string.string_loan_confirm_tip));
        // The same span covers the tip text from offset 43 onward, exclusive at both ends. This
        // offset is tied to the tip string's wording in the same way.
        tipText.setSpan(span, 43, tipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(tipText);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());

        // No amounts appear until the TACK_MONEY reply reaches handleInfo.
        getInfo();
    }

    /**
     * 获取借款信息
     */
    private void getInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        map.put("platform", "1");
        onPostHttp(HttpConstants.RequestCode.TACK_MONEY, map);
    }

    /**
     * 处理借款信息
     */
    private void handleInfo(JSONObject obj) {
        loanFeeOne = obj.optString("preAdvisoryServiceFee");
        loanFeeTwo = obj.optString("feeAfteLoan");
        loanFeeThree = obj.optString("informationServiceFee");
        loanFee = obj.optString("loanAmount");
        couponAmount = obj.optString("couponMoney");
        // optString yields the literal text null for a JSON null. Both that case and a missing key
        // become 0.00, so the coupon dialogs never print null.
        if (TextUtils.isEmpty(couponAmount) || "null".equals(couponAmount)) {
            couponAmount = "0.00";
        }

        isFirst = obj.optInt("isFirst");
        isNeedVoice = obj.optInt("isNeedVoice");

        tvAmount.setText(obj.optString("borrowAmount") + getString(R.string.string_yuan));
        tvGetAmount.setText(obj.optString("borrowAmount") + getString(R.string.string_yuan)
                + getString(R.string.string_incloud_mall_coupon));
        tvBank.setText(obj.optString("bankName") + "    尾号" + obj.optString("cardNoEnd"));
        if (TextUtils.isEmpty(getIntent().getStringExtra(SINGLE))) {
            // A missing installmentInfos array still produces an empty list and an adapter, so the
            // list view always gets an adapter in this layout. Each element maps number, amountDue
            // and repaymentDate to a LoanConfirmBean.
            JSONArray jsonArray = obj.optJSONArray("installmentInfos");
            list = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObj = jsonArray.optJSONObject(i);
                    LoanConfirmBean bean = new LoanConfirmBean(itemObj.optInt("number")
                            , itemObj.optString("amountDue")
                            , itemObj.optString("repaymentDate"));
                    list.add(bean);
                }
            }
            adapter = new LoanConfirmAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            // The single layout shows loanAmount as the total cost, totalAmount as the repayment,
            // and repayTime as received.
            tvCost.setText(obj.optString("loanAmount") + getString(R.string.string_yuan));
            tvRepay.setText(obj.optString("totalAmount") + getString(R.string.string_yuan));
            tvDate.setText(obj.optString("repayTime"));
        }
    }

    /**
     * 处理接口返回
     */
    @Override
    public <T> void onResponse(int type, T res) {
        super.onResponse(type, res);
        switch (type) {
            case HttpConstants.RequestCode.TACK_MONEY:
                // An empty reply leaves the screen unfilled, and malformed JSON is only logged.
                if (!TextUtils.isEmpty((String) res)) {
                    try {
                        handleInfo(new JSONObject((String) res));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case HttpConstants.RequestCode.CLICK_ARBITRATION:
                // Clearing isFirst means a later tap on take money skips the notice. The step
                // after that, the voice dialog or a direct confirm with an empty code, mirrors the
                // same branch in onClick.
                isFirst = 0;
                if (isNeedVoice == 1) {
                    showDialogVoice();
                } else {
                    confirm("");
                }
                break;
            case HttpConstants.RequestCode.CONFIRM_LOAN:
                try {
                    JSONObject obj = new JSONObject((String) res);
                    // Each reply flag equal to 1 is passed on as an extra whose value is its own
                    // key, because LoanStateActivity only tests for a non-empty string. This
                    // screen then finishes, so going back does not return to it.
                    Intent intent = new Intent(this, LoanStateActivity.class);
                    if (obj.optInt("interestFreeStatus") == 1) {
                        intent.putExtra(LoanStateActivity.FREE, LoanStateActivity.FREE);
                    }
                    if (obj.optInt("remakeActivityStatus") == 1) {
                        intent.putExtra(LoanStateActivity.ACTIVITY, LoanStateActivity.ACTIVITY);
                    }
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case HttpConstants.RequestCode.GET_ORDER_FEE_RATIO:
                String dataString = (String) res;
                if (!TextUtils.isEmpty(dataString)) {
                    BwProductDictionaryDto dto = LibGsonUtil.str2Obj(dataString, BwProductDictionaryDto.class);
                    // Only the overdue notice needs the overdue rate, so only it is skipped when the
                    // rate is missing. The cost dialog does not use it.
                    if (dto == null) return;
                    if (showDialogStatus == 1 && dto.getOverdueFeeRate() != null) {
                        // The rate is a fraction shown as a percent with two decimals, e.g. 0.015
                        // → 1.5 → "1.50", and 0.005 → "0.50".
                        showDialogMultiContent(getString(R.string.dialog_title_out_date_notice), String.format(getString(R.string.dialog_content_out_date_notice), new DecimalFormat("0.00").format(dto.getOverdueFeeRate().floatValue() * 100f)),
                                getString(R.string.btn_i_know));
                    } else if (showDialogStatus == 2) {
                        // The example cost is the rate times 1000, cast to int, so the fraction is
                        // cut off. For example, a rate of 0.0155 shows 15 rather than 15.5.
                        showDialogSingle(getString(R.string.string_use_instruction),
                                "每期(" + dto.getpTerm() + "天)资金使用费率为" + dto.getRateFundUtilization()
                                        + "\n如：借1000元用1期资金使用费只需" + (int) (dto.getRateFundUtilization() * 1000f)
                                        + getString(R.string.string_yuan),
                                getString(R.string.string_know));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 仲裁告知已阅读后提交
     */
    private void arbitration() {
        // Posted after the notice's read button. Its reply continues the flow in onResponse.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.CLICK_ARBITRATION, map);
    }

    private void confirm(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("platform", "1");
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        // voiceCode is sent only when the server asked for voice. Otherwise the argument is
        // ignored, which is why callers pass an empty string.
        if (isNeedVoice == 1) {
            map.put("voiceCode", code);
        }
        onPostHttp(HttpConstants.RequestCode.CONFIRM_LOAN, map);
    }

    @Override
    protected void onDialogClick(String clickString) {
        // Dialog buttons are told apart by their label text. The read label continues to
        // arbitration. The code-send label requests a voice code without closing the dialog. A
        // label containing the confirm text carries the code after it.
        if (getString(R.string.string_read).equals(clickString)) {
            dismissDialog();
            arbitration();
        } else if (getString(R.string.string_code_send).equals(clickString)) {
            onPostHttp(HttpConstants.RequestCode.GET_VOICE_VERIFY);
        } else if (clickString.contains(getString(R.string.string_confirm))) {
            dismissDialog();
            // The code is everything after the confirm label's length. For example, a 2-character
            // label inside an 8-character click string leaves 6 characters. This relies on the
            // label being a prefix.
            confirm(clickString.substring(getString(R.string.string_confirm).length()));
        } else {
            dismissDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the REQUEST_CODE_PAY request restores the title and
        // reveals the content area.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_PAY) {
            setTitle(getString(R.string.string_confirm_loan));
            llConfirmContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_loan_confirm_detail:
                // The coupon amount appears twice: once alone, and once after the total label. The
                // total-cost case below shows the same dialog.
                showDialogMallCoupon(couponAmount + getString(R.string.string_yuan)
                        , getString(R.string.string_total) + couponAmount + getString(R.string.string_yuan));
                break;
            case R.id.activity_loan_confirm_repay_amount://资金使用费
                getCostInstruction();
                break;
            case R.id.activity_loan_confirm_take_money:
                // Checks run in this order. An unticked agreement only shows a toast. A first-time
                // borrower gets the notice whose read button leads to arbitration(). Everyone else
                // goes to the voice dialog or a direct confirm.
                if (!cbAgree.isChecked()) {
                    showToast(getString(R.string.string_need_agree_service));
                } else if (isFirst == 1) {
                    showDialogMultiContent("尊敬的用户，您好："
                            , "\u00a0\u00a0\u00a0 51借条与湛江仲裁委已达成共识 ，当您的借款发生逾期时，我们会先通过电话等方式提醒您及时还款；" +
                            "如果您仍未及时还款，我们有权直接申请人民法院强制执行，并且会上报人行征信系统。" +
                            "\n\u00a0\u00a0\u00a0 当然，您一直保持信用良好，额度会越用越高，一定要珍惜您的信用哦！", getString(R.string.string_read));
                } else {
                    //录音提示
                    if (isNeedVoice == 1) {
                        showDialogVoice();
                    } else {
                        confirm("");
                    }
                }
                break;
            case R.id.activity_loan_confirm_total_cost:
                showDialogMallCoupon(couponAmount + getString(R.string.string_yuan)
                        , getString(R.string.string_total) + couponAmount + getString(R.string.string_yuan));
                break;
            default:
                break;
        }
    }

    public static final int REQUEST_CODE_PAY = 1;
    public static final String SINGLE = "single";
}
