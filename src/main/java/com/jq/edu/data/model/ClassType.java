/*
 * One class type record; every field, price and graduation days included, is held as a string.
 */
package com.jq.edu.data.model;

public class ClassType {
    public String id;
    public String inscode;
    public String traintype;
    public String name;
    public String graduationDays;
    public String price;
    public String createTime;
    public String updateTime;

}
