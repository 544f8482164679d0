/*
 * Serializable, read-only profile of a student: name, sex, phone, idcard, area and institution
 * names, shortName, training type, stunum, time, path and simulation strings, plus provider id,
 * study status and two boolean switches. With no setters or constructor, every field keeps its
 * Java default (null, 0 or false) unless a reflection-based parser fills it. The two booleans use
 * is-prefixed getters, whereas HoursInfo reads its flag through getFlag.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;

public class StudentInfo implements Serializable {
    private String name;
    private String sex;
    private String phone;
    private String idcard;
    private String areaName;
    private String insname;
    private String shortName;
    private String traintype;
    private String stunum;
    private String time;
    private String path;
    private String simulation;
    private int providerId;
    private int studyStatus;
    private boolean banProvider;
    private boolean letter;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getInsname() {
        return insname;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTraintype() {
        return traintype;
    }

    public String getStunum() {
        return stunum;
    }

    public String getTime() {
        return time;
    }

    public String getPath() {
        return path;
    }

    public String getSimulation() {
        return simulation;
    }

    public int getProviderId() {
        return providerId;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public boolean isBanProvider() {
        return banProvider;
    }

    public boolean isLetter() {
        return letter;
    }
}
