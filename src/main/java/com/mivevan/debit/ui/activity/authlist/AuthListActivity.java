/*
 * Runs a credit-authorization checklist screen with five fixed entries (personal, company, bank
 * card, operator, certificate) and a grid of up to four optional "other" entries, then submits the
 * order for audit. The activity and its Presenter share one Data instance; onRefreshView turns
 * whatever Data holds into toasts, loading states, entry visibility, "done" selection and the
 * submit button's state. Each item-config code works the same way: "0" hides the entry, "2" makes
 * it required before submit, and any other value shows it as optional. Submit posts the cached
 * order and product ids plus the key from the BqsDF library, which is only initialized once its
 * runtime permissions are granted.
 */
package com.mivevan.debit.ui.activity.authlist;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bqs.risk.df.android.BqsDF;
import com.bqs.risk.df.android.BqsParams;
import com.bqs.risk.df.android.OnBqsDFListener;
import com.mivevan.debit.R;
import com.mivevan.debit.bean.OrderAuthAllDto;
import com.mivevan.debit.bean.OrderAuthItemConfigDto;
import com.mivevan.debit.callback.OnViewDelayClickListener;
import com.mivevan.debit.constant.ClickEventName;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.module.bindcard.BindCardActivity;
import com.mivevan.debit.module.companyinfo.CompanyInfoActivity;
import com.mivevan.debit.module.contactinfo.ContactInfoActivity;
import com.mivevan.debit.module.uppicture.UpAuthPictureActivity;
import com.mivevan.debit.module.webview.WebViewActivity;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.activity.web.WebActivity;
import com.mivevan.debit.ui.dialog.ClearCacheDialog;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.CommonConstants;
import com.mivevan.debit.util.Logger;
import com.mivevan.debit.view.LoadingHelperView;
import com.mivevan.debit.widget.CommonGridView;
import com.rong360.app.crawler.CrawlerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class AuthListActivity extends RefreshActivity {
    /**
     * Codes 2, 3, 4 and 6 are passed to startActivityForResult in goAuth and matched again in
     * onActivityResult; REQUEST_CODE_BQS is the permission request code matched in
     * onPermissionsGranted.
     */
    private static final int REQUEST_CODE_SHEBAO = 2;
    private static final int REQUEST_CODE_GONGJIJIN = 3;
    private static final int REQUEST_CODE_EMAIL = 4;
    private static final int REQUEST_CODE_JD = 6;
    private static final int REQUEST_CODE_BQS = 7;
    /**
     * Created in initViewContainer and handed to the Presenter in the same statement, so both
     * sides read and write this one object.
     */
    private Data mData;
    private Presenter mPresenter;

    private LoadingHelperView mLoadingHelperView;
    /*个人信息*/
    private View mPersonAuthBtn;
    /*公司信息*/
    private View mCompanyAuthBtn;
    /*银行卡认证*/
    private View mBankCardAuthBtn;
    /*运营商认证*/
    private View mServiversAuthBtn;
    /*证件认证*/
    private View mCertificateAuthBtn;
    /*其他信息*/
    private View llFiveAuth;
    private CommonGridView gridView;
    private OtherAuthAdapter authAdapter;

    /*提交按钮*/
    private View mSubmitBtn;

    /*协议按钮*/
    private CheckBox mAgreementCheckBox;
    /**
     * Null until a BqsDF callback arrives. It becomes the key on success and "" on failure, and
     * submit sends it as tokenKey whatever it holds.
     */
    private String bqsKey;

    /**
     * The adapter is built on this same list instance, so initOtherData edits it in place, grid
     * positions index straight into it, and each rebuild must be followed by notifyDataSetChanged.
     */
    private List<OtherAuthItem> otherList = new ArrayList<>();

    @Override
    public void initViewContainer() {
        // The presenter must exist before initView runs, because the retry listener and onResume
        // both call it.
        mPresenter = new Presenter(this, (mData = new Data()));
        setContentView(R.layout.activity_auth_list);
    }

    private void getAuthStatus() {
        mPresenter.getAuthStatus();
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.string_credit_auth));

        mLoadingHelperView = (LoadingHelperView) findViewById(R.id.view_loading_helper);
        // If the item config already loaded, only the auth status is fetched again; otherwise the
        // config fetch is retried, since nothing on the screen can render without it.
        mLoadingHelperView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mData.isItemConfigSuccess()){
                    getAuthStatus();
                }else{
                    mPresenter.getAuthItemChoose();
                }
            }
        });

        mPersonAuthBtn = findViewById(R.id.auth_btn_person_info);
        mPersonAuthBtn.setOnClickListener(new OnViewDelayClickListener(mPersonAuthClickListener));
        mCompanyAuthBtn = findViewById(R.id.auth_btn_company);
        mCompanyAuthBtn.setOnClickListener(new OnViewDelayClickListener(mCompanyAuthClickListener));
        mBankCardAuthBtn = findViewById(R.id.auth_btn_bank_card);
        mBankCardAuthBtn.setOnClickListener(new OnViewDelayClickListener(mBindCardClickListener));
        mServiversAuthBtn = findViewById(R.id.auth_btn_mobile_service);
        mServiversAuthBtn.setOnClickListener(new OnViewDelayClickListener(mServiverClickListener));
        mCertificateAuthBtn = findViewById(R.id.auth_btn_certificate_file);
        mCertificateAuthBtn.setOnClickListener(new OnViewDelayClickListener(mCertificateClickListener));

        llFiveAuth = findViewById(R.id.ll_five_auth);
        gridView = (CommonGridView) findViewById(R.id.gridView);
        // initOtherData adds at most four items, so four columns keep every optional entry on one
        // row.
        gridView.setNumColumns(4);
        authAdapter = new OtherAuthAdapter(this,
                otherList);
        gridView.setAdapter(authAdapter);
        // Position maps directly to otherList because the adapter draws from that same list.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            OtherAuthItem item = otherList.get(position);
            otherItemClick(item);
        });

        mSubmitBtn = findViewById(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(new OnViewDelayClickListener(mSubmitListener));

        mAgreementCheckBox = (CheckBox) findViewById(R.id.activity_credit_auth_check);
        // Re-rendering on every toggle keeps the submit button's selected state in step with the
        // agreement box.
        mAgreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onRefreshView();
            }
        });
        SpannableString spannableString = new SpannableString(getString(R.string.string_credit_agreement_check));
        // Only the text from index 7 to the end becomes the clickable agreement link; the first
        // seven characters stay plain checkbox text.
        spannableString.setSpan(span,7,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreementCheckBox.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        mAgreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        // Starts checked, so by default the agreement does not block submit.
        mAgreementCheckBox.setChecked(true);
        // BqsDF needs its runtime permissions before initialization. When they are missing,
        // initBqs is deferred to onPermissionsGranted with REQUEST_CODE_BQS.
        if(EasyPermissions.hasPermissions(this, BqsDF.getRuntimePermissions())){
            initBqs();
        }else{
            EasyPermissions.requestPermissions(this, "请同意以下权限，以便为您更好的服务", REQUEST_CODE_BQS,
                    BqsDF.getRuntimePermissions());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the BqsDF permission request is acted on here.
        switch (requestCode){
            case REQUEST_CODE_BQS:
                initBqs();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial initBqs never runs, so bqsKey stays null and submit sends a null tokenKey.
        super.onPermissionsDenied(requestCode, perms);

    }

    @Override
    public <T> void onResponse(int requestCode, T result) {
        super.onResponse(requestCode, result);
        // Only the audit submission is handled here; every other request code is left to the base
        // class.
        switch (requestCode){
            case HttpConstants.RequestCode.SUBMIT_AUDIT:
                startActivity(new Intent(this, AuthCheckingActivity.class));
                break;
            default:
                break;
        }
    }


    private void submit() {
        // The order and product ids are read from CacheManager at submit time, and wechatFlag is
        // always "0".
        Map map =  new HashMap();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        map.put("productId", CacheManager.getCache().getCurrentOrderProductId());
        map.put("wechatFlag", "0");
        map.put("tokenKey", bqsKey);
        // The response comes back through onResponse under SUBMIT_AUDIT.
        this.onPostHttp(HttpConstants.RequestCode.SUBMIT_AUDIT, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases BqsDF and removes every crawler callback so neither keeps calling into a
        // destroyed activity.
        BqsDF.destroy();
        CrawlerManager.getInstance().unRegisterAllCallBack();
    }

    private void initBqs() {
        BqsParams params = new BqsParams();
        params.setPartnerId("YOUR_BQS_PARTNER_ID");
        params.setDevMode(false);
        BqsDF.initialize(this,params);
        // Each callback overwrites bqsKey. Failure stores "" rather than keeping an earlier key,
        // so a later submit never carries a stale one.
        BqsDF.setOnBqsDFListener(new OnBqsDFListener() {
            @Override
            public void onSuccess(String key) {
                Logger.i("bqs success");
                bqsKey = key;
            }

            @Override
            public void onFailure(String code, String message) {
                Logger.i("bqs failure");
                bqsKey = "";
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the item config every time the screen returns to the foreground, for example
        // after any sub-auth screen closes, so entry states reflect what the user just did.
        mPresenter.getAuthItemChoose();
    }

    @Override
    public void onRefreshView() {
        // The toast is cleared after it is shown so later refreshes do not repeat it.
        if(!TextUtils.isEmpty(mData.getToastStr())){
            showToast(mData.getToastStr());
            mData.setToastStr(null);
        }

        // SUCCESS shows the content and keeps rendering. ERROR shows retry and any other non-null
        // status shows loading, and both stop here. A null status skips the helper view entirely
        // and rendering continues.
        if(mData.getLoadingStatus()!=null){
            if(mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)){
                mLoadingHelperView.showContent();
            }else if(mData.getLoadingStatus().equals(LoadingStatus.ERROR)){
                mLoadingHelperView.showRetryView();
                return;
            }else{
                mLoadingHelperView.showLoading();
                return;
            }
        }



        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }

        // 绑定银行卡
        if (mData.isGoBindCard()) {
            mData.setGoBindCard(false);
            Intent intent = new Intent(this, BindCardActivity.class);
            intent.putExtra(BindCardActivity.FROM_MINE, "from_mine");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ItemConfig", mData.getOrderAuthItemConfigDto());
            startActivity(intent);
        }


        OrderAuthItemConfigDto itemConfigDto = mData.getOrderAuthItemConfigDto();
        // Nothing below runs until the item config exists, so entries keep their layout defaults
        // until then.
        if(itemConfigDto!=null){
            //配置每个item是不是显示
            mPersonAuthBtn.setVisibility(TextUtils.equals(itemConfigDto.getPersonInfo(), "0") ? View.GONE : View.VISIBLE);
            mCompanyAuthBtn.setVisibility(TextUtils.equals(itemConfigDto.getWorkInfo(), "0") ? View.GONE : View.VISIBLE);
            mBankCardAuthBtn.setVisibility(TextUtils.equals(itemConfigDto.getBingDingBank(), "0") ? View.GONE : View.VISIBLE);
            mServiversAuthBtn.setVisibility(TextUtils.equals(itemConfigDto.getOperator(), "0") ? View.GONE : View.VISIBLE);
            mCertificateAuthBtn.setVisibility(TextUtils.equals(itemConfigDto.getAppendix(), "0") ? View.GONE : View.VISIBLE);
            //设置其他认证是否显示
            if( TextUtils.equals(itemConfigDto.getOtherAuth(), "0")){
                llFiveAuth.setVisibility(View.GONE);
                findViewById(R.id.single_divider).setVisibility(View.VISIBLE);
            }else{
                llFiveAuth.setVisibility(View.VISIBLE);
                findViewById(R.id.single_divider).setVisibility(View.GONE);
                initOtherData(itemConfigDto);
                authAdapter.notifyDataSetChanged();
            }


            // The selected state marks an entry as done, and the click listeners read it to show a
            // toast instead of opening the entry's screen.
            OrderAuthAllDto dto = mData.getOrderAuthAllDto();
            if (dto != null) {
                //是否显示成功icon
                mPersonAuthBtn.setSelected(dto.getInformationAuth() == 1);
                mCompanyAuthBtn.setSelected(dto.getWorkAuth() == 1);

                mBankCardAuthBtn.setSelected(dto.getBankAuth() == 1);
                mServiversAuthBtn.setSelected(dto.getOperatorAuth() == 1);
                mCertificateAuthBtn.setSelected(dto.getAdjunctAuth() == 1);


                //判断提交按钮是否可以选中
                boolean contactInfoAuth = TextUtils.equals(itemConfigDto.getPersonInfo(), "2") ? dto.getInformationAuth() == 1 ?true: false :true;
                boolean workInfoAuth = TextUtils.equals(itemConfigDto.getWorkInfo(), "2") ? dto.getWorkAuth() == 1 ?true: false :true;
                boolean bankCardAuth = TextUtils.equals(itemConfigDto.getBingDingBank(), "2") ? dto.getBankAuth() == 1 ?true: false:true ;
                boolean operatorAuth = TextUtils.equals(itemConfigDto.getOperator(), "2")? dto.getOperatorAuth() == 1 ?true: false:true;
                boolean addendixAuth = TextUtils.equals(itemConfigDto.getAppendix(), "2")? dto.getAdjunctAuth() == 1 ?true: false:true;
                boolean emailAuth;
                boolean gjjAuth;
                boolean shebaoAuth;
                boolean jingdongAuth;
                // Submit also needs the agreement box checked. When the other section is hidden
                // ("0"), the four other gates are skipped even if their own config is "2". If dto
                // is null, the submit button keeps whatever state it last had.
                if(mAgreementCheckBox.isChecked() && contactInfoAuth && workInfoAuth && bankCardAuth && operatorAuth && addendixAuth){
                    //判断other是否显示
                    if( TextUtils.equals(itemConfigDto.getOtherAuth(), "0")){
                        mSubmitBtn.setSelected(true);
                    }else{
                        //配置为"2"的认证项必须已认证，按钮才能选中
                        emailAuth = TextUtils.equals(itemConfigDto.getEmailAuth(), "2")?  (dto.getEmailAuth() == 1 ) :true ;
                        gjjAuth  = TextUtils.equals(itemConfigDto.getAccumulationFund(), "2")?(dto.getGjjAuth() == 1) :true;
                        shebaoAuth = TextUtils.equals(itemConfigDto.getSocialSecurity(), "2")?(dto.getShebaoAuth() == 1 ) :true ;
                        jingdongAuth = TextUtils.equals(itemConfigDto.getJD(), "2")? (dto.getJingdongAuth() == 1) :true;
                        if( gjjAuth && emailAuth && shebaoAuth && jingdongAuth){
                            mSubmitBtn.setSelected(true);
                        }else {
                            mSubmitBtn.setSelected(false);
                        }
                    }
                }else {
                    mSubmitBtn.setSelected(false);
                }
            }
        }
    }

    private void initOtherData(OrderAuthItemConfigDto itemConfigDto) {
        // Items are added in a fixed order (social security, housing fund, email, JD), each only
        // when its config is not "0". Example: configs "2", "0", "1", "0" give two items, social
        // security then email. State holds the raw config code, and authed is status == 1, or
        // false while no status has loaded.
        otherList.clear();
        if(!TextUtils.equals(itemConfigDto.getSocialSecurity(), "0")){
            OtherAuthItem item1 = new OtherAuthItem();
            item1.setStrResId(R.string.auth_list_shebao);
            item1.setName(getResources().getString(R.string.auth_list_shebao));
            item1.setState(itemConfigDto.getSocialSecurity());
            if (mData.getOrderAuthAllDto() != null){
                item1.setAuthed(mData.getOrderAuthAllDto().getShebaoAuth() == 1);
            }else{
                item1.setAuthed(false);
            }
            otherList.add(item1);
        }
        if(!TextUtils.equals(itemConfigDto.getAccumulationFund(), "0")){
            OtherAuthItem item2 = new OtherAuthItem();
            item2.setStrResId(R.string.auth_list_gjj);
            item2.setName(getResources().getString(R.string.auth_list_gjj));
            item2.setState(itemConfigDto.getAccumulationFund());
            if (mData.getOrderAuthAllDto() != null){
                item2.setAuthed(mData.getOrderAuthAllDto().getGjjAuth() == 1 );
            }else{
                item2.setAuthed(false);
            }
            otherList.add(item2);
        }
        if(!TextUtils.equals(itemConfigDto.getEmailAuth(), "0")){
            OtherAuthItem item3 = new OtherAuthItem();
            item3.setStrResId(R.string.auth_list_email_auth);

            item3.setName(getResources().getString(R.string.auth_list_email_auth));
            item3.setState(itemConfigDto.getEmailAuth());
            if (mData.getOrderAuthAllDto() != null){
                item3.setAuthed(mData.getOrderAuthAllDto().getEmailAuth() == 1);
            }else{
                item3.setAuthed(false);
            }
            otherList.add(item3);
        }
        if(!TextUtils.equals(itemConfigDto.getJD(), "0")){
            OtherAuthItem item4 = new OtherAuthItem();
            item4.setStrResId(R.string.auth_list_jd_auth);
            item4.setName(getResources().getString(R.string.auth_list_jd_auth));
            item4.setState(itemConfigDto.getJD());
            if (mData.getOrderAuthAllDto() != null){
                item4.setAuthed(mData.getOrderAuthAllDto().getJingdongAuth() == 1 );
            }else{
                item4.setAuthed(false);
            }
            otherList.add(item4);
        }
    }

    //个人信息
    private View.OnClickListener mPersonAuthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A done entry only shows a toast naming itself; otherwise the contact screen opens
            // with the current item config.
            if(v.isSelected()){
                String toastStr = String.format(getString(R.string.auth_list_edit_toast),
                        getString(R.string.auth_list_status_title_person ));
                showToast(toastStr);
            }else {
                onMobClick(ClickEventName.ACTION_AUTH_LIST_GO_CONTACT);
                Intent intent = new Intent(AuthListActivity.this, ContactInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ItemConfig",mData.getOrderAuthItemConfigDto());
                startActivity(intent);
            }
        }
    };
    //公司信息
    private View.OnClickListener mCompanyAuthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern as the personal entry: a toast when done, otherwise the company screen
            // with the item config.
            if(v.isSelected()){
                String toastStr = String.format(getString(R.string.auth_list_edit_toast),
                        getString(R.string.auth_list_status_title_company ));
                showToast(toastStr);
            }else {
                onMobClick(ClickEventName.ACTION_AUTH_LIST_GO_CONTACT);
                Intent intent = new Intent(AuthListActivity.this, CompanyInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ItemConfig",mData.getOrderAuthItemConfigDto());
                startActivity(intent);
            }
        }
    };

    //银行卡信息
    private View.OnClickListener mBindCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.isSelected()){
                String toastStr = String.format(getString(R.string.auth_list_bind_toast),
                        getString(R.string.auth_list_toast_bank_card));
                showToast(toastStr);
            }else {
                // The bind-card screen opens directly only when a status is loaded and bankAuth is
                // 0. A null status, or an unselected entry whose bankAuth is neither 0 nor 1, goes
                // to the presenter's checkBindCard.
                OrderAuthAllDto dto = mData.getOrderAuthAllDto();
                if(dto!=null && dto.getBankAuth()==0){
                    onMobClick(ClickEventName.ACTION_AUTH_LIST_GO_BIND_CARD);
                    Intent intent = new Intent(AuthListActivity.this, BindCardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("ItemConfig",mData.getOrderAuthItemConfigDto());
                    startActivity(intent);
                }else {
                    mPresenter.checkBindCard();
                }
            }
        }
    };

    //运营商认证
    private View.OnClickListener mServiverClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.isSelected()){
                String toastStr = String.format(getString(R.string.auth_list_toast),
                        getString(R.string.auth_list_toast_phone));
                showToast(toastStr);
            }else {
                OrderAuthAllDto dto = mData.getOrderAuthAllDto();
                // Blocked only when a status is loaded and personal info is not done; with no
                // status loaded the operator page still opens.
                if(dto!=null && dto.getInformationAuth()==0){
                    showToast(getString(R.string.auth_list_toast_error_person_info));
                }else{
                    onMobClick(ClickEventName.ACTION_AUTH_LIST_GO_SERVIVER);
                    Intent intent = new Intent(AuthListActivity.this, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.WEB_TITLE_KEY, getString(R.string.string_mobile_auth));
                    intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebViewActivity.TYPE_MOBILE);
                    startActivity(intent);
                }
            }
        }
    };

    //证件认证
    private View.OnClickListener mCertificateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A done entry shows the upload toast; otherwise the picture-upload screen opens with
            // the item config.
            if(v.isSelected()){
                String toastStr = String.format(getString(R.string.auth_list_upload_toast),
                        getString(R.string.auth_list_toast_certificate));
                showToast(toastStr);
            }else {
                onMobClick(ClickEventName.ACTION_AUTH_LIST_GO_UP_PICTURE);
                Intent intent =new Intent(AuthListActivity.this, UpAuthPictureActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ItemConfig",mData.getOrderAuthItemConfigDto());
                startActivity(intent);
            }
        }
    };
    //提交按钮
    private View.OnClickListener mSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The agreement check comes first. After it, an unselected (incomplete) button does
            // nothing, and only a selected one logs an event, chosen by product type, and submits.
            if(!mAgreementCheckBox.isChecked()){
                showToast(getString(R.string.string_need_agree_credit));
                return ;
            }
            if(v.isSelected()) {
                if (CacheManager.getCache().getProductType() == CommonConstants.ProductType.SINGLE) {
                    onMobClick(ClickEventName.ACTION_AUTH_SINGLE_ALL_INFO_GET_LOAN);
                } else {
                    onMobClick(ClickEventName.ACTION_AUTH_MULTI_ALL_INFO_GET_LOAN);
                }
                submit();
            }
        }
    };

    /**
     * Overrides updateDrawState without calling super, so only the link color is set and the
     * default link underline is not applied.
     */
    private ClickableSpan span = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(AuthListActivity.this,
                    R.color.color_ff7070));
        }

        @Override
        public void onClick(View widget) {
            // Opens the agreement page only when the tap came from the agreement checkbox that
            // carries this span.
            if(mAgreementCheckBox == widget){
                Intent intent = new Intent();
                intent.setClass(AuthListActivity.this,WebActivity.class);
                intent.putExtra(IntentConstant.KEY_TITLE,getString(R.string.string_credit_agreement));
                intent.putExtra(IntentConstant.KEY_URL, HttpConstants.H5.URL_SERVICE_DISCLOSURE_STATEMENT);
                startActivity(intent);
            }
        }
    } ;

    private void otherItemClick(OtherAuthItem item) {
        if (item.isAuthed()) {
            // Done items show a toast built from a type label chosen by the item's string id; an
            // id outside the four cases leaves the label "".
            String noticeStr = "";
            switch (item.getStrResId()) {
                case R.string.auth_list_shebao:
                    noticeStr = getString(R.string.quato_notice_type_shebao);
                    break;
                case R.string.auth_list_gjj:
                    noticeStr = getString(R.string.quato_notice_type_gongjijin);
                    break;
                case R.string.auth_list_email_auth:
                    noticeStr = getString(R.string.quato_notice_type_email);
                    break;
                case R.string.auth_list_jd_auth:
                    noticeStr = getString(R.string.quato_notice_type_jd);
                    break;
            }
            String format = getString(R.string.add_level_notice_has_access);
            showToast(String.format(format, noticeStr));
        } else {
            goAuth(item.getStrResId());
        }
    }
    /**
     * The item's string resource id acts as its key. Social security, housing fund and email each
     * open WebViewActivity with their own type and request code. JD also needs a current order id;
     * without one it shows the confirm dialog instead. An unknown id builds an intent that is
     * never started.
     */
    protected void goAuth(int clickId) {
        Intent intent = new Intent();
        switch (clickId){
            case R.string.auth_list_shebao:
                onMobClick(ClickEventName.ACTION_AUTH_SHEBAO);
                intent.setClass(this,WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TITLE_KEY, getString(R.string.string_auth_shebao));
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebViewActivity.TYPE_SHEBAO);
                startActivityForResult(intent, REQUEST_CODE_SHEBAO);
                break;
            case R.string.auth_list_gjj:
                onMobClick(ClickEventName.ACTION_AUTH_GONGJIJIN);
                intent.setClass(this,WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TITLE_KEY, getString(R.string.string_auth_gongjijin));
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebViewActivity.TYPE_GONGJIJIN);
                startActivityForResult(intent, REQUEST_CODE_GONGJIJIN);
                break;
            case R.string.auth_list_email_auth:
                onMobClick(ClickEventName.ACTION_AUTH_EMAIL);
                intent.setClass(this,WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TITLE_KEY, getString(R.string.string_auth_email));
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebViewActivity.TYPE_EMAIL);
                startActivityForResult(intent, REQUEST_CODE_EMAIL);
                break;
            case R.string.auth_list_jd_auth:
                String orderId = CacheManager.getCache().getCurrentOrderId();
                if(TextUtils.isEmpty(orderId)){
                    goJDConfirmDialog();
                }else {
                    onMobClick(ClickEventName.ACTION_AUTH_JD);
                intent.setClass(this,WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TITLE_KEY, getString(R.string.string_auth_jd));
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebViewActivity.TYPE_JD);
                startActivityForResult(intent, REQUEST_CODE_JD);
            }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This only redraws from the current data, and the fresh status comes from the fetch in
        // onResume.
        if(RESULT_OK==resultCode){
            // Only RESULT_OK from one of the four web auth screens triggers a redraw.
            switch (requestCode){
                case REQUEST_CODE_SHEBAO:
                case REQUEST_CODE_GONGJIJIN:
                case REQUEST_CODE_EMAIL:
                case REQUEST_CODE_JD:
                    onRefreshView();
                    break;
            }
        }
    }
    public void goJDConfirmDialog(){
        // Confirming opens HomeActivity with the GO_LOAN type, so the user can first create the
        // order that JD auth needs.
        ClearCacheDialog clearCacheDialog = new ClearCacheDialog(this).setOnOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthListActivity.this,HomeActivity.class);
                intent.putExtra(HomeActivity.INTENT_TYPE,HomeActivity.GO_LOAN);
                startActivity(intent);
            }
        });
        clearCacheDialog.setParams(getString(R.string.auth_notice_jd),getString(R.string.btn_go_request));
        // Any exception from show() is caught and dropped, so the dialog simply does not appear
        // and the screen stays as it is.
        try{
            clearCacheDialog.show();
        }catch (Exception e){}
    }
}
