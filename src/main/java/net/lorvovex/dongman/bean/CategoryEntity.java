/*
 * Response wrapper in which data is the category list itself, with no nested object around it.
 */
package net.lorvovex.dongman.bean;

import java.util.List;

import net.lorvovex.dongman.bean.base.BaseEntity;

/**
 * 分类返回
 */
public class CategoryEntity extends BaseEntity {
    private List<CategoryInfo> data;

    public List<CategoryInfo> getData() {
        return data;
    }
}
