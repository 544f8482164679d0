/*
 * Course entry with id, name, course number, and int course time, end time point and study count.
 * Only endTimePoint and studyCount have setters, so just those two can be updated on an existing
 * object.
 */
package com.jq.edu.data.model;

public class PublishCourse {
    private int id;
    private String name;
    private String courseNum;
    private int courseTime;
    private int endTimePoint;
    private int studyCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public int getCourseTime() {
        return courseTime;
    }

    public int getEndTimePoint() {
        return endTimePoint;
    }

    public void setEndTimePoint(int endTimePoint) {
        this.endTimePoint = endTimePoint;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }
}
