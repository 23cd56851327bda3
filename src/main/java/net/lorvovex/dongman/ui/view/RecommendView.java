/*
 * Renders one recommendation section: a header with an icon, title and description, an optional
 * "more" button, an optional featured first book, and a grid of books below. configViews builds a
 * one-column grid, its adapter and a transparent spacing decoration. setRecommendInfo then changes
 * the column count, icon and layout according to the section's type string, and fills the adapter.
 * It must run after configViews, because it reuses the layout manager and the decoration built
 * there. Taps on a grid item or on the featured card open BookDetailActivity with a "BookId"
 * extra, and the more button opens RecommendMoreListActivity.
 */
package net.lorvovex.dongman.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFrameLayout;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.bean.RecommendInfo;
import net.lorvovex.dongman.ui.activity.BookDetailActivity;
import net.lorvovex.dongman.ui.activity.RecommendMoreListActivity;
import net.lorvovex.dongman.ui.adapter.RecommendListAdapter;
import net.lorvovex.dongman.utils.ScreenUtils;
import net.lorvovex.dongman.utils.UIHelper;
import net.lorvovex.dongman.view.recyclerview.MyRecyclerview;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;
import net.lorvovex.dongman.view.recyclerview.decoration.DividerGridDecoration;

public class RecommendView extends BaseFrameLayout implements BaseRecylerAdapter.OnItemClickLitener {
    @BindView(R.id.recycler_view)
    MyRecyclerview recyclerview;
    private RecommendListAdapter recommendListAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Last non-null info passed to setRecommendInfo. The more button reads it when tapped, so it
     * always uses whichever section was bound most recently.
     */
    private RecommendInfo recommendInfo;
    /**
     * Its span count must match gridLayoutManager's, so setRecommendInfo copies the span count
     * across after every change.
     */
    private DividerGridDecoration dividerGridDecoration;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.iv_recommend_icon)
    ImageView recommendIcon;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_sub_desc)
    TextView tvSubDesc;
    @BindView(R.id.btn_more)
    View btnMore;
    @BindView(R.id.recommend_type_layout)
    View recommendTypeLayout;


    public RecommendView(Context context) {
        super(context);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_recommend_layout;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void configViews() {
        // Starts with one column; setRecommendInfo sets the real count per type.
        gridLayoutManager = new GridLayoutManager(this.mContext, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(gridLayoutManager);
        recommendListAdapter = new RecommendListAdapter(getContext());
        recommendListAdapter.setOnItemClickLitener(this);
        recyclerview.setAdapter(recommendListAdapter);

        dividerGridDecoration =
                new DividerGridDecoration(ContextCompat.getColor(mContext, R.color.transparent), 30, true);
        dividerGridDecoration.setSpanCount(gridLayoutManager.getSpanCount());
        recyclerview.addItemDecoration(dividerGridDecoration);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring on updates.
        recyclerview.setHasFixedSize(true);
        // Turns off this list's own nested scrolling, so an enclosing scrolling parent moves it as
        // one piece.
        recyclerview.setNestedScrollingEnabled(false);
    }


    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // The listener reads recommendInfo at tap time, not when it is bound.
        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("category", recommendInfo.getTitle());
                bundle.putString("category_type", recommendInfo.getSectionName());
                Intent intent = new Intent();
                intent.setClass(mContext, RecommendMoreListActivity.class);
                intent.putExtras(bundle);

                // Brings an existing RecommendMoreListActivity instance to the front instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * A null argument is ignored and the previous content stays. Types "1" to "4" give 2, 1, 3 and
     * 3 columns. Any other type keeps whatever column count an earlier call left.
     */
    public void setRecommendInfo(RecommendInfo recommendInfo) {
        if (recommendInfo != null) {
            this.recommendInfo = recommendInfo;
            tvTitle.setText(this.recommendInfo.getTitle());
            tvDesc.setText(this.recommendInfo.getDesc());
            String type = this.recommendInfo.getType();
            List<BookInfo> items = this.recommendInfo.getItems();
            // More is hidden for a null, empty or "1" type, and shown for every other type.
            btnMore.setVisibility(TextUtils.isEmpty(type) || type.equals("1") ? GONE : VISIBLE);
            // Reset on every call because the same view can be rebound with a different type; only
            // type "4" shows the featured layout again.
            recommendTypeLayout.setVisibility(GONE);
            dividerGridDecoration.setHeight(30);
            // Default placeholder for the header icon, kept for unmatched types and for type "3"
            // with a section name other than the two checked.
            int iconResId = R.mipmap.cnxh_icon;
            if ("1".equals(type)) {
                gridLayoutManager.setSpanCount(2);
                iconResId = R.mipmap.cnxh_icon;
            } else if ("2".equals(type)) {
                gridLayoutManager.setSpanCount(1);
                // Every other type sets the height back to 30 above.
                dividerGridDecoration.setHeight(0);
                iconResId = R.mipmap.rmtj_icon;
            } else if ("3".equals(type)) {
                gridLayoutManager.setSpanCount(3);
                if ("newOnline".equals(recommendInfo.getSectionName())) {
                    iconResId = R.mipmap.zxsj_sy_icon;
                } else if ("people".equals(recommendInfo.getSectionName())) {
                    iconResId = R.mipmap.zrmh_sy_icon;
                }
            } else if ("4".equals(type)) {
                gridLayoutManager.setSpanCount(3);
                iconResId = R.mipmap.sxwj_sy_icon;
                // The first book is left out of the grid by a sub-list view; the list inside the
                // passed info is not changed, so passing the same object again shows the same books.
                if (this.recommendInfo.getItems() != null && this.recommendInfo.getItems().size() > 0) {
                    recommendTypeLayout.setVisibility(VISIBLE);
                    final BookInfo bookInfo = this.recommendInfo.getItems().get(0);
                    if (bookInfo != null) {
                        tvSubTitle.setText(bookInfo.getBookTitle());
                        tvSubDesc.setText(bookInfo.getLastUpdateTitle());

                        Glide.with(mContext).load(bookInfo.getCover()).placeholder(R.mipmap.zwt_big_icon).crossFade(100).into(recommendIcon);
                        ScreenUtils.setViewLayoutParams(cardView, 1, UIHelper.dip2px(mContext, 20), 1, 2);

                    }
                    // The listener captures this bookInfo, so a tap does nothing when the first
                    // item was null.
                    recommendTypeLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bookInfo != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("BookId", bookInfo.getBid());
                                Intent intent = new Intent();
                                intent.setClass(mContext, BookDetailActivity.class);
                                intent.putExtras(bundle);

                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                mContext.startActivity(intent);
                            }
                        }
                    });

                    // 第一本书已单独展示在顶部，不再放入列表
                    items = items.subList(1, items.size());
                }
            }
            // The section's own icon URL is loaded, with the type's mipmap shown until it arrives.
            Glide.with(mContext).load(this.recommendInfo.getIcon()).placeholder(iconResId).crossFade(100).into(ivIcon);
            dividerGridDecoration.setSpanCount(gridLayoutManager.getSpanCount());//这里必须重新设置一下，加载默认是1
            recommendListAdapter.setType(type);
            // When the info has no item list, the adapter is left untouched and keeps its previous
            // books.
            if (items != null) {
                recommendListAdapter.addAllAndClear(items);
            }
        }
    }

    /**
     * position indexes the adapter's list, not the info's list. For type "4" the two are offset by
     * one: position 0 is the info's item 1.
     */
    @Override
    public void onItemClick(View view, int position) {
        BookInfo bookInfo = recommendListAdapter.getItem(position);
        if (bookInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("BookId", bookInfo.getBid());
            Intent intent = new Intent();
            intent.setClass(mContext, BookDetailActivity.class);
            intent.putExtras(bundle);

            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mContext.startActivity(intent);
        }
    }

}
