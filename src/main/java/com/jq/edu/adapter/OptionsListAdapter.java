/*
 * Renders the answer options of one exam question in a ListView and picks each option's background
 * from the question type and the mode in xz. getView sets the option's label and description and
 * parses the type from questionBean.getSttx(): 1 means true/false, 2 means single choice, and
 * anything else means multiple choice. It then hands the label view to one painter. updatedefault
 * shows only the correct answer, updateBackgroundtwo shows the correct and wrong answers held by
 * the QuestionBean, and updateBackground compares against the answers passed in through xz,
 * positions and douxuan.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jq.edu.R;
import com.jq.edu.data.model.QuestionBean;
import com.jq.edu.data.model.QuestionOptionBean;

import java.util.List;

/**
 * @description: 考试选项适配器
 */
public class OptionsListAdapter extends BaseAdapter {
    private Context mContext;
    //状态  false 默认    true  考试 选中
    public String xz;
    public List<QuestionOptionBean> options;
    ListView lv;
    int index;

    /**
     * For single-choice and true/false questions, the row at this index gets the error drawable
     * unless it is the row matching xz. -3 marks a multiple-choice question drawn from each
     * option's getDuoxuanindex(). Any value of -2 or below sends updateBackground to its
     * multiple-choice branch.
     */
    public int positions;

    //多选下标
    public String douxuan;

    /**
     * Supplies the question type (getSttx) and, for the "false" and "true" modes, the correct
     * answer (getStda) and the recorded wrong answer (getWrong).
     */
    public QuestionBean questionBean;

    public OptionsListAdapter(Context mContext, List<QuestionOptionBean> options, ListView lv, int index, String xz, int positions, String douxuan, QuestionBean questionBean) {
        this.mContext = mContext;
        this.options = options;
        this.lv = lv;
        this.xz = xz;
        this.index = index;
        this.positions = positions;
        this.douxuan = douxuan;
        this.questionBean = questionBean;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on every call instead of reusing convertView, so each row starts
        // from the layout's defaults before a painter changes it.
        View item = LayoutInflater.from(mContext).inflate(R.layout.list_item_option,null);
        TextView ctv_name = (TextView) item.findViewById(R.id.ctv_name);
        TextView tv_option = (TextView) item.findViewById(R.id.tv_option);

        // parseInt throws NumberFormatException if getSttx() is null or not a whole number, so
        // every QuestionBean must carry a numeric type.
        int sttx = Integer.parseInt(questionBean.getSttx());


        // The painters read this label text back, so it must be set before they are called.
        ctv_name.setText(options.get(i).getName());
        tv_option.setText(options.get(i).getDescription());

        if (xz.equals("false")) {
            updatedefault(sttx, i, ctv_name);
        } else if (xz.equals("true")) {
            updateBackgroundtwo(sttx, i, ctv_name);
        } else {
            updateBackground(sttx, i, ctv_name);
        }


        return item;
    }

