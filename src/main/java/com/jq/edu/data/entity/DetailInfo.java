/*
 * Serializable read-only record with part, isSimulate, a start and end date, coachName, price,
 * simunum and plannum: AppointInfo's fields without status, isapply, ispractice and coachNum, but
 * with price.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;

public class DetailInfo implements Serializable {
    private int part;
    private int isSimulate;
    private String startDate;
    private String endDate;
    private String coachName;
    /**
     * Kept as a String, as in CourseInfo.
     */
    private String price;
    private String simunum;
    private String plannum;

    public int getPart() {
        return part;
    }

    public int getIsSimulate() {
        return isSimulate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getPrice() {
        return price;
    }

    public String getSimunum() {
        return simunum;
    }

    public String getPlannum() {
        return plannum;
    }
}
