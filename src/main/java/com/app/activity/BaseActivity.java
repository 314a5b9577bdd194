/*
 * Base for the app's screens: a subclass supplies its widget through createWidget, and onCreate
 * wires this activity in as the widget's view, runs the widget's own setup and makes it the
 * content view. Resume and destroy are then passed on to that widget, and network failures and
 * request errors end up as short toasts.
 */
package com.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.yuanfen.user.R;

/**
 * Hosts a widget: creates and shows it, forwards resume and destroy, and shows its messages.
 */
public abstract class BaseActivity extends Activity implements IView {
	protected BaseWidget widget;

	protected abstract BaseWidget createWidget();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// createWidget runs once, here; widget stays null until then, so onResume and onDestroy
		// depend on onCreate having run first.
		widget = createWidget();
		// The view is set before oncreate, so whatever the widget builds during oncreate can
		// already reach this activity.
		widget.setWidgetView(this);
		widget.oncreate();
		setContentView(widget);
	}

	@Override
	protected void onResume() {
		super.onResume();
		widget.onResume();
	}

	@Override
	protected void onDestroy() {
		// The widget is torn down before the activity's own destroy.
		widget.onDestroy();
		super.onDestroy();
	}

	protected IFunctionRouter getFunctionRouter() {
		return ControllerFactory.getAppController().getFunctionRouter();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void netUnable() {
		showToast(getString(R.string.net_unable));
	}

	@Override
	public void netUnablePrompt() {
		netUnable();
	}

	@Override
	public void startRequestData() {
	}

	@Override
	public void requestDataFinish() {
	}

	@Override
	public void requestDataFail(String msg) {
		showToast(msg);
	}
}
