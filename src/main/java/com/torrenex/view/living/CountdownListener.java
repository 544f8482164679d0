/*
 * Chains the countdown: when the count view's animation ends, it posts a CountdownTick for the
 * number shown and has the page schedule the next tick one lower.
 */
package com.torrenex.view.living;

import android.view.animation.Animation;

final class CountdownListener implements Animation.AnimationListener {

    final LivingPage page;

    CountdownListener(LivingPage page) {
        this.page = page;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The text must parse as an integer, or parseInt throws.
        int second = Integer.parseInt(this.page.countView.getText().toString());   //当前倒计时值
        this.page.handler.post(new CountdownTick(this, second));
        this.page.scheduleCountdown(second - 1);                    //下一个倒数
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
