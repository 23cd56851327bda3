/*
 * Response wrapper whose data field is a HistoryBookEntity holding the record list.
 */
package net.lorvovex.dongman.bean;

import net.lorvovex.dongman.bean.base.BaseEntity;

/**
 * 阅读记录返回
 */
public class CollectBookEntity extends BaseEntity {
    private HistoryBookEntity data;

    public HistoryBookEntity getData() {
        return data;
    }
}
