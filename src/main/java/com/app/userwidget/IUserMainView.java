/*
 * Extends the main widget's host interface with what its presenter pushes into the view: the user,
 * the counters and the avatar upload results, plus the to... navigation calls.
 */
package com.app.userwidget;

import com.app.model.protocol.UserDetailP;

/**
 * What the main page shows of the user, and where its entries lead.
 */
public interface IUserMainView extends IUserMainWidgetView {

	/**
	 * Takes the whole user, so the view can refresh every field at once.
	 */
	public void userDataChange(UserDetailP currUser);

	public void setAlumbNum(int num);

	public void setLookedMeNum(int num);

	public void setConcernedMeNum(int num);

	public void setMyAttention(int num);

	public void setInfoPercent(int num);

	public void uploadAvatarWaitCheck(String msg);

	public void uploadAvatarFail(String msg);

	public void toMoreGuest();

	public void toCondition();

	public void toRequestFriend();

	public void toUserInfo();

	public void toAlbum();

	public void toSetting();

	public void toCredit();

	public void toMonthly();

	public void toVIP();

	public void toBindMobile();

	public void toAuthIDCard();

	/**
	 * uid names whose details to open, for instance a visitor's.
	 */
	public void toUserDetails(String uid);
}
