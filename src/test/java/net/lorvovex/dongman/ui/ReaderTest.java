/*
 * Robolectric tests drive ReadActivity on book 2 through the stub server, covering the page list,
 * header texts, battery and clock, the saved read record, the tool bar and seek bar, pulls for
 * neighbouring chapters, the finish view and the catalog jump. The first test registers itself on
 * the default EventBus and collects MessageEvents in events; tearDown unregisters it before the
 * shared cleanup. The helpers read the page RecyclerView and its ReaderAdapter list, send taps,
 * and advance the main looper's clock so posted work runs. One test needs no server and checks
 * CollectionsManager records under a key. Another passes a chapter with no pages straight to the
 * activity's show methods.
 */
package net.lorvovex.dongman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.TestSupport;
import net.lorvovex.dongman.base.MessageEvent;
import net.lorvovex.dongman.bean.BookDetailInfo;
import net.lorvovex.dongman.bean.ChapterContents;
import net.lorvovex.dongman.bean.Chapters;
import net.lorvovex.dongman.bean.CollectBook;
import net.lorvovex.dongman.manager.CollectionsManager;
import net.lorvovex.dongman.manager.SettingManager;
import net.lorvovex.dongman.ui.activity.ReadActivity;
import net.lorvovex.dongman.ui.adapter.ReaderAdapter;
import net.lorvovex.dongman.ui.view.ReadView;
import net.lorvovex.dongman.ui.view.ReaderFinishView;
import net.lorvovex.dongman.ui.view.ReaderGuideView;
import net.lorvovex.dongman.ui.view.ReaderToolBar;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader on book 2 (finished, chapters 201-203 of 3, 3 and 4 pages), opened at chapter 202. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * Collects each MessageEvent posted while this instance is registered; only the first test
     * registers, so in the other tests it stays empty.
     */
    private final List<MessageEvent> events = new ArrayList<>();
    private ReadActivity reader;

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never registered this instance.
        EventBus.getDefault().unregister(this);
        TestSupport.tearDown();
    }

    private ReadActivity openReader() {
        // BookId 2 and BookCid 202 open book 2 at its second chapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra("BookId", 2).putExtra("BookCid", 202);
        return TestSupport.startActivity(ReadActivity.class, intent);
    }

    private RecyclerView pages() {
        return reader.findViewById(R.id.swipe_target);
    }

    private List<ChapterContents> items() {
        // The adapter's list holds one ChapterContents per page, across every chapter loaded so
        // far.
        return ((ReaderAdapter) pages().getAdapter()).getListItem();
    }

    private String text(int id) {
        return TestSupport.text(reader.getWindow().getDecorView(), id);
    }

    private void layout(long ms) {
        // Runs the main-looper tasks that fall due within ms of simulated time, so delayed
        // scrolls, toggles and broadcasts take effect before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(View view) {
        // Down and up share a point and one start time and are 50 ms apart, which counts as a tap;
        // the 20 ms idle afterwards lets click handling posted after the up run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        layout(20);
    }

    @Test
    public void readsPullsJumpsAndSavesTheRecord() {
        TestSupport.startServer();
        TestSupport.startMain();
        EventBus.getDefault().register(this);
        reader = openReader();
        // Chapter 202 has 3 pages, so there are 3 items, each with cid 202 and with orders 1 to 3.
        TestSupport.waitFor("chapter 202 pages", () -> items().size() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(202, items().get(i).getCid());
            assertEquals(i + 1, items().get(i).getOrder());
        }
        assertEquals("第2话 论剑", text(R.id.tv_reader_title));
        assertEquals("第2话 论剑", text(R.id.tv_reader_chapter));
        // The page label reads current/total: page 1 of 3.
        assertEquals("1/3", text(R.id.tv_reader_page));
        // A battery broadcast at level 80 is shown as a percentage; the 20 ms idle delivers it
        // first.
        reader.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        layout(20);
        assertEquals("电量80%", text(R.id.tv_reader_battery));
        // The clock only has to match a two-digit HH:mm form, since its value depends on when the
        // test runs.
        assertTrue(text(R.id.tv_reader_time).matches("\\d\\d:\\d\\d"));

        // the record is saved locally and reported to the detail page
        assertEquals("202", CollectionsManager.getInstance().getCollectBook("2", "read_record_list").getCid());
        // The ReaderRecord event carries the book id as its object and the chapter id as its
        // state; one matching event among those collected is enough.
        boolean reported = false;
        for (MessageEvent e : events) {
            reported |= "ReaderRecord".equals(e.getMessage()) && Integer.valueOf(2).equals(e.getObject())
                    && Integer.valueOf(202).equals(e.getState());
        }
        assertTrue(reported);

        // a tap shows the tool bar, the next hides it; the seek bar moves to a page
        ReaderToolBar toolBar = reader.findViewById(R.id.readerToolBar);
        assertFalse(toolBar.isToolBarVisible());
        tap(pages());
        assertTrue(toolBar.isToolBarVisible());
        SeekBar seekBar = reader.findViewById(R.id.reader_seek_bar);
        // A max of 2 for 3 pages means progress is the zero-based page index.
        assertEquals(2, seekBar.getMax());
        // The listener is called directly with fromUser true, as a drag would call it; progress 1
        // scrolls to the second page, index 1.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 1, true);
        layout(50);
        assertEquals(1, ((LinearLayoutManager) pages().getLayoutManager()).findFirstVisibleItemPosition());
        tap(pages());
        assertFalse(toolBar.isToolBarVisible());

        // pull up appends 203, the last chapter, ending in the finish view with same-class books
        ReadView readView = (ReadView) ((FrameLayout) reader.findViewById(R.id.flReadWidget)).getChildAt(0);
        // Calling onLoadMore directly starts the pull-up load without a gesture.
        readView.onLoadMore();
        // 3 pages of 202, 4 pages of 203 and one finish item make 8; item 3 is the first page of
        // 203, and item 7, with state 9, is the finish item.
        TestSupport.waitFor("chapter 203 appended", () -> items().size() == 8);
        assertEquals(203, items().get(3).getCid());
        assertEquals(9, items().get(7).getState());
        // The same-class books are read through a static getter and must number 2 before the
        // finish view's grid is checked.
        TestSupport.waitFor("recommendations", () -> ReadActivity.getSameBookList().size() == 2);
        pages().scrollToPosition(7);
        // 600 ms of looper time lets the scroll settle, so position 7 has a laid-out view.
        layout(600);
        View last = pages().getLayoutManager().findViewByPosition(7);
        assertTrue(last instanceof ReaderFinishView);
        assertEquals("全书完结，感谢阅读", TestSupport.text(last, R.id.tv_reader_finish_state));
        assertEquals(2, ((GridView) last.findViewById(R.id.gridView)).getAdapter().getCount());

        // pull down puts 201 before it
        readView.onRefresh();
        // Three pages of 201 go in front: 8 + 3 = 11, which moves 202's first page from index 0 to
        // index 3.
        TestSupport.waitFor("chapter 201 prepended", () -> items().size() == 11);
        assertEquals(201, items().get(0).getCid());
        assertEquals(202, items().get(3).getCid());

        // the catalog jumps to a chapter
        reader.findViewById(R.id.btn_reader_catalog).performClick();
        assertTrue(toolBar.isCatalogViewVisible());
        RecyclerView catalog = reader.findViewById(R.id.recycler_view);
        // The rows are for chapters 201 to 203; the row is picked by title, not by index, so row
        // order doesn't matter here.
        TestSupport.waitFor("catalog rows", () -> catalog.getChildCount() == 3);
        layout(50);
        View row = null;
        for (int i = 0; i < catalog.getChildCount(); i++) {
            if ("第2话 论剑".equals(TestSupport.text(catalog.getChildAt(i), R.id.tv_catalog_title))) {
                row = catalog.getChildAt(i);
            }
        }
        // If no title matched, row is still null and the click throws a NullPointerException,
        // failing the test.
        row.performClick();
        assertFalse(toolBar.isCatalogViewVisible());
        // The jump replaces the whole list with the 3 pages of 202.
        TestSupport.waitFor("jumped to 202", () -> items().size() == 3);
        assertEquals(202, items().get(0).getCid());
    }

    @Test
    public void guideShowsUntilTapped() {
        TestSupport.startServer();
        TestSupport.startMain();
        reader = openReader();
        ViewGroup root = (ViewGroup) reader.findViewById(R.id.flReadWidget).getParent();
        // The guide is expected as the last child of the reader frame's parent, drawn above the
        // other views.
        View guide = root.getChildAt(root.getChildCount() - 1);
        assertTrue(guide instanceof ReaderGuideView);
        guide.performClick();
        assertNull(guide.getParent());
        // Dismissing the guide turns the saved setting off, so a second reader opened in the same
        // test adds no guide.
        assertFalse(SettingManager.getInstance().getReaderGuide());
        ViewGroup again = (ViewGroup) openReader().findViewById(R.id.flReadWidget).getParent();
        assertFalse(again.getChildAt(again.getChildCount() - 1) instanceof ReaderGuideView);
    }

    @Test
    public void recordsKeepNewestFirstWithoutDuplicates() {
        CollectionsManager manager = CollectionsManager.getInstance();
        Gson gson = new Gson();
        // Each call stores a record under key k; the third adds bid 1 again, now at chapter 102.
        manager.createCollectBook(gson.fromJson("{bid:1,bookTitle:'A'}", BookDetailInfo.class), 101, "k");
        manager.createCollectBook(gson.fromJson("{bid:2,bookTitle:'B'}", BookDetailInfo.class), 201, "k");
        manager.createCollectBook(gson.fromJson("{bid:1,bookTitle:'A'}", BookDetailInfo.class), 102, "k");
        List<CollectBook> list = manager.getCollectionList("k");
        // Two records, not three: bid 1 replaced its old entry and moved to the front with cid
        // 102, and ids come back as strings.
        assertEquals(2, list.size());
        assertEquals("1", list.get(0).getBid());
        assertEquals("102", list.get(0).getCid());
        assertEquals("A", list.get(0).getBookTitle());
        assertEquals("2", list.get(1).getBid());
        manager.remove("1", "k");
        assertNull(manager.getCollectBook("1", "k"));
        assertNotNull(manager.getCollectBook("2", "k"));
        // A key with nothing stored gives an empty list, not null.
        assertTrue(manager.getCollectionList("other").isEmpty());
    }

    /** A chapter answered without a page list: as the first chapter, pulled down, and jumped to. */
    @Test
    public void chapterWithoutPagesKeepsTheReaderRunning() {
        TestSupport.startServer();
        TestSupport.startMain();
        reader = openReader();
        // Checked before any chapter is shown, so the calls below run on a reader that is still
        // loading.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.loading_view).getVisibility());
        // The JSON has no page list, so the chapter carries no pages.
        Chapters empty = new Gson().fromJson("{bid:2,cid:202,title:'第2话 论剑',preId:'201',nextId:'203'}", Chapters.class);
        reader.showChapterContents(empty, true);
        // With zero pages the label reads 1/0, and the reader keeps running.
        assertEquals("1/0", text(R.id.tv_reader_page));
        reader.showChapterContents(empty, false);
        reader.showJumpToChapterContents(empty);
        // After the pull-down and the jump, the list holds exactly one item, of state 0.
        assertEquals(1, items().size());
        assertEquals(0, items().get(0).getState());
        assertEquals("1/0", text(R.id.tv_reader_page));
    }
}
