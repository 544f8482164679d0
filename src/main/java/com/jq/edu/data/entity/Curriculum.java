/*
 * Groups three static nested types and has no fields of its own: Data pairs curriculum2 and
 * curriculum3, each a CurriculumDTO with study and duration counts, and DetailVOSDTO describes one
 * schedule entry.
 */
package com.jq.edu.data.entity;

import java.util.List;

public class Curriculum {
    /**
     * Static, so it is built without a Curriculum instance; its simple name matches
     * com.jq.edu.data.entity.Data, so code using both must qualify one.
     */
    public static class Data {
        private CurriculumDTO curriculum2;
        private CurriculumDTO curriculum3;

        public CurriculumDTO getCurriculum2() {
            return curriculum2;
        }

        public CurriculumDTO getCurriculum3() {
            return curriculum3;
        }
    }

    public static class CurriculumDTO {
        /**
         * Both counts are Strings, so any arithmetic on them needs parsing first.
         */
        private String studyCount;
        private String durationCount;

        public String getStudyCount() {
            return studyCount;
        }

        public String getDurationCount() {
            return durationCount;
        }
    }

    /**
     * Unlike the other types here, this one has setters for id, startDate, timeFrame, address,
     * status, isSimulate and subjcodes, so those can be built or edited in code; subjcode,
     * duration, starttime and endtime stay read-only.
     */
    public static class DetailVOSDTO {
        private String id;
        private String startDate;
        private String timeFrame;
        private String address;
        private String status;
        /**
         * status and isSimulate are Strings here, while AppointInfo keeps the same names as ints.
         */
        private String isSimulate;
        /**
         * subjcodes and subjcode are separate fields; setting the list does not touch the single
         * value.
         */
        private List<String> subjcodes;
        private String subjcode;
        private String duration;
        private String starttime;
        private String endtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getTimeFrame() {
            return timeFrame;
        }

        public void setTimeFrame(String timeFrame) {
            this.timeFrame = timeFrame;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsSimulate() {
            return isSimulate;
        }

        public void setIsSimulate(String isSimulate) {
            this.isSimulate = isSimulate;
        }

        public List<String> getSubjcodes() {
            return subjcodes;
        }

        public void setSubjcodes(List<String> subjcodes) {
            // Stores the given list reference, so later changes to the caller's list show through
            // here.
            this.subjcodes = subjcodes;
        }

        public String getSubjcode() {
            return subjcode;
        }

        public String getDuration() {
            return duration;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}
