/*
 * Wraps a DataBean holding a version string and a download string; the outer data is null unless
 * filled by reflection. APPUtils.checkVersion reads DataBean's version to build its dialog text.
 */
package com.jq.edu.data.entity;

public class VersionInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String download;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }
    }
}
