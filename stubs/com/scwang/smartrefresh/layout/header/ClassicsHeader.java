// Stand-in for the unserved com.scwang.smartrefresh 1.x library: a small working replacement written from this app's calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A line of text, with a spinner while refreshing. */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    /**
     * This header holds no arrow image and no last-updated line, unlike the library's header,
     * which shows both while pulled.
     */
    private final ProgressBar progress;
    private final TextView title;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size));
        title = new TextView(context);
        title.setPadding(pad / 2, 0, 0, 0);
        addView(title);
        onStateChanged(SmartRefreshLayout.STATE_NONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        progress.setVisibility(state == SmartRefreshLayout.STATE_WORKING ? VISIBLE : GONE);
        // This header has three texts only; the library's header also has texts for finished and
        // failed refreshes.
        title.setText(state == SmartRefreshLayout.STATE_RELEASE ? "释放立即刷新"
                : state == SmartRefreshLayout.STATE_WORKING ? "正在刷新..." : "下拉可以刷新");
    }

    @Override
    public void setPrimaryColors(int... colors) {
        setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
        }
    }
}
