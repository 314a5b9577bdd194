/*
 * Gson holder for one visitor entry, holding only the visitor's uid.
 */
package com.app.model.protocol.bean;

/**
 * A visit to the user's page.
 */
public class GuestB {
	private String uid;

	public String getUid() {
		return uid;
	}
}
