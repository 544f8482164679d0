/*
 * Province entry for a pickerview list: getPickerViewText gives the name as the row label. The
 * nested City holds a city name plus area and code string lists.
 */
package com.jq.edu.data.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class Province implements IPickerViewData {
    public String name;
    public List<City> city;

    @Override
    public String toString() {
        return "Province{" +
                "name='" + name + '\'' +
                ", city=" + city +
                '}';
    }

    /**
     * Returns name as is, so a null name gives the picker a null label.
     */
    public String getPickerViewText() {
        return name;
    }

    /**
     * A static nested class, separate from the top-level City model in this package; both share
     * the simple name City, so imports must pick the intended one.
     */
    public static class City {
        public String name;
        public List<String> area;
        public List<String> code;

        @Override
        public String toString() {
            return "City{" +
                    "name='" + name + '\'' +
                    ", area=" + area +
                    ", code=" + code +
                    '}';
        }
    }
}
