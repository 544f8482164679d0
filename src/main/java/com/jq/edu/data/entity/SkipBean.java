/*
 * Serializable, mutable carrier of a subject number, way, title and ranking, each with a getter
 * and a setter. Because it is Serializable it can travel in a Bundle or Intent extra, and callers
 * can fill it field by field before passing it on.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;

public class SkipBean implements Serializable {
    private int subject;
    private String way;
    private String title;
    private String ranking;

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }
}
