/*
 * Course study list plus lastStudyId; each CourseStudyListBean holds id, name, image and video
 * paths and int courseTime, endTimePoint and studyCount, all read through getters only.
 */
package com.jq.edu.data.entity;

import java.util.List;

public class CourseListInfo {
    /**
     * Primitive int, so it reads 0 when absent from the source.
     */
    private int lastStudyId;
    private List<CourseStudyListBean> courseStudyList;

    public int getLastStudyId() {
        return lastStudyId;
    }

    public List<CourseStudyListBean> getCourseStudyList() {
        return courseStudyList;
    }

    public static class CourseStudyListBean {
        private int id;
        private String name;
        private String imgPath;
        private String videoPath;
        private int courseTime;
        /**
         * Like the other int fields here, defaults to 0 when missing, so a zero and a missing
         * value look the same.
         */
        private int endTimePoint;
        private int studyCount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public int getCourseTime() {
            return courseTime;
        }

        public int getEndTimePoint() {
            return endTimePoint;
        }

        public int getStudyCount() {
            return studyCount;
        }
    }
}
