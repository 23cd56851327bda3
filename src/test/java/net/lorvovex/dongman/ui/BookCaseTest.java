/*
 * One long scenario on the bookshelf tab: two reading records are stored under KEY before
 * MainActivity starts, tab 1 is chosen, and the bookcase fragment's view is kept in shelf for the
 * helpers. It then checks row order and texts, that a tap opens the reader at the recorded
 * chapter, edit mode with select-all and single selection, and deletion both on screen and in
 * CollectionsManager's stored list, with a refresh after each delete to show the change was saved.
 */
package net.lorvovex.dongman.ui;

import static net.lorvovex.dongman.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.List;

import net.lorvovex.dongman.MainActivity;
import net.lorvovex.dongman.R;
import net.lorvovex.dongman.TestSupport;
import net.lorvovex.dongman.bean.BookDetailInfo;
import net.lorvovex.dongman.bean.CollectBook;
import net.lorvovex.dongman.manager.CollectionsManager;
import net.lorvovex.dongman.ui.activity.ReadActivity;
import net.lorvovex.dongman.ui.fragment.BookCaseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The bookshelf tab over reading records of book 1 (chapter 102) and, newer, book 4 (chapter 403). */
@RunWith(RobolectricTestRunner.class)
public class BookCaseTest {

    /**
     * The list the reading records are stored under, and read back from to check deletions.
     */
    private static final String KEY = "read_record_list";
    private View shelf;

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    private static void record(String json, int cid) {
        // Only bid and bookTitle are set in the JSON; the chapter id is passed separately as the
        // record's reading position.
        CollectionsManager.getInstance().createCollectBook(new Gson().fromJson(json, BookDetailInfo.class), cid, KEY);
    }

    private RecyclerView list() {
        return shelf.findViewById(R.id.swipe_target);
    }

    /** Book rows on screen (the "no more" footer excluded), after a layout pass. */
    private int rows() {
        // Lets 50 ms of main-looper time pass so the list lays out changed rows before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int n = 0;
        for (int i = 0; i < list().getChildCount(); i++) {
            n += list().getChildAt(i).findViewById(R.id.book_name_tv) != null ? 1 : 0;
        }
        return n;
    }

    private int visibility(int id) {
        return shelf.findViewById(id).getVisibility();
    }

    private void refresh() {
        SwipeToLoadLayout swipe = shelf.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        // setRefreshing(true) starts a refresh; the wait ends when the fragment stops it.
        TestSupport.waitFor("refresh done", () -> !swipe.isRefreshing());
    }

    private void deleteConfirmed() {
        shelf.findViewById(R.id.delete_ll).performClick();
        // Deletion asks first; confirming the newest dialog carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
    }

    @Test
    public void listsContinuesSelectsAndDeletes() {
        TestSupport.startServer();
        record("{\"bid\":1,\"bookTitle\":\"星海远航\"}", 102);
        record("{\"bid\":4,\"bookTitle\":\"樱花之约\"}", 403);
        TestSupport.startMain();
        MainActivity.getInstance().setCurrentItem(1);
        // newInstance returns the shared bookcase, so this is the view now on screen.
        shelf = BookCaseFragment.newInstance().getView();
        TestSupport.waitFor("two history rows", () -> rows() == 2);

        // newest first, with the chapter titles from the server
        View first = list().getChildAt(0);
        View second = list().getChildAt(1);
        // Book 4 was recorded last, so it leads the list.
        assertEquals("樱花之约", text(first, R.id.book_name_tv));
        assertEquals("上次看到:第3话 告白", text(first, R.id.look_record_tv));
        assertEquals("星海远航", text(second, R.id.book_name_tv));
        assertEquals("上次看到:第2话 风暴", text(second, R.id.look_record_tv));
        assertEquals("第4话 彼岸", text(second, R.id.last_update_tv));
        assertEquals(View.GONE, visibility(R.id.empty_view));
        assertEquals(View.VISIBLE, visibility(R.id.manage_book_iv));

        // a row continues at its recorded chapter
        second.performClick();
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("BookId", 0));
        assertEquals(102, read.getIntExtra("BookCid", 0));

        // edit mode: select all toggles, then one row is chosen and deleted after confirming
        shelf.findViewById(R.id.manage_book_iv).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.bottom_layout));
        // Called only to let the list redraw its rows in edit mode.
        rows();
        assertEquals(View.VISIBLE, first.findViewById(R.id.select_book_iv).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.continue_tv).getVisibility());
        shelf.findViewById(R.id.select_ll).performClick();
        assertEquals("取消全选", text(shelf, R.id.select_tv));
        assertTrue(shelf.findViewById(R.id.delete_ll).isEnabled());
        shelf.findViewById(R.id.select_ll).performClick();
        assertEquals("全选", text(shelf, R.id.select_tv));
        assertFalse(shelf.findViewById(R.id.delete_ll).isEnabled());
        // In edit mode a tap selects the row instead of opening the reader; row 1 is book 1, so
        // book 4 is what remains.
        list().getChildAt(1).performClick();
        assertTrue(shelf.findViewById(R.id.delete_ll).isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        deleteConfirmed();
        assertEquals(View.GONE, visibility(R.id.bottom_layout));
        assertEquals(1, rows());
        assertEquals("樱花之约", text(list().getChildAt(0), R.id.book_name_tv));
        List<CollectBook> stored = CollectionsManager.getInstance().getCollectionList(KEY);
        assertEquals(1, stored.size());
        // The stored bid is a string.
        assertEquals("4", stored.get(0).getBid());
        // Reloading from storage shows the deletion was saved, not only removed from the adapter.
        refresh();
        assertEquals(1, rows());
        assertEquals("樱花之约", text(list().getChildAt(0), R.id.book_name_tv));

        // deleting the last record leaves the empty view and hides the manage icon
        shelf.findViewById(R.id.manage_book_iv).performClick();
        // Select-all picks the only row left.
        shelf.findViewById(R.id.select_ll).performClick();
        deleteConfirmed();
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, visibility(R.id.empty_view));
        assertEquals(View.GONE, visibility(R.id.manage_book_iv));
        assertTrue(CollectionsManager.getInstance().getCollectionList(KEY).isEmpty());
        refresh();
        assertEquals(View.VISIBLE, visibility(R.id.empty_view));
    }
}
