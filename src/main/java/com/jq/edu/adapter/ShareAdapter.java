/*
 * Binds each share card. It fills the category, time and content texts, and decodes a Base64 image
 * into a bitmap. It then sizes the image view from the screen width and loads the bitmap through
 * Glide with rounded corners. Taps on the save, share, copy and image views are routed through
 * BaseQuickAdapter's child-click mechanism.
 */
package com.jq.edu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jq.edu.R;
import com.jq.edu.config.UIUtils;
import com.jq.edu.data.entity.ShareBean;
import com.jq.edu.view.circle.GlideRoundTransform;

public class ShareAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Shared by every binding and reassigned on each convert call, so it only refers to the most
     * recently bound row's image view.
     */
    private ImageView image;
    public ShareAdapter(Context context) {
        super(R.layout.item_share, null);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder holder, ShareBean item) {
        image= holder.getView(R.id.image);
        holder.setText(R.id.act,item.getClassification());
        holder.setText(R.id.crdateTime,item.getCrdateTime());
        holder.setText(R.id.content,item.getContent());

        // Flag 0 is Base64.DEFAULT. BitmapFactory returns null when the bytes are not a decodable
        // image.
        byte[] decodedBytes = Base64.decode(item.getImageString(), 0);
        Bitmap mbitmap= BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

        // Width is half the screen width and height is three quarters of it. On a 1080 px screen
        // that gives 540 by 810 px. The left margin is in raw pixels.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((int) (UIUtils.getScreenWidthInPx(mContext)*0.5), (int) (UIUtils.getScreenWidthInPx(mContext)*0.75));
        layoutParams.leftMargin=20;
        image.setLayoutParams(layoutParams);
        image.setImageBitmap(mbitmap);

        RequestOptions requestOptions= new RequestOptions().centerCrop().transform(new GlideRoundTransform(mContext,10)).error(R.mipmap.ic_default_img).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Reloads the same bitmap through Glide with centre crop, a corner radius of 10 and an
        // error image. This replaces what setImageBitmap drew just above.
        Glide.with(mContext).load(mbitmap).apply(requestOptions).into(image);
        // Registers these child ids, so taps on them reach the listener set on BaseQuickAdapter
        // rather than the item click.
        holder.addOnClickListener(R.id.save_photo).addOnClickListener(R.id.share_linear).addOnClickListener(R.id.copy_writer).addOnClickListener(R.id.image);
    }
}
