/*
 * Fills each item_location row from a LocationBean with a sequence number, stop name and interval
 * time; CarQueryAdater uses it for its nested stop list.
 */
package com.jq.edu.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jq.edu.R
import com.jq.edu.data.entity.LocationBean

class LocationAdater : BaseQuickAdapter<LocationBean, BaseViewHolder>(R.layout.item_location) {
    override fun convert(helper: BaseViewHolder, item: LocationBean?) {
        // The number is one-based, so the row at layout position 0 shows 1 and position 2 shows 3.
        helper.setText(R.id.xuhao,( helper.getLayoutPosition()+1).toString())
        helper.setText(R.id.viaName, item?.viaName)
        helper.setText(R.id.intervalTime, item?.intervalTime)
    }
}
