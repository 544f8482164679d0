/*
 * Horizontal, centred layout holding one inflated pose item whose image and text are chosen by
 * type 1 to 5 in the constructor. showResult later replaces that image and text with a success or
 * failure state, playing a sound through SoundManager on success only.
 */
package com.torrenex.view.living.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrenex.view.R;
import com.torrenex.view.util.SoundManager;

import java.util.Random;

@SuppressLint({"InflateParams"})
public final class PoseView extends LinearLayout {
    // messages and sounds are paired by index, so one random index gives matching text and audio.
    private String[] messages = {"做的不错", "棒棒的", "很好"};
    private int[] sounds = {R.raw.living_good3, R.raw.living_good2,
            R.raw.living_good1};
    private Context context;
    private View rootView;
    private Random random;

    public PoseView(Context context, int type) {
        super(context);
        this.context = context;
        this.random = new Random();
        // Any type outside 1 to 5 leaves resource 0 and an empty message.
        int imageRes = 0;
        String msg = "";
        switch (type) {
            case 1:
                imageRes = R.drawable.living_left;
                msg = "左转头45度";
                break;
            case 2:
                imageRes = R.drawable.living_right;
                msg = "右转头45度";
                break;
            case 3:
                imageRes = R.drawable.living_eye;
                msg = "眨眨眼";
                break;
            case 4:
                imageRes = R.drawable.living_smile;
                msg = "露齿微笑";
                break;
            case 5:
                imageRes = R.drawable.living_shake;
                msg = "请左右摇头";
                break;
        }

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = inflater.inflate(R.layout.layout_item_living_pose, null);

        this.rootView.findViewById(R.id.poseImageIV)
                .setBackgroundResource(imageRes);
        ((TextView) this.rootView.findViewById(R.id.poseMsgTV)).setText(msg);
        // addViewInLayout adds the item without requesting a new layout pass.
        this.addViewInLayout(this.rootView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
    }

    public final void showResult(boolean succeeded, boolean last) {
        int imageRes;
        String msg;
        if (succeeded) {
            imageRes = R.drawable.living_well;
            // The final step plays its own sound and message instead of random praise.
            if (last) {
                SoundManager.getInstance(this.context).play(R.raw.living_last);
                msg = "最后一步哦";
            } else {
                // nextInt(3) yields 0 to 2, matching the three-entry arrays.
                int index = this.random.nextInt(3);
                msg = this.messages[index];
                SoundManager.getInstance(this.context).play(this.sounds[index]);
            }
        } else {
            // Failure shows a fail image and message with no sound.
            imageRes = R.drawable.living_fail;
            msg = "检测失败";
        }

        this.rootView.findViewById(R.id.poseImageIV).setBackgroundResource(imageRes);
        ((TextView) this.rootView.findViewById(R.id.poseMsgTV)).setText(msg);
    }
}
