/*
 * Holds every login field as Object, the two login numbers included, with jishiInfo as the typed
 * nested JishiInfoBean. JishiInfoBean stores six double values: duration, minute, loseMinute,
 * money, remainDuration and mileage. No method computes or checks anything; each getter returns
 * the value its setter last stored, and nothing links the values in JishiInfoBean to one another.
 */
package com.jq.edu.data.entity;

public class StuLoginOutInfo {
    /**
     * Object rather than String as in StuLoginInfo, so a caller needs a cast or toString before
     * using it as text.
     */
    private Object student_login_num;
    private Object coach_login_num;
    private Object student_record_start_date;

    public Object getStudent_record_start_date() {
        return student_record_start_date;
    }

    public void setStudent_record_start_date(Object student_record_start_date) {
        this.student_record_start_date = student_record_start_date;
    }

    public Object getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(Object studentInfo) {
        this.studentInfo = studentInfo;
    }

    public Object getCoachInfo() {
        return coachInfo;
    }

    public void setCoachInfo(Object coachInfo) {
        this.coachInfo = coachInfo;
    }

    private Object studentInfo;
    private Object coachInfo;

    public JishiInfoBean getJishiInfo() {
        return jishiInfo;
    }

    public void setJishiInfo(JishiInfoBean jishiInfo) {
        this.jishiInfo = jishiInfo;
    }

    private JishiInfoBean jishiInfo;

    public Object getStudent_login_num() {
        return student_login_num;
    }

    public void setStudent_login_num(Object student_login_num) {
        this.student_login_num = student_login_num;
    }

    public Object getCoach_login_num() {
        return coach_login_num;
    }

    public void setCoach_login_num(Object coach_login_num) {
        this.coach_login_num = coach_login_num;
    }

    /**
     * Static nested, so it can be built on its own. All six fields are primitive doubles, so an
     * unset value reads 0.0 and cannot be told apart from a stored zero.
     */
    public static class JishiInfoBean {


        private double duration;
        private double minute;
        private double loseMinute;
        private double money;
        private double remainDuration;

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public double getMinute() {
            return minute;
        }

        public void setMinute(double minute) {
            this.minute = minute;
        }

        public double getLoseMinute() {
            return loseMinute;
        }

        public void setLoseMinute(double loseMinute) {
            this.loseMinute = loseMinute;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getRemainDuration() {
            return remainDuration;
        }

        public void setRemainDuration(double remainDuration) {
            this.remainDuration = remainDuration;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        /**
         * Declared last but read and written by getMileage and setMileage above, like the other
         * five.
         */
        private double mileage;
    }
}
