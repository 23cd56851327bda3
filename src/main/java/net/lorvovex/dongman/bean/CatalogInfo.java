/*
 * Holds one chapter entry of a catalog. Only orders has a setter, so it is the one value that can
 * change after parsing; the other ints stay 0 when their keys are missing.
 */
package net.lorvovex.dongman.bean;

/**
 * 目录中的一章
 */
public class CatalogInfo {
    private int bid;
    private int cid;
    private String title;
    private int isVip;
    private int orders;

    public int getBid() {
        return bid;
    }

    public int getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }
}
