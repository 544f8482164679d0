/*
 * Base for a screen run by the navigator. It inflates its layout once, wires the shared title-bar
 * buttons, and tracks a numeric state plus loading, shown and cacheable flags as the navigator
 * presents, returns to, suspends or releases it. Parameters passed between pages go to the
 * listener built by createListener. Two pages are equal when they share a layout id, which is also
 * the navigator's history key.
 */
package com.torrenex.frame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrenex.view.R;

public abstract class Page implements View.OnClickListener {
	/**
	 * Set by the navigator when it attaches the page; getActivity, navigateTo, navigateBack and
	 * the left button all need it.
	 */
	PageNavigator navigator;
	public FrameContext listener;
	/**
	 * Values are 0 after attach, 1 when presented by forward navigation, 2 when returned to from
	 * history, 3 while suspended in history, and 4 after release.
	 */
	protected int state;
	protected boolean loading;
	protected boolean cacheable;
	protected boolean shown;	
	protected ViewGroup contentView;
	protected TextView leftButton;
	protected TextView rightButton;
	protected TextView titleView;

	protected  final View findView(int id) {
		return contentView.findViewById(id);
	}
	
	protected static void noop() {
	}

	final void inflateContent() {
		if (contentView == null) {
			// The navigator must be set first, because the activity comes from it. A root view
			// that is not a ViewGroup throws.
			View view = getActivity().getLayoutInflater().inflate(getLayoutId(),
					null);
			if (!(view instanceof ViewGroup)) {
				throw new RuntimeException("the page content view is not a viewgroup");
			}
			this.contentView = (ViewGroup) view;
			bindViews();
		}
	}

	public Page() {
		this(true);
	}

	protected abstract int getLayoutId();

	protected abstract FrameContext createListener();

	public Page(boolean cacheable) {
		this.cacheable = cacheable;
		// createListener runs inside this constructor, before any subclass field initializers, so
		// it cannot rely on them.
		this.listener = createListener();
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled here; a right-button click does nothing unless a
		// subclass handles it.
		if (v == leftButton)
		{
			if (navigator != null) {
				navigator.goBack(null);
			}
		}
	}

	public final void navigateTo(int pageId, FrameContext param) {
		if (navigator != null) {
			navigator.goTo(pageId, param);
		}
	}

	public final void navigateBack(FrameContext param) {
		if (navigator != null) {
			navigator.goBack(param);
		}
	}

	protected boolean isLoading() {
		return loading;
	}

	protected final void reset() {
		state = 0;
		FrameContext l = this.listener;
	}


	public void bindViews() {
		leftButton = (TextView) findView(R.id.fv_common_navi_left);
		if (leftButton != null) {
			leftButton.setOnClickListener(this);
		}
		titleView = (TextView) findView(R.id.fv_common_navi_title);
		rightButton= (TextView) findView(R.id.fv_common_navi_right);
		if (rightButton != null) {
			rightButton.setOnClickListener(this);
		}
	}

	public void dismissWith(FrameContext param) {
		loading = false;
		shown = true;
		state = 2;
		FrameContext l = this.listener;
		if (l != null && param != null) {
			l.receive(param);
		}
	}

	public void presentWith(FrameContext param) {
		loading = false;
		shown = true;
		state = 1;
		FrameContext l = this.listener;
		// A null parameter or a null listener skips delivery.
		if (l != null && param != null) {
			l.receive(param);
		}
	}

	protected final void suspend() {
		loading = false;
		shown = false;
		state = 3;
	}

	final public boolean getCacheable() {
		return cacheable;
	}

	public final View getContentView() {
		return this.contentView;
	}

	public void release() {
		state = 4;
		shown = false;
		cacheable = false;
		contentView = null;
		leftButton = null;
		titleView = null;
		rightButton = null;
		navigator = null;
		listener = null;
	}

	public final void destroy() {
		release();
	}

	public final Activity getActivity() {
		return navigator != null ? navigator.activity : null;
	}

	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof Page)) {
			return false;
		}
		int layoutId = ((Page) other).getLayoutId();
		return getLayoutId() == layoutId;
	}

}
