/*
 * Holds one page of books for a category or topic list.
 */
package net.lorvovex.dongman.bean;

import java.util.List;

/**
 * 分类或专题下的一页书籍
 */
public class CategoryData {
    private List<BookInfo> items;

    public List<BookInfo> getItems() {
        return items;
    }
}
