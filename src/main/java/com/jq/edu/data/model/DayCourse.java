/*
 * Serializable record for one course slot on a day. It holds plan and item numbers, a morning or
 * afternoon part, the date and times, the coach, two capacity counts, the price, simulate and
 * reserved flags, and a select flag. All fields are private behind getters and setters. select is
 * not transient, so it is serialized with the other fields, yet toString leaves it out.
 */
package com.jq.edu.data.model;

import java.io.Serializable;

public class DayCourse implements Serializable {
    /**
     * Fixed at 1, so serialized instances still load after compatible field changes; change it
     * only when a change makes older serialized data unusable.
     */
    private static final long serialVersionUID = 1L;
    private String planNum;
    private String inscode;
    private String itemNum;//堂次流水
    /**
     * Int code for the half of the day; nothing here checks which values are allowed.
     */
    private int part;//上下午
    private String startDate;
    private String startTime;
    private String endTime;
    private String seqNum;//培训流程流水
    private String coachNum;
    /**
     * canApplyNumber and haveApplyNumber are independent ints, and nothing here stops the second
     * exceeding the first. Remaining places, e.g. 5 - 3 = 2, must be worked out and checked by the
     * caller.
     */
    private int canApplyNumber;
    private int haveApplyNumber;
    /**
     * A double, so a price like 0.1 is stored inexactly, and sums of several prices can drift by
     * tiny amounts.
     */
    private double price;
    /**
     * An int flag rather than a boolean; its comment gives 0 and 1, but nothing here rejects other
     * values.
     */
    private int isSimulate;//0:未模拟 	1:模拟
    private String perdritype;
    /**
     * Also an int flag with 0 and 1 per its comment, unchecked in the same way.
     */
    private int isReserved;//是否已预定  0未预定  1已预定
    /**
     * Defaults to false and, unlike every other field, is missing from toString.
     */
    private boolean select;

    public String getPlanNum() {
        return planNum;
    }

    public void setPlanNum(String planNum) {
        this.planNum = planNum;
    }

    public String getInscode() {
        return inscode;
    }

    public void setInscode(String inscode) {
        this.inscode = inscode;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    public String getCoachNum() {
        return coachNum;
    }

    public void setCoachNum(String coachNum) {
        this.coachNum = coachNum;
    }

    public int getCanApplyNumber() {
        return canApplyNumber;
    }

    public void setCanApplyNumber(int canApplyNumber) {
        this.canApplyNumber = canApplyNumber;
    }

    public int getHaveApplyNumber() {
        return haveApplyNumber;
    }

    public void setHaveApplyNumber(int haveApplyNumber) {
        this.haveApplyNumber = haveApplyNumber;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIsSimulate() {
        return isSimulate;
    }

    public void setIsSimulate(int isSimulate) {
        this.isSimulate = isSimulate;
    }

    public String getPerdritype() {
        return perdritype;
    }

    public void setPerdritype(String perdritype) {
        this.perdritype = perdritype;
    }

    public int getIsReserved() {
        return isReserved;
    }

    public void setIsReserved(int isReserved) {
        this.isReserved = isReserved;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Wraps price in quotes as if it were a string, e.g. price='12.5', and omits select.
     */
    @Override
    public String toString() {
        return "DayCourse{" +
                "planNum='" + planNum + '\'' +
                ", inscode='" + inscode + '\'' +
                ", itemNum='" + itemNum + '\'' +
                ", part=" + part +
                ", startDate='" + startDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", seqNum='" + seqNum + '\'' +
                ", coachNum='" + coachNum + '\'' +
                ", canApplyNumber=" + canApplyNumber +
                ", haveApplyNumber=" + haveApplyNumber +
                ", price='" + price + '\'' +
                ", isSimulate=" + isSimulate +
                ", perdritype='" + perdritype + '\'' +
                ", isReserved=" + isReserved +
                '}';
    }
}
