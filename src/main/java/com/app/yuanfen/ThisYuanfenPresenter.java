/*
 * Keeps a growing list of recommended users and a position in it: page 1 clears the list, later
 * pages are appended, and usersP keeps the paging numbers of the last good answer. The loading
 * flag stops a second page request while one is out, and failed stops checkGetData from retrying
 * right after a failure. Every answer ends with requestDataFinish, whatever its outcome. Greeting
 * acts on the user at position, and changing province restarts from page 1.
 */
package com.app.yuanfen;

import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the recommended users page by page, for the chosen province or for all, and greets the
 * user shown.
 */
public class ThisYuanfenPresenter extends Presenter {
	private IThisYuanfenVew iview;
	private IUserController userController;
	/** the last page loaded */
	private UsersP usersP = null;
	private List<UserSimpleB> list = new ArrayList<UserSimpleB>();
	/**
	 * Index of the user currently shown; set by the view and not bounded here.
	 */
	private int position = 0;
	/**
	 * Null asks for every province.
	 */
	private String province = null;
	private boolean loading = false;
	/** the last request failed: the check after it does not ask again at once */
	private boolean failed = false;

	public ThisYuanfenPresenter(IThisYuanfenVew iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
	}

	@Override
	public IView getIView() {
		return iview;
	}

	public void refresh() {
		getFirstPage();
	}

	public void getFirstPage() {
		getPage(1);
	}

	/**
	 * Page 1 replaces the list, a later page is added to it.
	 */
	private void getPage(final int page) {
		// Set before the request, so whetherMore cannot start a second one meanwhile.
		loading = true;
		userController.getRecommendUsers(province, page, new RequestDataCallback<UsersP>() {

			@Override
			public void dataCallback(UsersP answer) {
				loading = false;
				// Counts as failed until the answer proves good, which covers both a null answer
				// and a server error.
				failed = true;
				if (checkCallbackData(answer, false)) {
					if (answer.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						failed = false;
						// A first page replaces the list, so a refresh or a new province does not
						// mix in old users.
						if (page == 1)
							list.clear();
						if (answer.getUsers() != null)
							list.addAll(answer.getUsers());
						// Only a good answer updates usersP, so a failed page keeps the previous
						// paging numbers.
						usersP = answer;
						iview.getDataSuccess();
					} else {
						iview.getDataFail(answer.getError_reason());
					}
				}
				iview.requestDataFinish();
			}
		});
	}

	public void getData() {
		if (list.isEmpty())
			iview.noData();
		else
			iview.refreshAdapter();
	}

	public UsersP getUsersP() {
		return usersP;
	}

	public List<UserSimpleB> getList() {
		return list;
	}

	public UserSimpleB getSpecificUser(int position) {
		// A position out of range, including any position when the list is empty, gives null.
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public UserSimpleB getNextUser() {
		return getSpecificUser(position);
	}

	/**
	 * At the last user loaded, asks for the next page while the server has more.
	 */
	public void whetherMore() {
		// Example: 20 users loaded, position 19, current_page 1 of 3, so page 2 is asked for; at
		// position 18, or on page 3 of 3, nothing happens.
		if (!loading && usersP != null && position >= list.size() - 1
				&& usersP.getCurrent_page() < usersP.getTotal_pages())
			getPage(usersP.getCurrent_page() + 1);
	}

	public void checkGetData() {
		// failed clears only after a good answer, so after a failure only refresh, getFirstPage or
		// changeProvince asks again.
		if (!failed)
			whetherMore();
	}

	public void toGreet() {
		final UserSimpleB user = getNextUser();
		// With no user at position, nothing is sent.
		if (user == null)
			return;
		userController.greet(user.getUid(), new RequestDataCallback<BaseProtocol>() {

			@Override
			public void dataCallback(BaseProtocol answer) {
				if (checkCallbackData(answer, false)) {
					// On success, error_reason is still shown as the message.
					if (answer.getError() == BaseProtocol.Error.ErrorNone.getValue())
						iview.greetSuccess(answer.getError_reason());
					else if (answer.getError() == BaseProtocol.Error.ErrorAlreadyGreet.getValue())
						iview.alreadyGreet();
					else
						iview.greetFail(answer.getError_reason(), user.getUid(), null);
				}
			}
		});
	}

	public void changeProvince(String province) {
		// Set before the request, so getPage sends the new province.
		this.province = province;
		iview.provinceChanged(province);
		getFirstPage();
	}

	public String getUserProvince(String defaultProvince) {
		// A null or empty province gives the caller's default.
		return TextUtils.isEmpty(province) ? defaultProvince : province;
	}

	public boolean isMan() {
		UserDetailP user = userController.getCurrentLocalUser();
		// With no user stored, the result is false.
		return user != null && user.getSex() == 1;
	}
}
