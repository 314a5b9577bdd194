/*
 * Each page is opened by an implicit intent whose action is the package name, a dot and a fixed
 * page name, leaving it to the manifest to map that action to an activity. Every start goes
 * through open, and AppController hands this class the application itself as its context.
 */
package com.app.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.model.form.UIDForm;
import com.yuanfen.user.R;

/**
 * Each page is started by an action of the app, the package name and the page's name, for the
 * activity of the app that shows it.
 */
public class FunctionRouter implements IFunctionRouter {
	/**
	 * Key under which userDetails passes the UIDForm; the receiving page must read the same key.
	 */
	public static final String EXTRA_FORM = "form";
	private Context context;

	public FunctionRouter(Context context) {
		this.context = context;
	}

	private void open(Intent intent) {
		// The context held may be the application rather than an activity, and starting an
		// activity from it needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private Intent page(String name) {
		// Example: page("CREDIT") for package p gives the action "p.CREDIT".
		return new Intent(context.getPackageName() + "." + name);
	}

	@Override
	public void seeMeList() {
		open(page("SEE_ME_LIST"));
	}

	@Override
	public void conditionFriend() {
		open(page("CONDITION_FRIEND"));
	}

	@Override
	public void profileEidt() {
		open(page("PROFILE_EDIT"));
	}

	@Override
	public void openUserAppAlbum() {
		open(page("USER_ALBUM"));
	}

	@Override
	public void systemSetting() {
		open(page("SYSTEM_SETTING"));
	}

	@Override
	public void creditPage() {
		open(page("CREDIT"));
	}

	@Override
	public void messageMonth() {
		open(page("MESSAGE_MONTH"));
	}

	@Override
	public void productPage() {
		open(page("PRODUCT"));
	}

	@Override
	public void vipMemberDes() {
		open(page("VIP_MEMBER"));
	}

	@Override
	public void bindMobilePhone() {
		open(page("BIND_MOBILE"));
	}

	@Override
	public void authIDCard() {
		open(page("AUTH_ID_CARD"));
	}

	@Override
	public void followedMe() {
		open(page("FOLLOWED_ME"));
	}

	@Override
	public void helper() {
		open(page("HELPER"));
	}

	@Override
	public void myAttention() {
		open(page("MY_ATTENTION"));
	}

	@Override
	public void setQuestion() {
		open(page("SET_QUESTION"));
	}

	@Override
	public void userDetails(UIDForm form) {
		// UIDForm is Serializable, so it travels as a serializable extra.
		open(page("USER_DETAILS").putExtra(EXTRA_FORM, form));
	}

	@Override
	public void openWebView(String path) {
		// path is appended as it is; for example "/help" views the server_url text followed by
		// "/help".
		open(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.server_url) + path)));
	}
}
