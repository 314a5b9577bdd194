package com.app.activity.persenter;

import android.content.Context;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

public abstract class Presenter {

	public abstract IView getIView();

	public void onCreate(Context context) {
	}

	public void onDestroy() {
	}

	/**
	 * A null answer means the request failed: the view is told and false returned. With showError
	 * an answer carrying an error goes to requestDataFail and returns false too.
	 */
	public boolean checkCallbackData(BaseProtocol protocol, boolean showError) {
		if (protocol == null) {
			getIView().netUnablePrompt();
			return false;
		}
		if (showError && protocol.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
			getIView().requestDataFail(protocol.getError_reason());
			return false;
		}
		return true;
	}

	public IAppController getAppController() {
		return ControllerFactory.getAppController();
	}
}
