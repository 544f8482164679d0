/*
 * Intro screen for a mock exam. It shows the title and subject from the incoming SkipBean, a
 * duration that depends on the subject, and the student's name, train type and avatar fetched from
 * the server. The test button opens AnswerActivity in "mn" mode, and back goes to
 * TopicBankActivity.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.SkipBean;
import com.jq.edu.data.entity.StudentInfo;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.video.MarqueeTextView;

public class TextMnActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarTitle)
    MarqueeTextView toolbarTitle;

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.student)
    TextView student;
    @BindView(R.id.models)
    TextView models;
    @BindView(R.id.test)
    TextView test;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.rule)
    TextView rule;

    String title;
    /**
     * Subject from the incoming SkipBean; it stays 0 without extras, which selects the 30-minute
     * text.
     */
    int index;

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_textmn;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initView() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbarTitle.setTextColor(getResources().getColor(R.color.black));

        Bundle bundle = getIntent().getExtras();
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.tp_rturn);
        if (bundle != null) {
            SkipBean skipBean = (SkipBean) bundle.getSerializable("course");

            title = skipBean.getTitle();
            index = skipBean.getSubject();
            if (title != null) {
                toolbarTitle.setText(title);
            }
        }

        // Only subject 1 shows 45 minutes and every other value shows 30; the rule text is the
        // same in both branches.
        if (index == 1) {
            time.setText("45分钟");
            rule.setText("积分规则：模拟考试下不能修改答案，每做对1题加1分，合格标准90分");
        } else {

            time.setText("30分钟");
            rule.setText("积分规则：模拟考试下不能修改答案，每做对1题加1分，合格标准90分");
        }


        getUserInfo();

        // finish() after starting AnswerActivity takes this screen off the back stack.
        test.setOnClickListener(v -> {
            SkipBean skipBean = new SkipBean();
            skipBean.setSubject(index);
            skipBean.setWay("mn");
            skipBean.setTitle("模拟考试");

            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("course", skipBean);
            readyGo(AnswerActivity.class, bundle1);
            finish();

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //    获取用户信息
    private void getUserInfo() {

        Api.getInstance().mJXService.getStudentInfo().compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe((StudentInfo response) -> {

                    // Besides filling the views, this stores the train type in SpUtil, where
                    // SpecialActivity later reads it for its queries. The avatar URL is the server
                    // base address followed by the returned path.
                    if (response != null) {
                        student.setText(response.getName());
                        models.setText(response.getTraintype());
                        String s = "https://edu-server.example:1234/" + response.getPath();
                        // Backslashes in the returned path become "/", e.g. "a\b.jpg" gives
                        // "a/b.jpg".
                        s = s.replace("\\", "/");
                        AImageUtil.loadCircleImg(ivAvatar, s);
                        SpUtil.setTraintype(response.getTraintype());
                    }
                }, throwable -> {
                    showToast(MessageFactory.getMessage(throwable));
                });
    }

    /**
     * super is not called: back opens TopicBankActivity with this subject under
     * bundle_to_main_teaching, then finishes this screen.
     */
    @Override
    public void onBackPressed() {

        Bundle bundle = new Bundle();
        bundle.putInt("bundle_to_main_teaching", index);
        readyGoThenKill(TopicBankActivity.class, bundle);
        finish();
    }


}
