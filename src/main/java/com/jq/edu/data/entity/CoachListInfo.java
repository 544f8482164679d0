/*
 * Read-only coach record with coachnum, name, an int sex, a double averageScore, teachpermitted,
 * mobile and photo, exposed through getters.
 */
package com.jq.edu.data.entity;

public class CoachListInfo {
    private String coachnum;
    private String name;
    private int sex;
    /**
     * A primitive double, so a missing score reads as 0.0.
     */
    private double averageScore;
    private String teachpermitted;
    private String mobile;
    private String photo;

    public String getCoachnum() {
        return coachnum;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public String getTeachpermitted() {
        return teachpermitted;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return photo;
    }
}
