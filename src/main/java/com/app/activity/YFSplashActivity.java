/*
 * Hosts the YFSplashWidget and, when the widget asks, opens the set-question page through the
 * function router.
 */
package com.app.activity;

import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSplashWidget;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuView;

/**
 * The yuanfen index splash.
 */
public class YFSplashActivity extends BaseActivity implements IYuanFenZhiShuView {

	@Override
	protected BaseWidget createWidget() {
		return new YFSplashWidget(this);
	}

	@Override
	public void toSetQuestion() {
		getFunctionRouter().setQuestion();
	}
}
