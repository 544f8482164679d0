/*
 * Holds a coupons list, lotteryCount, one ActivityDTO, a share flag and broadcast strings, each
 * with a getter only; the nested CouponsDTO and ActivityDTO carry the coupon and activity details.
 */
package com.jq.edu.data.entity;

import java.util.List;

public class CouponsBean {
    private List<CouponsDTO> coupons;
    private int lotteryCount;
    private ActivityDTO activity;
    private boolean share;
    private List<String> broadcast;

    public List<CouponsDTO> getCoupons() {
        return coupons;
    }

    public int getLotteryCount() {
        return lotteryCount;
    }

    public ActivityDTO getActivity() {
        return activity;
    }

    public boolean getShare() {
        return share;
    }

    public List<String> getBroadcast() {
        return broadcast;
    }

    public static class CouponsDTO {
        private int couponId;
        /**
         * amount is a boxed Double that can be null, so check it before unboxing.
         */
        private Double amount;
        private String name;

        public int getCouponId() {
            return couponId;
        }

        public Double getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }
    }

    public static class ActivityDTO {
        private String name;
        private String description;
        /**
         * Boxed Integer, so it is null when absent and must be checked before unboxing.
         */
        private Integer activityId;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public Integer getActivityId() {
            return activityId;
        }
    }
}
