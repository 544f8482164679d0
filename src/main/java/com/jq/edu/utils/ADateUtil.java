/*
 * Static date and time helpers built on SimpleDateFormat, Calendar and epoch milliseconds.
 * Conversions run from string to milliseconds to Date and back. Overloads that take a pattern
 * string create a new formatter in the default locale on each call, while overloads taking a
 * SimpleDateFormat use the caller's instance. Parse failures are printed and become -1
 * milliseconds, which then flows into Date values and interval results. Interval methods get both
 * ends in milliseconds, subtract, divide by a unit size in milliseconds and take the absolute
 * value. The same-day check compares a local date with the Date header of a request to the API
 * base URL.
 */
package com.jq.edu.utils;

import androidx.annotation.NonNull;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <ul>
 * <strong>日期时间工具类</strong>
 * <li>根据不同的模式，将时间戳转为字符串时间</li>
 * <li>根据不同的模式，将字符串时间转为时间戳</li>
 * <li>根据不同的模式，将字符串时间转为Date类型</li>
 * <li>根据不同的模式，将Date类型转为字符串时间</li>
 * <li>将Date类型转为时间戳</li>
 * <li>将时间戳转为Date类型</li>
 * <li>获得当前时间</li>
 * <li>获取两个时间差（根据不同的模式）</li>
 * <li>距离现在多久</li>
 * <li>判断是否是闰年</li>
 * </ul>
 */
public class ADateUtil {
    /**
     * Default pattern for every overload without a format argument, and the pattern
     * getCurTimeString produces.
     */
    private static final String FORMAT_SDF = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_SDF_DATE = "yyyy-MM-dd";
    public static final String FORMAT_NO_INTERVAL = "yyyyMMddHHmmss";
    public static final String FORMAT_NO_INTERVAL_DATE = "yyyyMMdd";
    /**
     * Clock-only pattern; timeDiff formats both ends with it, so only hour and minute take part.
     */
    private static final String FORMAT_HHMM = "HH:mm";
    public static final String FORMAT_GANG = "yyyy/MM/dd HH:mm:ss";

    /**
     * <p>将字符串日期时间转为时间戳（毫秒）</p>
     */
    public static long string2Milliseconds(String time, SimpleDateFormat dateFormat) {
        try {
            // A failure is printed and the method falls through to return -1.
            return dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * <p>将字符串日期时间转为Date类型</p>
     */
    public static Date string2Date(String time, SimpleDateFormat dateFormat) {
        // When parsing fails this wraps -1, one millisecond before the epoch, rather than
        // returning null.
        return new Date(string2Milliseconds(time, dateFormat));
    }

    /**
     * <p>将日期转为字符串</p>
     */
    public static String date2String(Date date, SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(date);
    }

    /**
     * <p>获得当前时间</p>
     */
    public static String getCurTimeString(SimpleDateFormat simpleDateFormat) {
        return date2String(new Date(), simpleDateFormat);
    }

    /**
     * <ul>
     * <li>获取当前时间与指定时间的差值，并转为相应单位</li>
     * </ul>
     */
    public static long getIntervalByNow(String date, int unit, SimpleDateFormat simpleDateFormat) {
        return getIntervalTime(getCurTimeString(), date, unit, simpleDateFormat);
    }

    /**
     * <p>获取两个时间差，并转为相应单位</p>
     */
    public static long getIntervalTime(String before, String after, int unitFormat, SimpleDateFormat simpleDateFormat) {
        long beforeTime = string2Milliseconds(before, simpleDateFormat);
        long afterTime = string2Milliseconds(after, simpleDateFormat);
        // Integer division truncates toward zero before abs: 10:00:00 and 12:30:00 on one day with
        // unit 3600000 give -9000000 / 3600000 = -2, reported as 2.
        return Math.abs(milliseconds2Unit(beforeTime - afterTime, unitFormat));
    }

    /**
     * 把00:00转换能够设置的数字
     *
     * @param date
     * @return
     */
    public static Integer getIntegerData(String date) {
        // Takes the text before the first colon, e.g. "08:30" gives 8; a string without a colon
        // makes substring(0, -1) throw.
        String strTime = date.substring(0, date.indexOf(":"));
        return Integer.valueOf(strTime);
    }

    /**
     * 把00:00转换能够画线的xy
     *
     * @param date
     * @return
     */
    public static float transform(String date) {
        String[] times = date.split(":");
        // Converts "HH:mm" to seconds after midnight, e.g. "08:30" gives 8*3600 + 30*60 = 30600.
        return Integer.valueOf(times[0]) * 60 * 60 + Integer.valueOf(times[1]) * 60;
    }

    /**
     * 获取未来 第 1 天的日期
     *
     * @return
     */
    public static String stringDate() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_SDF_DATE);
        Date currentTime = new Date(System.currentTimeMillis());//得到当前的系统时间
        Calendar ca = Calendar.getInstance();
        ca.setTime(currentTime);
        // Calendar.add rolls over month and year, so the last day of a month yields the first day
        // of the next.
        ca.add(Calendar.DAY_OF_MONTH, +1);
        String dateOk;
        dateOk = format.format(ca.getTime());
        return dateOk;
    }

