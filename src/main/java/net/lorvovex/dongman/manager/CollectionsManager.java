/*
 * Keeps reading-history lists in shared preferences as JSON arrays, one list per key. Every
 * operation loads the whole list for its key, changes it in memory, and writes all of it back
 * through save. Different keys therefore never share entries, and the stored order is the display
 * order, with the most recent first.
 */
package net.lorvovex.dongman.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.lorvovex.dongman.bean.BookDetailInfo;
import net.lorvovex.dongman.bean.CollectBook;
import net.lorvovex.dongman.utils.SharedPreferencesUtil;

/**
 * 本地阅读记录，按 key 以 JSON 存于 SharedPreferences，最新的在前
 */
public class CollectionsManager {
    private static CollectionsManager manager;

    private Gson gson = new Gson();

    public static synchronized CollectionsManager getInstance() {
        if (manager == null) {
            manager = new CollectionsManager();
        }
        return manager;
    }

    /**
     * 保存或更新一本书的阅读记录（章节、时间），并移到最前
     */
    public void createCollectBook(BookDetailInfo info, int cid, String key) {
        // Records are matched by bid as a string, so the int id is converted before the lookup.
        String bid = String.valueOf(info.getBid());
        List<CollectBook> list = getCollectionList(key);
        CollectBook book = find(list, bid);
        // An existing record is taken out and put back at index 0, so each bid keeps exactly one
        // entry. A new record gets only its bid here.
        if (book != null) {
            list.remove(book);
        } else {
            book = new CollectBook();
            book.setBid(bid);
        }
        book.setCid(String.valueOf(cid));
        book.setBookTitle(info.getBookTitle());
        book.setCover(info.getCover());
        // The read time is refreshed on every call, for new and updated records alike.
        book.setReadTime(System.currentTimeMillis());
        list.add(0, book);
        save(list, key);
    }

    /**
     * 返回该书的阅读记录，没有则返回 null
     */
    public CollectBook getCollectBook(String bid, String key) {
        return find(getCollectionList(key), bid);
    }

    public List<CollectBook> getCollectionList(String key) {
        String json = SharedPreferencesUtil.getInstance().getString(key);
        // An empty or missing string leaves the list null, and Gson also returns null for the JSON
        // literal null. Both cases fall back to a new empty list, so callers never get null.
        List<CollectBook> list = null;
        if (!TextUtils.isEmpty(json)) {
            list = gson.fromJson(json, new TypeToken<List<CollectBook>>() {
            }.getType());
        }
        return list != null ? list : new ArrayList<CollectBook>();
    }

    public void remove(String bid, String key) {
        List<CollectBook> list = getCollectionList(key);
        CollectBook book = find(list, bid);
        // The list is written back only when a record was actually removed.
        if (book != null) {
            list.remove(book);
            save(list, key);
        }
    }

    /**
     * Linear scan that returns the first match. TextUtils.equals treats two nulls as equal.
     */
    private CollectBook find(List<CollectBook> list, String bid) {
        for (CollectBook book : list) {
            if (TextUtils.equals(book.getBid(), bid)) {
                return book;
            }
        }
        return null;
    }

    private void save(List<CollectBook> list, String key) {
        SharedPreferencesUtil.getInstance().putString(key, gson.toJson(list));
    }
}
