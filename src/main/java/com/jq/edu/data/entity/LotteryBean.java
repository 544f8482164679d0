/*
 * Read-only record of one lottery result: coupon id, name, amount, type, record id, expiry and
 * description, plus a click flag. Boxed Integer and Double fields may be null.
 */
package com.jq.edu.data.entity;

public class LotteryBean {
    private Integer couponId;
    private String name;
    private Double amount;
    private Integer couponType;
    private String lotteryRecordId;
    private String expirationTime;
    private String description;
    /**
     * The only field with a setter, so it is the only value callers can change after creation; it
     * starts false.
     */
    private boolean click;

    public Integer getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public String getLotteryRecordId() {
        return lotteryRecordId;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getDescription() {
        return description;
    }

    public boolean getClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
