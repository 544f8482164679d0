/*
 * Holds coach and student login numbers as Strings, an int isPractice, and the record start date,
 * studentInfo, coachInfo and jishiInfo as untyped Object values that callers must cast themselves.
 * It has the same fields as StuLoginInfo plus isPractice, and differs from StuLoginOutInfo, whose
 * login numbers are Object and whose jishiInfo is a typed bean.
 */
package com.jq.edu.data.entity;

public class SignOutInit {
    private String coach_login_num;
    private String student_login_num;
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
     * Primitive, so it reads 0 until set.
     */
    private int isPractice;

    public int getIsPractice() {
        return isPractice;
    }

    public void setIsPractice(int isPractice) {
        this.isPractice = isPractice;
    }

    private Object jishiInfo;

    public Object getJishiInfo() {
        return jishiInfo;
    }

    public void setJishiInfo(Object jishiInfo) {
        this.jishiInfo = jishiInfo;
    }

    public String getCoach_login_num() {
        return coach_login_num;
    }

    public void setCoach_login_num(String coach_login_num) {
        this.coach_login_num = coach_login_num;
    }

    public String getStudent_login_num() {
        return student_login_num;
    }

    public void setStudent_login_num(String student_login_num) {
        this.student_login_num = student_login_num;
    }
}
