/*
 * Holds one home page topic with its title, description, section name, icon and books. type is a
 * string, so it is compared as text, not as a number.
 */
package net.lorvovex.dongman.bean;

import java.util.List;

/**
 * 首页推荐专题，type 为 "1" 到 "4"
 */
public class RecommendInfo {
    private String type;
    private String title;
    private String desc;
    private String sectionName;
    private String icon;
    private List<BookInfo> items;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getIcon() {
        return icon;
    }

    public List<BookInfo> getItems() {
        return items;
    }
}
