/*
 * Read-only record of one via point: Integer id, name, interval time and viaLatLong, all stored as
 * given. The boxed viaId can be null, so unboxing it to int would throw.
 */
package com.jq.edu.data.entity;

public class LocationBean {
    private Integer viaId;
    private String viaName;
    private String intervalTime;
    private String viaLatLong;

    public Integer getViaId() {
        return viaId;
    }

    public String getViaName() {
        return viaName;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public String getViaLatLong() {
        return viaLatLong;
    }
}
