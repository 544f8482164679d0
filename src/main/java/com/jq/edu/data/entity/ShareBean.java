/*
 * Read-only share entry: image string, content, classification, crdateTime and an int record id.
 * The time stays a raw string, so any formatting is left to callers.
 */
package com.jq.edu.data.entity;

public class ShareBean {
    private String imageString;
    private String content;
    private String classification;
    private String crdateTime;
    private int tbbRecordId;

    public String getImageString() {
        return imageString;
    }

    public String getContent() {
        return content;
    }

    public String getClassification() {
        return classification;
    }

    public String getCrdateTime() {
        return crdateTime;
    }

    public int getTbbRecordId() {
        return tbbRecordId;
    }
}
