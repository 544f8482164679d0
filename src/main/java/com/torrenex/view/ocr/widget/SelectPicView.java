/*
 * A tappable picture-picking tile. It inflates a layout with a label, an add icon and a picture
 * view, and routes taps to a CallBack registered through setCallback. When showPopWindow is true,
 * the default, a tap asks the callback for menu labels and opens a MenuPopWin at the bottom with
 * this view as its listener. Choosing the first, second or third row then reports command 0, 1 or
 * 2 with the registered tag and dismisses the menu. When showPopWindow is false, a tap reports
 * command 0 directly. showImage and showBackGround display a chosen bitmap and hide the picture
 * view when it is null.
 */
package com.torrenex.view.ocr.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrenex.view.R;

@SuppressLint("InflateParams")
public class SelectPicView extends RelativeLayout implements View.OnClickListener {

    /**
     * onMenuItem is asked for labels each time the menu opens. onSelect receives the tag given to
     * setCallback and the command number.
     */
    public interface CallBack {
        void onSelect(String tag, int cmd);

        String[] onMenuItem();
    }

    private View          root;
    private boolean       showPopupWindow;
    /**
     * The menu opened by the last tap, cleared only by closePopupMenu.
     */
    private MenuPopWin    mMenuPopWin;
    private CallBack      callback;
    private String        tag;
    private Context       context;

    public SelectPicView(Context context) {
        this(context, null, 0);
    }

    public SelectPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.SelectPic);
        String txt = a.getString(R.styleable.SelectPic_txt);
        showPopupWindow = a.getBoolean(R.styleable.SelectPic_showPopWindow,
            true);
        a.recycle();

        init(txt);
    }

    private void closePopupMenu() {
        if (mMenuPopWin != null) {
            mMenuPopWin.dismiss();
            mMenuPopWin = null;
        }
    }

    private void init(String txt) {
        // Inflated without a parent, which drops the layout's own root params, so full-size params
        // are set explicitly before adding.
        root = LayoutInflater.from(context).inflate(
            R.layout.layout_widget_addpic, null);
        root.setLayoutParams(new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ));
        this.addView(root);

        // 设置按钮监听
        root.findViewById(R.id.view_root).setOnClickListener(this);
        root.findViewById(R.id.select_addIV).setOnClickListener(this);
        root.findViewById(R.id.select_picIV).setOnClickListener(this);

        TextView tv = (TextView) root.findViewById(R.id.select_addTV);
        tv.setText(txt);
    }

    @SuppressWarnings("deprecation")
    Drawable getDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // With no callback registered, taps do nothing. A new MenuPopWin is built on every tap.
        if (v.getId() == R.id.view_root || v.getId() == R.id.select_picIV
            || v.getId() == R.id.select_addIV) {
            if (callback != null) {
                if (showPopupWindow) {
                    String[] menu = callback.onMenuItem();
                    mMenuPopWin = new MenuPopWin(context, menu, this);
                    mMenuPopWin.createView();

                    // Set before showing, since the animation applies when the popup is shown.
                    mMenuPopWin.setAnimationStyle(R.style.dialogWindowAnim);
                    mMenuPopWin.showAtLocationBottom(root
                        .findViewById(R.id.view_root));
                } else {
                    callback.onSelect(tag, 0);
                }
            }
        } else if (v.getId() == R.id.fv_menu_item1) {
            if (callback != null) {
                callback.onSelect(tag, 0);
            }
            closePopupMenu();
        } else if (v.getId() == R.id.fv_menu_item2) {
            if (callback != null) {
                callback.onSelect(tag, 1);
            }
            closePopupMenu();
        } else if (v.getId() == R.id.fv_menu_item3) {
            if (callback != null) {
                callback.onSelect(tag, 2);
            }
            closePopupMenu();
        }
    }

    /**
     * key is stored and passed back unchanged in every onSelect. It is null until this is called.
     */
    public void setCallback(String key, CallBack callback) {
        this.callback = callback;
        this.tag = key;
    }

    @SuppressWarnings("deprecation")
    public void showBackGround(Bitmap bitmap) {
        ImageView selectPicIV = (ImageView) root.findViewById(R.id.select_picIV);
        selectPicIV.setBackground(getDrawable(context, bitmap));
        selectPicIV.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the bitmap as the view's image content. A null bitmap hides the view.
     */
    public void showImage(Bitmap bitmap) {
        ImageView selectPicIV = (ImageView) root.findViewById(R.id.select_picIV);
        selectPicIV.setImageBitmap(bitmap);
        selectPicIV.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }
}
