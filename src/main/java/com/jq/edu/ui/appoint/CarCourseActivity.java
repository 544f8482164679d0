/*
 * Lets the user pick a training subject and a day in a one-week calendar strip, then shows that
 * day's morning and afternoon slots and books the selected ones. initView sets a default subject,
 * builds the grid for the current week and loads plans through simulatePlan. Every later action
 * calls simulatePlan again with a year-month-day string and the current subject part: a date tap,
 * a week move, a subject change or a successful booking. Week moves share a cursor of year, month,
 * week-of-month and week count that getCurrentDate keeps in range across month and year
 * boundaries, and each move swaps a newly built GridView into the ViewFlipper. Booking joins the
 * plan IDs of the selected slots from both adapters into one comma-separated string for
 * Postsubscribe.
 */
package com.jq.edu.ui.appoint;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.jq.edu.R;
import com.jq.edu.adapter.DrivingTimeAmAdapter;
import com.jq.edu.adapter.DrivingTimePmAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.PlanBean;
import com.jq.edu.data.entity.SubjectInfo;
import com.jq.edu.data.entity.WeekInfo;
import com.jq.edu.utils.ADateUtil;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.utils.WindowUtil;
import com.jq.edu.view.MaxHeightRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own gesture listener, but only onFling does anything: it turns horizontal swipes on
 * the week grid into week moves. The refresh, out-of-range and year-change callbacks are empty,
 * and onCalendarSelect only loads plans for clicked dates that carry the course scheme.
 */
public class CarCourseActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener, CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, GestureDetector.OnGestureListener {


