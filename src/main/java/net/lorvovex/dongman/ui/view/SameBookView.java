/*
 * Shows "same kind" books a page at a time in a GridView, sameBookCount books per page (3 by
 * default). A refresh icon spins for 700 ms and then shows the next page, cycling back to the
 * first page after the last. Books come either from the host through setSameBookList or
 * setSameBookCount, or from SameBookPresenter through getRecommend. The presenter's result arrives
 * in showRecommend, which also passes the items to ReadActivity's static setSameBookList. The
 * inner adapter binds each book's cover, title and status line, and tapping a book opens
 * BookDetailActivity with a "BookId" extra.
 */
package net.lorvovex.dongman.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFrameLayout;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.bean.OtherRecommendData;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.ui.activity.BookDetailActivity;
import net.lorvovex.dongman.ui.activity.ReadActivity;
import net.lorvovex.dongman.ui.contract.SameBookContract;
import net.lorvovex.dongman.ui.listener.OnItemClickListener;
import net.lorvovex.dongman.ui.presenter.SameBookPresenter;
import net.lorvovex.dongman.utils.ScreenUtils;

public class SameBookView extends BaseFrameLayout<SameBookPresenter> implements SameBookContract.View, OnItemClickListener {
    private TextView tvTitle;
    private ImageView ivRefresh;
    private View dividerLine;
    private View errorLayout;
    private TextView errorView;

    private SameBookGridViewAdapter adapter;

    /**
     * Full list of books. The adapter only ever holds a subList view of it, one page long.
     */
    private List<BookInfo> sameBookList = new ArrayList<>();
    /**
     * One-based number of the page on screen; 0 means nothing has been shown since the list was
     * last set. setSameBookData increments it before use.
     */
    private int sameBookIndex = 0;
    /**
     * Books per page. It also sets the grid's column count in setSameBookCount and is passed to
     * the cover sizing in getView.
     */
    private int sameBookCount = 3;

    private GridView gridView;
    private View lineView;
    /**
     * bid and classId go into the request only when both are non-zero.
     */
    private int bid = 0;
    private int classId = 0;
    /**
     * Chooses what the refresh icon and error view do: refetch through the presenter when true, or
     * page locally when false.
     */
    private boolean isRefresh = false;
    /**
     * Overwritten by every getRecommend call, so a retry repeats the last requested type.
     */
    private String recommendType = "recommend_detail";

    public SameBookView(Context context) {
        super(context);
    }

