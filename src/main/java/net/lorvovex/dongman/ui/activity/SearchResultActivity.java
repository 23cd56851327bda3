/*
 * Shows paged search results for a keyword, lets the user run a new search from the box at the
 * top, and records each searched keyword in a comma-separated history. The keyword comes from the
 * launching intent or the search box. getSearch builds request parameters from keywords, pageSize
 * and pageIndex and passes them to the presenter, which answers through showSearchResult,
 * showSearchNone and onCompleted. pageIndex is shared state: a new search and the "LoginRefresh"
 * event reset it to 1 so results replace the list, while load-more raises it so results are
 * appended. configViews must run before bindEvent, because bindEvent uses the adapter that
 * configViews creates.
 */
package net.lorvovex.dongman.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.Map;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseActivity;
import net.lorvovex.dongman.base.MessageEvent;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.bean.OtherRecommendData;
import net.lorvovex.dongman.bean.SearchResult;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.ui.adapter.SearchResultAdapter;
import net.lorvovex.dongman.ui.contract.SearchResultContract;
import net.lorvovex.dongman.ui.listener.OnCollectionClickListener;
import net.lorvovex.dongman.ui.presenter.SearchResultPresenter;
import net.lorvovex.dongman.ui.view.SameBookView;
import net.lorvovex.dongman.utils.ReadSharedPreferencesUtil;
import net.lorvovex.dongman.utils.ToastUtils;
import net.lorvovex.dongman.utils.UIHelper;
import net.lorvovex.dongman.view.recyclerview.MyRecyclerview;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;
import net.lorvovex.dongman.view.recyclerview.decoration.DividerDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the load-more listener of the swipe layout and the adapter's
 * collection-click listener.
 */
