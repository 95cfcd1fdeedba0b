/*
 * Shows the user's bound bank card, or an empty layout when none is stored, and lets the user
 * start card binding or request a rebind. One Data and a Presenter sharing it are created at
 * setup. onResume asks the presenter to fetch card info, and every change the presenter makes to
 * Data is rendered by onRefreshView on the main thread. Rebinding depends on the agreement
 * checkbox, whose state is mirrored into the rebind button's selected flag and checked in onClick.
 * When the presenter's rebind check succeeds, onRefreshView opens the binding screen.
 */
package com.mivevan.debit.ui.activity.bankcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valvovik.lib.utils.imageloader.LibImageLoadUtil;

import com.mivevan.debit.R;
import com.mivevan.debit.bean.BankCardInfo;
import com.mivevan.debit.constant.ActivityRequestIdConstant;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.module.bindcard.BindCardActivity;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.activity.web.WebActivity;
import com.mivevan.debit.ui.dialog.BindCardDialog;
import com.mivevan.debit.util.EnvironmentUtil;
import com.mivevan.debit.view.LoadingHelperView;

public class MyBankCardActivity extends RefreshActivity {
    private Presenter mPresenter;
    private Data mData;
    private View mRebindBtn;

    private View mEmptyContainerView;
    private View mContentContainerView;
    private TextView mBankNameView;
    private TextView mCardNumView;
    private ImageView mBankImageView;
    private LoadingHelperView mLoadingHelperView;


    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_my_bank_card);
        mData = new Data();
        // The presenter receives this same Data instance, so the values it writes are the ones
        // onRefreshView later reads.
        mPresenter = new Presenter(this, mData);
    }


    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.my_bank_card_title));

        mEmptyContainerView = findViewById(R.id.container_empty_view);
        mContentContainerView = findViewById(R.id.container_content_view);
        mBankNameView = findViewById(R.id.text_bank_name);
        mCardNumView = findViewById(R.id.text_card_number);
        mBankImageView = findViewById(R.id.image_bank);
        mLoadingHelperView = findViewById(R.id.view_loading_helper);
        mLoadingHelperView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reissues the same card info request that onResume makes.
                mPresenter.getBankCardInfo();
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_check_agreement).setOnClickListener(this);
        mRebindBtn = findViewById(R.id.btn_rebind);
        mRebindBtn.setOnClickListener(this);
        CheckBox checkBox = findViewById(R.id.btn_agreement);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The rebind button's selected flag is the inverse of the checkbox: selected means
                // the agreement is unchecked, which onClick treats as blocked.
                if (isChecked) {
                    mRebindBtn.setSelected(false);
                } else {
                    mRebindBtn.setSelected(true);
                }
            }
        });
        // Starting checked leaves the rebind button unselected, so a rebind is allowed until the
        // user unticks the agreement.
        checkBox.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume reloads the card after the user returns from the binding
        // screen.
        mPresenter.getBankCardInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                Intent submitIntent = new Intent(this, BindCardActivity.class);
                // The FROM_MINE extra marks the launch as coming from this page; the same extra is
                // sent when the rebind check succeeds.
                submitIntent.putExtra(BindCardActivity.FROM_MINE, "from_mine");
                startActivityForResult(submitIntent, ActivityRequestIdConstant.MY_BANKCARD);
                break;
            case R.id.btn_check_agreement:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra(IntentConstant.KEY_TITLE, getString(R.string.activity_title_card_change_agreement));
                intent.putExtra(IntentConstant.KEY_URL, HttpConstants.H5.URL_REBIND);
                startActivity(intent);
                break;
            case R.id.btn_rebind:
                // Not selected means the agreement is checked, so the server rebind check runs;
                // otherwise a toast asks the user to accept the agreement first.
                if (!v.isSelected()) {
                    mPresenter.checkBindCard();
                } else {
                    showToast(getString(R.string.toast_error_not_check_rebind_agreement));
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefreshView() {
        // Each refresh renders the whole state from Data, so repeated or reordered refreshes
        // produce the same screen.
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
        // Any status other than SUCCESS or ERROR, such as the initial LOADING, shows the loading
        // view.
        if (mData.getLoadingStatus() != null) {
            if (mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
                mLoadingHelperView.showContent();
            } else if (mData.getLoadingStatus().equals(LoadingStatus.ERROR)) {
                mLoadingHelperView.showRetryView();
            } else {
                mLoadingHelperView.showLoading();
            }
        }
        // Dialog and toast texts are cleared after display so a later refresh does not show them
        // again.
        if (!TextUtils.isEmpty(mData.getDialogStr())) {
            showErrorDialog(mData.getDialogStr());
            mData.setDialogStr(null);
        }
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            mData.setToastStr(null);
        }
        BankCardInfo bankCardInfo = mData.getBankCardInfo();
        // A card is stored only when the server reports it bound, so null here means no bound card
        // or no successful response yet.
        if (bankCardInfo != null) {
            mEmptyContainerView.setVisibility(View.GONE);
            mContentContainerView.setVisibility(View.VISIBLE);
            LibImageLoadUtil.displaySimpleImage(this, mBankImageView, bankCardInfo.getBankImageUrl(), R.drawable.bg_banner_default);
            mBankNameView.setText(bankCardInfo.getBankName());
            mCardNumView.setText(EnvironmentUtil.formatBankCardNumbers(bankCardInfo.getCardNo()));
        } else {
            mEmptyContainerView.setVisibility(View.VISIBLE);
            mContentContainerView.setVisibility(View.GONE);
        }

        // The flag is cleared before launching so the next refresh, whatever triggers it, does not
        // open the binding screen again.
        if (mData.isGoBindCard()) {
            mData.setGoBindCard(false);
            Intent intent = new Intent(this, BindCardActivity.class);
            intent.putExtra(BindCardActivity.FROM_MINE, "from_mine");
            startActivityForResult(intent, ActivityRequestIdConstant.MY_BANKCARD);
        }
    }

    private void showErrorDialog(String msg) {
        BindCardDialog errorDialog = new BindCardDialog(this, msg);
        // Any exception from showing the dialog is swallowed so the rest of the refresh still
        // runs.
        try {
            errorDialog.show();
        } catch (Exception e) {
        }
    }
}
