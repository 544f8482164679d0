/*
 * Serializable read-only record with stuname, simunum, subjcode, starttime, an int auditStatus and
 * a boolean flag.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;

public class Data implements Serializable {
    private String stuname;
    private String simunum;
    private String subjcode;
    private String starttime;
    private int auditStatus;
    private boolean flag;

    public String getStuname() {
        return stuname;
    }

    public String getSimunum() {
        return simunum;
    }

    public String getSubjcode() {
        return subjcode;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    /**
     * Reads false when the value is absent from the source data.
     */
    public boolean isFlag() {
        return flag;
    }
}
