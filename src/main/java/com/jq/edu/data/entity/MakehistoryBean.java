/*
 * Serializable, read-only record of one history entry: ids, place date and start and end times as
 * strings, place and reach locations, pick and drop via names, licnum, coach phone and an Integer
 * state. Being Serializable lets it travel in a Bundle or Intent extra. Boxed Integer fields may
 * be null.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;

public class MakehistoryBean implements Serializable {
    private Integer id;
    private Integer detailId;
    private String placeDate;
    private String startTime;
    private String endTime;
    private String placeLocation;
    private String reachLocation;
    private String pickViaName;
    private String dropViaName;
    private String licnum;
    private String coachPhone;
    private Integer state;

    public Integer getId() {
        return id;
    }

    public Integer getDetailId() {
        return detailId;
    }

    public String getPlaceDate() {
        return placeDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPlaceLocation() {
        return placeLocation;
    }

    public String getReachLocation() {
        return reachLocation;
    }

    public String getPickViaName() {
        return pickViaName;
    }

    public String getDropViaName() {
        return dropViaName;
    }

    public String getLicnum() {
        return licnum;
    }

    public String getCoachPhone() {
        return coachPhone;
    }

    public Integer getState() {
        return state;
    }
}
