/*
 * Loan application form: it reads a MerchantOrderInfo, an optional invite code and a scan flag
 * from the launching Intent, fills the labels, builds purpose radio buttons from the place list,
 * and maps a seek bar in 100-unit steps onto the min–max amount range. Tapping apply posts the
 * product fields, the shown amount and the chosen purpose through onPostHttp. onResponse caches
 * the returned order id and product identifiers, then opens AuthListActivity. onFailure, for one
 * error code, returns to HomeActivity after a second. onClick, onResponse and the radio listener
 * read info, so they need onCreate to have set it.
 */
package com.mivevan.debit.module.loan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.bean.MerchantOrderInfo;
import com.mivevan.debit.bean.PlaceDto;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.authlist.AuthListActivity;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.CollectionUtils;
import com.mivevan.debit.util.CommonConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 借款 填写 信息
 */
public class LoanActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

    public static final String EXTRA_INVITE_CODE = "invite_code";
    /**
     * Read as an int that defaults to 0 and sent unchanged as the "source" request field.
     */
    public static final String EXTRA_IS_SCAN = "is_scan";
    private TextView tvName, tvTermNum, tvMaxLoanAmount, tvApplyTip,
            tvLoanTip, tvAmount, tvAmountMin, tvAmountMax, tvTerm, tvRepayWay;

    private SeekBar seekBar;
    private RadioGroup rgFor;

    /**
     * Id of the checked place, set by onCheckedChanged; 0 makes onClick fall back to
     * info.getPlaceId().
     */
    private int selectedFor;
    private MerchantOrderInfo info;

    /**
     * amountMin and amountMax are parsed from info; seekCount is the number of 100-unit seek
     * positions between them.
     */
    private int amountMin, amountMax,seekCount;


    private String inviteCode ;
    private int isScan ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);

        initActionBar();
        inviteCode = getIntent().getStringExtra(EXTRA_INVITE_CODE);
        isScan = getIntent().getIntExtra(EXTRA_IS_SCAN,0) ;

        tvName = (TextView) findViewById(R.id.activity_loan_name);
        tvTermNum = (TextView) findViewById(R.id.activity_term_num);
        tvMaxLoanAmount = (TextView) findViewById(R.id.activity_max_loan_amount);
        tvApplyTip = (TextView) findViewById(R.id.activity_apply_tip);
        tvLoanTip = (TextView) findViewById(R.id.activity_loan_tip);
        tvAmount = (TextView) findViewById(R.id.activity_loan_amount);
        seekBar = (SeekBar) findViewById(R.id.activity_loan_seek);
        tvAmountMin = (TextView) findViewById(R.id.activity_loan_amount_min);
        tvAmountMax = (TextView) findViewById(R.id.activity_loan_amount_max);
        tvTerm = (TextView) findViewById(R.id.activity_loan_term);
        tvRepayWay = (TextView) findViewById(R.id.activity_loan_repay_way);
        rgFor = (RadioGroup) findViewById(R.id.activity_loan_for);


        seekBar.setOnSeekBarChangeListener(this);
        rgFor.setOnCheckedChangeListener(this);
        // Passing this compiles only because BaseActivity provides the View.OnClickListener that
        // onClick overrides.
        findViewById(R.id.activity_loan_apply).setOnClickListener(this);


        if(getIntent().getExtras() != null) {
            info = (MerchantOrderInfo) getIntent().getExtras().getSerializable(CommonConstants.EXTRA);

            if (info != null) {
                tvName.setText(info.getProductName());

                tvTermNum.setText("分期" + info.getBorrowNumber() + "期");
                tvMaxLoanAmount.setText("" + info.getMaxAmount());

                if (!TextUtils.isEmpty(info.getTimeDescribe()))
                    tvApplyTip.setText(info.getTimeDescribe());

                if (!TextUtils.isEmpty(info.getLoanDescribe()))
                    tvLoanTip.setText(info.getLoanDescribe());
                // The initial borrow amount stays visible only when the setProgress call below
                // does not change the progress from 0, since only a change fires
                // onProgressChanged.
                tvAmount.setText(info.getBorrowAmount());
                tvAmountMin.setText(info.getMinAmount() + getString(R.string.string_yuan));
                tvAmountMax.setText(info.getMaxAmount() + getString(R.string.string_yuan));
                tvTerm.setText(info.getLoanTerm());
                // Product 4 always shows the monthly repayment text instead of the order's loan
                // type.
                if(info.getProductId()==4){
                    tvRepayWay.setText(String.format(getString(R.string.string_repay_by), getString(R.string.string_month)));

                }else{
                    tvRepayWay.setText(String.format(getString(R.string.string_repay_by), info.getLoanType()));

                }

                // The checked-change listener is already attached, so checking the preselected
                // button here also sets selectedFor to that place's id.
                initRadioGroup(rgFor, info.getPlaceDtoList(), getForIndex());
                amountMin = Integer.valueOf(info.getMinAmount());
                amountMax = Integer.valueOf(info.getMaxAmount());
                // Integer division: min 1000 and max 5050 give 40 steps, yet the top position
                // still yields 5050, because onProgressChanged scales by the full range.
                seekCount = (amountMax - amountMin) / 100;
                seekBar.setMax(seekCount);
                // With no borrow amount the bar starts at the maximum; otherwise 3000 with min
                // 1000 gives (3000−1000)/100 = position 20.
                if (info.getBorrowAmount() == null)
                    seekBar.setProgress(seekCount);
                else
                    seekBar.setProgress((int) (Double.valueOf(info.getBorrowAmount()) - amountMin) / 100);


            }
        }
    }

    /**
     * 获取当前选中的 用途index
     */
    private int getForIndex() {
        // Returns the list position of the place whose id equals info's placeId, or 0 when the
        // list is empty or nothing matches.
        if (!CollectionUtils.isEmpty(info.getPlaceDtoList())) {
            for (PlaceDto placeInfo : info.getPlaceDtoList()) {
                if (info.getPlaceId() == placeInfo.getId()
                ) {
                    return info.getPlaceDtoList().indexOf(placeInfo);
                }
            }
        }
        return 0;
    }

    /**
     * 初始化 radio group
     */
    private void initRadioGroup(RadioGroup rg, List names, int selectedIndex) {
        // An empty or null list leaves the group's current children in place.
        if (!CollectionUtils.isEmpty(names)) {
            rg.removeAllViews();
            for (int i = 0; i < names.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                // Items may be PlaceDto (its name) or String (put into the day format); any other
                // type gets a button with no text.
                if (names.get(i) instanceof PlaceDto) {
                    radioButton.setText(((PlaceDto) names.get(i)).getName());
                } else if (names.get(i) instanceof String) {
                    radioButton.setText(String.format(getString(R.string.string_day_format), names.get(i).toString()));
                }
                radioButton.setTextSize(14f);
                radioButton.setLines(1);
                radioButton.setTextColor(ContextCompat.getColorStateList(this, R.color.button_check_text));
                // Removing the radio circle leaves the selector background as the only checked
                // indicator.
                radioButton.setButtonDrawable(null);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_check));

                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(getResources()
                        .getDimensionPixelSize(R.dimen.dp_72), getResources().getDimensionPixelOffset(R.dimen.dp_30));

                // Only buttons after the first get a left margin, so the row starts flush.
                if (i != 0) {
                    layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.sp_15), 0, 0, 0);
                }

                rg.addView(radioButton, layoutParams);
            }
            // An index outside the list falls back to checking the first button.
            if (selectedIndex >= 0 && names.size() > selectedIndex) {
                ((RadioButton) rg.getChildAt(selectedIndex)).setChecked(true);
            } else {
                ((RadioButton) rg.getChildAt(0)).setChecked(true);
            }
        }
    }


    @Override
    public <T> void onResponse(int requestCode, T result) {
        super.onResponse(requestCode, result);
        switch (requestCode) {
            case HttpConstants.RequestCode.APPLY_LOAN:

                try {
                    // The response is expected as a JSON string; an empty orderId keeps the
                    // previously cached order id.
                    String orderId = new JSONObject((String) result).optString("orderId");
                    if (!TextUtils.isEmpty(orderId)) {
                        CacheManager.getCache().setCurrentOrderId(orderId);
                        info.setOrderId(orderId);
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the caching and navigation below still
                    // run.
                    e.printStackTrace();
                }

                // productType is parsed as an integer before caching, alongside the merchant and
                // product ids as strings.
                CacheManager.getCache().setProductType(Integer.valueOf(info.getProductType()));
                CacheManager.getCache().setCurrentOrderMerchantId(String.valueOf(info.getMerchantId()));
                CacheManager.getCache().setCurrentOrderProductId(String.valueOf(info.getProductId()));


                startActivity(new Intent(this, AuthListActivity.class));
                break;
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);

        // Only this error code navigates away; every other failure is left to the base class.
        if (TextUtils.equals(errorCode, HttpConstants.CODE_ERROR_111222)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LoanActivity.this, HomeActivity.class);
                    // GO_LOAN tells HomeActivity which screen to show on arrival.
                    intent.putExtra(HomeActivity.INTENT_TYPE, HomeActivity.GO_LOAN);
                    startActivity(intent);
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_loan_apply:
                // Raw map of request fields; types are mixed, with ids as stored in info and
                // amount as text.
                Map map = new HashMap();
                map.put("adCode", info.getAdCode());
                map.put("merchantId", info.getMerchantId());
                map.put("platform", "1");
                map.put("channel", "1");
                map.put("productType", info.getProductType());
                map.put("productId", info.getProductId());
                // Taken from the label, so it is whatever the seek bar or the initial borrow
                // amount last wrote there.
                map.put("expectMoney", tvAmount.getText().toString());
                // A purpose picked in the group wins; with no selection the order's own placeId is
                // sent.
                map.put("placeId", selectedFor == 0 ? info.getPlaceId() : selectedFor);
                map.put("borrowNumber", info.getBorrowNumber());
                // The invite code is included only when the Intent supplied a non-empty one.
                if (!TextUtils.isEmpty(inviteCode)) {
                    map.put("inviteCode", inviteCode);
                }
                map.put("source",isScan);
                onPostHttp(HttpConstants.RequestCode.APPLY_LOAN, map);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Button index i matches the place list index because initRadioGroup adds buttons in
            // list order.
            if (((RadioButton) group.getChildAt(i)).isChecked() && group == rgFor) {
                selectedFor = ((PlaceDto) info.getPlaceDtoList().get(i)).getId();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With a range under 100 seekCount is 0; the guard avoids dividing by zero and leaves the
        // label as set in onCreate.
        if(seekCount!=0) {
            // Example: min 1000, max 5000, seekCount 40 and progress 20 give 1000 + 4000·20/40 =
            // 3000.
            tvAmount.setText(String.valueOf(amountMin + (amountMax - amountMin) * progress / seekCount));
        }
    }
}
