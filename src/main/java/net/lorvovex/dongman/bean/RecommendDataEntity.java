/*
 * Response wrapper whose data field carries the home page banners and topics.
 */
package net.lorvovex.dongman.bean;

import net.lorvovex.dongman.bean.base.BaseEntity;

/**
 * 首页推荐返回
 */
public class RecommendDataEntity extends BaseEntity {
    private RecommendData data;

    public RecommendData getData() {
        return data;
    }
}
