/*
 * Holds the student and coach login numbers as Strings and the record start date, studentInfo,
 * coachInfo and jishiInfo as Object, with a getter and setter for each and no other logic. Its
 * fields match SignOutInit minus isPractice, so the Object-typed values need a runtime type check
 * before any cast.
 */
package com.jq.edu.data.entity;

public class StuLoginInfo {

    private String student_login_num;
    private String coach_login_num;
    private Object student_record_start_date;

    public Object getStudent_record_start_date() {
        return student_record_start_date;
    }

    public void setStudent_record_start_date(Object student_record_start_date) {
        this.student_record_start_date = student_record_start_date;
    }

    public Object getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(Object studentInfo) {
        this.studentInfo = studentInfo;
    }

    public Object getCoachInfo() {
        return coachInfo;
    }

    public void setCoachInfo(Object coachInfo) {
        this.coachInfo = coachInfo;
    }

    private Object studentInfo;
    private Object coachInfo;
    /**
     * Untyped here, while StuLoginOutInfo types the same field as JishiInfoBean.
     */
    private Object jishiInfo;

    public Object getJishiInfo() {
        return jishiInfo;
    }

    public void setJishiInfo(Object jishiInfo) {
        this.jishiInfo = jishiInfo;
    }

    public String getStudent_login_num() {
        return student_login_num;
    }

    public void setStudent_login_num(String student_login_num) {
        this.student_login_num = student_login_num;
    }

    public String getCoach_login_num() {
        return coach_login_num;
    }

    public void setCoach_login_num(String coach_login_num) {
        this.coach_login_num = coach_login_num;
    }
}
