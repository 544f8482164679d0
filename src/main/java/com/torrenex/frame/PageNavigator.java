/*
 * Drives page switching for one activity. openPage shows the first page; goTo either creates a
 * page or jumps back to one kept in history; goBack returns to the most recently kept page.
 * Cacheable pages that are left are pushed onto a stack, and a map records each one's stack
 * position by layout id, with -1 meaning not kept. Subclasses supply the view change, and isBusy
 * plus the transitioning flag make navigation calls return false while a switch is under way.
 */
package com.torrenex.frame;

import android.app.Activity;
import android.util.SparseIntArray;

import java.util.Stack;

/**
 * 页面导航器，控制页面之间跳转
 */
public abstract class PageNavigator {
	protected PageFactory factory;
	protected Activity activity;
	protected Page current;
	protected Stack<Page> history;
	protected SparseIntArray historyIndex;
	private volatile boolean transitioning;

	protected PageNavigator(Activity context, PageFactory factory) {
		this.activity = context;
		this.factory = factory;
		this.history = new Stack<Page>();
		this.historyIndex = new SparseIntArray();
	}

	private void switchTo(Page page, FrameContext param) {
		this.transitioning = true;
		this.historyIndex.put(page.getLayoutId(), -1);
		Page old = current;
		current = page;
		showPage(old);
		if (old != null) {
			// Returning to a page always releases the page being left, even if it is cacheable.
			old.release();
		}
		page.dismissWith(param);
		this.transitioning = false;
	}

	public interface PageFactory {
		Page createPage(int pageId);
	}

	protected abstract void showPage(Page previous);

	protected abstract void enterPage(Page current);

	protected abstract boolean isBusy();

	protected abstract void render();

	private Page attach(Page p) {
		p.navigator = this;
		Page result = p;
		result.inflateContent();
		result.reset();
		return result;
	}

	protected void onReset() {

	}

	public final void onResult() {
		if (current != null) {
			Page.noop();
		}
	}

	public final void openPage(int pageId) {
		current = factory.createPage(pageId);
		current = attach(current);
		render();
		current.presentWith(null);
	}

	public final boolean goTo(int pageId, FrameContext param) {		
		if (transitioning) {
			return false;
		}
		if (isBusy()) {
			return false;
		}
		if (factory == null || current == null || history == null)
			return false;
		if (current.getLayoutId() == pageId)
			return false;
		// Pops and destroys every page stacked above the target, then pops the target itself. For
		// a history of A, B, C with D current, going to A destroys C and B, shows A and releases
		// D.
		int index = historyIndex.get(pageId, -1);
		if (index != -1) {
			@SuppressWarnings("unchecked")
			Stack<Page> fork = (Stack<Page>) history.clone();
			for (int i = index + 1; i < fork.size(); ++i) {
				Page p = history.pop();
				p.destroy();
				historyIndex.put(p.getLayoutId(), -1);
			}
			Page p = history.pop();
			switchTo(p, param);
		} else {
			Page p = factory.createPage(pageId);
			transitioning = true;
			if (current != null && current.getCacheable()) {
				historyIndex.put(current.getLayoutId(), history.size());
				history.push(current);
			}
			Page old = current;
			current = p;
			current = attach(current);
			enterPage(old);
			if (old != null) {
				if (old.getCacheable()) {
					old.suspend();
				} else {
					old.release();
				}
			}
			p.presentWith(param);
			transitioning = false;
		}
		return true;
	}

	public final boolean goBack(FrameContext param) {
		if (transitioning) {
			return false;
		}
		if (isBusy()) {
			return false;
		}
		if (history != null && !history.isEmpty()) {
			Page prev = history.pop();
			switchTo(prev, param);
			return true;
		}
		// With nothing kept, only onReset runs, and the call still returns true.
		onReset();
		return true;
	}

	public final void handleBack() {
		if (transitioning) {
			return;
		}
		if (isBusy()) {
			return;
		}
		if (current != null && current.isLoading()) {
			return;
		}
		this.goBack(null);
	}

	public void destroy() {
		if (current != null) {
			current.destroy();
		}
		// History pages are destroyed only when no switch is under way; the references are cleared
		// in both cases.
		if (!transitioning && history != null) {
			for (Page p : history) {
				p.destroy();
			}
			history.clear();
			historyIndex.clear();
		}
		history = null;
		historyIndex = null;
		activity = null;
		current = null;
		factory = null;
	}
}
