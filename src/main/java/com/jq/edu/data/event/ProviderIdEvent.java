/*
 * Event carrying one CustomCityData value, fixed in the constructor; a null city is stored
 * unchanged.
 */
package com.jq.edu.data.event;

import com.lljjcoder.bean.CustomCityData;

/**
 * 首页选择了新的城市，附近列表据此重新加载。
 */
public class ProviderIdEvent {
    private CustomCityData customCityData;

    public ProviderIdEvent(CustomCityData customCityData) {
        this.customCityData = customCityData;
    }

    public CustomCityData getCustomCityData() {
        return customCityData;
    }
}