    public SameBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SameBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_same_book;
    }

    @Override
    public void configViews() {
        lineView = findViewById(R.id.sv_line);
        dividerLine = findViewById(R.id.same_book_line);
        tvTitle = findViewById(R.id.tv_book_title);
        ivRefresh = findViewById(R.id.ivRefresh);
        errorLayout = findViewById(R.id.error_layout);
        errorView = findViewById(R.id.errorView_tv);


        gridView = findViewById(R.id.gridView);
        adapter = new SameBookGridViewAdapter(mContext);
        adapter.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
        gridView.setFocusable(false);

    }


    @Override
    public void initData() {
        // getRecommend calls mPresenter, so it needs this to have run first.
        initPresenter(new SameBookPresenter(this));
        isRefresh = false;
    }

    @Override
    public void bindEvent() {
        ivRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin and the delayed page change both last 700 ms, so the new page appears
                // as the rotation ends.
                rotateAnim(v, 0);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            getRecommend(recommendType);
                        } else {
                            setSameBookData();
                        }
                    }
                }, 700);

            }
        });
        // Retries straight away, without the spin.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRefresh) {
                    getRecommend(recommendType);
                } else {
                    setSameBookData();
                }
            }
        });
    }

    /***
     * 以自身中心旋转一周的动画
     */
    public void rotateAnim(final View v, float from) {
        if (v == null) return;

        // Pivots at half the view's width and height, which is its centre.
        RotateAnimation ra = new RotateAnimation(from, from + 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        // Keeps the final angle after the animation ends; at a full 360 degrees it looks the same
        // as the start.
        ra.setFillAfter(true);
        ra.setDuration(700);
        ra.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(ra);
    }


    /**
     * A null or empty value leaves the current title in place.
     */
    public void setTvTitle(String value) {
        if (!TextUtils.isEmpty(value)) {
            tvTitle.setText(value);
        }
    }

    public void setLeftLineView(int visibility) {
        lineView.setVisibility(visibility);
    }

    public void setDividerLineColor(int color) {
        dividerLine.setBackgroundColor(color);
    }

    public void setTvTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public List<BookInfo> getSameBookList() {
        return sameBookList;
    }

    /**
     * An empty or null list hides the whole panel rather than showing the error layout. A
     * non-empty one resets the page to 0, so the first page is shown.
     */
    public void setSameBookList(List<BookInfo> sameBookList) {
        isRefresh = false;
        if (sameBookList != null && sameBookList.size() > 0) {
            parentView.setVisibility(VISIBLE);
            // The previous list object is emptied before the reference is swapped, so any other
            // holder of that object sees it emptied too.
            if (this.sameBookList != null && this.sameBookList.size() > 0) {
                this.sameBookList.clear();
            }
            this.sameBookList = sameBookList;
            sameBookIndex = 0;
            setSameBookData();
        } else {
            parentView.setVisibility(GONE);
        }
    }

    /***
     * 设置同类书籍
     * 每次展示 sameBookCount 本
     */
    public void setSameBookData() {
        try {
            if (sameBookList != null && sameBookList.size() > 0) {
                errorLayout.setVisibility(GONE);
                // The refresh icon appears only when the books do not fit on one page.
                if (sameBookList.size() <= sameBookCount) {
                    ivRefresh.setVisibility(GONE);
                } else {
                    ivRefresh.setVisibility(VISIBLE);
                }
                sameBookIndex++;
                // Wraps to the first page once the start index passes the end. With 7 books and 3
                // per page, pages 1 to 3 show [0,3), [3,6) and [6,7); the next step makes page 4,
                // and since 7 <= 9 it goes back to page 1.
                if (sameBookList.size() <= (sameBookIndex - 1) * sameBookCount) {
                    sameBookIndex = 1;
                }

                int count = (sameBookIndex * sameBookCount);
                // Clamps a short last page. With 2 books and 3 per page, it shows [0,2); with 5, the
                // second page is [3,5).
                if (count > sameBookList.size()) {
                    count = sameBookList.size();
                }

                // subList returns a view backed by sameBookList, not a copy.
                adapter.setSameBookList(sameBookList.subList((sameBookIndex - 1) * sameBookCount, count));
            } else {
                //如没有获取到数据，显示错误层此处应该为获取网络的数据
                errorLayout.setVisibility(VISIBLE);
                // The request's result comes back through showRecommend.
                getRecommend(recommendType);
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Unlike the grid taps in RecommendView, this start adds no reorder flag.
     */
    @Override
    public void onItemClick(int bid) {
        if (mContext != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("BookId", bid);
            Intent intent = new Intent();
            intent.setClass(mContext, BookDetailActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * A non-static inner class, because it reads the outer tvTitle, sameBookCount and adapter
     * fields.
     */
    public class SameBookGridViewAdapter extends BaseAdapter {

        private Context mContext;
        private List<BookInfo> bookList = new ArrayList<>();


        public SameBookGridViewAdapter(Context mContext) {
            this.mContext = mContext;

        }


        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Notifies through the outer adapter field, which is the instance configViews creates, so
         * the grid redraws.
         */
        public void setSameBookList(List<BookInfo> sameBookList) {
            this.bookList = sameBookList;
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as 0 rows.
            int count = 0;
            try {
                if (bookList != null) {
                    count =  bookList.size();
                }
            } catch (Exception e) {
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return bookList == null ? null : bookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when there is no recycled view; otherwise its holder
            // comes back from the view's tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_same_book_grid, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.llItemLayout = convertView.findViewById(R.id.llItemLayout);
                viewHolder.ivBookIcon = convertView.findViewById(R.id.ivBookIcon);
                viewHolder.tvBookTitle = convertView.findViewById(R.id.tvBookTitle);
                viewHolder.tvReaderCount = convertView.findViewById(R.id.tvReaderCount);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BookInfo info = bookList == null ? null : bookList.get(position);
            if (info != null) {
                // Called on every bind with the current sameBookCount, so a count changed by
                // setSameBookCount applies once the adapter is notified.
                ScreenUtils.setViewLayoutParams(viewHolder.ivBookIcon, sameBookCount, 15, 11);
                Glide.with(mContext).load(info.getCover()).placeholder(R.mipmap.zwt_sma_icon).into(viewHolder.ivBookIcon);
                viewHolder.tvBookTitle.setText(info.getBookTitle() != null ? info.getBookTitle() : "");
                // Book titles take the panel title's current colour, so setTvTitleColor also
                // recolours the rows on the next bind.
                if (tvTitle != null) {
                    viewHolder.tvBookTitle.setTextColor(tvTitle.getCurrentTextColor());
                }
                // State "9" or "完结" shows the finished string. Any other state, or a missing
                // state, shows the latest update title.
                if (!TextUtils.isEmpty(info.getState())) {
                    if ((info.getState().equals("9") || info.getState().equals("完结"))) {
                        viewHolder.tvReaderCount.setText(mContext.getResources().getString(R.string.text_book_finish));
                    } else {
                        viewHolder.tvReaderCount.setText(info.getLastUpdateTitle());
                    }
                } else {
                    viewHolder.tvReaderCount.setText(info.getLastUpdateTitle());
                }

            }
            // Set again on every bind, replacing any listener the recycled row had, so a tap opens
            // the book currently shown. A row with a null book does nothing.
            viewHolder.llItemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && info != null) {
                        onItemClickListener.onItemClick(info.getBid());
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            LinearLayout llItemLayout;
            ImageView ivBookIcon;
            TextView tvBookTitle;
            TextView tvReaderCount;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Stored only for getRecommend's request parameters.
     */
    public void setBid(int bid, int classId) {
        this.bid = bid;
        this.classId = classId;
    }

    public void getRecommend(String recommendType) {
        this.recommendType = recommendType;
        Map<String, String> maps = AbsHashParams.getMap();
        // The ids are sent only when both are non-zero; otherwise only the base map from
        // AbsHashParams goes out.
        if (classId != 0 && bid != 0) {
            maps.put("classId", String.valueOf(classId));
            maps.put("bid", String.valueOf(bid));
        }
        mPresenter.getRecommend(this.recommendType, maps);
    }

    /**
     * The count is stored at once, but the grid update waits 500 ms. If gridView is still null,
     * nothing else happens.
     */
    public void setSameBookCount(final int count, final List<BookInfo> sameBookList) {
        this.sameBookCount = count;
        if (gridView != null) {
            //数据没有显示时才去设置数据，有可能有网络不通，需要重新设置一次数据
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When books are already shown, only the column count is corrected, and only
                    // if it differs. Otherwise the passed list is applied, and an empty list hides
                    // the panel.
                    if (getSameBookListCount() > 0) {
                        if (gridView.getNumColumns() != count) {
                            // Uses sameBookCount as it stands when the runnable runs, which a
                            // later call may have changed within the 500 ms.
                            gridView.setNumColumns(sameBookCount);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        gridView.setNumColumns(sameBookCount);
                        setSameBookList(sameBookList);
                    }
                }
            }, 500);
        }
    }

    public int getSameBookListCount() {
        return sameBookList == null ? 0 : sameBookList.size();
    }

    @Override
    public void showRecommend(final OtherRecommendData data) {
        // A null or empty result changes nothing, so an error layout that is showing stays
        // visible.
        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
            ReadActivity.setSameBookList(data.getItems());
            // post runs the list swap on the UI thread through this view's message queue.
            post(new Runnable() {
                @Override
                public void run() {
                    setSameBookList(data.getItems());
                }
            });

        }
    }


}
