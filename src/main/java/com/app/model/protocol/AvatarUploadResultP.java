/*
 * Server answer to an avatar upload, carrying the avatar's auth state as an int beside the common
 * error fields.
 */
package com.app.model.protocol;

public class AvatarUploadResultP extends BaseProtocol {
	/** a value of UserDetailP.AVATAR_AUTH */
	private int avatar_auth;

	public int getAvatar_auth() {
		return avatar_auth;
	}
}
