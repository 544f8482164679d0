/*
 * Read-only pair of a boolean flag and a sentence; with no setter or constructor, they stay false
 * and null unless filled by reflection.
 */
package com.jq.edu.data.entity;

public class HoursInfo {
    private boolean flag;
    private String sentence;

    public boolean getFlag() {
        return flag;
    }

    public String getSentence() {
        return sentence;
    }
}
