/*
 * Holds two parallel sets of four int totals (count, count time, target time and valid time), one
 * set under the s1 prefix and one under s4. Each has a plain getter and setter; nothing here sums,
 * compares or relates them, so any check such as valid time against target time has to be done by
 * the caller.
 */
package com.jq.edu.data.entity;

public class SumTimeInfo {

    private int s1Count;
    private int s4Count;
    private int s1CountTime;
    private int s4CountTime;

    /**
     * All eight are primitive ints, so an unset total reads 0.
     */
    private int s1TargetTime;
    private int s4TargetTime;
    private int s1ValidTime;
    private int s4ValidTime;

    public int getS1Count() {
        return s1Count;
    }

    public void setS1Count(int s1Count) {
        this.s1Count = s1Count;
    }

    public int getS4Count() {
        return s4Count;
    }

    public void setS4Count(int s4Count) {
        this.s4Count = s4Count;
    }

    public int getS1CountTime() {
        return s1CountTime;
    }

    public void setS1CountTime(int s1CountTime) {
        this.s1CountTime = s1CountTime;
    }

    public int getS4CountTime() {
        return s4CountTime;
    }

    public void setS4CountTime(int s4CountTime) {
        this.s4CountTime = s4CountTime;
    }

    public int getS1TargetTime() {
        return s1TargetTime;
    }

    public void setS1TargetTime(int s1TargetTime) {
        this.s1TargetTime = s1TargetTime;
    }

    public int getS4TargetTime() {
        return s4TargetTime;
    }

    public void setS4TargetTime(int s4TargetTime) {
        this.s4TargetTime = s4TargetTime;
    }

    public int getS1ValidTime() {
        return s1ValidTime;
    }

    public void setS1ValidTime(int s1ValidTime) {
        this.s1ValidTime = s1ValidTime;
    }

    public int getS4ValidTime() {
        return s4ValidTime;
    }

    public void setS4ValidTime(int s4ValidTime) {
        this.s4ValidTime = s4ValidTime;
    }



}
