/*
 * Draws each CoachListInfo as an item_coach_info row showing name, teaching permit, sex label,
 * phone, score and a round avatar. btnChange and tvEvaluation are registered as clickable
 * children, and those taps reach the activity's child-click listener. The adapter starts empty and
 * is filled through setNewData.
 */
package com.jq.edu.ui.appoint;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.CoachListInfo;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.AStringUtil;

import java.text.DecimalFormat;

public class CoachListAdapter extends BaseQuickAdapter<CoachListInfo, BaseViewHolder> {
    private int issimulate;
    public Context context;
    public CoachListAdapter(Context context) {
        // Passing null data means the adapter starts with no rows.
        super(R.layout.item_coach_info, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoachListInfo item) {
        String sex  = "";
        // Sex code 1 maps to 男 and 2 maps to 女. Any other value leaves an empty suffix after the
        // label.
        if (item.getSex() == 1) {
            sex = "男";
        }else if (item.getSex() == 2){
            sex = "女";
        }
        String score = null;
        // An average of exactly 0 shows 无. Any other value keeps one decimal place, so 4.56
        // becomes "4.6" and 3 becomes "3.0".
        if (item.getAverageScore() == 0){
            score = "无";
        }else {
            score = new DecimalFormat("0.0").format(item.getAverageScore());
        }

        helper.setText(R.id.tvName, item.getName())
                .setText(R.id.tvType, item.getTeachpermitted())
                .setText(R.id.tvSex, context.getString(R.string.coachlist_sex) + sex)
                .setText(R.id.tvPhone, item.getMobile())
                .setText(R.id.tvScore, context.getString(R.string.coachlist_comprehensive) + score)
                .addOnClickListener(R.id.btnChange)
                .addOnClickListener(R.id.tvEvaluation);

        ImageView imageView = helper.getView(R.id.ivAvatar);
        String photo = item.getPhoto();
        // The default image is set before the asynchronous load, so a recycled row does not keep
        // showing the previous coach's avatar while the new one loads.
        imageView.setImageResource(R.mipmap.ic_default_img);
        if (!AStringUtil.isEmpty(photo)){
            // The photo value is treated as a relative path and appended to a fixed server base
            // before loading as a circle image.
            AImageUtil.loadCircleImg(imageView, "https://api.example:1234/" + photo);
        }else{
            imageView.setImageResource(R.mipmap.ic_default_img);
        }
    }
    public void setIssimulate(int issimulate){
        this.issimulate = issimulate;
    }
}
