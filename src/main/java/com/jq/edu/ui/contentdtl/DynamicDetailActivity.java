/*
 * Shows one item from intent extras: the title goes to the toolbar, and the HTML content is
 * rendered into a single text view with clickable links. Without extras nothing is set.
 */
package com.jq.edu.ui.contentdtl;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;

public class DynamicDetailActivity extends BaseActivity {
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
        return R.layout.activity_dynamic_detail;
    }

    @BindView(R.id.dynamic_contentTV)
    TextView mContentTV;

    @Override
    protected void initView() {
        Bundle b = getIntent().getExtras();
        if(b != null) {
            String title = b.getString("bundle_to_content_detail_title");
            String content = b.getString("bundle_to_content_detail_content");
            setToolbarTitle(title);
            // A null body leaves the layout's own text in place instead of passing null to
            // Html.fromHtml.
            if(content != null) {
                mContentTV.setText(Html.fromHtml(content));
            }
            // Set even without a body, so any links present in the view can be tapped.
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
