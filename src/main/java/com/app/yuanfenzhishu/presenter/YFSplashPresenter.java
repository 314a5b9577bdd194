/*
 * getIView returns null on every call, and nothing here is kept or loaded.
 */
package com.app.yuanfenzhishu.presenter;

import com.app.activity.persenter.Presenter;
import com.app.ui.IView;

/**
 * The splash loads nothing: it has no view to report to.
 */
public class YFSplashPresenter extends Presenter {

	@Override
	public IView getIView() {
		return null;
	}
}
