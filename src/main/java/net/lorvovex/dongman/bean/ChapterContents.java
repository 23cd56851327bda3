/*
 * Holds one page image of a chapter with its width, height and order. It also carries
 * chapter-level values: bid, cid, title, preId, nextId, chapterPrice, tclassId, state and
 * colloctioned. Those values have setters, so each page can be stamped with its chapter's values
 * after parsing. chapterPrice is a String here but an int in Chapters, so copying it needs a
 * conversion such as String.valueOf.
 */
package net.lorvovex.dongman.bean;

/**
 * 章节中的一页
 */
public class ChapterContents {
    private String img;
    private int width;
    private int height;
    private int order;
    private int bid;
    private int cid;
    private String title;
    private String preId;
    private String nextId;
    private String chapterPrice;
    private int tclassId;
    private int state;
    private int colloctioned;

    public String getImg() {
        return img;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrder() {
        return order;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public String getNextId() {
        return nextId;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    public void setChapterPrice(String chapterPrice) {
        this.chapterPrice = chapterPrice;
    }

    public void setTclassId(int tclassId) {
        this.tclassId = tclassId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setColloctioned(int colloctioned) {
        this.colloctioned = colloctioned;
    }
}
