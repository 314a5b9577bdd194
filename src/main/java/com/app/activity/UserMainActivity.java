/*
 * The main user screen: it hosts a UserMainWidget, asks it to refresh once created, and answers
 * its navigation requests through the function router or by starting the splash activity. It also
 * runs the camera for the widget: takePicture keeps the caller's callback and starts the capture
 * with PictureProvider's URI as output, and onActivityResult hands the stored file's path to that
 * callback.
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.app.controller.RequestDataCallback;
import com.app.ui.BaseWidget;
import com.app.userwidget.IUserMainWidgetView;
import com.app.userwidget.UserMainWidget;

import java.io.File;

/**
 * The user's main page. It loads the user when it starts.
 */
public class UserMainActivity extends BaseActivity implements IUserMainWidgetView {
	/**
	 * Request code that ties the camera result back to takePicture.
	 */
	private static final int TAKE_PICTURE = 1;
	private RequestDataCallback<String> pictureCallback;

	@Override
	protected BaseWidget createWidget() {
		return new UserMainWidget(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate creates widget, so it must run before the refresh below.
		super.onCreate(savedInstanceState);
		((UserMainWidget) widget).refresh();
	}

	@Override
	public void toMyAttention() {
		getFunctionRouter().myAttention();
	}

	@Override
	public void toYfzs() {
		startActivity(new Intent(this, YFSplashActivity.class));
	}

	/**
	 * The camera writes the picture into the app's file, through PictureProvider.
	 */
	@Override
	public void takePicture(RequestDataCallback<String> callback) {
		// Only the latest callback is kept; a second call before the result replaces the first.
		pictureCallback = callback;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, PictureProvider.getUri(this));
		// Lets the camera app write through the provider's URI.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture or any other request code leaves the callback uncalled.
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK)
			pictureCallback.dataCallback(PictureProvider.getFile(this).getPath());
	}
}
