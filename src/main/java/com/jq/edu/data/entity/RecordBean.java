/*
 * Collects record totals (forecastScore, answers, examCount, passCount) together with a list of
 * LogVOSDTO rows. Setters are declared first and getters after, but each pair still reads and
 * writes one field. Every total is a boxed Integer, so an unset value is null and unboxing it into
 * an int throws NullPointerException.
 */
package com.jq.edu.data.entity;

import java.util.List;

public class RecordBean {

    public void setLogVOS(List<LogVOSDTO> logVOS) {
        this.logVOS = logVOS;
    }

    public void setForecastScore(Integer forecastScore) {
        this.forecastScore = forecastScore;
    }
    /**
     * Writes the field named answers, not one named answerCount; getAnswerCount reads the same
     * field, so the pair round-trips even though the names differ.
     */
    public void setAnswerCount(Integer answers) {
        this.answers = answers;
    }
    public void setExamCount(Integer examCount) {
        this.examCount = examCount;
    }

    public void setPassCount(Integer passCount) {
        this.passCount = passCount;
    }

    private Integer forecastScore;
    private Integer answers;
    private Integer examCount;
    private Integer passCount;
    /**
     * Holds the list reference passed to setLogVOS, not a copy.
     */
    private List<LogVOSDTO> logVOS;

    public List<LogVOSDTO> getLogVOS() {
        return logVOS;
    }

    public Integer getForecastScore() {
        return forecastScore;
    }

    public Integer getAnswerCount() {
        return answers;
    }

    public Integer getExamCount() {
        return examCount;
    }

    public Integer getPassCount() {
        return passCount;
    }


    /**
     * Static nested row type with the same fields as RankingBean.VoListDTO, except that ranking is
     * Object here rather than Integer and there is an extra Integer answerCount. The two classes
     * share no code, so a change to one does not reach the other.
     */
    public static class LogVOSDTO {

        private String stunum;
        private Integer score;
        private String scoreTime;
        private String crdateTime;
        private Object ranking;
        private Object stuname;
        private Object schoolName;
        private Integer answerCount;

        public void setStunum(String stunum) {
            this.stunum = stunum;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public void setScoreTime(String scoreTime) {
            this.scoreTime = scoreTime;
        }

        public void setCrdateTime(String crdateTime) {
            this.crdateTime = crdateTime;
        }

        public void setRanking(Object ranking) {
            this.ranking = ranking;
        }

        public void setStuname(Object stuname) {
            this.stuname = stuname;
        }

        public void setSchoolName(Object schoolName) {
            this.schoolName = schoolName;
        }

        public void setAnswerCount(Integer answerCount) {
            this.answerCount = answerCount;
        }

        public String getStunum() {
            return stunum;
        }

        public Integer getScore() {
            return score;
        }

        public String getScoreTime() {
            return scoreTime;
        }

        public String getCrdateTime() {
            return crdateTime;
        }

        public Object getRanking() {
            return ranking;
        }

        public Object getStuname() {
            return stuname;
        }

        public Object getSchoolName() {
            return schoolName;
        }

        public Integer getAnswerCount() {
            return answerCount;
        }
    }
}
