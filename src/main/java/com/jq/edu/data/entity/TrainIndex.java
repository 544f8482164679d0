/*
 * Holds two public strings and an int progress, read and written directly as fields.
 */
package com.jq.edu.data.entity;

public class TrainIndex {
    //时间
    public String time;
    //科目三项目
    public String subject;
    //进度
    public int progress;

}
