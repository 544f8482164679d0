/*
 * Outer class whose only member is an empty nested Pat1CoachBean type with no fields.
 */
package com.jq.edu.data.entity;

public class CoachInfo {
    public static class Pat1CoachBean {
    }
}
