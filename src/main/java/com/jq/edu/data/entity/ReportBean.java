/*
 * Read-only report row: lesson name, two int counts, hgCount and lxCount, and a long expSecond
 * value.
 */
package com.jq.edu.data.entity;

public class ReportBean {
    private String lessonName;
    private int hgCount;
    private int lxCount;
    private long expSecond;

    public String getLessonName() {
        return lessonName;
    }

    public int getHgCount() {
        return hgCount;
    }

    public int getLxCount() {
        return lxCount;
    }

    public long getExpSecond() {
        return expSecond;
    }
}
