/*
 * Outer class serves only as a namespace for NoteTrain, a Serializable, read-only record of coach
 * number and name, subject, order number and start date.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;

public class NoteInfo {
    /**
     * Static nested, so it can be created and serialized without any enclosing NoteInfo instance.
     */
    public static class NoteTrain implements Serializable {
        private String coachNum;
        private String coachName;
        private int subject;
        private String orderNum;
        private String startDate;

        public String getCoachNum() {
            return coachNum;
        }

        public String getCoachName() {
            return coachName;
        }

        public int getSubject() {
            return subject;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getStartDate() {
            return startDate;
        }
    }
}
