/*
 * Opens BookDetailActivity for book 1 over a running MainActivity and keeps the views of its
 * detail and catalog fragments. setUp waits until the title, the first catalog row and the update
 * time are all present; the first test then checks the header, tags, detail texts, catalog order
 * and the sort button, and the second checks which chapter the reader opens and how a reading
 * record marks a row.
 */
package net.lorvovex.dongman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.TestSupport;
import net.lorvovex.dongman.base.MessageEvent;
import net.lorvovex.dongman.bean.CatalogInfo;
import net.lorvovex.dongman.ui.activity.BookDetailActivity;
import net.lorvovex.dongman.ui.activity.ReadActivity;
import net.lorvovex.dongman.ui.adapter.BookCatalogAdapter;
import net.lorvovex.dongman.ui.fragment.BookCatalogFragment;
import net.lorvovex.dongman.ui.fragment.BookDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detail page of stub book 1 (4 chapters 101-104, 104 paid). */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    private BookDetailActivity page;
    private View detail;
    private View catalog;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.startMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("BookId", 1);
        page = TestSupport.startActivity(BookDetailActivity.class, intent);
        // The page holds both fragments; their views are taken once and reused by the helpers.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookDetailFragment) detail = f.getView();
            if (f instanceof BookCatalogFragment) catalog = f.getView();
        }
        // The wait polls all three, so setUp fails after TestSupport's time limit if any one never
        // appears.
        TestSupport.waitFor("book and catalog", () -> text(page.findViewById(R.id.tv_title2)).length() > 0
                && row(0) != null && text(catalog, R.id.tv_time).length() > 0);
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private RecyclerView list() {
        return catalog.findViewById(R.id.recycler_view);
    }

    private View row(int position) {
        // Null until the row has been laid out, which the setUp wait treats as not ready yet.
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private List<Integer> cids() {
        List<Integer> cids = new ArrayList<>();
        // The adapter's items in display order.
        for (CatalogInfo c : ((BookCatalogAdapter) list().getAdapter()).getListItem()) cids.add(c.getCid());
        return cids;
    }

    @Test
    public void showsBookAndCatalogAndSortToggles() {
        View root = page.getWindow().getDecorView();
        assertEquals("星海远航", text(root, R.id.tv_title2));
        // Expected texts come from the app's string resources formatted with the stub values, so a
        // change in the resource wording does not break the test.
        assertEquals(page.getString(R.string.text_book_hot2, "9.8万"), text(root, R.id.tv_hot));
        ViewGroup tags = page.findViewById(R.id.tag_list_view);
        List<String> tagTexts = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) tagTexts.add(text(tags.getChildAt(i)));
        assertEquals(Arrays.asList("热血", "冒险", "科幻"), tagTexts);

        assertEquals("少年驾驶旧飞船驶向星海尽头，寻找失踪的父亲。", text(detail, R.id.tv_book_info));
        assertEquals(Arrays.asList("作者：林青", "人气：9.8万", "评论：3200", "收藏：1.6万"), Arrays.asList(
                text(detail, R.id.tv_book_author), text(detail, R.id.tv_hot),
                text(detail, R.id.tv_comment), text(detail, R.id.tv_collect)));

        assertEquals(page.getString(R.string.text_book_update_time, 4, "2026-11-30"), text(catalog, R.id.tv_time));
        assertEquals("连载", text(catalog, R.id.tv_book_state));
        assertEquals("第4话 彼岸", text(row(0), R.id.tv_catalog_title));
        // Newest first by default, so row 0 is chapter 104, the paid one with the vip mark.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_catalog_vip).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.iv_catalog_vip).getVisibility());
        assertEquals(Arrays.asList(104, 103, 102, 101), cids());

        TextView sort = catalog.findViewById(R.id.btn_sort);
        assertEquals(page.getString(R.string.text_sort_1), text(sort));
        // One tap flips both the label and the order to oldest first.
        sort.performClick();
        assertEquals(page.getString(R.string.text_sort_2), text(sort));
        assertEquals(Arrays.asList(101, 102, 103, 104), cids());
    }

    @Test
    public void readButtonAndChapterTapOpenReaderAndRecordMarksChapter() {
        TextView read = page.findViewById(R.id.btn_reader);
        assertEquals(page.getString(R.string.text_btn_reader), text(read));
        // Rows are newest first, so row 3 is chapter 101; with no reading record it is the marked
        // one and the button starts reading there.
        assertTrue(row(3).isSelected());
        read.performClick();
        Intent intent = TestSupport.nextIntent(ReadActivity.class);
        assertEquals(Arrays.asList(1, 101), Arrays.asList(intent.getIntExtra("BookId", 0), intent.getIntExtra("BookCid", 0)));

        // Row 1 is chapter 103, so a chapter tap opens the reader at that chapter rather than at
        // the marked one.
        row(1).performClick();
        intent = TestSupport.nextIntent(ReadActivity.class);
        assertEquals(Arrays.asList(1, 103), Arrays.asList(intent.getIntExtra("BookId", 0), intent.getIntExtra("BookCid", 0)));

        // A ReaderRecord event for book 1, chapter 102 moves the mark to row 2 and switches the
        // button to its continue label.
        EventBus.getDefault().post(new MessageEvent("ReaderRecord", 1, 102));
        TestSupport.waitFor("chapter 102 marked", () -> row(2).isSelected());
        assertEquals(page.getString(R.string.text_btn_reader_continue), text(read));
        assertFalse(row(3).isSelected());
    }
}
