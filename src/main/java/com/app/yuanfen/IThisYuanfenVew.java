/*
 * Adds what the recommendations presenter drives directly: the list refresh, the empty state,
 * progress and the repeated-greeting notice.
 */
package com.app.yuanfen;

/**
 * What the recommendations presenter drives.
 */
public interface IThisYuanfenVew extends IYuanFenWidgetView {

	public void refreshAdapter();

	public void noData();

	public void setData();

	public void alreadyGreet();

	public void showProgress();

	public void hiddenProgress();

	public void refreshProvince();
}
