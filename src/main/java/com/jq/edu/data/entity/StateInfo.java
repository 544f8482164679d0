/*
 * Stores int comment and pay flags and string order and coach numbers. IsComment, IsPay and
 * OrderNum are capitalized, so their setters assign without this., while setCoachnum needs this.
 * because its parameter has the field's exact name.
 */
package com.jq.edu.data.entity;

public class StateInfo {
    private int IsComment;
    private int IsPay;

    public int getIsComment() {
        return IsComment;
    }

    public void setIsComment(int isComment) {
        IsComment = isComment;
    }



    public int getIsPay() {
        return IsPay;
    }

    public void setIsPay(int isPay) {
        IsPay = isPay;
    }




    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }




    public String getCoachnum() {
        return coachnum;
    }

    public void setCoachnum(String coachnum) {
        this.coachnum = coachnum;
    }

    private String OrderNum;
    private String coachnum;
}
