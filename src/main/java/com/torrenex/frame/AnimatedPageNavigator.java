/*
 * Adds slide transitions to page switches: the incoming view gets an in-animation, the outgoing
 * view an out-animation, and then the incoming view becomes the activity content. Listener
 * callbacks keep a busy flag set while an animation runs. isBusy reports that flag, so goTo,
 * goBack and back presses are rejected until the animation ends.
 */
package com.torrenex.frame;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torrenex.view.R;

/**
 * 支持页面切换动画的页面导航器
 */
public class AnimatedPageNavigator extends PageNavigator implements
		Animation.AnimationListener {

	private boolean animated;
	private boolean animating;
	private Animation slideInLeft;
	private Animation slideInRight;
	private Animation slideOutLeft;
	private Animation slideOutRight;

	public AnimatedPageNavigator(Activity context, PageFactory factory,
			boolean animated) {
		super(context, factory);
		if (this.animated = animated) {
			this.slideInLeft = AnimationUtils.loadAnimation(context,R.anim.fv_in_left);
			this.slideInRight = AnimationUtils.loadAnimation(context,R.anim.fv_in_right);
			this.slideOutLeft = AnimationUtils.loadAnimation(context,R.anim.fv_out_left);
			this.slideOutRight = AnimationUtils.loadAnimation(context,R.anim.fv_out_right);
			// Only the two in-animations report to this listener, so the busy flag follows the
			// incoming page's animation.
			this.slideInLeft.setAnimationListener(this);
			this.slideInRight.setAnimationListener(this);
		}
	}

	private void animateSwitch(Page current, Page target, boolean back) {
		// When animation is disabled or either page is missing, the animation is skipped but the
		// content view is still replaced, so target must not be null.
		if (animated && current != null && target != null) {
			this.animating = true;
			if (back) {
				target.getContentView().startAnimation(slideInRight);
				current.getContentView().startAnimation(slideOutLeft);
			} else {
				target.getContentView().startAnimation(slideInLeft);
				current.getContentView().startAnimation(slideOutRight);
			}
		}
		this.activity.setContentView(target.getContentView());
	}

	@Override
	protected final void showPage(Page previous) {
		animateSwitch(previous, this.current, false);
	}

	@Override
	protected final void enterPage(Page current) {
		// Forward navigation arrives here with back set to true, so the new page slides in with
		// slideInRight; returns from history come through showPage with false.
		animateSwitch(current, this.current, true);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		this.animating = true;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.animating = true;
	}

	@Override
	public final void destroy() {
		this.slideInLeft = null;
		this.slideInRight = null;
		this.slideOutLeft = null;
		this.slideOutRight = null;
		super.destroy();
	}

	@Override
	protected final boolean isBusy() {
		return this.animating;
	}

	@Override
	protected final void render() {
		activity.setContentView(current.getContentView());
	}
}
