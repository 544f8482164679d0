/*
 * Data holder for one school entry: name, numeric inscode, int coach count, address, price, double
 * score and ranking type.
 */
package com.jq.edu.data.model;

public class ChooseSchoolItem {
    public String name;
    public long inscode;
    public int coachCount;
    public String address;
    public String path;
    public String enrollPrice;
    public double evaluateToatlScore;
    public String busiscope;
    public String credit;
    public String rankingType;//排名类型
    public String areaCode;

}
