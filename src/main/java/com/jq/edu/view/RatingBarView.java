/*
 * Builds a horizontal row of star glyph TextViews and colors the first star of them as lit.
 * initStars rebuilds the children whenever starCount changes, and setStar recolors them. Each
 * star's click handler sets the rating to its position plus one, then reports the clamped value
 * together with the view's tag to the listener.
 */
package com.jq.edu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星级评分条：默认 5 颗星，可点击时点第 n 颗星即评 n 星，并回调 OnRatingListener
 */
public class RatingBarView extends LinearLayout {

    public interface OnRatingListener {
        void onRating(Object userData, int pregress);
    }

    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");
    //星星总数
    private int starCount = 5;
    //当前星级
    private int star;
    private OnRatingListener onRatingListener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        initStars();
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    /**
     * 设置星星总数，全部点亮
     */
    public void setStarCount(int starCount) {
        this.starCount = starCount;
        // A new total also lights every star; initStars then applies this value after rebuilding.
        this.star = starCount;
        initStars();
    }

    /**
     * 设置点亮的星星数
     */
    public void setStarCounts(int count) {
        setStar(count, false);
    }

    public int getStarCount() {
        return star;
    }

    public void setStar(int star, boolean animation) {
        // Clamped to 0..starCount, so setStar(7) on five stars lights all five and setStar(-1)
        // lights none; star index i is lit when i < star.
        this.star = Math.max(0, Math.min(starCount, star));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < this.star ? COLOR_ON : COLOR_OFF);
        }
    }

    private void initStars() {
        // Old stars are removed first, so repeated calls never stack extra children.
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            TextView tv = new TextView(getContext());
            tv.setText("★");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tv.setPadding(4, 0, 4, 0);
            final int index = i;
            tv.setOnClickListener(v -> {
                // Taps are ignored unless the whole bar is clickable.
                if (!isClickable()) {
                    return;
                }
                setStar(index + 1, false);
                if (onRatingListener != null) {
                    // getTag lets the caller tell bars apart, and star is read after setStar, so
                    // it is already clamped.
                    onRatingListener.onRating(getTag(), star);
                }
            });
            addView(tv);
        }
        // Reapplies the current rating; the constructor starts from 0, so all stars begin unlit.
        setStar(star, false);
    }
}
