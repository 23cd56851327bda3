/*
 * Holds the hot search keywords as plain strings under the items key.
 */
package net.lorvovex.dongman.bean;

import java.util.List;

/**
 * 热门搜索关键词
 */
public class SearchKeywords {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
