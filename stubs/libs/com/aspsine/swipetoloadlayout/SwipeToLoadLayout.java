/*
 * Stand-in for the SwipeToLoadLayout library (not served by any registry here): a small version
 * written from this project's calls, with only the members the project uses.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds the direct children with ids swipe_refresh_header (optional), swipe_target and
 * swipe_load_more_footer (optional). The target fills the layout; the header sits above it and
 * comes into view while the target is pulled down or refreshing, the footer likewise below it.
 * Pulling the target down past the header height (or 50dp) while it cannot scroll up starts a
 * refresh; pulling it up past the footer height while it cannot scroll down starts a load-more.
 * A header implementing {@link RefreshHeader} is told when it comes into view and when it goes.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * Headers in this stub are told only when they come into view and when they go; the library's
     * header trigger also reports each move, the release and completion, and none of these has a
     * counterpart here.
     */
    public interface RefreshHeader {
        void onPrepare();

        void onReset();
    }

    private View mHeader;
    private View mTarget;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mHeaderShown;
    private final int mTouchSlop;
    private float mDownY;
    private int mDragDirection;
    private int mDragOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeader = child("swipe_refresh_header");
        mTarget = child("swipe_target");
        mFooter = child("swipe_load_more_footer");
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        for (int i = 0; i < getChildCount(); i++) {
            if (id != 0 && getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing || (refreshing && (!mRefreshEnabled || mLoadingMore))) {
            return;
        }
        mRefreshing = refreshing;
        mDragOffset = 0;
        showHeader(refreshing);
        if (refreshing && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == mLoadingMore || (loadingMore && (!mLoadMoreEnabled || mRefreshing))) {
            return;
        }
        mLoadingMore = loadingMore;
        mDragOffset = 0;
        requestLayout();
        if (loadingMore && mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void showHeader(boolean shown) {
        if (shown != mHeaderShown) {
            mHeaderShown = shown;
            if (mHeader instanceof RefreshHeader) {
                if (shown) {
                    ((RefreshHeader) mHeader).onPrepare();
                } else {
                    ((RefreshHeader) mHeader).onReset();
                }
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        if (mTarget != null) {
            mTarget.measure(width, height);
        }
        int atMost = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        if (mHeader != null) {
            measureChild(mHeader, width, atMost);
        }
        if (mFooter != null) {
            measureChild(mFooter, width, atMost);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Offsets take effect at once on the next layout. The library scrolls the target to them
        // with an animation, and this stub does not.
        int offset = mRefreshing ? trigger(mHeader) : mLoadingMore ? -trigger(mFooter) : mDragOffset;
        if (mTarget != null) {
            mTarget.layout(0, offset, width, offset + height);
        }
        if (mHeader != null) {
            mHeader.layout(0, offset - mHeader.getMeasuredHeight(), width, offset);
        }
        if (mFooter != null) {
            mFooter.layout(0, height + offset, width, height + offset + mFooter.getMeasuredHeight());
        }
    }

    private int trigger(View view) {
        return view != null && view.getMeasuredHeight() > 0
                ? view.getMeasuredHeight() : (int) (50 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the Y of the event's first pointer is read, and secondary pointers are not tracked.
        // The library follows the active pointer instead.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    private void startDrag(float dy) {
        if (mDragDirection != 0 || mRefreshing || mLoadingMore || mTarget == null) {
            return;
        }
        if (dy > mTouchSlop && mRefreshEnabled && !mTarget.canScrollVertically(-1)) {
            mDragDirection = 1;
            showHeader(true);
        } else if (dy < -mTouchSlop && mLoadMoreEnabled && !mTarget.canScrollVertically(1)) {
            mDragDirection = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                startDrag(dy);
                if (mDragDirection > 0) {
                    mDragOffset = (int) Math.min(Math.max(dy / 2, 0), 3 * trigger(mHeader));
                } else if (mDragDirection < 0) {
                    mDragOffset = (int) Math.max(Math.min(dy / 2, 0), -3 * trigger(mFooter));
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mDragDirection;
                int offset = mDragOffset;
                mDragDirection = 0;
                mDragOffset = 0;
                if (direction > 0 && offset >= trigger(mHeader) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                } else if (direction < 0 && -offset >= trigger(mFooter) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setLoadingMore(true);
                } else if (direction > 0) {
                    showHeader(false);
                }
                requestLayout();
                return true;
            default:
                return true;
        }
    }
}
