/*
 * Runs a booking screen for lesson slots. A one-week calendar grid sits in a ViewFlipper and shows
 * the chosen day's lessons, split into morning, afternoon and evening grids; the user ticks slots
 * and submits their plan numbers together with a coach number. Loading is chained: showCoachesShow
 * or a week change calls presenter.getWeekCourse, showWeekCourse then calls presenter.getSchedule,
 * and showSchedule fills the three grids through showData. Swipes and the arrow buttons move
 * _currweek, getCurrentDate rolls the month and year over, and a new grid replaces the old one in
 * the flipper. planSum, recordInfo, reservedTime, chooseTime and firstTime hold the current ticks
 * and are cleared whenever a new day, subject or coach is loaded.
 */
package com.jq.edu.ui.appoint;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.CoachInfo;
import com.jq.edu.data.entity.CoachListInfo;
import com.jq.edu.data.entity.SubjectInfo;
import com.jq.edu.data.entity.WeekInfo;
import com.jq.edu.data.event.MessageEvent;
import com.jq.edu.data.model.DayCourse;
import com.jq.edu.utils.ADateUtil;
import com.jq.edu.utils.AStringUtil;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.utils.WindowUtil;
import com.jq.edu.view.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentActivity extends BaseActivity<AppointmentPresenter, AppointmentModel>
        implements AppointmentContract.View, GestureDetector.OnGestureListener {

    @BindView(R.id.gvMorning)
    NoScrollGridView gvMorning;
    @BindView(R.id.gvAfternoon)
    NoScrollGridView gvAfternoon;
    @BindView(R.id.gvEvening)
    NoScrollGridView gvEvening;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.tvAppoint)
    TextView tvAppoint;
    @BindView(R.id.tvSmellLeft)
    TextView tvSmellLeft;
    @BindView(R.id.tvSmellRight)
    TextView tvSmellRight;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvCoach)
    TextView tvCoach;
    @BindView(R.id.llMorning)
    LinearLayout llMorning;
    @BindView(R.id.llAfternoon)
    LinearLayout llAfternoon;
    @BindView(R.id.llEvening)
    LinearLayout llEvening;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.llContent)
    LinearLayout llContent;


    private List<CoachInfo.Pat1CoachBean> pat1Coach;

    // 选中计划
    private String planNum = null;
    // 选中科目状态
    private SubjectInfo subjectInfo = null;
    // 是否支付
    private int isPay = -1;
    // 是否点评
    private int isComment = -1;
    // 选中科目：一级、二级
    private int part = -1;
    // 1=模拟预约
    private int isSimulate = -1;

    //手势
    private GestureDetectorCompat mDetector;  //用于检测手势

    private int _dayOfWeek = 0;               // 当月第一天是周几

    private int _daysOfMonth = 0;             // 当月总天数
    private int _selectPostion = 0;           // 当前选中的日期位置
    private boolean _isLeapyear = false;      // 是否为闰年
    private CalenderAdapter dateAdapter = null;
    private CourseAdapter courseAdapter = null;
    /**
     * Day-of-month strings of the displayed week, indexed by grid position; replaced from
     * dateAdapter.getWeekDays() each time getCalenderData runs.
     */
    private String dayNumbers[] = new String[7];
    private GridView gridView;

    //当前日期
    private int _year = 0;
    private int _month = 0;
    private int _day = 0;
    private int _weekNum = 0;                 // 当前月份有几周
    private int _week = 0;                    // 当前日期周数
    private Calendar calendar;

    //当前日期
    private int _currYear = 0;
    private int _currMonth = 0;
    private int _currDay = 0;

    private int _currtWeekNum = 0;       // 当月所有有日期的周数
    private int _currweek = 0;           // 当天在该月第几周
    private String weekFirst;
    /**
     * When true, going back a week is blocked for both the right swipe and the left arrow;
     * noScollpassDay sets it.
     */
    private boolean isPassDay;
    private PopupWindow mPopupWindow = null;
    private AppointSubjectAdapter subjectAdapter = null;
    private String firstDay = null;  //本周第一天
    /**
     * Week-start dates that noScollpassDay appends two at a time; it is never cleared, so entry 0
     * stays the one from the first grid built on this screen.
     */
    private List<String> first = new ArrayList<>();
    private String subName; // 选中科目
    private float chooseTime; // 选中课时
    private float firstTime; // 从网络服务器返回的总课时
    private Dialog loginDialog = null;
    private List<DayCourse> morningList = new ArrayList<>();
    private List<DayCourse> afternoonList = new ArrayList<>();
    private List<DayCourse> eveningList = new ArrayList<>();
    /**
     * Grid positions ticked in the morning grid; aftlist and evelist do the same for the afternoon
     * and evening grids, and each list is handed to its grid's adapter.
     */
    private ArrayList<Integer> morlist = new ArrayList<>();
    private ArrayList<Integer> aftlist = new ArrayList<>();
    private ArrayList<Integer> evelist = new ArrayList<>();
    /**
     * Plan numbers of the ticked slots, added and removed in step with the ticks and joined by
     * AStringUtil.listToString on submit.
     */
    private ArrayList<String> planSum = new ArrayList<>();
    // 选中教练编号
    private String coachNum = "";

    // 记录模拟情况跳选，相邻课程
    private List<DayCourse> recordInfo = new ArrayList<>();

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_appointment;
    }

    @Override
    protected void initView() {
        // 隐藏左侧按钮
        tvLeft.setVisibility(View.GONE);
        // Builds the first grid before mDetector exists; this works because the grid's touch
        // lambda reads mDetector only when a touch arrives.
        resetCalendarView();

        //注册订阅者
        EventBus.getDefault().register(this);

        // 获取GestureDetector对象
        mDetector = new GestureDetectorCompat(this, this);
    }

    @Override
    protected void initPresenter() {
        // The presenter must have its view and model before showCoachesShow issues the first week
        // request.
        presenter.setVM(this, mModel);

        showCoachesShow();
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    public void showMessage(String msg) {
        // Closes the loading dialog before toasting, so presenter errors and the local validation
        // messages both end any pending wait.
        cannelDialog();
        showToast(msg);
    }

    @Override
    public void showCoaches(CoachInfo data) {

    }

    // 显示当前预约课程
    public void showCoachesShow() {
        // Reads subjectInfo, which initCalendar replaces with the first default subject when it is
        // null; without that the call would fail here.
        subName = subjectInfo.getSubName();
        tvSubject.setText(subName);

        // Always starts from CalenderHelper.getNowWeekBegin() with the current part and
        // isSimulate; the reply arrives in showWeekCourse.
        presenter.getWeekCourse(CalenderHelper.getNowWeekBegin(), "", part, isSimulate);
    }

    // 显示教练当前从参训时间开始多天的日期和具体时间
    @Override
    public void showWeekCourse(List<WeekInfo> weekInfo) {
        // Second step of the load: once the week's dates are in the adapter, the schedule is
        // requested for firstDay, the today-position date that getCalenderData computed.
        cannelDialog();
        // 显示一周的日期，默认返回当前日期具体时间
        dateAdapter.addData(weekInfo);
        // 根据选中日期获取某天的课程
        presenter.getSchedule(firstDay, "", part, isSimulate);
    }

    @Override
    public void getAppoints() {
        // 根据选中日期获取某天的课程
        cannelDialog();
        showToast(R.string.appoint_succeed);
        // Reloads the selected day after a successful booking so the newly booked slots come back
        // from the server.
        getDayCourse();
    }

    //! 初始化日历
    private void initCalendar() {
        // 未选科目时使用默认科目
        if (subjectInfo == null) {
            // Part and isSimulate are set only when no subject has been chosen, so a subject
            // picked later keeps its values across resetCalendarView.
            subjectInfo = SubjectInfo.getSubjects().get(0);
            isSimulate = subjectInfo.getIsSimulate();
            part = subjectInfo.getSubPart();
        }

        // 构造当年月
        calendar = Calendar.getInstance();
        // Both sets of fields start at today's date; the _curr fields then move with week
        // navigation, while _year, _month and _day are only written here.
        _currYear = _year = calendar.get(Calendar.YEAR);         //! 当前年份
        _currMonth = _month = calendar.get(Calendar.MONTH) + 1;  //! 当前月份
        _currDay = _day = calendar.get(Calendar.DATE);           //! 当前日期
        _isLeapyear = CalenderHelper.isLeapYear(_year);          //! 是否为闰年
        _daysOfMonth = CalenderHelper.getDaysByYearMonth(_isLeapyear, _month);//! 当月天数
        _dayOfWeek = CalenderHelper.getWeekdayOfMonth(_year, _month);  //! 第一周是周几
        _currtWeekNum = _weekNum = CalenderHelper.getWeeksOfMonth(_dayOfWeek, _daysOfMonth);       //! 总共几周
        _currweek = _week = CalenderHelper.getCurrentWeek(_dayOfWeek, _day);

        // Normalizes a current week that falls on a month's shared last week, so today's week can
        // start out as week 1 of the next month.
        getCurrentDate();
    }

    //! 对gridview进行设置
    private void getCalenderView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A new GridView is built on every call; the caller must add it to viewFlipper, and the
        // grid is already filled for the current _curr fields by the getCalenderData call at the
        // end.
        gridView = new GridView(this);//gridView实例化
        gridView.setNumColumns(7);//一行7列
        gridView.setGravity(Gravity.CENTER_VERTICAL);//设置网格的摆放
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//点击时背景色为透明色
        gridView.setVerticalSpacing(1);// 纵轴间距
        gridView.setHorizontalSpacing(1);// 横轴间距

        //当手指按下的时候
        gridView.setOnTouchListener((v, event) -> {
            // Forwards grid touches to the shared detector so that swipes over the dates reach
            // onFling.
            return mDetector.onTouchEvent(event);
        });
        gridView.setLayoutParams(params);

        // 获取日历数据
        getCalenderData();
    }

    //! 得到日历数据
    private void getCalenderData() {
        //! 初始化当月日历,设置当天日期
        gridView.setAdapter(dateAdapter = new CalenderAdapter(AppointmentActivity.this));
        // Each call sets a new adapter, so any earlier selection survives only through the
        // _selectPostion passed in here.
        dateAdapter.setCalendarData(_currYear, _currMonth, _currDay, _currweek, _currtWeekNum, _selectPostion);

        // 选中当天日期
        dayNumbers = dateAdapter.getWeekDays();
        // Selection is reset to the adapter's today position, which both firstDay and the later
        // dateAdapter.setSeclection calls use.
        gridView.setSelection(_selectPostion = dateAdapter.getTodayPosition());

        // 今天
        String day = dayNumbers[_selectPostion];
        // 获取该日期的年月日
        firstDay = dateAdapter.getCurrentYear(_selectPostion) + "-" +
                dateAdapter.getCurrentMonth(_selectPostion) + "-" + day;

        // 判断当天是否是周日
        boolean sunday = CalenderHelper.isSunday(firstDay);
        weekFirst = CalenderHelper.getWeekFirst(firstDay);

        // On a Sunday, weekFirst is taken from the date seven days later: day "14" gives d = 21,
        // and weekFirst becomes the week start of that month's day 21. This value is also the one
        // the week-change methods send to getWeekCourse.
        if (sunday) {
            int d = Integer.parseInt(day) + 7;
            //用于左滑判断能否滑动
            weekFirst = CalenderHelper.getWeekFirst(
                    dateAdapter.getCurrentYear(_selectPostion) + "-" +
                            dateAdapter.getCurrentMonth(_selectPostion) +
                            "-" + d);
        }

        // 判断是否还能切换到上一周
        noScollpassDay(day, sunday);

        // 条目点击监听
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Stores the tapped position, redraws the highlight and then loads that day.
            // showSchedule clears the ticks again when the result arrives.
            dateAdapter.setSeclection(_selectPostion = position);
            dateAdapter.notifyDataSetChanged();

            showloginDialog("");

            // 获当前日期的课程
            getDayCourse();
            // 模拟预约时清空已选课时
            if (isSimulate == 1) {
                planSum.clear();
                reservedTime = 0;
                recordInfo.clear();
            }
        });
    }

    // 计算课时总和
    private float reservedTime;

    //! 根据日期获取课程
    private void getDayCourse() {
        // Builds a year-month-day string from the selected position using the same concatenation
        // as firstDay.
        String yearMonthDay = dateAdapter.getCurrentYear(_selectPostion) + "-" +
                dateAdapter.getCurrentMonth(_selectPostion) + "-" + dayNumbers[_selectPostion];

        // 根据选中日期获取某天的课程
        presenter.getSchedule(yearMonthDay, "", part, isSimulate);
    }

    //! 判断当前日期是否可以显示之前日期
    private void noScollpassDay(String day, boolean sunday) {
        // Appends the current weekFirst, then the week start of the date seven days earlier (or of
        // the day itself on a Sunday). Example: day "20" on a weekday gives d = 13.
        first.add(weekFirst);
        int d = Integer.parseInt(day);
        d = d - 7;
        if (sunday) {
            d = Integer.parseInt(day);
        }
        String second = CalenderHelper.getWeekFirst(
                dateAdapter.getCurrentYear(_selectPostion) + "-" +
                        dateAdapter.getCurrentMonth(_selectPostion) +
                        "-" + d);
        first.add(second);

        // Compares the first entry ever stored with the newest one, parsing both as yyyy-MM-dd;
        // isPassDay is true only when the stored start is later.
        String start = first.get(0);
        String end = first.get(first.size() - 1);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        isPassDay = ADateUtil.string2Milliseconds(start, sdf) > ADateUtil.string2Milliseconds(end, sdf);
    }

    // 根据周数调整当前年月
    private void getCurrentDate() {
        // Week overflow: with _currweek = 6 and _currtWeekNum = 5, the month advances and the week
        // becomes 1. Month 12 wraps to 1 of the next year, since _currMonth is 1-based here.
        if (_currweek > _currtWeekNum) {
            if ((_currMonth + 1) <= 12) {
                _currMonth = _currMonth + 1;
            } else {
                _currMonth = 1;
                _currYear = _currYear + 1;
            }
            _currweek = 1;
            _currtWeekNum = CalenderHelper.getWeeksOfMonth2(_currYear, _currMonth);

            // 最后一周不以周六结束时跳到下个月
        } else if (_currweek == _currtWeekNum) {
            // A last week that does not end on Saturday (6) is shared with the next month and is
            // counted as that month's week 1.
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
            //判断当前是否是当前月份第一周
        } else {
            // Only a week below 1 moves back a month; weeks from 1 up to the last are left as they
            // are.
            if (_currweek < 1) {
                if ((_currMonth - 1) >= 1) {
                    _currMonth = _currMonth - 1;
                } else {
                    _currMonth = 12;
                    _currYear = _currYear - 1;
                }

                _currtWeekNum = CalenderHelper.getWeeksOfMonth2(_currYear, _currMonth);
                // Going back from week 1 lands on the last week of the previous month when that
                // month ends on Saturday, otherwise on its second-to-last week.
                _currweek = CalenderHelper.getLastDayOfWeek(_currYear, _currMonth,
                        CalenderHelper.isLeapYear(_currYear)) == 6 ? _currtWeekNum : _currtWeekNum - 1;
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The horizontal distance decides the direction, with an 80-pixel threshold. A left swipe
        // goes to the next week; a right swipe goes to the previous week unless isPassDay blocks
        // it.
        if (e1.getX() - e2.getX() > 80) {//向左滑
            // 切换到下一周
            getLeftFlingCalendar(0, 0);
        } else if (e1.getX() - e2.getX() < -80) {//向右滑
            // 日期之前是不允许向右滑动的
            if (!isPassDay) {
                getRightFlingCalendar(0, 0);
            }
        }
        // The fling is reported as handled only when it passed the threshold, even if isPassDay
        // suppressed the move.
        return Math.abs(e1.getX() - e2.getX()) > 80;
    }

    // 切换到下一周
    private boolean getLeftFlingCalendar(int flipperIndex, int layoutId) {
        // getCalenderView fills the new grid for the old week; after _currweek moves and
        // getCurrentDate normalizes it, getCalenderData sets a fresh adapter for the new week.
        // flipperIndex is not read.
        getCalenderView();
        // 周数加一
        _currweek++;

        getCurrentDate();
        // 当前日期
        getCalenderData();
        // With layoutId 0 the new grid goes to index 1. showNext animates to it, and
        // removeViewAt(0) then drops the old grid so the new one sits at index 0.
        viewFlipper.addView(gridView, layoutId + 1);
        // 恢复选中位置
        dateAdapter.setSeclection(_selectPostion);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));

        viewFlipper.showNext();
        viewFlipper.removeViewAt(0);

        //再次请求数据，加载该周的日期
        presenter.getWeekCourse(weekFirst, "", part, isSimulate);
        return true;
    }

    // 切换到上一周
    private boolean getRightFlingCalendar(int flipperIndex, int layoutId) {
        // Mirror of getLeftFlingCalendar: the week counter goes down, and getCurrentDate moves to
        // the previous month when it drops below 1.
        getCalenderView();
        // 周数减一
        _currweek--;

        //判断选择左滑的周数
        getCurrentDate();

        //重新添加当前日期的值
        getCalenderData();
        viewFlipper.addView(gridView, layoutId + 1);
        // 恢复选中位置
        dateAdapter.setSeclection(_selectPostion);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));

        // showPrevious with the right-push animations, followed by the same removal of the old
        // grid at index 0.
        viewFlipper.showPrevious();
        viewFlipper.removeViewAt(0);

        //再次请求数据，加载该周的日期
        presenter.getWeekCourse(weekFirst, "", part, isSimulate);
        return true;
    }

    @Override
    public void showSchedule(List<DayCourse> schedule) {
        // 每当选中某天，总课时tvTime显示清零
        planSum.clear();
        recordInfo.clear();
        reservedTime = 0;
        chooseTime = 0;
        firstTime = 0;
        morningList.clear();
        afternoonList.clear();
        eveningList.clear();
        cannelDialog();
        if (schedule == null || schedule.isEmpty()) {
            cannelDialog();
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
            for (DayCourse d : schedule) {
                String day = d.getStartTime();

                // 服务器返回的数据中已选中的课时加起来
                if (d.getIsReserved() == 1) {
                    String courseTime = d.getStartTime();
                    String courseTime1 = d.getEndTime();
                    // The difference of the two ADateUtil.transform values divided by 3600 gives
                    // hours; a difference of 7200 gives 2.0.
                    float time = (float) (ADateUtil.transform(courseTime1) - ADateUtil.transform(courseTime)) / 3600;
                    reservedTime = reservedTime + time;
                }
                // Copied on every item, so after the loop firstTime equals the server-reserved
                // total that showTick falls back to.
                firstTime = reservedTime;
                Integer timeInt = ADateUtil.getIntegerData(day);
                // Buckets by the integer from getIntegerData on the start time: 0–11 is morning,
                // 12–17 afternoon, 18 and above evening; a negative value lands in no grid.
                if (timeInt >= 0 && timeInt < 12) {
                    morningList.add(d);
                } else if (12 <= timeInt && timeInt < 18) {
                    afternoonList.add(d);
                } else if (timeInt >= 18) {
                    eveningList.add(d);
                }
            }
        }

        // Rounded to whole hours for display: 2.5 shows as 3, 1.4 as 1.
        tvTime.setText(Math.round(reservedTime) + "小时");
        showDaySchedule();

        if (schedule != null) {
            // Empties the list the presenter passed in; the three bucket lists keep their own
            // references to the DayCourse items.
            schedule.clear();
        }
    }

    private void showDaySchedule() {
        showData(gvMorning, morningList, morlist, llMorning);
        showData(gvAfternoon, afternoonList, aftlist, llAfternoon);
        showData(gvEvening, eveningList, evelist, llEvening);
    }

    // 显示每天的上、下午、晚上的数据
    private void showData(NoScrollGridView gv, List<DayCourse> list, ArrayList<Integer> sip, LinearLayout linearLayout) {
        // Clears all three tick lists on every call, so after the three calls from showDaySchedule
        // no slot is ticked.
        morlist.clear();
        aftlist.clear();
        evelist.clear();
        if (!list.isEmpty()) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        CourseAdapter adapter = new CourseAdapter(this);
        // The adapter gets this tick list; chooseTick later changes the same list object and calls
        // notifyDataSetChanged.
        adapter.addData(list, sip, isSimulate);
        gv.setAdapter(adapter);
        // Picks the grid's tick list by view id; each listener captures this call's course list
        // and adapter, which are replaced on the next load.
        switch (gv.getId()) {
            case R.id.gvMorning:
                gvMorning.setOnItemClickListener((parent, view, position, id) -> {
                    chooseTick(list, adapter, position, morlist);
                });
                break;
            case R.id.gvAfternoon:
                gvAfternoon.setOnItemClickListener((parent, view, position, id) -> {
                    chooseTick(list, adapter, position, aftlist);
                });
                break;
            case R.id.gvEvening:
                gvEvening.setOnItemClickListener((parent, view, position, id) -> {
                    chooseTick(list, adapter, position, evelist);
                });
                break;
        }
    }

    // 选中课时圈
    private void chooseTick(List<DayCourse> list, CourseAdapter adapter, int position, ArrayList<Integer> arrayList) {
        DayCourse info = list.get(position);
        // planNum and chooseTime must be set before showTick, which adds or removes them along
        // with the position.
        planNum = info.getPlanNum();

        // 选中课时
        chooseTime = timeDifference(info.getStartTime(), info.getEndTime());
        showTick(position, arrayList, info);
        // 判断如果是模拟预约在这里进行相邻的情况时间的循环比较
        if (isSimulate == 1) {
            // Checks adjacency after each tick only to show a message; nothing is undone here, and
            // getApponit repeats the check before submitting.
            simulateNoJump();
        }

        adapter.notifyDataSetChanged();
    }

    // 显示所选课时圈
    private void showTick(int position, ArrayList<Integer> sip, DayCourse info) {
        // Toggles the tick. Positions in a list are unique, so the loop removes at most one entry
        // along with its DayCourse, hours and plan number.
        if (sip.contains(position)) {
            for (int i = 0; i < sip.size(); i++) {
                if (position == sip.get(i)) {
                    sip.remove(i);
                    recordInfo.remove(info);
                    reservedTime -= chooseTime;
                    // 总课时不为正时恢复为服务器返回的课时
                    if (reservedTime <= 0) {
                        // Example: with 0 h from the server, ticking a 2 h slot gives 2; unticking
                        // brings it to 0, which falls back to firstTime, here 0.
                        reservedTime = firstTime;
                    }
                    if (planSum != null) {
                        planSum.remove(planNum);
                    }
                }
            }
        } else {
            // The 4-hour cap counts server-reserved time too: 3 h reserved plus a 1.5 h slot makes
            // 4.5, so the tick is refused with a toast.
            if (reservedTime + chooseTime <= 4) {
                sip.add(position);
                recordInfo.add(info);
                planSum.add(planNum);
                reservedTime += chooseTime;
            } else {
                showToast("每天最多预约4个小时");
            }
        }
    }

    // 计算两个时间点相差的小时数
    private float timeDifference(String realStart, String realEnd) {
        // Same hour calculation as the reserved-slot sum in showSchedule.
        return (float) (ADateUtil.transform(realEnd) - ADateUtil.transform(realStart)) / 3600;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gridView is non-null after the first resetCalendarView; the flipper's grids are removed
        // before EventBus unregisters.
        if (gridView != null && viewFlipper != null) {
            viewFlipper.removeAllViews();
        }
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tvSubject, R.id.tvCoach, R.id.tvAppoint, R.id.tvSmellLeft, R.id.tvSmellRight})
    public void selectEventClick(View v) {
        switch (v.getId()) {
            // 选中更换科目
            case R.id.tvSubject:
                showBottomWindow();
                break;
            // 选中更换教练
            case R.id.tvCoach:
                Bundle b = new Bundle();
                // Passes the current isSimulate under "simunum" to the coach list screen.
                b.putInt("simunum", isSimulate);
                readyGo(CoachListActivity.class, b);
                break;
            // 选中预约
            case R.id.tvAppoint:
                getApponit();
                break;
            // 日历切换到上一周
            case R.id.tvSmellLeft:
                // 当前日期之前不允许滚动
                if (!isPassDay) {
                    // The left arrow shares the previous-week path and isPassDay guard with a
                    // right swipe; the right arrow maps to a left swipe.
                    getRightFlingCalendar(0, 0);
                }
                break;
            // 日历切换到下一周
            case R.id.tvSmellRight:
                getLeftFlingCalendar(0, 0);
                break;
        }
    }

    // 点击预约
    private void getApponit() {
        // 请先选择预约时间
        if (!planSum.isEmpty()) {
            // 选中的计划集合拼接
            String plans = AStringUtil.listToString(planSum);
            // 判断如果是模拟预约在这里进行相邻的情况时间的循环比较
            if (isSimulate == 1) {
                // In simulated mode a booking is sent only when the ticked slots are contiguous.
                boolean no = simulateNoJump();
                if (!no) {
                    return;
                }
            }

            showloginDialog("");
            // coachNum stays "" until onMessageEvent sets it; the loading dialog is closed again
            // in getAppoints or showMessage.
            presenter.getAppointState(plans, coachNum);
        } else {
            showMessage("请先选择预约时间");
        }
    }

    // 判断模拟是否相邻选择
    private boolean simulateNoJump() {
        // Checks consecutive ticks in the order they were made: a later slot must start at the
        // previous slot's end, and an earlier slot must end at its start. Example: 08:00–09:00
        // then 09:00–10:00 passes; 08:00–09:00 then 10:00–11:00 fails. Times are compared as exact
        // strings.
        for (int i = 1; i < recordInfo.size(); i++) {
            // 跳缺情况出现
            float first = ADateUtil.transform(recordInfo.get(i).getStartTime());
            if (first > ADateUtil.transform(recordInfo.get(i - 1).getStartTime())) {
                if (!recordInfo.get(i).getStartTime().equals(recordInfo.get(i - 1).getEndTime())) {
                    showMessage("模拟情况下，时间不能跳跃选择");
                    return false;
                }
            } else {
                if (!recordInfo.get(i).getEndTime().equals(recordInfo.get(i - 1).getStartTime())) {
                    showMessage("模拟情况下，时间不能跳跃选择");
                    return false;
                }
            }
        }

        return true;
    }

    //订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Runs on the main thread, so it can touch views. It rebuilds the calendar at today's week
        // and then reloads the week for the chosen coach.
        resetCalendarView();
        CoachListInfo coach = messageEvent.getCoachInfo();
        coachNum = coach.getCoachnum();
        // The label combines the coach name with the stuname of the user read from SpUtil.
        tvCoach.setText(coach.getName() + "(" + SpUtil.getUser().getStuname() + ")");
        presenter.getWeekCourse(CalenderHelper.getNowWeekBegin(), "", part, isSimulate);

        dateAdapter.notifyDataSetChanged();
    }

    private void resetCalendarView() {
        // The removal runs only once a grid exists, so on the first call from initView the flipper
        // is just filled.
        if (gridView != null && viewFlipper != null) {
            viewFlipper.removeAllViews();
        }
        // initCalendar resets every _curr field to today; the new grid is then the flipper's only
        // child.
        initCalendar();
        getCalenderView();
        viewFlipper.addView(gridView);
    }

    // 选中科目显示Window
    private void showBottomWindow() {
        // Closes any open popup first; because dismissWindow also clears the ticks and reloads,
        // reopening the picker over an open popup triggers a reload.
        dismissWindow();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_transparent_view_in);
        View view = getLayoutInflater().inflate(R.layout.view_subject_pop, null);
        RelativeLayout rlContent = view.findViewById(R.id.rlContent);
        ListView lvContent = view.findViewById(R.id.lvContent);
        View vTranslucent = view.findViewById(R.id.vTranslucent);
        vTranslucent.setVisibility(View.INVISIBLE);
        lvContent.setOnItemClickListener((parent, view1, position, id) -> {
            // The calendar resets before the new subject values are stored; that is fine here
            // because initCalendar reads them only when subjectInfo is null.
            resetCalendarView();
            subjectInfo = subjectAdapter.getItem(position);
            part = subjectInfo.getSubPart();
            isSimulate = subjectInfo.getIsSimulate();
            subName = subjectInfo.getSubName();
            tvSubject.setText(subName);

            // Closing the popup through dismissWindow runs changSubAndCoach, which reloads the
            // week with the new part and isSimulate.
            dismissWindow();
        });
        mPopupWindow = WindowUtil.getBootomWindow(view, rlContent);
        // Posts the fade-in of the translucent backdrop, which was hidden while the popup was
        // being built.
        AppointmentActivity.this.runOnUiThread(() -> {
            vTranslucent.setVisibility(View.VISIBLE);
            vTranslucent.startAnimation(anim);
        });

        lvContent.setAdapter(subjectAdapter = new AppointSubjectAdapter(this));
        // The picker lists SubjectInfo.getSubjectstwo(), while the default subject comes from
        // SubjectInfo.getSubjects().
        subjectAdapter.addData(SubjectInfo.getSubjectstwo());
    }

    private void dismissWindow() {
        // Clearing and reloading happen only when a popup was actually showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            changSubAndCoach();
        }
    }

    private void changSubAndCoach() {
        // 清空已选课时并重新加载本周课程
        planSum.clear();
        recordInfo.clear();
        reservedTime = 0;
        chooseTime = 0;
        firstTime = 0;

        showloginDialog("");
        presenter.getWeekCourse(CalenderHelper.getNowWeekBegin(), "", part, isSimulate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the grid reach the same detector; grid touches are forwarded by the
        // grid's own listener.
        return this.mDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
