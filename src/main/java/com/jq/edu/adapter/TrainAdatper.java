/*
 * Binds each training booking record into an item_train row: a formatted start date with its time
 * frame, a mode label, a comma-joined subject list, and a status-driven avatar badge plus cancel
 * button. Row data comes through BaseQuickAdapter, and convert runs once per bound row. Taps on
 * the cancel button are forwarded by record id to the listener registered through
 * setItemClickListeners, which must be set before such a tap.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.Curriculum;
import com.jq.edu.utils.AStringUtil;
import com.jq.edu.utils.DisplayUtil;
import com.jq.edu.utils.ToastUtils;
import com.jq.edu.utils.ViewUtilsSetting;

import java.util.List;

public class TrainAdatper extends BaseQuickAdapter<Curriculum.DetailVOSDTO, BaseViewHolder> {
    /**
     * Held for resolving colors, drawables and dp sizes during binding.
     */
    private Context context;
    public TrainAdatper(Context context) {
        // Starts with no data list; rows are supplied later through the base adapter.
        super(R.layout.item_train, null);
        this.context = context;

    }
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Curriculum.DetailVOSDTO detailVOSDTO) {
        // Drops the first five characters (a four-digit year and its dash), turns the remaining
        // dash into 月 and appends 日, so a start date shaped YYYY-MM-DD shows as MM月DD日.
        String Time = detailVOSDTO.getStartDate().substring(5, detailVOSDTO.getStartDate().length()).replace('-', '月') + "日";
        baseViewHolder.setText(R.id.tvMonth, Time + "   " + detailVOSDTO.getTimeFrame());
        String model = detailVOSDTO.getIsSimulate();
        String Model = "";
        // "1" maps to 实操, "2" to 课堂, and every other value to 模拟.
        Model = model.equals("1") ? "实操" : model.equals("2") ? "课堂" : "模拟";
        List<String> strings = detailVOSDTO.getSubjcodes();
        if (strings != null) {
            if (detailVOSDTO.getSubjcodes().size() > 0) {
                // Each code is prefixed with a comma and the leading comma is stripped afterwards;
                // e.g. codes 3 and B become the result of intToChinese(3) followed by ",B".
                String subjects = "";
                for (String s : detailVOSDTO.getSubjcodes()){
                    // Only numeric codes are converted with intToChinese; anything else is shown
                    // as is.
                    if (AStringUtil.isNumeric(s)){
                        subjects+=","+AStringUtil.intToChinese(Integer.parseInt(s));
                    }else{
                        subjects+=","+s;
                    }
                }
                baseViewHolder.setText(R.id.tvCoach, "科目:" + (subjects.startsWith(",") ? subjects.substring(1) : subjects));
            } else {
                baseViewHolder.setText(R.id.tvCoach, "");
            }
        }else{
            baseViewHolder.setText(R.id.tvCoach, "");
        }
        baseViewHolder.setText(R.id.mn, Model);
        TextView tvAvatar = baseViewHolder.getView(R.id.tvAvatar);
        // Only status "1" leaves the cancel button enabled, with green text and a stroked
        // background; "-1", "0" and "2" disable it on a white background and give the avatar a
        // light yellow color.
        switch (detailVOSDTO.getStatus()) {
            case "-1":
                baseViewHolder.setText(R.id.cancel, "已取消").setEnabled(R.id.cancel,false).setTextColor(R.id.cancel, context.getColor(R.color.secondary_text));
                baseViewHolder.getView(R.id.cancel).setBackground(context.getResources().getDrawable(R.color.white));
                tvAvatar.setBackgroundColor(context.getResources().getColor(R.color.light_yell));
                // Rounds the avatar with a 30dp corner radius; the same call is repeated in each
                // branch.
                ViewUtilsSetting.setClipViewCornerRadius(tvAvatar, DisplayUtil.dpToPx(context, 30, 0));
                tvAvatar.setText("预约\n失败");
                break;
            case "0":
                baseViewHolder.setText(R.id.cancel, "待确认").setEnabled(R.id.cancel,false).setTextColor(R.id.cancel, context.getColor(R.color.secondary_text));
                baseViewHolder.getView(R.id.cancel).setBackground(context.getResources().getDrawable(R.color.white));
                tvAvatar.setBackgroundColor(context.getResources().getColor(R.color.light_yell));
                ViewUtilsSetting.setClipViewCornerRadius(tvAvatar, DisplayUtil.dpToPx(context, 30, 0));
                tvAvatar.setText("培训\n确认");
                break;
            case "1":
                baseViewHolder.setText(R.id.cancel, "取消预约").setEnabled(R.id.cancel,true).setTextColor(R.id.cancel, context.getColor(R.color.green));
                tvAvatar.setBackgroundColor(context.getResources().getColor(R.color.light_green));
                ViewUtilsSetting.setClipViewCornerRadius(tvAvatar, DisplayUtil.dpToPx(context, 30, 0));
                baseViewHolder.getView(R.id.cancel).setBackground(context.getResources().getDrawable(R.drawable.shape_corner_stroke));
                tvAvatar.setText("预约\n成功");
                break;
            case "2":
                baseViewHolder.setText(R.id.cancel, "培训完成").setEnabled(R.id.cancel,false).setTextColor(R.id.cancel, context.getColor(R.color.secondary_text));
                baseViewHolder.getView(R.id.cancel).setBackground(context.getResources().getDrawable(R.color.white));
                tvAvatar.setBackgroundColor(context.getResources().getColor(R.color.light_yell));
                ViewUtilsSetting.setClipViewCornerRadius(tvAvatar, DisplayUtil.dpToPx(context, 30, 0));
                tvAvatar.setText("培训\n完成");
                break;
        }
        baseViewHolder.getView(R.id.cancel).setOnClickListener(view -> {
            // Cancelled records only show a toast; every other status hands the record id to the
            // listener.
            if (detailVOSDTO.getStatus().equals("-1")){
                ToastUtils.showToast("记录不允许取消");
                return;
            }
            itemClickListener.Click(detailVOSDTO.getId());
        });
    }

    public interface ItemClickListeners {
        void Click(String id);
    }

    public ItemClickListeners itemClickListener;

    public void setItemClickListeners(ItemClickListeners itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
