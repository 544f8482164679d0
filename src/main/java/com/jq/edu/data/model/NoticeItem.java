/*
 * One notice entry: an int parentId, plus title, content and timestamp strings.
 */
package com.jq.edu.data.model;

public class NoticeItem {
    public int id;
    public int parentId;
    public String title;
    public String content;
    public String createTime;
    public String updateTime;
}
