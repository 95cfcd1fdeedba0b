/*
 * Base class for the app's activities. It provides a title bar, a loading dialog, one shared
 * multi-type CommonDialog, analytics hooks, permission callbacks and HTTP requests routed through
 * a BaseActivityPresenter. Each HTTP helper converts its arguments to a JSONObject, shows the
 * loading dialog and hands off to the presenter. Results come back through onResponse or
 * onFailure, and both dismiss the loading dialog. onFailure maps error codes to toasts or to a
 * forced logout followed by the login screen. A local receiver, registered in onCreate and removed
 * in onDestroy, lets a GO_LOGIN broadcast trigger that logout in the current activity.
 */
package com.mivevan.debit.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.valvovik.lib.ui.dialog.SelfDialog;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.login.LoginActivity;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.Logger;
import com.mivevan.debit.util.UIUtils;
import com.mivevan.debit.widget.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description:<Activity基类>
 */
public class BaseActivity extends AppCompatActivity
        implements IBaseActivity.IBaseActivityView, View.OnClickListener, OnBaseListener,
        EasyPermissions.PermissionCallbacks {


    /**
     * Request code passed when onFailure opens LoginActivity.
     */
    private static final int REQUEST_CODE_LOGIN = 100;
    /**
     * Receiver for in-app ACTIVITY broadcasts. It is created in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mReceiver;

    /**
     * 中间的标题
     */
    private TextView tvTitle;
    /**
     * 右边的标题
     */
    private TextView tvRight;
    /**
     * 左边的标题
     */
    private TextView tvLeft;
    /**
     * actionbar
     */
    private View actionBar;

    private IBaseActivity.IBaseActivityPresenter baseActivityPresenter;
    private CommonDialog dialog;
    private SelfDialog mLoadingDialog;

    /**
     * Dims or restores the whole window through its alpha attribute, where 0 is fully transparent
     * and 1 is opaque.
     */
    @Override
    public void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Toggles the selected state of the right title view. It does nothing when the layout has no
     * such view.
     */
    @Override
    public void showRightPoint(boolean selected) {
        if (tvRight != null) {
            tvRight.setSelected(selected);
        }
    }

    /**
     * Dismisses any loading dialog that is showing, then builds the dialog once and reuses it.
     * Back and outside touches cannot cancel it, so only dismissLoadingDialog closes it;
     * onResponse, onFailure and onDestroy call that. Exceptions from show and dismiss are
     * swallowed.
     */
    protected void showLoadingDialog() {
        dismissLoadingDialog();
        if (mLoadingDialog == null) {
            mLoadingDialog = new SelfDialog(this);
            View view = View.inflate(this, R.layout.dialog_rotate_loading, null);
            mLoadingDialog.setContentView(view);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        try {
            mLoadingDialog.show();
        } catch (Exception e) {
        }
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Back is routed through onClickLeft, so a subclass that overrides it also changes back-button
     * behaviour. The default just finishes.
     */
    @Override
    public void onBackPressed() {
        onClickLeft();
    }

    /**
     * The title bar views are looked up only after the layout is inflated. They stay null when the
     * layout lacks them, and the show and hide helpers check for that.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        initContentView();
        initActionBar();

        // On KitKat and later the status bar becomes translucent, the decor view fits system
        // windows, and the title bar's status-bar spacer is shown.
        if (isTranslucentStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setFitsSystemWindows(true);
            if (actionBar != null) {
                actionBar.findViewById(R.id.action_bar_status_bar).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Subclasses return false to keep an opaque status bar.
     */
    public boolean isTranslucentStatus() {
        return true;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any request can be made. The request helpers check it
        // for null because onDestroy clears it.
        baseActivityPresenter = new BaseActivityPresenter(this);
        // Each activity instance registers its own receiver, so one GO_LOGIN broadcast reaches
        // every live activity. Only the activity that is Global's current activity, and whose
        // simple class name differs from LoginActivity's, acts on it.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String type = intent.getStringExtra(IntentConstant.KEY_TYPE);
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case IntentConstant.Type.GO_LOGIN:
                            if (Global.getCurrentActivity() != null) {
                                if (Global.getCurrentActivity() == BaseActivity.this &&
                                        !BaseActivity.this.getClass().getSimpleName().equals(LoginActivity.class.getSimpleName())) {
                                    // Reuses the not-logged-in branch of onFailure, which clears
                                    // the token and opens LoginActivity.
                                    onFailure(HttpConstants.CODE_ERROR_UNLONGIN, "");
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentConstant.Action.ACTIVITY);
        // Global's broadcast manager must be set before any activity is created, or this throws
        // NullPointerException.
        Global.getLocalBroadcastManager().registerReceiver(mReceiver, filter);
    }

    /**
     * Hook that setContentView runs after inflation and before the title bar lookup. It is empty
     * by default.
     */
    protected void initContentView() {
    }

    protected
    @LayoutRes
    int getContentViewId() {
        return 0;
    }

    /**
     * Click listeners are set only on the left and right views, and onClick sends their clicks to
     * onClickLeft and onClickRight.
     */
    protected void initActionBar() {
        actionBar = findViewById(R.id.home_title_bar);
        tvTitle = findViewById(R.id.action_bar_common_title);
        tvRight = findViewById(R.id.action_bar_common_right);
        tvLeft = findViewById(R.id.action_bar_common_left);
        if (tvRight != null) {
            tvRight.setOnClickListener(this);
        }
        if (tvLeft != null) {
            tvLeft.setOnClickListener(this);
        }
    }

    /**
     * One CommonDialog is created lazily and reused for every type, so each call resets data,
     * type, title and button texts. Content is replaced only when non-empty, so earlier content
     * can stay visible after a call that passes null or empty. Clicks reach onDialogClick.
     */
    protected void showCommonDialog(String title, String content, String confirmText, String cancelText, String[] data, int type) {
        if (dialog == null) {
            dialog = new CommonDialog(this, new CommonDialog.OnCommonDialogListener() {
                @Override
                public void onCommonDialogClick(String text) {
                    onDialogClick(text);
                }
            });
        }
        dialog.setData(data);
        dialog.setType(type);
        dialog.setTitle(title);
        if (!TextUtils.isEmpty(content)) {
            dialog.setContent(content);
        }
        dialog.setConfirmText(confirmText);
        dialog.setCancelText(cancelText);
        dialog.show();
    }

    @Override
    public void showDialogTime(int minutes) {
        // Converts minutes to seconds for the countdown; 5 minutes becomes 300.
        showDialogSpecial(minutes * 60);
    }

    protected void showDialogRepaymentDetail(String amoutDay, String amoutLeave, String amoutBill,
                                             String amoutFee, String amoutTotal) {
        showCommonDialog(null, null, getString(R.string.string_know), null, null, CommonDialog.TYPE_REPAYMENT_DETAIL);
        // The shared dialog already exists here because showCommonDialog has just created or
        // reused it. The same holds for the other setters that follow a showCommonDialog call.
        dialog.setRepaymentDetail(amoutDay, amoutLeave, amoutBill, amoutFee, amoutTotal);
    }

    /**
     * 展期还款计划
     */
    protected void showDialogExtensionRepayment(String amoutBill, String amoutFee) {
        showCommonDialog(null, null, getString(R.string.string_know), null, null, CommonDialog.TYPE_EXTENSION_REPAYMENT);
        dialog.setExtensionRepayment(amoutBill, amoutFee);
    }
    /**
     * 展期还款计划 - 说明
     */
    protected void showDialogExtensionAbout(String helpUrl) {
        // The help URL travels in the content slot. With a null or empty URL the previous content
        // is kept.
        showCommonDialog(null, helpUrl, null, null, null, CommonDialog.TYPE_EXTENSION_ABOUT);

    }

    /**
     * 展期还款计划 - 确定
     */
    protected void showDialogExtension(String day, String date, String cost, String amount) {
        showCommonDialog(null, null, getString(R.string.string_know), null, null, CommonDialog.TYPE_EXTENSION);
        dialog.setExtension(day, date, cost, amount);
    }
    /**
     * 借款确定弹框
     */
    protected void showDialogLoan(String loanAmount, String loanRate, String loanDay, String loanUseDay) {
        showCommonDialog(null, null, getString(R.string.string_sure), null, null, CommonDialog.TYPE_LOAN);
        dialog.setLoan(loanAmount, loanRate, loanDay, loanUseDay);
    }
    /**
     * 优惠券
     */
    protected void showDialogMallCoupon(String couponRate, String couponTime) {
        showCommonDialog(null, null, getString(R.string.string_sure), null, null, CommonDialog.TYPE_MALL_COUPON);
        dialog.setMallCoupon(couponRate, couponTime);
    }


    /**
     * 倒计时弹框
     *
     * @param time 倒计时
     */
    protected void showDialogSpecial(int time) {
        // time is in seconds when it comes from showDialogTime.
        showCommonDialog(null, null, getString(R.string.string_take_money), null, null, CommonDialog.TYPE_SPECIAL);
        dialog.setTimeCount(time);
    }

    /**
     * 语音弹框
     */
    protected void showDialogVoice() {
        showCommonDialog(null, null, getString(R.string.string_confirm), getString(R.string.string_cancel), null, CommonDialog.TYPE_VOICE);
    }

    protected void showDialogMultiContent(String title, String content, String sure) {
        showCommonDialog(title, content, sure, null, null, CommonDialog.TYPE_MULTI_CONTENT);
    }


    protected void showDialogSingle(String title, String content, String sure) {
        showCommonDialog(title, content, sure, null, null, CommonDialog.TYPE_SINGLE);
    }

    protected void showDialogMulti(String title, String content, String sure, String cance) {
        showCommonDialog(title, content, sure, cance, null, CommonDialog.TYPE_MULTI);
    }

    protected void showDialogArray(String[] array) {
        showCommonDialog(null, null, null, null, array, CommonDialog.TYPE_ARRAY);
    }

    /**
     * By default a click only closes the dialog. Subclasses override this to act on the clicked
     * text.
     */
    protected void onDialogClick(String text) {
        dismissDialog();
    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void setRightText(String title) {
        if (tvRight != null) {
            tvRight.setText(title);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    protected void hideActionBar() {
        if (actionBar != null) {
            actionBar.setVisibility(View.GONE);
        }
    }

    protected void showActionBar() {
        if (actionBar != null) {
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLeft() {
        if (tvLeft != null) {
            tvLeft.setVisibility(View.GONE);
        }
    }

    protected void hideRight() {
        if (tvRight != null) {
            tvRight.setVisibility(View.GONE);
        }
    }

    protected void showRight() {
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    protected void onClickRight() {

    }

    protected void onClickLeft() {
        finish();
    }


    @Override
    public void changeIndex(int index) {

    }


    @Override
    public void onPostHttpWithOrder(int requestCode) {
        // Sends a POST whose only field is the cached current order id, under orderId.
        Map param = new HashMap<>();
        param.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(requestCode, param);
    }

    @Override
    public void onPostHttpWithOrder(int requestCode, Map record) {
        // A null map is replaced with a new one, and an existing orderId key is overwritten by the
        // cached value.
        if (record == null) {
            record = new HashMap();
        }
        record.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(requestCode, record);
    }

    @Override
    public void onPostHttpWithOrder(int requestCode, JSONObject record) {
        if (record == null) {
            record = new JSONObject();
        }
        // If put throws JSONException, the request is not sent.
        try {
            record.put("orderId", CacheManager.getCache().getCurrentOrderId());
            onPostHttp(requestCode, record);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onGetHttp(int requestCode) {
        onGetHttp(requestCode, new JSONObject());
    }

    /**
     * The Map variants copy the map into a JSONObject, so every request kind ends in its
     * JSONObject overload.
     */
    @Override
    public void onGetHttp(int requestCode, Map record) {
        onGetHttp(requestCode, new JSONObject(record));
    }

    @Override
    public void onGetHttp(int requestCode, JSONObject record) {
        // Requests made after onDestroy are dropped without notice, because the presenter is null
        // by then.
        if (baseActivityPresenter != null) {
            showLoadingDialog();
            baseActivityPresenter.onGetHttp(requestCode, record);
        }
    }

    @Override
    public void onBodyHttp(int requestCode) {
        onBodyHttp(requestCode, new JSONObject());
    }

    @Override
    public void onBodyHttp(int requestCode, Map record) {
        onBodyHttp(requestCode, new JSONObject(record));
    }

    @Override
    public void onBodyHttp(int requestCode, JSONObject record) {
        if (baseActivityPresenter != null) {
            showLoadingDialog();
            baseActivityPresenter.onBodyHttp(requestCode, record);
        }
    }

    @Override
    public void onPostHttp(int requestCode) {
        onPostHttp(requestCode, new JSONObject());
    }

    @Override
    public void onPostHttp(int requestCode, Map record) {
        onPostHttp(requestCode, new JSONObject(record));
    }

    @Override
    public void onPostHttp(int requestCode, JSONObject record) {
        if (baseActivityPresenter != null) {
            showLoadingDialog();
            baseActivityPresenter.onPostHttp(requestCode, record);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        dismissLoadingDialog();
        Logger.i("errorCode = " + errorCode + "errorMsg = " + errorMsg);
        // Switching on a String throws NullPointerException when errorCode is null. Timeouts and
        // 404 or 500 show fixed messages. Not-logged-in and 410 log out and open LoginActivity for
        // a result. 1019 and 1505 show nothing, and any other code shows the server's message.
        switch (errorCode) {
            case HttpConstants.CODE_ERROR_HTTP:
                showToast(getString(R.string.string_net_work_time_out));
                break;
            case HttpConstants.CODE_ERROR_404:
            case HttpConstants.CODE_ERROR_500:
                showToast(getString(R.string.string_server_exception));
                break;
            case HttpConstants.CODE_ERROR_UNLONGIN:
            case HttpConstants.CODE_ERROR_410:

                Global.exit();
                startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
                break;
            case HttpConstants.CODE_ERROR_1019:
            case HttpConstants.CODE_ERROR_1505:
                break;
            default:
                showToast(errorMsg);
                break;
        }
    }

    /**
     * The default only closes the loading dialog. Subclasses call super first and then handle the
     * result.
     */
    @Override
    public <T> void onResponse(int requestCode, T result) {
        dismissLoadingDialog();

    }


    /**
     * Dispatches by view id. In this class only the title bar's left and right views have this
     * listener set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_common_left:
                onClickLeft();
                break;
            case R.id.action_bar_common_right:
                onClickRight();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this activity as current on each resume. The GO_LOGIN receiver and
        // Global.getPackageName rely on that.
        Global.setCurrentActivity(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the current activity only if it is this one, so an activity that resumed in the
        // meantime stays current.
        if (Global.getCurrentActivity() == this) {
            Global.setCurrentActivity(null);
        }
        Global.getLocalBroadcastManager().unregisterReceiver(mReceiver);
        // The presenter is released and set to null, so request helpers called later do nothing.
        baseActivityPresenter.onDestroy();
        baseActivityPresenter = null;
        dismissLoadingDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 统计事件
     */
    public void onMobClick(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    public void showToast(final CharSequence msg) {
        // Posts to the UI thread so that background callbacks can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards permission results to EasyPermissions, which calls back this activity's
        // onPermissionsGranted or onPermissionsDenied; both are empty here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
