/*
 * Holds one banner entry as parsed from JSON: the book id, the image address and the link address.
 */
package net.lorvovex.dongman.bean;

/**
 * 轮播图，url 为空时点击打开 bid 对应的书
 */
public class BannerInfo {
    private int bid;
    private String image;
    private String url;

    public int getBid() {
        return bid;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
