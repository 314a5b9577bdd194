/*
 * The application object: at start it makes the function router and registers itself with
 * ControllerFactory, from which other code reads the controllers.
 */
package com.app.controller;

import android.app.Application;

/**
 * The application: it sets up the controllers when the app starts.
 */
public class AppController extends Application implements IAppController {
	private IFunctionRouter functionRouter;

	@Override
	public void onCreate() {
		super.onCreate();
		functionRouter = new FunctionRouter(this);
		ControllerFactory.init(this);
	}

	@Override
	public IFunctionRouter getFunctionRouter() {
		return functionRouter;
	}

	@Override
	public String getUserDetailRefreshAction() {
		// Example: for package p the action is "p.USER_DETAIL_REFRESH".
		return getPackageName() + ".USER_DETAIL_REFRESH";
	}
}
