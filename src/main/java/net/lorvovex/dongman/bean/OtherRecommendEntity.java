/*
 * Response wrapper shared by the empty-search and detail recommendation endpoints.
 */
package net.lorvovex.dongman.bean;

import net.lorvovex.dongman.bean.base.BaseEntity;

/**
 * 推荐返回
 */
public class OtherRecommendEntity extends BaseEntity {
    private OtherRecommendData data;

    public OtherRecommendData getData() {
        return data;
    }
}
