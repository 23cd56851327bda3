/*
 * Holds a book's catalog as parsed: a chapter count, the last update time as text, and the chapter
 * list.
 */
package net.lorvovex.dongman.bean;

import java.util.List;

/**
 * 书籍目录
 */
public class CatalogData {
    private int count;
    private String lastUpdateTime;
    private List<CatalogInfo> list;

    public int getCount() {
        return count;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public List<CatalogInfo> getList() {
        return list;
    }
}
