/*
 * Collects the borrower's work details for the current order: company name, address, industry and
 * years of work. The values are prefilled from the server and saved back to it. The intent's item
 * config decides for each field whether its row is hidden ("0") or required on submit ("2"). With
 * no config, every row shows and none is required. On create the screen asks the server for saved
 * values, and onResponse fills the fields. A successful save either just closes the screen or,
 * when FROM_CREDIT is set, returns the four values to the caller. Industry and years come from
 * string-array pickers, and two flags route each pick back through onDialogClick.
 */
package com.mivevan.debit.module.companyinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.bean.OrderAuthItemConfigDto;
import com.mivevan.debit.constant.ClickEventName;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 工作信息
 */

public class CompanyInfoActivity extends BaseActivity {
    /**
     * Intent extra key. Any non-empty value makes a successful save return the entered values with
     * RESULT_OK instead of just closing.
     */
    public static final String FROM_CREDIT = "from_credit";
    private static final int REQUEST_CODE_PHONE = 1;
    private static final int REQUEST_CODE_ZHIMA = 2;
    /**
     * Tells onDialogClick which picker dialog is open, so the chosen item goes into the right
     * field. At most one of them is true at a time.
     */
    private boolean isClickYears, isClickIndustry;
    private EditText etCompany, etAddress, etIndustry, etYears;
    private String[] industryArr, yearArr;
    //认证项配置
    private OrderAuthItemConfigDto itemConfigDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        initActionBar();
        setTitle(getString(R.string.string_company_info));
        // May be null when the caller passes no config, and every later use checks for that.
        itemConfigDto = (OrderAuthItemConfigDto) getIntent().getSerializableExtra("ItemConfig");
        // A value of "0" hides the row. Any other value, including null, leaves it visible.
        if (itemConfigDto != null) {
            //工作单位名称对应字段
            findViewById(R.id.rl_company_name).setVisibility(TextUtils.equals(itemConfigDto.getCompanyName(), "0")?View.GONE:View.VISIBLE);
            //工作单位地址对应字段
            findViewById(R.id.rl_company_address).setVisibility(TextUtils.equals(itemConfigDto.getCompanyAddress(),"0")?View.GONE:View.VISIBLE);
            //所在行业对应字段
            findViewById(R.id.rl_company_industry).setVisibility(TextUtils.equals(itemConfigDto.getIndustry(),"0")?View.GONE:View.VISIBLE);
            //工作年限对应字段
            findViewById(R.id.rl_company_years).setVisibility(TextUtils.equals(itemConfigDto.getWorkYear(),"0")?View.GONE:View.VISIBLE);
        }
        findViewById(R.id.activity_company_info_submit).setOnClickListener(this);
        etCompany = findViewById(R.id.activity_company_info_name);
        etAddress = findViewById(R.id.activity_company_info_address);
        etIndustry = findViewById(R.id.activity_company_info_industry);
        etYears = findViewById(R.id.activity_company_info_years);
        // Clicks on the industry and years fields open pickers built from the two arrays loaded
        // below.
        etIndustry.setOnClickListener(this);
        etYears.setOnClickListener(this);
        industryArr = getResources().getStringArray(R.array.array_industry);
        yearArr = getResources().getStringArray(R.array.array_year);
        // Runs after the views are bound, because the response writes into these fields.
        findWorkInfo();
    }

    /**
     * Asks for the saved work info of the cached current order. The reply arrives in onResponse
     * under FIND_WORK_INFO.
     */
    private void findWorkInfo() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        map.put("productType", CacheManager.getCache().getProductType());
        onPostHttp(HttpConstants.RequestCode.FIND_WORK_INFO, map);
    }

    private void saveWorkInfo() {
        // A field blocks submission only when it is empty and its config value is exactly "2".
        // Checks run in screen order and stop at the first failure, so only one toast shows. With
        // a null config nothing is required and empty strings are sent.
        if (TextUtils.isEmpty(etCompany.getText()) && itemConfigDto != null && TextUtils.equals(itemConfigDto.getCompanyName(), "2")) {
            showToast(getString(R.string.string_not_null_company));
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText())&& itemConfigDto != null && TextUtils.equals(itemConfigDto.getCompanyAddress(), "2")) {
            showToast(getString(R.string.string_not_null_company_address));
            return;
        }
        if (TextUtils.isEmpty(etIndustry.getText())&& itemConfigDto != null && TextUtils.equals(itemConfigDto.getIndustry(), "2")) {
            showToast(getString(R.string.string_not_null_industry));
            return;
        }
        if (TextUtils.isEmpty(etYears.getText())&& itemConfigDto != null && TextUtils.equals(itemConfigDto.getWorkYear(), "2")) {
            showToast(getString(R.string.string_not_null_years));
            return;
        }
        // Reached only when every required field is filled. The reply arrives under
        // SAVE_WORK_INFO.
        MobclickAgent.onEvent(this, ClickEventName.ACTION_AUTH_COMPANY_SUBMIT);
        Map<String, Object> map = new HashMap<>(7);
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        map.put("productId", CacheManager.getCache().getCurrentOrderProductId());
        map.put("authChannel", "1");
        map.put("comName", UIUtils.getString(etCompany.getText()));
        map.put("industry", UIUtils.getString(etIndustry.getText()));
        map.put("workYears", UIUtils.getString(etYears.getText()));
        map.put("address", UIUtils.getString(etAddress.getText()));
        onPostHttp(HttpConstants.RequestCode.SAVE_WORK_INFO, map);
    }

    /**
     * optString gives an empty string for a missing key, so each field is overwritten or cleared
     * by the reply and any text already typed is not kept.
     */
    private void handleFindInfo(JSONObject object) {
        String comName = object.optString("comName");
        String address = object.optString("address");
        String industry = object.optString("industry");
        String years = object.optString("workYears");
        etCompany.setText(TextUtils.isEmpty(comName) ? "" : comName);
        etAddress.setText(TextUtils.isEmpty(address) ? "" : address);
        etIndustry.setText(TextUtils.isEmpty(industry) ? "" : industry);
        etYears.setText(TextUtils.isEmpty(years) ? "" : years);

    }

    /**
     * Called after the save succeeds. When opened with FROM_CREDIT set, the caller receives the
     * name, address, industry and years extras under RESULT_OK. Without it the screen closes with
     * no result.
     */
    private void handleInfo() {
        if (TextUtils.isEmpty(getIntent().getStringExtra(FROM_CREDIT))) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("name", UIUtils.getString(etCompany.getText()));
            intent.putExtra("address", UIUtils.getString(etAddress.getText()));
            intent.putExtra("industry", UIUtils.getString(etIndustry.getText()));
            intent.putExtra("years", UIUtils.getString(etYears.getText()));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public <T> void onResponse(int requestCode, T data) {
        super.onResponse(requestCode, data);
        switch (requestCode) {
            case HttpConstants.RequestCode.FIND_WORK_INFO:
                try {
                    // The response body is read as a JSON string. A parse error is only logged and
                    // leaves the fields as they were.
                    handleFindInfo(new JSONObject((String) data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case HttpConstants.RequestCode.SAVE_WORK_INFO:
                handleInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickLeft() {
        // Clears the flag of a picker that was closed without a choice.
        isClickYears = isClickIndustry = false;
        // Back asks for confirmation first, and choosing the sure text in onDialogClick finishes
        // the screen.
        showDialogMulti(getString(R.string.string_tip), getString(R.string.string_tip_content), getString(R.string.string_sure), getString(R.string.string_cancel));
    }

    /**
     * The picker flags are tested before the exit-confirm text, so a picked item fills its field
     * even if it matches that text. Each flag is cleared once used, and when another dialog
     * opens, so a later exit dialog or the other picker isn't taken as this pick.
     */
    @Override
    protected void onDialogClick(String clickString) {
        super.onDialogClick(clickString);
        if (isClickYears) {
            isClickYears = false;
            etYears.setText(clickString);
        } else if (isClickIndustry) {
            isClickIndustry = false;
            etIndustry.setText(clickString);
        } else if (getString(R.string.string_sure).equals(clickString)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_company_info_industry:
                isClickYears = false;
                isClickIndustry = true;
                showDialogArray(industryArr);
                break;
            case R.id.activity_company_info_submit:
                saveWorkInfo();
                break;
            case R.id.activity_company_info_years:
                isClickIndustry = false;
                isClickYears = true;
                showDialogArray(yearArr);
                break;
            default:
                break;
        }
    }
}
