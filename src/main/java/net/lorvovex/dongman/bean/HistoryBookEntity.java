/*
 * Holds the reading record list, which is found under the items key.
 */
package net.lorvovex.dongman.bean;

import java.util.List;

/**
 * 阅读记录列表
 */
public class HistoryBookEntity {
    private List<CollectBook> items;

    public List<CollectBook> getItems() {
        return items;
    }
}
