/*
 * Base for screens: the setContentView override runs the subclass hooks configViews, initData and
 * bindEvent right after the layout is inflated and ButterKnife has bound its fields. A subclass
 * therefore calls setContentView once in onCreate and does its setup in those hooks. The class
 * also offers a reusable loading dialog, activity launching with optional extras, and a colored
 * status bar strip. onDestroy tears down in order: dialog, then presenter, then bindings.
 */
package net.lorvovex.dongman.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.lorvovex.dongman.R;

/**
 * Activity基类：setContentView后绑定视图，依次执行 configViews、initData、bindEvent
 */
public abstract class BaseActivity<T extends BaseContract.BasePresenter> extends AppCompatActivity {

    protected BaseActivity mContext;

    protected T mPresenter;

    protected View statusBarView;

    protected int statusBarColor;

    private Unbinder unbinder;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Set before setContentView runs the hooks, so a subclass can change it in configViews
        // before calling initBar.
        statusBarColor = ContextCompat.getColor(this, R.color.color_reader_bg);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding comes before the hooks so that bound views are not null inside them.
        unbinder = ButterKnife.bind(this);
        configViews();
        initData();
        bindEvent();
    }

    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();

    protected void initPresenter(T presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 状态栏：窗口延伸到状态栏下，用一个同高的View着色
     */
    public void initBar() {
        // Lets the window draw under the status bar; BaseFragment.setStatusBarHeight checks this
        // flag to pad its pages.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // An id of 0 means the platform declares no such dimension, and the strip then gets height
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        // The decor view is a FrameLayout, so the strip sits at its top left over the content,
        // full width and as tall as the status bar.
        statusBarView = new View(this);
        statusBarView.setBackgroundColor(statusBarColor);
        ((ViewGroup) getWindow().getDecorView()).addView(statusBarView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void showDialog() {
        showDialog(true);
    }

    public void showDialog(boolean cancelable) {
        // A finishing activity's window can no longer show a dialog, so the call is dropped.
        if (isFinishing()) {
            return;
        }
        // One dialog is made lazily and reused; cancelable is applied again on every show.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.text_loading));
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void baseStartActivity(Class<?> cls) {
        baseStartActivity(cls, null);
    }

    public void baseStartActivity(Class<?> cls, Bundle bundle) {
        baseStartActivity(cls, bundle, false);
    }

    /**
     * @param isFinish 跳转后是否关闭当前页
     */
    public void baseStartActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so the dialog does not outlive its window; the presenter detach then
        // cancels requests before the bound views are released.
        dismissDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
