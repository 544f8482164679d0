/*
 * Builds a full-screen, focusable popup menu from an array of labels, with an optional title, and
 * shows it at the bottom of a window. The constructor only stores the context, labels and click
 * listener. setTitle must be called before createView, which inflates the layout, applies the
 * title and adds one row per non-empty label. showAtLocationBottom should come after createView.
 * Each row's id is looked up by the name "fv_menu_item1", "fv_menu_item2" and so on, numbered in
 * order of the non-empty labels, so the one shared listener can tell the rows apart by id.
 */
package com.torrenex.view.ocr.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrenex.view.R;

@SuppressLint({"InflateParams", "DefaultLocale" })
public class MenuPopWin extends PopupWindow {

    private Context                     context;

    // Labels in display order. The array must not be null once createView runs, because the loop
    // walks it directly.
    private String[]                    text;
    // Shared by every row, so the listener must branch on the clicked view's id.
    private View.OnClickListener        listener;
    // Content view, null until createView has run.
    private View                        view;

    private String                      title;
    // Style resource for the title; only values above 0 are applied.
    private int                         titleStyle;

    public MenuPopWin(Context context, String[] text, View.OnClickListener listener) {
        super(context);
        this.text = text;
        this.context = context;
        this.listener = listener;
    }

    // Builds one row: a vertical LinearLayout holding a fixed-height, centred, white TextView
    // wired to the shared listener, with a thin grey divider under it. res supplies the sizes and
    // colours, while the id is looked up in the application's resources.
    private LinearLayout createMenuItem(final Resources res, String text,
        String tag) {
        LinearLayout item = new LinearLayout(context);
        item.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        item.setOrientation(LinearLayout.VERTICAL);
        Resources r = context.getApplicationContext().getResources();
        // getIdentifier returns 0 when no id resource has this name, so the row then cannot be
        // matched by id in the listener.
        int id = r.getIdentifier(tag, "id", context.getPackageName());

        TextView menuItem = new TextView(context);
        menuItem.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            res.getDimensionPixelSize(R.dimen.fv_menu_itme_height)
        ));
        menuItem.setBackgroundColor(res.getColor(R.color.fv_color_ffffffff));
        menuItem.setTextAppearance(context, R.style.FVMenuItem);
        menuItem.setOnClickListener(listener);
        menuItem.setGravity(Gravity.CENTER);
        menuItem.setId(id);
        menuItem.setText(text);
        item.addView(menuItem);

        View dividingLine = new View(context);
        dividingLine.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            res.getDimensionPixelSize(R.dimen.fv_dividing_line_height)
        ));
        dividingLine.setBackgroundColor(res
            .getColor(R.color.fv_color_ffe8e8e8));
        item.addView(dividingLine);
        return item;
    }

    // Each call inflates a fresh content view and rebuilds the title and rows from the current
    // fields.
    public void createView() {
        LayoutInflater layoutInflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.layout_popwin_menu, null);

        // 设置PopupWindow的View
        this.setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体的背景
        int color = context.getResources().getColor(R.color.fv_color_b4000000);
        // The translucent dark background fills the whole popup because width and height are both
        // MATCH_PARENT.
        this.setBackgroundDrawable(new ColorDrawable(color));

        // TextUtils.isEmpty also covers null, so an unset title hides the whole title area.
        if (TextUtils.isEmpty(title)) {
            view.findViewById(R.id.menu_title_area).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.menu_title_area).setVisibility(
                View.VISIBLE);
            TextView menuTitle = (TextView) view.findViewById(R.id.menu_title);
            menuTitle.setText(title);
            if (titleStyle > 0) {
                menuTitle.setTextAppearance(context, titleStyle);
            }
        }

        LinearLayout area = (LinearLayout) view
            .findViewById(R.id.menu_item_area);
        // num counts only the rows actually added. With labels {"Camera", "", "Album"}, "Camera"
        // gets fv_menu_item1 and "Album" gets fv_menu_item2, and the empty label uses no number.
        int num = 1;
        for (String meun : text) {
            if (TextUtils.isEmpty(meun)) {
                continue;
            }
            String tag = String.format("fv_menu_item%d", num);
            area.addView(createMenuItem(context.getResources(), meun, tag));
            num++;
        }

        // 设置按钮监听
        view.findViewById(R.id.fv_menu_cancel).setOnClickListener(
            new MenuCancelListener(MenuPopWin.this));
    }

    // Looks up views inside the popup content rather than the window itself. It throws
    // NullPointerException if called before createView, because view is still null.
    public View findViewById(int id) {
        return view.findViewById(id);
    }

    // Only stores the title and style; they take effect at the next createView.
    public void setTitle(String title, int style) {
        this.title = title;
        titleStyle = style;
    }

    // Anchors to the bottom of the window that holds parent, with no offset.
    public void showAtLocationBottom(final View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
