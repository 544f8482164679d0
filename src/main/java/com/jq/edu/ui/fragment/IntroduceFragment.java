/*
 * Shows an introduction written in HTML, with links tappable and each embedded image fetched by
 * Glide and stretched to the full screen width. The factory stores the text both in a field and in
 * the arguments. onCreate restores the text from the arguments and falls back to the attached
 * context when none was passed. onCreateView parses the HTML with an image getter that hands back
 * an empty drawable at once. When Glide delivers the bitmap, the getter fills that drawable and
 * re-sets the text so the line is laid out again with the image's size.
 */
package com.jq.edu.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jq.edu.R;

/**
 * @describe 以 HTML 显示简介文字，并加载其中的图片
 */

public class IntroduceFragment extends Fragment {

    /**
     * Assigned in onCreateView. The image callbacks also write through it after loads finish.
     */
    TextView mIntroduceTV;
    /**
     * Used for the screen width and as the Glide context. It comes from the factory or, failing
     * that, from getContext in onCreate.
     */
    private Context context;

    private String mIntroduce;



    /**
     * The text is also kept in the arguments, so a page that the system makes again gets it back in
     * onCreate, with its host as the context for image loading.
     */
    public static IntroduceFragment getInstance(Context context, String introduce){
        IntroduceFragment fragment = new IntroduceFragment();
        fragment.mIntroduce = introduce;
        fragment.context=context;
        Bundle args = new Bundle();
        args.putString("introduce", introduce);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The arguments win over the field, so a page rebuilt by the system still has its
            // text.
            mIntroduce = getArguments().getString("introduce");
        }
        if (context == null) {
            context = getContext();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes in the XML are not applied.
        View v = inflater.inflate(R.layout.view_introduce, null);
        mIntroduceTV=(TextView)v.findViewById(R.id.introduceTV);

        // A null text leaves the view empty, but links are still made clickable below.
        if (mIntroduce != null) {
            mIntroduceTV.setText(Html.fromHtml(mIntroduce,imageGetter,null));
        }
        mIntroduceTV.setMovementMethod(LinkMovementMethod.getInstance());
        return v;

    }
    /**
     * getRealMetrics includes areas taken by system bars, so this is the full physical width in
     * pixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }
    Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            // This drawable has no levels yet, so it draws nothing and takes no space until the
            // bitmap arrives.
            final LevelListDrawable mDrawable = new LevelListDrawable();
            final double windowsWidth = getScreenWidth(context);
            Glide.with(context)
                    .asBitmap()
                    .load(source)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                            mDrawable.addLevel(1, 1, bitmapDrawable);
                            // Height is kept in proportion to width. For example, an 800×400
                            // bitmap gives 0.5, so on a 1080-pixel screen the bounds become
                            // 1080×540.
                            double imageHeight=((double) resource.getHeight()/(double) resource.getWidth());
                            mDrawable.setBounds(0, 0, (int) windowsWidth, (int) (windowsWidth * imageHeight));
                            mDrawable.setLevel(1);
                            mIntroduceTV.invalidate();
                            // invalidate only redraws. Setting the same text again makes the
                            // TextView re-measure its image spans with the new bounds.
                            mIntroduceTV.setText(mIntroduceTV.getText());
                        }

                    });
            return mDrawable;
        }
    };
}
