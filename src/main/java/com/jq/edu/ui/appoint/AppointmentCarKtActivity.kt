/*
 * Shows a booking screen for practice time slots. A calendar marks the dates the server reports as
 * having classes, and two grids list the selected day's morning and afternoon slots. simulatePlan
 * fetches the plan for one date and the current part, then refreshes the calendar marks, both
 * adapters, the grid heights and the empty-state views. initView loads the current date, calendar
 * clicks load other marked dates, and choosing a subject in the bottom popup reloads on dismiss.
 * Booking posts the chosen plan ids and then reloads from timeSelect, so selectSubject, part and
 * timeSelect are the state every path shares.
 */
package com.jq.edu.ui.appoint

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.haibin.calendarview.CalendarView
import com.jq.edu.R
import com.jq.edu.adapter.DrivingTimeAmAdapter
import com.jq.edu.adapter.DrivingTimePmAdapter
import com.jq.edu.api.Api
import com.jq.edu.api.exception.MessageFactory
import com.jq.edu.base.BaseKotlinActivity
import com.jq.edu.data.entity.SubjectInfo
import com.jq.edu.utils.ADateUtil
import com.jq.edu.utils.ActivityUtils
import com.jq.edu.utils.RxSchedulers
import com.jq.edu.utils.ToastUtils
import com.jq.edu.utils.WindowUtil
import kotlinx.android.synthetic.main.activity_appointmentcar.*

class AppointmentCarKtActivity : BaseKotlinActivity(), CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, View.OnClickListener {
    override fun getColor(): Int {
        return 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_appointmentcar
    }

    override fun isBindEventBusHere(): Boolean {
        return false
    }

    override fun isApplyStatusBarTranslucency(): Boolean {
        return false
    }

    override fun initPresenter() {

    }

