/*
 * Holds an int id and a qq string for one customer entry.
 */
package com.jq.edu.data.model;

public class Customer {
    public int id;
    public String qq;
}
