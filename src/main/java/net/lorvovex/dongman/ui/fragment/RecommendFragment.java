/*
 * Builds a recommendation screen: a pull-to-refresh scroll view holding a cycling banner and one
 * RecommendView per recommended group, under a search bar whose colours follow how opaque the
 * toolbar has become. configViews, initData and bindEvent are the setup hooks from BaseFragment.
 * configViews hides the content and wires the scroll and refresh-header listeners. initData
 * creates the presenter and posts the first refresh, and bindEvent attaches the click handlers. A
 * refresh asks the presenter for the index; showIndex rebuilds the banner and the group list and
 * reveals the content, and onCompleted ends the refresh animation.
 */
package net.lorvovex.dongman.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.List;

import net.lorvovex.dongman.MainActivity;
import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFragment;
import net.lorvovex.dongman.bean.BannerInfo;
import net.lorvovex.dongman.bean.RecommendData;
import net.lorvovex.dongman.bean.RecommendInfo;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.ui.activity.BookDetailActivity;
import net.lorvovex.dongman.ui.activity.CategoryWebViewActivity;
import net.lorvovex.dongman.ui.activity.RecommendMoreListActivity;
import net.lorvovex.dongman.ui.activity.SearchActivity;
import net.lorvovex.dongman.ui.contract.RecommendContract;
import net.lorvovex.dongman.ui.listener.OnTwitterRefreshHeaderListener;
import net.lorvovex.dongman.ui.presenter.RecommendPresenter;
import net.lorvovex.dongman.ui.view.RecommendView;
import net.lorvovex.dongman.utils.NetworkUtils;
import net.lorvovex.dongman.view.TranslucentScrollView;
import net.lorvovex.dongman.view.imagecycle.ImageCycleView;
import net.lorvovex.dongman.view.swipetoloadlayout.header.TwitterRefreshHeaderView;

