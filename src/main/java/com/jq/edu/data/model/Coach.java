/*
 * Wraps a total count and a list of StunumTimeDTO records. Each record holds audit fields, names
 * and identifying numbers, start and end times, mileage and three photo strings. All fields are
 * private and are reached only through getters and setters. StunumTimeDTO is a non-static inner
 * class, so each record is tied to an enclosing Coach; code that creates records by reflection
 * must supply that enclosing instance.
 */
package com.jq.edu.data.model;

import java.util.List;

public class Coach {

    /**
     * Boxed Integer, so it is null until set; unboxing it into an int while it is unset throws
     * NullPointerException.
     */
    private Integer totalCount;
    /**
     * Null until set; getStunumTime hands back this same list reference, so changes made through
     * it change this object.
     */
    private List<StunumTimeDTO> stunumTime;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<StunumTimeDTO> getStunumTime() {
        return stunumTime;
    }

    public void setStunumTime(List<StunumTimeDTO> stunumTime) {
        this.stunumTime = stunumTime;
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to a Coach, cannot be created
     * without one (coach.new StunumTimeDTO()) and keeps that Coach reachable.
     */
    public class StunumTimeDTO {

        private String auditReason;
        /**
         * auditStatus, auditType, avevelocity, stageId and mileage are all boxed and may be null,
         * so check for null or compare with equals before unboxing.
         */
        private Integer auditStatus;
        private Integer auditType;
        /**
         * An Integer, so no fractional value fits here, while mileage below is a Double.
         */
        private Integer avevelocity;
        private String carnum;
        private String coachname;
        private String coachnum;
        private String coacmt;
        private String district;
        /**
         * duration, starttime and endtime are plain strings, so any time arithmetic must parse
         * them first.
         */
        private String duration;
        private String endtime;
        private String id;
        private String inscode;
        private String insname;
        private String licnum;
        /**
         * Boxed Double, so an unset mileage reads as null rather than 0.0.
         */
        private Double mileage;
        /**
         * Three separate photo strings rather than a list; each has its own getter and setter, and
         * any of them may be null.
         */
        private String photo1;
        private String photo2;
        private String photo3;
        private String platnum;
        private String recnum;
        private String simunum;
        private Integer stageId;
        private String starttime;
        private String stuIdcard;
        private String stuname;
        private String stunum;
        private String subjcode;

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getPhoto1() {
            return photo1;
        }

        public void setPhoto1(String photo1) {
            this.photo1 = photo1;
        }

        public String getStuname() {
            return stuname;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }

        public String getCoachnum() {
            return coachnum;
        }

        public void setCoachnum(String coachnum) {
            this.coachnum = coachnum;
        }

        public String getLicnum() {
            return licnum;
        }

        public void setLicnum(String licnum) {
            this.licnum = licnum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getStageId() {
            return stageId;
        }

        public void setStageId(Integer stageId) {
            this.stageId = stageId;
        }

        public Integer getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(Integer auditStatus) {
            this.auditStatus = auditStatus;
        }

        public Integer getAuditType() {
            return auditType;
        }

        public void setAuditType(Integer auditType) {
            this.auditType = auditType;
        }

        public String getRecnum() {
            return recnum;
        }

        public void setRecnum(String recnum) {
            this.recnum = recnum;
        }

        public String getSimunum() {
            return simunum;
        }

        public void setSimunum(String simunum) {
            this.simunum = simunum;
        }

        public String getCoachname() {
            return coachname;
        }

        public void setCoachname(String coachname) {
            this.coachname = coachname;
        }

        public String getStuIdcard() {
            return stuIdcard;
        }

        public void setStuIdcard(String stuIdcard) {
            this.stuIdcard = stuIdcard;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getCoacmt() {
            return coacmt;
        }

        public void setCoacmt(String coacmt) {
            this.coacmt = coacmt;
        }

        public String getAuditReason() {
            return auditReason;
        }

        public void setAuditReason(String auditReason) {
            this.auditReason = auditReason;
        }

        public String getInscode() {
            return inscode;
        }

        public void setInscode(String inscode) {
            this.inscode = inscode;
        }

        public String getInsname() {
            return insname;
        }

        public void setInsname(String insname) {
            this.insname = insname;
        }

        public String getStunum() {
            return stunum;
        }

        public void setStunum(String stunum) {
            this.stunum = stunum;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        /**
         * Returns the boxed value as is; assigning it to a primitive double while it is null
         * throws NullPointerException.
         */
        public Double getMileage() {
            return mileage;
        }

        public void setMileage(Double mileage) {
            this.mileage = mileage;
        }

        public String getSubjcode() {
            return subjcode;
        }

        public void setSubjcode(String subjcode) {
            this.subjcode = subjcode;
        }

        public String getPlatnum() {
            return platnum;
        }

        public void setPlatnum(String platnum) {
            this.platnum = platnum;
        }

        public Integer getAvevelocity() {
            return avevelocity;
        }

        public void setAvevelocity(Integer avevelocity) {
            this.avevelocity = avevelocity;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getCarnum() {
            return carnum;
        }

        public void setCarnum(String carnum) {
            this.carnum = carnum;
        }

        public String getPhoto2() {
            return photo2;
        }

        public void setPhoto2(String photo2) {
            this.photo2 = photo2;
        }

        public String getPhoto3() {
            return photo3;
        }

        public void setPhoto3(String photo3) {
            this.photo3 = photo3;
        }
    }
}
