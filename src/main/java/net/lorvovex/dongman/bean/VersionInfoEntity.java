/*
 * Version-check response with a top-level version string and nested data holding the download
 * link. Both fields start null until filled in.
 */
package net.lorvovex.dongman.bean;

import net.lorvovex.dongman.bean.base.BaseEntity;

/**
 * 版本更新返回
 */
public class VersionInfoEntity extends BaseEntity {
    private String version;
    private VersionData data;

    public String getVersion() {
        return version;
    }

    public VersionData getData() {
        return data;
    }

    public static class VersionData {
        private String downloadLink;

        public String getDownloadLink() {
            return downloadLink;
        }
    }
}
