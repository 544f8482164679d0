/*
 * Shows a calendar of lesson days and the morning and afternoon time slots for one date, lets the
 * user pick a subject and slots, and submits a booking. initView picks a default subject, scrolls
 * the calendar to tomorrow and loads that date through simulatePlan. simulatePlan marks lesson
 * days on the calendar, fills both slot adapters, and sizes and shows their sections. Clicking a
 * marked day, closing the subject popup and every booking outcome call simulatePlan again. The
 * fields part and selectSubject carry the subject part and the date string between these calls,
 * and timeSelect holds the date of the last loaded response for the reload after booking.
 */
package com.jq.edu.ui.appoint;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jq.edu.R;
import com.jq.edu.adapter.DrivingTimeAmAdapter;
import com.jq.edu.adapter.DrivingTimePmAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.PlanBean;
import com.jq.edu.data.entity.SubjectInfo;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.utils.WindowUtil;
import com.jq.edu.view.MaxHeightRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself on its own calendar for selections and year changes; the refresh, out-of-range
 * and year-change callbacks are left empty.
 */
public class AppointmentCarActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
  /**
   * 科目选择
   */
  private SubjectInfo subjectInfo = null;
  /**
   * Subject part sent as a string with each plan request; it stays -1 until initView or the popup
   * sets a subject.
   */
  private int part = -1;
  /**
   * Simulate flag of the chosen subject, passed to the coach list under the key "simunum".
   */
  private int isSimulate = -1;
  private PopupWindow mPopupWindow = null;
  private AppointSubjectAdapter subjectAdapter = null;
  private DrivingTimeAmAdapter courseAdapteram = null;
  private DrivingTimePmAdapter courseAdapterpm = null;
  private String subName;
  /**
   * Date string in year-month-day form with dashes, used for the next plan request; it is updated
   * on calendar selection and after booking.
   */
  private String selectSubject;
  /**
   * Set on each successful plan load from the request's year and the response's current date;
   * booking rebuilds selectSubject from it.
   */
  private String timeSelect;
  /**
   * Lesson days of the last response that had any; a later response with none leaves this value as
   * it was.
   */
  private List<String> existDate;
  @BindView(R.id.tvTime)
  TextView tvTime;
  @BindView(R.id.tvAppoint)
  TextView tvAppoint;
  @BindView(R.id.tvSubject)
  TextView tvSubject;
  @BindView(R.id.tvNoData)
  TextView tvNoData;
  @BindView(R.id.recyclerView_am)
  MaxHeightRecyclerView recyclerView_am;
  @BindView(R.id.recyclerView_pm)
  MaxHeightRecyclerView recyclerView_pm;
  @BindView(R.id.llNoLinear)
  LinearLayout lvNoLinear;
  @BindView(R.id.llNoLinearpm)
  LinearLayout lvNoLinearpm;
  @BindView(R.id.calendarView)
  com.haibin.calendarview.CalendarView mCalendarView;
  @BindView(R.id.calendarLayout)
  CalendarLayout mCalendarLayout;


  @Override
  public int getColor() {
    return 0;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_appointmentcar;
  }

  @Override
  protected void initPresenter() {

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
  protected void initView() {
    tvLeft.setVisibility(View.GONE);
    mCalendarView.setOnCalendarSelectListener(this);
    mCalendarView.setOnYearChangeListener(this);
    tvLeft.setVisibility(View.GONE);
    // A default subject is chosen only while none is set: entry 1 of SubjectInfo.getSubjectstwo(),
    // so that list needs at least two entries.
    if (subjectInfo == null) {
      subjectInfo = SubjectInfo.getSubjectstwo().get(1);
      isSimulate = subjectInfo.getIsSimulate();
      part = subjectInfo.getSubPart();
      subName = subjectInfo.getSubName();
      tvSubject.setText(subName);
    }
    // 获取当前日期
    SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd");
    // Tomorrow is computed with Calendar so month and year roll over, then formatted with zero
    // padding; parseInt drops the leading zeros, so for example month "03" becomes 3.
    Date dt = new Date(System.currentTimeMillis());

    Calendar ca = Calendar.getInstance();
    ca.setTime(dt);
    ca.add(Calendar.DATE, +1);//加一天
    Date datet = ca.getTime();
    String Datem = dff.format(datet);
    String st[] = Datem.split("-");
    String year = st[0];
    String month = st[1];
    String day = st[2];
    mCalendarView.scrollToCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));//设置首次返回的位置
    selectSubject = Datem;
    // The response callback uses courseAdapteram and courseAdapterpm, which are created only
    // below, so this relies on the result arriving after initView returns.
    simulatePlan(selectSubject);

    //科目内容显示
    recyclerView_am.setLayoutManager(new GridLayoutManager(this, 2));
    courseAdapteram = new DrivingTimeAmAdapter(this);
    recyclerView_am.setAdapter(courseAdapteram);
    recyclerView_pm.setLayoutManager(new GridLayoutManager(this, 2));
    courseAdapterpm = new DrivingTimePmAdapter(this);
    recyclerView_pm.setAdapter(courseAdapterpm);

  }


  /**
   * 弹出科目选择框
   */
  private void showBottomWindow() {
    // Closing an open popup first also reloads the plan, since dismissWindow calls simulatePlan
    // whenever it actually dismisses.
    dismissWindow();
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_transparent_view_in);
    View popView = getLayoutInflater().inflate(R.layout.view_subject_pop, null);
    RelativeLayout rlContent = popView.findViewById(R.id.rlContent);
    ListView lvContent = popView.findViewById(R.id.lvContent);
    View vTranslucent = popView.findViewById(R.id.vTranslucent);
    vTranslucent.setVisibility(View.INVISIBLE);
    // Choosing a subject updates part before dismissWindow runs, so the reload that it triggers
    // uses the new subject part.
    lvContent.setOnItemClickListener((parent, view, position, id) -> {
      subjectInfo = subjectAdapter.getItem(position);
      part = subjectInfo.getSubPart();
      isSimulate = subjectInfo.getIsSimulate();
      subName = subjectInfo.getSubName();
      tvSubject.setText(subName);
      dismissWindow();
    });
    mPopupWindow = WindowUtil.getBootomWindow(popView, rlContent);
    runOnUiThread(() -> {
      vTranslucent.setVisibility(View.VISIBLE);
      vTranslucent.startAnimation(animation);
    });
    lvContent.setAdapter(subjectAdapter = new AppointSubjectAdapter(this));//  科目选择
    subjectAdapter.addData(SubjectInfo.getSubjectstwo());
  }

  private void dismissWindow() {
    // When no popup exists or it is already hidden, this does nothing and triggers no reload.
    if (mPopupWindow != null && mPopupWindow.isShowing()) {
      mPopupWindow.dismiss();
      Log.e("selectSubject", selectSubject);//此处更新数据
      simulatePlan(selectSubject);

    }
  }

  @OnClick({R.id.tvSubject, R.id.tvAppoint, R.id.tvSmellLeft, R.id.tvSmellRight})
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.tv_subject:
        showBottomWindow();
        break;
      case R.id.tvCoach:
        Bundle bundle = new Bundle();
        bundle.putInt("simunum", isSimulate);
        readyGo(CoachListActivity.class, bundle);
        break;
      case R.id.tv_appoint://预约

        // A rapid repeat tap is rejected with a notice before any slot is read.
        if (ActivityUtils.isQuickCall()) {//防止双击
          showToast(R.string.notify_quick);
          return;
        }
        // Builds a comma-separated id list: afternoon ids first, trimmed of edge commas, then
        // morning ids, each appended with a leading comma. For example, afternoon 3 and 5 plus
        // morning 8 give ",3,5", then "3,5", then "3,5,8"; with only morning 8 selected the result
        // is ",8", which is trimmed below to "8".
        List<PlanBean.PmPlanList> data = courseAdapterpm.getData();
        List<PlanBean.AmPlanList> data1 = courseAdapteram.getData();
        String pm = "";
        for (int i = 0; i < data.size(); i++) {
          if (data.get(i).isSelect()) {
            pm += "," + data.get(i).getPlanId();
          }
        }
        if (pm.endsWith(",")) {
          pm = pm.substring(0, pm.length() - 1);
        }
        if (pm.startsWith(",")) {
          pm = pm.substring(1);
        }

        for (PlanBean.AmPlanList datum : data1) {
          if (datum.isSelect()) {
            pm += "," + datum.getPlanId();
          }
        }
        String str = pm;
        // Empty means that no slot in either list is selected, and no request is sent.
        if (str == null || str.equals("")) {
          ToastUtils.showToast("请选择预约的时间段");
        } else {

          if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
          }
          if (str.startsWith(",")) {
            str = str.substring(1);
          }
          // Success, an error code and a failure all reload the date of the last loaded plan, so
          // both slot lists are replaced by fresh server data.
          Api.getInstance().moviedianjinService.Postsubscribe(str).compose(RxSchedulers.io_main()).subscribe(responses -> {

            if (responses.getCode() == 200) {
              showToast("预约成功");
              // Turns any 年 or 月 in timeSelect into a dash and drops 日 before reusing the string
              // as the request date.
              selectSubject = timeSelect.replace("年", "-").replace("月", "-").replace("日", "");
              simulatePlan(selectSubject);
            } else {
              showToast(responses.getMsg());
              selectSubject = timeSelect.replace("年", "-").replace("月", "-").replace("日", "");
              simulatePlan(selectSubject);
            }
          }, throwable -> {
            selectSubject = timeSelect.replace("年", "-").replace("月", "-").replace("日", "");
            simulatePlan(selectSubject);
            showToast(MessageFactory.getMessage(throwable));
          });
        }


        break;
      case R.id.iv_last://上一月
        mCalendarView.scrollToPre(false);
        break;
      case R.id.iv_next://下一月
        mCalendarView.scrollToNext(false);
        break;
      default:
        break;
    }
  }


  /**
   * Requests the plan for date and the current part, then updates the calendar marks, the slot
   * lists, the section heights and the visibility, in that order. A failure only shows a message
   * and leaves the screen as it is.
   */
  private void simulatePlan(String date) {
    Api.getInstance().moviedianjinService.PostTable(date, part + "").compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer())
            .subscribe(simulatePlan -> {
              Log.e("tagPostTable", new Gson().toJson(simulatePlan).toString());
              // The year comes from the date that was requested.
              timeSelect = date.split("-")[0] + "-" + simulatePlan.getCurrentDate();
              tvTime.setText(simulatePlan.getTheDay() + "分钟");


              if (simulatePlan.getExistDate().size() > 0) {//显示上课的时间
                // Old marks are cleared before the new map is set, so days from a previous
                // response don't stay marked.
                mCalendarView.clearSchemeDate();
                existDate = simulatePlan.getExistDate();
                // Keyed by the scheme calendar's string form, so entries with equal keys replace
                // each other.
                Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
                if (existDate.size() > 0) {
                  for (int i = 0; i < existDate.size(); i++) {
                    String str = existDate.get(i);
                    // Each entry must split into at least three dash-separated numeric parts, or
                    // the parsing fails.
                    String[] st = str.split("-");
                    String year = st[0];
                    String month = st[1];
                    String day = st[2];
                    map.put(getSchemeCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), 0xFF40db25, "开课").toString(),
                            getSchemeCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), 0xFF40db25, "开课"));

                  }
                  mCalendarView.setSchemeDate(map);
                }

              } else {
                // With no lesson days the sections are hidden, but the visibility checks further
                // down then set them again from the list sizes.
                mCalendarView.clearSchemeDate();
                ToastUtils.showToast("暂无课程");
                haveView(false);
              }
              // The adapters always take the new lists, even when empty. An empty section is
              // hidden further down.
              courseAdapteram.setNewData(simulatePlan.getAmPlanList());
              courseAdapterpm.setNewData(simulatePlan.getPmPlanList());
              if (simulatePlan.getAmPlanList().size() > 0) {//早上的课程
                // 自适应Gridview
                if (simulatePlan.getAmPlanList().size() > 4) {
                  int a = (simulatePlan.getAmPlanList().size() - 1) / 2;
                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//填充父控件
                  params.height = (a - 1) * (10 + 50) + 160;
                  recyclerView_am.setLayoutParams(params);

                } else {
                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//填充父控件
                  params.height = 160;
                  recyclerView_am.setLayoutParams(params);
                }
              }

              if (simulatePlan.getPmPlanList().size() > 0) {//下午的课程
                // 自适应Gridview
                if (simulatePlan.getPmPlanList().size() > 4) {
                  int a = (simulatePlan.getPmPlanList().size() - 1) / 2;
                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//填充父控件
                  params.height = (a - 1) * (10 + 50) + 160;
                  recyclerView_pm.setLayoutParams(params);

                } else {
                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//填充父控件
                  params.height = 160;
                  recyclerView_pm.setLayoutParams(params);
                }
              }

              // haveView(true) runs only when both lists have slots; the three checks below then
              // set each section and the no-data text from its own list size, so those checks
              // decide the final visibility.
              if (simulatePlan.getPmPlanList().size() > 0 && simulatePlan.getAmPlanList().size() > 0) {
                haveView(true);
              }

              if (simulatePlan.getPmPlanList().size() > 0) {
                lvNoLinearpm.setVisibility(View.VISIBLE);
              } else {
                lvNoLinearpm.setVisibility(View.GONE);
              }

              if (simulatePlan.getAmPlanList().size() > 0) {
                lvNoLinear.setVisibility(View.VISIBLE);
              } else {
                lvNoLinear.setVisibility(View.GONE);
              }

              if (simulatePlan.getPmPlanList().size() < 1 && simulatePlan.getAmPlanList().size() < 1) {
                tvNoData.setVisibility(View.VISIBLE);
              } else {
                tvNoData.setVisibility(View.GONE);
              }

            }, throwable -> showToast(MessageFactory.getMessage(throwable)));
  }

  /**
   * Shows both slot sections and hides the no-data text when a is true, and does the reverse when
   * a is false.
   */
  private void haveView(boolean a) {
    tvNoData.setVisibility(a ? View.GONE : View.VISIBLE);
    lvNoLinear.setVisibility(a ? View.VISIBLE : View.GONE);
    lvNoLinearpm.setVisibility(a ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onRefresh() {

  }

  @Override
  public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

  }

  @Override
  public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {//点击日历选项
    // Every selection, clicked or not, stores the date without padding, for example month 3 day 9
    // as year-3-9, unlike the zero-padded date that initView sends.
    selectSubject = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
    // Only user clicks on a day with a scheme have an effect: a 开课 day reloads the plan, and any
    // other scheme hides the sections; a day without a scheme changes nothing further.
    if (isClick) {
      if (calendar.getScheme() != null) {
        if (calendar.getScheme().equals("开课")) {
          Log.e("onDateSelected", "  -- " + calendar.getYear() + "  --  " + calendar.getMonth() + "  -- " + calendar.getDay() + "  --  " + isClick + "  --   " + calendar.getScheme());
          selectSubject = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
          simulatePlan(selectSubject);
        } else {
          ToastUtils.showToast(calendar.getMonth() + "-" + calendar.getDay() + "暂无课程");
          haveView(false);
        }
      }
    }
  }

  @Override
  public void onYearChange(int year) {

  }

  /**
   * Builds a marked day for setSchemeDate; the scheme text set here is what onCalendarSelect
   * compares against to decide whether a day has lessons. It also adds an empty scheme and two
   * more with a fixed color.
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
}
