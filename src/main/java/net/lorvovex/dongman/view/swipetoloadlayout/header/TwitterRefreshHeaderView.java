/*
 * Refresh header for SwipeToLoadLayout: a FrameLayout with 12dp vertical padding around a centred
 * ProgressBar, which passes the layout's onPrepare and onReset calls on to an optional listener.
 */
package net.lorvovex.dongman.view.swipetoloadlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import net.lorvovex.dongman.ui.listener.OnTwitterRefreshHeaderListener;

/**
 * 下拉刷新头部：一个居中的进度圈，出现时回调onPrepare，收起时回调onReset
 */
public class TwitterRefreshHeaderView extends FrameLayout implements SwipeToLoadLayout.RefreshHeader {

    private OnTwitterRefreshHeaderListener listener;

    public TwitterRefreshHeaderView(Context context) {
        this(context, null);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12dp turned into pixels and truncated by the cast; at density 3 this is 36 px above and
        // below the spinner.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnTwitterRefreshHeaderListener(OnTwitterRefreshHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepare() {
        // The listener is optional; until one is set these callbacks do nothing, and setting null
        // removes it.
        if (listener != null) {
            listener.onPrepare();
        }
    }

    @Override
    public void onReset() {
        if (listener != null) {
            listener.onReset();
        }
    }
}