    @BindView(R.id.lvNoLinear)
    LinearLayout lvNoLinear;
    @BindView(R.id.lvNoLinearpm)
    LinearLayout lvNoLinearpm;
    @BindView(R.id.recyclerView_am)
    MaxHeightRecyclerView recyclerView_am;
    @BindView(R.id.recyclerView_pm)
    MaxHeightRecyclerView recyclerView_pm;

    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.tvAppoint)
    TextView tvAppoint;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    private String orderNum;

    private String subName;
    private SubjectInfo subjectInfo = null;
    /**
     * Subject part sent to PostTable as a string. It is -1 until a default subject is copied in,
     * and it is replaced when a subject is picked in the popup.
     */
    private int part = -1;
    private int isSimulate = -1;
    /**
     * Current subject popup; dismissWindow acts, and reloads plans, only while it is showing.
     */
    private PopupWindow mPopupWindow = null;

    private AppointSubjectAdapter subjectAdapter = null;
    private DrivingTimeAmAdapter courseAdapteram = null;
    private DrivingTimePmAdapter courseAdapterpm = null;

    /**
     * Adapter of the visible week grid. It is recreated on every grid build, so dates read through
     * it always belong to the week currently shown.
     */
    private CalenderAdapter dateAdapter = null;
    private Calendar c;
    /**
     * Together with _currtWeekNum and _currweek, these fields form the week cursor that moves
     * change and getCurrentDate keeps in range; the month is 1-based.
     */
    private int _currYear = 0;//日历当前年
    private int _currMonth = 0;//日历当前月
    private int _currDay = 0;//日历当前日
    private int _currtWeekNum = 0;//日历当前月总周数
    private int _currweek = 0;//日历当前周
    /**
     * Ranges over 0 to 6 and indexes both dayNumbers and the adapter's per-position year and
     * month.
     */
    private int _selectPostion = 0;//当前选中的Postion
    private String[] dayNumbers = new String[7];//日历当前周7天的日期
    private String firstDay = null;//日历当前选中的日期
    private int _year = 0;
    private int _month = 0;
    private int _day = 0;
    private int _weekNum = 0;//当月总周数
    private int _week = 0;//当前是当月第几周
    private boolean _isLeapyear = false;//本年是否闰年
    private int _daysOfMonth = 0;//该年该月共多少天
    private int _dayOfWeek = 0;//该年该月1号是星期几
    /**
     * Year-month-day string of the selected cell, rebuilt from the adapter and dayNumbers at
     * _selectPostion before each reload.
     */
    private String selectdate="";
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    /**
     * Every week grid's touch listener forwards its events here, so swipes reach this activity's
     * onFling.
     */
    private GestureDetectorCompat mDetector;
    private GridView gridView;
    private String weekFirst;//周一
    /**
     * Week starts collected by noScollpassDay, two per call and never cleared, so element 0 stays
     * the week start recorded when the first grid was built.
     */
    private List<String> first=new ArrayList<>();
    /**
     * While true, backward moves by swipe or button are ignored, so the strip cannot go before the
     * week first shown.
     */
    private boolean isPassDay;//是否过去日期
    /**
     * Dates that have courses, from the last PostTable reply, each expected as year-month-day with
     * numeric parts.
     */
    private List<String> existDate;

    /**
     * Single handler for the subject label, the booking button and two views given by raw resource
     * IDs. One raw ID steps the week forward; the other steps it back unless isPassDay is set.
     */
    @OnClick({R.id.tvSubject,R.id.tvAppoint,2131297786,2131297787})
    public void selectEventClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tvSubject:
                showBottomWindow();
                break;

            case R.id.tvAppoint:
                // A rapid repeat tap, as judged by ActivityUtils.isQuickCall, only shows a notice
                // and posts nothing.
                if(ActivityUtils.isQuickCall()){
                    showToast(R.string.notify_quick);
                }else{
                    List<PlanBean.PmPlanList>  pmlist=courseAdapterpm.getData();
                    List<PlanBean.AmPlanList>   amlist= courseAdapteram.getData();

                    // Each selected plan ID is appended with a leading comma, afternoon slots
                    // first and then morning. For example, afternoon 12 and morning 7 give
                    // ",12,7", which is trimmed below to "12,7". The string stays empty when
                    // nothing is selected.
                    String strlist="";

                    for (int i = 0; i < pmlist.size(); i++) {
                        if( pmlist.get(i).isSelect()){
                            strlist=strlist+","+ pmlist.get(i).getPlanId();
                        }
                    }
                    for(PlanBean.AmPlanList amPlanList:amlist){
                        if(amPlanList.isSelect()){
                            strlist=strlist+","+amPlanList.getPlanId();
                        }
                    }
                   // Empty here means no slot in either list is selected.
                   if(strlist==null||strlist.equals("")){
                       ToastUtils.showToast("请选择预约的时间段");
                   }else {
                       if (strlist.endsWith(",")) {
                           strlist = strlist.substring(0, strlist.length() - 1);
                       }
                       if (strlist.startsWith(",")) {
                           strlist = strlist.substring(1);
                       }

                       String finalStrlist = strlist;
                       Api.getInstance().moviedianjinService.Postsubscribe(finalStrlist).compose(RxSchedulers.io_main()).subscribe(response -> {
                           if (response.getCode() == 200) {
                               showToast("预约成功");
                               // timeSelect was set by the last simulatePlan reply; replacing the
                               // year, month and day markers turns it into a dash-separated date.
                               selectSubject = timeSelect.replace("年", "-").replace("月", "-").replace("日", "");
                               Log.e("tagtag","yuyuechenggong");
                               // Reloads the selected day so both lists show the server's slots
                               // after the booking.
                               selectdate=dateAdapter.getCurrentYear(_selectPostion) + "-" + dateAdapter.getCurrentMonth(_selectPostion) + "-" + dayNumbers[_selectPostion];
                               Log.e("tagtagtagtdddddfirstDay", "预约成功" + selectdate);
                               simulatePlan(selectdate);
                           } else {
                               showToast(response.getMsg());
                           }
                       }, e -> showToast(MessageFactory.getMessage(e)));

                   }

                }

                break;

            // Arguments 0, 0 mean the new grid is added at index 1 and the old grid at index 0 is
            // removed.
            case 2131297787:
                    getLeftFlingCalendar(0, 0);

                break;
            case 2131297786:
                if (!isPassDay) {

                    getRightFlingCalendar(0, 0);
                }

                break;
            default:
                break;
        }
    }
    /**
     * 关闭弹窗方法
     */
    private void dismissWindow() {
        // Closing the popup also reloads plans for the selected day. This is how a subject picked
        // in showBottomWindow reaches the server with its new part value.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            Log.e("selectSubject",selectSubject);
            Log.e("tagtag","dismissWindow" + dateAdapter.getCurrentYear(_selectPostion) + "-" + dateAdapter.getCurrentMonth(_selectPostion) + "-" + dayNumbers[_selectPostion]);
            selectdate=dateAdapter.getCurrentYear(_selectPostion) + "-" + dateAdapter.getCurrentMonth(_selectPostion) + "-" + dayNumbers[_selectPostion];
            Log.e("tagtagtagtdddddfirstDay", "dismissWindow" + selectdate);
            simulatePlan(selectdate);
        }
    }
    /**
     * 科目选择弹窗
     */
    private void showBottomWindow() {
        // Closes any popup already open; if one was showing, this also triggers a reload.
        dismissWindow();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_transparent_view_in);
        View view = getLayoutInflater().inflate(R.layout.view_subject_pop, null);

        RelativeLayout rlContent = view.findViewById(R.id.rlContent);
        ListView lvContent = view.findViewById(R.id.lvContent);
        View vTranslucent = view.findViewById(R.id.vTranslucent);
        vTranslucent.setVisibility(View.INVISIBLE);

        // The picked subject's part and simulate flag are copied before dismissWindow, because the
        // reload there reads part.
        lvContent.setOnItemClickListener((parent, view1, position, id) -> {
            subjectInfo = subjectAdapter.getItem(position);

            part = subjectInfo.getSubPart();
            isSimulate = subjectInfo.getIsSimulate();
            subName = subjectInfo.getSubName();
            tvSubject.setText(subName);
            dismissWindow();
        });

        mPopupWindow = WindowUtil.getBootomWindow(view, rlContent);

        // The dimmed backdrop starts invisible and is made visible and animated in once the window
        // exists.
        runOnUiThread(() -> {
            vTranslucent.setVisibility(View.VISIBLE);
            vTranslucent.startAnimation(animation);
        });

        // A new adapter is created each time the popup opens and is filled from
        // SubjectInfo.getSubjectstwo(), the same list initView takes its default subject from.
        lvContent.setAdapter(subjectAdapter = new AppointSubjectAdapter(this));
        subjectAdapter.addData(SubjectInfo.getSubjectstwo());
    }
    //当前日历
    private void resetCalendarView() {
        // On a rebuild the old grid is removed first so the flipper holds only the new one.
        // initCalendar then resets the cursor to today before the grid is built.
        if (gridView != null && viewFlipper != null)
            viewFlipper.removeAllViews();
        initCalendar();
        getCalenderView();
        viewFlipper.addView(gridView);
    }
    /**
     * 返回Gridview 给ViewFlipper
     */
    private void getCalenderView() {
        // Each call builds a new seven-column GridView and gives it a fresh adapter through
        // getCalenderData; the caller must still add the grid to the flipper.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView = new GridView(this);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除选中框
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);

        // Forwarding touches to mDetector is what lets a swipe across the grid reach onFling.
        gridView.setOnTouchListener((view, motionEvent) -> mDetector.onTouchEvent(motionEvent));
        gridView.setLayoutParams(layoutParams);
        getCalenderData();
    }

    private void getCalenderData() {
        // Loads the week given by the cursor fields into a new CalenderAdapter. _selectPostion is
        // passed in and then overwritten with the adapter's today position, so each new week opens
        // on that position rather than on the last tapped cell.
        gridView.setAdapter(dateAdapter = new CalenderAdapter(this));
        dateAdapter.setCalendarData(_currYear, _currMonth, _currDay, _currweek, _currtWeekNum, _selectPostion);
        // Seven day-of-month strings for this week, indexed like grid positions.
        dayNumbers = dateAdapter.getWeekDays();

        _selectPostion = dateAdapter.getTodayPosition();
        gridView.setSelection(_selectPostion);
        String currentDay = dayNumbers[_selectPostion];
        // Built from parts without padding, for example year Y, month M and day "14" give
        // "Y-M-14".
        firstDay = dateAdapter.getCurrentYear(_selectPostion) + "-" + dateAdapter.getCurrentMonth(_selectPostion) + "-" + currentDay;
        boolean sunday = CalenderHelper.isSunday(firstDay);//切换月份的时候，当天是否星期天
        weekFirst = CalenderHelper.getWeekFirst(firstDay);
        // When the selected day is a Sunday, the week start is taken from the date seven days
        // later, so day "14" becomes "Y-M-21". noScollpassDay receives the same flag.
        if (sunday) {
            int day = Integer.parseInt(currentDay) + 7;
            weekFirst = CalenderHelper.getWeekFirst(dateAdapter.getCurrentYear(_selectPostion) + "-" + dateAdapter.getCurrentMonth(_selectPostion) + "-" + day);
        }
            noScollpassDay(currentDay, sunday);


        // Tapping a day moves the highlight to it and loads that day's plans; the week cursor does
        // not change.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            _selectPostion = position;

            dateAdapter.setSeclection(position);
            dateAdapter.notifyDataSetChanged();


            getDayCourse();
        });

        Log.e("tagtag","getCalenderData");
    }

    /**
     * 点击日历查询当天课程
     */
    private void getDayCourse() {
        Log.e("tagtag","getDayCourse");
        selectdate=dateAdapter.getCurrentYear(_selectPostion) + "-" + dateAdapter.getCurrentMonth(_selectPostion) + "-" + dayNumbers[_selectPostion];
        Log.e("tagtagtagtdddddfirstDay", "getDayCourse" + selectdate);
        simulatePlan(selectdate);
    }

    /**
     * 获取本周周一与上一周周一，判断是否为过去日期
     */
    private void noScollpassDay(String currentDay, boolean bool) {
        // The current week start is appended first, then the start of the week before. min is
        // therefore always the first week start ever stored, and max is the previous-week start
        // just added.
        first.add(weekFirst);
        // Seven days back lands in the previous week, so "14" gives 7. On a Sunday the day itself
        // is used instead, matching the +7 shift in getCalenderData.
        int day = Integer.parseInt(currentDay) - 7;
        if (bool)
            day = Integer.parseInt(currentDay);
        String beforeWeekFirst2 = CalenderHelper.getWeekFirst(dateAdapter.getCurrentYear(_selectPostion) + "-" + dateAdapter.getCurrentMonth(_selectPostion) + "-" + day);
        first.add(beforeWeekFirst2);
        String min = first.get(0);
        String max = first.get(first.size() - 1);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long minLongDate = ADateUtil.string2Milliseconds(min, format);
        long maxLongDate = ADateUtil.string2Milliseconds(max, format);
        // True only while the previous week starts before the first recorded week, which stops
        // backward moves at the week first shown.
        isPassDay = minLongDate > maxLongDate;
    }
    /**
     * 初始化月日历
     */
    private void initCalendar() {
        // Fallback default taken from getSubjects(). initView sets a subject from getSubjectstwo()
        // before calling this, so on that path this branch is skipped.
        if (subjectInfo == null) {
            subjectInfo = SubjectInfo.getSubjects().get(0);
            isSimulate = subjectInfo.getIsSimulate();
            part = subjectInfo.getSubPart();

        }
        c = Calendar.getInstance();
        _currYear = _year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to keep months in the range 1 to 12.
        _currMonth = _month = c.get(Calendar.MONTH) + 1;// 获取当前月份
        _currDay = _day = c.get(Calendar.DAY_OF_MONTH);// 获取当前日
        //_isLeapyear,_daysOfMonth,_dayOfWeek,_weekNum,_week 仅作开始传值使用
        _isLeapyear = CalenderHelper.isLeapYear(_year);
        _daysOfMonth = CalenderHelper.getDaysByYearMonth(_isLeapyear, _month);
        _dayOfWeek = CalenderHelper.getWeekdayOfMonth(_year, _month);
        _currtWeekNum = _weekNum = CalenderHelper.getWeeksOfMonth(_dayOfWeek, _daysOfMonth);
        _currweek = _week = CalenderHelper.getCurrentWeek(_dayOfWeek, _day);
        // Normalises the starting week, which can move the current week into week 1 of the next
        // month when the month does not end on weekday 6.
        getCurrentDate();
    }

    /**
     * Advances one week: builds a new grid, increments the week, normalises the cursor, reloads
     * the adapter for the new week, animates to it and loads the selected day.
     */
    private boolean getLeftFlingCalendar(int idd, int lastWhichChild) {
        int currentWhichChild = idd;
        getCalenderView();
        //周 ++
        _currweek += 1;
        getCurrentDate();
        // Called a second time because getCalenderView filled the grid for the old week; this pass
        // gives it an adapter for the advanced cursor.
        getCalenderData();
        // With lastWhichChild 0 the new grid goes in at index 1, after the current one. showNext
        // animates to it, and removeViewAt(currentWhichChild) then drops the old grid, leaving a
        // single child.
        viewFlipper.addView(gridView, lastWhichChild + 1);
        dateAdapter.setSeclection(_selectPostion);

        Animation rInAnim = AnimationUtils.loadAnimation(CarCourseActivity.this, R.anim.push_left_in);
        Animation rOutAnim = AnimationUtils.loadAnimation(CarCourseActivity.this, R.anim.push_left_out);

        viewFlipper.setInAnimation(rInAnim);
        viewFlipper.setOutAnimation(rOutAnim);
        viewFlipper.showNext();
        viewFlipper.removeViewAt(currentWhichChild);
        selectdate=dateAdapter.getCurrentYear(_selectPostion) + "-" + dateAdapter.getCurrentMonth(_selectPostion) + "-" + dayNumbers[_selectPostion];
        Log.e("tagtagtagtdddddfirstDay", "getLeftFlingCalendar" + selectdate);
        simulatePlan(selectdate);
        return true;
    }

    /**
     * Mirror of getLeftFlingCalendar that steps back one week. The new grid also goes in at index
     * 1; showPrevious from index 0 wraps around to it, and the old grid at index 0 is then
     * removed.
     */
    private boolean getRightFlingCalendar(int idd, int lastWhichChild) {
        int currentWhichChild = idd;
        getCalenderView();
        //周 --

        _currweek -= 1;
        getCurrentDate();
        getCalenderData();
        viewFlipper.addView(gridView, lastWhichChild + 1);
        dateAdapter.setSeclection(_selectPostion);

        Animation rInAnim = AnimationUtils.loadAnimation(CarCourseActivity.this, R.anim.push_right_in);
        Animation rOutAnim = AnimationUtils.loadAnimation(CarCourseActivity.this, R.anim.push_right_out);

        viewFlipper.setInAnimation(rInAnim);
        viewFlipper.setOutAnimation(rOutAnim);
        viewFlipper.showPrevious();
        viewFlipper.removeViewAt(currentWhichChild);
        selectdate=dateAdapter.getCurrentYear(_selectPostion) + "-" + dateAdapter.getCurrentMonth(_selectPostion) + "-" + dayNumbers[_selectPostion];
        Log.e("tagtagtagtdddddfirstDay", "getRightFlingCalendar" + selectdate);
        simulatePlan(selectdate);
        return true;
    }

    /**
     * Keeps the week cursor in range after a one-week move and once at start-up. It handles three
     * cases: past the last week, on the last week, and before week 1. Months roll from 12 to 1
     * with the year incremented, and from 1 to 12 with the year decremented.
     */
    private void getCurrentDate() {
        // Going past the last week moves to week 1 of the next month, and its week count is
        // recomputed with getWeeksOfMonth2.
        if (_currweek > _currtWeekNum) { //next month
            if ((_currMonth + 1) <= 12) {
                _currMonth = _currMonth + 1;
            } else {
                _currMonth = 1;
                _currYear = _currYear + 1;
            }
            _currweek = 1;
            _currtWeekNum = CalenderHelper.getWeeksOfMonth2(_currYear, _currMonth);
        } else if (_currweek == _currtWeekNum) {
            // A month that does not end on weekday 6 (Saturday) shares its last week with the next
            // month, so that week is shown as week 1 of the next month. For example, moving
            // forward from week 4 of a five-week month that ends midweek lands on week 1 of the
            // next month.
            if (CalenderHelper.getLastDayOfWeek(_currYear, _currMonth, CalenderHelper.isLeapYear(_currYear)) != 6) {
                if ((_currMonth + 1) <= 12) {
                    _currMonth = _currMonth + 1;
                } else {
                    _currMonth = 1;
                    _currYear = _currYear + 1;
                }
                _currweek = 1;
                _currtWeekNum = CalenderHelper.getWeeksOfMonth2(_currYear, _currMonth);
            }
        } else if (_currweek < 1) {
            if ((_currMonth -1) >= 1) {
                _currMonth = _currMonth - 1;
            } else {
                _currMonth = 12;
                _currYear = _currYear - 1;
            }
            _currtWeekNum = CalenderHelper.getWeeksOfMonth2(_currYear, _currMonth); // get how many weeks of the month
            // Going back from week 1 lands on the last week of the previous month when that month
            // ends on Saturday, otherwise on its second-to-last week.
            _currweek = CalenderHelper.getLastDayOfWeek(_currYear, _currMonth,
                    CalenderHelper.isLeapYear(_currYear)) == 6 ? _currtWeekNum : _currtWeekNum - 1;
        }
    }
    private Dialog loginDialog=null;

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // selectSubject records every selected date, clicked or not. Plans load only for clicked
        // dates whose scheme text is the one getSchemeCalendar gives to dates from existDate; a
        // clicked date with no scheme does nothing more.
        selectSubject=calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay();
        if (isClick && null != calendar.getScheme()) {
            if (calendar.getScheme().equals("开课")) {

                Log.e("onDateSelected", "  -- " + calendar.getYear() +
                        "  --  " + calendar.getMonth() +
                        "  -- " + calendar.getDay()+
                        "  --  " + isClick + "  --   " + calendar.getScheme());
                selectSubject = calendar.getYear() + "-" +
                        calendar.getMonth() + "-" +
                        calendar.getDay();
                simulatePlan(selectSubject);

            }else{
                ToastUtils.showToast(calendar.getMonth() + "-" +
                        calendar.getDay() + "暂无课程" );
            }
        }

    }


    @Override
    public void onYearChange(int year) {
    }

    private String timeSelect;
    /**
     * Fetches the plan for one date and the current part, then refreshes the calendar marks, the
     * minutes label, both slot lists, their heights and the empty-state views. The parameter
     * shadows the timeSelect field, which the success handler overwrites for use after a booking.
     */
    private void simulatePlan(String timeSelect) {
        Api.getInstance().moviedianjinService.PostTable(timeSelect,part+"").compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer()).subscribe(pagination -> {
            Gson gson=new Gson();
            Log.e("tagPostTable",gson.toJson(pagination).toString());
            // The year comes from the date that was requested.
            this.timeSelect=timeSelect.split("-")[0]+"-"+pagination.getCurrentDate();
            // getTheDay is shown with a minutes suffix.
            tvTime.setText(String.valueOf(pagination.getTheDay()+ "分钟" ));
            // Each returned date is split on "-" into year, month and day, and is handed to the
            // week adapter as a WeekInfo with isExist set to 1.
            if(pagination.getExistDate().size()>0){
                existDate=pagination.getExistDate();
                Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
                List<WeekInfo> weekinfoList = new ArrayList<>();
                if (existDate.size() > 0) {
                    for (int i = 0; i < existDate.size(); i++) {
                        String str =existDate.get(i);
                        String[] strs = str.split("-");
                        int year = Integer.parseInt(strs[0]);
                        int month = Integer.parseInt(strs[1]);
                        int day = Integer.parseInt(strs[2]);
                        map.put(getSchemeCalendar(year, month, day, 0xFF40DB25, "开课").toString(), getSchemeCalendar(year, month, day, 0xFF40DB25, "开课"));
                        WeekInfo weekinfo=new WeekInfo();
                        weekinfo.setStartdDate(existDate.get(i));
                        weekinfo.setIsExist(1);
                        weekinfoList.add(weekinfo);
                    }
                    dateAdapter.addData(weekinfoList);
                }
            }
            else {
                ToastUtils.showToast("暂无课程");

                haveView(false);
            }
            // An empty list also replaces the adapter's earlier items. The container is hidden
            // further down.
            courseAdapteram.setNewData(pagination.getAmPlanList());
            if(pagination.getAmPlanList().size()>0){
               // Height grows with the item count. Above four items, number = (size - 1) / 2 and
               // height = (number - 1) * 60 + 160 pixels: 7 items give 3 and 280, while 5 or 6
               // give 2 and 220. Four or fewer items keep 160.
               if( pagination.getAmPlanList().size()>4){
                   int number=(pagination.getAmPlanList().size()-1)/2;
                   LinearLayout.LayoutParams amleftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                   amleftParams.height=((number-1)*60+160);
                   recyclerView_am.setLayoutParams(amleftParams);
               }else {
                   LinearLayout.LayoutParams amleftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                   amleftParams.height=(160);
                   recyclerView_am.setLayoutParams(amleftParams);
               }

            }
            courseAdapterpm.setNewData(pagination.getPmPlanList());
            if(pagination.getPmPlanList().size()>0) {
                // Same height rule as the morning list, applied to the afternoon slots.
                if( pagination.getPmPlanList().size()>4){
                   int number=(pagination.getPmPlanList().size()-1)/2;
                    LinearLayout.LayoutParams amleftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    amleftParams.height=((number-1)*60+160);
                    recyclerView_pm.setLayoutParams(amleftParams);
                }else {
                    LinearLayout.LayoutParams amleftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    amleftParams.height=(160);
                    recyclerView_pm.setLayoutParams(amleftParams);
                }
            }
            // The three checks after this one settle visibility whatever haveView set earlier.
            // Each container shows only when its own list is non-empty, and tvNoData shows only
            // when both lists are empty.
            if(pagination.getPmPlanList().size()>0&&pagination.getAmPlanList().size()>0){
                haveView(true);
            }
            if(pagination.getPmPlanList().size()>0){
                lvNoLinearpm.setVisibility(View.VISIBLE);
            }else {
                 lvNoLinearpm.setVisibility(View.GONE);
            }
            if(pagination.getAmPlanList().size()>0){
                lvNoLinear.setVisibility(View.VISIBLE);
            }else {
                lvNoLinear.setVisibility(View.GONE);
            }
            if(pagination.getPmPlanList().size()<1&&pagination.getAmPlanList().size()<1){
                tvNoData.setVisibility(View.VISIBLE);
            }else {
                tvNoData.setVisibility(View.GONE);
            }
        }, e -> showToast(MessageFactory.getMessage(e)));
    }

    /**
     * For true, shows both slot containers and hides the empty label; for false, does the reverse.
     */
    private void haveView(boolean value) {
        if(value){
            tvNoData.setVisibility(View.GONE);
            lvNoLinear.setVisibility(View.VISIBLE);
            lvNoLinearpm.setVisibility(View.VISIBLE);
        }else {
            tvNoData.setVisibility(View.VISIBLE);
            lvNoLinear.setVisibility(View.GONE);
            lvNoLinearpm.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a calendar-library entry for one date with the given colour and scheme text, plus one
     * empty Scheme and two fixed text schemes in the same green.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
      return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Returning true reports scroll events as consumed by the detector.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 is where the gesture started. A finger moving left by more than 80 pixels goes to the
        // next week; moving right by more than 80 goes to the previous week unless isPassDay is
        // set.
        if (e1.getX() - e2.getX() > 80) {//左滑
            getLeftFlingCalendar(0, 0);
        } else if (e1.getX() - e2.getX() < -80) {//右滑
            if (!isPassDay)
                getRightFlingCalendar(0, 0);
        }
        // The fling counts as handled whenever the horizontal distance exceeds 80, even when the
        // backward move was skipped.
        return Math.abs(e1.getX() - e2.getX()) > 80;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the week grid from the flipper as the screen is destroyed.
        if (gridView != null && viewFlipper != null)
            viewFlipper.removeAllViews();
    }

    private String selectSubject;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_coursecar;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        tvLeft.setVisibility(View.GONE);
        // The default subject is the first entry of getSubjectstwo(), the same list the popup
        // offers.
        if (subjectInfo == null) {
            subjectInfo = SubjectInfo.getSubjectstwo().get(0);
            isSimulate = subjectInfo.getIsSimulate();
            part = subjectInfo.getSubPart();
            subName = subjectInfo.getSubName();
            tvSubject.setText(subName);
        }
        // Builds the week for today, which also sets firstDay and _selectPostion used below.
        resetCalendarView();
        //手势
        mDetector = new GestureDetectorCompat(this, this);
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date today = new Date(System.currentTimeMillis());
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // selectSubject starts as tomorrow's date in yyyy-MM-dd form.
        selectSubject=date.format(calendar.getTime());

        // Both slot adapters must exist before simulatePlan, whose reply handler fills them, and
        // before the booking button reads their data.
        recyclerView_am.setLayoutManager(new GridLayoutManager(this, 2));
        courseAdapteram = new DrivingTimeAmAdapter(this);
        recyclerView_am.setAdapter(courseAdapteram);

        recyclerView_pm.setLayoutManager(new GridLayoutManager(this, 2));
        courseAdapterpm = new DrivingTimePmAdapter(this);
        recyclerView_pm.setAdapter(courseAdapterpm);
        selectdate=firstDay;
        Log.e("tagtagtagtdddddfirstDay", "firstDay" + selectdate);
        // The first load uses the selected day of the opening week.
        simulatePlan(firstDay);
    }



    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }


}
