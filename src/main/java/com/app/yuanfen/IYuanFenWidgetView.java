/*
 * Reports from the recommendations screen to its host; each message is the server's error_reason
 * text.
 */
package com.app.yuanfen;

import android.widget.ImageView;

import com.app.ui.IView;

/**
 * The host of the recommendations: it shows their messages and opens what they lead to.
 */
public interface IYuanFenWidgetView extends IView {

	public void getDataSuccess();

	public void getDataFail(String msg);

	public void greetSuccess(String msg);

	public void greetFirst(String msg);

	/**
	 * The presenter passes null for imgView.
	 */
	public void greetFail(String msg, String uid, ImageView imgView);

	/**
	 * Opens the user's details.
	 */
	public void visite(String uid);

	public void showSelectProvince();

	public void provinceChanged(String province);
}
