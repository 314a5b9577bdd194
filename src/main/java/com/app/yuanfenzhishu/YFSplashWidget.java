/*
 * Shows a one-button start screen. Tapping the button records an analytics event and asks the host
 * view to open question setup. A touch listener swaps the button's icon and text colour to give a
 * pressed look. The presenter is created lazily, and the network and request callbacks do nothing
 * here. setWidgetView must run before the first click, because mView starts null.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuView;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuWidgetView;
import com.app.yuanfenzhishu.presenter.YFSplashPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * 缘分指数启动类
 * 
 * 
 */
public class YFSplashWidget extends BaseWidget implements IYuanFenZhiShuWidgetView {

	private IYuanFenZhiShuView mView;
	private Button btn_yf_to_set;
	private YFSplashPresenter mPresenter;

	public YFSplashWidget(Context context) {
		super(context);
	}

	public YFSplashWidget(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public YFSplashWidget(Context context, AttributeSet attr, int defaultStyle) {
		super(context, attr, defaultStyle);
	}

	@Override
	protected void onCreateContent() {
		this.loadLayout(R.layout.layout_yuanfen_zhishu_first);
		btn_yf_to_set = (Button) findViewById(R.id.btn_choose_question);
	}

	@Override
	public void setWidgetView(IView iview) {
		mView = (IYuanFenZhiShuView) iview;
	}

	@Override
	protected void onAfterCreate() {
	}

	@Override
	protected void addViewAction() {
		btn_yf_to_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toSetQuestion();
			}
		});
		btn_yf_to_set.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// DOWN and MOVE show the clicked hand icon and click colour, while UP and CANCEL
				// restore the unclicked icon and main colour. Any other action leaves the button
				// as it is.
				if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
					Drawable drawable = getContext().getResources().getDrawable(R.drawable.btn_yfzs_click_hand);
					btn_yf_to_set.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
					btn_yf_to_set.setTextColor(getContext().getResources().getColor(R.color.click_color));
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					Drawable drawable = getContext().getResources().getDrawable(R.drawable.btn_yfzs_unclick_hand);
					btn_yf_to_set.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
					btn_yf_to_set.setTextColor(getContext().getResources().getColor(R.color.mainColor));
				}
				// Returning false leaves the event unconsumed, so the click listener still
				// receives the tap.
				return false;
			}
		});
	}

	@Override
	public Presenter getPresenter() {
		if (mPresenter == null) {
			// The presenter is created on first request and reused afterwards.
			mPresenter = new YFSplashPresenter();
		}
		return mPresenter;
	}

	@Override
	public void netUnable() {

	}

	@Override
	public void netUnablePrompt() {

	}

	@Override
	public void startRequestData() {

	}

	@Override
	public void requestDataFinish() {

	}

	@Override
	public void requestDataFail(String err) {

	}

	@Override
	public void toSetQuestion() {
		// The analytics event is sent before the host view navigates, using the caller's context
		// and a fixed event id.
		MobclickAgent.onEvent(getContext(), "10004");
		mView.toSetQuestion();
	}

}
