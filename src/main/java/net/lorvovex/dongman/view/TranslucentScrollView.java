/*
 * A scroll view that fades in a header's background as it scrolls. setTransView records the view
 * and its color and makes it transparent. Each scroll change then works out an alpha from the
 * scroll offset, applies it to the view and reports it to the listener.
 */
package net.lorvovex.dongman.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚动时渐变显示标题栏背景：透明度从0到255
 */
public class TranslucentScrollView extends NestedScrollView {

    /**
     * Receives the same 0 to 255 alpha that is applied to the header, so other views can fade in
     * step with it.
     */
    public interface TranslucentChangedListener {
        void onTranslucentChanged(int transAlpha);
    }

    private View transView;
    private int transColor;
    private TranslucentChangedListener translucentChangedListener;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * colorRes is a color resource id, which is turned into a color value here.
     */
    public void setTransView(View transView, int colorRes) {
        this.transView = transView;
        this.transColor = ContextCompat.getColor(getContext(), colorRes);
        // Clearing the top (alpha) byte keeps the color but starts the header fully transparent.
        transView.setBackgroundColor(transColor & 0x00ffffff);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        this.translucentChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 滚动200dp后完全不透明
        int distance = (int) (200 * getResources().getDisplayMetrics().density);
        // Example: at density 3 the distance is 600px. A scroll offset of 300 gives 300*255/600 =
        // 127, and 600 or more gives 255. Negative offsets are clamped to 0.
        int alpha = Math.min(255, Math.max(0, t * 255 / distance));
        if (transView != null) {
            // The alpha goes into the top byte, joined with the color's RGB bits.
            transView.setBackgroundColor((alpha << 24) | (transColor & 0x00ffffff));
        }
        if (translucentChangedListener != null) {
            // The listener is called on every scroll change, even when the alpha has not changed,
            // and even when no header view is set.
            translucentChangedListener.onTranslucentChanged(alpha);
        }
    }
}
