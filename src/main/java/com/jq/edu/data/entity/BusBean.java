/*
 * A placeDate with its list of classes; each ClassesListDTO carries start and end times,
 * residueNumber, place and reach locations and an isWhether flag, the only value here with a
 * setter, so it can be changed after loading.
 */
package com.jq.edu.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * BusBean itself is not Serializable while its nested DTO is, so single DTOs can be
 * Java-serialized on their own but a whole BusBean cannot.
 */
public class BusBean {
    private String placeDate;
    private List<ClassesListDTO> classesList;

    public String getPlaceDate() {
        return placeDate;
    }

    public List<ClassesListDTO> getClassesList() {
        return classesList;
    }

    public static class ClassesListDTO implements Serializable {
        /**
         * id and residueNumber are boxed Integers that stay null when absent, so unboxing them
         * needs a null check first.
         */
        private Integer id;
        private String startTime;
        private String endTime;
        private Integer residueNumber;
        private String placeLocation;
        private String reachLocation;
        private boolean isWhether;

        public Integer getId() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public Integer getResidueNumber() {
            return residueNumber;
        }

        public String getPlaceLocation() {
            return placeLocation;
        }

        public String getReachLocation() {
            return reachLocation;
        }

        public boolean getIsWhether() {
            return isWhether;
        }

        public void setIsWhether(boolean isWhether) {
            this.isWhether = isWhether;
        }
    }
}
