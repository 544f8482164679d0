/*
 * Holds one title string, set once in the constructor and only read afterwards.
 */
package com.jq.edu.data.entity;

public class Announce {
    private String title;

    public Announce(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
