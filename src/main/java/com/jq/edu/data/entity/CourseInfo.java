/*
 * Serializable course record with id, providerId, yqId, affiliatedUnit and providerType ints, name
 * strings, a String price, hours, defate, buyCount, socre and show. Only defate and show have
 * setters, so those two can be changed after the record is filled; the rest are read-only.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;

public class CourseInfo implements Serializable {
    private int id;
    private int providerId;
    private int yqId;
    private int affiliatedUnit;
    private int providerType;
    private String name;
    /**
     * courseName and coursename are independent fields; which one is filled depends on the key in
     * the source data, and SimCouInfoAdapter shows only courseName.
     */
    private String courseName;
    private String coursename;
    /**
     * Kept as a String and passed unchanged into the item_theory_tvPrice format by
     * SimCouInfoAdapter.
     */
    private String price;
    private int hours;
    private int defate;
    private int buyCount;
    private String socre;
    private String show;

    public int getId() {
        return id;
    }

    public int getProviderId() {
        return providerId;
    }

    public int getYqId() {
        return yqId;
    }

    public int getAffiliatedUnit() {
        return affiliatedUnit;
    }

    public int getProviderType() {
        return providerType;
    }

    public String getName() {
        return name;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getPrice() {
        return price;
    }

    public int getHours() {
        return hours;
    }

    public int getDefate() {
        return defate;
    }

    public void setDefate(int defate) {
        this.defate = defate;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public String getSocre() {
        return socre;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }
}
