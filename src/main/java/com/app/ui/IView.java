/*
 * Callbacks a presenter uses to report request state and network failure to its host.
 */
package com.app.ui;

/**
 * What every screen tells its host about network requests.
 */
public interface IView {
	public void netUnable();

	public void netUnablePrompt();

	public void startRequestData();

	public void requestDataFinish();

	public void requestDataFail(String msg);
}
