/*
 * Renders one appointment row: maps the numeric part and isSimulate codes to labels, and maps
 * status to the status text, the colours and label of the action button, and whether the check-in
 * button shows. The start and end times are formatted into one range. Both buttons are registered
 * as child-click targets so the activity's OnItemChildClickListener receives them.
 */
package com.jq.edu.ui.appoint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.AppointInfo;
import com.jq.edu.utils.ADateUtil;

import java.util.ArrayList;
import java.util.List;

public class AppointManagerAdapter extends BaseQuickAdapter<AppointInfo, BaseViewHolder> {
  private  Context context;
  private List<AppointInfo> list = null;
  private LayoutInflater mInflater = null;

  @BindView(R.id.btnAppoint) Button btnAppoint;
  @BindView(R.id.btnFaceLogin) Button btnFaceLogin;

  public AppointManagerAdapter(Context context) {
    // With null initial data, rows appear only after the activity calls setNewData.
    super(R.layout.item_appoint_manager, null);
    this.context = context;
    list = new ArrayList<>();
    mInflater = LayoutInflater.from(context);
  }

  @Override protected void convert(BaseViewHolder helper, AppointInfo item) {
    String subject = null,
        type = null;
    // Parts 21 and 22, and 31 and 32, share a label; an unlisted part or isSimulate code leaves
    // subject or type null, and that null is then set as the text.
    switch (item.getPart()){
      case 1:
        subject = "科目一";
        break;
      case  4:
        subject ="科目四";
        break;
      case 21:
      case 22:
        subject = "科目二";
        break;
      case 31:
      case 32:
        subject = "科目三";
        break;

    }
    switch (item.getIsSimulate()) {
      case 0:
        type = "实车";
        break;
      case 1:
        type = "模拟";
        break;
      case 2:
        type = "课堂";
        break;
    }

    // mutate() gives each row its own drawable, so changing the stroke here doesn't recolour the
    // same background on other rows.
    GradientDrawable background1 = (GradientDrawable) helper.getView(R.id.btnAppoint).getBackground().mutate();
    GradientDrawable background2  = (GradientDrawable) helper.getView(R.id.btnFaceLogin).getBackground().mutate();

    // Status -1 offers rebooking and 0 offers cancellation; every other status takes the last
    // branch.
    if (item.getStatus() == -1) {
      helper.setText(R.id.tvAmStatus,"预约关闭")
          .setTextColor(R.id.tvAmStatus,context.getResources().getColor(R.color.darker_grey))
          .setText(R.id.btnAppoint,"继续预约")
          .setTextColor(R.id.btnAppoint,context.getResources().getColor(R.color.text_red));
      background1.setStroke(2, Color.parseColor("#F25D2F"));
      helper.setVisible(R.id.btnFaceLogin,false);
      helper.setVisible(R.id.btnAppoint,true);
    } else if (item.getStatus() == 0) {
      helper.setText(R.id.tvAmStatus,"预约中...")
          .setTextColor(R.id.tvAmStatus, Color.parseColor("#F25D2F"))
          .setText(R.id.btnAppoint,"取消预约")
          .setTextColor(R.id.btnAppoint, Color.parseColor("#4CAF50"));
      background1.setStroke(2, Color.parseColor("#4CAF50"));
      helper.setVisible(R.id.btnFaceLogin,false);
      helper.setVisible(R.id.btnAppoint,true);

    } else {
      helper.setText(R.id.tvAmStatus,"预约成功")
          .setTextColor(R.id.tvAmStatus, Color.parseColor("#4CAF50"))
          .setText(R.id.btnAppoint,"取消预约")
          .setTextColor(R.id.btnAppoint,Color.parseColor("#4CAF50"));
      background1.setStroke(2, Color.parseColor("#4CAF50"));
      showBtnAppoint(helper,item);
      // The check-in button shows only for isSimulate 1 or 2, when showFaceLogin accepts the end
      // date and ispractice is 0; the single & evaluates both sides, so showFaceLogin always runs.
      if (item.getIsSimulate() == 1 || item.getIsSimulate() == 2) {
        if (ADateUtil.showFaceLogin(item.getEndDate()) & item.getIspractice()==0) {
         helper.setVisible(R.id.btnFaceLogin,true);
          background2.setStroke(2, Color.parseColor("#4CAF50"));
        } else {
          helper.setVisible(R.id.btnFaceLogin,false);
        }

      } else {
        helper.setVisible(R.id.btnFaceLogin,false);
      }
    }
    String date = ADateUtil.data2Decimal(ADateUtil.string2Date(item.getStartDate()));
    String endTime = ADateUtil.data2Hourmm(ADateUtil.string2Date(item.getEndDate()));
    helper.setText(R.id.tvCoach,item.getCoachName()+"教练")
        .setText(R.id.tvSubject, subject)
        .setText(R.id.tvType, type)
        .setText(R.id.tvTrainTime, date +"-"+endTime)
        .addOnClickListener(R.id.btnAppoint)
        .addOnClickListener(R.id.btnFaceLogin);
  }

  private void showBtnAppoint(BaseViewHolder holder, AppointInfo item) {
    // Hides the action button when isapply or ispractice is 1; for example, isapply 0 with
    // ispractice 1 hides it.
    if (!(item.getIsapply() == 1 ||item.getIspractice() == 1)){
      holder.setVisible(R.id.btnAppoint,true);
    }else{
      holder.setVisible(R.id.btnAppoint,false);
    }
  }

}
