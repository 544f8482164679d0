/*
 * Shows one advice entry passed in through intent extras: a title, a student value, a time and an
 * HTML reply body. initView reads the extras once and fills four text views from string resources
 * that have placeholders. The reply body is spliced into its resource text as spans, so links from
 * the HTML stay clickable. When no extras arrive, none of the four views is filled.
 */
package com.jq.edu.ui.contentdtl;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.utils.AStringUtil;

public class ContentDetailActivity extends BaseActivity {

    @BindView(R.id.content_contentTV)
    TextView mContentTV;

    @BindView(R.id.content_descTV)
    TextView mDescTV;

    @BindView(R.id.content_stuTV)
    TextView mStuTV;

    @BindView(R.id.content_timeTV)
    TextView mTimeTV;

    @BindView(R.id.tvPhone)
    TextView mQQTV;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_content;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.advice_detail_title);
        mQQTV.setOnClickListener(v -> goToQQ());
        Bundle b = getIntent().getExtras();
        if(b != null) {
            String title = b.getString("bundle_to_content_detail_title");
            String stu = b.getString("bundle_to_content_detail_stu");
            String time = b.getString("bundle_to_content_detail_time");
            String content = b.getString("bundle_to_content_detail_content");
            // Two ideographic spaces (U+3000) indent the title, the same way the reply body is
            // indented below.
            mDescTV.setText(getString(R.string.advice_detail_desc_placehold, "\u3000\u3000" + title));
            mStuTV.setText(getString(R.string.advice_detail_stu_placehold, AStringUtil.getName(stu)));
            mTimeTV.setText(getString(R.string.advice_detail_time_placehold, time));
            // A missing body becomes empty, so Html.fromHtml gets a string and the reply label
            // still shows.
            if(content == null) {
                content = "";
            }
            // getString formats into a plain String, which would drop HTML spans. So the resource
            // is formatted with this object-replacement character, and the marker is then swapped
            // for the styled text inside a SpannableStringBuilder.
            String marker = "\uFFFC";
            SpannableStringBuilder reply = new SpannableStringBuilder(getString(R.string.advice_detail_reply_placehold, marker));
            int at = reply.toString().indexOf(marker);
            // If the resource text has no placeholder, indexOf returns -1 and the label shows
            // without the body.
            if(at >= 0) {
                reply.replace(at, at + marker.length(), TextUtils.concat("\u3000\u3000", Html.fromHtml(content)));
            }
            mContentTV.setText(reply);
            // Needed for URL spans from the HTML to react to taps.
            mContentTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getColor() {
        return 0;
    }
}
