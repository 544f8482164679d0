/*
 * Question record with stnr, xzdaa through xzdad and stda; it has setters and no getters, so its
 * values can only be read back by reflection, for example by a JSON serializer.
 */
package com.jq.edu.data.entity;

public class Exam {
    private String stnr;
    private String xzdaa;
    private String xzdab;
    private String xzdac;
    private String xzdad;
    private String stda;

    public void setStnr(String stnr) {
        this.stnr = stnr;
    }

    public void setXzdaa(String xzdaa) {
        this.xzdaa = xzdaa;
    }

    public void setXzdab(String xzdab) {
        this.xzdab = xzdab;
    }

    public void setXzdac(String xzdac) {
        this.xzdac = xzdac;
    }

    public void setXzdad(String xzdad) {
        this.xzdad = xzdad;
    }

    public void setStda(String stda) {
        this.stda = stda;
    }
}
