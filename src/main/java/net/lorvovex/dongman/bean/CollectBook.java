/*
 * Holds one reading record. Unlike in BookInfo and CatalogInfo, bid and cid are strings here, so
 * comparing them with those int ids needs a conversion.
 */
package net.lorvovex.dongman.bean;

/**
 * 阅读记录，title 为上次看到的章节
 */
public class CollectBook {
    private String bid;
    private String cid;
    private String bookTitle;
    private String cover;
    private String title;
    private String lastUpdateTitle;
    /**
     * Stored as a long and settable, like bid, cid, bookTitle and cover, so a record can also be
     * built locally.
     */
    private long readTime;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }
}
