/*
 * Holds one row of a book list, either parsed by Gson or built locally. A parsed row with no type
 * key keeps type 0 and so counts as a book.
 */
package net.lorvovex.dongman.bean;

/**
 * 书籍列表条目，type 0 为书，1 为"没有更多"
 */
public class BookInfo {
    private int type;
    private int bid;
    private String bookTitle;
    private String cover;
    private String author;
    private String keywords;
    private String state;
    private String lastUpdateTitle;
    private int hits;
    private int hot;
    /**
     * The only field with a setter, so it is the only one that can change after parsing.
     */
    private int colloctioned;
    private int collectState;

    public BookInfo() {
    }

    /**
     * Builds a row with only the type set, all other ints 0 and strings null; new BookInfo(1)
     * gives the no-more marker row.
     */
    public BookInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getBid() {
        return bid;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getState() {
        return state;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public int getHits() {
        return hits;
    }

    public int getHot() {
        return hot;
    }

    public int getColloctioned() {
        return colloctioned;
    }

    public void setColloctioned(int colloctioned) {
        this.colloctioned = colloctioned;
    }

    public int getCollectState() {
        return collectState;
    }
}
