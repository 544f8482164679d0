/*
 * Data holder for one coach in a result list. teachingAge is an int, the two counts are strings
 * and the score is a double.
 */
package com.jq.edu.data.model;

public class ChooseCoachItem {

    public String coachnum;
    public String inscode;
    public String name;
    public String insName;
    public int teachingAge;
    public String teachpermitted;
    public String studentEvaluateCount;
    public String studentFollowCount;
    public double evaluateScore;
    public String photo;
    public String insAddress;
    public String coachAddress;
}
