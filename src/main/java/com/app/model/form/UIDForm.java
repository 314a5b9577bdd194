/*
 * Serializable, so FunctionRouter can put it in an Intent extra; the page that receives it gets a
 * copy of uid and status.
 */
package com.app.model.form;

import java.io.Serializable;

/**
 * Names the user a page opens for.
 */
public class UIDForm implements Serializable {
	private String uid;
	private boolean status;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
