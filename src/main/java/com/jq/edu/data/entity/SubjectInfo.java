/*
 * Describes one subject entry with counts, times, a display name, a simulate flag, a part code and
 * a viaLatLong string. Three constructors fill different subsets: name with isSimulate, or name
 * with studyCount, optionally adding viaLatLong; all other fields keep their defaults. The two
 * static factories build a fresh list on each call from fixed name and part-code pairs, so callers
 * may change the returned list without affecting later calls.
 */
package com.jq.edu.data.entity;

import java.util.ArrayList;
import java.util.List;

public class SubjectInfo {
    private int subject;

    private int count;
    private int countTime;
    private int targetTime;
    private int validTime;     //有效时长
    /**
     * studyCount and durationCount are strings while count, countTime, targetTime and validTime
     * are ints; none is computed from the others here.
     */
    private String studyCount;
    private String durationCount;
    private String subName;
    private int isSimulate;
    private int subPart;
    private String viaLatLong;

    public SubjectInfo() {
    }

    /**
     * Leaves studyCount and viaLatLong null; the (String, String, int) overload below leaves
     * isSimulate at 0 instead.
     */
    public SubjectInfo(String subName, int isSimulate, int subPart) {
        this.subName = subName;
        this.isSimulate = isSimulate;
        this.subPart = subPart;
    }
    public SubjectInfo(String subName, String studyCount, int subPart) {
        this.subName = subName;
        this.studyCount = studyCount;
        this.subPart = subPart;
    }

    public SubjectInfo(String subName, String studyCount, int subPart,String viaLatLong) {
        this.subName = subName;
        this.studyCount = studyCount;
        this.subPart = subPart;
        this.viaLatLong = viaLatLong;
    }

    public String getViaLatLong() {
        return viaLatLong;
    }

    public void setViaLatLong(String viaLatLong) {
        this.viaLatLong = viaLatLong;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public int getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }
    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getIsSimulate() {
        return isSimulate;
    }

    public void setIsSimulate(int isSimulate) {
        this.isSimulate = isSimulate;
    }

    public int getSubPart() {
        return subPart;
    }

    public void setSubPart(int subPart) {
        this.subPart = subPart;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }


    public String getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(String studyCount) {
        this.studyCount = studyCount;
    }

    public String getDurationCount() {
        return durationCount;
    }

    public void setDurationCount(String durationCount) {
        this.durationCount = durationCount;
    }

    public static List<SubjectInfo> getSubjects(){
        List<SubjectInfo> subjectInfos=new ArrayList<>();
        // Both entries go through the (String, int, int) constructor with isSimulate 0, so
        // studyCount stays null; subPart takes 21 and 31 from the third argument.
        subjectInfos.add(new SubjectInfo("科目二实车",0,21));
        subjectInfos.add(new SubjectInfo("科目三实车",0,31));
        return subjectInfos;
    }

    public static List<SubjectInfo> getSubjectstwo(){
        List<SubjectInfo> subjectInfos=new ArrayList<>();
        // Six entries in a fixed order, each with isSimulate 0; the entries named as in
        // getSubjects reuse its subPart values 21 and 31.
        subjectInfos.add(new SubjectInfo("科目一课堂",0,12));
        subjectInfos.add(new SubjectInfo("科目二模拟",0,23));
        subjectInfos.add(new SubjectInfo("科目二实车",0,21));
        subjectInfos.add(new SubjectInfo("科目三模拟",0,33));
        subjectInfos.add(new SubjectInfo("科目三实车",0,31));
        subjectInfos.add(new SubjectInfo("科目四课堂",0,42));
        return subjectInfos;
    }

}
