/*
 * A clickable text span drawn in the primary colour; clicking it opens an AlertDialog with the
 * given title, the activity_explain layout as content and one button that closes it.
 */
package com.jq.edu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.jq.edu.R;

/**
 * 协议说明链接：点击后弹出说明页内容
 */
public class ShuoMClickableSpan extends ClickableSpan {
    private final String title;
    private final Context context;
    private final int type;

    public ShuoMClickableSpan(String title, Context context, int type) {
        this.title = title;
        this.context = context;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(LayoutInflater.from(context).inflate(R.layout.activity_explain, null))
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.colorPrimary));
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }
}
