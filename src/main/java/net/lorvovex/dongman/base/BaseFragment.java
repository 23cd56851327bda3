/*
 * Base for fragments hosted by a BaseActivity: onCreateView inflates getLayoutResId and binds it,
 * then onViewCreated runs configViews, initData and bindEvent on the bound views. Dialog calls are
 * forwarded to the host activity, and setStatusBarHeight pads the page when the host draws under
 * the status bar. onDestroyView detaches the presenter and releases the bindings, so requests end
 * with the view even if the fragment itself lives on.
 */
package net.lorvovex.dongman.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：创建视图后绑定，依次执行 configViews、initData、bindEvent
 */
public abstract class BaseFragment<T extends BaseContract.BasePresenter> extends Fragment {

    protected View parentView;

    protected LayoutInflater inflater;

    protected BaseActivity mContext;

    protected FragmentActivity activity;

    protected T mPresenter;

    private Unbinder unbinder;

    public abstract int getLayoutResId();

    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or the cast on the next line throws ClassCastException.
        activity = (FragmentActivity) context;
        mContext = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Not attached here, because the fragment manager adds the returned view to container
        // itself.
        parentView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configViews();
        initData();
        bindEvent();
    }

    public FragmentActivity getSupportActivity() {
        return activity;
    }

    protected void initPresenter(T presenter) {
        this.mPresenter = presenter;
    }

    public void showDialog() {
        // mContext is null before onAttach, and in that case the call does nothing.
        if (mContext != null) {
            mContext.showDialog();
        }
    }

    public void dismissDialog() {
        if (mContext != null) {
            mContext.dismissDialog();
        }
    }

    /**
     * 窗口延伸到状态栏下时，页面顶部留出状态栏的高度
     */
    public void setStatusBarHeight() {
        // Needs onAttach and onCreateView to have run first, since it reads activity and
        // parentView.
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
            // Only the top padding is replaced; for example, a 24-pixel status bar gives a top
            // padding of 24 whatever it was before.
            parentView.setPadding(parentView.getPaddingLeft(), height, parentView.getPaddingRight(), parentView.getPaddingBottom());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so that a later call does not unbind the same bindings again.
            unbinder = null;
        }
    }
}
