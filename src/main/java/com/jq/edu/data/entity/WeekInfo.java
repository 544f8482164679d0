/*
 * Holds an int isExist and a date kept as a string, with accessors and a toString.
 */
package com.jq.edu.data.entity;

public class WeekInfo {

    /**
     * Stored as an int, not a boolean, so any int value fits; it is 0 until set.
     */
    private int isExist;
    private String startdDate;

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public String getStartdDate() {
        return startdDate;
    }

    public void setStartdDate(String startdDate) {
        this.startdDate = startdDate;
    }

    @Override
    public String toString() {
        return "WeekInfo{" +
                "isExist=" + isExist +
                ", startdDate='" + startdDate + '\'' +
                '}';
    }
}
