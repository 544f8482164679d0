/*
 * Menu screen for subject 1 practice. Each entry builds a SkipBean with subject 1, a way code and
 * sometimes a title, then opens the matching screen with it under the "course" key. One entry
 * instead routes to BookExamActivity with course 0. mHandler runs delayed work: a LogoEvent with
 * index 1 schedules a question count, and pull-to-refresh schedules a LogoEvent(2) post plus the
 * end of the refresh animation. onDestroy drops any pending messages.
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

public class FragmentSubject1 extends BaseLazyFragment {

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
     * Message 1 ends a refresh and message 2 counts questions, and both are sent 500 ms late. The
     * views are null-checked because a message can arrive after the binding has set them to null.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    EventBus.getDefault().post(new LogoEvent(2));
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }

                    break;
                case 2:
                    // The count shown is the size of the list returned for subject 1 and the saved
                    // train type. A null result, or an unbound topic view, shows the errortiku
                    // string instead.
                    List<?> query = FileUtils.getInstance().queryQuestionBean(1, SpUtil.getTraintype(), true, 1);
                    Log.e("queryExamsss", (query != null ? query.size() : 0) + "");
                    if (query != null && topic != null) {
                        topic.setText("共" + query.size() + "题");
                    } else {
                        showToast(R.string.errortiku);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_subject1;
    }


    @Override
    protected boolean isBindEventBusHere() {
        // Returns true for the @Subscribe method below, which receives LogoEvent.
        return true;
    }

    @Override
    protected void initViewsAndEvents() {

        // This entry, along with random, mistakes and the mock test, opens only when the topic
        // view has text, such as the count set by message 2.
        order.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(topic.getText())) {
                SkipBean bean = new SkipBean();
                bean.setSubject(1);
                bean.setWay("sx");
                Bundle b = new Bundle();
                b.putSerializable("course", bean);
                readyGo(AnswerActivity.class, b);
            }
        });
        collect.setOnClickListener(v -> {
            // The collection check passes true here and the mistakes check below passes false. An
            // empty result shows a toast instead of opening AnswerActivity.
            List<?> query = FileUtils.getInstance().querySc(1, SpUtil.getTraintype(), true);
            if (query.size() > 0) {
                SkipBean bean = new SkipBean();
                bean.setSubject(1);
                bean.setWay("sc");
                Bundle b = new Bundle();
                b.putSerializable("course", bean);
                readyGo(AnswerActivity.class, b);
            } else {
                ToastUtils.showToast("暂无收藏列表");
            }
        });
        rand.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(topic.getText())) {
                SkipBean bean = new SkipBean();
                bean.setSubject(1);
                bean.setWay("sj");
                Bundle b = new Bundle();
                b.putSerializable("course", bean);
                readyGo(AnswerActivity.class, b);
            }
        });
        yks.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("course", 0);
            // Course 0 makes BookExamActivity take its first branch and load that fixed page.
            ARouter.getInstance().build("/ui/exam/bookexam").with(bundle).withTransition(R.anim.activity_in, R.anim.activity_out).navigation();
        });
        mistakes.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(topic.getText())) {
                List<?> query = FileUtils.getInstance().querySc(1, SpUtil.getTraintype(), false);
                if (query.size() > 0) {
                    SkipBean bean = new SkipBean();
                    bean.setSubject(1);
                    bean.setWay("ct");
                    Bundle b = new Bundle();
                    b.putSerializable("course", bean);
                    readyGo(AnswerActivity.class, b);
                } else {
                    ToastUtils.showToast("暂无错题列表");
                }
            }
        });
        special.setOnClickListener(v -> {
            SkipBean bean = new SkipBean();
            bean.setSubject(1);
            bean.setWay("zx");
            bean.setTitle("专项练习");
            Bundle b = new Bundle();
            b.putSerializable("course", bean);
            readyGo(SpecialActivity.class, b);
        });
        chapter.setOnClickListener(v -> {

            SkipBean bean = new SkipBean();
            bean.setSubject(1);
            bean.setWay("zj");
            bean.setTitle("章节练习");
            Bundle b = new Bundle();
            b.putSerializable("course", bean);
            readyGo(SpecialActivity.class, b);
        });
        ks.setOnClickListener(v -> {

            SkipBean bean = new SkipBean();
            bean.setSubject(1);
            bean.setWay("ks");
            bean.setTitle("考试记录");
            Bundle b = new Bundle();
            b.putSerializable("course", bean);
            readyGo(RecordActivity.class, b);
            // The host activity is closed after RecordActivity starts, and the mock test entry
            // does the same.
            getActivity().finish();
        });
        phb.setOnClickListener(v -> {

            SkipBean bean = new SkipBean();
            bean.setSubject(1);
            bean.setWay("phb");
            bean.setTitle("排行榜");
            Bundle b = new Bundle();
            b.putSerializable("course", bean);
            readyGo(RankingActivity.class, b);
        });
        simulation_test.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(topic.getText())) {
                SkipBean bean = new SkipBean();
                bean.setSubject(1);
                bean.setWay("mn");
                bean.setTitle("模拟考试(科目一)");
                Bundle b = new Bundle();
                b.putSerializable("course", bean);
                readyGo(TextMnActivity.class, b);
                getActivity().finish();
            }
        });

        // No data is loaded here directly. The refresh posts LogoEvent(2) after 500 ms and then
        // closes the refresh indicator.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A new Message is built for each refresh, so repeated pulls within 500 ms each
                // queue their own message.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessageDelayed(msg, 500);
            }
        });
    }


    @Override
    protected void onFirstUserVisible() {


    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserInvisible() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoEvent event) {
        // Only index 1 triggers a recount, and it goes through mHandler so the count runs 500 ms
        // after the event.
        if (event.getIndex() == 1) {
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessageDelayed(msg, 500);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message keeps delayed refresh or count work from running after
        // the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

}
