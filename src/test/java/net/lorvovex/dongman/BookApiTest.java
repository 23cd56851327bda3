package net.lorvovex.dongman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.bean.BookDetailInfo;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.bean.Chapters;
import net.lorvovex.dongman.bean.ChaptersEntity;
import net.lorvovex.dongman.bean.OtherRecommendData;
import net.lorvovex.dongman.bean.SearchResult;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.ui.contract.BookDetailContract;
import net.lorvovex.dongman.ui.contract.SearchResultContract;
import net.lorvovex.dongman.ui.presenter.BookDetailPresenter;
import net.lorvovex.dongman.ui.presenter.SearchResultPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's BookApi and presenters against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookApiTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    /** One search through the presenter, as SearchResultActivity asks it; returns the titles. */
    private List<String> search(String keyword, int page, int pageSize) {
        final SearchResult[] result = new SearchResult[1];
        SearchResultPresenter presenter = new SearchResultPresenter(new SearchResultContract.View() {
            public void showSearchResult(SearchResult data) {
                result[0] = data;
            }

            public void showSearchNone(OtherRecommendData data) {
            }

            public void onCompleted() {
            }

            public void showLoading() {
            }

            public void hideLoading() {
            }
        });
        Map<String, String> map = AbsHashParams.getMap();
        map.put("keyword", keyword);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        presenter.getSearch(map);
        TestSupport.waitFor("search " + keyword, () -> result[0] != null);
        List<String> titles = new ArrayList<>();
        for (BookInfo info : result[0].getResult()) {
            titles.add(info.getBookTitle());
        }
        return titles;
    }

    @Test
    public void keywordsGiveTheirOwnResultsAndPagesFollowEachOther() {
        List<String> all = search("科幻", 1, 20);
        assertEquals(3, all.size());
        assertNotEquals(all, search("恋爱", 1, 20));
        List<String> pages = search("科幻", 1, 2);
        assertEquals(2, pages.size());
        pages.addAll(search("科幻", 2, 2));
        assertEquals(all, pages);
    }

    private Chapters chapter(String bid, String cid) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bid);
        map.put("cid", cid);
        ChaptersEntity entity = BookApi.getInstance().chapterContents(map).toBlocking().single();
        assertTrue(entity.isSuccess());
        return entity.getData();
    }

    @Test
    public void chapterNamesItsNeighbours() {
        Chapters first = chapter("1", "101");
        assertEquals("0", first.getPreId());
        assertEquals("102", first.getNextId());
        assertFalse(first.getContents().isEmpty());
        Chapters second = chapter("1", "102");
        assertEquals("101", second.getPreId());
        assertEquals("103", second.getNextId());
        // the last chapter is VIP: answered unpaid, without pages
        Chapters last = chapter("1", "104");
        assertEquals("0", last.getNextId());
        assertTrue(last.getContents().isEmpty());
        assertEquals(30, last.getChapterPrice());
    }

    @Test
    public void unknownBookIsAFailureShownAsToast() {
        final boolean[] shown = new boolean[1];
        BookDetailPresenter presenter = new BookDetailPresenter(new BookDetailContract.View() {
            public void showCartoonInfo(BookDetailInfo data) {
                shown[0] = true;
            }

            public void showLoading() {
            }

            public void hideLoading() {
            }
        });
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", "999");
        presenter.getCartoonInfo(map);
        TestSupport.waitFor("failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("书籍不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(shown[0]);
    }
}
