/*
 * Holds a status code, a message string, a count and one nested DataBean of int settings plus a
 * long startTime. Every value is set and read through plain accessors that store what they are
 * given, with no checks. Both the outer object and DataBean are Serializable, and each has a
 * toString that prints its values.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here, so Java derives one from the class structure; adding or
 * removing a member changes it, and streams written before the change then fail to deserialize
 * with InvalidClassException.
 */
public class SynchronizInfo implements Serializable{

    private int code;
    private String msg;
    private int num;
    /**
     * Stays null until setData is called; serializing with a null data is allowed, and toString
     * then prints data=null, because string concatenation turns null into the text null rather
     * than throwing.
     */
    private DataBean data;

    @Override
    public String toString() {
        // Puts msg inside single quotes and inserts DataBean's own toString for data; for example,
        // code=0, msg "ok" and num=2 give SynchronizInfo{code=0, msg='ok', num=2,
        // data=DataBean{...}}.
        return "SynchronizInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", num=" + num +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created, filled and serialized without an enclosing
     * SynchronizInfo; its setters accept any int, negatives included.
     */
    public static class DataBean implements Serializable {
        /**
         * A fixed ID keeps old streams readable after fields are added: a field missing from an
         * old stream comes back as 0, and a stream field no longer declared is skipped.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Every int field starts at 0 until set, so an unset value looks the same as an explicit
         * zero.
         */
        private int id;
        private int subject;
        private int endTimePoint;
        private int studyCount;
        private int validTime;
        private int invalidTime;
        private int todayValidTime;
        private int phonePhoto;
        private int pcPhoto;
        private int betweenValidate;
        private int validateMinInterval;
        private int validateMaxInterval;
        private int validateValidHours;
        private int everydayHoursLimit;
        private int lastCourseId;
        private int lastCourseIdFour;
        private int endTimePointFour;
        /**
         * The only long field, so it holds values outside the int range of about ±2.1 billion;
         * narrowing it to int would cut off the high bits.
         */
        private long startTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSubject() {
            return subject;
        }

        public void setSubject(int subject) {
            this.subject = subject;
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

        public int getValidTime() {
            return validTime;
        }

        public void setValidTime(int validTime) {
            this.validTime = validTime;
        }

        public int getInvalidTime() {
            return invalidTime;
        }

        public void setInvalidTime(int invalidTime) {
            this.invalidTime = invalidTime;
        }

        public int getTodayValidTime() {
            return todayValidTime;
        }

        public void setTodayValidTime(int todayValidTime) {
            this.todayValidTime = todayValidTime;
        }

        public int getPhonePhoto() {
            return phonePhoto;
        }

        public void setPhonePhoto(int phonePhoto) {
            this.phonePhoto = phonePhoto;
        }

        public int getPcPhoto() {
            return pcPhoto;
        }

        public void setPcPhoto(int pcPhoto) {
            this.pcPhoto = pcPhoto;
        }

        public int getBetweenValidate() {
            return betweenValidate;
        }

        public void setBetweenValidate(int betweenValidate) {
            this.betweenValidate = betweenValidate;
        }

        public int getValidateMinInterval() {
            return validateMinInterval;
        }

        public void setValidateMinInterval(int validateMinInterval) {
            this.validateMinInterval = validateMinInterval;
        }

        public int getValidateMaxInterval() {
            return validateMaxInterval;
        }

        public void setValidateMaxInterval(int validateMaxInterval) {
            this.validateMaxInterval = validateMaxInterval;
        }

        public int getValidateValidHours() {
            return validateValidHours;
        }

        public void setValidateValidHours(int validateValidHours) {
            this.validateValidHours = validateValidHours;
        }

        public int getEverydayHoursLimit() {
            return everydayHoursLimit;
        }

        public void setEverydayHoursLimit(int everydayHoursLimit) {
            this.everydayHoursLimit = everydayHoursLimit;
        }

        public int getLastCourseId() {
            return lastCourseId;
        }

        public void setLastCourseId(int lastCourseId) {
            this.lastCourseId = lastCourseId;
        }

        public int getLastCourseIdFour() {
            return lastCourseIdFour;
        }

        public void setLastCourseIdFour(int lastCourseIdFour) {
            this.lastCourseIdFour = lastCourseIdFour;
        }

        public int getEndTimePointFour() {
            return endTimePointFour;
        }

        public void setEndTimePointFour(int endTimePointFour) {
            this.endTimePointFour = endTimePointFour;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public String toString() {
            // Prints id, subject, endTimePoint, studyCount, validTime, then todayValidTime through
            // lastCourseId; invalidTime, lastCourseIdFour, endTimePointFour and startTime do not
            // appear in the string.
            return "DataBean{" +
                    "id=" + id +
                    ", subject=" + subject +
                    ", endTimePoint=" + endTimePoint +
                    ", studyCount=" + studyCount +
                    ", validTime=" + validTime +
                    ", todayValidTime=" + todayValidTime +
                    ", phonePhoto=" + phonePhoto +
                    ", pcPhoto=" + pcPhoto +
                    ", betweenValidate=" + betweenValidate +
                    ", validateMinInterval=" + validateMinInterval +
                    ", validateMaxInterval=" + validateMaxInterval +
                    ", validateValidHours=" + validateValidHours +
                    ", everydayHoursLimit=" + everydayHoursLimit +
                    ", lastCourseId=" + lastCourseId +
                    '}';
        }
    }
}