public class RecommendFragment extends BaseFragment<RecommendPresenter> implements
        RecommendContract.View, OnRefreshListener {

    
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    
    @BindView(R.id.swipe_refresh_header)
    TwitterRefreshHeaderView swipeRefreshHeader;

    /**
     * The swipe layout's content view; its scroll drives the toolbar fade set up in configViews.
     */
    @BindView(R.id.swipe_target)
    TranslucentScrollView recommendScroll;
    
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    
    @BindView(R.id.top_line)
    View topLine;
    
    @BindView(R.id.image_cycle_view)
    ImageCycleView mImageCycleView;
    @BindView(R.id.recommend_layout)
    LinearLayout mRecommendLayout;
    
    /**
     * Wraps tvSearch; it is hidden while the refresh header prepares and shown again on reset or
     * completion.
     */
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.btn_category)
    View btnCategory;
    @BindView(R.id.btn_people)
    View btnPeople;
    @BindView(R.id.btn_collect)
    View btnCollect;
    @BindView(R.id.btn_sign)
    View btnSign;

    @BindView(R.id.error_view)
    View errorView;



    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }
    
    /**
     * Routes the five buttons wired in bindEvent by view id. The collect, sign and people branches
     * cast the clicked view to TextView and pass its trimmed text as the category title, so those
     * ids must be TextViews in the layout or the click throws ClassCastException.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_search:
                    mContext.baseStartActivity(SearchActivity.class);
                    break;
                case R.id.btn_category:
                    MainActivity.getInstance().setCurrentItem(2);
                    break;
                case R.id.btn_collect:
                case R.id.btn_sign: {
                    Bundle bundle = new Bundle();
                    bundle.putString("category", ((TextView)v).getText().toString().trim());
                    // Sign opens the list with category_type newOnline, collect with over.
                    bundle.putString("category_type", v.getId() == R.id.btn_sign ? "newOnline" : "over");
                    mContext.baseStartActivity(RecommendMoreListActivity.class, bundle);
                    break;
                }
                case R.id.btn_people:{
                    Bundle bundle = new Bundle();
                    // Opens the web list with category_none false and a URL made of a fixed base
                    // plus an api/h5 path.
                    bundle.putBoolean("category_none", false);
                    bundle.putString("category", ((TextView)v).getText().toString().trim());
                    bundle.putString("category_url", "http://client.app.example/" + (v.getId() == R.id.btn_people ? "api/h5/hots" : "api/h5/collects"));
                    mContext.baseStartActivity(CategoryWebViewActivity.class, bundle);
                    break;
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recommend;
    }
    
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void configViews() {
        setStatusBarHeight();
        // Toolbar, banner and scroll content stay hidden until showIndex has data to show.
        toolBarLl.setVisibility(View.GONE);

        mImageCycleView.setFocusable(true);
        mImageCycleView.requestFocus();
        mImageCycleView.setFocusableInTouchMode(true);
        mImageCycleView.setVisibility(View.GONE);
        recommendScroll.setVisibility(View.GONE);

        // setTransView ties the toolbar's opacity to the scroll, and the listener below receives
        // that alpha.
        recommendScroll.setTransView(toolBarLl, R.color.color_fde23d);
        recommendScroll.setTranslucentChangedListener(new TranslucentScrollView.TranslucentChangedListener() {
            @Override
            public void onTranslucentChanged(int transAlpha) {
                // The divider under the toolbar appears only once the alpha reaches 255.
                if (transAlpha >= 255) {
                    topLine.setVisibility(View.VISIBLE);
                } else {
                    topLine.setVisibility(View.GONE);
                }
                // Each alpha callback cancels a refresh that is still running.
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                btnSearch.setVisibility(View.VISIBLE);
                // Fade the search text from white towards dark as the toolbar becomes opaque
                int trans = (transAlpha - 50) / 2;
                // Worked example: alpha 30 gives (30-50)/2 = -10, clamped to 0, so rgb 255
                // (white); alpha 150 gives 50, so rgb 205; alpha 255 gives 102 by integer
                // division, so rgb 153.
                if (trans <= 0) {
                    trans = 0;
                }
                int rgb = 255 - trans;
                tvSearch.setTextColor(Color.rgb(rgb, rgb, rgb));
                tvSearch.setHintTextColor(Color.rgb(rgb, rgb, rgb));
                // The search icon switches at alpha 127.
                Drawable leftImage = getResources().getDrawable(transAlpha >= 127 ? R.mipmap.xss_zmh_icon : R.mipmap.xss_w_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the icon has zero size.
                leftImage.setBounds(0, 0, leftImage.getMinimumWidth(), leftImage.getMinimumHeight());
                tvSearch.setCompoundDrawables(leftImage, null, null, null);
            }
        });

        // The header hides the search button while a pull is being prepared and restores it on
        // reset.
        if (swipeRefreshHeader != null) {
            swipeRefreshHeader.setOnTwitterRefreshHeaderListener(new OnTwitterRefreshHeaderListener() {
                @Override
                public void onPrepare() {
                    btnSearch.setVisibility(View.GONE);
                }

                @Override
                public void onReset() {
                    btnSearch.setVisibility(View.VISIBLE);
                }
            });
        }

        // The error view starts out visible only when the network is unavailable during setup.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        initPresenter(new RecommendPresenter(this));
        // The listener is set before the post so that it is already registered when the refresh
        // starts.
        swipeToLoadLayout.setOnRefreshListener(this);
        // Posting delays the refresh to a later turn of the UI thread. By then the view may
        // already be unbound, hence the null check. Nothing starts when offline, which leaves the
        // error view showing.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        btnSearch.setOnClickListener(onClickListener);
        btnCategory.setOnClickListener(onClickListener);
        btnPeople.setOnClickListener(onClickListener);
        btnCollect.setOnClickListener(onClickListener);
        btnSign.setOnClickListener(onClickListener);

        // The retry text inside the error view re-checks the network, then calls onRefresh
        // directly, which fetches without starting the swipe animation.
        TextView textView = errorView.findViewById(R.id.errorView_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
                onRefresh();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh animation when leaving the screen; the request itself is not cancelled
        // here.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(BannerInfo info, int position, View imageView) {
            // Only banners with a null or empty URL open the book detail, using the banner's bid;
            // a click on a banner that carries a URL does nothing here.
            if (info != null && TextUtils.isEmpty(info.getUrl())) {
                jumpToBookDetail(info.getBid());
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // The same image serves as the placeholder while loading and as the error image on
            // failure.
            Glide.with(getActivity())
                    .load(imageURL)
                    .placeholder(R.mipmap.zwt_big_icon)
                    .error(R.mipmap.zwt_big_icon)
                    .into(imageView);
        }
    };

    /**
     * Opens BookDetailActivity with the id under the key BookId.
     */
    public void jumpToBookDetail(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("BookId", id);
        mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
    }

    @Override
    public void onRefresh() {
        // Called by the swipe layout on a pull and by the retry tap; it only asks the presenter
        // for the index with the parameter map from AbsHashParams.
        mPresenter.getIndex(AbsHashParams.getMap());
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
    public void showIndex(RecommendData data) {
        // A null result leaves the screen unchanged, so on a first load the content stays hidden.
        if (null != data) {
            // The banner is filled and started only when its item list exists; otherwise it keeps
            // its current state.
            if (null != data.getBanner() && null != data.getBanner().getItems()) {
                mImageCycleView.setImageResources(data.getBanner().getItems(), mAdCycleViewListener);
                mImageCycleView.startImageCycle();
                mImageCycleView.setVisibility(View.VISIBLE);
            }

            if (null != data.getData()) {
                // Removes the RecommendView children from an earlier load and keeps any other
                // children. Removing shifts the next child into slot i, so i is stepped back. With
                // children [X, R1, R2], i=1 removes R1, i drops to 0 and returns to 1, and R2 is
                // found. Without the step back, R2 would be skipped.
                for (int i = 0; i < mRecommendLayout.getChildCount(); i++) {
                    View view = mRecommendLayout.getChildAt(i);
                    if (view instanceof RecommendView) {
                        mRecommendLayout.removeView(view);
                        i--;
                    }
                }
                List<RecommendInfo> recommendList = data.getData();
                // Adds one new RecommendView per item, after the kept children and in list order.
                for (int i = 0; i < recommendList.size(); i++) {
                    RecommendView recommendView = new RecommendView(mContext);
                    recommendView.setRecommendInfo(recommendList.get(i));
                    mRecommendLayout.addView(recommendView);
                }
            }
            // The content is revealed for any non-null result, even when the group list is null.
            toolBarLl.setVisibility(View.VISIBLE);
            recommendScroll.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompleted() {
        // The views are null once bindings are cleared, and this callback may still arrive after
        // that.
        if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        // Shows the search button again, as the refresh header's reset does.
        if (btnSearch != null) {
            btnSearch.setVisibility(View.VISIBLE);
        }
    }
}
