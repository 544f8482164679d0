/*
 * One guide entry: an id, an int type, and small title, content and timestamp strings.
 */
package com.jq.edu.data.model;

public class GuideItem {
    public int id;
    public int type;
    public String smallTitle;
    public String content;
    public String createTime;
    public String updateTime;

    /**
     * Prints every field, content included, so long content produces long output.
     */
    @Override
    public String toString() {
        return "GuideItem{" +
                "id=" + id +
                ", type=" + type +
                ", smallTitle='" + smallTitle + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
