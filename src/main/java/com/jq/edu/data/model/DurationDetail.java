/*
 * One time-period record: audit reason and status, plus duration, start and end times and subject
 * code as strings.
 */
package com.jq.edu.data.model;

/**
 * 预约的时间段Item
 */
public class DurationDetail {

    public String auditReason;
    public int auditStatus;
    public String duration;
    public String endtime;
    public String starttime;
    public String subjcode;

}
