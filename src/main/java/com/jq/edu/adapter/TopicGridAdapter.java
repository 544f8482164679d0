/*
 * Drives a numbered grid for jumping between questions. Each cell shows its 1-based number, with a
 * background chosen by its answer state and whether it is the current cell. A tap first notifies
 * the listener set through setOnItemClickListeners. It then moves the current highlight and
 * redraws the whole grid. The question list passed to the constructor is the same list kept in
 * options, and it is read by position.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jq.edu.R;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.adapter.base.RVHolder;
import com.jq.edu.data.model.QuestionBean;

import java.util.List;

public class TopicGridAdapter extends RVAdapter<QuestionBean> {
    int index;
    public String xz;
    public String douxuan;
    private TopicGridAdapter.OnItemClickListener mOnItemClickListener;
    public int positions;//圆点位置
    private Context mContext;
    ListView lv;
    /**
     * Holds the same list reference given to the base adapter, so both see the same items.
     */
    public List<QuestionBean> options;
    /**
     * Position of the highlighted cell. It starts at the first question and changes only on a tap.
     */
    public int currentPosition = 0;
    public int curSelPage;
    public TopicGridAdapter(Context context, List<QuestionBean> list, int layoutId) {
        super(context, list, layoutId);
        mContext = context;
        options = list;
    }

    public int getPositions() {
        return positions;
    }

    @Override
    public void convert(RVHolder holder, QuestionBean QuestionBean) {
        final TextView ctv_name = holder.getView(R.id.ctv_name);
        ctv_name.setText((holder.getAdapterPosition() + 1) + "");

        Log.e("questionlist",options.get(holder.getAdapterPosition()).getJudgeselect()+"");
        // Later checks overwrite this choice. The final priority is: answered correctly (blue),
        // then wrong (red), then current or default grey.
        if (currentPosition==holder.getAdapterPosition()){
            ctv_name.setBackground(mContext.getDrawable(R.drawable.shape_avatar_grayxz_bg));
        }else{
            ctv_name.setBackground(mContext.getDrawable(R.drawable.shape_avatar_gray_bg));
        }
        if (options.get(holder.getAdapterPosition()).getJudgeselect()==2){//错题
            ctv_name.setBackground(mContext.getDrawable(R.drawable.shape_avatar_red_bg));
        }
        // A null-safe string check. Only the value "1" marks the cell red.
        if (options.get(holder.getAdapterPosition()).getDdts()!=null&&options.get(holder.getAdapterPosition()).getDdts().equals("1")){//错题
            ctv_name.setBackground(mContext.getDrawable(R.drawable.shape_avatar_red_bg));
        }
        // Checked last, so a correct answer shows blue even on the currently selected cell.
        if (options.get(holder.getAdapterPosition()).getJudgeselect()==1){//正确
            ctv_name.setBackground(mContext.getDrawable(R.drawable.shape_avatar_blue_bg));
        }
        ctv_name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("Adapterpositionposition",holder.getAdapterPosition()+"Adapter"+holder.getPosition());
                // The listener is notified before currentPosition changes, so it must already be
                // set, and the old highlight is still in place during the callback.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                currentPosition = holder.getAdapterPosition();
                // Rebinds every cell so the previous highlight is cleared and the new one drawn.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Size of the backing list.
     */
    public int getCount() {
        return options.size();
    }

    public void setOnItemClickListeners(TopicGridAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives every position its own view type, so RecyclerView never reuses one cell's holder
        // for a different position.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
