/*
 * Collects three star ratings and a text remark and submits them as an evaluation of either a
 * course record or the platform. The mode comes from the "organization" extra. initView sets up
 * the bars and relabels the screen for platform mode, and initPresenter reads the student number.
 * A submit click reads the bars, rejects emoji, then calls one of two submit methods. Both submit
 * methods fill the shared treeMap, show a progress dialog and close the screen on code 200; only
 * the course path also posts a RefreshELEvent.
 */
package com.jq.edu.ui.evaluate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.event.RefreshELEvent;
import com.jq.edu.utils.AStringUtil;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.RatingBarView;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.contentBar)
    RatingBarView contentBar;
    @BindView(R.id.methodBar)
    RatingBarView methodBar;
    @BindView(R.id.effectBar)
    RatingBarView effectBar;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvMethod)
    TextView tvMethod;
    @BindView(R.id.tvEffect)
    TextView tvEffect;
    @BindView(R.id.btnNoSubmit)
    Button btnNoSubmit;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * These are read from the bars only at submit time, so they reflect the stars selected when
     * the button is pressed.
     */
    private int contentCount, methodCount, effectCount;//内容评价，方法评价，效率评价
    /**
     * Reused by both submit paths and cleared before each fill; the two paths use different keys.
     */
    private TreeMap<String, Object> treeMap = new TreeMap<>();
    /**
     * getBoolean defaults to false, so a missing extra means course mode.
     */
    private boolean isOrg = false;//是否是机构评价
    private String remark = "";
    /**
     * Set only in course mode; stays 0 in platform mode or when there are no extras.
     */
    private int recordId;//记录id
    /**
     * Filled in initPresenter and sent by both submit paths.
     */
    private String stunum;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_evaluate;
    }

    @Override
    public int getColor() {
        return 0;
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
        initRatingBarView();
    }

    private void initRatingBarView() {
        //评分条初始化
        contentBar.setClickable(true);
        // All three bars use five stars and are clickable, so the user can set each count.
        contentBar.setStarCount(5);
        methodBar.setClickable(true);
        methodBar.setStarCount(5);
        effectBar.setClickable(true);
        effectBar.setStarCount(5);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isOrg = bundle.getBoolean("organization");
            // In platform mode the same three bars are relabelled as attitude, ability and
            // efficiency, and the skip button is hidden.
            if (isOrg) {
                tvTitle.setText("平台评价");
                tvContent.setText("服务态度和意识:\r");
                tvMethod.setText("服务能力:\r");
                tvEffect.setText("服务效率:\r");
                btnNoSubmit.setVisibility(View.GONE);//机构评价,隐藏不提交按钮
                etMessage.setHint("对我们的服务平台有什么意见");
                btnSubmit.setText("提交评价");
            } else {
                // In course mode the record id comes from the extras and defaults to 0 if the key
                // is absent.
                recordId = bundle.getInt("recordId");
            }
        }
    }

    @Override
    protected void initPresenter() {
        stunum = SpUtil.getUser().getStunum();
    }

    @OnClick({R.id.btnNoSubmit, R.id.btnSubmit})
    void myClick(View v) {
        switch (v.getId()) {
            case R.id.btnNoSubmit:
                finish();
                break;
            case R.id.btnSubmit:
                // The star counts are read at click time, so any changes made before pressing
                // submit are included.
                contentCount = contentBar.getStarCount();
                methodCount = methodBar.getStarCount();
                effectCount = effectBar.getStarCount();
                remark = etMessage.getText().toString();
                // The emoji check runs before the mode is chosen, so it applies to both kinds of
                // evaluation.
                if (AStringUtil.containsEmoji(remark)) {
                    showToast("不支持emoji表情");
                    return;
                }
                if (isOrg) {
                    submintOrgEvaluate();
                } else {
                    submintStudEvaluate();
                }
                break;
        }
    }

    /**
     * 提交学员对课程的评价
     */
    private void submintStudEvaluate() {
        // The remark counts as empty after trimming and removing every ASCII space. For example, "
        // " is rejected, while " a b " becomes "ab" and passes. The untrimmed remark is what gets
        // sent.
        if (remark == null || TextUtils.isEmpty(remark.trim().replaceAll(" ", ""))) {
            showToast("请输入您的宝贵意见");
        } else {
            //评价
            showDialog("正在提交评价");
            // Clearing first removes keys left over from an earlier failed attempt.
            treeMap.clear();
            treeMap.put("stunum", stunum);
            treeMap.put("recordId", recordId);
            treeMap.put("scoreContent", contentCount);
            treeMap.put("scoreMethod", methodCount);
            treeMap.put("scoreEffect", effectCount);
            treeMap.put("remark", remark);

            Api.getInstance().movieService.courseEvaluate(treeMap)
                    .compose(RxSchedulers.io_main())
                    .subscribe(bindCardBeanResponse -> {
                        // The dialog is closed first in both the success and error callbacks, so
                        // it never stays open after a response.
                        cannelDialog();
                        if (bindCardBeanResponse.getCode() == 200) {
                            // The event is posted only on code 200 and before finish; any other
                            // code keeps the screen open and shows the server message.
                            EventBus.getDefault().post(new RefreshELEvent(true));
                            finish();
                        } else {
                            showToast(bindCardBeanResponse.getMsg());
                        }
                    }, throwable -> {
                        cannelDialog();
                        getErrorMsg(throwable);
                    });
        }
    }
    /**
     * 提交对平台的评价
     */
    private void submintOrgEvaluate() {
        if (remark == null || TextUtils.isEmpty(remark.trim().replaceAll(" ", ""))) {
            showToast("请输入您的宝贵意见");
        } else {
            //评价
            showDialog("正在提交评价");
            treeMap.clear();
            // This path uses the key "stuNum" and has no recordId, unlike the course path.
            treeMap.put("stuNum", stunum);
            // The content, method and effect counts are sent as attitude, ability and efficiency,
            // matching the platform-mode labels.
            treeMap.put("serverAttitude", contentCount);
            treeMap.put("serverAbility", methodCount);
            treeMap.put("serverEfficiency", effectCount);
            treeMap.put("remark", remark);

            Api.getInstance().movieService.serverEvaluate(treeMap)
                    .compose(RxSchedulers.io_main())
                    .subscribe(bindCardBeanResponse -> {
                        cannelDialog();
                        if (bindCardBeanResponse.getCode() == 200) {
                            // No refresh event is posted here; success only closes the screen.
                            finish();
                        } else {
                            showToast(bindCardBeanResponse.getMsg());
                        }
                    }, throwable -> {
                        cannelDialog();
                        getErrorMsg(throwable);
                    });
        }
    }

}
