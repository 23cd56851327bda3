/*
 * Response wrapper whose data field carries the hot search keyword list.
 */
package net.lorvovex.dongman.bean;

import net.lorvovex.dongman.bean.base.BaseEntity;

/**
 * 热门关键词返回
 */
public class SearchKeywordsEntity extends BaseEntity {
    private SearchKeywords data;

    public SearchKeywords getData() {
        return data;
    }
}
