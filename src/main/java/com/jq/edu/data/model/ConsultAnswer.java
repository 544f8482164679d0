/*
 * One answer record, linked to its consult by consultId, with author and timestamp strings.
 */
package com.jq.edu.data.model;

public class ConsultAnswer {

    public int id;
    public int consultId;
    public String answerContent;
    public String answerPeople;
    public String createTime;
    public String updateTime;

}
