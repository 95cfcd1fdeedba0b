/*
 * Password reset screen. The user loads an image captcha, asks for an SMS code with the phone
 * number and the captcha text, then submits the phone, SMS code and new password. Loading the
 * captcha also stores any new JSESSIONID cookie in Global. After a code is sent, a self-reposting
 * Runnable keeps the code button disabled for the countdown, and a failed SMS request fetches a
 * fresh captcha. A successful reset returns the phone number to the caller as RESULT_OK and closes
 * the screen.
 */
package com.mivevan.debit.ui.activity.login;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.constant.ClickEventName;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.VerifyCodeRequest;
import com.mivevan.debit.util.EnvironmentUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etImageCode;
    private ImageView ivImageCode;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvCode;
    private TextView tvSubmit;

    private static final int MIN = 1;
    /**
     * Countdown length in seconds after an SMS code is sent.
     */
    private static final int MAX = 60;
    /**
     * Seconds left in the countdown; 0 means the code button is idle and clickable.
     */
    private int current = 0;
    /**
     * Created during field initialisation on the main thread, so the runnable runs there and may
     * touch views.
     */
    private Handler handler = new Handler();
    /**
     * After a send, current is 60. Each tick reposts itself, decrements and shows the new value,
     * so the button reads 59 down to 0. The next tick then sees 0 and restores the button, about
     * 61 seconds in all.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (current > 0 && current <= MAX) {
                // The next tick is scheduled before the decrement, so the tick that finds 0 still
                // runs and resets the button.
                handler.postDelayed(runnable, 1000);
                current--;
                tvCode.setClickable(false);
                tvCode.setSelected(true);
                String showMsg = String.format(getString(R.string.login_dynamic_verify_code_wait_notice), "" + current);
                tvCode.setText(showMsg);
            } else {
                // Also forces any value outside 1..60 back to the idle state.
                current = 0;
                tvCode.setClickable(true);
                tvCode.setSelected(false);
                tvCode.setText(R.string.login_dynamic_verify_code);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initActionBar();
        setTitle(getString(R.string.forget_password));

        etPhone = (EditText) findViewById(R.id.activity_forget_password_phone);
        etImageCode = (EditText) findViewById(R.id.activity_forget_password_image_code_value);
        ivImageCode = (ImageView) findViewById(R.id.activity_forget_password_image_code);
        etCode = (EditText) findViewById(R.id.activity_forget_password_code);
        tvCode = (TextView) findViewById(R.id.activity_forget_password_code_btn);
        etPassword = (EditText) findViewById(R.id.activity_forget_password_password);
        tvSubmit = (TextView) findViewById(R.id.activity_forget_password_submit);

        ivImageCode.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        // The captcha is requested straight away because the SMS request cannot be sent without
        // its text.
        getImageCode();
    }

    /**
     * Uses its own client with 10 s timeouts and posts an empty body with the stored cookie.
     * A failure keeps the previous image and asks the user to tap it to load again.
     */
    private void getImageCode() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS);

        // The cookie is sent so the server ties the new captcha to the current session.
        Request request = new Request.Builder()
                .url(HttpConstants.URL_BASE + HttpConstants.User.URL_GET_IMAGE_CODE)
                .addHeader("Cookie", Global.getCookie())
                .post(RequestBody.create(HttpConstants.MEDIA_TYPE, ""))
                .build();

        Call call = builder.build().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("图形验证码加载失败，请点击图片重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread; only the view and Global updates move to
                // the UI thread.
                final byte[] data = response.body().bytes();
                // The captcha text belongs to the session the server answers with, so a new one is kept.
                final String cookie = response.header("Set-Cookie");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a header containing JSESSIONID replaces the stored cookie; any
                        // other Set-Cookie is ignored.
                        if (!TextUtils.isEmpty(cookie) && cookie.contains("JSESSIONID")) {
                            Global.setCookie(cookie);
                        }
                        // An empty body leaves the previous image in place.
                        if (data.length > 0) {
                            ivImageCode.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks run in order: empty phone, phone format, empty SMS code, empty password. The image
     * captcha is not checked here; it is used only when sending the SMS.
     */
    private void submit() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            showToast(getString(R.string.login_dynamic_check_format_null));
            return;
        }
        if (!EnvironmentUtil.isMobile(etPhone.getText().toString())) {
            showToast(getString(R.string.login_dynamic_check_format_fail));
            return;
        }
        if (TextUtils.isEmpty(etCode.getText())) {
            showToast(getString(R.string.login_dynamic_check_code_format_fail));
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText())) {
            showToast(getString(R.string.login_normal_passwd_hint));
            return;
        }
        // The click event is logged only after every field check has passed.
        onMobClick(ClickEventName.ACTION_WANGJIMIMA);
        Map<String, String> params = new HashMap<>();
        params.put("phone", etPhone.getText().toString());
        params.put("code", etCode.getText().toString());
        params.put("password", etPassword.getText().toString());
        // Failures fall to OkhttpCallback's default onFailure, so the form stays open for another
        // try.
        HttpUtils.postAsync(HttpConstants.User.URL_FORGET_PASSWORD, params, new OkhttpCallback() {
            @Override
            public void onResponse(String data) {
                showToast(getString(R.string.reset_passwd_notice_reset_success));
                Intent intent = new Intent();
                // LoginActivity reads this extra to fill the phone field of its normal login form.
                intent.putExtra("phone", etPhone.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Checks an empty captcha before the phone format, so an empty captcha is reported first even
     * when the phone number is also malformed.
     */
    private void getCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showToast(getString(R.string.login_dynamic_check_format_null));
            return;
        }
        if (TextUtils.isEmpty(etImageCode.getText().toString())) {
            showToast(getString(R.string.hint_image_code));
            return;
        }
        if (!EnvironmentUtil.isMobile(etPhone.getText().toString())) {
            showToast(getString(R.string.login_dynamic_check_format_fail));
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new VerifyCodeRequest(etPhone.getText().toString(), etImageCode.getText().toString(), 2).toString());
        } catch (Exception e) {

        }
        if (jsonObject != null) {
            showLoadingDialog();
            HttpUtils.postAsyncWithParamJson(HttpConstants.User.URL_SEND_SMS_WITH_IMAGE_CODE, jsonObject,
                    new OkhttpCallback() {
                        @Override
                        public void onResponse(String data) {
                            dismissLoadingDialog();
                            showToast(getString(R.string.login_dynamic_send_verify_code_success));
                            // The countdown starts only after the server confirms the send.
                            current = MAX;
                            // Removing pending ticks first keeps repeated successes from running
                            // two countdowns at double speed.
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 1000);
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            super.onFailure(code, msg);
                            dismissLoadingDialog();
                            // After any failure a new captcha is fetched, so the user enters fresh
                            // text for the next try.
                            getImageCode();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_forget_password_image_code:
                getImageCode();
                break;
            case R.id.activity_forget_password_code_btn:
                getCode();
                break;
            case R.id.activity_forget_password_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick touches the views after the activity is destroyed.
        handler.removeCallbacks(runnable);
    }
}
