/*
 * Gives access to the app's function router and to the user-refresh broadcast action.
 */
package com.app.controller;

public interface IAppController {

	public IFunctionRouter getFunctionRouter();

	/**
	 * The local broadcast action that asks the user pages to load the user again.
	 */
	public String getUserDetailRefreshAction();
}
