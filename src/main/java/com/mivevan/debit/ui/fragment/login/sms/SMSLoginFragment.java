/*
 * Runs the SMS login screen: onCreateView builds a fresh Data and Presenter, wires the inputs and
 * loads an image captcha, and user actions go to the Presenter with the text of the fields. The
 * screen is redrawn from Data in onRefreshView. It turns Data's flags into the loading dialog, the
 * clear button, the countdown on the verify-code button and toasts. Once a user token exists, it
 * closes the activity with RESULT_OK. The captcha is fetched directly with OkHttp and sends the
 * session cookie held in Global, which a JSESSIONID cookie from the response replaces.
 */
package com.mivevan.debit.ui.fragment.login.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.callback.OnViewDelayClickListener;
import com.mivevan.debit.constant.ClickEventName;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.web.WebActivity;
import com.mivevan.debit.ui.fragment.login.LoginFragment;
import com.mivevan.debit.util.EnvironmentUtil;
import com.mivevan.debit.util.UIUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SMSLoginFragment extends LoginFragment {
    private EditText mMobileEditext;

    private EditText mCodeEditext;

    private EditText etImageCode;

    private CheckBox mAgreeementCheckBox;

    private TextView mVerifyCodeBtn;

    private ImageView mClearMobileBtn;

    private Presenter mPresenter;

    private Data mLoginData;

    private EditText etPassword;

    private ImageView ivImageCode;


    /**
     * Bound to the main looper so OkHttp callbacks, which arrive off the UI thread, can post their
     * view updates back to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True between onAttach and onDetach. onRefreshView does nothing outside that window, because
     * it calls getActivity and getString, which need an attached host.
     */
    private boolean isAttach = false;

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new Presenter is made in each onCreateView, so the one for the view being torn down is
        // released here.
        mPresenter.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
    }

    @Override
    public void onRefreshView() {
        if (isAttach) {
            // The flag is cleared first, so later refreshes don't fetch again until Data raises it
            // again.
            if (mLoginData.isRefreshImageCode()) {
                mLoginData.setRefreshImageCode(false);
                getImageCode();
            }

            // While a code is being sent, the loading dialog is left as it is, whichever way
            // isShowLoading points.
            if (mLoginData.isShowLoading()) {
                if (!mLoginData.isSendingCode()) {
                    showLoadingDialog();
                }
            } else {
                if (!mLoginData.isSendingCode()) {
                    dismissLoadingDialog();
                }
            }

            if (mLoginData.isShowClearMobileBtn()) {
                mClearMobileBtn.setVisibility(View.VISIBLE);
            } else {
                mClearMobileBtn.setVisibility(View.GONE);
            }
            // A positive count means a countdown is running: the button is locked, marked selected
            // and shows the count, e.g. 42 fills the wait text with "42". At zero or below it
            // unlocks and shows the plain label.
            if (mLoginData.getCurrentSendVerifyCodeCount() <= 0) {
                mVerifyCodeBtn.setClickable(true);
                mVerifyCodeBtn.setSelected(false);
                mVerifyCodeBtn.setText(R.string.login_dynamic_verify_code);
            } else {
                mVerifyCodeBtn.setClickable(false);
                mVerifyCodeBtn.setSelected(true);
                String text = String.format(getString(R.string.login_dynamic_verify_code_wait_notice), "" + mLoginData.getCurrentSendVerifyCodeCount());
                mVerifyCodeBtn.setText(text);
            }
            // A toast is shown once and then cleared, so the next refresh doesn't repeat it.
            if (!TextUtils.isEmpty(mLoginData.getToast())) {
                showToast(mLoginData.getToast());
                mLoginData.setToast(null);
            }
            // A stored user token is taken as a finished login, so the host activity gets
            // RESULT_OK and is closed.
            if (!TextUtils.isEmpty(Global.getUserToken())) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    @Override
    public void login() {
        Global.initDeviceId(getActivity());
        ((BaseActivity) getActivity()).onMobClick(ClickEventName.ACTION_ZHUCE);
        // Mobile and code are passed as typed, the password trimmed by UIUtils.getString, together
        // with the channel name.
        mPresenter.login(mMobileEditext.getText().toString(),
                mCodeEditext.getText().toString(),
                EnvironmentUtil.getChannelName(getActivity()),
                UIUtils.getString(etPassword.getText()));
    }

    @Override
    public void onClick(View view) {
        // Ids arrive both directly and through OnViewDelayClickListener, which wraps this fragment
        // for the verify-code and login buttons.
        switch (view.getId()) {
            case R.id.fragment_login_dynamic_image_code:
                getImageCode();
                break;
            case R.id.btn_verify_code:
                // The typed image captcha text is sent along with the mobile for the verify-code
                // request.
                mPresenter.requestVerifyCode(mMobileEditext.getText().toString(), etImageCode.getText().toString());
                break;
            case R.id.btn_dynamic_login:
                // The login button goes through requestLoginPermissions rather than calling login
                // directly.
                requestLoginPermissions();
                break;
            case R.id.btn_check_agreement:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra(IntentConstant.KEY_TITLE, getString(R.string.activity_title_water_agreement));
                intent.putExtra(IntentConstant.KEY_URL, HttpConstants.H5.URL_REGISTER_AGREEMENT);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // Loads the image captcha and shows it in ivImageCode
    private void getImageCode() {

        // A separate client with 10-second connect, write and read timeouts is built for each
        // captcha fetch.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        // A POST with an empty body that sends the cookie from Global, so the server sees the
        // current session.
        Request request = new Request.Builder()
                .url(HttpConstants.URL_BASE + HttpConstants.User.URL_GET_IMAGE_CODE)
                .addHeader("Cookie", Global.getCookie())
                .post(RequestBody.create(HttpConstants.MEDIA_TYPE, ""))
                .build();
        Call call = builder.build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Tapping the image loads it again.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast("图形验证码加载失败，请点击图片重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on OkHttp's worker thread. Only the byte array and the header value cross
                // to the main thread.
                final byte[] data = response.body().bytes();
                // The captcha text belongs to the session the server answers with, so a new one is kept.
                final String cookie = response.header("Set-Cookie");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a Set-Cookie containing JSESSIONID replaces the stored cookie.
                        // Otherwise the old one stays.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Data and Presenter are created before any listener below can fire, since the listeners
        // use them.
        mLoginData = new Data();
        mPresenter = new Presenter(mLoginData, this);
        View layout = inflater.inflate(R.layout.fragment_login_dynamic, null);
        etImageCode = (EditText) layout.findViewById(R.id.fragment_login_dynamic_image_code_value);
        etPassword = (EditText) layout.findViewById(R.id.fragment_login_dynamic_password);
        ivImageCode = (ImageView) layout.findViewById(R.id.fragment_login_dynamic_image_code);
        // Tapping the image goes to onClick, which fetches a new captcha.
        ivImageCode.setOnClickListener(this);
        // The first captcha is requested here. Its callback sets ivImageCode, which is already
        // bound above.
        getImageCode();
        mClearMobileBtn = (ImageView) layout.findViewById(R.id.btn_clear_mobile);
        mClearMobileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMobileEditext.setText("");
            }
        });
        mVerifyCodeBtn = (TextView) layout.findViewById(R.id.btn_verify_code);
        mVerifyCodeBtn.setOnClickListener(new OnViewDelayClickListener(this));
        layout.findViewById(R.id.btn_dynamic_login).setOnClickListener(new OnViewDelayClickListener(this));
        mCodeEditext = (EditText) layout.findViewById(R.id.input_code);
        mMobileEditext = (EditText) layout.findViewById(R.id.input_mobile);
        layout.findViewById(R.id.btn_check_agreement).setOnClickListener(this);
        mAgreeementCheckBox = (CheckBox) layout.findViewById(R.id.btn_agreement);
        mAgreeementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The agreement state is kept in Data. Nothing in this class reads it back.
                mLoginData.setCheckedAgreement(isChecked);
            }
        });
        mMobileEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the phone to LoginFragment and lets the Presenter react to the
                // new text.
                setPhone(s.toString());
                mPresenter.editMobileText(s.toString());
            }
        });
        // After the watcher, so a phone carried over from the other tab also reaches the new Data.
        setPhoneEdittext(mMobileEditext);
        return layout;
    }
}
