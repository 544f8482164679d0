/*
 * Stateless string helpers: blank and digit checks, phone and 18-digit ID validation, emoji
 * detection, name masking, conversion of numbers to Chinese for subject labels, duration and
 * percentage text, and date reformatting through ADateUtil.
 */
package com.jq.edu.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 字符串工具。
 */
public class AStringUtil {

    /**
     * Index n holds the Chinese numeral for digit n; intToChinese indexes it directly.
     */
    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * 身份证前 17 位的加权因子与校验码（GB 11643）。
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11: remainder 0 maps to '1', 2 maps to 'X' and 10 maps to
     * '2'.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isEmpty(String s) {
        // Unlike TextUtils.isEmpty, this also treats whitespace-only strings as empty; for example
        // "  " returns true.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNumeric(String s) {
        // Needs at least one ASCII digit and nothing else, so "", "-1" and "1.5" all return false.
        return s != null && s.matches("\\d+");
    }

    /**
     * 11 位手机号，1 开头，第二位 3-9。
     */
    public static boolean isPhone(String phone) {
        // String.matches already requires a whole-string match; 13812345678 passes, while
        // 12812345678 fails on its second digit.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 18 位身份证号校验：格式、出生日期、最后一位校验码。
     */
    public static boolean personIdValidation(String id) {
        if (id == null || !id.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        // Non-lenient parsing rejects impossible values such as month 13 or day 32 instead of
        // rolling them over into the next period.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            // Characters 6 to 13 are the eight birth-date digits; the parsed value is discarded
            // and only a successful parse matters.
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex guarantees these 17 characters are digits. For example, a weighted sum of
            // 200 gives 200 % 11 = 2, so the last character must be X or x.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // toUpperCase lets a lower-case x match the X check code.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * 是否含有表情符号。
     */
    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        // Steps by code point rather than by char, so emoji above 0xFFFF stored as surrogate pairs
        // are tested whole; i advances by 1 or 2.
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // The ranges are the supplementary emoji and pictograph blocks, miscellaneous symbols
            // and dingbats, and the variation selectors; digits, letters and CJK text fall outside
            // all three.
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0xFE00 && cp <= 0xFE0F)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * 姓名只显示姓，其余用 * 代替，如 张三 → 张*。
     */
    public static String getName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Keeps the first char and adds one * for each remaining char, so the length is preserved;
        // a one-character name comes back unchanged.
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * 0-99 的数字转中文，如 2 → 二，12 → 十二，20 → 二十。
     */
    public static String intToChinese(int n) {
        // Valid only for 0 to 99: a negative n, or n of 100 or more, indexes outside
        // CHINESE_DIGITS and throws ArrayIndexOutOfBoundsException.
        if (n < 10) {
            return CHINESE_DIGITS[n];
        }
        int tens = n / 10;
        int ones = n % 10;
        // Tens of 1 drop the leading 一: 15 gives tens 1 and ones 5, so 十五; 35 gives 三十五; 40 gives
        // 四十.
        return (tens == 1 ? "" : CHINESE_DIGITS[tens]) + "十" + (ones == 0 ? "" : CHINESE_DIGITS[ones]);
    }

    /**
     * 科目编号转文字，如 2 → 科目二。
     */
    public static String trainSub(int subject) {
        return "科目" + intToChinese(subject);
    }

    /**
     * 分钟数转成“X小时Y分钟”，前面加上 prefix；unit 为一小时的分钟数。
     */
    public static String getHour(String prefix, int minutes, int unit) {
        // With an empty prefix and unit 60: 135 gives 2小时15分钟, 120 gives 2小时 with no minutes, and
        // 0 gives 0分钟 because hours is 0. A unit of 0 throws ArithmeticException.
        int hours = minutes / unit;
        int rest = minutes % unit;
        StringBuilder sb = new StringBuilder(prefix);
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (rest > 0 || hours == 0) {
            sb.append(rest).append("分钟");
        }
        return sb.toString();
    }

    /**
     * 已学占要求的百分比（0-100），要求为 0 时为 0。
     */
    public static int calcSubjectScore(int got, int credit) {
        if (credit <= 0) {
            return 0;
        }
        // Integer math truncates and the result is capped at 100: got 7 with credit 9 gives 700/9
        // = 77, and got 12 with credit 10 gives 120, capped to 100.
        return Math.min(100, got * 100 / credit);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" → "yyyy-MM-dd HH:mm"。
     */
    public static String formatDate(String start) {
        // Goes through epoch milliseconds rather than trimming the string, so the result depends
        // on ADateUtil parsing the input.
        return ADateUtil.milliseconds2String(ADateUtil.string2Milliseconds(start), "yyyy-MM-dd HH:mm");
    }

    /**
     * 开始与结束时间 → "yyyy-MM-dd HH:mm-HH:mm"。
     */
    public static String formatDate(String start, String end) {
        // Only the end's time of day is kept, so an end on a different day still shows just its
        // HH:mm.
        return formatDate(start) + "-" + ADateUtil.milliseconds2String(ADateUtil.string2Milliseconds(end), "HH:mm");
    }

    /**
     * 用逗号连接。
     */
    public static String listToString(List<String> list) {
        // For example, [a, b, c] gives "a,b,c", and an empty list gives an empty string.
        return TextUtils.join(",", list);
    }
}
