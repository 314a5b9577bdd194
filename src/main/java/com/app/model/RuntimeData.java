/*
 * A single instance, made when the class loads, that carries one flag between screens; the flag is
 * not persisted, so it starts false in every new process.
 */
package com.app.model;

/**
 * State the screens share while the app runs.
 */
public class RuntimeData {
	private static final RuntimeData instance = new RuntimeData();
	/** set when the recommendations must load again */
	private boolean need_refresh = false;

	public static RuntimeData getInstance() {
		return instance;
	}

	public boolean isNeed_refresh() {
		return need_refresh;
	}

	public void setNeed_refresh(boolean need_refresh) {
		this.need_refresh = need_refresh;
	}
}