public class SearchResultActivity extends BaseActivity<SearchResultPresenter> implements SearchResultContract.View, OnLoadMoreListener, OnCollectionClickListener {


    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.btn_clear)
    View btnClear;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerview mRecyclerView;
    @BindView(R.id.none_layout)
    View noneLayout;
    @BindView(R.id.sameBookView)
    SameBookView sameBookView;
    /**
     * Current search term; while it is null or empty, getSearch sends nothing.
     */
    private String keywords;
    SearchResultAdapter searchResultAdapter;
    /**
     * Used both as the requested page size and as the end-of-results threshold: a page with fewer
     * than 20 items is treated as the last one.
     */
    private int pageSize = 20;
    /**
     * One-based page number; a value of 1 or less makes showSearchResult replace the rows instead
     * of appending to them.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Registers with ReadActivity only when it has an instance, so a missing instance is
        // skipped rather than dereferenced.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
        // Caps the search box at 40 characters, so longer typed or pasted text is cut.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(40);
        editSearch.setFilters(filters);

    }

    @Override
    public void configViews() {
        searchResultAdapter = new SearchResultAdapter(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_e5e5e5), 1, UIHelper.dip2px(this, 0), UIHelper.dip2px(this, 0)));
        mRecyclerView.setAdapter(searchResultAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        // The presenter must exist before the first getSearch call, which uses mPresenter.
        initPresenter(new SearchResultPresenter(this));
        EventBus.getDefault().register(this);
        // The extra may be missing, which leaves keywords null and skips the first search.
        keywords = getIntent().getStringExtra("keywords");

    }

    @Override
    public void bindEvent() {
        // The watcher is attached before setText, so a prefilled keyword already shows the clear
        // button and puts the caret at the end.
        editSearch.addTextChangedListener(textWatcher);
        if (!TextUtils.isEmpty(keywords)) {
            editSearch.setText(keywords.trim());
        }
        editSearch.setOnKeyListener(onKeyListener);
        btnClear.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more stays off until showSearchResult receives a full page.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // Posting delays the first search until the current setup work on the UI thread has
        // finished.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                getSearch();
            }
        });
        searchResultAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                BookInfo bookInfo = searchResultAdapter.getItem(position);
                // Rows with no item or no positive book id do not open a detail screen.
                if (bookInfo == null || bookInfo.getBid() <= 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("BookId", bookInfo.getBid());
                baseStartActivity(BookDetailActivity.class, bundle, false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a load-more indicator that is still running when the screen is left.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // A "BookShelf" event carries a book id and a new state, and both are cast to int, so they
        // must be Integer values.
        if (messageEvent.getMessage().equals("BookShelf")) {
            if (searchResultAdapter == null || messageEvent.getObject() == null || messageEvent.getState() == null)
                return;
            int bid = (int) messageEvent.getObject();
            int state = (int) messageEvent.getState();
            searchResultAdapter.setBookCollectState(bid, state);
        } else if (messageEvent.getMessage().equals("LoginRefresh")) {
            // After a login, the first page is requested again so it replaces the current rows.
            pageIndex = 1;
            getSearch();
        }
    }

    public void getSearch() {
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        // For keyword "abc" on page 2, the map also gets keyword=abc, pageSize=20 and page=2.
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("keyword", keywords);
        maps.put("pageSize", String.valueOf(pageSize));
        maps.put("page", String.valueOf(pageIndex));
        mPresenter.getSearch(maps);
    }

    @Override
    public void onCollectionClick(int bid) {

    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so showSearchResult sees pageIndex > 1 and
        // appends.
        pageIndex = pageIndex + 1;
        getSearch();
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
    public void showSearchResult(SearchResult data) {
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (data != null) {
            if (data.getResult() != null && data.getResult().size() > 0) {
                if (pageIndex <= 1) {
                    searchResultAdapter.addAllAndClear(data.getResult());
                } else {
                    searchResultAdapter.insertItems(data.getResult());
                }
            } else if (pageIndex <= 1) {
                // An empty first page clears every row; an empty later page keeps the rows loaded.
                searchResultAdapter.clearItems();
                searchResultAdapter.notifyDataSetChanged();
            }
            // With 20 results, load-more is enabled and nothing is added. With 7, load-more is
            // turned off and a BookInfo(1) row is appended as the last row. An empty first page
            // therefore ends up holding only that one row.
            int resultSize = data.getResult() == null ? 0 : data.getResult().size();
            swipeToLoadLayout.setLoadMoreEnabled(resultSize >= pageSize);
            if (resultSize < pageSize) {
                searchResultAdapter.insertItem(new BookInfo(1));
            }
        }
        // Runs after the rows change, so the empty view reflects the updated count.
        checkData();
    }


    @Override
    public void showSearchNone(OtherRecommendData data) {
        // Recommendations are shown only when there is at least one; otherwise the view is left as
        // it was.
        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
            sameBookView.setVisibility(View.VISIBLE);
            sameBookView.setSameBookList(data.getItems());
        }
    }

    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        checkData();
        // At most one row means only the end row is present, so recommendations are requested,
        // using only the base parameters.
        if (searchResultAdapter != null && searchResultAdapter.getCount() <= 1) {
            if (mPresenter != null) {
                mPresenter.getSearchNone(AbsHashParams.getMap());
            }
        }
    }

    /**
     * Treats one row or fewer as no results, because a short or empty page still leaves the
     * BookInfo(1) end row.
     */
    public void checkData() {
        if (searchResultAdapter.getItemCount() <= 1) {
            swipeToLoadLayout.setVisibility(View.GONE);
            noneLayout.setVisibility(View.VISIBLE);
            // Hides recommendations here; in onCompleted, the later getSearchNone call can show
            // them again.
            sameBookView.setVisibility(View.GONE);
        } else {
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            noneLayout.setVisibility(View.GONE);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() > 0) {
                btnClear.setVisibility(View.VISIBLE);
            } else {
                btnClear.setVisibility(View.GONE);
            }
            // Keeps the caret at the end after every change, including a prefilled keyword.
            editSearch.setSelection(editSearch.getText().length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_search:
                    String keys = "'";
                    if (editSearch != null) {
                        keys = editSearch.getText().toString().trim();
                    }
                    if (TextUtils.isEmpty(keys)) {
                        ToastUtils.showSingleToast(R.string.text_search_hint);
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is stored before searchKeywords, so getSearch sends the new
                    // term.
                    keywords = keys;
                    searchKeywords(keywords);
                    break;
                case R.id.btn_clear:
                    if (editSearch != null) {
                        // Clearing fires the watcher, which hides the clear button.
                        editSearch.setText("");
                    }
                    break;
                case R.id.btn_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so one Enter press starts one search rather than two.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String keys = "'";
                if (editSearch != null) {
                    keys = editSearch.getText().toString().trim();
                }
                if (TextUtils.isEmpty(keys)) {
                    ToastUtils.showSingleToast(R.string.text_search_hint);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keywords = keys;
                    searchKeywords(keywords);
                }
            }
            // Returning false passes the key on to the EditText's normal handling.
            return false;
        }
    };


    /**
     * Restarts at page 1, sends the request, then saves the keyword to history.
     */
    public void searchKeywords(final String keys) {
        pageIndex = 1;
        getSearch();
        saveSearchKey(editSearch, keys);
    }

    /**
     * Also used by SearchActivity. The history is updated one second later.
     */
    public static void saveSearchKey(View view, final String keys) {
        // Move the keyword to the front of the saved search history, dropping earlier duplicates
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With "b,a,c" stored and keys "a", the matching tag is blanked to give [b,"",c],
                // and the result is "a,b,c". An empty history becomes just "a".
                String keywords = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
                if (!TextUtils.isEmpty(keywords)) {
                    String[] tags = keywords.split(",");
                    for (int i = 0; i < tags.length; i++) {
                        if (tags[i].equals(keys)) {
                            tags[i] = "";
                        }
                    }
                    keywords = keys;
                    for (int i = 0; i < tags.length; i++) {
                        // Skips blank entries, including the blanked duplicate.
                        if (!TextUtils.isEmpty(tags[i].trim()))
                            keywords = keywords + "," + tags[i];
                    }
                } else {
                    keywords = keys;
                }
                ReadSharedPreferencesUtil.getInstance().putString("last_search_list", keywords);
                // Announces the new history only after it has been written.
                EventBus.getDefault().post(new MessageEvent("RefreshSearchKey"));
            }
        }, 1000);
    }

}
