/*
 * User record with id, token, stunum, stuname, phone, inscode, provider id and study status. Only
 * stunum, phone, providerId and studyStatus have setters, so those four can be updated on an
 * existing object; the others are read-only after parsing.
 */
package com.jq.edu.data.entity;

public class UserInfo {
    private int id;
    private String token;
    private String stunum;
    private String stuname;
    private String phone;
    private String inscode;
    private int providerId;
    private int studyStatus;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getStunum() {
        return stunum;
    }

    public void setStunum(String stunum) {
        this.stunum = stunum;
    }

    public String getStuname() {
        return stuname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInscode() {
        return inscode;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }
}
