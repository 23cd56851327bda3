/*
 * Response wrapper: Gson fills data with one book's detail, next to the fields BaseEntity
 * declares.
 */
package net.lorvovex.dongman.bean;

import net.lorvovex.dongman.bean.base.BaseEntity;

/**
 * 书籍详情返回
 */
public class BookDetailEntity extends BaseEntity {
    private BookDetailInfo data;

    public BookDetailInfo getData() {
        return data;
    }
}
