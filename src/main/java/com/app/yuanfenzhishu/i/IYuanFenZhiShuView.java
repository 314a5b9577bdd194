/*
 * Adds one call to the view contract: toSetQuestion.
 */
package com.app.yuanfenzhishu.i;

import com.app.ui.IView;

/**
 * The host of the yuanfen index splash.
 */
public interface IYuanFenZhiShuView extends IView {
	public void toSetQuestion();
}
