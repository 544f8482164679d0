/*
 * Fills each item_carquery row from a BusBean.ClassesListDTO with its times, remaining seats and
 * start and end locations. When the entry's isWhether flag is true, binding also requests the stop
 * list for the entry's id. A non-empty result fills a nested RecyclerView through a
 * LocationAdater. When the flag is not true, the container holding that list is hidden. Taps on
 * tv_sign and relative are registered so the hosting screen's child-click listener receives them.
 */
package com.jq.edu.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jq.edu.R
import com.jq.edu.api.Api
import com.jq.edu.api.exception.MessageFactory
import com.jq.edu.data.entity.BusBean
import com.jq.edu.data.entity.LocationBean
import com.jq.edu.utils.RxSchedulers
import com.jq.edu.utils.ToastUtils
import rx.Observable

class CarQueryAdater(val context: Context) : BaseQuickAdapter<BusBean.ClassesListDTO, BaseViewHolder>(R.layout.item_carquery) {
    override fun convert(helper: BaseViewHolder, item: BusBean.ClassesListDTO?) {
        val linear = helper.getView<LinearLayout>(R.id.linear)
        helper.setText(R.id.end_time, item?.endTime)
        helper.setText(R.id.start_time, item?.startTime)
        // Any?.toString() turns a missing residueNumber into the text "null", so the row would
        // read 剩余座null.
        helper.setText(R.id.tv_geton, "剩余座" + item?.residueNumber.toString())
        helper.setText(R.id.tv_place, item?.placeLocation)
        helper.setText(R.id.tv_destination, item?.reachLocation)
        if (item?.isWhether == true) {
            // This request is made again every time the row is bound, for example when it scrolls
            // back into view.
            var observable: Observable<*> = Api.getInstance().moviedianjinService.getDetailVia(item.id.toString()).compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer())
            observable.subscribe({
                val recordInfos: List<LocationBean> = it as List<LocationBean>
                // An empty result leaves linear's visibility as it was; only the
                // isWhether-not-true branch sets it to GONE.
                if (recordInfos.size > 0) {
                    linear.visibility = View.VISIBLE
                    val mRecyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)
                    // A new layout manager and a new LocationAdater are attached on each
                    // successful response rather than reused.
                    mRecyclerView.layoutManager = LinearLayoutManager(context)
                    val rowAdapter = LocationAdater()
                    mRecyclerView.adapter = rowAdapter
                    rowAdapter.setNewData(recordInfos)
                }
            }, {
                // Failures only show a toast with the text from MessageFactory, and the row keeps
                // its current state.
                ToastUtils.showToast(MessageFactory.getMessage(it))
            })
        } else {
            linear.visibility = View.GONE
        }
        helper.addOnClickListener(R.id.tv_sign)
        helper.addOnClickListener(R.id.relative)


    }
}
