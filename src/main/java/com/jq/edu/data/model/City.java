/*
 * An area record like Area, plus latitude and longitude stored as doubles.
 */
package com.jq.edu.data.model;

public class City {

    public String areaCode;
    public String areaName;
    public String parentCode;
    public double lat;
    public double lon;

}
