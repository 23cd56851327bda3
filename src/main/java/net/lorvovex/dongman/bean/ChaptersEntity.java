/*
 * Response wrapper whose data field carries one chapter with its pages.
 */
package net.lorvovex.dongman.bean;

import net.lorvovex.dongman.bean.base.BaseEntity;

/**
 * 章节内容返回
 */
public class ChaptersEntity extends BaseEntity {
    private Chapters data;

    public Chapters getData() {
        return data;
    }
}
