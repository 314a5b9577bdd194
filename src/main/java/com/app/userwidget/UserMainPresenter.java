/*
 * Loads and holds the signed-in user's details for the user main view, and drives avatar uploads.
 * The constructor seeds currUser from the controller's cached local user, so the getters work
 * before any request. getUserData fetches fresh details, strips the user from their own visitor
 * list and saves the result back as the local user. It then pushes the user and each counter to
 * the view. uploadAva marks the cached user's avatar as awaiting review, uploads the image and
 * reports the review outcome or the error to the view.
 */
package com.app.userwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public class UserMainPresenter extends Presenter {
	/**
	 * Receives every loading, data and upload result; it is fixed at construction.
	 */
	private IUserMainView iview;
	/**
	 * Starts as the controller's cached user and is replaced on each successful getUserData
	 * response.
	 */
	private UserDetailP currUser;
	private IUserController userController = null;
	
	FollowersP fp;

	public UserMainPresenter(IUserMainView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
		this.currUser = this.userController.getCurrentLocalUser();
		fp=new FollowersP();
	}

	public UserDetailP getCurrUser() {
		return currUser;
	}
	
	public String getSID(){
		return this.currUser.getSid();
	}
	
	public void getUserData() {
		iview.startRequestData();
		userController.getUserDetails("", new RequestDataCallback<UserDetailP>() {

			@Override
			public void dataCallback(UserDetailP userDetail) {
				// Loading ends on every response, before validation, so the indicator hides even
				// when the data is rejected.
				iview.requestDataFinish();
				if (checkCallbackData(userDetail, false)) {
					if (userDetail.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						currUser = userDetail;
						
						// drop the current user from their own visitor list
						for (int i = 0; i < currUser.getVisitors().size(); i++) {
							if (currUser.getVisitors().get(i).getUid().equals(currUser.getUid())) {
								// Decrementing i after a removal re-checks the slot the next
								// element slid into. For example, with visitors [A, me, me, B],
								// i=1 removes the first "me", i drops to 0, then the loop moves to
								// 1 and catches the second "me".
								currUser.getVisitors().remove(i--);
							}
						}
						// Stored back so that a presenter built later starts from this refreshed
						// user.
						userController.setCurrentLocalUser(currUser);
						// Order matters here: userDataChange first writes the guest count into the
						// looked-me label, and setLookedMeNum right after overwrites it with
						// total_visitors.
						iview.userDataChange(currUser);
						setAlumbNum();
						setLookedMeNum();
						setConcernedMeNum();
						setInfoPercent();
						setMyAttentionNum();
					}
				}
			}
		});
	}

	@Override
	public IView getIView() {
		return this.iview;
	}

	public IFunctionRouter getFunctionRouter() {
		return getAppController().getFunctionRouter();
	}

	/**
	 * Returns 0 when the visitor list is absent, but unlike getGuestCount it expects currUser to
	 * be non-null.
	 */
	public int howManyPeopleSeeMe() {
		return currUser.getVisitors()!=null?currUser.getVisitors().size():0;
	}

	@Override
	public void onCreate(Context context) {

	}

	@Override
	public void onDestroy() {

	}

	public boolean isMan() {
		// Only a sex value of 1 gives true; every other value picks the non-male default avatar in
		// the widget.
		return currUser.getSex() == 1;
	}

	public boolean hasAvatar() {
		return currUser.isHasAvatar();
	}

	public String getAvatar() {
		return currUser.getBig_avatar();
	}
	
	private void setAlumbNum(){
		iview.setAlumbNum(currUser.getTotal_albums());
	}
	private void setMyAttentionNum(){
		iview.setMyAttention(currUser.getTotal_follows());
	}
	private void setLookedMeNum(){
		iview.setLookedMeNum(currUser.getTotal_visitors());
	}
	private void setConcernedMeNum(){
		iview.setConcernedMeNum(currUser.getTotal_followers());
	}
	private void setInfoPercent(){
		iview.setInfoPercent(currUser.getIntegrity());
	}
	
	public void uploadAva(String imgPath, HttpProgress hp){
		// The flag is set on the cached local user before the upload starts, so it stays set
		// whatever the upload result.
		this.userController.getCurrentLocalUser().setAvatar_auth(UserDetailP.AVATAR_AUTH.AvatarWait.getValue());
		userController.uploadAvatar(imgPath, new RequestDataCallback<AvatarUploadResultP>() {

			@Override
			public void dataCallback(AvatarUploadResultP uploadResult) {
				// A successful result whose auth state is neither wait nor fail makes no view
				// call; a non-success error goes to requestDataFail with the server's reason.
				if (checkCallbackData(uploadResult, false)) {
					if (uploadResult.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						if (uploadResult.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarWait.getValue())
							iview.uploadAvatarWaitCheck(uploadResult.getError_reason());
						else if (uploadResult.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarFail.getValue())
							iview.uploadAvatarFail(uploadResult.getError_reason());
					} else {
						iview.requestDataFail(uploadResult.getError_reason());
					}
				}
			}
		}, hp);
	}
	
	public int getGuestCount(){
		// Safe to call before any data arrives; it returns 0 when either the user or its visitor
		// list is null.
		return  (this.currUser!=null&&this.currUser.getVisitors()!=null)?this.currUser.getVisitors().size():0;
	}
}
