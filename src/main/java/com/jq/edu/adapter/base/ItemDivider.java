/*
 * Decorates RecyclerView children: onDraw strokes a light gray rectangle along each visible
 * child's four edges, and getItemOffsets reserves space to the right of and below items. The
 * divider drawable comes from the theme's listDivider attribute and is used by the horizontal-list
 * offset and by the drawVertical and drawHorizontal helpers, which onDraw does not call.
 * Constructors chain down to the four-argument form, so the two-argument one means width 0 and
 * height 1.
 */
package com.jq.edu.adapter.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jq.edu.R;

/**
 * RecyclerView Item分割线，上下左右均有分割线
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    // 系统自带分割线
    private static final int[] ATTRS = {android.R.attr.listDivider};
    // 分割线
    private Drawable mDivider;
    // 列表的方向，垂直或水平
    private int mOrientation;
    // 分割线的厚度，即Item的间距
    private int mHeight;
    // 多列时，列之间的间隔
    private int mWidth;

    public ItemDivider(Context context, int orientation) {
        this(context, orientation, 1);
    }

    public ItemDivider(Context context, int orientation, int height) {
        this(context, orientation, 0, height);
    }

    public ItemDivider(Context context, int orientation, int width, int height) {
        // The TypedArray is recycled right after the drawable is read, as Android requires.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
        mWidth = width;
        mHeight = height;

    }

    public void setOrientation(int orientation) {
        // Only LinearLayoutManager.HORIZONTAL or VERTICAL is accepted; any other value throws.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // A new Paint with the default hairline stroke is built on each draw pass.
        Paint p = new Paint();
        p.setColor(parent.getContext().getResources().getColor(R.color.gray_light));

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            float l, t, r, b;
            // getX and getY include any translation, so outlines follow moving children; e.g. a
            // 200x50 child at (0,100) gets a rectangle from (0,100) to (200,150).
            l = child.getX();
            t = child.getY();
            r = l + child.getWidth();
            b = t + child.getHeight();

            c.drawLine(l, t, r, t, p);// top
            c.drawLine(l, t, l, b, p);// left
            c.drawLine(r, t, r, b, p);// right
            c.drawLine(l, b, r, b, p);// bottom
        }

    }

    /**
     * Paints the divider beneath each child, spanning the parent width inside its padding and as
     * tall as the drawable's intrinsic height.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Paints the divider to the right of each child, spanning the parent height inside its padding
     * and as wide as the drawable's intrinsic width.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Vertical lists reserve mWidth on the right and mHeight below each item; horizontal lists
        // reserve only the divider's intrinsic width on the right.
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, mWidth, mHeight);
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
