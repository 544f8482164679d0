/*
 * Home screen for the fourth subject's practice section. Each bound tile builds a SkipBean with a
 * subject number, a short way code and sometimes a title, then opens an answer, record, ranking,
 * special-practice or mock-exam screen; one tile routes to the booking path instead. Question
 * counts reach the topic label through an event-and-handler chain: a LogoEvent with index 1
 * schedules message 2 after 500 ms, and that message queries the question store and writes the
 * count. Pull-to-refresh schedules message 1, which posts LogoEvent(2) and ends the refresh. The
 * tiles that check topic's text act only while it is non-empty, such as after message 2 has
 * written the count.
 */
package com.jq.edu.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jq.edu.R;
import com.jq.edu.base.BaseLazyFragment;
import com.jq.edu.data.entity.SkipBean;
import com.jq.edu.data.event.LogoEvent;
import com.jq.edu.ui.query.AnswerActivity;
import com.jq.edu.ui.query.RankingActivity;
import com.jq.edu.ui.query.RecordActivity;
import com.jq.edu.ui.query.SpecialActivity;
import com.jq.edu.ui.query.TextMnActivity;
import com.jq.edu.utils.FileUtils;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.view.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSubject4 extends BaseLazyFragment {

    @BindView(R.id.topic)
    TextView topic;
    @BindView(R.id.special)
    TextView special;
    @BindView(R.id.chapter)
    TextView chapter;
    @BindView(R.id.rand)
    TextView rand;
    @BindView(R.id.mistakes)
    TextView mistakes;
    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.ks)
    TextView ks;
    @BindView(R.id.phb)
    TextView phb;
    @BindView(R.id.yks)
    TextView yks;
    @BindView(R.id.order)
    LinearLayout order;
    @BindView(R.id.srl)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.simulation_test)
    LinearLayout simulation_test;

    /**
     * Subject number passed to the question store queries and to most SkipBeans; the exam-record
     * and ranking tiles set the literal 4 instead of reading this field.
     */
    int index = 4;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_subject4;
    }

    @Override
    protected void onFirstUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Sequential practice ("sx") opens AnswerActivity only when topic has text, so a tap
        // before any count has been written does nothing.
        order.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(topic.getText())) {
                SkipBean course = new SkipBean();
                course.setSubject(index);
                course.setWay("sx");
                Bundle bundle = new Bundle();
                bundle.putSerializable("course", course);
                readyGo(AnswerActivity.class, bundle);
            }
        });
        // Favourites: querySc with true returns the stored entries for this subject and the saved
        // train type, and only their size is used. A count of 0 shows a toast instead of opening
        // an empty answer screen. Unlike the other answer tiles, this one does not check topic's
        // text.
        collect.setOnClickListener(view -> {
            int num = FileUtils.getInstance().querySc(index, SpUtil.getTraintype(), true).size();
            Log.e("queryscnumber", num + "");
            if (num > 0) {
                SkipBean course = new SkipBean();
                course.setSubject(index);
                course.setWay("sc");
                Bundle bundle = new Bundle();
                bundle.putSerializable("course", course);
                readyGo(AnswerActivity.class, bundle);
            } else {
                ToastUtils.showToast("暂无收藏列表");
            }


        });
        // Exam records pass a title with the bean. The host activity is finished right after
        // RecordActivity is started, so going back does not return to this screen.
        ks.setOnClickListener(view -> {
            SkipBean course = new SkipBean();
            course.setSubject(4);
            course.setWay("ks");
            course.setTitle("考试记录");
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", course);
            readyGo(RecordActivity.class, bundle);
            getActivity().finish();
        });
        // Random practice ("sj") has the same topic-text guard as sequential practice and differs
        // only in the way code.
        rand.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(topic.getText())) {
                SkipBean course = new SkipBean();
                course.setSubject(index);
                course.setWay("sj");
                Bundle bundle = new Bundle();
                bundle.putSerializable("course", course);
                readyGo(AnswerActivity.class, bundle);
            }
        });
        // Mistakes use the same count check as favourites, but pass false to querySc, which
        // selects the other stored list. This tile is also guarded by topic's text.
        mistakes.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(topic.getText())) {
                int num = FileUtils.getInstance().querySc(index, SpUtil.getTraintype(), false).size();
                Log.e("queryscnumberct", num + "");
                if (num > 0) {
                    SkipBean course = new SkipBean();
                    course.setSubject(index);
                    course.setWay("ct");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("course", course);
                    readyGo(AnswerActivity.class, bundle);
                } else {
                    ToastUtils.showToast("暂无错题列表");
                }
            }
        });

        // Routes through ARouter to the booking path with an int course extra of 0 rather than a
        // SkipBean. HomeFragment's first grid item makes the same call.
        yks.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("course", 0);
            ARouter.getInstance().build("/ui/exam/bookexam")
                    .with(bundle)
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .navigation();
        });
        // Ranking passes the literal 4 as the subject, which equals index only while index stays
        // 4.
        phb.setOnClickListener(view -> {
            SkipBean course = new SkipBean();
            course.setSubject(4);
            course.setWay("phb");
            course.setTitle("排行榜");
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", course);
            readyGo(RankingActivity.class, bundle);
        });
        // Special and chapter practice both open SpecialActivity; only the way code ("zx" vs "zj")
        // and the title tell them apart.
        special.setOnClickListener(view -> {
            SkipBean course = new SkipBean();
            course.setSubject(index);
            course.setWay("zx");
            course.setTitle("专项练习");
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", course);
            readyGo(SpecialActivity.class, bundle);
        });

        chapter.setOnClickListener(view -> {
            SkipBean course = new SkipBean();
            course.setSubject(index);
            course.setWay("zj");
            course.setTitle("章节练习");
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", course);
            readyGo(SpecialActivity.class, bundle);
        });

        // Mock exam ("mn") is guarded by topic's text and, like exam records, finishes the host
        // activity after starting TextMnActivity.
        simulation_test.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(topic.getText())) {
                SkipBean course = new SkipBean();
                course.setSubject(index);
                course.setWay("mn");
                course.setTitle("模拟考试(科目四)");
                Bundle bundle = new Bundle();
                bundle.putSerializable("course", course);
                readyGo(TextMnActivity.class, bundle);
                getActivity().finish();
            }
        });


        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The 500 ms delay means the refresh indicator stays up until message 1 is handled
                // and calls finishRefresh.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessageDelayed(msg, 500);
            }
        });
    }


    /**
     * Handler bound to the looper of the thread that constructs the fragment; both message kinds
     * arrive here after a 500 ms delay. Returning false lets the Handler's own handleMessage run
     * as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("1111111", "mHandler.sendMessageDelayed");
                    // Posts LogoEvent(2) to the default bus. This fragment's own subscriber reacts
                    // only to index 1, so a refresh does not trigger a recount here.
                    EventBus.getDefault().post(new LogoEvent(2));
                    // The null check covers a delayed message that arrives after unbind has
                    // cleared the bound views.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    break;

                case 2:
                    // Queries with this subject, the saved train type, true and 1; the list size
                    // becomes the label, e.g. 1200 rows give "共1200题".
                    List jqExams = FileUtils.getInstance().queryQuestionBean(index, SpUtil.getTraintype(), true, 1);
                    Log.e("queryExamssstwo", jqExams.size() + "");
                    if (jqExams != null && topic != null) {
                        // Writing the count here is what lets the topic-guarded tiles respond to
                        // taps.
                        topic.setText("共" + jqExams.size() + "题");
                    } else {
                        showToast(R.string.errortiku);
                    }
                    break;
            }
            return false;
        }

    });

    /**
     * 接收LogoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoEvent event) {
        // Only index 1 starts a recount. The event is delivered on the main thread because of
        // ThreadMode.MAIN, and the recount is then delayed another 500 ms through mHandler.
        if (event.getIndex() == 1) {
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessageDelayed(msg, 500);

        }
    }

    /**
     * True here, whereas HomeFragment returns false; onMessageEvent depends on this fragment being
     * registered on the default EventBus.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


}
