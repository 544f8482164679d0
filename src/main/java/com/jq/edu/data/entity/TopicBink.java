/*
 * Holds a boxed Boolean flag, an affiliatedUnit string and a url string, with plain accessors.
 */
package com.jq.edu.data.entity;

public class TopicBink {
    private Boolean isBuy;
    private String affiliatedUnit;
    private String url;

    /**
     * Returns null when setBuy was never called, so unboxing the result into a boolean throws
     * NullPointerException.
     */
    public Boolean getBuy() {
        return isBuy;
    }

    public void setBuy(Boolean buy) {
        isBuy = buy;
    }

    public String getAffiliatedUnit() {
        return affiliatedUnit;
    }

    public void setAffiliatedUnit(String affiliatedUnit) {
        this.affiliatedUnit = affiliatedUnit;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
