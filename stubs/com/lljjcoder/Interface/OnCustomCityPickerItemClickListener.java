// Stand-in for the unserved com.lljjcoder city picker library: a small working replacement written from this app's calls.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

public interface OnCustomCityPickerItemClickListener {
    /** On confirm; levels the wheel type does not show are null. */
    void onSelected(CustomCityData province, CustomCityData city, CustomCityData district);
}
