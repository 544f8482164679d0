/*
 * Fills each item_my_pick row from a MakehistoryBean booking record: date, route, plate number,
 * start and end times and a coloured coach phone line. The state field picks one of two looks.
 * State 0 gives a bold, highlighted tvLookadress and an enabled 取消约车 button, and registers clicks
 * on tvCancel, tv_phone and tvLookadress. Any other state, or a null item, greys both views,
 * disables tvCancel with 已取消 and registers only tv_phone. CarQueryActivity's child-click listener
 * reacts to these registrations.
 */
package com.jq.edu.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jq.edu.R
import com.jq.edu.data.entity.MakehistoryBean

class MakeCarAdater( val context: Context) : BaseQuickAdapter<MakehistoryBean, BaseViewHolder>(R.layout.item_my_pick) {
    override fun convert(helper: BaseViewHolder, item: MakehistoryBean?) {
        helper.setText(R.id.tv_year, item?.placeDate)
        helper.setText(R.id.tv_place, item?.placeLocation)
        helper.setText(R.id.tv_destination, item?.reachLocation)
        helper.setText(R.id.licnum, item?.licnum)
        // The phone number is wrapped in an HTML font tag so only the number is coloured; a null
        // coachPhone is shown as the text "null".
        helper.setText(R.id.tv_phone, Html.fromHtml("联系电话：" + "<font color=\"#47AEFD\">" + item?.coachPhone + "</font>"))
        helper.setText(R.id.start_time, item?.startTime)
        helper.setText(R.id.end_time, item?.endTime)
        // With a null item, item?.state == 0 is false, so such a row takes the cancelled look.
        if (item?.state==0){
            val tvLookadress = helper.getView<TextView>(R.id.tvLookadress)
            tvLookadress.setBackgroundResource(R.drawable.shape_corner2_green_lager_stroke)
            // Context.getColor(int) needs API level 23 or higher.
            tvLookadress.setTextColor(context.getColor(R.color.colorPrimaryDark))
            tvLookadress.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            helper.addOnClickListener(R.id.tvCancel)
            val tvCancel = helper.getView<TextView>(R.id.tvCancel)
            tvCancel.setBackgroundResource(R.drawable.shape_corner2_green_lager_stroke)
            tvCancel.text="取消约车"
            tvCancel.isEnabled =true
            tvCancel.setTextColor(context.getColor(R.color.colorPrimaryDark))
            tvCancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            helper.addOnClickListener(R.id.tvCancel).addOnClickListener(R.id.tv_phone)
            helper.addOnClickListener(R.id.tvLookadress)
        }else{
            // In this branch tvLookadress and tvCancel get no click registration, so a cancelled
            // record can only be acted on through tv_phone.
            val tvLookadress = helper.getView<TextView>(R.id.tvLookadress)
            tvLookadress.setBackgroundResource(R.drawable.shape_cornerhui_lager_stroke)
            tvLookadress.setTextColor(context.getColor(R.color.secondary_text))
            val tvCancel = helper.getView<TextView>(R.id.tvCancel)
            tvCancel.text="已取消"
            tvCancel.isEnabled =false
            tvCancel.setTextColor(context.getColor(R.color.secondary_text))
            helper.addOnClickListener(R.id.tv_phone)
        }

    }
}
