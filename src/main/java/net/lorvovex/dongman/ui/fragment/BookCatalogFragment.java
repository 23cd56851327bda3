/*
 * Shows one book's chapter catalog in a two-column grid. initData creates the presenter, reads
 * BookId from the arguments and requests chapters in ASC order. showChapters numbers the returned
 * chapters by index, fills the adapter and applies compareSort(true). Tapping a chapter either
 * hands it to the existing ReadActivity through bookDetailInfo or starts a new ReadActivity with
 * BookId and BookCid. The sort button's label is the only record of which compareSort direction is
 * active.
 */
package net.lorvovex.dongman.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Map;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFragment;
import net.lorvovex.dongman.bean.BookDetailInfo;
import net.lorvovex.dongman.bean.CatalogData;
import net.lorvovex.dongman.bean.CatalogInfo;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.ui.activity.ReadActivity;
import net.lorvovex.dongman.ui.adapter.BookCatalogAdapter;
import net.lorvovex.dongman.ui.contract.BookCatalogContract;
import net.lorvovex.dongman.ui.presenter.BookCatalogPresenter;
import net.lorvovex.dongman.utils.FormatUtils;
import net.lorvovex.dongman.view.recyclerview.MyRecyclerview;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;

/**
 * 动漫目录
 */
public class BookCatalogFragment extends BaseFragment<BookCatalogPresenter> implements BookCatalogContract.View {

    @BindView(R.id.recycler_view)
    MyRecyclerview mRecyclerView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_sort)
    TextView btnSort;
    @BindView(R.id.tv_book_state)
    TextView tvBookState;

    BookCatalogAdapter catalogAdapter;
    /**
     * A value of 0 means no book is known, and getChapters then sends no request.
     */
    private int bid = 0;

    /**
     * Filled only through setBookDetailInfo. While it is null, chapter taps do nothing when a
     * ReadActivity instance already exists.
     */
    private BookDetailInfo bookDetailInfo = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_catalog;
    }

    @Override
    public void configViews() {
        catalogAdapter = new BookCatalogAdapter(mContext);
        // The 2 is the span count, so chapters are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getSupportActivity(), 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(catalogAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        // The presenter must exist before getChapters, because getChapters calls mPresenter.
        initPresenter(new BookCatalogPresenter(this));
        Bundle bundle = getArguments();
        // A missing bundle or a missing BookId key both leave bid at 0, so nothing is requested.
        bid = bundle != null ? bundle.getInt("BookId", 0) : 0;
        getChapters();
    }

    @Override
    public void bindEvent() {
        btnSort.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The label doubles as the state. text_sort_1 pairs with compareSort(true) and
                // text_sort_2 with compareSort(false), so each tap flips both the label and the
                // order.
                if (btnSort.getText().toString().equals(getString(R.string.text_sort_1))) {
                    btnSort.setText(R.string.text_sort_2);
                    catalogAdapter.compareSort(false);
                } else {
                    btnSort.setText(R.string.text_sort_1);
                    catalogAdapter.compareSort(true);
                }
            }
        });
        catalogAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(android.view.View view, int position) {
                CatalogInfo catalogInfo = catalogAdapter.getItem(position);
                if (catalogInfo != null) {
                    // When a ReadActivity instance is live, the chosen cid is written into the
                    // shared bookDetailInfo and passed to that activity instead of starting
                    // another one.
                    if (ReadActivity.getInstance() != null) {
                        if (bookDetailInfo != null) {
                            bookDetailInfo.setCid(catalogInfo.getCid());
                            ReadActivity.getInstance().setBookDetailInfo(bookDetailInfo);
                            ReadActivity.getInstance().finishAllActivity();
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("BookId", catalogInfo.getBid());
                        bundle.putInt("BookCid", catalogInfo.getCid());
                        mContext.baseStartActivity(ReadActivity.class, bundle);
                    }
                }
            }
        });

    }


    public void setBookDetailInfo(BookDetailInfo data) {
        this.bookDetailInfo = data;
    }

    public void getChapters() {
        if (bid != 0) {
            // Starts from the base map supplied by AbsHashParams, then adds the book id and an
            // ascending sort type.
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("bid", String.valueOf(bid));
            maps.put("sortType", "ASC");
            mPresenter.getChapters(maps);
        }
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
    public void showChapters(CatalogData data) {
        if (data != null) {
            // The update time and chapter count are shown even when the list is empty or null.
            setTvTime(data.getCount(), data.getLastUpdateTime());
            if (data.getList() != null && data.getList().size() > 0) {
                // Each chapter's order is its index in the returned list. For example, three
                // chapters get orders 0, 1 and 2.
                for (int i = 0; i < data.getList().size(); i++) {
                    data.getList().get(i).setOrders(i);
                }
                catalogAdapter.addAllItem(data.getList());
                // After loading, compareSort(true) is applied and the label is set to text_sort_1,
                // which keeps the pair consistent with the sort button's toggle.
                catalogAdapter.compareSort(true);
                btnSort.setText(R.string.text_sort_1);
            }
        }
    }


    /**
     * 设置选中章节
     *
     * @param cid
     */
    public void setCatalogAdapterCid(int cid) {
        // The adapter is null until configViews has run, in which case the selection is silently
        // skipped.
        if (catalogAdapter != null) {
            catalogAdapter.setCid(cid);
            int position = catalogAdapter.getCatalogPosition(cid);
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void setTvBookState(String state) {
        // The null check covers calls made before the views are bound or after they are cleared.
        // An empty or null state leaves the current text unchanged.
        if (!TextUtils.isEmpty(state) && tvBookState != null) {
            tvBookState.setText(state);
        }
    }

    public void setTvTime(int count, String time) {
        if (!TextUtils.isEmpty(time)) {
            // The raw time string is parsed into a timestamp, then formatted as yyyy-MM-dd and
            // placed with count into the text_book_update_time template.
            long date = FormatUtils.getDate(time);
            if (tvTime != null) {
                tvTime.setText(mContext.getString(R.string.text_book_update_time, count, FormatUtils.getDescriptionTimeFromDate(date, "yyyy-MM-dd")));
            }
        }
    }
}
