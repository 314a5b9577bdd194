/*
 * Displays the current user's profile, counters, medal icons and avatar review state, and routes
 * taps to other screens. UserMainPresenter fetches and holds the user data and calls back into
 * this widget through its IUserMainView methods. Most navigation goes through the presenter's
 * function router, while attention, toYfzs, photo picking and toasts go to the host
 * IUserMainWidgetView given to setWidgetView. getPresenter must run before onCreateContent, which
 * reads the presenter to register a local broadcast receiver. A refresh broadcast then re-fetches
 * the user data, and onDestroy unregisters the receiver.
 */
package com.app.userwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.CircleImageView;
import com.yuanfen.user.R;

public class UserMainWidget extends BaseWidget implements IUserMainView, View.OnClickListener {
	private ImageView imgView_user_avatar_state;
	private ImageView imgView_frosted_glass;
	private CircleImageView imgView_user_avatar;

	private ImageView imageview_medal_credit;// 信用
	private ImageView imageview_medal_monthly;// 包月
	private ImageView imageview_medal_member;// 会员
	private ImageView imageview_medal_mobile;// 手机
	private ImageView imageview_medal_idcard;// 身份证

	private TextView txt_me_info_complate;
	private TextView txt_me_photo_num;
	private TextView txt_my_attention_num;
	private TextView txt_concerned_count;
	private TextView txt_user_name;
	private TextView txt_user_money;
	private TextView txt_user_id;
	private TextView txt_user_age;
	private TextView txt_look_me_count;
	private TextView txt_verify_mobile;

	private View my_info;
	private View my_photo;
	private View my_attention;
	private View my_verfity;
	private View look_me_item;
	private View attention_me_item;
	private View feedback;
	private View verify_mobile;
	private View settings_item;
	private View request_condition;
	private View appstore;
	private View yfzs;

	private ProgressBar pgb_user_main_widget_load;

	/**
	 * Set by setWidgetView; every forwarding method dereferences it, so it must be set before any
	 * of them runs.
	 */
	private IUserMainWidgetView iview = null;

	private UserMainPresenter presenter = null;

	private ImagePresenter imgPresenter = null;

	private LocalBroadcastManager lbm;
	/**
	 * Created once in onCreateContent; being non-null both blocks a second registration and tells
	 * onDestroy there is a receiver to remove.
	 */
	private RefreshReceiver refreshReceiver=null;
	private IntentFilter filter;

	/**
	 * Credit medal drawables indexed directly by the user's honest value, so that value must lie
	 * in 0..5; any other value throws ArrayIndexOutOfBoundsException in userDataChange.
	 */
	private int[] honestImage = { R.drawable.honest_0, R.drawable.honest_1, R.drawable.honest_2, R.drawable.honest_3,
			R.drawable.honest_4, R.drawable.honest_5 };

	/**
	 * Built on first use in showMedal and reused for every greyed-out medal.
	 */
	private ColorMatrixColorFilter colorFilter = null;

	public UserMainWidget(Context context) {
		super(context);
	}

