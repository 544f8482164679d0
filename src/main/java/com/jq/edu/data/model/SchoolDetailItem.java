/*
 * Plain public-field holder for one school's detail record: mostly text fields, a coach count, a
 * numeric photo id, and latitude and longitude as doubles. It has no behavior.
 */
package com.jq.edu.data.model;

public class SchoolDetailItem {
    public String address;
    public String areaCode;
    public String busiscope;
    public int coachCount;
    public String commend;
    public String createTime;
    public String credit;
    public String enrollPrice;
    public String inscode;
    public String introduction;
    public String label;
    public double lat;
    public String licnum;
    public double lng;
    public String name;
    public String photo;
    public long photoId;
    public String recordTime;
    public String shortName;
    public String status;
    public String updateTime;
}
