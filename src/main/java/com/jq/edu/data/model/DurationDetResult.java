/*
 * Holds a total count and a list of DurationDetail entries.
 */
package com.jq.edu.data.model;

import java.util.List;

/**
 * 学员预约明细
 */
public class DurationDetResult {

    public List<DurationDetail> stunumTime;
    public int totalCount;

}
