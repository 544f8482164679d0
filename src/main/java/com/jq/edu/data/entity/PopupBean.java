/*
 * Holds three Boolean flags, tkActivity, popup and kcActivity, and a popupUrl string. Being boxed,
 * each flag can be null as well as true or false, and unboxing a null one into a boolean throws
 * NullPointerException.
 */
package com.jq.edu.data.entity;

public class PopupBean {
    private Boolean tkActivity;
    private Boolean popup;

    public Boolean getTkActivity() {
        return tkActivity;
    }

    public void setTkActivity(Boolean tkActivity) {
        this.tkActivity = tkActivity;
    }

    public Boolean getPopup() {
        return popup;
    }

    public void setPopup(Boolean popup) {
        this.popup = popup;
    }

    public Boolean getKcActivity() {
        return kcActivity;
    }

    public void setKcActivity(Boolean kcActivity) {
        this.kcActivity = kcActivity;
    }

    private Boolean kcActivity;

    public String getPopupUrl() {
        return popupUrl;
    }

    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    private String popupUrl;
}
