/*
 * Pairs one consult with its answer record; each is null unless set.
 */
package com.jq.edu.data.model;

public class ConsultItem {
    public ConsultDetail consult;
    public ConsultAnswer consultAnswer;
}
