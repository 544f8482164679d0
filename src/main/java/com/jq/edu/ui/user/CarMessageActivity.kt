/*
 * Shows one shuttle-bus trip's times and places. It lets the user pick a boarding stop and a
 * drop-off stop from a bottom popup, and plots the trip's stops on an AMap map. The intent's
 * recordId extra picks the mode: a value of 1 loads a BusBean.ClassesListDTO with selectable stops
 * and a confirm button, and any other value shows a MakehistoryBean read-only. Both the map and
 * the popup get their stops from getDetailVia, keyed by infoid; the toAdapter flag decides whether
 * results fill the shared adapter or become markers through adressTian. The field index tells the
 * popup which choice to fill, subject1 and subject2 hold the choices that saveDetailViaLog
 * submits, and the MapView lifecycle is forwarded from the activity callbacks.
 */
package com.jq.edu.ui.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.jq.edu.R
import com.jq.edu.api.Api
import com.jq.edu.api.exception.MessageFactory
import com.jq.edu.base.BaseKotlinActivity
import com.jq.edu.data.entity.BusBean
import com.jq.edu.data.entity.LocationBean
import com.jq.edu.data.entity.MakehistoryBean
import com.jq.edu.data.entity.SubjectInfo
import com.jq.edu.ui.appoint.AppointSubjectAdapter
import com.jq.edu.utils.RxSchedulers
import com.jq.edu.utils.ToastUtils
import com.jq.edu.utils.ViewUtils
import com.jq.edu.utils.WindowUtil
import kotlinx.android.synthetic.main.activity_car_message.*
import rx.subscriptions.CompositeSubscription

/**
 * 班车信息
 */
class CarMessageActivity : BaseKotlinActivity(), View.OnClickListener {
    /**
     * Set only in the recordId == 1 mode, so it stays null while a history record is shown.
     */
    var courseInfo: BusBean.ClassesListDTO? = null
    /**
     * Trip key passed to getDetailVia. It is built with toString on a nullable value, so a missing
     * bean yields the text "null" rather than null.
     */
    var infoid: String? = null
    private var mAMap: AMap? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * Created once and reused by every popup, so stops fetched the first time stay loaded for
     * later popups.
     */
    private val subjectAdapter: AppointSubjectAdapter by lazy { AppointSubjectAdapter(this) }
    /**
     * Holds the getDetailVia subscriptions so onDestroy can cancel them together.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Copy of the recordId extra; getInt returns 0 when the key is absent, so a missing extra
     * selects the read-only history mode.
     */
    var shifu: Int? = null
    var historyBean: MakehistoryBean? = null
    var subject1: SubjectInfo? = null
    var subject2: SubjectInfo? = null
    /**
     * Which choice the next popup selection fills: 1 is the boarding stop, 2 is the drop-off stop.
     * It is set in onClick just before showBottomWindow.
     */
    var index: Int? = null

    override fun getLayoutRes() = R.layout.activity_car_message

    override fun isApplyStatusBarTranslucency() = false

    override fun getColor() = 0

    override fun isBindEventBusHere() = false

    override fun initView() {
        Log.e("CarMessageActivitytag", "onResume")
        tvLeft.visibility = View.GONE
        tvStart.setOnClickListener(this)
        tvEnd.setOnClickListener(this)
        btYes.setOnClickListener(this)
        way.setOnClickListener(this)
        val extras = this.intent.extras
        if(extras != null) {
            shifu = extras.getInt("recordId")
            // Example: recordId 1 reads a ClassesListDTO and keeps the stop pickers active;
            // recordId 0 reads a MakehistoryBean and shows its saved stop names.
            if(shifu != 1) {
                historyBean = extras.getSerializable("course_info") as MakehistoryBean

                startTime.text = historyBean?.startTime
                endTime.text = historyBean?.endTime
                placeLocation.text = historyBean?.placeLocation
                reachLocation.text = historyBean?.reachLocation
                btYes.visibility = View.GONE
                tvStart.text = historyBean?.pickViaName
                tvEnd.text = historyBean?.dropViaName
                // Disabling both fields means onClick never opens the popup in history mode, and
                // btYes is hidden, so nothing can be submitted.
                tvStart.isEnabled = false
                tvEnd.isEnabled = false
                // In history mode the stops are looked up by detailId, not by the record's own id.
                infoid = historyBean?.detailId.toString()
            } else {
                courseInfo = extras.getSerializable("course_info") as BusBean.ClassesListDTO
                startTime.text = courseInfo?.startTime
                endTime.text = courseInfo?.endTime
                placeLocation.text = courseInfo?.placeLocation
                reachLocation.text = courseInfo?.reachLocation
                infoid = courseInfo?.id.toString()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Privacy consent is set before map.onCreate and before startSingleLocate builds a
        // location client.
        MapsInitializer.updatePrivacyShow(this, true, true)
        MapsInitializer.updatePrivacyAgree(this, true)
        // The MapView must get the saved state here; the onResume, onPause, onSaveInstanceState
        // and onDestroy overrides below forward the rest of the lifecycle.
        map.onCreate(savedInstanceState)
        if (mAMap == null) {
            mAMap = map.map
        }

        // Needs infoid to be filled in by initView already, since getDetailVia sends it as the
        // trip key.
        addMarkersToMap()
    }

    private fun addMarkersToMap() {
        // toAdapter false routes the fetched stops to adressTian for map markers instead of into
        // the popup list.
        getDetailVia(false)
    }

    override fun initPresenter() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvStart -> {
                index = 1
                showBottomWindow()
            }
            R.id.tvEnd -> {
                index = 2
                showBottomWindow()
            }
            R.id.btYes -> {
                saveDetailViaLog()
            }
        }
    }

