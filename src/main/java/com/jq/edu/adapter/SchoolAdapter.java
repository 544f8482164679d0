/*
 * Binds driving schools to rows (logo, name, coach count, address, enrolment price) and decides
 * what a tap does. In join mode, reported by SpUtil.getFromJoin(), a tap saves the school as the
 * selected one and closes the hosting ChooseActivity with RESULT_OK. Otherwise a tap opens
 * SchoolDetailActivity for that school's inscode.
 */
package com.jq.edu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.ChooseSchoolItem;
import com.jq.edu.data.model.SchoolDetailItem;
import com.jq.edu.ui.choose.ChooseActivity;
import com.jq.edu.ui.schooldtl.SchoolDetailActivity;
import com.jq.edu.utils.AImageUtil;
import com.jq.edu.utils.SpUtil;

import java.util.List;

/**
 * 选择驾校和 学校详情下显示全部驾校
 *
 */
public class SchoolAdapter extends RVAdapter<ChooseSchoolItem> {
    private Context context;

    public SchoolAdapter(Context context, List<ChooseSchoolItem> list, int resId) {
        super(context, list, resId);
        this.context = context;
    }

    @Override
    public void convert(RVHolder holder, ChooseSchoolItem item) {
        ImageView schoolLogo = holder.getView(R.id.school_detail_logo);

        // path is trimmed before loading, so it must not be null.
        AImageUtil.loadImg(schoolLogo, item.path.trim());
        holder.setText(R.id.school_detail_name, item.name);
        holder.setText(R.id.school_detail_coach, context.getString(R.string.school_detail_count, item.coachCount));
        holder.setText(R.id.school_detail_loc, item.address);
        holder.setText(R.id.school_detail_money, context.getString(R.string.school_detail_money, item.enrollPrice));


        // The listener is registered each time a row is bound. It acts on the tapped row's data,
        // not on the item bound here.
        setOnItemClickListener(new OnItemClickListener<ChooseSchoolItem>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ChooseSchoolItem data, int pos) {

                if (SpUtil.getFromJoin()) { // 如果点击驾校进行报名，进行跳转

                    // This local item is a new SchoolDetailItem that shadows the bound row; only
                    // inscode, name and area code are copied into it.
                    SchoolDetailItem item = new SchoolDetailItem();
                    item.inscode = String.valueOf(data.inscode);
                    item.shortName = data.name;
                    item.areaCode = data.areaCode;
                    // The school is saved before the activity finishes. The casts that follow
                    // require the context to be a ChooseActivity, or a ClassCastException is
                    // thrown.
                    SpUtil.setSelectedSchool(item);

                    ((ChooseActivity) context).setResult(Activity.RESULT_OK);
                    ((ChooseActivity) context).finish();

                } else { // 点击驾校列表，跳转进入驾校详情界面
                    Intent toSchoolIntent = new Intent(context, SchoolDetailActivity.class);
                    toSchoolIntent.putExtra("bundle_to_school_detail_inscode",
                            data.inscode);
                    context.startActivity(toSchoolIntent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ChooseSchoolItem data, int pos) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
}
