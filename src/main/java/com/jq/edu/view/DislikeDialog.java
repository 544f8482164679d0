/*
 * A dislike dialog for the ad SDK, built in code: onCreate fills a padded vertical list with one
 * text row per filter word from the DislikeInfo given at construction. Tapping a row closes the
 * dialog first, then passes that word to the listener if one is set.
 */
package com.jq.edu.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

/**
 * 广告“不喜欢”原因选择框：列出广告给出的原因，点击某条回调 OnDislikeItemClick 并关闭
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    private final DislikeInfo mDislikeInfo;
    /**
     * Optional, and read at click time, so it can be set any time before a row is tapped.
     */
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        mDislikeInfo = dislikeInfo;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels; rows get half of it above and below.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        for (final FilterWord word : mDislikeInfo.getFilterWords()) {
            TextView item = new TextView(getContext());
            item.setText(word.getName());
            item.setPadding(0, pad / 2, 0, pad / 2);
            item.setOnClickListener(v -> {
                dismiss();
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(word);
                }
            });
            root.addView(item);
        }
        setContentView(root);
    }
}
