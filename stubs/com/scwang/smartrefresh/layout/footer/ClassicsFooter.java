// Stand-in for the unserved com.scwang.smartrefresh 1.x library: a small working replacement written from this app's calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** A line of text, with a spinner while loading. */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    /**
     * This footer holds only a spinner and a line of text, with no arrow image, unlike the
     * library's footer, which shows an arrow while pulled.
     */
    private final ProgressBar progress;
    private final TextView title;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        addView(progress);
        setDrawableSize(20);
        title = new TextView(context);
        title.setPadding(pad / 2, 0, 0, 0);
        addView(title);
        onStateChanged(SmartRefreshLayout.STATE_NONE);
    }

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        // Only the spinner is resized here; the library applies the size to its arrow as well.
        int px = (int) (size * getResources().getDisplayMetrics().density);
        progress.setLayoutParams(new LayoutParams(px, px));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        progress.setVisibility(state == SmartRefreshLayout.STATE_WORKING ? VISIBLE : GONE);
        // This footer has three texts only; the library's footer also has texts for finished and
        // failed loads and for having no more data.
        title.setText(state == SmartRefreshLayout.STATE_RELEASE ? "释放立即加载"
                : state == SmartRefreshLayout.STATE_WORKING ? "正在加载..." : "上拉加载更多");
    }

    @Override
    public void setPrimaryColors(int... colors) {
        setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
        }
    }
}
