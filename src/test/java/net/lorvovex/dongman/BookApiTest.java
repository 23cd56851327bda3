/*
 * Drives BookDetailPresenter with a view that only records flags, once against the stub server
 * with an unknown book id and once against a port nothing listens on, and checks the latest toast
 * text. Both tests go through requestBook, which waits for a toast and then asserts that no data
 * reached the view and loading ended.
 */
package net.lorvovex.dongman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.bean.BookDetailInfo;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.ui.contract.BookDetailContract;
import net.lorvovex.dongman.ui.presenter.BookDetailPresenter;
import net.lorvovex.dongman.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The error paths of BookApi and the presenters: a failure answer and an unreachable server both
 * end the loading and show their message as a toast, and nothing is shown as data.
 */
@RunWith(RobolectricTestRunner.class)
public class BookApiTest {

    /**
     * Set by the view's callbacks; JUnit makes a new test object for each test, so both flags
     * start false every time.
     */
    private final boolean[] shown = new boolean[2];

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    /** Asks for a book's details as the detail page does; shown[0] data, shown[1] loading ended. */
    private void requestBook(String bid) {
        BookDetailPresenter presenter = new BookDetailPresenter(new BookDetailContract.View() {
            public void showCartoonInfo(BookDetailInfo data) {
                shown[0] = true;
            }

            public void showLoading() {
            }

            public void hideLoading() {
                shown[1] = true;
            }
        });
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bid);
        presenter.getCartoonInfo(map);
        // Any toast ends the wait, so each caller checks the text afterwards.
        TestSupport.waitFor("failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(shown[0]);
        assertTrue(shown[1]);
    }

    @Test
    public void unknownBookIsAFailureShownAsToast() {
        TestSupport.startServer();
        requestBook("999");
        assertEquals("书籍不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerIsShownAsToast() throws IOException {
        int port;
        // Port 0 lets the system pick a free loopback port; the socket closes at the end of the
        // try, so nothing listens there when the request is made.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // Same order as TestSupport.startServer: the setting is written first, then setInstanceUrl
        // is called.
        SharedPreferencesUtil.getInstance().putString(BookApi.API_BASE_URL, "http://127.0.0.1:" + port + "/");
        BookApi.setInstanceUrl();
        requestBook("1");
        assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
