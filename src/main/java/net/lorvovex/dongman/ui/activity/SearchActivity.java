/*
 * Search screen that shows hot keywords from the presenter and a history from local preferences.
 * Every search opens SearchResultActivity. Typed input (through the button or Enter) and keyword
 * chip taps all go through search, which rejects blank input, saves the keyword and starts the
 * results screen. The activity registers on the default EventBus in initData and unregisters in
 * onDestroy. While it is registered, a RefreshSearchKey message rebuilds the history chips.
 */
package net.lorvovex.dongman.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseActivity;
import net.lorvovex.dongman.base.MessageEvent;
import net.lorvovex.dongman.bean.SearchKeywords;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.ui.contract.SearchContract;
import net.lorvovex.dongman.ui.presenter.SearchPresenter;
import net.lorvovex.dongman.utils.ReadSharedPreferencesUtil;
import net.lorvovex.dongman.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页：热门关键词和搜索历史，搜索时打开 SearchResultActivity
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.hot_layout)
    ViewGroup hotLayout;
    @BindView(R.id.history_layout)
    ViewGroup historyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void configViews() {
        // The history shows at once from local storage, before any network reply.
        showHistory();
    }

    @Override
    public void initData() {
        initPresenter(new SearchPresenter(this));
        // Events arrive from here until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The hot keyword request sends no parameters, only an empty map.
        mPresenter.getSearchKeywords(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so text of only spaces counts as empty.
                search(editSearch.getText().toString().trim());
            }
        });
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking for ACTION_DOWN runs one search per Enter press, not one each for key
                // down and key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(editSearch.getText().toString().trim());
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * SearchResultActivity posts RefreshSearchKey after saving the history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Every other message is ignored.
        if ("RefreshSearchKey".equals(messageEvent.getMessage())) {
            showHistory();
        }
    }

    /**
     * Saves the keyword to the history as SearchResultActivity does and opens its results.
     */
    private void search(String keys) {
        // A blank keyword shows the hint toast and opens nothing.
        if (TextUtils.isEmpty(keys)) {
            ToastUtils.showSingleToast(R.string.text_search_hint);
            return;
        }
        SearchResultActivity.saveSearchKey(editSearch, keys);
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keys);
        baseStartActivity(SearchResultActivity.class, bundle);
    }

    /**
     * The history is one comma-separated string, newest first.
     */
    private void showHistory() {
        // Cleared first, so repeated calls don't duplicate chips.
        historyLayout.removeAllViews();
        String keywords = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
        if (!TextUtils.isEmpty(keywords)) {
            // For example, "b,a" gives chips b then a. A keyword that contains a comma shows as
            // two chips.
            for (String key : keywords.split(",")) {
                addKeyword(historyLayout, key);
            }
        }
    }

    private void addKeyword(ViewGroup parent, final String key) {
        // Inflated without attaching, so the layout params come from the parent; the view is then
        // added explicitly.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_keyword, parent, false);
        textView.setText(key);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chip tap saves and opens its keyword exactly like typed input.
                search(key);
            }
        });
        parent.addView(textView);
    }

    @Override
    public void showSearchKeywords(SearchKeywords data) {
        // Null data or null items keep the current hot chips.
        if (data != null && data.getItems() != null) {
            hotLayout.removeAllViews();
            for (String key : data.getItems()) {
                addKeyword(hotLayout, key);
            }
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
}
