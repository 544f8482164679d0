/*
 * Plain holder pairing a resource id string with its content string.
 */
package com.jq.edu.data.entity;

public class HomeIndex {
    public String resId;
    public String content;
}
