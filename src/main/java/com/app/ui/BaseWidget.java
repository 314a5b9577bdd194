/*
 * Template for a screen's content: oncreate runs a fixed sequence of hooks that subclasses fill
 * in. The presenter's own onCreate comes first, then the content, the view actions and the
 * after-create work. The presenter is fetched once, kept, and torn down in onDestroy; a widget may
 * return null from getPresenter and then has none.
 */
package com.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.app.activity.persenter.Presenter;

/**
 * A screen's content. The host calls setWidgetView, then oncreate, and forwards resume and destroy.
 */
public abstract class BaseWidget extends FrameLayout {
	/**
	 * Set by oncreate; null before it.
	 */
	private Presenter presenter;

	public BaseWidget(Context context) {
		super(context);
	}

	public BaseWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The presenter comes first: onCreateContent may read it.
	 */
	public void oncreate() {
		presenter = getPresenter();
		if (presenter != null)
			presenter.onCreate(getContext());
		onCreateContent();
		addViewAction();
		onAfterCreate();
	}

	protected void loadLayout(int layoutId) {
		// Inflates into this FrameLayout, attaching the layout as its child.
		LayoutInflater.from(getContext()).inflate(layoutId, this);
	}

	protected String getString(int resId) {
		return getContext().getString(resId);
	}

	public void onResume() {
	}

	public void onDestroy() {
		if (presenter != null)
			presenter.onDestroy();
	}

	protected abstract void onCreateContent();

	protected abstract void addViewAction();

	protected abstract void onAfterCreate();

	public abstract Presenter getPresenter();

	/**
	 * The host calls this before oncreate, passing itself as the view.
	 */
	public abstract void setWidgetView(IView iview);
}
