/*
 * Robolectric tests drive the main screen's recommend tab and category tab against the stub
 * server, clicking views and checking the intents they start and the rows their adapters hold.
 * Each test starts from the root view of the RecommendFragment tab in a newly started main
 * activity. tearDown hands cleanup to TestSupport. Counts on layouts and adapters are awaited
 * before anything is asserted, since sections, categories and list pages fill in after the screen
 * appears. The last test builds a RecommendView from inline JSON and binds it twice, to check that
 * the card and grid split leaves the source list whole.
 */
package net.lorvovex.dongman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static net.lorvovex.dongman.TestSupport.nextIntent;
import static net.lorvovex.dongman.TestSupport.rows;
import static net.lorvovex.dongman.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;

import java.lang.reflect.Field;

import net.lorvovex.dongman.MainActivity;
import net.lorvovex.dongman.R;
import net.lorvovex.dongman.TestSupport;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.bean.RecommendInfo;
import net.lorvovex.dongman.ui.activity.BookDetailActivity;
import net.lorvovex.dongman.ui.activity.BookListActivity;
import net.lorvovex.dongman.ui.activity.CategoryListActivity;
import net.lorvovex.dongman.ui.activity.CategoryWebViewActivity;
import net.lorvovex.dongman.ui.activity.RecommendMoreListActivity;
import net.lorvovex.dongman.ui.adapter.RecommendListAdapter;
import net.lorvovex.dongman.ui.adapter.SearchResultAdapter;
import net.lorvovex.dongman.ui.fragment.FindCartoonFragment;
import net.lorvovex.dongman.ui.fragment.RecommendFragment;
import net.lorvovex.dongman.ui.view.RecommendView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home and category tabs against the stub server (4 sections, 3 banners, 4 classes of 3 books). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Root view of the recommend tab, set again in setUp before each test, so no test clicks a
     * screen left over from another.
     */
    private View home;

    @Before
    public void setUp() {
        // Starts the stub server ahead of the main activity, so the stub data from the class
        // comment is in place when the tabs are created.
        TestSupport.startServer();
        home = TestSupport.tab(TestSupport.startMain(), RecommendFragment.class).getView();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    @Test
    public void homeShowsBannersAndSectionsAndOpensBooks() {
        ViewGroup sections = home.findViewById(R.id.recommend_layout);
        // Four children stand for the four stub sections; the count is awaited because the
        // sections are added after the screen appears.
        TestSupport.waitFor("sections", () -> sections.getChildCount() == 4);
        // the first section (two columns) lays out all 4 of its books, whatever the screen height
        RecyclerView guess = sections.getChildAt(0).findViewById(R.id.recycler_view);
        TestSupport.waitFor("first section", () -> guess.getAdapter().getItemCount() == 4);
        // getChildCount counts laid-out views, not adapter items, so 4 here shows that every book
        // of the first section was actually laid out.
        assertEquals(4, guess.getChildCount());
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.image_cycle_view)).getChildAt(0);
        assertEquals(3, banners.getAdapter().getCount());
        // The first banner page opens book 1's detail page; 0 is the default for getIntExtra, so a
        // missing BookId extra fails the check.
        banners.getChildAt(0).performClick();
        assertEquals(1, nextIntent(BookDetailActivity.class).getIntExtra("BookId", 0));

        // Index 1 is the second section, the one holding 3 books.
        View hot = sections.getChildAt(1);
        assertEquals("热门推荐", text(hot, R.id.tv_title));
        RecyclerView books = hot.findViewById(R.id.recycler_view);
        assertEquals(3, books.getAdapter().getItemCount());
        books.getChildAt(0).performClick();
        assertEquals(2, nextIntent(BookDetailActivity.class).getIntExtra("BookId", 0));
        // The more button passes both the section title and its type key to the list activity.
        hot.findViewById(R.id.btn_more).performClick();
        Intent more = nextIntent(RecommendMoreListActivity.class);
        assertEquals("热门推荐", more.getStringExtra("category"));
        assertEquals("hot", more.getStringExtra("category_type"));
    }

    @Test
    public void shortcutsSwitchToCategoryTabAndOpenNewList() {
        // The category shortcut switches tabs inside the main activity instead of starting an
        // activity, so the checks are on fragment visibility, with the recommend fragment hidden.
        home.findViewById(R.id.btn_category).performClick();
        MainActivity main = MainActivity.getInstance();
        TestSupport.waitFor("category tab", () -> TestSupport.tab(main, FindCartoonFragment.class).isVisible());
        assertTrue(TestSupport.tab(main, RecommendFragment.class).isHidden());
        home.findViewById(R.id.btn_sign).performClick();
        Intent intent = nextIntent(RecommendMoreListActivity.class);
        assertEquals("新更上线", intent.getStringExtra("category"));
        assertEquals("newOnline", intent.getStringExtra("category_type"));
    }

    @Test
    public void categoryTabOpensPagedCategoryList() throws Exception {
        // Index 2 selects the category tab directly; its view may not exist yet, which is why the
        // wait checks for null first.
        MainActivity.getInstance().setCurrentItem(2);
        FindCartoonFragment tab = TestSupport.tab(MainActivity.getInstance(), FindCartoonFragment.class);
        TestSupport.waitFor("categories", () -> tab.getView() != null
                && ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 4);
        RecyclerView grid = tab.getView().findViewById(R.id.recycler_view);
        // The first category cell opens its list with category id 1 and its title.
        grid.getChildAt(0).performClick();
        CategoryListActivity list = TestSupport.nextStarted(CategoryListActivity.class);
        assertEquals("热血", text(list.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(1, list.getIntent().getIntExtra("category_id", 0));
        SearchResultAdapter rows = rows(list);
        // 3 books are a short page: the "no more" row follows and load-more stays off
        TestSupport.waitFor("page 1", () -> rows.getCount() == 4 && rows.getItem(3).getType() == 1);
        SwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
        // Load-more is refused after a short page: isLoadingMore reads false right away.
        swipe.setLoadingMore(true);
        assertFalse(swipe.isLoadingMore());

        // with pages of 2, page 1 is full and a load-more appends page 2
        Field pageSize = BookListActivity.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(list, 2);
        // getPage loads again with the new size; 2 rows and no closing row show that page 1
        // counted as full.
        list.getPage();
        TestSupport.waitFor("full page 1", () -> rows.getCount() == 2);
        swipe.setLoadingMore(true);
        // Page 2 adds book 3 and then the closing row of type 1: 2 + 1 + 1 = 4 rows, and loading
        // ends.
        TestSupport.waitFor("page 2", () -> rows.getCount() == 4 && !swipe.isLoadingMore());
        assertEquals(3, rows.getItem(2).getBid());
        assertEquals(1, rows.getItem(3).getType());
    }

    @Test
    public void finishedListShowsOnlyFinishedBooks() {
        home.findViewById(R.id.btn_collect).performClick();
        RecommendMoreListActivity list = TestSupport.nextStarted(RecommendMoreListActivity.class);
        assertEquals("完结佳作", text(list.getWindow().getDecorView(), R.id.tv_title));
        SearchResultAdapter rows = rows(list);
        // 5 rows are the 4 finished books plus the closing row at index 4.
        TestSupport.waitFor("finished books", () -> rows.getCount() == 5);
        for (int i = 0; i < 4; i++) {
            BookInfo book = rows.getItem(i);
            // The book title is passed as the failure message, so a failure names the book whose
            // state is wrong.
            assertEquals(book.getBookTitle(), "完结", book.getState());
        }
        assertEquals(1, rows.getItem(4).getType());
    }

    @Test
    public void popularityOpensRankingWebPage() {
        home.findViewById(R.id.btn_people).performClick();
        CategoryWebViewActivity page = TestSupport.nextStarted(CategoryWebViewActivity.class);
        assertEquals("人气排行", text(page.getWindow().getDecorView(), R.id.tv_title));
        WebView webView = page.findViewById(R.id.web_view);
        // The page loads the URL from its own intent unchanged, and that URL ends in the hot
        // ranking path.
        assertEquals(page.getIntent().getStringExtra("category_url"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("api/h5/hots"));
    }

    /** A type "4" section keeps its first book on the card and the rest in the grid, however often it is bound. */
    @Test
    public void sectionBoundAgainKeepsItsBooks() {
        // fromJson reads leniently, so the unquoted names and single-quoted values parse.
        RecommendInfo info = new Gson().fromJson("{type:'4',items:[{bid:1},{bid:2},{bid:3},{bid:4}]}", RecommendInfo.class);
        RecommendView section = new RecommendView(MainActivity.getInstance());
        section.setRecommendInfo(info);
        // Binding the same info twice is the point: 3 grid items starting at bid 2, plus an
        // unchanged 4-item list, show the first book is left out of the grid but not removed from
        // info.
        section.setRecommendInfo(info);
        RecommendListAdapter grid = (RecommendListAdapter) ((RecyclerView) section.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(3, grid.getItemCount());
        assertEquals(2, grid.getItem(0).getBid());
        assertEquals(4, info.getItems().size());
    }
}
