/*
 * Response wrapper whose data field carries one page of category books.
 */
package net.lorvovex.dongman.bean;

import net.lorvovex.dongman.bean.base.BaseEntity;

/**
 * 分类书籍返回
 */
public class CategoryDataEntity extends BaseEntity {
    private CategoryData data;

    public CategoryData getData() {
        return data;
    }
}
