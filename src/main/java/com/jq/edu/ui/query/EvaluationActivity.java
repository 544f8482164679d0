/*
 * Drives a rating screen where a learner scores a driving school or a coach with four star bars,
 * picks tags and adds a free-text remark. The subject code from the launching intent chooses the
 * flow. Subjects 0 and 3 rate only the school. Subjects 1 and 2 rate the school and then the
 * coach, or go straight to the coach when the "school" extra is true. Each page first resets its
 * widgets, then loads its tag options asynchronously. The submit listener maps the selected tags
 * to server ids and hands a filled EvaluationPost to Postevaluation, whose response decides
 * whether the activity closes.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jq.edu.R;
import com.jq.edu.adapter.ChooseAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.model.Coach;
import com.jq.edu.data.model.EvaluationBean;
import com.jq.edu.data.model.EvaluationPost;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.view.RatingBarView;
import com.jq.edu.view.WeakReferenceHandler;
import com.jq.edu.view.dialog.SingleEnsureDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EvaluationActivity extends BaseActivity {
    @BindView(R.id.flow)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.contentBar1)
    RatingBarView mRatingBar1;
    @BindView(R.id.contentBar2)
    RatingBarView mRatingBar2;
    @BindView(R.id.contentBar3)
    RatingBarView mRatingBar3;
    @BindView(R.id.contentBar4)
    RatingBarView mRatingBar4;
    @BindView(R.id.btnStudy)
    Button btnsubmit;
    @BindView(R.id.other)
    EditText other;
    @BindView(R.id.item_duration_title)
    TextView item_duration;
    @BindView(R.id.switchjl)
    TextView switchjl;
    @BindView(R.id.environment)
    TextView environment;
    EditText coach_name;
    private RangHandler mHandler;
    private int mSubject;
    private AlertDialog timeAlertDialog;
    @BindView(R.id.state1)
    TextView state1;
    @BindView(R.id.state2)
    TextView state2;
    @BindView(R.id.state3)
    TextView state3;
    @BindView(R.id.state4)
    TextView state4;
    /**
     * Tag options for the current page. getevaluation replaces this reference with the response
     * list, so adapter positions index into it.
     */
    List<EvaluationBean.DataDTO> list = new ArrayList<>();
    /**
     * Tags the user has selected, rebuilt from the flow layout's selected positions on every
     * selection change.
     */
    List<EvaluationBean.DataDTO> addlist = new ArrayList<>();
    private ChooseAdapter mChooseAdapter;
    private String insname;
    /**
     * Coach number filled in by getCoach's response; it stays null until that response arrives.
     */
    private String Coachnum;
    private Boolean coach;
    private Boolean school;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_evaluation;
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
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            showToast(R.string.question_no_subject);
            finish();
            return;
        }
        mHandler = new RangHandler(this);
        // Missing subject defaults to -1, which falls through to the school page below.
        mSubject = bundle.getInt("bundle_to_duration_sub", -1);
        insname = bundle.getString("bundle_to_info", "");
        // When true, subjects 1 and 2 open on the coach page instead of the school page.
        school = bundle.getBoolean("school", false);
        coach = bundle.getBoolean("coach", false);
        // Only subjects 1 and 2 have a coach page; every other value, including -1, shows the
        // school page.
        if (mSubject == 1 || mSubject == 2) {
            if (school) {
                initCoach();
            } else {
                initSchool();
            }

        } else {
            initSchool();
        }
        // Installs the star listeners once; initSchool and initCoach later reset the bars and
        // labels without re-registering them.
        initState();
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Single-step subjects: the post is sent with scool true, so a successful response
                // closes the activity.
                if (mSubject == 0 || mSubject == 3) {
                    EvaluationPost evaluationPost = new EvaluationPost();
                    evaluationPost.setEvaluationType(1);
                    // Subject codes sent to the server are one higher than the intent value, for
                    // example 0 becomes 1 and 3 becomes 4.
                    evaluationPost.setSubjcode(mSubject + 1);
                    evaluationPost.setWholeServer(mRatingBar1.getStarCount());
                    evaluationPost.setTeachingTeaching(mRatingBar2.getStarCount());
                    evaluationPost.setTeachingAbility(mRatingBar3.getStarCount());
                    evaluationPost.setTeachingEnvironment(mRatingBar4.getStarCount());
                    evaluationPost.setRemarks(other.getText().toString());
                    // Selected tags are matched back to options by content text to collect their
                    // ids. For example, with options A (id 7) and B (id 9) and B selected, the
                    // labels are [9]. Options sharing one content string would each add their id.
                    List<Integer> taglabel = new ArrayList<>();
                    for (int i = 0; i < addlist.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (addlist.get(i).getContent().equals(list.get(j).getContent())) {
                                taglabel.add(list.get(j).getId());
                            }
                        }
                    }
                    evaluationPost.setEvaluationLabel(taglabel);
                    Postevaluation(true, 1, evaluationPost);

                } else {
                    // Subjects 1 and 2: rate the school first, then switch the page to rating the coach
                    if (tvTitle.getText().equals("评价驾校") && (mSubject == 1 || mSubject == 2)) {
                        EvaluationPost evaluationPost = new EvaluationPost();
                        evaluationPost.setEvaluationType(1);
                        evaluationPost.setSubjcode(mSubject + 1);
                        evaluationPost.setWholeServer(mRatingBar1.getStarCount());
                        evaluationPost.setTeachingTeaching(mRatingBar2.getStarCount());
                        evaluationPost.setTeachingAbility(mRatingBar3.getStarCount());
                        evaluationPost.setTeachingEnvironment(mRatingBar4.getStarCount());
                        evaluationPost.setRemarks(other.getText().toString());
                        List<Integer> taglabel = new ArrayList<>();
                        for (int i = 0; i < addlist.size(); i++) {
                            for (int j = 0; j < list.size(); j++) {
                                if (addlist.get(i).getContent().equals(list.get(j).getContent())) {
                                    taglabel.add(list.get(j).getId());
                                }
                            }
                        }
                        evaluationPost.setEvaluationLabel(taglabel);
                        // Posted with scool false, so success only shows a toast and the activity
                        // stays open for the coach step.
                        Postevaluation(false, 1, evaluationPost);
                        // Switches to the coach page right away, without waiting for the school
                        // post's result.
                        initCoach();

                    } else if (tvTitle.getText().equals("评价教练") && (mSubject == 1 || mSubject == 2)) {
                        EvaluationPost evaluationPost = new EvaluationPost();
                        evaluationPost.setEvaluationType(1);
                        evaluationPost.setSubjcode(mSubject + 1);
                        // Only the coach post carries a coach number; it is null if getCoach has
                        // not answered yet.
                        evaluationPost.setCoachnum(Coachnum);
                        evaluationPost.setWholeServer(mRatingBar1.getStarCount());
                        evaluationPost.setTeachingTeaching(mRatingBar2.getStarCount());
                        evaluationPost.setTeachingAbility(mRatingBar3.getStarCount());
                        evaluationPost.setTeachingEnvironment(mRatingBar4.getStarCount());
                        evaluationPost.setRemarks(other.getText().toString());
                        List<Integer> taglabel = new ArrayList<>();
                        for (int i = 0; i < addlist.size(); i++) {
                            for (int j = 0; j < list.size(); j++) {
                                if (addlist.get(i).getContent().equals(list.get(j).getContent())) {
                                    taglabel.add(list.get(j).getId());
                                }
                            }
                        }
                        evaluationPost.setEvaluationLabel(taglabel);
                        // Type 2 marks a coach rating; its successful response closes the
                        // activity.
                        Postevaluation(false, 2, evaluationPost);

                    }
                }

            }
        });


    }


    /**
     * Maps each bar's star count to the text beside it: 5 stars shows one label, 1 star another,
     * and any other count the middle label.
     */
    private void initState() {
        mRatingBar1.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object userData, int pregress) {
                if (pregress == 5) {
                    state1.setText("非常好");
                } else if (pregress == 1) {
                    state1.setText("差");
                } else {
                    state1.setText("一般");
                }
            }
        });
        mRatingBar2.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object userData, int pregress) {
                if (pregress == 5) {
                    state2.setText("非常好");
                } else if (pregress == 1) {
                    state2.setText("差");
                } else {
                    state2.setText("一般");
                }
            }
        });
        mRatingBar3.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object userData, int pregress) {
                if (pregress == 5) {
                    state3.setText("非常好");
                } else if (pregress == 1) {
                    state3.setText("差");
                } else {
                    state3.setText("一般");
                }
            }
        });
        mRatingBar4.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object userData, int pregress) {
                if (pregress == 5) {
                    state4.setText("非常好");
                } else if (pregress == 1) {
                    state4.setText("差");
                } else {
                    state4.setText("一般");
                }
            }
        });
    }

    /**
     * Resets the page for rating the school: full five-star bars, matching labels, an empty
     * remark, and the institution name from the intent as the heading.
     */
    private void initSchool() {
        tvTitle.setText("评价驾校");
        switchjl.setVisibility(View.GONE);
        mRatingBar1.setClickable(true);
        mRatingBar1.setStarCounts(5);
        mRatingBar2.setClickable(true);
        mRatingBar2.setStarCounts(5);
        mRatingBar3.setClickable(true);
        mRatingBar3.setStarCounts(5);
        mRatingBar4.setClickable(true);
        mRatingBar4.setStarCounts(5);
        item_duration.setText(insname);
        other.setText(null);
        other.setHint("选填(其他意见)");
        state1.setText("非常好");
        state2.setText("非常好");
        state3.setText("非常好");
        state4.setText("非常好");
        // Both lists are emptied before the fetch so tags from a previous page cannot be submitted
        // while type 1 options load.
        list.clear();
        addlist.clear();
        getevaluation(1);

        // Replaces any previous selection listener. Positions come from the adapter built in
        // getevaluation, so they index into list.
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Log.e("tagtagtag", "choose:" + selectPosSet.toString());
                int[] tagpos = new int[selectPosSet.size()];

                Iterator<Integer> it = selectPosSet.iterator();
                int j = 0;
                while (it.hasNext()) {
                    tagpos[j++] = it.next();
                }
                addlist.clear();
                for (int i = 0; i < tagpos.length; i++) {
                    Log.e("tagtagtagtagtagtag", "choose:" + tagpos[i]);
                    // Relies on list being the same list the adapter was built from when the
                    // selection happens.
                    addlist.add(list.get(tagpos[i]));
                }

            }
        });


    }

    /**
     * Resets the page for rating the coach. The heading is blanked until getCoach supplies the
     * coach's name, and tag options of type 2 are requested.
     */
    private void initCoach() {
        tvTitle.setText("评价教练");
        item_duration.setText("");
        getCoach();
        mRatingBar1.setClickable(true);
        mRatingBar1.setStarCounts(5);
        mRatingBar2.setClickable(true);
        mRatingBar2.setStarCounts(5);
        mRatingBar3.setClickable(true);
        mRatingBar3.setStarCounts(5);
        mRatingBar4.setClickable(true);
        mRatingBar4.setStarCounts(5);
        // Relabels the fourth rating row for the coach page; initSchool leaves this text
        // unchanged.
        environment.setText("车辆状况");
        other.setText(null);
        other.setHint("选填(其他意见)");
        state1.setText("非常好");
        state2.setText("非常好");
        state3.setText("非常好");
        state4.setText("非常好");

        addlist.clear();
        list.clear();
        getevaluation(2);
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Log.e("tagtagtag", "choose:" + selectPosSet.toString());
                int[] tagpos = new int[selectPosSet.size()];
                Iterator<Integer> it = selectPosSet.iterator();
                int j = 0;
                while (it.hasNext()) {
                    tagpos[j++] = it.next();
                }

                addlist.clear();
                for (int i = 0; i < tagpos.length; i++) {
                    // Selected positions past the current list are skipped, since list is swapped
                    // only when the type 2 options arrive and can briefly disagree with what the
                    // layout shows.
                    if (tagpos[i] >= list.size()) {
                        continue;
                    }
                    Log.e("tagtagtagtagtagtag", "choose:" + list.get(tagpos[i]));
                    addlist.add(list.get(tagpos[i]));
                }
            }
        });
    }


    /**
     * Loads the tag options of the given type (1 school, 2 coach), stores them in list and
     * rebuilds the flow layout's adapter on the main thread. Errors only show a toast, leaving the
     * previous adapter in place.
     */
    private void getevaluation(int type) {
        Api.getInstance().mJXService.getlist(type).compose(RxSchedulers.io_main()).subscribe(response -> {

            if (response != null && response.getData() != null) {
                list = response.getData();
                // Each tag is an inflated text view whose background and text colour come from
                // selector resources, so its look follows the selected state.
                TagAdapter<EvaluationBean.DataDTO> tagAdapter = new TagAdapter<EvaluationBean.DataDTO>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, EvaluationBean.DataDTO s) {
                        TextView tv = (TextView) LayoutInflater.from(EvaluationActivity.this).inflate(R.layout.tag_item, tagFlowLayout, false);
                        tv.setBackground(getResources().getDrawable(R.drawable.green_select));
                        tv.setTextColor(EvaluationActivity.this.getResources().getColorStateList(R.drawable.text_color));
                        tv.setText(s.getContent() + "");
                        return tv;
                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);
            }
        }, e -> {

            showToast(MessageFactory.getMessage(e));
        });
    }

    /**
     * Sends one rating. It copies the label ids into an Integer array, then calls Addevaluate with
     * the type, the subject code, the post's coach number, the bars' current star counts and the
     * remark text. On a zero response code, type 2 or scool true closes the activity, and a school
     * post with scool false only shows a toast. Any other code shows the server's message.
     */
    private void Postevaluation(boolean scool, int type, EvaluationPost evaluationPost) {
        Integer[] value = new Integer[evaluationPost.getEvaluationLabel().size()];
        for (int i = 0; i < evaluationPost.getEvaluationLabel().size(); i++) {
            value[i] = evaluationPost.getEvaluationLabel().get(i);
            Log.e("tatag", evaluationPost.getEvaluationLabel().get(i).toString());

        }
        Log.e("tatagzuizhong", new Gson().toJson(value));
        // Star counts are read from the bars at send time, not from the values stored in
        // evaluationPost.
        Api.getInstance().mJXService.Addevaluate(type, mSubject + 1, evaluationPost.getCoachnum(), mRatingBar1.getStarCount(), mRatingBar2.getStarCount(), mRatingBar3.getStarCount(), mRatingBar4.getStarCount(), mRatingBar4.getStarCount(), other.getText().toString(), value).compose(RxSchedulers.io_main()).subscribe(response -> {
            if (response != null) {
                Log.e("tagtagsucess", "" + new Gson().toJson(response));
                if (response.getCode() == 0) {
                    // A school post with scool false keeps the activity open, since the coach page
                    // has already replaced it.
                    if (!scool && type == 1) {
                        ToastUtils.showToast("驾校评价成功");
                    }
                    if (type == 2) {
                        ToastUtils.showToast("教练评价成功");
                        finish();
                    }

                    if (scool) {
                        ToastUtils.showToast("驾校评价成功");
                        finish();
                    }
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }
        }, e -> {

            showToast(MessageFactory.getMessage(e));
        });
    }

    /**
     * Fetches the learner's coach for the current subject and shows the first entry's name. When
     * no entry exists, the first entry has no coach number, or the request fails, a dialog is
     * shown that closes the activity on confirm.
     */
    private void getCoach() {
        // Subject 1 requests 2; subject 2, and any other value, requests 3.
        int subject = mSubject == 1 ? 2 : 3;
        Api.getInstance().mJXService.getCoach(subject).compose(RxSchedulers.io_main()).subscribe(coachResponse -> {
            if (coachResponse != null && coachResponse.getData() != null) {
                Coach coach = coachResponse.getData();
                if (coach.getStunumTime().size() > 0) {
                    // A blank coach number still shows the dialog, yet the name and number below
                    // are stored anyway.
                    if (coach.getStunumTime().get(0).getCoachnum() == null || coach.getStunumTime().get(0).getCoachnum().equals("")) {
                        ShowDialog();
                    }
                    item_duration.setText(coach.getStunumTime().get(0).getCoachname());
                    Coachnum = coach.getStunumTime().get(0).getCoachnum();
                } else {
                    ShowDialog();
                }
            }
        }, e -> ShowDialog());
    }

    /**
     * Shows a cancelable one-button dialog reporting that no coach info was found. Confirming
     * finishes the activity, while cancelling leaves the coach page open.
     */
    private void ShowDialog() {
        SingleEnsureDialog mDialog = new SingleEnsureDialog();
        Bundle bundle = new Bundle();

        bundle.putString("message", "未获取到教练信息");
        mDialog.setCancelable(true);

        mDialog.setArguments(bundle);
        mDialog.setOnClickListener(new SingleEnsureDialog.ISingleDialogEnsureClickListener() {

            @Override
            public void onEnsureClick() {
                Log.e("tagtagtag", "22222222222222222223333");
                finish();
            }
        });
        mDialog.show(getSupportFragmentManager(), "ensure");
    }

    @Override
    public int getColor() {
        return 0;
    }

    /**
     * Holds the activity through a weak reference, so a queued message does not keep a destroyed
     * activity alive.
     */
    private class RangHandler extends WeakReferenceHandler<EvaluationActivity> {

        public RangHandler(EvaluationActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns early once the activity has been collected; any message code other than 0x3
            // is ignored.
            EvaluationActivity mActivity = getReferencedObject();
            if (mActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0x3:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending callback and message so none is delivered after destruction.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


}