    // If no subject is set yet, the second entry of SubjectInfo.getSubjectstwo() becomes the
    // default. The calendar listeners are attached last, so scrollToCalendar and the first
    // simulatePlan call run before onCalendarSelect can be reached.
    override fun initView() {
        tvLeft.setVisibility(View.GONE)
        if (subjectInfo == null) {
            val subjectInfoTmp = SubjectInfo.getSubjectstwo()[1]
            subjectInfo = subjectInfoTmp
            isSimulate = subjectInfo?.isSimulate!!
            part = subjectInfo?.subPart!!
            subName = subjectInfo?.subName
            tvSubject.setText(subName)//科目名称
        }
        tvSubject.setOnClickListener(this)
        tvSmellLeft.setOnClickListener(this)
        tvSmellRight.setOnClickListener(this)
        tvAppoint.setOnClickListener(this)
        selectSubject = ADateUtil.stringDate()
        // The date string must split on "-" into at least three integer parts (year, month, day),
        // or toInt throws.
        var currentDate=selectSubject!!.split("-")
        var year: Int = currentDate[0].toInt()
        var month: Int = currentDate[1].toInt()
        var day: Int = currentDate[2].toInt()
        calendarView.scrollToCalendar(year, month, day)
        // Both slot lists use a two-column grid, which is why the height calculation below counts
        // rows as roughly half the item count.
        recyclerView_am.setLayoutManager(GridLayoutManager(this, 2))
        recyclerView_am.setAdapter(courseAdapteram)
        recyclerView_pm.setLayoutManager(GridLayoutManager(this, 2))
        recyclerView_pm.setAdapter(courseAdapterpm)
       simulatePlan(selectSubject!!)
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);

    }
    // Requests the plan for mdate and the current part, sent as a string. On success it updates
    // every part of the screen. On failure it only shows a toast, which leaves the previous marks,
    // lists and timeSelect in place.
    private fun simulatePlan(mdate: String) {
            Api.getInstance().moviedianjinService.PostTable(mdate,part.toString())
                .compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer())
                .subscribe({ bean ->
                var year = mdate.split("-")[0]
                // Prefixes the requested date's year to bean.currentDate; this string is reused to
                // reload the plan after booking.
                timeSelect =year+"-"+ bean.currentDate
                tvTime.setText(bean.theDay.toString() + "分钟")//练车时长
                // A non-empty existDate replaces all calendar marks with one "开课" mark per date.
                // An empty one clears the marks and switches to the no-data view.
                if (bean.existDate.size > 0) {
                    calendarView.clearSchemeDate()
                    existDate = bean.existDate
                    // Marks are keyed by the Calendar's toString. Equal dates give the same key,
                    // so duplicates in existDate collapse into one mark, and the LinkedHashMap
                    // keeps the server's order.
                    val map = LinkedHashMap<String, com.haibin.calendarview.Calendar>()
                    if((existDate?.size ?: 0)>0){
                        existDate?.forEach {
                            // Each entry must also be a dash-separated year-month-day of integers.
                            // Every marked date gets the same color and the text "开课", which
                            // onCalendarSelect later checks for.
                            var dataTime=it.split("-")
                            var year: Int = dataTime[0].toInt()
                            var month: Int = dataTime[1].toInt()
                            var day: Int = dataTime[2].toInt()
                            var cal= getSchemeCalendar(year, month, day, -0xbf24db, "开课")
                            if(cal!=null){
                                map[getSchemeCalendar(year, month, day, -0xbf24db, "开课").toString()] =cal
                            }
                        }}
                    calendarView.setSchemeDate(map)
                } else {
                    calendarView.clearSchemeDate()
                    ToastUtils.showToast("暂无课程")
                    haveView(false)
                }

                    //按课时行数设置列表高度
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                //上午
                    courseAdapteram.setNewData(bean.amPlanList)
                    // A list with no items keeps whatever height the grid had before. One to four
                    // items get 160 pixels. More items add 60 per extra row: with 7 items, s = (7
                    // - 1) / 2 = 3, so the height is (3 - 1) * 60 + 160 = 280. With 5 items, s =
                    // 2, giving 220.
                    if (bean.amPlanList.size > 0) {
                        if (bean.amPlanList.size > 4) {

                            val s: Int = (bean.amPlanList.size - 1) / 2
                            // This local lp shadows the shared one declared above, which is used
                            // only in the else branch.
                            var lp = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            lp.height = (s - 1) * 60 + 160
                            recyclerView_am.setLayoutParams(lp)
                        }else{
                            lp.height = 160
                            recyclerView_am.setLayoutParams(lp)
                        }
                    }
                //下午
                courseAdapterpm.setNewData(bean.pmPlanList)
                if (bean.pmPlanList.size > 0) {
                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    if (bean.pmPlanList.size > 4) {
                        // The afternoon grid uses the same rule as the morning one. For example, 9
                        // items gives s = 4, so the height is 3 * 60 + 160 = 340 pixels.
                        val s: Int = (bean.pmPlanList.size - 1) / 2
                        lp.height = (s - 1) * 60 + 160
                        recyclerView_pm.setLayoutParams(lp)
                    }else{
                        lp.height = 160
                        recyclerView_pm.setLayoutParams(lp)
                    }
                }
                    // haveView(true) runs only when both lists have items. The per-list checks
                    // that follow then set each section on its own, so they must come after this
                    // call.
                    if (bean.pmPlanList.size > 0 && bean.amPlanList.size > 0) {
                            haveView(true)
                    }
                    //下午
                if (bean.pmPlanList.size > 0) {
                        lvNoLinearpm.setVisibility(View.VISIBLE)
                    } else {
                        lvNoLinearpm.setVisibility(View.GONE)
                    }
                    //上午
                    if (bean.amPlanList.size > 0) {
                        lvNoLinear.setVisibility(View.VISIBLE)
                    } else {
                        lvNoLinear.setVisibility(View.GONE)
                    }
                    // tvNoData is shown only when both lists are empty. This overrides what
                    // haveView set.
                    if (bean.pmPlanList.size < 1 && bean.amPlanList.size < 1) {
                        tvNoData.setVisibility(View.VISIBLE)
                    } else {
                        tvNoData.setVisibility(View.GONE)
                    }
                } )
                { e ->
                    showToast(MessageFactory.getMessage(e))
                }
    }
    // Holds the requested year joined with the server's currentDate. After a booking, its "年", "月"
    // and "日" are rewritten to dashes. It stays null until one simulatePlan call succeeds.
    private var timeSelect: String?=null
    private var mPopupWindow: PopupWindow? = null
    //下午
    val courseAdapterpm: DrivingTimePmAdapter by lazy {
        DrivingTimePmAdapter(this@AppointmentCarKtActivity)
    }
    //上午
    val courseAdapteram: DrivingTimeAmAdapter by lazy { DrivingTimeAmAdapter(this@AppointmentCarKtActivity) }
    // part and isSimulate stay -1 until a subject is chosen, either by default in initView or from
    // the popup.
    private var part: Int= -1
    private var isSimulate: Int= -1
    private var subjectInfo: SubjectInfo? = null
    private var existDate: List<String>?=null
    private var selectSubject: String?=null
    private var subName:String?=null
    // sublocation collects the selected plan ids as a comma-separated string for the booking
    // request.
    override fun onClick(v: View?) {
        var sublocation:String=""

        when ( v?.id) {
            R.id.tvCoach -> {
                var bundle=Bundle()
                // The current isSimulate value is forwarded to CoachListActivity under the key
                // "simunum".
                bundle.putInt("simunum",isSimulate)
                readyGo(CoachListActivity::class.java,bundle)
            }
            //上个月
            R.id.tvSmellLeft -> {
                calendarView.scrollToPre(false)
            }
            //下个月
            R.id.tvSmellRight -> {
                calendarView.scrollToNext(false)
            }
            //点击预约
            R.id.tvAppoint -> {
                // Repeated quick taps are rejected before any ids are collected or a request is
                // sent.
                if (ActivityUtils.isQuickCall()) {
                    showToast(R.string.notify_quick)
                    return
                }
                val listpm = courseAdapterpm.getData()
                val listam = courseAdapteram.getData()
                // The loop variable is an index that shadows the courseAdapterpm property.
                // Afternoon ids are gathered first and trimmed, then morning ids are appended,
                // each with a leading comma. For example, afternoon 3 and 5 plus morning 8 go
                // ",3,5" → "3,5" → "3,5,8". With only morning 8 selected, it goes "" → ",8" → "8".
                for (courseAdapterpm in listpm.indices) {
                    if (listpm.get(courseAdapterpm).isSelect) {
                        sublocation += ",${listpm.get(courseAdapterpm).planId}"
                    }
                }
                if(sublocation.endsWith(",")){
                    sublocation=sublocation.substring(0, sublocation.length - 1)
                }
                if(sublocation.startsWith(",")){
                    sublocation=sublocation.substring(1)
                }
                (listam)?.forEach {
                    if (it.isSelect) {
                         sublocation += ",${it.planId}"
                    }
                }
               // Nothing selected in either list means no request is sent.
               if(sublocation.equals("")){
                            ToastUtils.showToast("请选择预约的时间段")
                    return
                }
                if(sublocation.endsWith(",")){
                     sublocation=sublocation.substring(0, sublocation.length - 1)
                }
                if(sublocation.startsWith(",")){
                     sublocation=sublocation.substring(1)
                }
                    // Both success and failure reload the plan for the date rebuilt from
                    // timeSelect. This relies on an earlier simulatePlan having set timeSelect.
                    Api.getInstance().moviedianjinService.Postsubscribe(sublocation)
                        .compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer())
                        .subscribe({
                            (this@AppointmentCarKtActivity).showToast("预约成功")
                            selectSubject = timeSelect!!.replace("年", "-").replace("月", "-").replace("日", "")
                            simulatePlan(selectSubject!!)
                        } )
                        { e ->
                            selectSubject = timeSelect!!.replace("年", "-").replace("月", "-").replace("日", "")
                            simulatePlan(selectSubject!!)
                            (this@AppointmentCarKtActivity).showToast(MessageFactory.getMessage(e))
                        }
            }
            R.id.tvSubject -> {
                showBottomWindow()
                //科目切换
            }
            else -> {
            }
        }
    }

    // Builds a marked day with the given color and text, plus an empty Scheme and two extra
    // schemes labelled "假" and "节". It never returns null.
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): com.haibin.calendarview.Calendar? {

                val calendar = com.haibin.calendarview.Calendar()
                calendar.setYear(year)
                calendar.setMonth(month)
                calendar.setDay(day)
                calendar.setSchemeColor(color)//如果单独标记颜色、则会使用这个颜色
                calendar.setScheme(text)
                calendar.addScheme(com.haibin.calendarview.Calendar.Scheme())
                calendar.addScheme(-0xff7800, "假")
                calendar.addScheme(-0xff7800, "节")
                return calendar

    }
    // true shows both slot sections and hides tvNoData; false does the reverse.
    private fun haveView(isBuy: Boolean) {
        tvNoData.setVisibility(if (isBuy) View.GONE else View.VISIBLE)
        lvNoLinear.setVisibility(if (isBuy) View.VISIBLE else View.GONE)
        lvNoLinearpm.setVisibility(if (isBuy) View.VISIBLE else View.GONE)
    }

    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

    }

    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        // selectSubject is updated on every selection, clicked or not, using unpadded numbers, for
        // example month 7 and day 5 give "year-7-5". Closing the subject popup later reloads this
        // date.
        selectSubject = calendar!!.year.toString() + "-" + calendar.month + "-" + calendar.day

        // Only a user click on a marked "开课" date queries the server; a click on an unmarked
        // date does nothing.
        if (isClick&&calendar.scheme!==null) {
            // A clicked date with some other scheme text shows a "no classes" toast and the empty
            // view instead of querying.
            if(calendar.scheme.equals("开课")){
                selectSubject =
                    calendar.year.toString() + "-" + calendar.month + "-" + calendar.day
                simulatePlan(selectSubject ?: "")
            }else{
                ToastUtils.showToast("${calendar.month}-${calendar.day}暂无课程")
                haveView(false)
            }
        }

    }

    override fun onYearChange(year: Int) {

    }

    /**
     * 从底部弹出列表
     */
    private fun showBottomWindow() {
        // Any popup already showing is closed first. That close also triggers a reload through
        // dismissWindow.
        dismissWindow()
        val mShowAnim = AnimationUtils.loadAnimation(this, R.anim.pop_transparent_view_in)
        val contentView = layoutInflater.inflate(R.layout.view_subject_pop, null)
        val rl_content = contentView.findViewById<View>(R.id.rlContent) as RelativeLayout
        val lvContent = contentView.findViewById<View>(R.id.lvContent) as ListView
        val vTranslucent =
            contentView.findViewById<View>(R.id.vTranslucent) as View
        vTranslucent.setVisibility(View.INVISIBLE)
        // The popup lists the same subject entries that initView draws its default from.
        val adapter = AppointSubjectAdapter(this)
        lvContent.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                subjectInfo = adapter.getItem(position)
                part=subjectInfo!!.getSubPart()
                isSimulate=subjectInfo!!.getIsSimulate()
                subName = subjectInfo!!.subName
                tvSubject.setText(subName)//科目名称
                dismissWindow()
            }
        // The window is kept so dismissWindow can close it later.
        mPopupWindow = WindowUtil.getBootomWindow(contentView, rl_content)
        // The translucent overlay starts invisible and is faded in through a posted runnable.
        runOnUiThread(Runnable {
            //设置透明布局可见（刚开始设置的不可见）
            vTranslucent.visibility = View.VISIBLE
            vTranslucent.startAnimation(mShowAnim)
        })
        lvContent.adapter = adapter
        adapter.addData(SubjectInfo.getSubjectstwo())
    }

    // The plan is reloaded only when a popup is open and is closed here. A popup dismissed some
    // other way does not trigger a reload.
    private fun dismissWindow() {
        if (mPopupWindow != null) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
                Log.e("selectSubject",selectSubject)
                simulatePlan(selectSubject!!)

            }
        }
    }

}
