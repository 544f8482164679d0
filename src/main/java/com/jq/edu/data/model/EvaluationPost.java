/*
 * Holds an evaluation of one coach: five separate Integer ratings, a list of Integer label ids, a
 * remark, a subject code and an evaluation type. All fields are private behind getters and
 * setters. Every numeric field is boxed, so an unset rating reads as null, not 0.
 */
package com.jq.edu.data.model;

import java.util.List;

public class EvaluationPost {
    private String coachnum;
    // 评价维度拆分
    private Integer teachingTeaching;
    private Integer teachingAbility;
    private Integer teachingEnvironment;
    private Integer carCondition;
    private Integer wholeServer;

    /**
     * The getter returns and the setter stores this same list reference, so later changes by the
     * caller show up here.
     */
    private List<Integer> evaluationLabel;
    private String remarks;
    /**
     * subjcode is an Integer here, while Coach.StunumTimeDTO and DurationDetail hold it as a
     * String, so values must be converted between them.
     */
    private Integer subjcode;
    /**
     * Boxed like the ratings; its values are not defined in this class.
     */
    private Integer evaluationType;

    public Integer getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(Integer evaluationType) {
        this.evaluationType = evaluationType;
    }

    public Integer getSubjcode() {
        return subjcode;
    }

    public void setSubjcode(Integer subjcode) {
        this.subjcode = subjcode;
    }

    public String getCoachnum() {
        return coachnum;
    }

    public void setCoachnum(String coachnum) {
        this.coachnum = coachnum;
    }

    public Integer getWholeServer() {
        return wholeServer;
    }

    public void setWholeServer(Integer wholeServer) {
        this.wholeServer = wholeServer;
    }

    public Integer getTeachingTeaching() {
        return teachingTeaching;
    }

    public void setTeachingTeaching(Integer teachingTeaching) {
        this.teachingTeaching = teachingTeaching;
    }

    public Integer getTeachingAbility() {
        return teachingAbility;
    }

    public void setTeachingAbility(Integer teachingAbility) {
        this.teachingAbility = teachingAbility;
    }

    public Integer getTeachingEnvironment() {
        return teachingEnvironment;
    }

    public void setTeachingEnvironment(Integer teachingEnvironment) {
        this.teachingEnvironment = teachingEnvironment;
    }

    public Integer getCarCondition() {
        return carCondition;
    }

    public void setCarCondition(Integer carCondition) {
        this.carCondition = carCondition;
    }

    public List<Integer> getEvaluationLabel() {
        return evaluationLabel;
    }

    /**
     * Stores the given list without copying it, and null is accepted.
     */
    public void setEvaluationLabel(List<Integer> evaluationLabel) {
        this.evaluationLabel = evaluationLabel;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
