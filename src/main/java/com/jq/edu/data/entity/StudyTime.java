/*
 * Holds a Long id and four int counters (lastStudyId, currentTime, durationTime, studyCount), set
 * either all at once through the five-argument constructor or one by one through setters after the
 * empty constructor.
 */
package com.jq.edu.data.entity;

public class StudyTime {
    /**
     * Boxed Long, so id is null after the empty constructor while the int fields start at 0.
     */
    private Long id;
    private int lastStudyId;
    private int currentTime;
    private int durationTime;
    private int studyCount;

    public StudyTime(Long id, int lastStudyId, int currentTime, int durationTime, int studyCount) {
        this.id = id;
        this.lastStudyId = lastStudyId;
        this.currentTime = currentTime;
        this.durationTime = durationTime;
        this.studyCount = studyCount;
    }

    public StudyTime() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLastStudyId() {
        return lastStudyId;
    }

    public void setLastStudyId(int lastStudyId) {
        this.lastStudyId = lastStudyId;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }
}
