/*
 * Carries a schedule: string fields for the current date, day, week, address and a simulate flag,
 * a list of date strings, and three lists of time-slot entries. Slots come in three shapes: the
 * inner PlanList with String ids and counts, and the static AmPlanList and PmPlanList with Integer
 * ones, each with a select flag the holder toggles. The bean only stores and returns references,
 * so every list is null until set and is shared with whoever called its setter.
 */
package com.jq.edu.data.entity;

import java.util.List;

public class PlanBean {

    private String isSimulate;
    private String currentDate;
    private String address;
    private String theDay;
    private String week;

    public List<String> getExistDate() {
        return existDate;
    }

    public void setExistDate(List<String> existDate) {
        this.existDate = existDate;
    }

    /**
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * show through getExistDate.
     */
    private List<String> existDate;


    public String getTheDay() {
        return theDay;
    }

    public void setTheDay(String theDay) {
        this.theDay = theDay;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getIsSimulate() {
        return isSimulate;
    }

    public void setIsSimulate(String isSimulate) {
        this.isSimulate = isSimulate;
    }

    private List<PlanList> planList;
    /**
     * Declared without static, so each PlanList is bound to an enclosing PlanBean and is created
     * as outer.new PlanList(), unlike the static AmPlanList and PmPlanList below.
     */
    public class PlanList {

        private String planId;
        private String timeFrame;
        private String residueNumber;
        /**
         * Primitive int, so an unset isMake reads 0 and cannot be told apart from a stored 0; the
         * Am and Pm classes use Integer, which reads null when unset.
         */
        private int isMake;
        /**
         * Starts false and changes only through setSelect; nothing here clears other entries, so
         * several slots can be selected at once.
         */
        private boolean select;

        public int getIsMake() {
            return isMake;
        }

        public void setIsMake(int isMake) {
            this.isMake = isMake;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getTimeFrame() {
            return timeFrame;
        }

        public void setTimeFrame(String timeFrame) {
            this.timeFrame = timeFrame;
        }

        public String getResidueNumber() {
            return residueNumber;
        }

        public void setResidueNumber(String residueNumber) {
            this.residueNumber = residueNumber;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public List<PlanList> getPlanList() {
        return planList;
    }

    public void setPlanList(List<PlanList> planList) {
        this.planList = planList;
    }


    private List<AmPlanList> amPlanList;
    private List<PmPlanList> pmPlanList;

    public List<AmPlanList> getAmPlanList() {
        return amPlanList;
    }

    public void setAmPlanList(List<AmPlanList> amPlanList) {
        this.amPlanList = amPlanList;
    }

    public List<PmPlanList> getPmPlanList() {
        return pmPlanList;
    }

    public void setPmPlanList(List<PmPlanList> pmPlanList) {
        this.pmPlanList = pmPlanList;
    }

    /**
     * Static nested class, so instances need no enclosing PlanBean; its fields match PmPlanList
     * exactly, and the two classes share no code.
     */
    public static class AmPlanList {

        private Integer planId;
        private String timeFrame;
        private Integer residueNumber;
        private Integer isMake;


        /**
         * The only primitive field here: it defaults to false while the Integer fields default to
         * null, so unboxing getPlanId or getResidueNumber into an int before they are set throws
         * NullPointerException.
         */
        private boolean select;


        public Integer getPlanId() {
            return planId;
        }

        public void setPlanId(Integer planId) {
            this.planId = planId;
        }

        public String getTimeFrame() {
            return timeFrame;
        }
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
        public void setTimeFrame(String timeFrame) {
            this.timeFrame = timeFrame;
        }

        public Integer getResidueNumber() {
            return residueNumber;
        }

        public void setResidueNumber(Integer residueNumber) {
            this.residueNumber = residueNumber;
        }

        public Integer getIsMake() {
            return isMake;
        }

        public void setIsMake(Integer isMake) {
            this.isMake = isMake;
        }
    }

    public static class PmPlanList {

        private Integer planId;
        private String timeFrame;
        private Integer residueNumber;
        private Integer isMake;
        private boolean select;


        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public Integer getPlanId() {
            return planId;
        }

        public void setPlanId(Integer planId) {
            this.planId = planId;
        }

        public String getTimeFrame() {
            return timeFrame;
        }

        public void setTimeFrame(String timeFrame) {
            this.timeFrame = timeFrame;
        }

        public Integer getResidueNumber() {
            return residueNumber;
        }

        public void setResidueNumber(Integer residueNumber) {
            this.residueNumber = residueNumber;
        }

        public Integer getIsMake() {
            return isMake;
        }

        public void setIsMake(Integer isMake) {
            this.isMake = isMake;
        }
    }


}