    /**
     * 显示选项的正确答案
     */
    public void updatedefault(int sttx, int position, TextView descTv) {
        Log.e("xuanzhong", "questionBean.getCorrect()");
        String charValue = "";
        // The label is mapped to Y or N before it is compared with getStda(). With getStda() "Y",
        // option A gets the correct-answer drawable with its label cleared, and B keeps the normal
        // background.
        if (sttx == 1) {
            // 如果是判断题，A 对应 Y，其余对应 N
            charValue = descTv.getText().toString().equals("A") ? "Y" : "N";

            // 如果选中的选项是正确答案
            if (charValue.equals(questionBean.getStda())) {
                descTv.setText(null);
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zhengqus));
            } else {
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.option_btn_single_normal));
            }
        }else if (sttx == 2){
            String selectedOption = descTv.getText().toString();


            // 如果是单选题
            // 如果选中的选项是正确答案
            if (selectedOption.equals(questionBean.getStda())) {
                descTv.setText(null);
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zhengqus));// 设置为绿色背景
            }else {
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.option_btn_single_normal));
            }

        }else {
            // 如果是多选题
            String selectedOption = descTv.getText().toString();
            // Multiple choice matches by substring. With getStda() "ACD", options A, C and D are
            // marked and B stays normal.
            if (questionBean.getStda().contains("" + selectedOption)) {
                descTv.setText(null);
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zhengqus));
            }else {
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.option_btn_single_normal));
            }


        }




    }
    /**
     * 显示选项的正确答案和错误答案
     */
    public void updateBackgroundtwo(int sttx, int position, TextView descTv) {
        Log.e("xuanzhong", "questionBean.getCorrect()");
        // Nothing is painted unless xz is "true" and the question has a wrong answer; otherwise
        // the row keeps its inflated default.
        if(xz.equals("true")){
            if(questionBean.getWrong()!=null){
                String charValue = "";
                if (sttx == 1) {
                    // 判断题，A 对应 Y，其余对应 N
                    charValue = descTv.getText().toString().equals("A") ? "Y" : "N";

                    // selectedIndex stays -1 unless this is the correct row, so the error check
                    // below can never repaint the correct row.
                    int selectedIndex = -1;
                    int drawId;
                    // 如果选中的选项是正确答案
                    if (charValue.equals(questionBean.getStda())){
                        descTv.setText(null);
                        selectedIndex = position;
                        drawId = R.mipmap.zhengqus;
                    }else {
                        drawId = R.mipmap.option_btn_single_normal;
                    }

                    if (questionBean.getWrong().equals(charValue) && position != selectedIndex && !questionBean.getStda().equals(questionBean.getWrong())) { // 如果选中的选项是错误答案,不考虑正确答案和错误答案相同的情况
                        descTv.setText(null);
                        drawId = R.mipmap.error;
                    }
                    descTv.setBackgroundDrawable(mContext.getResources().getDrawable(drawId));
                }else if (sttx == 2){
                    String selectedOption = descTv.getText().toString();

                    int selectedIndex = -1;
                    int drawId;
                    // 如果是单选题
                    // 如果选中的选项是正确答案
                    if (selectedOption.equals(questionBean.getStda())) {
                        descTv.setText(null);
                        selectedIndex = position;
                        drawId = R.mipmap.zhengqus;// 设置为绿色背景
                    }else {
                        drawId = R.mipmap.option_btn_single_normal;
                    }

                    // 如果选中的选项是错误答案,不考虑正确答案和错误答案相同的情况
                    if (questionBean.getWrong().equals(selectedOption) && position != selectedIndex && !questionBean.getStda().equals(questionBean.getWrong())) {
                        descTv.setText(null);
                        drawId = R.mipmap.error;// 设置为红色背景
                    }
                    descTv.setBackgroundDrawable(mContext.getResources().getDrawable(drawId));

                }else {

                    // 如果是多选题
                    String selectedOption = descTv.getText().toString();
                    // The drawable starts as error and is adjusted in three passes. Take
                    // getWrong() "AB" and getStda() "AC": A ends on the correct-answer drawable
                    // with no label, B stays error, C gets the circled drawable with its label,
                    // and D stays normal.
                    int drawId = R.mipmap.error;

                    // 检查当前选项是否是错误答案或者正确答案
                    if (questionBean.getWrong().contains("" + selectedOption)){
                        descTv.setText(null);
                    }else {
                        drawId = R.mipmap.option_btn_single_normal;
                    }

                    if (questionBean.getStda().contains("" + selectedOption)){
                        drawId = R.mipmap.subject_circse;
                        descTv.setText(selectedOption);
                    }

                    // 既在正确答案又在所选答案中的选项
                    for (char c : questionBean.getStda().toCharArray()) {
                        // Labels present in both strings override the circled drawable from the
                        // step above, so this loop must run last.
                        for (char s : questionBean.getWrong().toCharArray()) {

                            if (("" + c).equals("" + s) && ("" + s).equals(selectedOption)){
                                descTv.setText(null);
                                drawId = R.mipmap.zhengqus;
                            }
                        }
                    }
                    descTv.setBackgroundDrawable(mContext.getResources().getDrawable(drawId));

                }

            }
        }
    }

    /**
     * 根据用户的选择更新选项背景
     */
    public void updateBackground(final int count, int position, TextView descTv) {
        String value = descTv.getText().toString();
        int flag = -2;
        // count is the question type from getView. flag -2 means both the single-choice and
        // true/false branches need positions of -1 or above.
        if (positions > flag && count == 2) { // 单选题
            int selectedIndex = -1;
            if (value.equals(xz) && xz != null) { // 如果当前选项是用户所选择的选项之一
                // 设置选项背景颜色为绿色
                selectedIndex = position;
                descTv.setText(null);
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zhengqus));

            }else {
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.option_btn_single_normal));
            }


            // Take options A, B, C in order and xz "C". With positions 1, B turns red and C green;
            // with positions 2 only C is green; with -1 no row is red.
            if (xz != null && position == positions  && position != selectedIndex && !xz.equals("true")){
                descTv.setText(null);
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.error));
            }
        } else if (positions > flag && count == 1) { // 判断题
            int selectedIndex = -1;
            // xz "Y" matches option A and "N" matches option B; xz must be non-null here.
            if ((value.equals("A") && xz.equals("Y") && xz != null) || // 如果当前选项是用户所选择的选项之一
                    (value.equals("B") && xz.equals("N") && xz != null)) {
                descTv.setText(null);
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zhengqus)); // 设置选项背景颜色为绿色

                selectedIndex = position;
            } else {
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.option_btn_single_normal));
            }

            if (xz != null && position == positions  && position != selectedIndex  && !xz.equals("true")){
                descTv.setText(null);
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.error));
            }
        } else {

            // Each option is drawn from its own getDuoxuanindex(): non-zero gives the circled
            // drawable with its label, and zero gives the normal background. xz and douxuan are
            // not read here.
            if (positions == -3){
                if (options.get(position).getDuoxuanindex() == 0){
                    descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.option_btn_single_normal));
                }else {
                    descTv.setText(value);

                    descTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.subject_circse));

                }

            }else {
                // douxuan plays the part of getWrong() and xz the part of getStda() from
                // updateBackgroundtwo; both must be non-null. With douxuan "AB" and xz "AC", A
                // ends correct, B error, C circled and D normal.
                int drawId = R.mipmap.error;

                // 检查当前选项是否是错误答案或者正确答案
                if (douxuan.contains("" + value)) {
                    descTv.setText(null);
                } else {
                    drawId = R.mipmap.option_btn_single_normal;
                }
                if (xz.contains("" + value)){
                    descTv.setText(value);
                    drawId = R.mipmap.subject_circse;
                }

                // 既在正确答案又在所选答案中的选项
                for (char c : xz.toCharArray()) {
                    for (char s : douxuan.toCharArray()) {

                        if (("" + c).equals("" + s) && ("" + s).equals(value)){
                            descTv.setText(null);
                            drawId = R.mipmap.zhengqus;
                        }
                    }
                }
                descTv.setBackgroundDrawable(mContext.getResources().getDrawable(drawId));

            }

        }

    }
}
