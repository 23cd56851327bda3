/*
 * Shows a book's chapter catalog in a two-column grid, with a status line, an update-time line and
 * a button that reverses the order. A caller passes a book id to getChapters, which asks
 * BookCatalogPresenter for the chapters, and the presenter answers through showChapters, which
 * numbers, loads and sorts them and resets the sort label. The sort button and showChapters keep
 * the label and the adapter's compareSort flag paired: text_sort_1 goes with true and text_sort_2
 * with false. Tapping a chapter posts it on the default EventBus, and setCatalogAdapterCid marks
 * the current chapter and scrolls to it.
 */
package net.lorvovex.dongman.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Map;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFrameLayout;
import net.lorvovex.dongman.base.MessageEvent;
import net.lorvovex.dongman.bean.CatalogData;
import net.lorvovex.dongman.bean.CatalogInfo;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.ui.adapter.BookCatalogAdapter;
import net.lorvovex.dongman.ui.contract.BookCatalogContract;
import net.lorvovex.dongman.ui.presenter.BookCatalogPresenter;
import net.lorvovex.dongman.utils.FormatUtils;
import net.lorvovex.dongman.view.recyclerview.MyRecyclerview;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;

import org.greenrobot.eventbus.EventBus;

public class BookCatalogView extends BaseFrameLayout<BookCatalogPresenter> implements BookCatalogContract.View {
    @BindView(R.id.tv_book_state)
    TextView tvBookState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_sort)
    TextView btnSort;
    @BindView(R.id.recycler_view)
    MyRecyclerview mRecyclerView;

    /**
     * Created in configViews, which must run before bindEvent or any chapter data arrives;
     * setCatalogAdapterCid checks for null in case it is called earlier.
     */
    BookCatalogAdapter catalogAdapter;

    public BookCatalogView(Context context) {
        super(context);
    }

    public BookCatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookCatalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_book_catalog;
    }

    @Override
    public void configViews() {
        catalogAdapter = new BookCatalogAdapter(mContext,true);
        // Two chapter cells per row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(catalogAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        initPresenter(new BookCatalogPresenter(this));
    }

    @Override
    public void bindEvent() {
        btnSort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label decides the next order, so the label must always match the
                // adapter's order; showChapters resets both together.
                if(btnSort.getText().toString().equals(mContext.getResources().getString(R.string.text_sort_1))){
                    btnSort.setText(R.string.text_sort_2);
                    catalogAdapter.compareSort(false);
                }else{
                    btnSort.setText(R.string.text_sort_1);
                    catalogAdapter.compareSort(true);
                }
            }
        });
        catalogAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CatalogInfo catalogInfo=catalogAdapter.getItem(position);
                if(catalogInfo!=null){
                    // Null items from getItem are skipped, so no event is posted for them.
                    EventBus.getDefault().post(new MessageEvent("ReaderCatalog",catalogInfo));
                }
            }
        });
    }

    public void getChapters(int bid){
        // A bid of 0 is treated as no book and sends no request.
        if(bid!=0){
            Map<String,String> maps= AbsHashParams.getMap();
            maps.put("bid",String.valueOf(bid));
            // Chapters are always requested in ascending order; reversing is done locally by
            // compareSort.
            maps.put("sortType","ASC");
            mPresenter.getChapters(maps);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showChapters(CatalogData catalogData) {
        if(catalogData!=null){
            setTvTime(catalogData.getCount(),catalogData.getLastUpdateTime());
            if(catalogData.getList()!=null&&catalogData.getList().size()>0){
                // Each chapter's orders field is set to its index in the server list, so the third
                // entry gets 2; this gives the adapter a fixed key to sort by.
                for (int i=0;i<catalogData.getList().size();i++){
                    catalogData.getList().get(i).setOrders(i);
                }
                catalogAdapter.addAllAndClear(catalogData.getList());
                // Replaces any earlier catalog and then applies the default order and its label,
                // so the toggle starts from text_sort_1.
                catalogAdapter.compareSort(true);
                btnSort.setText(R.string.text_sort_1);
            }
        }
    }
    //需要刷新cid和章节
    public void setCatalogAdapterCid(int cid){
        if(catalogAdapter!=null){
            catalogAdapter.setCid(cid);
            // getCatalogPosition maps the cid to a row so the current chapter is scrolled into
            // view.
            int position=catalogAdapter.getCatalogPosition(cid);
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void setTvBookState(String state) {
        if(!TextUtils.isEmpty(state)&&tvBookState!=null){
            tvBookState.setText(state);
        }
    }

    public void setTvTime(int count,String updateTime) {
        // An empty time string leaves the previous text in place; the count is shown only together
        // with a time.
        if(!TextUtils.isEmpty(updateTime)){
            long lastUpdateTime= FormatUtils.getDate(updateTime);
            if(tvTime!=null){
                // The parsed timestamp is formatted with the yyyy-MM-dd pattern and inserted with
                // the chapter count into text_book_update_time.
                tvTime.setText(mContext.getString(R.string.text_book_update_time,count,FormatUtils.getDescriptionTimeFromDate(lastUpdateTime,"yyyy-MM-dd")));
            }
        }
    }
}
