/*
 * A RecyclerView that updates its empty view, error view and pull-to-refresh layout from the
 * adapter's item count. An observer registered in setAdapter calls checkState whenever the data is
 * changed, or items are inserted or removed.
 */
package net.lorvovex.dongman.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 数据变化时：有数据隐藏错误页，无数据显示空页面，并结束下拉刷新
 */
public class MyRecyclerview extends RecyclerView {

    private SwipeToLoadLayout swipeToLoadLayout;
    private View errorView;
    private View emptyView;

    /**
     * Only full changes, insertions and removals call checkState. Range updates and moves do not
     * change the count, so they leave the views as they are.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkState();
        }
    };

    public MyRecyclerview(Context context) {
        super(context);
    }

    public MyRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is removed from the old adapter first, so that adapter's changes no longer
        // reach this view.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    public void setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    /**
     * Only setEmptyView applies the state right away. The error view and refresh layout take
     * effect on the next data change.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkState();
    }

    private void checkState() {
        // No adapter counts as zero items, so the empty view shows.
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (emptyView != null) {
            emptyView.setVisibility(count == 0 ? VISIBLE : GONE);
        }
        // The error view is only ever hidden here, once items exist. With zero items it keeps
        // whatever visibility it had.
        if (errorView != null && count > 0) {
            errorView.setVisibility(GONE);
        }
        // Any data change ends a refresh that is running, even if the data came back empty.
        if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }
}
