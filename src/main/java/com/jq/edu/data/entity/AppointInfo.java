/*
 * Serializable appointment record with part, isSimulate, status, isapply, ispractice, a start and
 * end date, coach name and number, simunum and plannum. It has getters only and no constructor
 * arguments, so fields are filled by reflection, for example by a JSON library, or keep their
 * defaults.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;

public class AppointInfo implements Serializable {
    /**
     * The int fields read 0 and the strings null when absent from the source data.
     */
    private int part;
    private int isSimulate;
    private int status;
    private int isapply;
    private int ispractice;
    private String startDate;
    private String endDate;
    private String coachName;
    private String coachNum;
    private String simunum;
    private String plannum;

    public int getPart() {
        return part;
    }

    public int getIsSimulate() {
        return isSimulate;
    }

    public int getStatus() {
        return status;
    }

    public int getIsapply() {
        return isapply;
    }

    public int getIspractice() {
        return ispractice;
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

    public String getCoachNum() {
        return coachNum;
    }

    public String getSimunum() {
        return simunum;
    }

    public String getPlannum() {
        return plannum;
    }
}
