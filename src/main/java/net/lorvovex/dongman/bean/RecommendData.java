/*
 * Holds the home page reply: banner is an object whose items key holds the banner list, and data
 * holds the topic sections; the nested Banner class mirrors that extra JSON level.
 */
package net.lorvovex.dongman.bean;

import java.util.List;

/**
 * 首页：轮播图和推荐专题
 */
public class RecommendData {
    private Banner banner;
    private List<RecommendInfo> data;

    public Banner getBanner() {
        return banner;
    }

    public List<RecommendInfo> getData() {
        return data;
    }

    public static class Banner {
        private List<BannerInfo> items;

        public List<BannerInfo> getItems() {
            return items;
        }
    }
}
