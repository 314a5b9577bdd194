/*
 * Shows a swipeable pager of recommended users with like and dislike buttons and labels for the
 * current user's name, base info and distance. ThisYuanfenPresenter loads and holds the users.
 * Most of its callbacks are forwarded to the host view given to setWidgetView, while
 * refreshAdapter pushes the presenter's list into the pager. Liking plays a heart animation and
 * greets, and the handler moves to the next page once the animation ends; disliking moves on at
 * once. Many methods dereference presenter and iwidgetView without checks, so getPresenter and
 * setWidgetView must run before onAfterCreate or any callback.
 */
package com.app.yuanfen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

/**
 * 缘分控件
 * 
 */
public class YuanfenWidget extends BaseWidget implements IThisYuanfenVew,
		View.OnClickListener, Animation.AnimationListener {

	// 这个缘分的观察VEW
	private IYuanFenWidgetView iwidgetView = null;
	// 这个缘分显示HOLDER
	private ThisYuanfenPresenter presenter = null;

	private RecommendPagerAdapter adapter;

	private ViewPager viewpager;

	private ImageView imageView_like;
	private ImageView imageView_dislike;
	private ImageView imageView_heart;
	private TextView txt_current_username;
	private TextView txt_current_user_baseinfo;
	private TextView txt_current_user_distance;
	private ImageView imgview_distance_icon;

	private ScaleAnimation scaleAnim;
	private TranslateAnimation transAnim;
	private AlphaAnimation alphaAnim;
	private AnimationSet animSet;
	/**
	 * Set to true by provinceChanged and changeProvince, and cleared again in refreshAdapter.
	 */
	private boolean isChangeProvince;

	public YuanfenWidget(Context context) {
		super(context);
	}

	public YuanfenWidget(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public YuanfenWidget(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.recomend_widger_pager);
		viewpager = (ViewPager) findViewById(R.id.viewpager_recommend_pager);

		imageView_like = (ImageView) findViewById(R.id.imageview_like);
		imageView_heart = (ImageView) findViewById(R.id.imageview_love_heart);
		imageView_dislike = (ImageView) findViewById(R.id.imageview_dislike);

		imgview_distance_icon = (ImageView) findViewById(R.id.imgview_distance_icon);

		txt_current_username = (TextView) findViewById(R.id.txt_current_username);
		txt_current_user_baseinfo = (TextView) findViewById(R.id.txt_current_user_baseinfo);
		txt_current_user_distance = (TextView) findViewById(R.id.txt_current_user_distance);

		// The false argument lets each child keep its own interpolator. The listener sits on the
		// set, so onAnimationEnd fires once for the whole heart animation.
		animSet = new AnimationSet(false);
		// The float constructor takes absolute pixel offsets, so the heart drifts 180 px left and
		// 300 px up while it grows threefold from its top-left corner and fades out.
		transAnim = new TranslateAnimation(0f, -180f, 0f, -300f);
		alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		scaleAnim = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f);
		animSet.setAnimationListener(this);

		adapter = new RecommendPagerAdapter(getContext(), this);
		viewpager.setAdapter(adapter);

		// Screens 480 px wide or narrower get a 240x300 dp pager, and wider screens get 320x400
		// dp. In both cases the pager is centred in its parent.
		if (getResources().getDisplayMetrics().widthPixels <= 480) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) dip2px(getContext(), 240),
					(int) dip2px(getContext(), 300));
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			viewpager.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) dip2px(getContext(), 320),
					(int) dip2px(getContext(), 400));
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			viewpager.setLayoutParams(params);

		}

	}

	@Override
	protected void onAfterCreate() {
		// The presenter reload and the province check run before the data request is forwarded.
		// The children are added to the set afterwards, so the first like must come after this.
		refresh();
		showSelectProvince();
		startRequestData();

		animSet.addAnimation(scaleAnim);
		animSet.addAnimation(transAnim);
		animSet.addAnimation(alphaAnim);
		animSet.setDuration(1000);
		// Fill-after holds the heart at its last frame, fully transparent and scaled, until the
		// handler hides it.
		animSet.setFillAfter(true);
	}

	@Override
	protected void addViewAction() {
		viewpager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						setSpecificData(position);
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		imageView_like.setOnClickListener(this);
		imageView_dislike.setOnClickListener(this);
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new ThisYuanfenPresenter(this);
		}
		return presenter;
	}

	@Override
	public void netUnable() {
		iwidgetView.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iwidgetView.netUnablePrompt();
	}

	@Override
	public void startRequestData() {
		iwidgetView.startRequestData();
	}

	@Override
	public void provinceChanged(String province) {
		iwidgetView.provinceChanged(province);
		isChangeProvince = true;
	}

	@Override
	public void getDataFail(String msg) {
		iwidgetView.getDataFail(msg);
	}

	@Override
	public void getDataSuccess() {
		iwidgetView.getDataSuccess();
		hiddenProgress();
		presenter.getData();
		// The pager stays disabled until refreshAdapter enables it again with the new list.
		viewpager.setEnabled(false);
	}

	@Override
	public void greetSuccess(String msg) {
		iwidgetView.greetSuccess(msg);
	}

	@Override
	public void greetFirst(String msg) {
		iwidgetView.greetFirst(msg);
	}

	@Override
	public void greetFail(String msg, String uid, ImageView imgView) {
		iwidgetView.greetFail(msg, uid, imgView);
	}

	@Override
	public void visite(String uid) {
		iwidgetView.visite(uid);
	}

	@Override
	public void setWidgetView(IView iview) {
		iwidgetView = (IYuanFenWidgetView) iview;
	}

	@Override
	public void hiddenProgress() {

	}

	@Override
	public void showProgress() {

	}

	@Override
	public void requestDataFail(String msg) {
		iwidgetView.requestDataFail(msg);

	}

	@Override
	public void requestDataFinish() {
		iwidgetView.requestDataFinish();
		// Once the host is told the request finished, the presenter re-checks whether it has data
		// to show.
		checkGetData();
	}

	@Override
	public void showSelectProvince() {
		// The selector is shown only when presenter.isMan() is true.
		if (presenter.isMan()) {
			iwidgetView.showSelectProvince();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageview_like) {
			// The heart is made visible as the animation starts. It is hidden again by the
			// handler, which onAnimationEnd triggers one second after the one-second animation.
			imageView_heart.startAnimation(animSet);
			imageView_heart.setVisibility(View.VISIBLE);
			presenter.toGreet();
		} else if (v.getId() == R.id.imageview_dislike) {
			// The handler ignores the message code, so a dislike only hides the heart and advances
			// one page, with no greeting.
			handler.sendEmptyMessage(1);
		}
	}

	// 设置现在的数据
	@Override
	public void setData() {
		// The presenter decides which user counts as next. A null user leaves the labels
		// unchanged.
		UserSimpleB user = presenter.getNextUser();
		if (user != null) {
			setDataDetil(user);
		}
	}

	/**
	 * 当viewpage切换时，更换对应用户数据
	 * 
	 * @param position
	 */
	private void setSpecificData(int position) {
		UserSimpleB user = presenter.getSpecificUser(position);
		setDataDetil(user);
		// The presenter's position is updated only after the labels are filled, and then the
		// presenter checks whether more users should be fetched.
		presenter.setPosition(position);
		// 查看是否还有更多数据
		presenter.whetherMore();
	}

	private void setDataDetil(UserSimpleB user) {
		if (null == user) {
			return;
		}
		txt_current_username.setText(user.getNickname());
		// For example, height 170 and age 25 give "170cm/25", followed by the age suffix string
		// and the income value.
		txt_current_user_baseinfo
				.setText(user.getHeight() + "cm/" + user.getAge()
						+ getString(R.string.txt_age) + user.getIncome());
		// The distance icon and text are hidden together when the distance is null or empty, so
		// the icon never shows without a value.
		if (user.getDistance() == null || user.getDistance().equals("")) {
			imgview_distance_icon.setVisibility(View.GONE);
			txt_current_user_distance.setVisibility(View.GONE);
		} else {
			imgview_distance_icon.setVisibility(View.VISIBLE);
			txt_current_user_distance.setVisibility(View.VISIBLE);
			txt_current_user_distance.setText(user.getDistance());
		}
	}

	public void changeProvince(String province) {
		isChangeProvince = true;
		presenter.changeProvince(province);
	}

	/**
	 * 获取当前、原本的默认显示省份
	 * 
	 * @param defaultProvince
	 * @return
	 */
	public String getUserProvince(String defaultProvince) {
		return presenter.getUserProvince(defaultProvince);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private float dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The extra 0.5 makes the caller's int cast round to the nearest pixel. For example, 240
		// dp at density 1.5 gives 360.5, which becomes 360.
		return dpValue * scale + 0.5f;
	}

	@Override
	public void refreshAdapter() {
		// The adapter receives the presenter's current list before the labels and province
		// selector are refreshed. The pager is then enabled again after getDataSuccess disabled
		// it.
		adapter.setList(presenter.getList());
		adapter.notifyDataSetChanged();
		setData();
		showSelectProvince();
		viewpager.setEnabled(true);
		if (isChangeProvince) {
			isChangeProvince = false;
		}
	}

	// 已经打过招呼
	@Override
	public void alreadyGreet() {
		iwidgetView.greetSuccess(getContext().getResources().getString(
				R.string.yuanfen_already_greet));
	}

	@Override
	public void onDestroy() {
		// Pages are removed before the base teardown runs, and a pending page advance is dropped.
		handler.removeCallbacksAndMessages(null);
		viewpager.removeAllViews();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The global need-refresh flag forces a reload of the first page and is then cleared. A
		// separate reload runs whenever the presenter holds no users yet.
		if (RuntimeData.getInstance().isNeed_refresh()) {
			presenter.getFirstPage();
			RuntimeData.getInstance().setNeed_refresh(false);
		}
		if (presenter.getUsersP() == null) {
			presenter.getFirstPage();
		}
	}

	/**
	 * Every message, whatever its code, hides the heart and advances one page, but only when the
	 * adapter already has a user list.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			imageView_heart.setVisibility(View.INVISIBLE);
			if (adapter.getUserSimpleBList() != null)
				viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
		}
	};

	public void refresh() {
		presenter.refresh();
	}

	@Override
	public void noData() {

	}

	public void checkGetData() {
		if (null != presenter) {
			presenter.checkGetData();
		}
	}

	@Override
	public void refreshProvince() {
		refresh();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// This adds a one-second pause after the animation before the pager advances.
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	public boolean isMan() {
		return presenter.isMan();
	}

	public String getProvince() {
		// Returns the first listed user's province, or an empty string when the presenter's list
		// is null or empty.
		return presenter.getList() == null || presenter.getList().isEmpty() ? ""
				: presenter.getList().get(0).getProvince();
	}

}
