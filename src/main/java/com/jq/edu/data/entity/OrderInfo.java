/*
 * Holds one order's values as plain mutable state: int flags for status, comment, payment,
 * training, lock and subject, plus string order number, coach number, coach name and start and end
 * dates. Each getter returns exactly what its matching setter last stored, and no method checks or
 * converts a value. Implementing Serializable lets an instance go through Java object
 * serialization, since every field type here is int or String.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;

public class OrderInfo implements Serializable{
    private int status;
    private int isComment;
    private int isPay;
    private int istrain;
    /**
     * Plain int with no range check; a newly built order reads 0 here, as do the other int fields
     * until they are set.
     */
    private int subject;//科目
    private int isLock;

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    private String coachName;

    private String orderNum;
    private String coachNum;
    /**
     * Dates stay strings and are never parsed here, so whatever format the caller stores comes
     * back unchanged, and nothing enforces that the start date comes before the end date.
     */
    private String startDate;
    private String endDate;


    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }


    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }


    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }



    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }



    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }


    public String getCoachNum() {
        return coachNum;
    }

    public void setCoachNum(String coachNum) {
        this.coachNum = coachNum;
    }


    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }





    public int getIstrain() {
        return istrain;
    }

    public void setIstrain(int istrain) {
        this.istrain = istrain;
    }





    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }



}
