package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * 下载确认弹窗的内容: d_4 context, j_3 title, pl message, t positive and nc negative button texts,
 * l cancel on touch outside, wc icon, m the answers.
 */
public class j {

    public Context d_4;
    public String j_3;
    public String pl;
    public String t;
    public String nc;
    public boolean l;
    public Drawable wc;
    public Callback m;

    public interface Callback {

        /** positive button */
        void d(DialogInterface dialog);

        /** negative button */
        void j(DialogInterface dialog);

        /** cancelled */
        void pl(DialogInterface dialog);
    }
}
