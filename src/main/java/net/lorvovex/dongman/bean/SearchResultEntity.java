/*
 * Wraps a search response: the shared status code and message plus a SearchResult payload.
 */
package net.lorvovex.dongman.bean;

import net.lorvovex.dongman.bean.base.BaseEntity;

/**
 * 搜索返回
 */
public class SearchResultEntity extends BaseEntity {
    private SearchResult data;

    public SearchResult getData() {
        return data;
    }
}
