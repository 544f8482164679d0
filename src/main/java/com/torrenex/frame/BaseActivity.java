/*
 * Hosts page navigation in an activity that is also the page factory. onCreate builds an animated
 * navigator and then calls initContent. Back presses, activity results and finish are all routed
 * to the navigator.
 */
package com.torrenex.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 支持页面导航的基础Activity
 * 
 */
public abstract class BaseActivity extends Activity implements PageNavigator.PageFactory {

	protected PageNavigator navigator;
	
	public static String getVersion() {
		return "170105";
	}

	/**
	 * 配置页面导航器
	 */
	protected abstract boolean prepareNavigator();

	/**
	 * 初始化内容以及页面资源
	 */
	protected abstract void initContent();

	/**
	 * 释放页面导航资源
	 */
	public void releaseNavigator() {
		if (navigator != null) {
			navigator.destroy();
		}
		navigator = null;
	}

	/**
	 * 创建页面导航器
	 * 
	 * @param animate
	 *            是否启用页面切换动画
	 */
	public void createNavigator(boolean animate) {
		// The boolean result of prepareNavigator is ignored, and the navigator is always built
		// afterwards.
		prepareNavigator();
		navigator = new AnimatedPageNavigator(this, this, animate);
	}

	/**
	 * 退出页面
	 */
	protected final void exit() {
		finish();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createNavigator(true);
		initContent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (navigator != null) {
			navigator.onResult();
		}
	}

	@Override
	public void finish() {
		releaseNavigator();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		if (navigator != null) {
			// When the history is empty, the navigator only calls onReset, which the navigators
			// shown here leave empty, so back does not close the activity.
			navigator.handleBack();
		} else {
			super.onBackPressed();
		}
	}
}
