/*
 * Supplies a seven-cell row that shows one week of a month and labels each day from the loaded
 * course list. setCalendarData stores the year, month and week, works out month lengths and the
 * first day's weekday through CalenderHelper, and fills dayNumber through getWeek; until then the
 * cells hold nulls. addData replaces the course list, and getView matches each cell's day number
 * against the day part of each WeekInfo start date and highlights the cell held in _clickTemp.
 * Weekdays follow CalenderHelper's numbering, 0 for Sunday through 6 for Saturday, so column 0 is
 * Sunday.
 */
package com.jq.edu.ui.appoint;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jq.edu.R;
import com.jq.edu.data.entity.WeekInfo;

import java.util.ArrayList;
import java.util.List;

public class CalenderAdapter extends BaseAdapter {
    /**
     * Position of the highlighted cell; -1 leaves every cell unselected.
     */
    private int _clickTemp = -1;
    private int _weeksOfMonth = 0;// 一月中的星期数
    private LayoutInflater mInflater = null;
    private boolean _isLeapyear = false; // 是否为闰年
    /**
     * Day-of-month text for the seven columns, filled by getWeek and read by getView and
     * getWeekDays.
     */
    private String dayNumber[] = new String[7]; // 一个gridView中的日期存入此数组中
    private int _dayOfWeek = 0; // 某月第一天是星期几
    private int _daysOfMonth = 0; // 一月有多少天
    private int _lastDaysOfMonth = 0; // 上一月的总天数
    private int _nextDayOfMonth = 0; // 下一个月的天数
    private int _defaultPostion;
    private boolean _isStart;

    private int _currYear = 0;  // 当前年
    private int _currMonth = 0;  // 当前月
    private int _currDay = 0;  // 当前日期
    private int _currtWeekNum = 0;  //计算当前是该月的第几周
    private int _currweek = 0;  //当前是该月的第几周
    private int _lastDayOfWeek = 0;

    private List<WeekInfo> weekList = null;


