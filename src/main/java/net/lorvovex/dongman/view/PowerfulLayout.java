/*
 * Lets the reader zoom its content with a two-finger pinch. The gesture detector sets each child's
 * pivot to the pinch focus when the gesture starts, then applies one shared scale, kept between 1
 * and 3, to every child.
 */
package net.lorvovex.dongman.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * 阅读器根布局：双指捏合缩放内容（1到3倍）
 */
public class PowerfulLayout extends FrameLayout {

    /**
     * One zoom level is shared by all children and kept between gestures, so a new pinch starts
     * from the last zoom.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public PowerfulLayout(Context context) {
        this(context, null);
    }

    public PowerfulLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerfulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Setting the pivot to the focus point makes the zoom center on the fingers rather
                // than on each child's middle.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setPivotX(detector.getFocusX());
                    getChildAt(i).setPivotY(detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies the current zoom and the result is clamped. For example,
                // 2.5×1.5 = 3.75 becomes 3, and 1.0×0.8 becomes 1.
                scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setScaleX(scale);
                    getChildAt(i).setScaleY(scale);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector needs the whole stream of touch events. Returning true keeps the move and
        // up events of a gesture coming to this layout.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
