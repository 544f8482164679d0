/*
 * Shows one question of a paper as a lazily loaded page and grades the user's answer on the page
 * itself. The constructor puts the question, its number and the paper size into the arguments, and
 * onCreate reads them back. initViewsAndEvents then builds every view from the QuestionBean: tags
 * from queryKD, an optional picture, the options list and the stem text. The Sttx value picks
 * single-tap or multi-select handling. Each handler writes the outcome onto questionBean
 * (setWrong, setJudgeselect), records it through FileUtils, may show the explanation block and
 * broadcast "com.leyikao.jumptonext", and then calls the host's updateNum.
 */
package com.jq.edu.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jq.edu.R;
import com.jq.edu.adapter.OptionsListAdapter;
import com.jq.edu.base.BaseLazyFragment;
import com.jq.edu.config.UIUtils;
import com.jq.edu.data.model.QuestionBean;
import com.jq.edu.ui.query.AnswerActivity;
import com.jq.edu.utils.FileUtils;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.utils.ViewUtils;
import com.jq.edu.view.NoScrollListview;
import com.jq.edu.view.RatingBarView;
import com.jq.edu.view.home.AutoScrollView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class QuestionItemFragment extends BaseLazyFragment {


    @BindView(R.id.lv_options)
    NoScrollListview lv;
    @BindView(R.id.auto)
    AutoScrollView auto;
    @BindView(R.id.danxuantype)
    TextView danxuantype;
    @BindView(R.id.tv_total_count)
    TextView tv_total_count;
    @BindView(R.id.tv_description)
    TextView tv_description;
    /**
     * questionBean is both the page's data source and where results are written. Handlers set
     * Wrong and Judgeselect, and the multi-select handler toggles each option's Duoxuanindex, so
     * this stored state decides how the page looks when it is built again.
     */
    QuestionBean questionBean;
    int number;
    //index 是当前题号
    //number 试卷题目数量
    int index;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.flow)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.detailed)
    LinearLayout detailed;
    @BindView(R.id.dcl)
    TextView dcl;
    //错误率
    @BindView(R.id.stexplain)
    TextView stexplain;
    //题目解析
    @BindView(R.id.coach_detail_evaluateBar)
    RatingBarView ratingBarView;
    //星级
    @BindView(R.id.tupian)
    ImageView tupian;
    //题目中图片
    LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Android recreates fragments through this public no-argument constructor, so after recreation
     * the fields stay empty until onCreate copies them from the arguments.
     */
    public QuestionItemFragment() {
    }

    /**
     * index is this question's number and number is the paper's total. Both, and questionBean, are
     * also kept in the arguments, so a page that the system makes again gets them back in onCreate.
     */
    public QuestionItemFragment(int index, QuestionBean questionBean, int number) {
        this.index = index;
        this.questionBean = questionBean;
        this.number = number;
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("questionBean", questionBean);
        args.putInt("number", number);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Argument values replace the constructor values. A missing key gives 0 for the ints and
        // null for questionBean, which must be present because initViewsAndEvents reads it without
        // a check.
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            questionBean = (QuestionBean) getArguments().getSerializable("questionBean");
            number = getArguments().getInt("number");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.pager_item;
    }

    @Override
    protected void initViewsAndEvents() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Starts the scroll view at the top before any content is filled in.
        auto.smoothScrollTo(0, 0);
        Gson gson = new Gson();
        if (questionBean.getKdbq() != null ) {
            String kd = questionBean.getKdbq();
            // A trailing comma is dropped before the lookup, so "12,15," becomes "12,15". If
            // queryKD returns null, the tag layout keeps its layout-defined visibility; only a
            // null Kdbq hides it here.
            if(kd.endsWith(",")){
             kd=kd.substring(0,kd.length()-1);
            }
            List<String> kdbqs = FileUtils.getInstance().queryKD(kd);
            Log.e("filutil", gson.toJson(kdbqs));
            if (kdbqs != null) {
                tagFlowLayout.setVisibility(View.VISIBLE);
                // Each tag string gets its own inflated tag_item TextView inside the flow layout.
                tagFlowLayout.setAdapter(new TagAdapter<String>(kdbqs) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tag_item,
                                tagFlowLayout, false);
                        tv.setText(o + "");
                      return tv;
                    }
                });
            }
        } else {
            tagFlowLayout.setVisibility(View.INVISIBLE);
        }
        //显示图片
        //txlj
        if (questionBean.getTxlj() != null) {
            tupian.setVisibility(View.VISIBLE);
            // The drawable name is "zx" followed by Stxh with any ".jpg" removed, and
            // getDrawableId turns that name into a resource id, with 0 meaning no match.
            String txlj = "zx" + questionBean.getStxh();
            if (txlj.contains(".jpg")) {
                txlj = txlj.replace(".jpg", "");
            }
            int resId = ViewUtils.getDrawableId(getActivity(), txlj);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decoding with opts fills outHeight and outWidth with the decoded size, which chooses
            // the display height below; the same bitmap is later shown in the zoom dialog.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, opts);
            int mImageHeight = opts.outHeight;
            int mImageWidth = opts.outWidth;
            // Sizing happens only when a drawable was found. A decoded height above 800, such as
            // 900, gets a view as tall as the screen is wide; 551 to 800, such as 600, gets half
            // of that; 550 or less takes the last branch.
            if(resId!=0) {
                if (mImageHeight > 550) {
                    if (mImageHeight > 800) {
                        //超级大图
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tupian.getLayoutParams();
                        params.height = (int) UIUtils.getScreenWidthInPx(getActivity());
                        tupian.setLayoutParams(params);
                        tupian.setBackgroundResource(resId);
                    } else {
                        //中型图
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tupian.getLayoutParams();
                        params.height = (int) UIUtils.getScreenWidthInPx(getActivity()) / 2;
                        tupian.setLayoutParams(params);
                        tupian.setBackgroundResource(resId);
                    }
                } else {
                    //小图片 高度-屏幕
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tupian.getLayoutParams();
                    params.height = (int) UIUtils.getScreenWidthInPx(getActivity()) * 0;
                    params.weight = (int) UIUtils.getScreenWidthInPx(getActivity());
                    tupian.setLayoutParams(params);
                    tupian.setBackgroundResource(resId);
                }
            }

            // Tapping the picture opens it in a zoomable dialog.
            tupian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLayoutDialog(bitmap);
                }
            });

        } else {
            tupian.setVisibility(View.GONE);
        }
        //做题时需要选择,可以选中
        //查看答案时 不需要选择,不可以点击
        lv.setFocusable(false);
        // getShow() == 1 is review mode: the options are read-only with the "false" flag, submit
        // is hidden and the explanation is shown at once. Otherwise the list is answerable with
        // "true", and the explanation appears only when a stored answer in Wrong differs from the
        // correct answer Stda.
        if (((AnswerActivity) getActivity()).getShow() == 1) {
            //不做题的时候
            adapter = new OptionsListAdapter(getActivity(), questionBean.getQuestionOptions(), lv, index, "false", 0, null, questionBean);
            lv.setAdapter(adapter);
            lv.setEnabled(false);
            btn_submit.setVisibility(View.GONE);
            DetaildShow();
        } else {
            adapter = new OptionsListAdapter(getActivity(), questionBean.getQuestionOptions(), lv, index, "true", 0, null, questionBean);
            lv.setAdapter(adapter);
            lv.setEnabled(true);
            btn_submit.setVisibility(View.VISIBLE);
            //没有错误的情况下不显示错误详情
            if (questionBean.getWrong() != null) {
                if (!questionBean.getStda().equals(questionBean.getWrong())) {
                    DetaildShow();
                } else {
                    detailed.setVisibility(View.GONE);
                }
            } else {
                detailed.setVisibility(View.GONE);
            }
        }
        //底部显示的
        tv_total_count.setText("/" + number);
        //stnr
        if (questionBean.getBhzd() != null && ((AnswerActivity) getActivity()).getShow() == 1) {
            indexRed(questionBean.getStnr(), questionBean.getBhzd(), tv_description);
        } else {
            tv_description.setText(questionBean.getStnr());
        }
        // Sttx must parse as an integer or parseInt throws. Values 1 and 2 are answered with a
        // single tap, and 3 with several picks plus submit. Any other value leaves the list
        // without a click handler.
        switch (Integer.parseInt(questionBean.getSttx())) {
            case 1:
            case 2:
                btn_submit.setVisibility(View.GONE);
                if(Integer.parseInt(questionBean.getSttx())==1){
                    danxuantype.setText("判断题");
                }else {
                    danxuantype.setText("单项选择题");
                }
                //可以点击选项
                lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // A non-null Wrong means an answer is already recorded, so the list is locked
                // against a second attempt.
                if (questionBean.getWrong() != null) {
                    lv.setEnabled(false);
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //单选题
                        int k=0;
                        // Each checked id is used directly as an option index, and the last id in
                        // the array decides the answer. For Sttx 1, picking option "A" gives "Y"
                        // and any other option gives "N", so Stda is compared in that form; for
                        // Sttx 2 the answer is the option's name.
                        long[] checks = lv.getCheckedItemIds();
                        for (k = 0; k < checks.length; k++) {
                            long a = checks[k];
                            if (Integer.parseInt(questionBean.getSttx()) == 1) {
                                if (questionBean.getQuestionOptions().get((int) a).getName().equals("A")) {
                                    selectedAnswer = "Y";
                                } else {
                                    selectedAnswer = "N";
                                }
                            } else {
                                selectedAnswer = questionBean.getQuestionOptions().get((int) a).getName().toString();
                            }

                        }
                        // Replaces the adapter with one given Stda and the tapped position instead
                        // of the "true" flag, then disables the list so the pick is final.
                        adapter = new OptionsListAdapter(getActivity(), questionBean.getQuestionOptions(), lv, index, questionBean.getStda(), position, null, questionBean);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        //点击完成 不允许选了就
                        lv.setEnabled(false);
                        //选项点击完成 计算是否做对了 粘贴广播
                        Log.e("adapteradapter",selectedAnswer.toString()+"1111"+questionBean.getStda());
                        // On a correct answer, Judgeselect becomes 1 and updatecorrectSc runs, and
                        // a Handler on this thread sends the broadcast 800 ms later so the result
                        // stays visible first; the explanation is shown only when the host's test
                        // flag is set. On a wrong answer, Judgeselect becomes 2, highlights and
                        // explanation are always shown, updateerrorSc runs, and the broadcast is
                        // sent only in test mode.
                        if (selectedAnswer.toString().equals(questionBean.getStda())) {
                            new Handler().postDelayed(() -> {
                                Intent intent = new Intent("com.leyikao.jumptonext");
                                mLocalBroadcastManager.sendBroadcast(intent);
                            }, 800);
                            questionBean.setJudgeselect(1);
                            //选择正确为1
                            FileUtils.getInstance().updatecorrectSc(questionBean.getStxh());
                            if(((AnswerActivity)getActivity()).test) {
                                indexRed(questionBean.getStnr(), questionBean.getBhzd(), tv_description);
                                DetaildShow();
                            }
                        } else {
                            questionBean.setJudgeselect(2);
                            //选择错误 直接显示详情
                            indexRed(questionBean.getStnr(), questionBean.getBhzd(), tv_description);
                            DetaildShow();
                            //选择错误 无论如何都是需要显示答案详情
                            FileUtils.getInstance().updateerrorSc(questionBean.getStxh());
                            if(((AnswerActivity)getActivity()).test){
                                // 粘贴广播
                                new Handler().postDelayed(() -> {
                                    Intent intent = new Intent("com.leyikao.jumptonext");
                                    mLocalBroadcastManager.sendBroadcast(intent);
                                }, 800);
                            }
                        }
                        // Storing the answer in Wrong, right or wrong, is what locks the list and
                        // brings back the explanation when the page is rebuilt; updateNum then
                        // notifies the host.
                        questionBean.setWrong(selectedAnswer);
                        ((AnswerActivity) getActivity()).updateNum();
                    }
                });
                break;
            case 3:
                // Multi-select questions need the submit button, except in review mode.
                btn_submit.setVisibility(View.VISIBLE);
                if (((AnswerActivity) getActivity()).getShow() == 1) {
                    btn_submit.setVisibility(View.GONE);
                }
                danxuantype.setText("多选题");
                lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                if (questionBean.getWrong() != null) {
                    lv.setEnabled(false);
                }
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each tap flips the option's Duoxuanindex between 0 and 1, and
                        // selectedAnswers is then rebuilt from all set options in list order. With
                        // A and C set out of A to D it is "AC", whatever the tap order, and that
                        // order must match Stda because grading uses exact string equality.
                        int w = questionBean.getQuestionOptions().get(position).getDuoxuanindex();
                        if (w == 0) {
                            questionBean.getQuestionOptions().get(position).setDuoxuanindex(1);
                        } else {
                            questionBean.getQuestionOptions().get(position).setDuoxuanindex(0);
                        }
                        selectedAnswers = "";
                        for (int j = 0; j < questionBean.getQuestionOptions().size(); j++) {
                            if (questionBean.getQuestionOptions().get(j).getDuoxuanindex() == 1) {
                                selectedAnswers = selectedAnswers + questionBean.getQuestionOptions().get(j).getName();
                            }
                        }
                        // Redraws the list with the tapped position, -3 and the current selection;
                        // the list stays enabled until submit.
                        adapter = new OptionsListAdapter(getActivity(), questionBean.getQuestionOptions(), lv, position, questionBean.getStda(), -3, selectedAnswers, questionBean);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });


                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //找到选中的选项
                        if (TextUtils.isEmpty(selectedAnswers)) {
                            ToastUtils.showToast("至少选择两个答案");
                            return;
                        } else {
                            if (selectedAnswers.length() < 2) {
                                ToastUtils.showToast("至少选择两个答案");
                                return;
                            }
                        }
                        // Redraws with -2 and the final selection, locks the list, and stores the
                        // selection in Wrong before grading.
                        adapter = new OptionsListAdapter(getActivity(), questionBean.getQuestionOptions(), lv, index, questionBean.getStda(), -2, selectedAnswers, questionBean);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        lv.setEnabled(false);
                        questionBean.setWrong(selectedAnswers);
                        //选项点击完成 计算是否做对了 粘贴广播
                        if (selectedAnswers.equals(questionBean.getStda())) {
                            questionBean.setJudgeselect(1);
                            new Handler().postDelayed(() -> {
                                Intent intent = new Intent("com.leyikao.jumptonext");
                                mLocalBroadcastManager.sendBroadcast(intent);
                            }, 800);
                            //选择正确为1
                            FileUtils.getInstance().updatecorrectSc(questionBean.getStxh());

                            if(((AnswerActivity)getActivity()).test) {
                                indexRed(questionBean.getStnr(), questionBean.getBhzd(), tv_description);
                                DetaildShow();
                            }

                        } else {
                            questionBean.setJudgeselect(2);
                            //选择错误 直接显示详情
                            indexRed(questionBean.getStnr(), questionBean.getBhzd(), tv_description);
                            DetaildShow();
                            FileUtils.getInstance().updateerrorSc(questionBean.getStxh());
                            if(((AnswerActivity)getActivity()).test) {
                                // 粘贴广播
                                new Handler().postDelayed(() -> {
                                    Intent intent = new Intent("com.leyikao.jumptonext");
                                    mLocalBroadcastManager.sendBroadcast(intent);
                                }, 800);
                            }
                        }
                        ((AnswerActivity) getActivity()).updateNum();
                    }

                });
                break;
            default:
                break;
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * adapter is replaced by a new OptionsListAdapter at every answer step. selectedAnswer holds
     * the single-tap result and stays null until a tap. selectedAnswers holds the concatenated
     * multi-select letters and is rebuilt on each toggle.
     */
    private OptionsListAdapter adapter;
    private String selectedAnswer;
    private String selectedAnswers;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

    }

    /**
     * Wraps each comma-separated term of patten in red font tags and renders the result as HTML,
     * e.g. "abc" with "b" gives "a<font color='red'>b</font>c". Terms are matched literally by
     * replaceAll. A null str or patten sets plain text.
     */
    private void indexRed(String str, String patten, TextView textView) {
        String res = "";
        if (str != null && patten != null) {
            Log.e("strip", patten + "strip");
            // With several terms, the first replacement works on str and each later one on the
            // growing result. For example, "abcd" with "b,d" gives "a<font
            // color='red'>b</font>c<font color='red'>d</font>".
            if (patten.contains(",")) {
                String[] sArray = patten.split(",");
                for (int i = 0; i < sArray.length; i++) {
                    if (i == 0) {
                        res = str.replaceAll(Pattern.quote(sArray[i]), Matcher.quoteReplacement("<font color='red'>" + sArray[i] + "</font>"));
                    } else {
                        res = res.replaceAll(Pattern.quote(sArray[i]), Matcher.quoteReplacement("<font color='red'>" + sArray[i] + "</font>"));
                    }
                }
            } else {
                res = str.replaceAll(Pattern.quote(patten), Matcher.quoteReplacement("<font color='red'>" + patten + "</font>"));
            }
            textView.setText(Html.fromHtml(res));
        } else {
            textView.setText(str);
        }
    }

    /**
     * Nddj must be an integer string for the star count. Dcl is shown as a percentage, so "35"
     * gives "错误率35%". A null field leaves the view's previous text in place.
     */
    private void DetaildShow() {
        detailed.setVisibility(View.VISIBLE);
        if (questionBean.getNddj() != null) {
            ratingBarView.setStarCounts(Integer.parseInt(questionBean.getNddj()));
        }
        if (questionBean.getDcl() != null) {
            dcl.setText("错误率" + questionBean.getDcl() + "%");
        }
        if (questionBean.getStexplain() != null) {
            stexplain.setText(questionBean.getStexplain());
        }
    }

    /**
     * The dialog's PhotoView supports zooming, and a tap on or outside the photo dismisses it. The
     * view gets the screen width as both its height and its layout weight before the bitmap is
     * set.
     */
    private void showLayoutDialog(Bitmap bitmap) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_layout, null);
        PhotoView photoView = (PhotoView) layout.findViewById(R.id.photoView);
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(photoView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog layoutDialog = builder.create();
        photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                layoutDialog.dismiss();

            }

            @Override
            public void onOutsidePhotoTap() {

                layoutDialog.dismiss();
            }


        });
        photoViewAttacher.update();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoView.getLayoutParams();
        params.height = (int) UIUtils.getScreenWidthInPx(getActivity());
        params.weight = (int) UIUtils.getScreenWidthInPx(getActivity());
        photoView.setLayoutParams(params);
        photoView.setImageBitmap(bitmap);
        layoutDialog.setView(layout);
        layoutDialog.show();
    }

    /**
     * These lazy visibility callbacks do nothing, since all setup happens in initViewsAndEvents.
     */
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


}
