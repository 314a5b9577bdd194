/*
 * Access to the signed-in user kept in memory, and to the server requests about users. Requests
 * return at once; each answer arrives later through its callback, and is null when the request
 * failed.
 */
package com.app.controller;

import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;

public interface IUserController {

	/**
	 * Returns the user last stored with setCurrentLocalUser.
	 */
	public UserDetailP getCurrentLocalUser();

	public void setCurrentLocalUser(UserDetailP user);

	/**
	 * An empty uid asks for the signed-in user.
	 */
	public void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback);

	public void uploadAvatar(String imgPath, RequestDataCallback<AvatarUploadResultP> callback, HttpProgress progress);

	/**
	 * A null or empty province asks for every province.
	 */
	public void getRecommendUsers(String province, int page, RequestDataCallback<UsersP> callback);

	/**
	 * The answer's error code tells a new greeting from a repeated one.
	 */
	public void greet(String uid, RequestDataCallback<BaseProtocol> callback);
}
