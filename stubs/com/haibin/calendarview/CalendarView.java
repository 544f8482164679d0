// Stand-in for the unserved com.haibin.calendarview library: a small working replacement written from this app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * One month as a grid of day cells, Sunday first. A marked day shows its scheme text under the
 * number. Tapping a day selects it (isClick true); scrolling to a date or month selects that date
 * or the month's first day (isClick false). Each day cell is tagged with its "yyyyMMdd" key.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, which has no date range; the library calls it when a day
         * outside its set range is tapped.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String WEEK = "日一二三四五六";

    private final LinearLayout grid;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private int year;
    private int month;
    private Calendar selected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout week = new LinearLayout(context);
        for (int i = 0; i < WEEK.length(); i++) {
            TextView name = cell();
            name.setText(WEEK.substring(i, i + 1));
            name.setTextColor(Color.GRAY);
            week.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        selected = day(year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
        showMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /**
     * Any date is shown and selected with no range or validity check, where the library ignores a
     * date outside its range; a day past the month's end still becomes the selected Calendar but
     * no cell is highlighted.
     */
    public void scrollToCalendar(int year, int month, int day) {
        showAndSelect(year, month, day);
    }

    /**
     * smoothScroll is ignored here and in scrollToNext: the month is redrawn at once, where the
     * library pages to it with an animation when smoothScroll is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        showAndSelect(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1, 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        showAndSelect(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, 1);
    }

    /** Marks days; the keys are the marked Calendars' toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        schemes.putAll(schemeDates);
        showMonth();
    }

    public void clearSchemeDate() {
        schemes.clear();
        showMonth();
    }

    private void showAndSelect(int year, int month, int day) {
        boolean newYear = year != this.year;
        this.year = year;
        this.month = month;
        select(day, false);
        if (newYear && yearListener != null) {
            yearListener.onYearChange(year);
        }
    }

    private void select(int day, boolean isClick) {
        selected = day(year, month, day);
        showMonth();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** The marked Calendar of that day if there is one, else a plain one. */
    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar marked = schemes.get(calendar.toString());
        return marked != null ? marked : calendar;
    }

    private void showMonth() {
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int blank = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < blank + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            TextView cell = cell();
            cell.setLines(2);
            if (i >= blank) {
                int d = i - blank + 1;
                Calendar calendar = day(year, month, d);
                String text = String.valueOf(d);
                if (calendar.getScheme() == null) {
                    cell.setText(text);
                } else {
                    SpannableString marked = new SpannableString(text + "\n" + calendar.getScheme());
                    marked.setSpan(new ForegroundColorSpan(calendar.getSchemeColor()), text.length() + 1, marked.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cell.setText(marked);
                }
                cell.setTag(calendar.toString());
                if (calendar.toString().equals(selected.toString())) {
                    cell.setBackgroundColor(0xFFE0E0E0);
                }
                cell.setOnClickListener(v -> select(d, true));
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Fill the last week so its days line up under the week names.
        while (row != null && row.getChildCount() < 7) {
            TextView cell = cell();
            cell.setLines(2);
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private TextView cell() {
        TextView cell = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        return cell;
    }
}