    private fun saveDetailViaLog() {
        // Both stops must be chosen before the request is sent; each missing choice shows its own
        // toast and stops here.
        if(subject1 == null) {
            ToastUtils.showToast("请选择上车位置")
            return
        }
        if(subject2 == null) {
            ToastUtils.showToast("请选择下车位置")
            return
        }
        showDialog("")
        var inferrId: String? = null
        // The id sent is the history record's id or the course id, which differs from the detailId
        // used for lookups in history mode.
        inferrId = if(shifu != 1) {
            historyBean?.id.toString()
        } else {
            courseInfo?.id.toString()
        }
        // subPart carries each chosen stop's viaId, so the server receives stop ids rather than
        // the display names.
        Api.getInstance().moviedianjinService.saveDetailViaLog(subject1?.subPart.toString(),subject2?.subPart.toString(), inferrId!!)
            .compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer())
            .subscribe({
                // On success the screen closes.
                ToastUtils.showToast(getString(R.string.appoint_succeed))
                finish()
            },{
                cannelDialog()
                getErrorMsg(it)
            })
    }

    private fun showBottomWindow() {
        // Closing any open popup first keeps only one bottom window on screen.
        dismissWindow()
        val animation = AnimationUtils.loadAnimation(this, R.anim.pop_transparent_view_in)
        val popView = layoutInflater.inflate(R.layout.view_subject_pop, null)
        val llContent = popView.findViewById(R.id.rlContent) as RelativeLayout
        val lvContent = popView.findViewById(R.id.lvContent) as ListView
        val vTranslucent = popView.findViewById(R.id.vTranslucent) as View
        // The translucent backdrop starts hidden and is then faded in with the loaded animation.
        vTranslucent.visibility = View.INVISIBLE
        // The tapped row is stored as subject1 or subject2 according to index, and its label is
        // copied to the matching text field.
        lvContent.setOnItemClickListener { parent, view, position, id ->
            if (index != null && index == 1) {
                subject1 = subjectAdapter.getItem(position)
                tvStart.text = subject1?.subName
            }
            if (index != null && index == 2) {
                subject2 = subjectAdapter.getItem(position)
                tvEnd.text = subject2?.subName
            }
            dismissWindow()
        }
        mPopupWindow = WindowUtil.getBootomWindow(popView, llContent)
        runOnUiThread {
            vTranslucent.visibility = View.VISIBLE
            vTranslucent.startAnimation(animation)
        }
        lvContent.adapter = subjectAdapter
        // The stops are fetched into the adapter only while it is still empty.
        if (subjectAdapter.count == 0) {
            // toAdapter true sends the results into subjectAdapter; if the server returns no
            // stops, the popup is dismissed instead.
            getDetailVia(true)
        }
    }

    @SuppressLint("CheckResult")
    private fun getDetailVia(toAdapter: Boolean) {
        val observable = Api.getInstance().moviedianjinService.getDetailVia(infoid)
            .compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer())
        subscriptions.add(observable.subscribe({ recordInfos: List<LocationBean> ->
            if (recordInfos.isNotEmpty()) {
                val subjects = ArrayList<SubjectInfo>()
                for (i in recordInfos.indices) {
                    val subName: String
                    val subPart: Int
                    var viaLatLong: String? = null
                    // Stops with coordinates keep viaLatLong, and the others get an empty one,
                    // which adressTian skips through its isNotEmpty check.
                    if (recordInfos[i].viaLatLong != null && recordInfos[i].viaLatLong?.isNotEmpty()!!) {
                        // Example: viaName "North Gate" and intervalTime "10" give the label
                        // "North Gate  预计10".
                        subName = recordInfos[i].viaName + "  预计" + recordInfos[i].intervalTime
                        subPart = recordInfos[i].viaId!!
                        viaLatLong = recordInfos[i].viaLatLong
                        subjects.add(SubjectInfo(subName,recordInfos[i].intervalTime,subPart,viaLatLong))
                    } else {
                        subName = recordInfos[i].viaName + "  预计" + recordInfos[i].intervalTime
                        subPart = recordInfos[i].viaId!!
                        subjects.add(SubjectInfo(subName,recordInfos[i].intervalTime,subPart,""))
                    }
                }
                if (toAdapter) {
                    subjectAdapter.addData(subjects)
                } else {
                    adressTian(subjects)
                }
            } else {
                dismissWindow()
            }
        },{
            // On a failed fetch, the popup is closed and the error text from MessageFactory is
            // shown.
            dismissWindow()
            ToastUtils.showToast(MessageFactory.getMessage(it))
        }))
    }

    /**
     * Used only when no stop has coordinates: it zooms to level 14 and shows the device's own
     * location dot.
     */
    private fun setUpMap() {
        // 隐藏缩放按钮并设置缩放级别
        mAMap?.uiSettings?.isZoomControlsEnabled = false
        mAMap?.moveCamera(CameraUpdateFactory.zoomTo(14f))
        mAMap?.setMapTextZIndex(2)
        // 定位蓝点样式
        val myLocationStyle = MyLocationStyle()
        // The location dot is refreshed every 2000 ms.
        myLocationStyle.interval(2000)
        myLocationStyle.showMyLocation(true)
        mAMap?.myLocationStyle = myLocationStyle
        mAMap?.isMyLocationEnabled = true
        startSingleLocate()
    }

    /**
     * Works in two passes over the same list: the first adds one marker per stop with coordinates,
     * and the second builds bounds from those same points.
     */
    internal fun adressTian(subjects: List<SubjectInfo>) {
        // This local Boolean is separate from the field index used by the popup, and it records
        // whether any marker was placed.
        var index = false
        for(i in subjects.indices) {
            if (subjects[i].viaLatLong != null && subjects[i].viaLatLong!!.isNotEmpty()) {
                // viaLatLong is read as "longitude,latitude", with spaces allowed around the
                // comma. Example: "116.40 , 39.90" splits into two parts and gives LatLng(39.90,
                // 116.40).
                val strings = subjects[i].viaLatLong!!.split("\\s*,\\s*".toRegex()).toTypedArray()
                val sourceLatLng = LatLng(strings[1].toDouble(), strings[0].toDouble())
                // 百度坐标转换为高德坐标
                val s = ViewUtils.BD09ToGCJ02(sourceLatLng)
                mAMap!!.addMarker(
                        MarkerOptions().position(s)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location))
                                .title(subjects[i].subName)
                )
                index = true
            }
        }
        if(index) {
            val b = LatLngBounds.Builder()
            for (i in subjects.indices) {
                if (subjects[i].viaLatLong != null && subjects[i].viaLatLong!!.isNotEmpty()) {
                    val strings = subjects[i].viaLatLong!!.split("\\s*,\\s*".toRegex()).toTypedArray()
                    val sourceLatLng = LatLng(strings[1].toDouble(), strings[0].toDouble())
                    // 百度坐标转换为高德坐标
                    val s = ViewUtils.BD09ToGCJ02(sourceLatLng)
                    b.include(s)
                }
            }
            val bounds = b.build()
            // Fits the camera so every stop marker is in view, with 200 px of padding.
            mAMap!!.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200))
            mAMap!!.setOnMarkerClickListener { marker ->
                Log.i("lgq", "dianjiddd====" + marker.title)
                // Returning false keeps the map's default marker-click handling after the title is
                // logged.
                false
            }
        } else {
            setUpMap()
        }
        val sourceLatLng = LatLng(30.657690, 104.062388)
    }

    internal fun dismissWindow() {
        // Safe to call when no popup was ever created or when it is already closed.
        if (mPopupWindow != null) {
            if (mPopupWindow!!.isShowing)
                mPopupWindow!!.dismiss()
        }
    }

    /**
     * 方法必须重写
     */
    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    /**
     * 方法必须重写
     */
    override fun onPause() {
        super.onPause()
        map.onPause()
    }
    /**
     * 方法必须重写
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map.onSaveInstanceState(outState)
    }

    /**
     * 方法必须重写
     */
    override fun onDestroy() {
        // Cancelling before super.onDestroy stops late getDetailVia results from touching views of
        // the destroyed activity.
        subscriptions.unsubscribe()
        super.onDestroy()
        map.onDestroy()
    }

    @Throws(Exception::class)
    fun startSingleLocate() {
        // Two option objects are built. The client first starts with option, which asks for an
        // address, and then restarts with mLocationOption. Both request one high-accuracy fix.
        val mLocationOption = AMapLocationClientOption()
        val locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption.locationMode = locationMode;
        mLocationOption.isOnceLocation = true;
        val client = AMapLocationClient(
            getApplicationContext()
        )
        val option: AMapLocationClientOption = AMapLocationClientOption()
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // The listener only logs the longitude and latitude of each fix; no view or field is
        // updated.
        client.setLocationListener { loc ->
            Log.e("loc.getErrorCode(","" + loc.longitude.toString() + "00" + loc.latitude.toString())
        }
        // 仅定位一次，并返回地址信息
        option.setOnceLocation(true)
        option.setNeedAddress(true)
        client.setLocationOption(option)
        client.startLocation()

        client.setLocationOption(mLocationOption)
        client.startLocation()
    }
}
