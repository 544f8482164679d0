/*
 * Plain data holder for one area record: its code, its name and the code of its parent area.
 */
package com.jq.edu.data.model;

public class Area {

    public String areaCode;
    public String areaName;
    public String parentCode;

}
