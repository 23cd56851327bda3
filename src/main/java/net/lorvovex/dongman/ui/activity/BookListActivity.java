/*
 * Shared base for paged comic lists. bindEvent turns load-more off and posts the first getPage.
 * getPage builds the pageSize and page parameters and passes them to the subclass's requestPage,
 * which adds its own filter and calls its presenter. The subclass's result callback hands the data
 * to showPage, which replaces or appends rows and decides whether more pages may load. onCompleted
 * stops the load-more spinner. pageIndex is the shared state: it starts at 1 and only onLoadMore
 * raises it.
 */
package net.lorvovex.dongman.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;
import java.util.Map;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseActivity;
import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.bean.CategoryData;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.ui.adapter.SearchResultAdapter;
import net.lorvovex.dongman.view.recyclerview.MyRecyclerview;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;
import net.lorvovex.dongman.view.recyclerview.decoration.DividerDecoration;

/**
 * 按页加载的漫画列表，分类列表与栏目更多列表共用
 */
public abstract class BookListActivity<T extends BaseContract.BasePresenter> extends BaseActivity<T> implements BaseContract.BaseView, OnLoadMoreListener {

    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerview mRecyclerView;
    SearchResultAdapter searchResultAdapter;
    /**
     * The page size is sent to the server and is also the threshold for counting a page as full.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
    }

    @Override
    public void configViews() {
        searchResultAdapter = new SearchResultAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_e5e5e5), 1, 0, 0));
        mRecyclerView.setAdapter(searchResultAdapter);
        // The list's own size does not depend on its items, so adapter changes skip a full
        // relayout.
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        // Subclasses call this through super before they set up their presenter.
        tvTitle.setText(getIntent().getStringExtra("category"));
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // 满页返回后才开启加载更多
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // Posted rather than called directly, so the first request runs after the current setup
        // step finishes and the layout is attached.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                getPage();
            }
        });
        searchResultAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                BookInfo bookInfo = searchResultAdapter.getItem(position);
                // Rows that are null or have a non-positive book id open nothing.
                if (bookInfo == null || bookInfo.getBid() <= 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("BookId", bookInfo.getBid());
                baseStartActivity(BookDetailActivity.class, bundle, false);
            }
        });
    }

    /**
     * Every call sends the current pageIndex in a new map.
     */
    public void getPage() {
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("pageSize", String.valueOf(pageSize));
        maps.put("page", String.valueOf(pageIndex));
        requestPage(maps);
    }

    /**
     * 补上列表自己的参数并请求一页
     */
    protected abstract void requestPage(Map<String, String> maps);

    @Override
    public void onLoadMore() {
        // The index goes up before the request, so showPage sees the page being loaded. After page
        // 1, a pull loads page 2 and its rows are appended.
        pageIndex = pageIndex + 1;
        getPage();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    protected void showPage(CategoryData data) {
        // Null data leaves both the rows and the load-more state unchanged.
        if (data != null) {
            List<BookInfo> list = data.getItems();
            // 第一页替换列表，之后的页追加在后面
            if (pageIndex <= 1) {
                searchResultAdapter.addAllAndClear(list);
            } else {
                searchResultAdapter.insertItems(list);
            }
            // With a pageSize of 20, a page of 20 rows keeps load-more on. A page of 13 rows turns
            // it off and appends the end-of-list row.
            int resultSize = list == null ? 0 : list.size();
            // 不足一页即没有更多，末尾加一行"没有更多"
            swipeToLoadLayout.setLoadMoreEnabled(resultSize >= pageSize);
            if (resultSize < pageSize) {
                searchResultAdapter.insertItem(new BookInfo(1));
            }
        }
    }

    public void onCompleted() {
        // The spinner is cleared only while a load-more is in progress.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
