/*
 * Holds payment parameters read from a response: an order string plus app id, partner id, prepay
 * id, nonce, timestamp, sign and package.
 */
package com.jq.edu.data.entity;

import com.google.gson.annotations.SerializedName;

public class PayInfo {
    private String orderStr;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    /**
     * Gson maps the JSON key "package" onto packageX, because package is a reserved Java word and
     * cannot name a field.
     */
    @SerializedName("package")
    private String packageX;

    public String getOrderStr() {
        return orderStr;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageX() {
        return packageX;
    }
}
