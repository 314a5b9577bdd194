/*
 * Each method starts one page and returns at once, with no result; userDetails alone carries data,
 * the UIDForm naming whose details to show.
 */
package com.app.controller;

import com.app.model.form.UIDForm;

/**
 * Opens the pages of the app by name.
 */
public interface IFunctionRouter {
	public void seeMeList();

	public void conditionFriend();

	public void profileEidt();

	public void openUserAppAlbum();

	public void systemSetting();

	public void creditPage();

	public void messageMonth();

	public void productPage();

	public void vipMemberDes();

	public void bindMobilePhone();

	public void authIDCard();

	public void followedMe();

	public void helper();

	public void myAttention();

	public void setQuestion();

	/**
	 * form travels to the page under FunctionRouter.EXTRA_FORM.
	 */
	public void userDetails(UIDForm form);

	/**
	 * Views the server's page at path.
	 */
	public void openWebView(String path);
}
