/*
 * Binds consultation rows: question text, support answer or a placeholder, trimmed creation time
 * and the student's name as formatted by AStringUtil. A row tap copies the title, student, raw
 * time and answer into a Bundle and opens ContentDetailActivity with it.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.ConsultItem;
import com.jq.edu.ui.contentdtl.ContentDetailActivity;
import com.jq.edu.utils.AStringUtil;

import java.util.List;

/**
 * @packageName com.jq.edu.adapter
 * @description 咨询adapter
 */
public class ConsultLearnAdapter extends RVAdapter<ConsultItem> {

    private Context context;

    public ConsultLearnAdapter(Context context, List<ConsultItem> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    @Override
    public void convert(RVHolder holder, ConsultItem item) {
        holder.setText(R.id.consult_title, item.consult.content);
        // A null consultAnswer shows the "暂无解答" placeholder instead of a reply.
        holder.setText(R.id.consult_content, item.consultAnswer == null ?
                "暂无解答" :
                "客服回复：" + item.consultAnswer.answerContent);
        // Keeps the first 19 characters of an ISO-style timestamp and swaps the 'T' for a space. A
        // createTime shorter than 19 characters throws StringIndexOutOfBoundsException.
        holder.setText(R.id.consult_time, item.consult.createTime.substring(0, 19).replace("T", " "));
        holder.setText(R.id.consult_stu, AStringUtil.getName(item.consult.stuname));
        setOnItemClickListener(new OnItemClickListener<ConsultItem>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ConsultItem clickItem, int position) {
                Intent intent = new Intent(context, ContentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_to_content_detail_title", clickItem.consult.content);
                bundle.putString("bundle_to_content_detail_stu", clickItem.consult.stuname);
                // The full, untrimmed createTime is passed to the detail screen.
                bundle.putString("bundle_to_content_detail_time", clickItem.consult.createTime);
                // Uses the same placeholder as the list row when there is no answer.
                bundle.putString("bundle_to_content_detail_content", clickItem.consultAnswer == null ?
                        "暂无解答" :
                        clickItem.consultAnswer.answerContent);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ConsultItem clickItem, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
    }
}
