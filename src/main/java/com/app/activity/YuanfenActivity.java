/*
 * Hosts the YuanfenWidget and turns its reports into toasts, a title change or a page opening. The
 * province menu appears only after the widget calls showSelectProvince, which sets a flag and
 * rebuilds the options menu; picking an entry from the dialog that follows sends that province
 * back to the widget.
 */
package com.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.app.yuanfen.IYuanFenWidgetView;
import com.app.yuanfen.YuanfenWidget;
import com.yuanfen.user.R;

/**
 * The recommended users. A man may choose their province from the menu.
 */
public class YuanfenActivity extends BaseActivity implements IYuanFenWidgetView {
	/**
	 * Read by onCreateOptionsMenu; false until showSelectProvince, and never reset here.
	 */
	private boolean selectProvince = false;

	@Override
	protected BaseWidget createWidget() {
		return new YuanfenWidget(this);
	}

	@Override
	public void getDataSuccess() {
	}

	@Override
	public void getDataFail(String msg) {
		showToast(msg);
	}

	@Override
	public void greetSuccess(String msg) {
		showToast(msg);
	}

	@Override
	public void greetFirst(String msg) {
		showToast(msg);
	}

	@Override
	public void greetFail(String msg, String uid, ImageView imgView) {
		showToast(msg);
	}

	@Override
	public void visite(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		form.setStatus(true);
		getFunctionRouter().userDetails(form);
	}

	@Override
	public void showSelectProvince() {
		selectProvince = true;
		// Makes the system call onCreateOptionsMenu again, so the new item shows.
		invalidateOptionsMenu();
	}

	@Override
	public void provinceChanged(String province) {
		setTitle(province);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (selectProvince)
			menu.add(R.string.select_province);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The dialog's index which picks the province from this same array.
		final String[] provinces = getResources().getStringArray(R.array.provinces);
		new AlertDialog.Builder(this).setItems(provinces, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((YuanfenWidget) widget).changeProvince(provinces[which]);
			}
		}).show();
		// Returning true marks the selection as handled.
		return true;
	}
}
