/*
 * A full-width popup, built in code, that says the face comparison failed and shows a reference
 * photo between the message and two equal-width buttons. Both buttons carry fixed resource ids and
 * share one click listener from the caller, which tells them apart by id. The photo is set
 * afterwards with setTonganOriginPhoto, and showAtScreenBottom places the window at the bottom of
 * the parent's window.
 */
package com.tortanix.learn.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortanix.learn.R;
import com.tortanix.learn.TaConstant;
import com.tortanix.learn.util.MyBitmapUtils;

/**
 * 人脸比对失败弹窗: 显示证件照，"稍后学习"(tong_an_pop_later_learn_btn) 与 "再试一次"(tong_an_try_again_btn) 交给 listener
 */
public class TaCameraPopupWindow extends PopupWindow {

    private ImageView originPhoto;

    public TaCameraPopupWindow(Activity activity, View.OnClickListener listener) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus from the activity while it is shown; outside
        // touches are not delivered to it.
        setFocusable(true);
        setOutsideTouchable(false);

        // 16 dp in pixels, used for the content padding and the gap above and below the photo; at
        // density 2.0 it is 32 px.
        int padding = MyBitmapUtils.dp2px(activity, 16);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);

        TextView tips = new TextView(activity);
        tips.setText("人脸比对未通过，请对照证件照重新拍照");
        tips.setTextSize(16);
        tips.setTextColor(Color.BLACK);
        content.addView(tips);

        originPhoto = new ImageView(activity);
        originPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A fixed 120 by 160 dp box; FIT_CENTER scales the photo to fit inside it while keeping
        // its aspect ratio.
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(MyBitmapUtils.dp2px(activity, 120),
                MyBitmapUtils.dp2px(activity, 160));
        photoParams.topMargin = padding;
        photoParams.bottomMargin = padding;
        content.addView(originPhoto, photoParams);

        LinearLayout buttons = new LinearLayout(activity);
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(button(activity, R.id.tong_an_pop_later_learn_btn, "稍后学习", Color.GRAY, listener),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(activity, R.id.tong_an_try_again_btn, "再试一次", TaConstant.themColor, listener),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setContentView(content);
    }

    private static TextView button(Activity activity, int id, String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setId(id);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setGravity(Gravity.CENTER);
        // At density 2.0 this is (int) (12 * 2.0 + 0.5) = 24 px on every side.
        int padding = MyBitmapUtils.dp2px(activity, 12);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    public void setTonganOriginPhoto(Bitmap bitmap) {
        originPhoto.setImageBitmap(bitmap);
    }

    public void showAtScreenBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
