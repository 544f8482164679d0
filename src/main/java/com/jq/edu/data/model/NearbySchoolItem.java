/*
 * One nearby school entry, shaped like ChooseSchoolItem but with coachCount and evaluateToatlScore
 * held as strings and an added distance double.
 */
package com.jq.edu.data.model;

/**
 * 周边驾校
 */
public class NearbySchoolItem {

    public String name;
    public long inscode;
    public String coachCount;//教练人数
    public String address;
    public String path;
    public String enrollPrice;
    public String evaluateToatlScore;//综合评分
    public String busiscope;//经营范围
    public String credit;//驾校信誉
    /**
     * The only field here absent from ChooseSchoolItem; it is a double that reads 0.0 until set.
     */
    public double distance;
    public String rankingType;//排名类型
    public String areaCode;
    /**
     * Prints every field, with distance moved to the end although it is declared before
     * rankingType.
     */
    @Override
    public String toString() {
        return "NearbySchoolItem{" +
                "name='" + name + '\'' +
                ", inscode=" + inscode +
                ", coachCount='" + coachCount + '\'' +
                ", address='" + address + '\'' +
                ", path='" + path + '\'' +
                ", enrollPrice='" + enrollPrice + '\'' +
                ", evaluateToatlScore='" + evaluateToatlScore + '\'' +
                ", busiscope='" + busiscope + '\'' +
                ", credit='" + credit + '\'' +
                ", rankingType='" + rankingType + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", distance=" + distance +
                '}';
    }
}
