/*
 * Holds one book's detail as parsed by Gson. Gson matches fields to JSON keys by name, so
 * spellings such as colloctions and colloctioned must stay exactly as the keys are. Only cid,
 * keywords and colloctioned have setters, so those three are the only values that can change after
 * parsing. Keys missing from the reply leave ints at 0 and strings null.
 */
package net.lorvovex.dongman.bean;

/**
 * 书籍详情
 */
public class BookDetailInfo {
    private int bid;
    private int cid;
    /**
     * Kept apart from cid: cid has a setter and can move, while firstCid stays as parsed.
     */
    private int firstCid;
    private int tclassId;
    private String bookTitle;
    private String cover;
    private String author;
    private String keywords;
    private String introduction;
    private String state;
    private int hot;
    private int comments;
    private int colloctions;
    private int colloctioned;

    public int getBid() {
        return bid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getFirstCid() {
        return firstCid;
    }

    public int getTclassId() {
        return tclassId;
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

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getState() {
        return state;
    }

    public int getHot() {
        return hot;
    }

    public int getComments() {
        return comments;
    }

    public int getColloctions() {
        return colloctions;
    }

    public int getColloctioned() {
        return colloctioned;
    }

    public void setColloctioned(int colloctioned) {
        this.colloctioned = colloctioned;
    }
}
