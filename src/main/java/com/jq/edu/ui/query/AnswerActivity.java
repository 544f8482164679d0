/*
 * Runs one question practice or mock exam. loadData chooses a question list from FileUtils by the
 * way code of the SkipBean extra and sets the mode flags; initView must call it first, then shows
 * the list in a ViewPager and a bottom-sheet grid. Grid taps and the local broadcasts jumptonext
 * and jumptopage move the pager, and onPageSelected updates the counter and, after a delay, the
 * favourite buttons. In exam mode a Timer drives a main-thread countdown, and Score feeds a submit
 * dialog that logs the result and opens ResultActivity. In sx practice the page is saved to SpUtil
 * on leaving.
 */
package com.jq.edu.ui.query;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.client.android.utils.StatusBarUtil;
import com.jq.edu.R;
import com.jq.edu.adapter.ItemAdapter;
import com.jq.edu.adapter.TopicGridAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.config.UIUtils;
import com.jq.edu.data.entity.SkipBean;
import com.jq.edu.data.model.QuestionBean;
import com.jq.edu.utils.ADateUtil;
import com.jq.edu.utils.FileUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.view.WeakReferenceHandler;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 答题页
 */
public class AnswerActivity extends BaseActivity {

    /**
     * test marks exam mode and is set by the mn way; continue_where is set only by the sx way and
     * turns on saving and restoring the last page in SpUtil.
     */
    public boolean test, continue_where;
    @BindView(R.id.tvCurPage)
    TextView tvCurPage;
    @BindView(R.id.goblack)
    TextView go_back;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.title)
    RelativeLayout title;
    /**
     * Index of the page the ViewPager shows, kept in step by onPageSelected and used by the
     * favourite buttons and by the saved resume position.
     */
    private int curSelPage = 0;
    /**
     * 0 for answering mode and 1 for recite mode, switched by the dati and beiti buttons and read
     * through getShow.
     */
    public int isShow = 0;

    @BindView(R.id.dati)
    TextView dati;
    @BindView(R.id.beiti)
    TextView beiti;
    private TextView continuedt;

    private boolean whether = false;

    private AlertDialog timeAlertDialog;
    private TextView jiaojuan;
    private TextView dangqian;
    private TextView subject;
    private ItemAdapter pagerAdapter;
    @BindView(R.id.countdown)
    TextView countdown;//倒计时
    @BindView(R.id.relative)
    RelativeLayout relative;

    /**
     * Holds the running countdown; Score cancels it, the continue button replaces it, and the
     * handler and onDestroy clear it.
     */
    private Timer timer;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.paper)
    TextView paper;
    @BindView(R.id.collect)
    TextView collect;
    /**
     * Exam countdown state, taken down one second per handler tick; in the mn way loadData sets
     * minute to 45 for subject index 1 and 30 otherwise.
     */
    private int minute = 45, second = 0;

    TopicGridAdapter courseAdapter;
    private int quesCount;
    BottomSheetDialog bottomSheetDialog;
    TextView tvCurPage2,duide2,wrong2,collecttao;
    RecyclerView gridViews;
    /**
     * Subject number from the SkipBean in the sx and mn ways; the values 1 and 4 select the saved
     * resume slot, the exam length, the question total and the scoring rule.
     */
    int index = 0;
    /**
     * Score computed by Score and sent both with the exam log and to ResultActivity.
     */
    int total_score = 0;
    @BindView(R.id.duide)
    TextView duide;
    @BindView(R.id.wrong)
    TextView wrong;

    /**
     * Questions for this screen, handed to the pager and grid adapters and read by the scoring and
     * favourite code; list order is page order.
     */
    List<QuestionBean> many;
    /**
     * Remaining time as MM:SS, rewritten on each countdown tick and empty until the first tick.
     */
    String countdown_time = "";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_666666));
        // Must come before anything that reads many or quesCount, since loadData is where the
        // question list, its count and the mode flags are set.
        loadData();
        initTitleCurPage(tvCurPage, curSelPage + 1, quesCount);

        pagerAdapter = new ItemAdapter(getSupportFragmentManager(), many);
        vp.setAdapter(pagerAdapter);
        RangHandler mHandler = new RangHandler(this);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.e("tagpagerAdapter", "" + i);
                curSelPage = i;
                initTitleCurPage(tvCurPage, curSelPage + 1, quesCount);
                Message message = new Message();
                message.what = i;
                // The favourite buttons are refreshed for the new page 500 ms later through
                // RangHandler, which holds the activity weakly and drops the message once the
                // activity is destroyed.
                mHandler.sendMessageDelayed(message, 500);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Resume applies only in the sx way: subject index 1 reads its own saved slot and every
        // other subject reads the second slot, and the toast appears only when the saved page is
        // past the first. Example: getContinue_one returning 12 opens the thirteenth question.
        if (continue_where) {
            if (index != 0) {
                int position = index == 1 ? SpUtil.getContinue_one() : SpUtil.getContinue_four();
                if (position != 0) {
                    ToastUtils.showToast("继续上次答题练习");
                }
                Log.e("tagvp", "" + position);
                vp.setCurrentItem(position);
            } else {
                vp.setCurrentItem(0);
            }
        } else {
            vp.setCurrentItem(0);
        }


        //注册广播接收器
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Pages can move the activity on by broadcast; the receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.leyikao.jumptonext");
        intentFilter.addAction("com.leyikao.jumptopage");
        broadcastManager.registerReceiver(mMessageReceiver, intentFilter);

        bottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_sheet, null);
        LinearLayout linear_item = sheetView.findViewById(R.id.linear_item);
        int height = UIUtils.getRealHeight(this);
        // The sheet's item area is fixed to half the real screen height, for example 1000 px on a
        // 2000 px screen.
        linear_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height / 2));

        collecttao = sheetView.findViewById(R.id.collect);
        TextView paper_id = sheetView.findViewById(R.id.paper);

        // Shows the favourite state of the first question before any page has been selected.
        collectWay(0, collecttao);

        // In exam mode the sheet shows the submit button in place of the favourite button.
        if (test) {
            paper_id.setVisibility(View.VISIBLE);
            collecttao.setVisibility(View.GONE);
        }

        // Score runs before the dialog opens so it shows the current unanswered count and mark.
        paper_id.setOnClickListener((view) -> {
            Score();
            timeAlertDialog.show();
        });

        collecttao.setOnClickListener((view) -> {
            // clickWay flips the stored favourite and redraws the sheet button, then collectWay
            // redraws the title-bar button from the flipped flag so both buttons agree.
            clickWay(curSelPage, collecttao);
            collectWay(curSelPage, collect);
        });

        go_back.setOnClickListener((view) -> {
            onBackPressed();
        });

        gridViews = sheetView.findViewById(R.id.gridviews);
        tvCurPage2 = sheetView.findViewById(R.id.tvCurPage2);
        duide2 = sheetView.findViewById(R.id.duide2);
        wrong2 = sheetView.findViewById(R.id.wrong2);

        initTitleCurPage(tvCurPage2, curSelPage + 1, quesCount);

        // Six question numbers per grid row.
        gridViews.setLayoutManager(new GridLayoutManager(AnswerActivity.this, 6));
        RelativeLayout relative2 = (RelativeLayout) sheetView.findViewById(R.id.relative2);
        relative2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                    Log.e("bottomSheetDialog", "isShowing");
                } else {
                    bottomSheetDialog.show();
                    Log.e("bottomSheetDialog", "show");

                }
            }
        });

        courseAdapter = new TopicGridAdapter(this, many, R.layout.grid_item_topic);
        courseAdapter.setOnItemClickListeners(new TopicGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Log.e("positionposition", "" + i);
                // Setting the item also fires onPageSelected, which updates curSelPage and the
                // title counter; the sheet's own counter is set here.
                vp.setCurrentItem(i);
                initTitleCurPage(tvCurPage2, i + 1, quesCount);
            }
        });

        gridViews.setAdapter(courseAdapter);
        // currentPosition tells the grid adapter which number belongs to the page on screen.
        courseAdapter.currentPosition = curSelPage;
        courseAdapter.updateRecyclerView(many);
        bottomSheetDialog.setContentView(sheetView);

        initViews();

        dati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dati.setBackground(getDrawable(R.drawable.shape_datiback_stroke));
                dati.setTextColor(getResources().getColor(R.color.white));

                beiti.setBackground(getDrawable(R.drawable.shape_beitiwrite_stroke));
                beiti.setTextColor(getResources().getColor(R.color.black));

                // setAdapter resets the ViewPager to page 0, so curSelPage is selected again after
                // the adapter is reattached with isShow now 0.
                isShow = 0;
                vp.setAdapter(pagerAdapter);
                vp.setCurrentItem(curSelPage);
            }
        });

        collectWay(0, collect);
        // Same handler as the sheet's favourite button, so either button leaves both showing the
        // same state.
        collect.setOnClickListener((view) -> {
            clickWay(curSelPage, collecttao);
            collectWay(curSelPage, collect);
        });

        beiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dati.setBackground(getDrawable(R.drawable.shape_datiwrite_stroke));
                dati.setTextColor(getResources().getColor(R.color.black));

                beiti.setBackground(getDrawable(R.drawable.shape_beitiback_stroke));
                beiti.setTextColor(getResources().getColor(R.color.white));

                // Same steps as the dati handler, with isShow set to 1.
                isShow = 1;
                vp.setAdapter(pagerAdapter);
                vp.setCurrentItem(curSelPage);
            }
        });
    }

    private void loadData() {
        // With no extras or no course key, many stays null and quesCount stays 0; every branch
        // below sets quesCount to the size of the list it loads.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("course")) {

                SkipBean skip = (SkipBean) bundle.getSerializable("course");
                // sx calls queryQuestionBean with true and 1 and is the only way that enables page
                // resume.
                if (skip.getWay().equals("sx")) {
                    many = FileUtils.getInstance().queryQuestionBean(skip.getSubject(), SpUtil.getTraintype(), true, 1);
                    quesCount = many.size();
                    continue_where = true;
                    index = skip.getSubject();
                } else if (skip.getWay().equals("zx")) {

                    // The ranking is parsed as a number and passed on one higher as text, for
                    // example "2" becomes "3".
                    int start = Integer.parseInt(skip.getRanking());
                    many = FileUtils.getInstance().querySpecial(skip.getSubject(), SpUtil.getTraintype(), "" + (start + 1));
                    quesCount = many.size();
                } else if (skip.getWay().equals("zj")) {

                    String chapter = skip.getRanking();
                    many = FileUtils.getInstance().queryQuestionZj(skip.getSubject(), chapter, SpUtil.getTraintype());
                    quesCount = many.size();
                } else if (skip.getWay().equals("sj")) {
                    many = FileUtils.getInstance().queryQuestionBean(skip.getSubject(), SpUtil.getTraintype(), false, 2);
                    quesCount = many.size();
                } else if (skip.getWay().equals("sc")) {
                    // sc and ct both use querySc, with true and false respectively; only sc sets
                    // whether.
                    many = FileUtils.getInstance().querySc(skip.getSubject(), SpUtil.getTraintype(), true);
                    quesCount = many.size();
                    whether = true;
                } else if (skip.getWay().equals("ct")) {
                    many = FileUtils.getInstance().querySc(skip.getSubject(), SpUtil.getTraintype(), false);
                    quesCount = many.size();
                } else if (skip.getWay().equals("mn")) {
                    // mn is the exam: subject 1 uses query type 3 with a 45 minute clock, any
                    // other subject type 4 with 30 minutes.
                    index = skip.getSubject();
                    if (index == 1) {
                        many = FileUtils.getInstance().queryQuestionBean(skip.getSubject(), SpUtil.getTraintype(), false, 3);
                        minute = 45;
                    } else {
                        many = FileUtils.getInstance().queryQuestionBean(skip.getSubject(), SpUtil.getTraintype(), false, 4);
                        minute = 30;
                    }
                    quesCount = many.size();
                    test = true;//判断是否是测试
                } else {
                    // Any other way takes a ready list from the stunum extra.
                    List<QuestionBean> stunums = (List<QuestionBean>) bundle.getSerializable("stunum");
                    many = stunums;
                    quesCount = many.size();
                }
            }
        }
        // Exam mode hides the linear row and the favourite button, shows the countdown and submit
        // button, and starts the timer; the ticks go through the main-thread handler, so none is
        // handled before initView returns.
        if (test) {
            countdown.setVisibility(View.VISIBLE);
            linear.setVisibility(View.GONE);
            paper.setVisibility(View.VISIBLE);
            collect.setVisibility(View.GONE);
            StartTime();
        }

        // Builds timeAlertDialog and the text views that Score, updateNum and the countdown
        // handler write to.
        setSumTimeDialog();
        paper.setOnClickListener((view) -> {
            Score();
            timeAlertDialog.show();
        });

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        StatusBarUtil.getStatusBarHeight(this);
        title.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) linear.getLayoutParams();
        // Margins of 15 px and centring in the parent for the linear row.
        layoutParams1.bottomMargin = 15;
        layoutParams1.topMargin = 15;
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        linear.setLayoutParams(layoutParams1);
    }

    /**
     * Shows current/total as coloured HTML, for example page 3 of 100 as 3/100 with the total in
     * red.
     */
    private void initTitleCurPage(TextView textView, int curPage, int count) {

        textView.setText(Html.fromHtml("<font color=\"#111111\">" + curPage + "</font>"
                + "<font color=\"#666666\">" + "/" + "</font>"
                + "<font color=\"#ff0000\">" + count + "</font>"));
    }

    private class RangHandler extends WeakReferenceHandler<AnswerActivity> {
        public RangHandler(AnswerActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // The weak reference may be cleared, or the activity destroyed, before the delayed
            // message arrives; in either case nothing is updated.
            if (getReferencedObject() != null && !getReferencedObject().isDestroyed()) {
                collectWay(msg.what, collecttao);
                collectWay(msg.what, collect);
            }
        }
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // jumptonext advances one page; jumptopage goes to the index extra, which defaults to
            // 0.
            if (intent.getAction().equals("com.leyikao.jumptonext")) {
                jumpToNext();
            } else if (intent.getAction().equals("com.leyikao.jumptopage")) {
                int index = intent.getIntExtra("index", 0);
                jumpToPage(index);
            }
        }
    };

    public void jumpToNext() {
        int currentItem = vp.getCurrentItem();
        // ViewPager clamps the item to its last page, so on the final question the page does not
        // change.
        vp.setCurrentItem(currentItem + 1);
    }

    public void jumpToPage(int index) {
        vp.setCurrentItem(index);
    }


    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void onDestroy() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        // Stops the timer thread so no further ticks are posted to the handler once the activity
        // is going away.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        minute = -1;
        second = -1;

        // Saves the resume page for the sx way, into the same slots onBackPressed uses.
        if (continue_where) {
            if (index != 0) {
                if (index == 1) {
                    SpUtil.setContinue_one(curSelPage);
                } else {
                    SpUtil.setContinue_four(curSelPage);
                }
            }
        }

        // Empties the question list that was handed to both adapters.
        if (many != null) {
            many.clear();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    public void initViews() {

        // Tapping the bottom bar toggles the sheet; on opening, the grid highlight, both favourite
        // buttons and the sheet counter are refreshed from curSelPage, because page changes made
        // while it was closed update only the title counter and the favourite buttons.
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("bottomSheetDialog", "");
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                    Log.e("bottomSheetDialog", "isShowing");
                } else {
                    bottomSheetDialog.show();
                    courseAdapter.currentPosition = curSelPage;
                    courseAdapter.updateRecyclerView(many);
                    collectWay(curSelPage, collecttao);
                    collectWay(curSelPage, collect);
                    initTitleCurPage(tvCurPage2, curSelPage + 1, quesCount);
                    Log.e("bottomSheetDialog", "show");
                }
            }
        });
    }

    public void updateNum() {

        // Counts judgeselect 1 as right and 2 as wrong over all questions and writes both totals
        // to the title and sheet counters.
        int duide_num = 0;
        int wrong_num = 0;
        for (QuestionBean questionBean : many) {
            if (questionBean.getJudgeselect() == 1) {
                duide_num++;
            }
            if (questionBean.getJudgeselect() == 2) {
                wrong_num++;
            }
        }
        duide.setText("" + duide_num);
        wrong.setText("" + wrong_num);
        duide2.setText("" + duide_num);
        wrong2.setText("" + wrong_num);

        // In exam mode the submit dialog opens on a fail or finish threshold: for index 4, six
        // wrong or all 50 answered; for any other index, eleven wrong or all 100 answered.
        if (test) {
            if (index == 4) {
                if (wrong_num == 6 || (duide_num + wrong_num == 50)) {
                    int a = duide_num + wrong_num;
                    if (a == 50) {
                        // Once every question is answered there is nothing left to continue, so
                        // the continue button is hidden.
                        continuedt.setVisibility(View.GONE);
                    }
                    // first stops the dialog from reopening on each later answer while the wrong
                    // count stays at exactly 6; reaching 50 answered still opens it. Example: at 6
                    // wrong the dialog opens once, then further right answers leave wrong at 6 and
                    // return here.
                    if (first && wrong_num == 6 && a != 50) {
                        return;
                    }
                    first = true;
                    Score();
                    timeAlertDialog.show();
                }
            } else {
                if (wrong_num == 11 || (duide_num + wrong_num == 100)) {
                    int a = duide_num + wrong_num;
                    if (a == 100) {
                        continuedt.setVisibility(View.GONE);
                    }
                    // Same guard for the 100-question paper at 11 wrong.
                    if (first && wrong_num == 11 && a != 100) {
                        return;
                    }
                    first = true;
                    Score();
                    timeAlertDialog.show();
                }
            }
        }
    }

    /**
     * Answer or recite mode, 0 or 1, for callers outside this class.
     */
    public int getShow() {
        return isShow;
    }

    @Override
    public void onBackPressed() {
        // Saves the resume page for the sx way before leaving or before the exam dialog opens.
        if (continue_where) {
            if (index != 0) {
                if (index == 1) {
                    SpUtil.setContinue_one(curSelPage);
                } else {
                    SpUtil.setContinue_four(curSelPage);
                }
            }
        }

        // In exam mode back opens the submit dialog instead of leaving and does nothing if it is
        // already open; the dialog cannot be cancelled, so the user must continue or submit.
        if (test) {
            if (timeAlertDialog.isShowing()) return;
            Score();
            timeAlertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void setSumTimeDialog() {
        // The submit dialog's continue button restarts the countdown from the current minute and
        // second, which Score paused; its submit button logs the exam and opens ResultActivity.
        View view = LayoutInflater.from(this).inflate(R.layout.view_paper_dialog, null);
        continuedt = view.findViewById(R.id.tvCancel);
        jiaojuan = view.findViewById(R.id.tvExit);
        subject = view.findViewById(R.id.subject);
        dangqian = view.findViewById(R.id.dangqian);

        continuedt.setOnClickListener((view1 -> {
            StartTime();
            timeAlertDialog.dismiss();
        }));

        jiaojuan.setOnClickListener((view1 -> {

            String standardTime = "";

            // Full exam length: 30:00 for subject index 4, otherwise 45:00.
            if (index == 4) {
                standardTime = "30:00";
            } else {
                standardTime = "45:00";
            }
            Log.e("countdown_time", countdown_time + standardTime);
            // The remaining time and the full length go to ADateUtil, and its result is sent as
            // the time argument of PostExamLog.
            String distanceTime = ADateUtil.getseconds(ADateUtil.getDistanceTime(countdown_time, standardTime));
            // The log is sent on an IO thread with the result handled on the main thread; success
            // does nothing, failure only shows a toast, and the screen moves on without waiting
            // for either.
            Api.getInstance().mJXService.PostExamLog(index, total_score, "" + distanceTime, answerCount, SpUtil.getTraintype())
                    .compose(RxSchedulers.io_main())
                    .subscribe(
                            entityResponse -> {
                            },
                            throwable -> {
                                ToastUtils.showToast(getResources().getString(R.string.network_conection_exce));
                            });

            Bundle bundle = new Bundle();
            // The subject index travels on the first question of the list, and the score under the
            // stunum key.
            many.get(0).setIndex(index);
            bundle.putSerializable("course", (Serializable) many);
            bundle.putInt("stunum", total_score);
            readyGo(ResultActivity.class, bundle);
            finish();
        }));
        // Not cancelable, so the dialog closes only through its continue or submit button.
        timeAlertDialog = new AlertDialog.Builder(AnswerActivity.this, R.style.MessageDialogTheme).setView(view).create();
        timeAlertDialog.setCancelable(false);
    }

    /**
     * 交卷后所有的数据
     */
    private void Score() {
        // Pauses the countdown while the submit dialog is open; the reference is kept, and the
        // continue button starts a new Timer.
        if (timer != null)
            timer.cancel();
        // a counts right answers (judgeselect 1) and b unanswered ones (judgeselect 0); wrong
        // answers count towards neither.
        int a = 0;
        int b = 0;
        for (QuestionBean questionBean : many) {
            if (questionBean.getJudgeselect() == 1) {
                a++;
            }
            if (questionBean.getJudgeselect() == 0) {
                b++;
            }
        }
        subject.setText(b + "题");
        // answerCount is the number attempted: 100 minus unanswered, or for index 4 a 50-question
        // paper at two points per right answer. Example: index 4 with 40 right and 5 unanswered
        // gives score 80 and answerCount 45; index 1 with 90 right and 3 unanswered gives 90 and
        // 97.
        answerCount = 100 - b;
        if (index == 4) {
            a = a == 0 ? 0 : a * 2;
            answerCount = 50 - b;
        }
        total_score = a;
        dangqian.setText("当前考试得分" + a + "分");
    }

    /*
     * 考试时结束倒计时
     * */
    private void StartTime() {
        // Each call makes a new Timer whose task fires at once and then every 1000 ms; the task
        // runs on the timer thread, so it only posts message 0 to the main-thread handler.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    int answerCount;//答题数量

    /**
     * 收藏
     *
     * @param curSelPage
     * @param textView
     */
    private void collectWay(int curSelPage, TextView textView) {

        // Null only when loadData found no question list.
        if (many == null) return;
        Log.e("MAY", "" + many.size());
        // A getDcts value of "1" means favourited and shows the filled icon with the cancel label;
        // any other value, or null, shows the plain icon with the favourite label.
        if (many.get(curSelPage).getDcts() != null) {
            if (many.get(curSelPage).getDcts().equals("1")) {
                Drawable drawable = getResources().getDrawable(R.mipmap.shoucangs);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText("取消收藏");
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.cacleshoucang);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText("收藏");
            }
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.cacleshoucang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setText("收藏");
        }
    }

    /**
     * 考试倒计时，每秒更新一次
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // At 00:00 the exam ends: continue is hidden, the dialog opens with the score, and the
            // timer is stopped and cleared.
            if (minute == 0) {//0分钟
                if (second == 0) {//0秒
                    countdown.setText("倒计时00:00");
                    countdown_time = "00:00";

                    continuedt.setVisibility(View.GONE);
                    timeAlertDialog.show();
                    Score();
                    if (timer != null){
                        timer.cancel();
                        timer = null;
                    }

                } else {
                    second--;
                    if (second >= 10) {//10秒及以上
                        countdown.setText("倒计时" + "0" + minute + ":" + second);
                        countdown_time = "0" + minute+":"+second;
                    } else {//小于10秒
                        countdown.setText("倒计时" + "0" + minute + ":" + "0" + second);
                        countdown_time = "0" + minute+":"+ "0" + second;
                    }
                }
            } else {
                if (second == 0) {
                    // Borrows a minute when the seconds run out, so 12:00 becomes 11:59.
                    second = 59;
                    minute--;
                    if (minute >= 10) {//第一个表针
                        countdown.setText("倒计时" + minute + ":" + second);
                        countdown_time = minute+":"+ second;
                    } else {//第一个表针
                        countdown.setText("倒计时" + "0" + minute + ":" + second);
                        countdown_time = "0" + minute+":"+second;
                    }

                } else {
                    second--;
                    if (second >= 10) {//第二个表针
                        if (minute >= 10) {//第一个表针
                            countdown.setText("倒计时" + minute + ":" + second);
                            countdown_time = minute+":"+ second;
                        } else {//第一个表针
                            countdown.setText("倒计时" + "0" + minute + ":" + second);
                            countdown_time = "0" + minute+":"+ second;
                        }
                    } else {//第二个表针
                        if (minute >= 10) {//第一个表针
                            countdown.setText("倒计时" + minute + ":" + "0" + second);
                            countdown_time = minute+":0"+ second;
                        } else {//第一个表针
                            countdown.setText("倒计时" + "0" + minute + ":" + "0" + second);
                            countdown_time = "0" + minute+":0"+ second;
                        }
                    }
                }
            }
        }
    };

    /**
     * 收藏逻辑
     *
     * @param curSelPage
     * @param textView
     */
    private void clickWay(int curSelPage, TextView textView) {
        // Flips the favourite state of the question: FileUtils updates the stored record keyed by
        // getStxh, a toast confirms, the given button is redrawn and dcts is flipped in memory so
        // later collectWay calls agree. The key uses the field curSelPage and the flag uses the
        // parameter; every caller here passes the field, so both refer to the same question.
        if (many.get(curSelPage).getDcts() != null) {
            if (many.get(curSelPage).getDcts().equals("1")) {
                FileUtils.getInstance().updatecancelSc(many.get(this.curSelPage).getStxh());
                ToastUtils.showToast("已取消收藏");
                Drawable drawable = getResources().getDrawable(R.mipmap.cacleshoucang);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText("收藏");
                many.get(curSelPage).setDcts("0");

            } else {
                FileUtils.getInstance().updatesaveSc(many.get(this.curSelPage).getStxh());
                ToastUtils.showToast("已收藏");
                Drawable drawable = getResources().getDrawable(R.mipmap.shoucangs);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText("取消收藏");
                many.get(curSelPage).setDcts("1");
            }
        } else {
            FileUtils.getInstance().updatesaveSc(many.get(this.curSelPage).getStxh());
            ToastUtils.showToast("已收藏");
            Drawable drawable = getResources().getDrawable(R.mipmap.shoucangs);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setText("取消收藏");
            many.get(curSelPage).setDcts("1");
        }
    }

    /**
     * Set after the first threshold hit in updateNum so that a repeated count at exactly the wrong
     * limit does not reopen the submit dialog.
     */
    public boolean first;
}
