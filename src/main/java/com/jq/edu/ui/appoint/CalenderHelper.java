/*
 * Collects static calendar helpers built on java.util.Calendar. Month arguments are 1-based and
 * are shifted to Calendar's 0-based months on the way in. The weekday helpers return DAY_OF_WEEK
 * minus one, so Sunday is 0 and Saturday is 6. The two helpers that parse "yyyy-MM-dd" catch
 * ParseException rather than passing it on.
 */
package com.jq.edu.ui.appoint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class  CalenderHelper {

    /**
     * 判断该年是否为闰年
     *
     * @param year
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: a century year is leap only when divisible by 400, any other year when
        // divisible by 4.
        if ((year % 100 == 0 && year % 400 == 0)
                || (year % 100 != 0 && year % 4 == 0)) {
            return true;
        } else {
            return false;
        }
    }

    public static int week;

    /**
     * 获取今天是周几
     *
     * @return
     */
    public static int getTodayWeek() {

        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH) + 1;
        int currentDay = c.get(Calendar.DATE);
        // Returns today's weekday as 0 for Sunday through 6 for Saturday.
        return CalenderHelper.getWeekDayOfLastMonth(currentYear,currentMonth,currentDay);
    }

    /**
     *  获取某月第一天的星期
     * @param year
     * @param month
     * @return
     */
    public static int getWeekdayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Calendar.set changes only the date fields and keeps the current time of day, which does
        // not affect the weekday.
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取一个月中的星期数
     *
     * @param dayOfWeek
     * @param daysOfMonth
     * @return
     */
    public static int getWeeksOfMonth(int dayOfWeek, int daysOfMonth) {
        // Counts the rows needed for a month whose first row starts with dayOfWeek leading cells,
        // rounding up to whole weeks; e.g. first day 6 and 31 days give 37 cells and 6 weeks.
        int num = 0;
        if (dayOfWeek == 7) {
            num = 0;
        } else {
            num = dayOfWeek;
        }
        daysOfMonth = daysOfMonth + num;
        int weeks = 0;
        if (daysOfMonth % 7 == 0) {
            weeks = daysOfMonth / 7;
        } else {
            weeks = (daysOfMonth / 7) + 1;
        }
        return weeks;
    }

    /**
     * 计算当月的星期数
     *
     * @param currentYear
     * @param currentMonth
     * @return
     */
    public static int getWeeksOfMonth2(int currentYear, int currentMonth) {
        // 该月第一天的星期
        int dayOfWeek = CalenderHelper.getWeekdayOfMonth(currentYear,currentMonth);
        if (dayOfWeek == 7) {
            dayOfWeek = 0;
        }
        boolean isLeapyear = CalenderHelper.isLeapYear(currentYear);
        int daysOfMonth = CalenderHelper.getDaysByYearMonth(isLeapyear,currentMonth);

        int weeks = 0;
        // Same rounding as getWeeksOfMonth, but taken from year and month; e.g. a 28-day month
        // starting on Sunday (0) fills exactly 4 weeks.
        int currentWeek = dayOfWeek +  daysOfMonth;
        if(currentWeek % 7 == 0){
            weeks = currentWeek  / 7;
        }else{
            weeks = currentWeek / 7 + 1;
        }
        return weeks;
    }

    /**
     * 计算出当前点击的日是第几周
     * @param currDayOfweek
     * @param currDay
     * @return
     */
    public static int getCurrentWeek(int currDayOfweek, int currDay) {

        if (currDayOfweek == 7) { // 周日
            return (currDay / 7) + 1;
        }
        // 头一周多余天数
        int extraDays = 7 - currDayOfweek;
        // 头一周
        if (currDay <= extraDays) {
            return 1;
        }
        // 不是头一周
        currDay -= extraDays;
        if( currDay % 7 == 0 ){
            return (currDay / 7) + 1;
        }else{
            return (currDay / 7) + 2;
        }
    }

    /**
     * 某月最后一天是周几
     * @param year
     * @param month
     * @param leapYear
     * @return
     */
    public static int getLastDayOfWeek(int year, int month, boolean leapYear) {
        int lastDayOfMonth = CalenderHelper.getDaysByYearMonth(leapYear, month);
        return CalenderHelper.getWeekDayOfLastMonth(year, month, lastDayOfMonth);
    }

    /**
     * Calendar is lenient by default, so an out-of-range day rolls into a neighbouring month; e.g.
     * day 0 means the last day of the month before.
     */
    public static int getWeekDayOfLastMonth(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取本周周日（一周起始）的日期
     *
     * @return
     */
    public static String getNowWeekBegin() {
        String nowDates = null;
        Calendar cal = Calendar.getInstance();
        int week = cal.get(Calendar.DAY_OF_WEEK);
        int day = 0;
        // Calendar numbers Sunday as 1, so 1 - week steps back to Sunday; e.g. Wednesday (4) moves
        // back 3 days, and a Sunday stays on the same day.
        if (week == 1) {
            day = 0;
        } else {
            day = 1 - week;
        }
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, day);
        Date monday = currentDate.getTime();
        cal.setTime(monday);
        int years = cal.get(Calendar.YEAR);
        int months = cal.get(Calendar.MONTH) + 1;
        int days = cal.get(Calendar.DAY_OF_MONTH);
        // Parts are not zero-padded, so a single-digit month or day stays one digit.
        nowDates = years + "-" + months + "-" + days;
        return nowDates;
    }

    /**
     * 获得传入日期所在周的周一的前一天（周日）的日期(字符串形式)
     *
     * @param date 传入日期
     * @return
     */
    public static String getWeekFirst(String date) {
        String dateString = "";
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            int weekday = c.get(Calendar.DAY_OF_WEEK);// 数字 1 是周日 2是周一 3是周二以此类推。。
            int weekday2;
            // Sunday is treated as the last day of its week: offset -6 reaches the Monday before
            // it, and other days use 2 - weekday.
            if (weekday == 1) {
                weekday2 = -6;// -6 代表 周日返回上周一为第一天
            } else {
                weekday2 = 2 - weekday;// 否则算出偏移量 --- 周一减去当前时间后的数字即为偏移量
            }
            // The extra -1 moves from that Monday to the Sunday before it, so a Wednesday gives
            // the Sunday three days earlier and a Sunday gives the Sunday a week earlier.
            c.add(Calendar.DAY_OF_WEEK, weekday2 - 1);
            // 当前时间加上偏移量再减一天，即为所在周周一的前一天
            Date mondayDate = c.getTime();
            dateString = new SimpleDateFormat("yyyy-MM-dd")
                    .format(mondayDate);
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and dateString is returned with its
            // initial value.
            e.printStackTrace();
        }

        return dateString;
    }

    /**
     * 判断当前日期是否是周日
     *
     * @param date
     * @return
     */
    public static boolean isSunday(String date) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            Date curDate = formatter.parse(date);
            calendar.setTime(curDate);
            return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date counts as not Sunday.
            return false;
        }
    }

    private String getDate(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-mm-yyyy");
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis((int) seconds);
        Date d = mCalendar.getTime();
        return sdf.format(d);
    }

    /**
     * 获取时间
     * @param seconds
     * @return
     */
    private String getDates(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        sdf.format(date);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis((int) seconds);
        Date d = mCalendar.getTime();
        return sdf.format(d);
    }

    /**
     * 获取时间
     *
     * @param timeStamp
     * @return
     */
    public static String conversionTime(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // The string must hold epoch milliseconds; a non-numeric value makes Long.parseLong throw
        // NumberFormatException. The time is formatted in the default time zone.
        Date date = new Date(Long.parseLong(timeStamp));
        return sdf.format(date);
    }

    /**
     * 根据年月 获取对应的月份 天数
     */
    public static int getDaysByYearMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (isLeapyear) {
                    return 29;
                } else {
                    return 28;
                }
        }
        // Any month outside 1 to 12 falls through to 0.
        return 0;
    }

}
