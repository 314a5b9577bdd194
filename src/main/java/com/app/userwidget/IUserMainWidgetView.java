/*
 * Callbacks that the user main widget hands off to its host: navigation, photo picking and toasts.
 */
package com.app.userwidget;

import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

public interface IUserMainWidgetView extends IView{
	
	public void  toMyAttention();
	
	public void toYfzs();
	
	public void takePicture(RequestDataCallback<String> callback);

	public void showToast(String msg);
}
