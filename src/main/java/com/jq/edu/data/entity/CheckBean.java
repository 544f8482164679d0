/*
 * Holds ktDuration, mnDuration and scDuration as strings plus a billing list of BillingDTO
 * entries, each with remrks, createTime, an int operateType and a duration; all members are read
 * through getters only.
 */
package com.jq.edu.data.entity;

import java.util.List;

public class CheckBean {
    private String ktDuration;
    private String mnDuration;
    private String scDuration;
    /**
     * Stays null, not empty, when the source carries no billing list.
     */
    private List<BillingDTO> billing;

    public String getKtDuration() {
        return ktDuration;
    }

    public String getMnDuration() {
        return mnDuration;
    }

    public String getScDuration() {
        return scDuration;
    }

    public List<BillingDTO> getBilling() {
        return billing;
    }

    public static class BillingDTO {
        private String remrks;
        private String createTime;
        /**
         * Defaults to 0 when missing, so 0 cannot be told apart from an absent value.
         */
        private int operateType;
        private String duration;

        public String getRemrks() {
            return remrks;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getOperateType() {
            return operateType;
        }

        public String getDuration() {
            return duration;
        }
    }
}
