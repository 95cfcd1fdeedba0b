/*
 * Lets the user bind a bank card: onCreate hides form rows per an optional ItemConfig extra and
 * requests GET_BIND_CARD, whose JSON reply pre-fills and locks known fields and decides whether an
 * SMS code row appears. Typing a card number runs a local bank-name lookup. Submit checks the form
 * and posts BIND_CARD, whose reply closes the screen. The code button posts the identity data to a
 * separate URL and, on success, starts a one-second countdown driven by mHandler through
 * currentSendVerifyCodeCount.
 */
package com.mivevan.debit.module.bindcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.bean.OrderAuthItemConfigDto;
import com.mivevan.debit.callback.OnViewDelayClickListener;
import com.mivevan.debit.constant.ClickEventName;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.module.webview.WebViewActivity;
import com.mivevan.debit.util.BankUtils;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.CommonUtils;
import com.mivevan.debit.util.EnvironmentUtil;
import com.mivevan.debit.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardActivity extends BaseActivity {

    /**
     * Intent extra key; a non-empty string under it makes getBindCardInfo blank the card, bank and
     * phone fields instead of pre-filling them, and makes the back button finish at once without
     * the confirm dialog.
     */
    public static final String FROM_MINE = "from_mine";
    private TextView mVerifyCodeBtn;
    private EditText etBank;
    private EditText etCardNumber;
    private EditText etName;
    private EditText etIdentityNumber;
    private EditText etPhone;
    private EditText etVerifyCode;
    private String bankName;
    /**
     * Set only when the GET_BIND_CARD reply is parsed; it stays false until then, so a submit
     * before that reply sends no verifyCode.
     */
    private boolean isNeedVerifyCode;
    public static final int SEND_VERIFYCODE_MIN_COUNT = 1;
    public static final int SEND_VERIFYCODE_MAX_COUNT = 60;
    /**
     * Seconds left on the code button; reset to SEND_VERIFYCODE_MAX_COUNT before each code request
     * and counted down by mHandler.
     */
    private int currentSendVerifyCodeCount;
    /**
     * Null when the intent carries no ItemConfig; then every row stays visible and name, ID and
     * card number are required. Otherwise, per field, "0" hides the row, "2" makes it required,
     * and any other value shows it as optional.
     */
    private OrderAuthItemConfigDto itemConfigDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        itemConfigDto = (OrderAuthItemConfigDto) getIntent().getSerializableExtra("ItemConfig");
        initActionBar();
        setTitle(getString(R.string.string_bind_card));
        if (itemConfigDto != null) {
            // TextUtils.equals is null-safe, so a null setting compares unequal to "0" and keeps
            // the row visible.
            findViewById(R.id.rl_real_name).setVisibility(TextUtils.equals(itemConfigDto.getRealName(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_id_card).setVisibility(TextUtils.equals(itemConfigDto.getIDcard(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_bank_code).setVisibility(TextUtils.equals(itemConfigDto.getBankCode(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_bank_name).setVisibility(TextUtils.equals(itemConfigDto.getBankName(), "0") ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_bank_phone).setVisibility(TextUtils.equals(itemConfigDto.getBankPhone(), "0") ? View.GONE : View.VISIBLE);
        }
        findViewById(R.id.activity_bind_card_submit).setOnClickListener(this);
        findViewById(R.id.activity_bind_card_support_bank).setOnClickListener(this);
        etBank = (EditText) findViewById(R.id.activity_bind_card_bank);
        etCardNumber = (EditText) findViewById(R.id.activity_bind_card_card_number);
        // Added before the GET_BIND_CARD reply arrives, so the setText calls in getBindCardInfo
        // also run the bank lookup.
        etCardNumber.addTextChangedListener(textWatcher);
        etName = (EditText) findViewById(R.id.activity_bind_card_name);
        etIdentityNumber = (EditText) findViewById(R.id.activity_bind_card_identity_number);
        etPhone = (EditText) findViewById(R.id.activity_bind_card_phone);
        etVerifyCode = (EditText) findViewById(R.id.input_code);
        mVerifyCodeBtn = (TextView) findViewById(R.id.btn_verify_code);
        mVerifyCodeBtn.setOnClickListener(new OnViewDelayClickListener(this));
        findViewById(R.id.activity_bind_card_verify_line).setVisibility(View.GONE);
        findViewById(R.id.rl_verify_code).setVisibility(View.GONE);
        onPostHttp(HttpConstants.RequestCode.GET_BIND_CARD);
    }

    /**
     * 卡号输入满6位后，根据卡号识别银行名称
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The lookup runs from the sixth character on and on every later change; for example
            // "62220" does nothing, while typing a sixth digit sets etBank. Shortening below six
            // leaves etBank as it was.
            if (s.length() >= 6) {
                bankName = BankUtils.getName(s.toString());
                if (TextUtils.isEmpty(bankName)) {
                    etBank.setText(getString(R.string.string_not_support_card));
                } else {
                    etBank.setText(bankName);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Applies the GET_BIND_CARD JSON to the form. optString yields "" for a missing key and the
     * text "null" for a JSON null, so each value is treated as absent in both cases.
     */
    private void getBindCardInfo(JSONObject response) {
        String name = response.optString("name");
        String idCard = response.optString("idCard");
        String cardNo = response.optString("cardNo");
        String bankName = response.optString("bankName");
        String phone = response.optString("phone");
        // Only the exact string "1" turns the code step on; a missing key or any other value
        // leaves it off.
        isNeedVerifyCode = TextUtils.equals("1", response.optString("isNeedBingCardCode"));
        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            etName.setEnabled(true);
        } else {
            // A name known to the server is filled and locked so the user cannot change it; the ID
            // number below follows the same rule.
            etName.setText(name);
            etName.setEnabled(false);
        }
        if (TextUtils.isEmpty(idCard) || "null".equals(idCard)) {
            etIdentityNumber.setEnabled(true);
        } else {
            etIdentityNumber.setText(idCard);
            etIdentityNumber.setEnabled(false);
        }
        if (TextUtils.isEmpty(getIntent().getStringExtra(FROM_MINE))) {
            if (!TextUtils.isEmpty(cardNo) && !"null".equals(cardNo)) {
                // This setText fires textWatcher, which may write a looked-up name into etBank;
                // the server's bankName below then overwrites it when present.
                etCardNumber.setText(cardNo);
            }
            if (!TextUtils.isEmpty(bankName) && !"null".equals(bankName)) {
                etBank.setText(bankName);
            }
            if (!TextUtils.isEmpty(phone) && !"null".equals(phone)) {
                etPhone.setText(phone);
            }
        } else {
            // With the FROM_MINE extra, these three fields are cleared even when the server sent
            // values.
            etCardNumber.setText("");
            etBank.setText("");
            etPhone.setText("");
        }
        if (isNeedVerifyCode) {
            findViewById(R.id.rl_verify_code).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_bind_card_verify_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.activity_bind_card_verify_line).setVisibility(View.GONE);
            findViewById(R.id.rl_verify_code).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDialogClick(String clickString) {
        super.onDialogClick(clickString);
        // Finishes for whatever clickString the base class passes, so any dialog button it reports
        // closes the screen.
        finish();
    }

    /**
     * 校验用户数据，完成后发送请求
     */
    private void bindCard() {
        // isEditComplete shows its own toast on failure, so nothing more is needed here.
        if (isEditComplete()) {
            // The code is demanded only when the server set the flag; an empty code then blocks
            // the request with a toast.
            if (isNeedVerifyCode && TextUtils.isEmpty(UIUtils.getString(etVerifyCode.getText()))) {
                showToast(getString(R.string.add_card_activity_toast_input_sms_null));
            } else {
                MobclickAgent.onEvent(this, ClickEventName.ACTION_AUTH_BANK_CARD_SUBMIT);
                Map<String, String> params = new HashMap<>();
                params.put("productId", CacheManager.getCache().getCurrentOrderProductId());
                params.put("name", UIUtils.getString(etName.getText()));
                params.put("idCard", UIUtils.getString(etIdentityNumber.getText()));
                params.put("cardNo", UIUtils.getString(etCardNumber.getText()));
                params.put("phone", UIUtils.getString(etPhone.getText()));
                if (isNeedVerifyCode) {
                    params.put("verifyCode", UIUtils.getString(etVerifyCode.getText()));
                }
                // Phone and card number are sent without format checks; the reply lands in
                // onResponse with BIND_CARD.
                onPostHttp(HttpConstants.RequestCode.BIND_CARD, params);
            }
        }
    }

    @Override
    protected void onClickLeft() {
        // Without the FROM_MINE extra the back button asks for confirmation; the dialog's click
        // reaches onDialogClick, which finishes.
        if (TextUtils.isEmpty(getIntent().getStringExtra(FROM_MINE))) {
            showDialogMulti(getString(R.string.string_tip), getString(R.string.string_tip_content), getString(R.string.string_sure), getString(R.string.string_cancel));
        } else {
            finish();
        }
    }

    @Override
    public <T> void onResponse(int requestId, T response) {
        super.onResponse(requestId, response);
        // A BIND_CARD reply closes the screen without reading its body; the early return skips the
        // GET_BIND_CARD branch.
        if (HttpConstants.RequestCode.BIND_CARD == requestId) {
            finish();
            return;
        }
        if (HttpConstants.RequestCode.GET_BIND_CARD == requestId) {
            // The GET_BIND_CARD body is cast to String; an empty body or malformed JSON leaves the
            // form as onCreate built it, with the parse error only logged.
            if (!TextUtils.isEmpty((String) response)) {
                try {
                    getBindCardInfo(new JSONObject((String) response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_bind_card_submit:
                bindCard();
                break;
            case R.id.activity_bind_card_support_bank:
                Intent intent_web = new Intent(this, WebViewActivity.class);
                intent_web.putExtra(WebViewActivity.WEB_TITLE_KEY, getString(R.string.string_support_bank_list));
                intent_web.putExtra(WebViewActivity.WEB_TYPE_KEY,WebViewActivity.TYPE_SUPPORT_BANK);
                startActivity(intent_web);
                break;
            case R.id.btn_verify_code:
                requestVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the form, then the phone for emptiness and format, then posts name, phone, ID and
     * card number. On success the first tick fires after one second: ticks show 60 down to 1, and
     * the 61st, about 61 seconds in, re-enables the button. On failure no tick is posted, so the
     * button is left as it was.
     */
    public void requestVerifyCode() {
        if (isEditComplete()) {
            String mobile = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                showToast(getString(R.string.login_dynamic_check_format_null));
            } else if (!EnvironmentUtil.isMobile(mobile)) {
                showToast(getString(R.string.login_dynamic_check_format_fail));
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("name", UIUtils.getString(etName.getText()));
                params.put("phone", mobile);
                params.put("idCard", UIUtils.getString(etIdentityNumber.getText()));
                params.put("cardNo", UIUtils.getString(etCardNumber.getText()));
                showLoadingDialog();
                // The counter is reset before the request, so a failed request leaves it at 60
                // without starting a countdown.
                currentSendVerifyCodeCount = SEND_VERIFYCODE_MAX_COUNT;
                HttpUtils.postAsyncWithParamMap(HttpConstants.URL_GET_BIND_CARD_VERIFY_CODE, params, new OkhttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        showToast(getString(R.string.login_dynamic_send_verify_code_success));
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        dismissLoadingDialog();
                    }
                });
            }
        }
    }

    /**
     * Checks name, ID number and card number in that order and stops at the first failure with one
     * toast. An empty field fails when itemConfigDto is null or its setting is "2"; a filled ID
     * number must also pass checkIdentityCard whatever its setting. Phone and verify code are not
     * checked here.
     */
    private boolean isEditComplete() {
        if (TextUtils.isEmpty(etName.getText())) {
            if (itemConfigDto != null && TextUtils.equals(itemConfigDto.getRealName(), "2")) {
                showToast(getString(R.string.string_not_null_name));
                return false;
            }
            if (itemConfigDto == null) {
                showToast(getString(R.string.string_not_null_name));
                return false;
            }
        }
        if (TextUtils.isEmpty(etIdentityNumber.getText())) {
            if (itemConfigDto != null && TextUtils.equals(itemConfigDto.getIDcard(), "2")) {
                showToast(getString(R.string.string_not_null_id));
                return false;
            }
            if (itemConfigDto == null) {
                showToast(getString(R.string.string_not_null_id));
                return false;
            }
        } else {
            // Format is checked on any non-empty ID, so an optional ID still cannot be sent
            // malformed.
            if (!CommonUtils.checkIdentityCard(etIdentityNumber.getText().toString().trim())) {
                showToast(getString(R.string.string_error_id_card));
                return false;
            }
        }
        if (TextUtils.isEmpty(etCardNumber.getText())) {
            if (itemConfigDto != null && TextUtils.equals(itemConfigDto.getBankCode(), "2")) {
                showToast(getString(R.string.string_not_null_card));
                return false;
            }
            if (itemConfigDto == null) {
                showToast(getString(R.string.string_not_null_card));
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown tick, so it no longer runs for the closed screen.
        mHandler.removeMessages(1);
    }

    // 验证码按钮倒计时，每秒刷新一次
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // At zero the button is restored and no further tick is posted, ending the loop.
                if (currentSendVerifyCodeCount <= 0) {
                    mVerifyCodeBtn.setClickable(true);
                    mVerifyCodeBtn.setSelected(false);
                    mVerifyCodeBtn.setText(R.string.login_dynamic_verify_code);
                } else {
                    mVerifyCodeBtn.setClickable(false);
                    mVerifyCodeBtn.setSelected(true);
                    // Shows the current count, then decrements and schedules the next tick one
                    // second later; while counting the button is unclickable and drawn selected.
                    String text = String.format(getString(R.string.add_card_verify_code_wait_notice), currentSendVerifyCodeCount + "");
                    mVerifyCodeBtn.setText(text);
                    currentSendVerifyCodeCount--;
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };
}
