/*
 * Read-only holder of one int, turnon, which is 0 unless filled by reflection.
 */
package com.jq.edu.data.entity;

public class InsSetting {
    private int turnon;

    public int getTurnon() {
        return turnon;
    }
}
