/*
 * Holds total and valid mileage as doubles, both 0.0 until set.
 */
package com.jq.edu.data.model;

public class QueryMileage {

    public double totalMileage;
    public double validMileage;
}