    public CalenderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        weekList = new ArrayList<>();
    }


    public void setCalendarData(int year, int month, int day,int week, int currentWeek, int position) {
        _currYear = year;
        _currMonth = month;
        _currDay = day;
        _currweek = week;
        _defaultPostion = position;

        // _isStart marks the first week, the only row that can begin with days of the previous
        // month; getCurrentMonth and getCurrentYear depend on it.
        _isStart = week == 1;

        _lastDayOfWeek = getLastDayOfWeek(_currYear,_currMonth);
        getCalendar(_currYear, _currMonth);
        getWeek(_currweek);
    }

    /**
     * A null or empty list keeps the previous courses, but the grid is still redrawn.
     */
    public void addData(List<WeekInfo> weeks) {
        if (weeks != null && !weeks.isEmpty()) {
            weekList.clear();
            weekList.addAll(weeks);
        }
        notifyDataSetChanged();
    }

    /**
     * 返回该月最后一天是星期几
     */
    private int getLastDayOfWeek(int currYear,int currMonth){
        boolean leapYear = CalenderHelper.isLeapYear(currYear);
        int daysByYearMonth = CalenderHelper.getDaysByYearMonth(leapYear, currMonth);
        return CalenderHelper.getWeekDayOfLastMonth(currYear,currMonth,daysByYearMonth);
    }

    /**
     * 根据当前月获取上一个月/当前月/下一个月的天数和该月第一天的星期数
     *
     * @param month
     */
    private void getCalendar(int year, int month) {
        _isLeapyear = CalenderHelper.isLeapYear(year); // 检查是否为闰年
        _daysOfMonth = CalenderHelper.getDaysByYearMonth(_isLeapyear, month); // 某月的总天数
        _dayOfWeek = CalenderHelper.getWeekdayOfMonth(year, month); // 某月第一天为星期几
        // January looks back to December; for December the next-month lookup passes 13, which
        // getDaysByYearMonth answers with 0.
        _lastDaysOfMonth = CalenderHelper.getDaysByYearMonth(_isLeapyear, month == 1 ? 12 : month - 1);// 上月的总天数
        _nextDayOfMonth = CalenderHelper.getDaysByYearMonth(_isLeapyear, month + 1);// 下月的总天数
    }

    /**
     * 将该月指定周中每一天的日期存入数组dayNumber中
     *
     * @param week 该月的第几周
     */
    public void getWeek(int week) {


        for (int i = 0; i < dayNumber.length; i++) {
            if (_dayOfWeek == 7) {
                dayNumber[i] = String.valueOf((i + 1) + (week - 1) * 7);
            } else {
                // 该月的第一周
                if (week == 1) {
                    // Example: a month starting on Wednesday gives _dayOfWeek 3, so with a 30-day
                    // previous month cells 0 to 2 show 28, 29 and 30 and cells 3 to 6 show 1 to 4.
                    if (i < _dayOfWeek) {
                        // 上个月的日期
                        dayNumber[i] = String.valueOf(_lastDaysOfMonth - (_dayOfWeek-(i+1)));
                    } else {
                        dayNumber[i] = String.valueOf(i - _dayOfWeek + 1);
                    }
                } else {
                    // Later weeks start after the first row: with _dayOfWeek 3, week 2 starts at 7
                    // - 3 + 1 = 5 and shows 5 to 11, and week 3 shows 12 to 18.
                    dayNumber[i] = String
                            .valueOf((7 - _dayOfWeek + 1) + i + (week - 2)
                                    * 7);
                }
            }
        }
    }

    /**
     * 返回这一周每天的日期
     * @return
     */
    public String[] getWeekDays(){
        return dayNumber;
    }

    @Override
    public int getCount() {
        return dayNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell carries its holder in the tag set below, so views are looked up only
        // when a cell is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_appoint_calc, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tvCalendar.setText(dayNumber[position]);
        // Cleared first so that a recycled cell keeps no old label when no course matches its day.
        holder.tvCourse.setText("");
        // 意味是当前对应星期的课程数据
        if (weekList.size() > 0) {
            Log.e("datedatedatewaiwai", weekList.get(0).getStartdDate() +  "date" + dayNumber[position]);
            for (int i = 0; i < weekList.size(); i++){
                String date = weekList.get(i).getStartdDate();
                // Only the last two characters of the start date are compared: a leading zero or
                // separator is dropped, so endings "07" and "-7" both give "7" and "15" stays
                // "15"; when several entries match, the last one decides the label.
                String ds = date.substring(date.length() - 2);
                // 日期是1位数（前一位是分隔符或补零）
                if (!Character.isDigit(ds.charAt(0)) || ds.charAt(0) == '0') {
                    ds = ds.substring(1);
                }
                Log.e("datedatedate", ds + "date" + dayNumber[position]);
                if(ds.equals(dayNumber[position])){
                    // isExist 1 labels the day as having classes; any other value labels it as
                    // rest.
                    if(weekList.get(i).getIsExist() == 1){
                        holder.tvCourse.setText("开课");
                    }else{
                        holder.tvCourse.setText("休息");
                    }
                }
            }
        }
        // Selection sets the text view's selected state and picks one of two fixed background
        // colors.
        if (_clickTemp == position) {
            holder.tvCalendar.setSelected(true);
            holder.llContent.setBackgroundColor(Color.parseColor("#1bb674"));
        } else {
            holder.tvCalendar.setSelected(false);
            holder.llContent.setBackgroundColor(Color.parseColor("#c1c1c1"));
        }

        return convertView;
    }

    /**
     * 获取今天是周几
     */
    public int getTodayPosition() {
        // Selects today's column and returns it; getTodayWeek gives 0 for Sunday, which matches
        // the column order.
        int week = CalenderHelper.getTodayWeek();
        if (week == 7) {
            _clickTemp = 0;
        } else {
            _clickTemp = week;
        }
        return _clickTemp;
    }

    /**
     * 获取当前月
     *
     * @param x
     */

    public int getCurrentMonth(int x) {
        int weekday = CalenderHelper.getWeekdayOfMonth(_currYear, _currMonth);
        if (_isStart) {
            if (weekday != 7) {
                // Only cells before the first day, in the first week, belong to the previous
                // month, and January wraps back to 12; e.g. month 1 starting on a Thursday (4)
                // gives 12 for x from 0 to 3.
                if (x < weekday) {
                    return _currMonth - 1 != 0 ? _currMonth - 1
                            : 12;
                } else {
                    return _currMonth;
                }
            } else {
                return _currMonth;
            }
        } else {
            return _currMonth;
        }
    }

    /**
     * 获取当前年
     *
     * @param x
     */

    public int getCurrentYear(int x) {
        int weekday = CalenderHelper.getWeekdayOfMonth(_currYear, _currMonth);
        if (_isStart) {
            if (weekday != 7) {
                if (x < weekday) {
                    // Mirrors getCurrentMonth: in a first week of January, the same cells belong
                    // to the previous year.
                    return _currMonth - 1 != 0 ? _currYear : _currYear - 1;
                } else {
                    return _currYear;
                }
            } else {
                return _currYear;
            }
        } else {
            return _currYear;
        }
    }

    /**
     * 设置选中的item
     *
     * @param position
     */

    public void setSeclection(int position) {
        _clickTemp = position;
    }

    static class ViewHolder {
        @BindView(R.id.tvCourse)
        TextView tvCourse;
        @BindView(R.id.tvCalendar)
        TextView tvCalendar;
        @BindView(R.id.llContent)
        LinearLayout llContent;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
