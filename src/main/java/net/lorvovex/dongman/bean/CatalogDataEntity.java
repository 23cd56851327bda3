/*
 * Response wrapper whose data field carries a book's chapter catalog.
 */
package net.lorvovex.dongman.bean;

import net.lorvovex.dongman.bean.base.BaseEntity;

/**
 * 目录返回
 */
public class CatalogDataEntity extends BaseEntity {
    private CatalogData data;

    public CatalogData getData() {
        return data;
    }
}
