/*
 * Holds one chapter as parsed: ids, title, neighbour ids, price and the list of page entries in
 * contents. tclassId, state and colloctioned have setters, so they can change after parsing. preId
 * and nextId are strings, so checks against "0" compare text, not numbers.
 */
package net.lorvovex.dongman.bean;

import java.util.List;

/**
 * 章节内容，preId / nextId 为前后章节 id，"0" 表示没有
 */
public class Chapters {
    private int bid;
    private int cid;
    private String title;
    private String preId;
    private String nextId;
    private int chapterPrice;
    /**
     * Null if the reply has no contents key, since Gson does not substitute an empty list.
     */
    private List<ChapterContents> contents;
    private int tclassId;
    private int state;
    private int colloctioned;

    public int getBid() {
        return bid;
    }

    public int getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getPreId() {
        return preId;
    }

    public String getNextId() {
        return nextId;
    }

    public int getChapterPrice() {
        return chapterPrice;
    }

    public List<ChapterContents> getContents() {
        return contents;
    }

    public int getTclassId() {
        return tclassId;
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

    public int getColloctioned() {
        return colloctioned;
    }

    public void setColloctioned(int colloctioned) {
        this.colloctioned = colloctioned;
    }
}
