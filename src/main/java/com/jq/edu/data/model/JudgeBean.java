/*
 * Holds the coach and school Boolean flags and the subject, the same names DurationItem carries.
 * Here subject is boxed too, so all three values are null until set.
 */
package com.jq.edu.data.model;

/**
 * 封装数据判定
 */
public class JudgeBean {

    /**
     * Boxed Booleans: a null flag unboxed in an if throws NullPointerException, so test with
     * Boolean.TRUE.equals.
     */
    private Boolean coachStatus;
    private Boolean schoolStatus;
    /**
     * An Integer here but a plain int in DurationItem, so copying a null value into it throws
     * NullPointerException.
     */
    private Integer subject;

    public Integer getSubject() {
        return subject;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public Boolean getSchoolStatus() {
        return schoolStatus;
    }

    public void setSchoolStatus(Boolean schoolStatus) {
        this.schoolStatus = schoolStatus;
    }

    public Boolean getCoachStatus() {
        return coachStatus;
    }

    public void setCoachStatus(Boolean coachStatus) {
        this.coachStatus = coachStatus;
    }
}
