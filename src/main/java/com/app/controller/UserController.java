/*
 * Implements the user requests, each on a fresh thread: request joins the server base and a path
 * whose query values are encoded, sends a GET or a POST, and parses the JSON reply with Gson into
 * the class asked for. Whatever happens, the callback is posted to the main looper once, with the
 * parsed answer or with null after any exception. currentUser is only held here for the screens.
 */
package com.app.controller;

import android.os.Handler;
import android.os.Looper;

import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Talks JSON over HTTP to the app's server. Each request runs in the background and its answer,
 * or null when it failed, comes back on the main thread.
 */
public class UserController implements IUserController {
	private final String server;
	private final Gson gson = new Gson();
	/**
	 * Kept in memory only, so it is gone when the process ends.
	 */
	private UserDetailP currentUser;

	UserController(String server) {
		this.server = server;
	}

	@Override
	public UserDetailP getCurrentLocalUser() {
		return currentUser;
	}

	@Override
	public void setCurrentLocalUser(UserDetailP user) {
		currentUser = user;
	}

	@Override
	public void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback) {
		// encode(null) gives "", so a null uid sends an empty uid value.
		request("/user/detail?uid=" + encode(uid), null, UserDetailP.class, callback);
	}

	@Override
	public void uploadAvatar(String imgPath, RequestDataCallback<AvatarUploadResultP> callback, HttpProgress progress) {
		// Posts the raw bytes of the file at imgPath as the body.
		request("/user/avatar", imgPath, AvatarUploadResultP.class, callback);
	}

	@Override
	public void getRecommendUsers(String province, int page, RequestDataCallback<UsersP> callback) {
		// Example: province null and page 2 ask for "/users/recommend?page=2&province=".
		request("/users/recommend?page=" + page + "&province=" + encode(province), null, UsersP.class, callback);
	}

	@Override
	public void greet(String uid, RequestDataCallback<BaseProtocol> callback) {
		// "" makes request POST an empty body.
		request("/greet?uid=" + encode(uid), "", BaseProtocol.class, callback);
	}

	private static String encode(String value) {
		try {
			// Null becomes an empty value rather than the text "null".
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * A GET when upload is null; else a POST of the file at that path (an empty body for "").
	 */
	private <T> void request(final String path, final String upload, final Class<T> type,
			final RequestDataCallback<T> callback) {
		// Created on the calling thread but bound to the main looper, so the callback runs on the
		// UI thread whichever thread called.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				T answer = null;
				try {
					// server and path are joined as they are, with path starting at its slash.
					HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
					if (upload != null) {
						// With doOutput set, HttpURLConnection sends a POST.
						connection.setDoOutput(true);
						try (OutputStream out = connection.getOutputStream()) {
							// An empty path sends no bytes but still POSTs.
							if (upload.length() > 0)
								out.write(Files.readAllBytes(Paths.get(upload)));
						}
					}
					// getInputStream throws for an error status such as 404 or 500, which ends in
					// a null answer.
					try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
						// fromJson returns null for an empty body, which is also delivered as
						// null.
						answer = gson.fromJson(in, type);
					}
				} catch (Exception e) {
					// no answer: the callback gets null
				}
				final T result = answer;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.dataCallback(result);
					}
				});
			}
		}.start();
	}
}
