/*
 * Shows a read-only student profile. The student record passed in the launching Intent's extras
 * under "bundle_to_info" is formatted, one field per view, into nine text views. Those views are
 * filled in by InfoActivity_ViewBinding, and the layout comes from getLayoutRes.
 */
package com.jq.edu.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.StudentInfo;

@Route(path = "/ui/user/info")
public class InfoActivity extends BaseActivity {

    @BindView(R.id.nameTV)
    TextView nameTV;
    @BindView(R.id.sexTV)
    TextView sexTV;
    @BindView(R.id.phoneTV)
    TextView phoneTV;
    @BindView(R.id.idcardTV)
    TextView idcardTV;
    @BindView(R.id.areaTV)
    TextView areaTV;
    @BindView(R.id.insnameTV)
    TextView insnameTV;
    @BindView(R.id.typeTV)
    TextView typeTV;
    @BindView(R.id.numTV)
    TextView numTV;
    @BindView(R.id.timeTV)
    TextView timeTV;

    /**
     * Student record read from the extras. It stays null when the extra is absent, and then every
     * text view keeps the text from its layout.
     */
    private StudentInfo mInfo;

    @Override
    protected void initView() {
        initData();
    }

    private void initData() {
        // Hides the inherited left header view on this page.
        tvLeft.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // Both checks are needed. getExtras returns null when the Intent carries no extras, and
        // the key check skips the cast when a caller sent a bundle without this entry.
        if (bundle != null && bundle.containsKey("bundle_to_info")) {
            mInfo = (StudentInfo) bundle.getSerializable("bundle_to_info");
            if (mInfo != null) {
                // Each line is built from a string resource whose format argument is the matching
                // field. The label text lives in resources and only the value comes from the
                // record.
                nameTV.setText(getString(R.string.info_name, mInfo.getName()));
                sexTV.setText(getString(R.string.info_sex, mInfo.getSex()));
                phoneTV.setText(getString(R.string.info_phone, mInfo.getPhone()));
                idcardTV.setText(getString(R.string.info_idcard, mInfo.getIdcard()));
                areaTV.setText(getString(R.string.info_area, mInfo.getAreaName()));
                insnameTV.setText(getString(R.string.info_insname, mInfo.getInsname()));
                typeTV.setText(getString(R.string.info_type, mInfo.getTraintype()));
                numTV.setText(getString(R.string.info_num, mInfo.getStunum()));
                timeTV.setText(getString(R.string.info_time, mInfo.getTime()));
            }
        }

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_info;
    }
}
