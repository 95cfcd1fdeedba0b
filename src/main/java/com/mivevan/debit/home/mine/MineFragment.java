/*
 * "Mine" tab that shows login state, user name and star rating, with entries to bank cards,
 * feedback, settings and login. It shares one MineModel with a MinePresenter: the presenter
 * fetches the user and sets loading flags on the model, then posts to the main thread, where this
 * fragment's onRefreshView redraws from the model's flags and from Global. onAttach and onDetach
 * keep the model's attach flag current, and onRefreshView does nothing while it is false. Redraws
 * are requested by pull-down and by loadData through the presenter, and onCreateView draws once
 * from the current state.
 */
package com.mivevan.debit.home.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.freedomstar.Star;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.bean.UserInfo;
import com.mivevan.debit.callback.OnCheckLoginStatusListener;
import com.mivevan.debit.constant.ActivityRequestIdConstant;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.bankcard.MyBankCardActivity;
import com.mivevan.debit.ui.activity.feedback.FeedbackActivity;
import com.mivevan.debit.ui.activity.login.LoginActivity;
import com.mivevan.debit.ui.activity.settings.SettingsActivity;
import com.mivevan.debit.ui.fragment.HomeFragment;

/**
 * 我的页面Fragment
 */
public class MineFragment extends HomeFragment implements View.OnClickListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Created with the fragment so that onAttach can set its flag before onCreate builds the
     * presenter around this same instance.
     */
    private MineModel mFragmentData = new MineModel();
    private MinePresenter mPresenter;
    private View mNotLoginHintView;
    private PullToRefreshScrollView mPullView;
    private TextView mNameView;
    private View mVipIcon;
    private Star mStarView;
    private View mUserNameContainerView;
    private ImageView mHeaderImageView;


    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attach flag lets onRefreshView ignore redraw messages that arrive while the fragment
        // is detached.
        mFragmentData.setAttach(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentData.setAttach(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made in onCreate, after onAttach, and shares mFragmentData, so its
        // updates are what onRefreshView reads.
        mPresenter = new MinePresenter(this, mFragmentData);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // One OnCheckLoginStatusListener built around this fragment serves the card and setting
        // rows; the feedback row and the header use this fragment directly.
        final OnCheckLoginStatusListener mLoginListener = new OnCheckLoginStatusListener(this);
        mPullView = (PullToRefreshScrollView) view.findViewById(R.id.pull_container);
        mPullView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The indicator closes at once and the presenter refreshes; the loading dialog,
                // not the pull indicator, shows progress.
                refreshView.onRefreshComplete();
                mPresenter.refreshUserInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        view.findViewById(R.id.fragment_mine_card).setOnClickListener(mLoginListener);
        view.findViewById(R.id.fragment_mine_feedback).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_setting).setOnClickListener(mLoginListener);
        view.findViewById(R.id.btn_header_container).setOnClickListener(this);
        mNotLoginHintView = (TextView) view.findViewById(R.id.not_login_hint);
        mUserNameContainerView = (CardView) view.findViewById(R.id.username_container);
        mNameView = (TextView) view.findViewById(R.id.nickName);
        mStarView = (Star) view.findViewById(R.id.user_star);
        mHeaderImageView = (ImageView) view.findViewById(R.id.icon_header);
        mVipIcon = view.findViewById(R.id.icon_vip);
        // Runs after every view field above is assigned, because onRefreshView uses them and would
        // hit null fields if called earlier.
        onRefreshView();
        // Also requests index info through the inherited listener each time the view is created.
        listener.onPostHttp(HttpConstants.RequestCode.GET_INDEX_INFO);

        // The status-bar spacer is shown only on API 19 (KitKat) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            (view.findViewById(R.id.fragment_mine_status_bar)).setVisibility(View.VISIBLE);
        }
        return view;
    }


    @Override
    public void onRefreshView() {
        // Returns early while detached, e.g. when a presenter message is handled after onDetach,
        // so no views or dialogs are touched.
        if (!mFragmentData.isAttach()) {
            return;
        }
        // The loading dialog follows the model flag, which the presenter sets before a request and
        // clears in both callbacks.
        if (mFragmentData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
        // Login state comes from Global, not from the model, so the offline layout shows even if
        // the model still holds an older user.
        if (!Global.isOnline()) {
            mNotLoginHintView.setVisibility(View.VISIBLE);
            mUserNameContainerView.setVisibility(View.GONE);
            mHeaderImageView.setImageResource(R.drawable.no_login);
            mVipIcon.setVisibility(View.GONE);
        } else {
            UserInfo userInfo = Global.getCurrentUserInfo();
            // A missing user is replaced by an empty UserInfo so that the getters below can still
            // be called.
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
            mVipIcon.setVisibility(View.GONE);
            mHeaderImageView.setImageResource(R.drawable.user_head_portrait);

            mNotLoginHintView.setVisibility(View.GONE);
            mUserNameContainerView.setVisibility(View.VISIBLE);
            // Falls back to the phone number when the name is empty.
            mNameView.setText(TextUtils.isEmpty(userInfo.getName()) ? userInfo.getPhone() : userInfo.getName());
            // A null star level shows 0; otherwise its float value is used, e.g. a level of 3
            // gives 3.0.
            mStarView.setMark(userInfo.getStarLevel() == null ? 0 : userInfo.getStarLevel().floatValue());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //我的银行卡
            case R.id.fragment_mine_card:
                startActivity(new Intent(getActivity(), MyBankCardActivity.class));
                break;
            //我的反馈
            case R.id.fragment_mine_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            //设置
            case R.id.fragment_mine_setting:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.btn_header_container:
                // Header taps open login for a result, with request code LOGIN, only when offline;
                // online taps do nothing.
                if (!Global.isOnline()) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), ActivityRequestIdConstant.LOGIN);
                }
                break;
            default:
                break;

        }
    }


    @Override
    protected void loadData() {
        // Reloading means asking the presenter to fetch user info again; the redraw follows
        // through its handler.
        mPresenter.refreshUserInfo();
    }

    @Override
    protected String getClassSimpleName() {
        return this.getClass().getSimpleName();
    }

}
