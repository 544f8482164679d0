/*
 * Binds each traffic-sign row in the picture-topic layout. It shows the head text, the image count
 * and up to four thumbnails. The thumbnails are resolved as drawable resources by name after
 * removing ".jpg". Only non-zero ids are drawn. A tap on the row reports its position to the
 * listener set through setOnItemClickListeners.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.data.entity.Tupianmodel;
import com.jq.edu.utils.ViewUtils;

public class TrafficAdatper extends BaseQuickAdapter<Tupianmodel.TbsjDTO.JtbzDTO, BaseViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    public TrafficAdatper(Context context) {
        super(R.layout.item_specialtp, null);
        mContext = context;

    }
    @Override
    protected void convert(BaseViewHolder holder, Tupianmodel.TbsjDTO.JtbzDTO dtos) {
        // The title comes from the head field rather than a title field.
        holder.setText(R.id.title, dtos.getHead());//标题
        holder.setText(R.id.numberzp, dtos.getNumber() + "张图片");//图片数量

        // A null name would throw on the contains call, so all four names must be present.
        String imgurl1=dtos.getImgurl1();//图片1
        if (imgurl1.contains(".jpg")){
            // Removes every ".jpg" occurrence to form a resource name, for example "stop.jpg"
            // becomes "stop".
            imgurl1=imgurl1.replace(".jpg","");
        }

        int TupianQXIDimg1 = ViewUtils.getDrawableId(mContext, imgurl1);
        // A zero id means the name matched no drawable, and the view keeps its previous image.
        if (TupianQXIDimg1 != 0) {
            holder.setImageDrawable(R.id.imgurl1, mContext.getResources().getDrawable(TupianQXIDimg1));
        }

        String imgurl2=dtos.getImgurl2();//图片2
        if (imgurl2.contains(".jpg")){
            imgurl2=imgurl2.replace(".jpg","");
        }

        // Second slot, resolved with the same strip-and-lookup steps.
        int TupianQXIDimg2 = ViewUtils.getDrawableId(mContext, imgurl2);
        if (TupianQXIDimg2 != 0) {
            holder.setImageDrawable(R.id.imgurl2, mContext.getResources().getDrawable(TupianQXIDimg2));
        }


        String imgurl3=dtos.getImgurl3();//图片3
        if (imgurl3.contains(".jpg")){
            imgurl3=imgurl3.replace(".jpg","");
        }

        // Third slot, resolved the same way.
        int TupianQXIDimg3 = ViewUtils.getDrawableId(mContext, imgurl3);
        if (TupianQXIDimg3 != 0) {
            holder.setImageDrawable(R.id.imgurl3, mContext.getResources().getDrawable(TupianQXIDimg3));
        }

        String imgurl4=dtos.getImgurl4();//图片4
        if (imgurl4.contains(".jpg")){
            imgurl4=imgurl4.replace(".jpg","");
        }

        // Fourth slot, resolved the same way.
        int TupianQXIDimg4 = ViewUtils.getDrawableId(mContext, imgurl4);
        if (TupianQXIDimg4 != 0) {
            holder.setImageDrawable(R.id.imgurl4, mContext.getResources().getDrawable(TupianQXIDimg4));
        }



        (holder.getView(R.id.linear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the position when the tap happens. It needs the listener to be set
                // beforehand.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });



    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListeners(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }




}
