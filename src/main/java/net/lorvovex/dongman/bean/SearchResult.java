/*
 * Holds one page of search hits, found under the result key rather than items.
 */
package net.lorvovex.dongman.bean;

import java.util.List;

/**
 * 搜索结果的一页
 */
public class SearchResult {
    private List<BookInfo> result;

    public List<BookInfo> getResult() {
        return result;
    }
}
