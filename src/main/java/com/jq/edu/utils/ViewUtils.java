/*
 * Holds stateless static view helpers: inflating the empty-list and load-more layouts, reading the
 * display size, formatting a millisecond time, building span-styled text, converting a map
 * coordinate and looking up drawables by name.
 */
package com.jq.edu.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.jq.edu.R;
import com.jq.edu.view.LoadMoreListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于加载空view等
 */

public class ViewUtils {
    /**
     * Inflates with no parent, so the root layout_* attributes of view_empty take effect only once
     * the caller adds the view to a container.
     */
    public static View getEmptyView(Context context, LoadMoreListView listView) {
        return LayoutInflater.from(context).inflate(R.layout.view_empty, null);
    }

    public static View getEmptyView(Context context, RecyclerView recyclerView) {
        // The RecyclerView's parent is used only to build layout params; with attachToRoot false,
        // adding the view is left to the caller.
        return LayoutInflater.from(context).inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(),false);
    }
    public static int getWidth(Context act) {
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        // Size of the default display, in pixels.
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }
    public static int getHeight(Context act) {
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }
    public static String getDateToStringLeo(String time) {
        // time must be a decimal count of milliseconds since the epoch, or Long.valueOf throws
        // NumberFormatException; for example, "0" gives "19700101000000" when the device time zone
        // is UTC.
        long millisecond = Long.valueOf(time);
        Date date = new Date(millisecond);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date);
    }
    
    /**
     * 获得footView加载更多view
     *
     * @param context
     * @return
     */
    public static View getFooterView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, null);
    }
    /**
     * Sets a lead-in sentence, the policy title and a closing sentence; the span covers offsets 0
     * to 10, which is all ten characters of the title.
     */
    public static void getTextView(Context mContext, TextView textView) {
        // 将字符串"要设置颜色的内容"转换为可以设置属性的SpannableString对象
        SpannableString spannable = new SpannableString("《甘肃学驾隐私政策》");
        // 整个字符串都可点击
        spannable.setSpan(new ShuoMClickableSpan( "《甘肃学驾隐私政策》", mContext, 1), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText("您可以通过阅读完整的");
        textView.append(spannable);
        textView.append("来了解详细信息。");
        // 点击事件必须设置，否则点击无效
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Shifts the point by fixed offsets, converts it to polar form (distance z, angle theta), adds
     * small sine and cosine corrections to each and converts back, passing latitude first as
     * LatLng expects.
     */
    public static LatLng BD09ToGCJ02(LatLng bd09LL) {
        // 52.35987755982988 = Math.PI * 3000.0 / 180.0
        double x = bd09LL.longitude - 0.0065;
        double y = bd09LL.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);

        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }
    /**
     * Colours the text from the first c through the first c2 inclusive; for example, "共(3)次" with
     * '(' and ')' colours "(3)", indices 1 to 4. Both characters must be present with c before c2,
     * or setSpan throws.
     */
    public static void setTVColor(String tvStr, char c, char c2, int color, TextView tv){
        int startIndex = tvStr.indexOf(c);
        int endIndex = tvStr.indexOf(c2)+1;
        SpannableStringBuilder style = new SpannableStringBuilder(tvStr);
        //设置文字颜色
        style.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置该TextView的文本
        tv.setText(style);
    }
    /**
     * getIdentifier returns 0 when the package has no drawable with that name, and any exception
     * also maps to 0, so 0 means not found.
     */
    public static int getDrawableId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

}
