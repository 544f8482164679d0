/*
 * Groups an untyped apply list, a DurationItem list under traintime and an advertisementStatus
 * string. Each is a public field and also sits behind a getter and setter.
 */
package com.jq.edu.data.model;

import java.util.List;

public class QueryDuration {
    /**
     * 可约列表
     */
    public List<Object> apply;
    /**
     * 已生成可预约数据
     */
    public List<DurationItem> traintime;
    /**
     * A plain string; the values it may take are not defined in this class.
     */
    public String advertisementStatus;

    /**
     * Returns List<Object>, so the caller must cast or convert each element before use.
     */
    public List<Object> getApply() {
        return apply;
    }

    public void setApply(List<Object> apply) {
        this.apply = apply;
    }

    public List<DurationItem> getTraintime() {
        return traintime;
    }

    public void setTraintime(List<DurationItem> traintime) {
        this.traintime = traintime;
    }

    public String getAdvertisementStatus() {
        return advertisementStatus;
    }

    public void setAdvertisementStatus(String advertisementStatus) {
        this.advertisementStatus = advertisementStatus;
    }
}
