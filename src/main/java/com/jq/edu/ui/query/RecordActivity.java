/*
 * Shows a learner's mock-exam record for one subject: pass, exam and answer counts, a predicted
 * score, and a list of past exam logs. initView reads the subject from the "course" extra and
 * labels the page. It wires a button that starts a new mock exam, then requests the log for that
 * subject and the stored training type; the reply fills the adapter and counters. The request's
 * subscription is cancelled in onDestroy. Back returns to TopicBankActivity carrying the subject.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.RecoreeAdatper;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.SkipBean;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.video.MarqueeTextView;

import rx.Subscription;

public class RecordActivity extends BaseActivity {
    /**
     * Adapter for relativeerror. It is created in initView before the log request is sent, so the
     * reply callback finds it set.
     */
    RecoreeAdatper recoreeAdatper;
    @BindView(R.id.recordrecycl)
    RecyclerView relativeerror;
    @BindView(R.id.passCount)
    TextView passCount;
    @BindView(R.id.examCount)
    TextView examCount;
    @BindView(R.id.answers)
    TextView answers;
    @BindView(R.id.forecastScore)
    TextView forecastScore;
    @BindView(R.id.km)
    TextView km;
    @BindView(R.id.test)
    TextView test;
    @BindView(R.id.yestest)
    LinearLayout yestest;
    @BindView(R.id.notest)
    RelativeLayout notest;
    /**
     * Subject number taken from the incoming SkipBean. It stays 0 when no extras arrive, and the
     * checks below treat 0 like any value other than 1.
     */
    int index;
    /** The exam log request, ended with the page so its reply never reaches unbound views. */
    private Subscription examLogSubscription;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_recordt;
    }

    @BindView(R.id.toolbarTitle)
    MarqueeTextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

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
        tvLeft.setVisibility(View.GONE);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.tp_rturn);
        if (intent != null) {
            SkipBean skipBean = (SkipBean) intent.getSerializable("course");
            index = skipBean.getSubject();
            tvTitle.setText(skipBean.getTitle());
        }
        // Only subject 1 gets the first label. Every other value, including the default 0, shows
        // the fourth-subject label.
        if (index == 1) {
            km.setText("科目一");
        } else {
            km.setText("科目四");
        }
        // The SkipBean built here carries way "mn" and a title chosen by the same subject-1 rule.
        // It travels under "course", the same key this page reads its own subject from.
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = new SkipBean();
                skipBean.setSubject(index);
                skipBean.setWay("mn");
                if (index == 1) {
                    skipBean.setTitle("模拟考试(科目一)");
                } else {
                    skipBean.setTitle("模拟考试(科目四)");
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("course", skipBean);
                readyGo(TextMnActivity.class, bundle);
            }
        });


        relativeerror.setLayoutManager(new LinearLayoutManager(this));
        recoreeAdatper = new RecoreeAdatper(this);
        relativeerror.setAdapter(recoreeAdatper);
        relativeerror.setItemAnimator(new DefaultItemAnimator());
        // index and SpUtil.getTraintype() select which log is fetched. A failure is turned into a
        // toast message and leaves the views untouched.
        examLogSubscription = Api.getInstance().mJXService.geExamLog(index, SpUtil.getTraintype())
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(lastRecordtwo -> {
                    // A null reply changes nothing, so both panels keep their layout-file state.
                    // For a non-null reply, a non-null log list is shown and the empty panel
                    // hidden; a null list swaps the two. The four counters are filled either way,
                    // each turned into text by string concatenation.
                    if (lastRecordtwo != null) {
                        if (lastRecordtwo.getLogVOS() != null) {
                            recoreeAdatper.setNewData(lastRecordtwo.getLogVOS());
                            yestest.setVisibility(View.VISIBLE);
                            notest.setVisibility(View.GONE);
                        } else {
                            yestest.setVisibility(View.GONE);
                            notest.setVisibility(View.VISIBLE);
                        }
                        answers.setText(lastRecordtwo.getAnswerCount() + "");
                        examCount.setText(lastRecordtwo.getExamCount() + "");
                        forecastScore.setText(lastRecordtwo.getForecastScore() + "");
                        passCount.setText(lastRecordtwo.getPassCount() + "");
                    }
                }, throwable -> {
                    showToast(MessageFactory.getMessage(throwable));
                });
    }

    @Override
    protected void initPresenter() {

    }


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The field is set only once initView has sent the request, hence the null check.
        // Unsubscribing comes before super.onDestroy.
        if (examLogSubscription != null) {
            examLogSubscription.unsubscribe();
        }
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
