/*
 * Holds a title, a description and a resId string for one index entry.
 */
package com.jq.edu.data.model;

public class CommIndex {
    public String title;
    public String desc;
    public String resId;
}
