/*
 * Base fragment that ties its host, a presenter and Umeng page tracking to the fragment lifecycle.
 * onAttach takes the host as the OnBaseListener through which requests go. onCreate builds a
 * BaseFragmentPresenter around this view and onDestroy tears it down, so the presenter exists only
 * between those two calls. onResume and onPause report a page start and end under the name from
 * getClassSimpleName. Loading dialogs are delegated to the host activity, and permission results
 * are routed through EasyPermissions.
 */
package com.mivevan.debit.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.mivevan.debit.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description:<Fragment基类>
 */
public class BaseFragment extends Fragment implements IBaseFragment.IBaseFragmentView, View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * 宿主Activity，在onAttach中设置，网络请求都经它发出
     */
    protected OnBaseListener listener;

    /**
     * Created in onCreate and set to null in onDestroy, so it is only usable between those two
     * callbacks.
     */
    private IBaseFragment.IBaseFragmentPresenter baseFragmentPresenter;

    /**
     * The cast throws ClassCastException when the host does not implement OnBaseListener, so the
     * fragment cannot be attached to any other activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity (HomeActivity, OrderListActivity, LoginActivity).
        listener = (OnBaseListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseFragmentPresenter = new BaseFragmentPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fragments that name themselves are counted as pages.
        if (!TextUtils.isEmpty(getClassSimpleName())) {
            MobclickAgent.onPageStart(getClassSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same name as onResume so Umeng can pair this end with its start; a subclass
        // returning null or "" is tracked by neither.
        if (!TextUtils.isEmpty(getClassSimpleName())) {
            MobclickAgent.onPageEnd(getClassSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before super.onDestroy, and the field is then cleared so
        // nothing later reaches the old presenter.
        baseFragmentPresenter.onDestroy();
        baseFragmentPresenter = null;
        super.onDestroy();
    }

    /**
     * 友盟页面统计用的页面名，子类重写后才统计
     */
    protected String getClassSimpleName() {
        return null;
    }

    public void showToast(String msg) {
        UIUtils.showToast(msg);
    }

    /**
     * 加载框由宿主Activity显示
     */
    protected void showLoadingDialog() {
        // getActivity is null once the fragment is detached, and instanceof is then false, so the
        // call is skipped; a host that is not a BaseActivity shows no dialog either.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    protected void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    /**
     * Empty hooks for subclasses to override; the base does nothing on clicks or on granted or
     * denied permissions.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions so that onPermissionsGranted and onPermissionsDenied
        // are called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
