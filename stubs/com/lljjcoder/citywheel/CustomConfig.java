// Stand-in for the unserved com.lljjcoder city picker library: a small working replacement written from this app's calls.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.List;

/** What CustomCityPicker shows. The data list is kept as given, so it may be filled after build(). */
public class CustomConfig {

    /** Which levels are shown; this picker offers the province level. */
    public enum WheelType {
        PRO
    }

    private final String title;
    private final int visibleItemsCount;
    private final List<CustomCityData> cityData;
    private final String defaultProvince;
    private final int customItemLayout;
    private final int customItemTextViewId;

    private CustomConfig(Builder builder) {
        title = builder.title;
        visibleItemsCount = builder.visibleItemsCount;
        cityData = builder.cityData;
        defaultProvince = builder.defaultProvince;
        customItemLayout = builder.customItemLayout;
        customItemTextViewId = builder.customItemTextViewId;
    }

    public String getTitle() {
        return title;
    }

    public int getVisibleItemsCount() {
        return visibleItemsCount;
    }

    public List<CustomCityData> getCityData() {
        return cityData;
    }

    public String getDefaultProvince() {
        return defaultProvince;
    }

    public int getCustomItemLayout() {
        return customItemLayout;
    }

    public int getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    public static class Builder {
        private String title = "";
        private int visibleItemsCount = 5;
        private List<CustomCityData> cityData;
        private String defaultProvince;
        private int customItemLayout;
        private int customItemTextViewId;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder visibleItemsCount(int visibleItemsCount) {
            this.visibleItemsCount = visibleItemsCount;
            return this;
        }

        public Builder setCityData(List<CustomCityData> cityData) {
            this.cityData = cityData;
            return this;
        }

        /** Name of the entry picked when the picker opens. */
        public Builder province(String province) {
            this.defaultProvince = province;
            return this;
        }

        /** Layout of one entry, and the id of its TextView. */
        public Builder setCustomItemLayout(int layout) {
            this.customItemLayout = layout;
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            this.customItemTextViewId = textViewId;
            return this;
        }

        // The entries are shown in a plain list, which neither cycles nor shades.
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder drawShadows(boolean drawShadows) {
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            return this;
        }

        public CustomConfig build() {
            return new CustomConfig(this);
        }
    }
}
