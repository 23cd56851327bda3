/*
 * Holds one category as parsed: its numeric id, its display name and its image address.
 */
package net.lorvovex.dongman.bean;

/**
 * 分类
 */
public class CategoryInfo {
    private int classId;
    private String className;
    private String image;

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getImage() {
        return image;
    }
}
