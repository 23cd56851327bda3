/*
 * Shows a three-column grid of categories inside a pull-to-refresh layout, plus a search button
 * and three ranking shortcuts. A refresh asks FindCartoonPresenter for categories with a fresh
 * parameter map. The presenter answers through showCategory with the list and through onCompleted
 * to stop the spinner. Network availability, checked in configViews, decides whether the error
 * view or the content is shown; tapping the error text checks again and refreshes. Taps on a
 * category or a ranking button open another activity, with the choice passed in a Bundle.
 */
package net.lorvovex.dongman.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFragment;
import net.lorvovex.dongman.bean.CategoryInfo;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.ui.activity.CategoryListActivity;
import net.lorvovex.dongman.ui.activity.CategoryWebViewActivity;
import net.lorvovex.dongman.ui.activity.RecommendMoreListActivity;
import net.lorvovex.dongman.ui.activity.SearchActivity;
import net.lorvovex.dongman.ui.adapter.CategoryListAdapter;
import net.lorvovex.dongman.ui.contract.FindCartoonContract;
import net.lorvovex.dongman.ui.presenter.FindCartoonPresenter;
import net.lorvovex.dongman.utils.NetworkUtils;
import net.lorvovex.dongman.view.recyclerview.MeasureRecyclerView;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;
import net.lorvovex.dongman.view.recyclerview.decoration.DividerGridDecoration;

/**
 * 分类频道
 */

public class FindCartoonFragment extends BaseFragment<FindCartoonPresenter>
        implements FindCartoonContract.View, View.OnClickListener, OnRefreshListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ScrollView mScrollView;
    @BindView(R.id.recycler_view)
    MeasureRecyclerView myRecyclerview;
    @BindView(R.id.error_view)
    View errorView;
    /**
     * Created in configViews; bindEvent and showCategory both dereference it, so they rely on
     * configViews having run.
     */
    private CategoryListAdapter categoryListAdapter;

    public FindCartoonFragment() {
    }

    public static FindCartoonFragment newInstance() {
        return new FindCartoonFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_find_cartoon;
    }

    @Override
    public void configViews() {

        setStatusBarHeight();
        // Three columns; the divider decoration reads the span count from this manager, so its
        // lines match the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getSupportActivity(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        myRecyclerview.setLayoutManager(gridLayoutManager);
        categoryListAdapter = new CategoryListAdapter(getActivity());
        myRecyclerview.setAdapter(categoryListAdapter);
        DividerGridDecoration dividerGridDecoration = new DividerGridDecoration(
                ContextCompat.getColor(activity, R.color.color_e5e5e5), 2, true);
        dividerGridDecoration.setSpanCount(gridLayoutManager.getSpanCount());
        myRecyclerview.addItemDecoration(dividerGridDecoration);
        myRecyclerview.setHasFixedSize(true);
        // Nested scrolling is off, so the enclosing ScrollView moves the grid together with the
        // buttons around it.
        myRecyclerview.setNestedScrollingEnabled(false);
        // Exactly one of the two is shown: offline shows the error view and hides the content,
        // online does the reverse.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext)?View.GONE:View.VISIBLE);
        swipeToLoadLayout.setVisibility(NetworkUtils.isAvailable(mContext)?View.VISIBLE:View.GONE);
    }

    @Override
    public void initData() {
        initPresenter(new FindCartoonPresenter(this));
    }

    @Override
    public void bindEvent() {
        parentView.findViewById(R.id.btn_search).setOnClickListener(this);
        parentView.findViewById(R.id.btn_ranking_people).setOnClickListener(this);
        parentView.findViewById(R.id.btn_ranking_new).setOnClickListener(this);
        parentView.findViewById(R.id.btn_ranking_finish).setOnClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Posted so the spinner starts after the current layout pass; it is skipped when offline
        // or when the layout field has been cleared by then.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout!=null)
                    swipeToLoadLayout.setRefreshing(true);
            }
        });
        categoryListAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // getItem may return null for a position without data, and then nothing opens.
                // Otherwise the class name and id go to CategoryListActivity under "category" and
                // "category_id".
                CategoryInfo categoryInfo = categoryListAdapter.getItem(position);
                if (categoryInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("category", categoryInfo.getClassName());
                    bundle.putInt("category_id", categoryInfo.getClassId());
                    mContext.baseStartActivity(CategoryListActivity.class, bundle);
                }

            }
        });
        TextView textView = errorView.findViewById(R.id.errorView_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view only if the network is back, yet requests data either way;
                // a successful answer also reveals the content through showCategory.
                errorView.setVisibility(NetworkUtils.isAvailable(mContext)?View.GONE:View.VISIBLE);
                onRefresh();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the page scrolls back to its top.
        if (!hidden) {
            if (mScrollView != null) {
                mScrollView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner on leaving, so it is not still turning when the fragment comes back.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                mContext.baseStartActivity(SearchActivity.class);
                break;
            // Both buttons share one branch. The button's own trimmed label becomes the title and
            // its id picks the type: btn_ranking_new gives "newOnline" and btn_ranking_finish
            // gives "over".
            case R.id.btn_ranking_new://新更上线
            case R.id.btn_ranking_finish://完结佳作
                Bundle bundle = new Bundle();
                bundle.putString("category", ((TextView) v).getText().toString().trim());
                bundle.putString("category_type", v.getId() == R.id.btn_ranking_new ? "newOnline" : "over");
                mContext.baseStartActivity(RecommendMoreListActivity.class, bundle);
                break;
            case R.id.btn_ranking_people://人气排行
                // The popularity ranking opens a web page instead of a list, with the button label
                // as title and category_none set to false.
                bundle = new Bundle();
                bundle.putBoolean("category_none", false);
                bundle.putString("category", ((TextView) v).getText().toString().trim());
                bundle.putString("category_url", "http://api.example/api/h5/hots");
                mContext.baseStartActivity(CategoryWebViewActivity.class, bundle);
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Each refresh builds its parameters from AbsHashParams.getMap(); results come back
        // through showCategory and onCompleted.
        mPresenter.getCategory(AbsHashParams.getMap());
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showCategory(List<CategoryInfo> data) {
        // A null list leaves the grid and both views as they were. Otherwise the list goes to
        // addAllAndClear and the content replaces the error view.
        if (data != null) {
            categoryListAdapter.addAllAndClear(data);
            errorView.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCompleted() {
        // Called when a request ends; it stops the spinner only if it is still running.
        if(swipeToLoadLayout.isRefreshing())
            swipeToLoadLayout.setRefreshing(false);
    }
}
