/*
 * Progress screen for the reader that counts up on a timer. Showing it starts a runnable on this
 * view's message queue that adds 1 every sleep milliseconds and writes the value to the bar and
 * the label. At 100 the runnable hides the view through the same setVisibility(boolean). Hiding or
 * showing again first cancels any pending step, so only one chain runs at a time.
 */
package net.lorvovex.dongman.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFrameLayout;

/**
 * 阅读器加载页：进度每 sleep 毫秒走 1%，走完后自己隐藏；setSleep 可加快
 */
public class ReaderLoadingView extends BaseFrameLayout {
    private ProgressBar progressBar;
    private TextView tvProgress;
    private int progress;
    /**
     * With the default of 100 ms, the 100 steps take about 10 seconds; setSleep affects the next
     * scheduled step.
     */
    private int sleep = 100;

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progress++;
            progressBar.setProgress(progress);
            tvProgress.setText(progress + "%");
            // At 100 the runnable calls setVisibility(false), which removes pending callbacks and
            // sets GONE instead of scheduling another step.
            if (progress >= 100) {
                setVisibility(false);
            } else {
                postDelayed(this, sleep);
            }
        }
    };

    public ReaderLoadingView(Context context) {
        super(context);
    }

    public ReaderLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_reader_loading;
    }

    @Override
    public void configViews() {
        progressBar = findViewById(R.id.reader_loading_progress);
        tvProgress = findViewById(R.id.tv_reader_loading_progress);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
    }

    /**
     * 显示时进度从 0 重新开始
     */
    public void setVisibility(boolean visible) {
        // Cancelling first keeps two chains from stepping at once when the view is shown twice.
        removeCallbacks(progressRunnable);
        if (visible) {
            progress = 0;
            // This is View's int overload, not a recursive call.
            setVisibility(VISIBLE);
            postDelayed(progressRunnable, sleep);
        } else {
            setVisibility(GONE);
        }
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }
}
