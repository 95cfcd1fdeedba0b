/*
 * Home screen that swaps three tab fragments (loan, order and personal centre) inside one
 * container as the RadioGroup selection changes. All three are created in onCreate, but only the
 * loan fragment is added then; the others are added on first selection and afterwards hidden and
 * shown. HTTP responses arrive in onResponse and reach a fragment only while it is visible. The
 * confirm-arrival dialog sets a flag that onDialogClick reads to decide whether to post the
 * confirmation request.
 */
package com.mivevan.debit.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.bean.IndexInfo;
import com.mivevan.debit.bean.UserInfo;
import com.mivevan.debit.constant.ClickEventName;
import com.mivevan.debit.home.loan.LoanFragment;
import com.mivevan.debit.home.mine.MineFragment;
import com.mivevan.debit.home.order.OrderFragment;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.util.CacheManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements IHome.IHomeView, RadioGroup.OnCheckedChangeListener {

    /**
     * Extra read in onNewIntent; the switch there acts only on GO_LOAN, so any other value,
     * GO_MINE included, leaves the current tab unchanged.
     */
    public static final String INTENT_TYPE = "intentType";
    public static final String GO_LOAN = "goLoan";
    public static final String GO_MINE = "goMine";

    private LoanFragment loanFragment;
    private OrderFragment orderFragment;
    private MineFragment mineFragment;

    private IHome.IHomePresenter homePresenter;
    private RadioGroup rg;

    /**
     * True only between showSureMoneyArriveDialog and the next dialog click, so the confirm
     * buttons of other dialogs post nothing.
     */
    private boolean isClickSureMoneyArrive;

    //不保存实例状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Checked first because switching on a null String throws NullPointerException; an empty
        // extra is skipped the same way.
        if (null != intent && !TextUtils.isEmpty(intent.getStringExtra(INTENT_TYPE))) {
            switch (intent.getStringExtra(INTENT_TYPE)) {
                case GO_LOAN:
                    // Checking the first radio button fires onCheckedChanged, which shows the loan
                    // fragment.
                    changeIndex(0);
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads loan data each time the activity starts, but only while the loan tab is showing.
        if (loanFragment.isVisible()) {
            loanFragment.loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the inflated layout already uses the reset configuration.
        setConfigToDefaults();

        setContentView(R.layout.activity_home);
        homePresenter = new HomePresenter(this);
        // Fragments are created once and reused; because all three are non-null, hideAll and
        // onResponse can test isAdded and isVisible without null checks.
        loanFragment = LoanFragment.newInstance("", "");
        orderFragment = OrderFragment.newInstance("", "");
        mineFragment = MineFragment.newInstance("", "");
        //默认添加主页
        getSupportFragmentManager().beginTransaction().add(R.id.activity_home_content, loanFragment).commit();

        rg = (RadioGroup) findViewById(R.id.activity_home_rg);
        // From here on, every checked change, including those made by changeIndex, goes through
        // onCheckedChanged.
        rg.setOnCheckedChangeListener(this);

        initActionBar();
        // Starts in the same state the loan case of onCheckedChanged sets: no action bar, right
        // item shown.
        hideActionBar();
        hideLeft();
        showRight();

        // Sent only when online; the reply is handled in the GET_USER_INFO case of onResponse.
        if (Global.isOnline()) {
            //请求用户信息
            onPostHttp(HttpConstants.RequestCode.GET_USER_INFO);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    public void changeIndex(int index) {
        super.changeIndex(index);
        // The guard keeps an index at or past the child count away from getChildAt, which returns
        // null there; index 1, for example, checks the order tab.
        if (rg.getChildCount() > index) {
            ((RadioButton) rg.getChildAt(index)).setChecked(true);
        }
    }

    @Override
    public void onResponse(int requestCode, Object result) {
        super.onResponse(requestCode, result);
        switch (requestCode) {
            case HttpConstants.RequestCode.GET_INDEX_INFO:
                // Dropped while the loan tab is hidden; the loan fragment fetches again through
                // loadData in onStart.
                if (result != null && result instanceof IndexInfo) {
                    if (loanFragment.isVisible()) {
                        loanFragment.handleIndexInfo((IndexInfo) result);
                    }
                }
                break;
            case HttpConstants.RequestCode.GET_USER_INFO:
                // Unlike the other cases, this result is the raw JSON string, parsed here with
                // Gson; when parsing yields null, nothing is cached.
                String resultString = (String) result;
                UserInfo userinfo = LibGsonUtil.str2Obj(resultString, UserInfo.class);
                if (userinfo != null) {
                    // An empty phone leaves the cached phone untouched, while the user info is
                    // saved in either case under the current token.
                    if (!TextUtils.isEmpty(userinfo.getPhoneNormal())) {
                        CacheManager.getCache().setPhone(userinfo.getPhoneNormal());
                    }
                    Global.saveUserInfo(Global.getUserToken(), userinfo);
                }
                break;
            case HttpConstants.RequestCode.GET_MERCHANT_ORDER:
                if (result != null && result instanceof List) {
                    if (loanFragment.isVisible()) {
                        loanFragment.handleMerchantOrderInfo((List) result);
                    }
                }
                break;
            case HttpConstants.RequestCode.SURE_MONEY_ARRIVE:
                // The confirmation reply is applied only if the order tab is showing.
                if (orderFragment.isVisible()) {
                    orderFragment.handleSureMoneyArrive();
                }
                break;
        }
    }

    /**
     * Returns an uncommitted transaction that hides every added fragment; callers chain show or
     * add and then commit once, so hiding and showing apply together. A fragment that was never
     * added is left out.
     */
    private FragmentTransaction hideAll() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (loanFragment.isAdded()) {
            fragmentTransaction.hide(loanFragment);
        }
        if (orderFragment.isAdded()) {
            fragmentTransaction.hide(orderFragment);
        }
        if (mineFragment.isAdded()) {
            fragmentTransaction.hide(mineFragment);
        }
        return fragmentTransaction;
    }

    private void showOrderTab() {
        showActionBar();
        hideRight();
        setTitle(getString(R.string.repayment));
        // Adds the order fragment on its first visit and only shows it afterwards, since adding an
        // already added fragment throws IllegalStateException.
        if (orderFragment.isAdded()) {
            hideAll().show(orderFragment).commit();
        } else {
            hideAll().add(R.id.activity_home_content, orderFragment)
                    .commit();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_home_loan: {
                hideActionBar();
                showRight();
                // Needs no isAdded check, because onCreate always adds the loan fragment.
                hideAll().show(loanFragment).commit();
                break;
            }
            case R.id.activity_home_order:
                showOrderTab();
                break;
            case R.id.activity_home_mine: {
                hideActionBar();
                // Reports the personal-centre click event before switching tabs.
                onMobClick(ClickEventName.ACTION_USER_CENTER);
                showRight();
                setTitle(getString(R.string.string_personal_center));
                if (mineFragment.isAdded()) {
                    hideAll().show(mineFragment).commit();
                } else {
                    hideAll().add(R.id.activity_home_content, mineFragment)
                            .commit();
                }
                break;
            }

            default:
                break;
        }

    }

    //设置全局字体不跟随系统变化而变化
    public void setConfigToDefaults() {
        Resources res = getResources();
        // A new Configuration starts from default values, font scale 1 included, and
        // updateConfiguration applies exactly those.
        Configuration config = new Configuration();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }


    /**
     * 显示 确认到帐窗口
     */
    public void showSureMoneyArriveDialog() {
        isClickSureMoneyArrive = true;
        // The confirm and cancel labels are compared by their text in onDialogClick.
        showDialogMulti(
                getString(R.string.string_tip),
                getString(R.string.string_sure_arrive_content),
                getString(R.string.string_confirm),
                getString(R.string.string_cancel));
    }

    @Override
    protected void onDialogClick(String clickString) {
        super.onDialogClick(clickString);
        // Posts the order id from CacheManager only when this dialog was open and its confirm
        // label was clicked; the reply comes back as SURE_MONEY_ARRIVE in onResponse.
        if (isClickSureMoneyArrive && getString(R.string.string_confirm).equals(clickString)) {
            Map map = new HashMap();
            map.put("orderId", CacheManager.getCache().getCurrentOrderId());
            onPostHttp(HttpConstants.RequestCode.SURE_MONEY_ARRIVE, map);
        }
        // The flag serves one click only, so a later dialog's confirm sends nothing.
        isClickSureMoneyArrive = false;
    }
}
