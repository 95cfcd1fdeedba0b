/*
 * Collects a feedback message, a contact phone or email, and a type chosen from four buttons, then
 * hands them to the presenter for checking and upload. Text edits and type clicks go to the
 * presenter. The presenter updates the shared Data and triggers onRefreshView, which redraws the
 * counter, the selected type, the loading dialog and toasts. A successful upload sets a flag that
 * closes the screen on the next refresh.
 */
package com.mivevan.debit.ui.activity.feedback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.callback.OnViewDelayClickListener;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.view.FeedbackTypeView;

public class FeedbackActivity extends RefreshActivity {
    private Presenter mPresenter;
    private Data mData;

    private EditText mContentEditText;
    private EditText mContactEditText;
    private TextView mCharNumView;

    private FeedbackTypeView mBorrowView;     // typeBorrowButton  借款
    private FeedbackTypeView mRepayView;      // typeRepayButton   还款
    private FeedbackTypeView mTestView;       // typeTestButton    测评
    private FeedbackTypeView mOtherView;      // typeOtherButton   其他


    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_feedback);
        mData = new Data();
        mPresenter = new Presenter(this, mData);
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.feedback_title));

        mBorrowView = (FeedbackTypeView)findViewById(R.id.btn_type_borrow);
        mRepayView = (FeedbackTypeView)findViewById(R.id.btn_type_repay);
        mTestView = (FeedbackTypeView)findViewById(R.id.btn_type_test);
        mOtherView = (FeedbackTypeView)findViewById(R.id.btn_type_other);

        mBorrowView.setOnClickListener(this);
        mRepayView.setOnClickListener(this);
        mTestView.setOnClickListener(this);
        mOtherView.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(new OnViewDelayClickListener(this));

        mContentEditText = findViewById(R.id.input_content);
        mContentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is passed on; the presenter cuts the text to MAX_NUM and redraws only
                // when the stored text changes.
                mPresenter.editFeedBackText(s.toString());
            }
        });
        mCharNumView = findViewById(R.id.char_number);
        mContactEditText = findViewById(R.id.input_contact);
        // The contact field is prefilled with the logged-in user's phone when user info exists.
        if (Global.getCurrentUserInfo() != null) {
            mContactEditText.setText(Global.getCurrentUserInfo().getPhoneNormal());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Content and contact are read from the fields at click time, while the type comes
                // from Data.
                mPresenter.submit(mContentEditText.getText().toString(), mContactEditText.getText().toString(), mData.getSelectIndex());
                break;
            case R.id.btn_type_borrow:
            case R.id.btn_type_repay:
            case R.id.btn_type_test:
            case R.id.btn_type_other:
                // Each type button's tag must be a numeric string; it is parsed into the index
                // that resetTypeBtn compares with 1 to 4, and a non-numeric tag makes parseInt
                // throw.
                String tagStr = String.valueOf(v.getTag());
                mPresenter.resetTypeBtnState(Integer.parseInt(tagStr));
                break;
        }
    }

    @Override
    public void onRefreshView() {
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
        // The counter shows the characters left: with 120 stored, 500 - 120 = 380. Stored text is
        // capped at 500, and the clamp keeps the count from going below zero.
        int charNum = FeedBackConstant.MAX_NUM - mData.getFeedBackText().length();
        if (charNum <= 0) {
            charNum = 0;
        }
        mCharNumView.setText(String.valueOf(charNum));
        resetTypeBtn(mData.getSelectIndex());
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            mData.setToastStr(null);
        }
        // The success toast is shown earlier in this same refresh, so the user sees the message as
        // the screen closes.
        if (mData.isPushSuccess()) {
            finish();
        }
    }

    /**
     * 重置反馈问题类型Button的状态
     *
     * @param index
     */
    private void resetTypeBtn(int index) {
        // Exactly one button is selected for index 1 to 4, and any other index clears all four.
        mBorrowView.setSelected(index == 1);
        mRepayView.setSelected(index == 2);
        mTestView.setSelected(index == 3);
        mOtherView.setSelected(index == 4);
    }
}
