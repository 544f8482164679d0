/*
 * Serializable option whose name and description are fixed by the constructor, plus a mutable int
 * duoxuanindex.
 */
package com.jq.edu.data.model;

import java.io.Serializable;

public class QuestionOptionBean implements Serializable {
    private String name;
    private String description;
    /**
     * The constructor does not set it, so it stays 0 until setDuoxuanindex is called.
     */
    private int duoxuanindex;

    public QuestionOptionBean(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getDuoxuanindex() {
        return duoxuanindex;
    }

    public void setDuoxuanindex(int duoxuanindex) {
        this.duoxuanindex = duoxuanindex;
    }
}
