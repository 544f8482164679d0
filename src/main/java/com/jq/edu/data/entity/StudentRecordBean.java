/*
 * Read-only record of one entry: id, address, start date, time frame, int status and isSimulate,
 * and a list of subject codes.
 */
package com.jq.edu.data.entity;

import java.util.List;

public class StudentRecordBean {
    private String id;
    private String address;
    private String startDate;
    private String timeFrame;
    private int status;
    private int isSimulate;
    private List<String> subjcode;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public int getStatus() {
        return status;
    }

    public int getIsSimulate() {
        return isSimulate;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it change this
     * bean; it may be null.
     */
    public List<String> getSubjcode() {
        return subjcode;
    }
}