	public UserMainWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserMainWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void netUnable() {
		// Network state notices pass straight through to the host.
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	@Override
	public void requestDataFail(String error) {
		// Hides the progress bar as well, so a failure leaves the same idle state as a normal
		// finish.
		iview.requestDataFail(error);
		pgb_user_main_widget_load.setVisibility(View.GONE);
	}

	@Override
	public void requestDataFinish() {
		pgb_user_main_widget_load.setVisibility(View.GONE);
	}

	@Override
	public void startRequestData() {
		pgb_user_main_widget_load.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreateContent() {
		// Binds every view, creates the image loader with the default avatar placeholder, and
		// registers the refresh receiver.
		loadLayout(R.layout.user_main_layout);
		this.imgView_user_avatar = (CircleImageView) findViewById(R.id.imgview_user_avatar);
		this.imgView_user_avatar_state = (ImageView) findViewById(R.id.imgview_user_avatar_state);
		imgView_frosted_glass = (ImageView) findViewById(R.id.imgview_frosted_glass);
		this.imageview_medal_credit = (ImageView) findViewById(R.id.imageview_medal_credit);
		this.imageview_medal_monthly = (ImageView) findViewById(R.id.imageview_medal_monthly);
		this.imageview_medal_member = (ImageView) findViewById(R.id.imageview_medal_member);
		this.imageview_medal_mobile = (ImageView) findViewById(R.id.imageview_medal_mobile);
		this.imageview_medal_idcard = (ImageView) findViewById(R.id.imageview_medal_idcard);
		this.my_info = findViewById(R.id.layout_my_info);
		this.my_photo = findViewById(R.id.layout_my_photo);
		this.my_attention = findViewById(R.id.layout_my_attention);
		this.my_verfity = findViewById(R.id.layout_my_verfity);
		this.txt_me_info_complate = (TextView) findViewById(R.id.txt_me_info_complate);
		this.txt_me_photo_num = (TextView) findViewById(R.id.txt_me_photo_num);
		this.txt_my_attention_num = (TextView) findViewById(R.id.txt_my_attention_num);
		this.txt_concerned_count = (TextView) findViewById(R.id.txt_attention_me_count);
		this.txt_user_name = (TextView) findViewById(R.id.txt_user_name);
		this.txt_user_money = (TextView) findViewById(R.id.txt_user_money);
		this.txt_user_id = (TextView) findViewById(R.id.txt_user_id);
		this.txt_user_age = (TextView) findViewById(R.id.txt_user_age);
		this.txt_look_me_count = (TextView) findViewById(R.id.txt_look_me_count);
		this.txt_verify_mobile = (TextView) findViewById(R.id.txt_verify_mobile);

		this.look_me_item = findViewById(R.id.layout_look_me_item);
		this.attention_me_item = findViewById(R.id.layout_attention_me_item);
		this.feedback = findViewById(R.id.layout_feedback);
		verify_mobile = findViewById(R.id.layout_verify_mobile);
		settings_item = findViewById(R.id.layout_settings_item);
		request_condition = findViewById(R.id.layout_request_condition);
		appstore = findViewById(R.id.layout_app_store_item);
		yfzs=findViewById(R.id.layout_set_yfzs);
		this.pgb_user_main_widget_load = (ProgressBar) findViewById(R.id.pgb_user_main_widget_load);
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
		
		if(refreshReceiver==null){
			refreshReceiver=new RefreshReceiver();
			filter = new IntentFilter();
			// Reads presenter, which stays null until getPresenter has run; RefreshReceiver checks
			// incoming intents against this same action.
			filter.addAction(presenter.getAppController().getUserDetailRefreshAction());
			lbm = LocalBroadcastManager.getInstance(getContext());
			lbm.registerReceiver(refreshReceiver,filter);
		}
	}

	@Override
	protected void onAfterCreate() {
		imgView_user_avatar.setRound(5, 5);
	}

	@Override
	protected void addViewAction() {

		my_info.setOnClickListener(this);
		my_photo.setOnClickListener(this);
		my_attention.setOnClickListener(this);
		my_verfity.setOnClickListener(this);

		look_me_item.setOnClickListener(this);
		attention_me_item.setOnClickListener(this);
		feedback.setOnClickListener(this);
		verify_mobile.setOnClickListener(this);
		settings_item.setOnClickListener(this);
		request_condition.setOnClickListener(this);
		imgView_user_avatar.setOnClickListener(this);
		appstore.setOnClickListener(this);
		imageview_medal_credit.setOnClickListener(this);
		imageview_medal_monthly.setOnClickListener(this);
		imageview_medal_member.setOnClickListener(this);
		imageview_medal_mobile.setOnClickListener(this);
		imageview_medal_idcard.setOnClickListener(this);
		yfzs.setOnClickListener(this);
	}

	@Override
	public Presenter getPresenter() {
		// Created lazily with this widget as its view, so repeated calls share one presenter and
		// its cached user.
		if (this.presenter == null)
			this.presenter = new UserMainPresenter(this);
		return this.presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		// A host that does not implement IUserMainWidgetView fails here with ClassCastException.
		this.iview = (IUserMainWidgetView) iview;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Skips unregistering when onCreateContent never registered the receiver.
		if(lbm!=null&&refreshReceiver!=null)
			lbm.unregisterReceiver(refreshReceiver);
	}

	@Override
	public void userDataChange(UserDetailP currUser) {
		// A null user leaves every view unchanged.
		if (currUser != null) {
			appstore.setVisibility(currUser.isShow_appstore()?View.VISIBLE:View.GONE);
			this.txt_user_name.setText(currUser.getNickname());
			this.txt_user_id.setText("ID:" + currUser.getUid());
			this.txt_user_money.setText(getString(R.string.txt_user_money) + currUser.getMoney());
			txt_look_me_count.setVisibility(View.VISIBLE);
			// Shows the presenter's visitor list size rather than the argument's. getUserData
			// passes its own currUser, so the two agree, and setLookedMeNum replaces this text
			// right afterwards.
			this.txt_look_me_count.setText(presenter.getGuestCount() + "");

			// 荣誉勋章
			this.imageview_medal_credit.setImageResource(honestImage[currUser.getHonest()]);
			if (currUser.getMonthly())
				imageview_medal_monthly.setImageResource(R.drawable.medal_monthly);
			else
				imageview_medal_monthly.setImageResource(R.drawable.medal_no_monthly);

			if (currUser.getMobile_auth_status())
				imageview_medal_mobile.setImageResource(R.drawable.medal_mobile);
			else
				imageview_medal_mobile.setImageResource(R.drawable.medal_no_mobile);

			if(currUser.isVip())
				imageview_medal_member.setImageResource(R.drawable.medal_member);
			else
				imageview_medal_member.setImageResource(R.drawable.medal_no_member);

			if (currUser.getidCard_auth_status())
				imageview_medal_idcard.setImageResource(R.drawable.medal_idcard);
			else
				imageview_medal_idcard.setImageResource(R.drawable.medal_no_idcard);

			// Review-state badge: wait shows the cached image with the wait badge, and 1 hides the
			// badge and reloads the image without cache. Fail shows the fail badge and leaves the
			// image alone, and any other value only hides the badge.
			if (currUser.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarWait.getValue()) {
				imgPresenter.displayImageWithCacheable(currUser.getAvatar(), this.imgView_user_avatar);
				this.imgView_user_avatar_state.setVisibility(View.VISIBLE);
				this.imgView_user_avatar_state.setImageResource(R.drawable.avatar_auth_0_yf);
			} else if (currUser.getAvatar_auth() == 1) {
				this.imgView_user_avatar_state.setVisibility(View.GONE);
				imgPresenter.displayImageWithNoCache(currUser.getAvatar(), this.imgView_user_avatar);
			} else if (currUser.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarFail.getValue()) {
				this.imgView_user_avatar_state.setVisibility(View.VISIBLE);
				this.imgView_user_avatar_state.setImageResource(R.drawable.avatar_auth_2_yf);
			} else {
				this.imgView_user_avatar_state.setVisibility(View.GONE);
			}

			if (currUser.getMobile_auth_status())
				this.txt_verify_mobile.setText(getString(R.string.user_main_bind));
			else
				this.txt_verify_mobile.setText(getString(R.string.user_main_no_bind));

			// Runs last and reads the presenter's user, so it can replace the image chosen above.
			// If the user has an avatar, its big avatar loads from cache; if not, a default avatar
			// is picked by sex.
			setAvatar();
		}
	}

	// 用户头像
	private void setAvatar() {
		if (presenter.hasAvatar()) {
			BitmapFactory.decodeResource(getResources(), R.drawable.glass_bg);
			imgPresenter.displayImageWithCacheable(presenter.getAvatar(), imgView_user_avatar);
		} else {
			if (presenter.isMan()) {
				imgView_user_avatar.setImageResource(R.drawable.boy_avatar);
			} else
				imgView_user_avatar.setImageResource(R.drawable.girl_avatar);
		}
	}

	public void refresh() {
		// Only starts the fetch; the widget updates later through the presenter's callbacks.
		this.presenter.getUserData();
	}

	public void showMedal(ImageView imgView, boolean show) {
		// true clears any filter; false applies a zero-saturation colour matrix, which draws the
		// medal in greyscale.
		if (show) {
			imgView.setColorFilter(null);
		} else {
			if (colorFilter == null) {
				ColorMatrix cMatrix = new ColorMatrix();
				cMatrix.setSaturation(0);
				colorFilter = new ColorMatrixColorFilter(cMatrix);
			}
			imgView.setColorFilter(colorFilter);
		}
	}

	@Override
	public void toMoreGuest() {
		presenter.getFunctionRouter().seeMeList();
	}

	@Override
	public void toCondition() {
		presenter.getFunctionRouter().conditionFriend();
	}

	@Override
	public void toUserInfo() {
		presenter.getFunctionRouter().profileEidt();
	}

	@Override
	public void toAlbum() {
		presenter.getFunctionRouter().openUserAppAlbum();
	}

	@Override
	public void toSetting() {
		presenter.getFunctionRouter().systemSetting();
	}

	@Override
	public void toCredit() {
		presenter.getFunctionRouter().creditPage();// 信用页面
	}

	@Override
	public void toMonthly() {
		presenter.getFunctionRouter().messageMonth();// 包月页面
	}

	/**
	 * Reached from the my_verfity row; it routes to the product page.
	 */
	public void toPowerCenter() {
		presenter.getFunctionRouter().productPage();
	}

	@Override
	public void toVIP() {
		presenter.getFunctionRouter().vipMemberDes();// 会员页面
	}

	@Override
	public void toBindMobile() {
		presenter.getFunctionRouter().bindMobilePhone();// 绑定手机
	}

	@Override
	public void toAuthIDCard() {
		presenter.getFunctionRouter().authIDCard();// 实名认证
	}

	@Override
	public void toUserDetails(String uid) {
		// Wraps uid in a UIDForm with status set to true before routing to that user's detail
		// page.
		UIDForm form = new UIDForm();
		form.setUid(uid);
		form.setStatus(true);
		presenter.getFunctionRouter().userDetails(form);
	}

	@Override
	public void takePicture(RequestDataCallback<String> callback) {
		this.iview.takePicture(callback);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, and ids not listed do nothing. Some targets are shared: the
		// verify-mobile row and the mobile medal both bind a phone, and the request-condition row
		// uses the same router call as toCondition.
		int id = v.getId();
		if (R.id.layout_my_info == id) {
			toUserInfo();
		} else if (R.id.layout_my_photo == id) {
			toAlbum();
		} else if (R.id.layout_my_attention == id) {
			toMyAttention();
		} else if (R.id.layout_my_verfity == id) {
			toPowerCenter();
		} else if (R.id.layout_look_me_item == id) {
			toMoreGuest();
		} else if (R.id.layout_attention_me_item == id) {
			// Goes through the same router that getFunctionRouter returns.
			presenter.getAppController().getFunctionRouter().followedMe();
		} else if (R.id.layout_feedback == id) {
			presenter.getFunctionRouter().helper();
		} else if (R.id.layout_verify_mobile == id) {
			toBindMobile();
		} else if (R.id.layout_settings_item == id) {
			toSetting();
		} else if (R.id.layout_request_condition == id) {
			toRequestFriend();
		} else if (R.id.layout_set_yfzs==id) {
			toYfzs();
		} else if (R.id.imageview_medal_credit == id) {
			toCredit();
		} else if (R.id.imgview_user_avatar == id) {
			// The host picks an image and returns its path as a string.
			iview.takePicture(new RequestDataCallback<String>() {

				@Override
				public void dataCallback(String uri) {
					Uri imgUri = Uri.parse(uri);
					// The preview is set before the file is checked, so it stays even when nothing
					// is uploaded.
					imgView_user_avatar.setImageURI(imgUri);
					// Decoding only confirms the file is a readable image. The bitmap is recycled
					// straight away because the upload reads the path, and an unreadable file
					// skips the upload.
					Bitmap bit = BitmapFactory.decodeFile(uri);
					if (bit != null) {
						imgView_user_avatar_state.setVisibility(View.VISIBLE);
						if (!bit.isRecycled())
							bit.recycle();
						// Uploads with a null progress listener, so no upload progress is reported
						// here.
						presenter.uploadAva(uri, null);
					}
				}
			});
		} else if (R.id.imageview_medal_monthly == id) {
			toMonthly();
		} else if (R.id.imageview_medal_member == id) {
			toVIP();
		} else if (R.id.imageview_medal_mobile == id) {
			toBindMobile();
		} else if (R.id.imageview_medal_idcard == id) {
			toAuthIDCard();
		} else if (R.id.layout_app_store_item == id) {
			presenter.getAppController().getFunctionRouter().openWebView("/appstore");
		}
	}

	@Override
	public void uploadAvatarFail(String msg) {
		// The server's reason text is shown as a toast; uploadAvatarWaitCheck does the same for
		// the wait state.
		this.showToast(msg);
	}

	@Override
	public void uploadAvatarWaitCheck(String msg) {
		this.showToast(msg);
	}

	@Override
	public void showToast(String msg) {
		this.iview.showToast(msg);
	}

	@Override
	public void setInfoPercent(int num) {
		// Integrity is shown as a percentage; for example, 80 becomes "80%".
		txt_me_info_complate.setText(num + "%");
	}

	@Override
	public void setAlumbNum(int num) {
		txt_me_photo_num.setText(num + "");
	}

	@Override
	public void setLookedMeNum(int num) {
		// During a refresh this runs after userDataChange, so total_visitors is the count that
		// finally shows.
		txt_look_me_count.setText(num + "");
		txt_look_me_count.setVisibility(View.VISIBLE);
	}

	@Override
	public void toMyAttention() {
		this.iview.toMyAttention();
	}

	@Override
	public void setConcernedMeNum(int num) {
		txt_concerned_count.setText(num + "");
		txt_concerned_count.setVisibility(View.VISIBLE);
	}

	@Override
	public void setMyAttention(int num) {
		txt_my_attention_num.setText(num + "");
	}

	@Override
	public void toRequestFriend() {
		// Same destination as toCondition.
		presenter.getFunctionRouter().conditionFriend();
	}

	@Override
	public void toYfzs() {
		iview.toYfzs();
	}
	
	/**
	 * Registered with the local broadcast manager, so only broadcasts sent inside the app arrive.
	 * The matching action triggers refresh, which re-fetches the user and redraws the whole
	 * widget.
	 */
	private class RefreshReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action again even though the filter already limits it to this one action.
			if(intent.getAction().equals(presenter.getAppController().getUserDetailRefreshAction())){
				refresh();
			}
		}
		
	}
}
