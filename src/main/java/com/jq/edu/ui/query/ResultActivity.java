/*
 * Shows the score of a finished mock exam and offers three next steps: review only the wrongly
 * answered questions, review all questions, or start a new mock exam. initView takes the answered
 * question list and the score from the extras and derives the subject from the first question. It
 * then wires the three buttons; both review buttons send questions on to AnswerActivity with way
 * "ck". Back returns to TopicBankActivity carrying the subject.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.SkipBean;
import com.jq.edu.data.model.QuestionBean;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.view.video.MarqueeTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends BaseActivity {
    String title;
    /**
     * Score read from the "stunum" int extra. A score of 90 or more is shown as a pass.
     */
    int total_score;


    int index;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_result;
    }

    @BindView(R.id.toolbarTitle)
    MarqueeTextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.relativeerror)
    RelativeLayout relativeerror;
    @BindView(R.id.relativetest)
    RelativeLayout relativetest;
    @BindView(R.id.relativeagain)
    RelativeLayout relativeagain;
    /**
     * Question list from the "course" extra. The buttons read and modify these same question
     * objects, so a value cleared by one button stays cleared for the others.
     */
    List<QuestionBean> many;

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        Bundle intent = getIntent().getExtras();
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.tp_rturn);
        if (intent != null) {

            many = (List<QuestionBean>) intent.getSerializable("course");
            // The list must hold at least one question, since the subject comes from its first
            // element.
            index = many.get(0).getIndex();
            total_score = intent.getInt("stunum");
            // For example, 90 shows the pass label followed by "90分", while 89 shows the fail
            // label with "89分".
            if (total_score >= 90) {
                score.setText("及格  " + total_score + "分");
            } else {
                score.setText("不及格  " + total_score + "分");
            }

        }
        getUserInfo();
        relativeerror.setOnClickListener(view -> {
            List<QuestionBean> skipBeansss = new ArrayList<>();
            // judgeselect == 2 marks a wrongly answered question
            for (int i = 0; i < many.size(); i++) {
                if (many.get(i).getJudgeselect() == 2) {
                    // The wrong value is cleared on the shared question object itself, not on a
                    // copy, before it is collected for review.
                    many.get(i).setWrong(null);
                    skipBeansss.add(many.get(i));
                }

            }
            // With no wrongly answered questions nothing is launched, and a toast says there are
            // none.
            if (skipBeansss.size() > 0) {
                SkipBean skipBean = new SkipBean();
                skipBean.setSubject(index);
                skipBean.setWay("ck");
                Bundle bundle = new Bundle();
                bundle.putSerializable("course", skipBean);
                bundle.putSerializable("stunum", (Serializable) skipBeansss);
                readyGo(AnswerActivity.class, bundle);
            } else {
                ToastUtils.showToast("暂无错题");
            }
        });
        relativetest.setOnClickListener(view -> {
            // Every question's wrong value is cleared, including those the error button left
            // alone, and then the whole list is sent for review.
            for (int i = 0; i < many.size(); i++) {
                many.get(i).setWrong(null);
            }
            SkipBean skipBean = new SkipBean();
            skipBean.setSubject(index);
            skipBean.setWay("ck");
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", skipBean);
            bundle.putSerializable("stunum", (Serializable) many);
            readyGo(AnswerActivity.class, bundle);
        });
        relativeagain.setOnClickListener(view -> {
            SkipBean skipBean = new SkipBean();
            skipBean.setSubject(index);
            skipBean.setWay("mn");
            // Same title rule as RecordActivity: subject 1 gets the first-subject title, and any
            // other value gets the fourth.
            if (index == 1) {
                skipBean.setTitle("模拟考试(科目一)");
            } else {
                skipBean.setTitle("模拟考试(科目四)");
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", skipBean);
            readyGo(TextMnActivity.class, bundle);
        });
    }

    @Override
    protected void initPresenter() {

    }

    private void getUserInfo() {

    }
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The subject goes to TopicBankActivity under "bundle_to_main_teaching", after which this
        // page calls finish.
        Bundle bundle =new Bundle();
        bundle.putInt("bundle_to_main_teaching", index);
        readyGoThenKill(TopicBankActivity.class, bundle);
        finish();

    }
}
