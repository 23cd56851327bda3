/*
 * Base for composite views: every constructor calls init, which inflates getLayoutResId, adds it
 * as a child, binds it and runs configViews, initData and bindEvent.
 */
package net.lorvovex.dongman.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * 自定义View基类：加载布局并绑定，依次执行 configViews、initData、bindEvent
 */
public abstract class BaseFrameLayout<T extends BaseContract.BasePresenter> extends FrameLayout {

    protected Context mContext;

    protected View parentView;

    protected T mPresenter;

    public BaseFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs inside the superclass constructor, before the subclass's field initializers and
     * constructor body, so the hooks must not depend on values those set.
     */
    private void init(Context context) {
        mContext = context;
        // Inflated detached with this as the parent, so the root gets layout params generated for
        // a FrameLayout; it is then added once with addView.
        parentView = LayoutInflater.from(context).inflate(getLayoutResId(), this, false);
        addView(parentView);
        ButterKnife.bind(this, parentView);
        configViews();
        initData();
        bindEvent();
    }

    public abstract int getLayoutResId();

    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();

    protected void initPresenter(T presenter) {
        this.mPresenter = presenter;
    }
}
