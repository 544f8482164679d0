/*
 * Mutable holder of four strings: stfl, flName, count and color, all set together by the
 * constructor and changeable later through setters.
 */
package com.jq.edu.data.model;

public class ChapterBean {

    private String stfl;
    private String flName;
    private String count;
    private String color;

    /**
     * Stores the four arguments exactly as given, with no null or format checks; count stays a
     * string, so a caller needing a number must parse it first.
     */
    public ChapterBean(String stfl, String flName, String count, String color) {
        this.stfl = stfl;
        this.flName = flName;
        this.count = count;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStfl() {
        return stfl;
    }

    public void setStfl(String stfl) {
        this.stfl = stfl;
    }

    public String getFlName() {
        return flName;
    }

    public void setFlName(String flName) {
        this.flName = flName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
