/*
 * Shows a date-based list of classes fetched from the API, with a header row for stepping the date
 * forward or back. initView wires the list, header and item clicks; initPresenter, pull-to-refresh
 * and the two header buttons all end in getLearnRecord, which requests the classes for the current
 * sDate. sDate is the shared state: the header buttons change it before reloading, while sDefault
 * keeps the date the screen was opened with and limits how far back the user can step. Tapping a
 * row opens CarMessageActivity with that item; tapping its sign view toggles the item's isWhether
 * flag locally.
 */
package com.jq.edu.ui.user

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.jq.edu.R
import com.jq.edu.adapter.CarQueryAdater
import com.jq.edu.api.Api
import com.jq.edu.base.BaseKotlinActivity
import com.jq.edu.utils.ADateUtil
import com.jq.edu.utils.DisplayUtil
import com.jq.edu.utils.RxSchedulers
import com.jq.edu.utils.ViewUtils
import com.jq.edu.utils.ViewUtilsSetting

import kotlinx.android.synthetic.main.activity_make_car.*

class MakeCarActivity : BaseKotlinActivity(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    var sDate: String? = null
    var sDefault: String? = null

    override fun isBindEventBusHere(): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_make_car
    }

    override fun getColor(): Int {
        return 0
    }

    override fun isApplyStatusBarTranslucency(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        Log.e("MakeCarActivitytag", "onResume")
    }

    override fun initView() {
        Log.e("MakeCarActivitytag", "initView")
        swipeRefresh!!.setOnRefreshListener(this)
        val nTent = intent.extras
        if (nTent != null) {
            sDate = nTent.getString("date") as String
            // sDefault keeps the opening date so the qian button can refuse to step below it.
            sDefault = sDate
        }
        tvLeft!!.visibility = View.GONE
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.adapter = mAdapter
        // setHeaderAndEmpty(true) keeps the date header on screen even when the empty view
        // replaces the rows.
        mAdapter.addHeaderView(headView)
        mAdapter.setHeaderAndEmpty(true)

        recyclerView!!.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                if (baseQuickAdapter == null) {
                    return
                }
                when (view.id) {
                    R.id.relative -> {
                        val bundle = Bundle()
                        bundle.putInt("recordId", 1)
                        // The whole row item is passed as a Serializable extra under
                        // "course_info".
                        bundle.putSerializable("course_info", mAdapter.getItem(i))
                        readyGo(CarMessageActivity::class.java, bundle)

                    }
                    R.id.tv_sign -> {
                        val item = mAdapter.getItem(i)
                        if (item != null) {
                            // Only the local item flag is flipped (null counts as false);
                            // notifyDataSetChanged then rebinds every row so the new state shows.
                            item.isWhether = !(mAdapter.getItem(i)?.isWhether ?: false)

                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }

            }
        })


    }

    // Each access inflates a fresh header and reassigns tv_year, hou and qian, so it must be read
    // only once, as initView does.
    private val headView: View
        get() {
            val header = layoutInflater.inflate(R.layout.make_car_header, recyclerView!!.parent as ViewGroup, false)
            tv_year = header.findViewById(R.id.tv_year)
            hou = header.findViewById(R.id.hou)
            qian = header.findViewById(R.id.qian)
            ViewUtilsSetting.setClipViewCornerRadiusNo(tv_year, DisplayUtil.dpToPx(this, 5, 0))
            hou?.setOnClickListener(this)
            qian?.setOnClickListener(this)
            return header
        }

    override fun initPresenter() {
        getLearnRecord()
    }

    // Created on first use, when a load returns no classes or fails.
    private val emptyView: View? by lazy {
        ViewUtils.getEmptyView(this, recyclerView)
    }

    private fun getLearnRecord() {
        showDialog("")
        // Requests the classes for whatever sDate holds now, so the header buttons must update
        // sDate before calling this.
        Api.getInstance().moviedianjinService.getJsClasses(sDate).compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer())
            .subscribe(
                {
                    cannelDialog()
                    // Both result paths stop the pull-to-refresh spinner, otherwise it would keep
                    // spinning after a refresh.
                    if (swipeRefresh != null && swipeRefresh!!.isRefreshing) {
                        swipeRefresh!!.isRefreshing = false
                    }
                    tv_year?.text = it.placeDate
                    println("classesList的值" + it.classesList!!.size)
                    // An empty list clears the rows and installs the empty view instead; a
                    // non-empty one replaces all rows.
                    if (it.classesList!!.size > 0) {
                        mAdapter.setNewData(it.classesList)
                    } else {
                        mAdapter.setNewData(null)
                        mAdapter.emptyView = emptyView
                    }


                },
                {
                    cannelDialog()
                    if (swipeRefresh != null && swipeRefresh!!.isRefreshing) {
                        swipeRefresh!!.isRefreshing = false
                    }
                    // On failure the empty view is made visible and getErrorMsg reports the error.
                    emptyView?.visibility = View.VISIBLE
                    getErrorMsg(it)
                }
            )

    }

    override fun onRefresh() {
        getLearnRecord()
    }

    // Created on first access in initView, so it exists before any load result arrives.
    val mAdapter: CarQueryAdater by lazy {
        CarQueryAdater(this)
    }

    var tv_year: TextView? = null
    var hou: TextView? = null
    var qian: TextView? = null


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.hou -> {
                // hou moves sDate with stringrear_Date and reloads, with no bound in this
                // direction.
                sDate = ADateUtil.stringrear_Date(sDate)
                getLearnRecord()
            }
            R.id.qian -> {
                val agoDate = ADateUtil.stringago_Date(sDate)
                val agoDefault = ADateUtil.stringago_Date(sDefault)
                // nowtime is null when either stepped date is null, and then the click does
                // nothing.
                val nowtime: Int? = if (agoDefault != null && agoDate != null) agoDate.compareTo(agoDefault) else null
                println("最初的值qian" + nowtime)
                if (nowtime != null) {
                    // Only a positive compareTo result applies the step; if the stepped sDate does
                    // not compare greater than the stepped sDefault, the date stays put.
                    if (nowtime > 0) {
                        sDate = ADateUtil.stringago_Date(sDate)
                        getLearnRecord()
                    }
                }
            }
        }

    }
}
