/*
 * Gson data holder: the field names match the server's JSON keys, so renaming a field stops it
 * being filled. Fields whose key is absent keep Java defaults: null, 0 or false. Only avatar_auth
 * has a setter; everything else is fixed once parsed.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GuestB;

import java.util.List;

/**
 * A user's whole profile, as the server sends it.
 */
public class UserDetailP extends BaseProtocol {
	private String sid;
	private String uid;
	private String nickname;
	/** 1 is a man */
	private int sex;
	private int money;
	/** credit level, 0 to 5 */
	private int honest;
	private boolean monthly;
	private boolean vip;
	/**
	 * Both stay false when the reply omits their keys.
	 */
	private boolean mobile_auth_status;
	private boolean idCard_auth_status;
	/** a value of AVATAR_AUTH */
	private int avatar_auth;
	private boolean hasAvatar;
	private String avatar;
	private String big_avatar;
	private boolean show_appstore;
	/**
	 * The counts stay 0 when their keys are absent.
	 */
	private int total_albums;
	private int total_follows;
	private int total_visitors;
	private int total_followers;
	/** how complete the profile is, in percent */
	private int integrity;
	/**
	 * Null when the reply has no visitors key.
	 */
	private List<GuestB> visitors;

	public enum AVATAR_AUTH {
		/**
		 * Compare the int field against getValue, not by ordinal: the ordinals are 0 and 1, while
		 * the values are 0 and 2.
		 */
		AvatarWait(0), AvatarFail(2);

		private final int value;

		AVATAR_AUTH(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public String getSid() {
		return sid;
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public int getSex() {
		return sex;
	}

	public int getMoney() {
		return money;
	}

	public int getHonest() {
		return honest;
	}

	public boolean getMonthly() {
		return monthly;
	}

	public boolean isVip() {
		return vip;
	}

	public boolean getMobile_auth_status() {
		return mobile_auth_status;
	}

	public boolean getidCard_auth_status() {
		return idCard_auth_status;
	}

	public int getAvatar_auth() {
		return avatar_auth;
	}

	/**
	 * Records a new auth state, as an avatar upload answer gives, without reloading the whole
	 * user.
	 */
	public void setAvatar_auth(int avatar_auth) {
		this.avatar_auth = avatar_auth;
	}

	public boolean isHasAvatar() {
		return hasAvatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBig_avatar() {
		return big_avatar;
	}

	public boolean isShow_appstore() {
		return show_appstore;
	}

	public int getTotal_albums() {
		return total_albums;
	}

	public int getTotal_follows() {
		return total_follows;
	}

	public int getTotal_visitors() {
		return total_visitors;
	}

	public int getTotal_followers() {
		return total_followers;
	}

	public int getIntegrity() {
		return integrity;
	}

	public List<GuestB> getVisitors() {
		return visitors;
	}
}