    /**
     * 这是前一天的日期
     */
    public static String stringago_Date(String timer) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_SDF_DATE);
        // The input is parsed as yyyy-MM-dd; an unparseable string gives the -1 millisecond Date,
        // and the day before that instant is returned.
        Date currentTime = stringDate(timer);
        Calendar ca = Calendar.getInstance();
        ca.setTime(currentTime);
        ca.add(Calendar.DAY_OF_MONTH, -1);
        String dateOk;
        dateOk = format.format(ca.getTime());
        return dateOk;
    }

    /**
     * 这是后一天的日期
     */
    public static String stringrear_Date(String timer) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_SDF_DATE);
        Date currentTime = stringDate(timer);
        Calendar ca = Calendar.getInstance();
        ca.setTime(currentTime);
        ca.add(Calendar.DAY_OF_MONTH, +1);
        String dateOk;
        dateOk = format.format(ca.getTime());
        return dateOk;
    }

    /**
     * 时间格式化
     */
    public static String data2Decimal(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return f.format(date);
    }

    /**
     * 时间格式化
     */
    public static String data2Hourmm(Date date) {
        SimpleDateFormat f = new SimpleDateFormat(FORMAT_HHMM);
        return f.format(date);
    }

    /********************************************************方法******************************************************/
    /**
     * <p>将时间戳转为字符串</p>
     * <p>输入单位为毫秒</p>
     *
     * @param milliseconds 毫秒时间戳
     * @return 字符串时间
     */
    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, FORMAT_SDF);
    }

    /**
     * <p>将时间戳转为字符串</p>
     * <p>输入单位为毫秒</p>
     *
     * @param milliseconds 毫秒时间戳
     * @param simpleDateFormat 日期格式
     * @return 字符串时间
     */
    public static String milliseconds2String(long milliseconds, String simpleDateFormat) {
        // Formats in the device's default time zone, so the same instant can print differently on
        // devices in other zones.
        return new SimpleDateFormat(simpleDateFormat, Locale.getDefault()).format(new Date(milliseconds));
    }

    /**
     * 获取没有间隔的日期 yyyyMMdd
     */
    public static String getDateNoInterval(long milliseconds) {
        return milliseconds2String(milliseconds, FORMAT_NO_INTERVAL_DATE);
    }

    /**
     * 获取没有间隔的日期 yyyyMMdd
     */
    public static String getDateNoInterval(Date date) {
        return date2String(date, FORMAT_NO_INTERVAL_DATE);
    }

    /**
     * <p>将字符串转为时间戳</p>
     * <p>输入时间格式必须为指定格式</p>
     * <p>输入单位为毫秒</p>
     *
     * @param time 字符串时间
     * @return 毫秒时间戳
     */
    public static long string2Milliseconds(String time) {
        return string2Milliseconds(time, FORMAT_SDF);
    }

    /**
     * <p>将字符串转为时间戳</p>
     * <p>输入时间格式必须为指定格式</p>
     * <p>输入单位为毫秒</p>
     *
     * @param time             字符串时间
     * @param simpleDateFormat 日期格式
     * @return 毫秒时间戳
     */
    public static long string2Milliseconds(String time, String simpleDateFormat) {
        Date date;
        try {
            date = new SimpleDateFormat(simpleDateFormat, Locale.getDefault()).parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * <p>将字符串转为Date</p>
     * <p>输入时间格式必须为指定格式</p>
     *
     * @param time 字符串时间
     * @return 时间
     */
    public static Date string2Date(String time) {
        return string2Date(time, FORMAT_SDF);
    }

    /**
     * <p>将字符串日期转为Date</p>
     * <p>输入时间格式必须为指定格式</p>
     *
     * @param time 字符串时间
     * @return 时间
     */
    public static Date stringDate(String time) {
        return string2Date(time, FORMAT_SDF_DATE);
    }

    /**
     * <p>将字符串转为Date</p>
     * <p>输入时间格式必须为指定格式</p>
     *
     * @param time             字符串时间
     * @param simpleDateFormat 日期格式
     * @return 时间
     */
    public static Date string2Date(String time, String simpleDateFormat) {
        return new Date(string2Milliseconds(time, simpleDateFormat));
    }

    /*****************************************分隔线*****************************************/

    /**
     * <p>将Date转为字符串</p>
     * <p>输入时间</p>
     * <p>格式：yyyy-MM-dd HH:mm:ss</p>
     *
     * @param date 时间
     * @return 字符串时间
     */
    public static String date2String(Date date) {
        return date2String(date, FORMAT_SDF);
    }

    /**
     * <p>将Date转为字符串</p>
     * <p>输入时间</p>
     *
     * @param date             时间
     * @param simpleDateFormat 日期格式
     * @return 字符串时间
     */
    public static String date2String(Date date, String simpleDateFormat) {
        return new SimpleDateFormat(simpleDateFormat, Locale.getDefault()).format(date);
    }

    /**
     * <p>将Date转为时间戳</p>
     * <p>输入时间</p>
     * <p>输出时间戳为毫秒为单位</p>
     *
     * @param date 时间
     * @return 毫秒时间戳
     */
    public static long date2Milliseconds(Date date) {
        return date.getTime();
    }

    /*****************************************分隔线*****************************************/

    /**
     * <p>将时间戳转为Date</p>
     * <p>输入时间戳为毫秒为单位</p>
     *
     * @param milliseconds 毫秒时间戳
     * @return Date类型时间
     */
    public static Date milliseconds2Date(long milliseconds) {
        return new Date(milliseconds);
    }

    /*****************************************分隔线*****************************************/

    /**
     * <p>获得当前时间</p>
     *
     * @return Date类型时间
     */
    public static Date getCurTimeDate() {
        return new Date();
    }

    /**
     * <p>获得当前时间</p>
     * <p>格式：yyyy-MM-dd HH:mm:ss</p>
     *
     * @return 字符串时间
     */
    public static String getCurTimeString() {
        return date2String(new Date());
    }

    /*****************************************分隔线*****************************************/

    /**
     * <p>判断是否是闰年()</p>
     * <ul>
     * <strong>闰年判断规则</strong>
     * <li>1.普通闰年:公历年份是4的倍数的，且不是100的倍数的，为闰年（如2004年、2020年就是闰年）</li>
     * <li>2.世纪闰年:公历年份是整百数的，必须是400的倍数才是闰年（如1900年不是闰年，2000年是闰年）</li>
     * </ul>
     *
     * @param year 年
     * @return {@code true}: 闰年<br>{@code false}: 平年
     */
    public static boolean isLeapYear(int year) {
        // && binds tighter than ||, so this reads: (divisible by 4 and not by 100) or divisible by
        // 400.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * <p>毫秒转为相应的时间单位</p>
     *
     * @param time     时间
     * @param unit     单位的毫秒数：毫秒 1，秒 1000，分 60000，小时 3600000，天 86400000
     * @return 对应的时间单位，单位不支持时返回 -1
     */
    private static long milliseconds2Unit(long time, int unit) {
        // Only these five unit sizes divide; any other unit returns -1 whatever the time.
        switch (unit) {
            case 86400000:
            case 3600000:
            case 60000:
            case 1000:
            case 1:
                return time / unit;
        }
        return -1;
    }

    /**
     * <ul>
     * <li>获取当前时间与指定时间的差值，并转为相应单位</li>
     * </ul>
     * @param time
     * @param unitFormat 单位的毫秒数
     * @return
     */
    public static long getIntervalByNow(String time, int unitFormat) {
        return getIntervalByNow(time, unitFormat, ADateUtil.FORMAT_SDF);
    }

    /**
     * <ul>
     * <li>获取当前时间与指定时间的差值，并转为相应单位</li>
     * </ul>
     * @param date
     * @param unitFormat 单位的毫秒数
     * @return
     */
    public static long getIntervalByNow(Date date, int unitFormat) {
        return getIntervalTime(getCurTimeDate(), date, unitFormat);
    }

    /**
     * <ul>
     * <li>获取当前时间与指定时间的差值，并转为相应单位</li>
     * </ul>
     * @param date
     * @param unitFormat 单位的毫秒数
     * @param SimpleDateFormat 日期格式
     * @return
     */
    public static long getIntervalByNow(String date, int unitFormat, String SimpleDateFormat) {
        return getIntervalTime(getCurTimeString(), date, unitFormat, SimpleDateFormat);
    }

    /**
     * <ul>
     * <li>获取两个时间的差值，并转为相应单位</li>
     * </ul>
     *
     * @param before
     * @param after
     * @param unitFormat 单位的毫秒数
     * @return
     */
    public static long getIntervalTime(String before, String after, int unitFormat) {
        return getIntervalTime(before, after, unitFormat, FORMAT_SDF);
    }

    /**
     * <ul>
     * <li>获取两个时间的差值，并转为相应单位</li>
     * </ul>
     *
     * @param before 时间
     * @param after  之后的时间
     * @param unitFormat 单位的毫秒数
     * @return
     */
    public static long getIntervalTime(Date before, Date after, int unitFormat) {
        long beforeTime = date2Milliseconds(before);
        long afterTime = date2Milliseconds(after);
        // Subtracts after minus before, but abs makes the argument order irrelevant.
        return Math.abs(milliseconds2Unit(afterTime - beforeTime, unitFormat));
    }

    /**
     * 获取两个时间的差值，并转为相应单位
     * @param dateBefore 时间
     * @param dateAfter  之后的时间
     * @param param 单位的毫秒数
     * @param simpleDateFormat 日期格式
     * @return
     */
    public static long getIntervalTime(String dateBefore, String dateAfter,int param, String simpleDateFormat) {
        long beforeTime = string2Milliseconds(dateBefore, simpleDateFormat);
        long afterTime = string2Milliseconds(dateAfter, simpleDateFormat);
        return Math.abs(milliseconds2Unit(beforeTime - afterTime, param));
    }

    /**
     * <p>获取开始时间与结束时间（按时:分）的差值，转为分钟</p>
     */
    public static Long timeDiff(long startTime, long endTime, String s) {
        // Both instants become one "HH:mm-HH:mm" string split on '-', so the dates drop out: 09:00
        // and 10:15 on different days still compare as 75 minutes apart.
        String time = formatHour(startTime, endTime);
        if (AStringUtil.isEmpty(time)) {
            return null;
        }
        String start = time.split("-")[0];
        String end = time.split("-")[1];
        return dateDiff(start, end, FORMAT_HHMM,s);
    }

    /**
     * <p>毫秒数格式化为文字小时区间</p>
     * <p>如：2017-05-01-09:00 - 2017-05-01 10:15---毫秒数</p>
     * <p>返回字符串：09:00-10:15</p>
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static String formatHour(@NonNull long startTime, @NonNull long endTime) {
        return milliseconds2String(startTime, ADateUtil.FORMAT_HHMM) + '-' + milliseconds2String(endTime, ADateUtil.FORMAT_HHMM);
    }

    /**
     * 秒数转为“XX时XX分”
     */
    public static String second2Time(Long time) {
        // Null or negative input returns "00:00", a different shape from the normal "XX时XX分"
        // result.
        if (time == null || time < 0) {
            return "00:00";
        }
        // Seconds are dropped: 3725 gives hour 1 and minute 2, so the result is "01时02分".
        long hour = time / 3600;
        long minute = time % 3600 / 60;
        String hourString = hour < 10 ? "0" + hour : hour + "";
        String minuteString = minute < 10 ? "0" + minute : minute + "";
        hourString += "时";
        minuteString += "分";
        return hourString + minuteString;
    }

    /**
     * 根据 Progress计算时长
     *
     * @param progress
     * @return
     */
    public static String FormatMiss(int progress) {
        // E.g. 3725 splits into 1 h, 2 min, 5 s, giving "01:02:05"; each part is padded only below
        // 10.
        int hour = progress / 3600;
        String hourStr = hour > 9 ? "" + hour : "0" + hour;
        int minute = (progress % 3600) / 60;
        String minuteStr = minute > 9 ? "" + minute : "0" + minute;
        int second = progress % 60;
        String secondStr = second > 9 ? "" + second : "0" + second;
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }

    /**
     * <p>两个时间差，以分钟为单位</p>
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param format    日期格式
     * @param simpleDateFormat   h  //以小时为单位   m //以分钟为单位
     * @return
     */
    private static Long dateDiff(String startTime, String endTime, String format, String simpleDateFormat) {
        SimpleDateFormat sd = new SimpleDateFormat(format, Locale.getDefault());
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long ns = 1000;
        long durm = 0;
        long durh = 0;
        try {
            // With "HH:mm", start "09:00" and end "10:15" give diff 4500000 ms, day 0, hour 1 and
            // min 75.
            long diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            // 计算差多少天
            long day = diff / nd;// 天
            // 计算差多少小时
            long hour = diff % nd / nh + day * 24;// 小时
            durh = hour;
            // 计算差多少分钟
            long min = diff % nd % nh / nm + day * 24 * 60;// 分钟
            durm = min;
            // 计算差多少秒//输出结果
            long sec = diff % nd % nh % nm / ns;// 秒
            System.out.println("时间相差：" + day + "天" + (hour - day * 24) + "小时"
                    + (min - day * 24 * 60) + "分钟" + sec + "秒。");
            System.out.println("hour=" + durh + ",min=" + durm);

            // The unit letter is compared ignoring case; for the example, "h" returns whole hours
            // times 60 (60) and "m" the total minutes (75).
            if (simpleDateFormat.equalsIgnoreCase("h"))
                return durh * 60;

            else if (simpleDateFormat.equalsIgnoreCase("m"))
                return durm;

            else return durh * 60 + durm;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing throws, before durh and durm are assigned, so the result is 0.
        if (simpleDateFormat.equalsIgnoreCase("h"))
            return durh;
        else return durm;
    }

    /**
     * <p>判断两个时间（毫秒数）是否在同一秒</p>
     *
     * @param time1 时间戳
     * @param time2 时间戳
     * @return true:是
     */
    public static boolean compareTime(long time1, long time2) {
        // Both values are truncated to whole seconds first, so 1500 and 1999 match while 999 and
        // 1000 don't.
        return Long.valueOf(time1 / 1000).equals(time2 / 1000);
    }

    /**
     * 获取学生时间格式
     *
     * @return
     */
    public static String getStuTime(int min) {
        // E.g. 135 minutes gives "2学时15分钟"; neither part is padded.
        int h = min / 60;
        int m = min % 60;
        return h + "学时" + m + "分钟";
    }

    public static String getFormatMS(int time) {
        int min = time / 60;
        int sec = time % 60;
        // Minutes aren't capped at 60: 3725 seconds gives "62:05".
        return String.format(Locale.CHINA, "%02d", min) + ":" + String.format(Locale.CHINA, "%02d", sec);
    }

    public static boolean showFaceLogin(String dataStr) {
        // True while now is at or before the parsed time; an unparseable string parses to -1, so
        // the result is false.
        return date2Milliseconds(getCurTimeDate()) <= string2Milliseconds(dataStr, new SimpleDateFormat(FORMAT_SDF, Locale.getDefault()));
    }

    /**
     * getNetTime connects to this URL and reads the Date header of its response.
     */
    public static final String webUrl4 = com.jq.edu.api.Api.BASE_URL;

    /**
     * 获取网络时间
     */
    private static String getNetTime(){
        URL url;
        try {
            url = new URL(webUrl4);//取得资源对象
            URLConnection uc=url.openConnection();//生成连接对象
            uc.connect(); //发出连接
            // getDate returns 0 when the response has no Date header, which then formats as the
            // epoch's local date.
            long ld = uc.getDate(); //取得网站日期时间
            Calendar calendar = Calendar.getInstance();   //得到日历
            calendar.setTimeInMillis(ld);  //把当前时间赋给日历

            return getDateNoInterval(calendar.getTime()); //获取没有间隔的日期
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 是否是当天
     */
    public static boolean isSameDay(long timeMillis){
        // Compares the local yyyyMMdd date of timeMillis with the server's date in the same
        // format; the network request runs on the calling thread.
        return getDateNoInterval(timeMillis).equals(getNetTime());
    }

    /**
     * 获取时间差异
     */
    public static String getDistanceTime(String str2, String str1) {
        SimpleDateFormat df = new SimpleDateFormat("mm:ss");
        Date one;
        Date two;
        long total;
        String showTime = "";
        try {
            Calendar mCalendar = Calendar.getInstance();
            // The zone is set on mCalendar only; df keeps the default zone, so the subtraction
            // below is unaffected.
            mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            two = df.parse(str2);
            mCalendar.setTime(two);
            one = df.parse(str1);
            // Example: str2 "01:30" and str1 "03:45" give total 135000 ms, min 2 and second 135,
            // so the result is "2:" + "15" = "2:15"; minutes aren't zero-padded.
            total = one.getTime() - two.getTime();
            long day = total / (24 * 60 * 60 * 1000);//天
            long hour = (total / (60 * 60 * 1000) - day * 24);//hour
            long min = (total / (60 * 1000) - hour * 60 - day * 24 * 60);//minute
            long second = total / 1000;//相差秒数
            String tDay = (day % 30) + "天";
            String tHour = (hour % 24) + "小时";
            String tMin = (min % 60) + ":";
            String tS = (second % 60) + "";
            if (day != 0)
                showTime = showTime + tDay;
            if (hour != 0)
                showTime = showTime + tHour;
            if (min != 0)
                showTime = showTime + tMin;
            else
                showTime = "00:";
            if (second != 0)
                showTime = showTime + tS;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return showTime;
    }

    /**
     * 时间转时间戳
     */
    public static String dateToStamp(String s) throws ParseException {
        // Returns the parsed instant's epoch milliseconds as a decimal string; parse failures
        // propagate as ParseException.
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd mm:ss");
        Date date =simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    /**
     * 日期转换
     */
    public static Date stringToDate(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat(ADateUtil.FORMAT_SDF_DATE);
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null on failure instead of throwing.
        return formatter.parse(dateStr, pos);
    }

    /**
     * “分:秒”转毫秒
     */
    public static String getseconds(String minute) {
        String[] arry = minute.split(":");
        // E.g. "02:05" gives (2*60 + 5)*1000, returned as the string "125000".
        String second =""+((Integer.parseInt(arry[0]))*60 +(Integer.parseInt(arry[1])))*1000;
        return second;
    }

    /**
     *年月日转星期
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            // If parsing fails the calendar keeps the current time, so today's weekday is
            // returned.
            cal.setTime(f.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays
        // directly.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;
        return weekDays[w];
    }
}
