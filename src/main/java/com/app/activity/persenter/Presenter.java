/*
 * Base for presenters: a subclass names the view it reports to, and gets empty lifecycle hooks, a
 * shared null check for answers and access to the app controller.
 */
package com.app.activity.persenter;

import android.content.Context;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

public abstract class Presenter {

	/**
	 * The view that checkCallbackData prompts when an answer is null.
	 */
	public abstract IView getIView();

	public void onCreate(Context context) {
	}

	public void onDestroy() {
	}

	/**
	 * A null answer means the request failed: the view is told and false returned. The callers
	 * here pass showError false and read the answer's error themselves.
	 */
	public boolean checkCallbackData(BaseProtocol protocol, boolean showError) {
		if (protocol == null) {
			getIView().netUnablePrompt();
			return false;
		}
		return true;
	}

	public IAppController getAppController() {
		// Null until AppController.onCreate has run ControllerFactory.init.
		return ControllerFactory.getAppController();
	}
}
