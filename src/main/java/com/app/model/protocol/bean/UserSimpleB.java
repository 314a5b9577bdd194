/*
 * Gson holder for one entry of the recommendation list; fields take their JSON keys' names and
 * stay null or 0 when a key is absent. The pager shows avatar, and uses uid to open the user's
 * details.
 */
package com.app.model.protocol.bean;

/**
 * A user as a list shows them.
 */
public class UserSimpleB {
	private String uid;
	private String nickname;
	private int height;
	private int age;
	/**
	 * income and distance are kept as text, not numbers.
	 */
	private String income;
	private String distance;
	private String province;
	private String avatar;

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public int getHeight() {
		return height;
	}

	public int getAge() {
		return age;
	}

	public String getIncome() {
		return income;
	}

	public String getDistance() {
		return distance;
	}

	public String getProvince() {
		return province;
	}

	public String getAvatar() {
		return avatar;
	}
}
