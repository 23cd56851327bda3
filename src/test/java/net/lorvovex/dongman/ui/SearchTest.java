/*
 * Robolectric tests walk the search flow from the home screen's search button: the SearchActivity
 * with its hot keywords and history, the SearchResultActivity with its paged SearchResultAdapter,
 * and the recommendation grid shown when nothing matches. setUp starts the stub server and the
 * main activity, clicks search and keeps the started SearchActivity. Later checks read history on
 * that page that was written by searches on the result page. typeAndSearch works on both pages,
 * since each has an edit_search field and a btn_search button. Fixed looper idles after each
 * result let delayed work finish before the next search or check.
 */
package net.lorvovex.dongman.ui;

import static net.lorvovex.dongman.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.TestSupport;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.ui.activity.BookDetailActivity;
import net.lorvovex.dongman.ui.activity.SearchActivity;
import net.lorvovex.dongman.ui.activity.SearchResultActivity;
import net.lorvovex.dongman.ui.adapter.SearchResultAdapter;
import net.lorvovex.dongman.ui.view.SameBookView;
import net.lorvovex.dongman.utils.ReadSharedPreferencesUtil;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Search page and results from the home's search button (stub data: 4 books match 搞笑, 3 match 悬疑). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The search page opened in setUp; its history layout is still read after result pages have
     * opened over it.
     */
    private SearchActivity search;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.startMain().findViewById(R.id.btn_search).performClick();
        search = TestSupport.nextStarted(SearchActivity.class);
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    /** Types the keyword into the page's focused field and presses its search button. */
    private static void typeAndSearch(Activity page, String keyword) {
        EditText field = page.findViewById(R.id.edit_search);
        field.setText(keyword);
        // Sets the field as the current focus through the shadow before the click, as a user who
        // typed into it would have.
        shadowOf(page).setCurrentFocus(field);
        page.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void searchPageShowsHotKeywordsAndRefusesEmptyField() {
        ViewGroup hot = search.findViewById(R.id.hot_layout);
        // Six hot keywords come from the stub data; the first is read back as plain text.
        TestSupport.waitFor("hot keywords", () -> hot.getChildCount() == 6);
        assertEquals("星海远航", ((TextView) hot.getChildAt(0)).getText().toString());

        // Blank input is refused: the hint appears as a toast and no activity starts.
        typeAndSearch(search, "  ");
        assertEquals(search.getString(R.string.text_search_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The spaces around the keyword are trimmed before it goes into the keywords extra.
        typeAndSearch(search, " 搞笑 ");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("搞笑", intent.getStringExtra("keywords"));
    }

    @Test
    public void resultsReplaceOnNewSearchSaveHistoryAndOpenBook() {
        typeAndSearch(search, "搞笑");
        SearchResultActivity result = TestSupport.nextStarted(SearchResultActivity.class);
        SearchResultAdapter adapter = rows(result);
        // 4 matches are a short page: the "no more" row closes the list and load-more stays off.
        TestSupport.waitFor("first results", () -> adapter.getItemCount() == 5);
        // Index 4 is the closing row of type 1, after the books at 0 to 3.
        assertEquals(1, adapter.getItem(4).getType());
        assertEquals("猫咪大作战", adapter.getItem(1).getBookTitle());
        SwipeToLoadLayout swipe = result.findViewById(R.id.swipeToLoadLayout);
        // Load-more is refused after a short page.
        swipe.setLoadingMore(true);
        assertFalse(swipe.isLoadingMore());
        // One second of looper time lets work posted by this search finish before the page
        // searches again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Searching on the result page refills the same adapter: 3 books plus the closing row make
        // 4, with a new first title.
        typeAndSearch(result, "悬疑");
        TestSupport.waitFor("second results", () -> adapter.getItemCount() == 4
                && adapter.getItem(0).getBookTitle().equals("迷雾侦探"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        typeAndSearch(result, "搞笑");
        TestSupport.waitFor("third results", () -> adapter.getItemCount() == 5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // History is stored comma-joined, newest first; searching 搞笑 again moved it to the front
        // without a duplicate, so there are 2 entries.
        assertEquals("搞笑,悬疑", ReadSharedPreferencesUtil.getInstance().getString("last_search_list"));
        ViewGroup history = search.findViewById(R.id.history_layout);
        assertEquals(2, history.getChildCount());
        assertEquals("悬疑", ((TextView) history.getChildAt(1)).getText().toString());

        RecyclerView list = result.findViewById(R.id.swipe_target);
        // The book is read before the click so its bid can be compared with the BookId extra.
        BookInfo first = adapter.getItem(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.getBid(), intent.getIntExtra("BookId", 0));
    }

    @Test
    public void noMatchShowsRecommendations() {
        typeAndSearch(search, "无此漫画");
        SearchResultActivity result = TestSupport.nextStarted(SearchResultActivity.class);
        View sameBook = result.findViewById(R.id.sameBookView);
        // With no match, the none layout and the recommendations show and the result list is
        // hidden; the grid's first page holds 3 books.
        TestSupport.waitFor("recommendations", () -> sameBook.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, result.findViewById(R.id.none_layout).getVisibility());
        assertFalse(result.findViewById(R.id.swipeToLoadLayout).isShown());
        GridView grid = sameBook.findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount());

        // 5 books at 3 a page: the refresh button shows the last 2, then the first 3 again
        List<BookInfo> five = new Gson().fromJson("[{bid:1},{bid:2},{bid:3},{bid:4},{bid:5}]",
                new TypeToken<List<BookInfo>>() { }.getType());
        ((SameBookView) sameBook).setSameBookList(five);
        View refresh = sameBook.findViewById(R.id.ivRefresh);
        refresh.performClick();
        // The grid is checked after 700 ms of looper time; page 2 of 5 books at 3 a page starts at
        // bid 4 and holds 2.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(4, ((BookInfo) grid.getAdapter().getItem(0)).getBid());
        refresh.performClick();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        // Another refresh wraps back to the first page of 3.
        assertEquals(3, grid.getAdapter().getCount());
    }

    /** An exactly full page keeps load-more on; an empty next page keeps the rows and closes the list. */
    @Test
    public void emptyNextPageKeepsTheLoadedRows() throws Exception {
        typeAndSearch(search, "搞笑");
        SearchResultActivity result = TestSupport.nextStarted(SearchResultActivity.class);
        SearchResultAdapter adapter = rows(result);
        TestSupport.waitFor("first results", () -> adapter.getItemCount() == 5);
        // pageSize is a private field of SearchResultActivity, set by reflection to 4 so the 4
        // matches fill page 1 exactly.
        Field pageSize = SearchResultActivity.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(result, 4);
        // The repeated search loads with the new size: 4 rows and no closing row mean the page
        // counted as full, so load-more stays on.
        typeAndSearch(result, "搞笑");
        TestSupport.waitFor("a full page", () -> adapter.getItemCount() == 4);
        SwipeToLoadLayout swipe = result.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        // Page 2 comes back empty and loading ends; the 4 kept books are followed by the closing
        // row, 5 rows in all.
        TestSupport.waitFor("the empty page 2", () -> !swipe.isLoadingMore());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(5, adapter.getItemCount());
        assertEquals("猫咪大作战", adapter.getItem(1).getBookTitle());
        assertEquals(1, adapter.getItem(4).getType());
        // The none layout stays hidden, because books were already loaded.
        assertEquals(View.GONE, result.findViewById(R.id.none_layout).getVisibility());

        // a row of another type is drawn as the closing row, not as a book
        adapter.insertItem(new BookInfo(2));
        RecyclerView list = result.findViewById(R.id.swipe_target);
        // The appended row at index 5 gets a holder created and bound by hand from its own view
        // type.
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(5));
        adapter.onBindViewHolder(holder, 5);
        // findViewById returns null when the row has no view with that id, so there is no book
        // icon in this layout.
        assertNull(holder.itemView.findViewById(R.id.iv_icon));
    }
}
