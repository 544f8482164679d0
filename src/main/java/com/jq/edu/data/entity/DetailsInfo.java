/*
 * Read-only pair of strings, course_introduce and img_path.
 */
package com.jq.edu.data.entity;

public class DetailsInfo {
    private String course_introduce;
    private String img_path;

    public String getCourse_introduce() {
        return course_introduce;
    }

    public String getImg_path() {
        return img_path;
    }
}
