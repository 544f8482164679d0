/*
 * Inflates getLayoutRes, binds ButterKnife views, optionally registers with EventBus, runs
 * initViewsAndEvents and only then marks itself prepared. Visibility callbacks fire only while
 * prepared; isPrepared is cleared in onDestroyView, so hint changes before the view exists or
 * after it is gone only reach the super call. The first-visible and first-invisible flags are
 * never reset, so a recreated view gets onUserVisible, not onFirstUserVisible. Host helpers cast
 * getActivity to BaseActivity, so the fragment must sit in one.
 */
package com.jq.edu.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jq.edu.utils.PermissionUtils;
import com.jq.edu.view.dialog.BuyDailog;
import com.jq.edu.view.dialog.EnsureDialog;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载 Fragment：视图建好且对用户可见时才回调 onFirstUserVisible，之后每次可见 / 不可见回调
 * onUserVisible / onUserInvisible。可见与否按 getUserVisibleHint（ViewPager 里由适配器设置，直接放在
 * 页面布局里的默认可见）。提示框、跳转等交给宿主 BaseActivity。
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * Set in onAttach and not cleared on detach.
     */
    protected Context context;
    private Unbinder unbinder;
    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        initViewsAndEvents();
        // Set only after initViewsAndEvents, so visible callbacks never run against uninitialised
        // views.
        isPrepared = true;
        // Covers a hint set to true before the view existed; that earlier setUserVisibleHint call
        // returned without dispatching.
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            dispatchVisible();
        } else if (isFirstInvisible) {
            isFirstInvisible = false;
            onFirstUserInvisible();
        } else {
            onUserInvisible();
        }
    }

    private void dispatchVisible() {
        // Example: shown, hidden, shown again yields onFirstUserVisible, then
        // onFirstUserInvisible, then onUserVisible.
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first so hint changes while the view is gone dispatch nothing.
        isPrepared = false;
        if (isBindEventBusHere()) {
            // Mirrors the register call in onViewCreated, so isBindEventBusHere must answer the
            // same both times.
            EventBus.getDefault().unregister(this);
        }
        // unbinder is assigned only in onViewCreated, so this relies on that having run.
        unbinder.unbind();
    }

    protected abstract int getLayoutRes();

    protected abstract boolean isBindEventBusHere();

    protected abstract void initViewsAndEvents();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onFirstUserInvisible();

    protected abstract void onUserInvisible();

    // ============================ 交给宿主页面 ============================

    private BaseActivity host() {
        // Cast fails if the host is not a BaseActivity and yields null once detached; helpers
        // without a getActivity check must only be called while attached.
        return (BaseActivity) getActivity();
    }

    protected void readyGo(Class<?> clazz) {
        host().readyGo(clazz);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        host().readyGo(clazz, bundle);
    }

    protected void showToast(String msg) {
        // 异步结果回来时页面可能已离开
        if (getActivity() != null) {
            host().showToast(msg);
        }
    }

    protected void showToast(int res) {
        if (getActivity() != null) {
            host().showToast(res);
        }
    }

    protected void showMyDialog() {
        showMyDialog("");
    }

    protected void showMyDialog(String msg) {
        host().showDialog(msg);
    }

    protected void showloginDialog(int res) {
        host().showloginDialog(res);
    }

    protected void cannelDialog() {
        if (getActivity() != null) {
            host().cannelDialog();
        }
    }

    /**
     * 关闭 showMyDialog 打开的加载框。
     */
    protected void canelMyDialog() {
        cannelDialog();
    }

    /**
     * 在宿主页面标题栏左侧（tvLeft）显示城市。
     */
    protected void setAddr(String addr) {
        // Writes straight to the host's tvLeft field, so the host must have that view bound.
        host().tvLeft.setText(addr);
    }

    protected void showCancelDialog(String msg, EnsureDialog.IDialogEnsureClickListener listener) {
        host().showCancelDialog(msg, listener);
    }

    protected void showCancelBuyDialog(String account, BuyDailog.IDialogEnsureClickListener listener) {
        host().showCancelBuyDialog(account, listener);
    }

    protected void checkPermissions(PermissionUtils.PermissionCallBack callBack, String... permissions) {
        // Goes through the PermissionUtils singleton rather than the host page.
        PermissionUtils.getInstance().checkPermission(callBack, permissions);
    }

    protected void initGaoDeMap(BaseActivity.LocCallback locCallback) {
        host().initGaoDeMap(locCallback);
    }
}
