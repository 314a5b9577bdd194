/*
 * One page of the recommendation list, with the paging numbers the presenter uses to decide
 * whether to ask for more.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

/**
 * A page of recommended users.
 */
public class UsersP extends BaseProtocol {
	private int total_pages = 0;
	private int current_page = 0;
	private int per_page = 0;
	private int total_entries = 0;
	/**
	 * Stays null when the reply has no users key; the presenter checks for that.
	 */
	private List<UserSimpleB> users = null;

	public int getTotal_pages() {
		// whetherMore compares current_page with this to decide on the next page.
		return total_pages;
	}

	public int getCurrent_page() {
		return current_page;
	}

	public List<UserSimpleB> getUsers() {
		return users;
	}
}
