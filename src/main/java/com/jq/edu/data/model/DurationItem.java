/*
 * Data holder for one duration entry. It has public int fields plus two private Boolean flags, and
 * every field is also reachable through a getter and setter. status is a string even though its
 * comment calls it remaining minutes, so it must be parsed before any arithmetic.
 */
package com.jq.edu.data.model;

public class DurationItem {
    /**
     * 剩余分钟数
     */
    public String status;

    /**
     * 总时长 毫秒
     */
    public int duration;
    public int subject;
    public int classType;

    /**
     * 成交人数
     */
    public int count;
    /**
     * validtime and credit are plain ints, so they read 0 when unset.
     */
    public int validtime;
    public int credit;
    /**
     * Boxed, so both flags are null until set, unlike the int fields, which default to 0.
     */
    private Boolean schoolStatus;
    private Boolean coachStatus;

    /**
     * Returns the raw string; parse it first, e.g. Integer.parseInt, which throws
     * NumberFormatException on non-digit text or null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns total milliseconds as an int, which tops out at 2,147,483,647 ms, about 24.8 days;
     * larger totals overflow into negative values.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getValidtime() {
        return validtime;
    }

    public void setValidtime(int validtime) {
        this.validtime = validtime;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    /**
     * May return null; using it directly in an if throws NullPointerException, so test it with
     * Boolean.TRUE.equals.
     */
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
