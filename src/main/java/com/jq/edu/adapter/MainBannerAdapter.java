/*
 * Supplies banner pages, each a full-size center-cropped ImageView created in onCreateHolder and
 * filled in onBindView through AImageUtil with the image named by the banner's photoId.
 */
package com.jq.edu.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jq.edu.data.model.MainBanner;
import com.jq.edu.utils.AImageUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MainBannerAdapter extends BannerAdapter<MainBanner, MainBannerAdapter.BannerViewHolder> {

    public MainBannerAdapter(List<MainBanner> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions with CENTER_CROP fills the banner area, cropping images
        // whose aspect ratio differs.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, MainBanner bean, int position, int size) {
        AImageUtil.loadImg(holder.imageView,bean.photoId);
    }

    /**
     * The ImageView is the holder's root view, kept as a field so binding needs no view lookup.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
