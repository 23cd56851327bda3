/*
 * Holds a list of recommended books under the items key.
 */
package net.lorvovex.dongman.bean;

import java.util.List;

/**
 * 推荐书籍
 */
public class OtherRecommendData {
    private List<BookInfo> items;

    public List<BookInfo> getItems() {
        return items;
    }
}
