/*
 * Data holder for one coach's detail view. It carries the same fields as ChooseCoachItem plus age,
 * drilicence, enrollPrice, graduationStudentCount and an img string. The types differ from
 * ChooseCoachItem, however: teachingAge is a string here and the two counts are ints, so values
 * copied between the two need conversion.
 */
package com.jq.edu.data.model;

public class CoachDetailItem {

    public String coachnum;
    public String inscode;
    public String name;
    public String insName;
    public String teachingAge;
    public String teachpermitted;
    public int studentEvaluateCount;
    public int studentFollowCount;
    public double evaluateScore;
    public String photo;
    public String img;
    public String insAddress;
    public String coachAddress;
    public int age;
    public String drilicence;
    public String enrollPrice;
    public int graduationStudentCount;

    /**
     * Lists every field except img, so two items that differ only in img print the same text.
     */
    @Override
    public String toString() {
        return "CoachDetailItem{" +
                "coachnum='" + coachnum + '\'' +
                ", inscode='" + inscode + '\'' +
                ", name='" + name + '\'' +
                ", insName='" + insName + '\'' +
                ", teachingAge='" + teachingAge + '\'' +
                ", teachpermitted='" + teachpermitted + '\'' +
                ", studentEvaluateCount=" + studentEvaluateCount +
                ", studentFollowCount=" + studentFollowCount +
                ", evaluateScore=" + evaluateScore +
                ", photo='" + photo + '\'' +
                ", insAddress='" + insAddress + '\'' +
                ", coachAddress='" + coachAddress + '\'' +
                ", age=" + age +
                ", drilicence='" + drilicence + '\'' +
                ", enrollPrice='" + enrollPrice + '\'' +
                ", graduationStudentCount=" + graduationStudentCount +
                '}';
    }
}
