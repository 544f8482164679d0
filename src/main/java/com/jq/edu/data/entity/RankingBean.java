/*
 * Pairs an Integer rank with a list of VoListDTO rows, each holding a student number, a score, two
 * time strings, a per-row ranking and two name fields typed Object. Nothing here sorts the list or
 * relates rank to any row's ranking; the bean only stores what it is given.
 */
package com.jq.edu.data.entity;

import java.util.List;

public class RankingBean {

    private Integer rank;
    private List<VoListDTO> voList;

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public List<VoListDTO> getVoList() {
        return voList;
    }

    public void setVoList(List<VoListDTO> voList) {
        this.voList = voList;
    }

    /**
     * Static nested, so rows can be built without a RankingBean. stuname and schoolName are typed
     * Object, so a caller must check the runtime type before casting, and either may be null.
     */
    public static class VoListDTO {

        private String stunum;
        /**
         * Boxed Integer: null until set, unlike a primitive int.
         */
        private Integer score;
        private String scoreTime;
        private String crdateTime;
        private Integer ranking;
        private Object stuname;
        private Object schoolName;

        public String getStunum() {
            return stunum;
        }

        public void setStunum(String stunum) {
            this.stunum = stunum;
        }

        public Integer getScore() {
            return score;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public String getScoreTime() {
            return scoreTime;
        }

        public void setScoreTime(String scoreTime) {
            this.scoreTime = scoreTime;
        }

        public String getCrdateTime() {
            return crdateTime;
        }

        public void setCrdateTime(String crdateTime) {
            this.crdateTime = crdateTime;
        }

        public Integer getRanking() {
            return ranking;
        }

        public void setRanking(Integer ranking) {
            this.ranking = ranking;
        }

        public Object getStuname() {
            return stuname;
        }

        public void setStuname(Object stuname) {
            this.stuname = stuname;
        }

        public Object getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(Object schoolName) {
            this.schoolName = schoolName;
        }
    }
}
