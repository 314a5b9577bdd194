/*
 * Static holder of the app and user controllers, filled once by AppController.onCreate; both
 * getters return null before that.
 */
package com.app.controller;

import com.yuanfen.user.R;

public class ControllerFactory {
	private static IAppController appController;
	private static IUserController userController;

	static void init(AppController app) {
		appController = app;
		// The user controller's base URL comes from the server_url string resource.
		userController = new UserController(app.getString(R.string.server_url));
	}

	public static IAppController getAppController() {
		return appController;
	}

	public static IUserController getUserController() {
		return userController;
	}
}
