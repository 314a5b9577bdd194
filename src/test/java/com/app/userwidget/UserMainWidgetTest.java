/*
 * Drives the signed-in user's main page in Robolectric against the in-memory StubServer. Each test
 * starts the server with an account index, builds UserMainActivity and waits for the first load to
 * end before it looks at views. The server's account object is live, so tests can change it
 * between loads and the next request sees the change. Helpers read text, visibility and the
 * resource a drawable was made from, and clicks are checked through the intents Robolectric
 * records instead of real page launches.
 */
package com.app.userwidget;

import static com.app.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.TestServer;
import com.app.activity.PictureProvider;
import com.app.activity.UserMainActivity;
import com.app.activity.YFSplashActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.FunctionRouter;
import com.app.model.form.UIDForm;
import com.yuanfen.user.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserMainWidgetTest {
	/**
	 * Set by start(); the tear-down stops it, and a test that stops it itself also nulls it so it
	 * is not stopped twice.
	 */
	private StubServer server;
	private UserMainActivity activity;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/** Starts the page against the stand-in signed in as that account, and waits for the user. */
	private void start(int account) throws Exception {
		// Must listen before the activity is built, because creating the page already sends the
		// user request.
		server = TestServer.start(account);
		// Only create() here: the progress bar is checked while the first load is still running,
		// and the later lifecycle steps run once it has ended.
		ActivityController<UserMainActivity> controller = Robolectric.buildActivity(UserMainActivity.class).create();
		activity = controller.get();
		final View progress = activity.findViewById(R.id.pgb_user_main_widget_load);
		assertEquals(View.VISIBLE, progress.getVisibility());
		// GONE marks the end of the load; await fails the test after about five seconds.
		await(() -> progress.getVisibility() == View.GONE);
		controller.start().resume().visible();
	}

	/**
	 * The widget is the content view's first child, and its presenter holds the loaded user.
	 */
	private UserMainWidget widget() {
		return (UserMainWidget) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Compares drawables by the resource they were created from.
	 */
	private int image(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void showsAManWithNoAvatar() throws Exception {
		// Account 0 of stubs/data.json, which the expected texts below come from.
		start(0);
		assertEquals("李雷", text(R.id.txt_user_name));
		assertEquals("ID:10001", text(R.id.txt_user_id));
		assertEquals("金币：120", text(R.id.txt_user_money));
		assertEquals("80%", text(R.id.txt_me_info_complate));
		assertEquals("3", text(R.id.txt_me_photo_num));
		assertEquals("2", text(R.id.txt_look_me_count));
		assertEquals("5", text(R.id.txt_attention_me_count));
		assertEquals("4", text(R.id.txt_my_attention_num));
		assertEquals("未绑定", text(R.id.txt_verify_mobile));
		// The app store row is hidden for this account and shown for account 1; the avatar state
		// mark is hidden without an avatar.
		assertEquals(View.GONE, visibility(R.id.layout_app_store_item));
		assertEquals(View.GONE, visibility(R.id.imgview_user_avatar_state));
		// Credit takes a numbered drawable (2 here, 5 for account 1), while the other medals
		// switch between a lit drawable and its medal_no_ form.
		assertEquals(R.drawable.honest_2, image(R.id.imageview_medal_credit));
		assertEquals(R.drawable.medal_no_monthly, image(R.id.imageview_medal_monthly));
		assertEquals(R.drawable.medal_no_member, image(R.id.imageview_medal_member));
		assertEquals(R.drawable.medal_no_mobile, image(R.id.imageview_medal_mobile));
		assertEquals(R.drawable.medal_no_idcard, image(R.id.imageview_medal_idcard));
		// With no avatar, the gender default image is shown.
		assertEquals(R.drawable.boy_avatar, image(R.id.imgview_user_avatar));
		// both of the user's own visits are dropped, the two others stay
		assertEquals(2, ((UserMainPresenter) widget().getPresenter()).getGuestCount());
	}

	@Test
	public void showsAWomanWithAnAvatarUnderReviewAndAllMedals() throws Exception {
		start(1);
		assertEquals("韩梅梅", text(R.id.txt_user_name));
		assertEquals("100%", text(R.id.txt_me_info_complate));
		assertEquals("已绑定", text(R.id.txt_verify_mobile));
		assertEquals(View.VISIBLE, visibility(R.id.layout_app_store_item));
		// Review state 0 shows the avatar_auth_0_yf mark over the avatar.
		assertEquals(View.VISIBLE, visibility(R.id.imgview_user_avatar_state));
		assertEquals(R.drawable.avatar_auth_0_yf, image(R.id.imgview_user_avatar_state));
		assertEquals(R.drawable.honest_5, image(R.id.imageview_medal_credit));
		assertEquals(R.drawable.medal_monthly, image(R.id.imageview_medal_monthly));
		assertEquals(R.drawable.medal_member, image(R.id.imageview_medal_member));
		assertEquals(R.drawable.medal_mobile, image(R.id.imageview_medal_mobile));
		assertEquals(R.drawable.medal_idcard, image(R.id.imageview_medal_idcard));
		// the picture from the server replaces the default image
		await(() -> image(R.id.imgview_user_avatar) != R.drawable.avatar_default);
		// Neither the default nor the gender picture, so the downloaded one is on screen.
		assertNotEquals(R.drawable.girl_avatar, image(R.id.imgview_user_avatar));
	}

	@Test
	public void reloadsOnTheRefreshBroadcast() throws Exception {
		start(0);
		// account() returns the server's live object, so the next detail request answers with
		// these changed fields.
		server.account().addProperty("nickname", "李雷雷");
		server.account().addProperty("integrity", 90);
		// Sent through LocalBroadcastManager under the action the app controller names, which
		// makes the widget reload.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(
				new Intent(ControllerFactory.getAppController().getUserDetailRefreshAction()));
		await(() -> text(R.id.txt_user_name).equals("李雷雷"));
		// The new integrity of 90 is shown as 90%.
		assertEquals("90%", text(R.id.txt_me_info_complate));
	}

	@Test
	public void leavesThePageAsItWasWithoutAServer() throws Exception {
		start(0);
		// Stopped and nulled so the tear-down does not stop it a second time.
		server.stop();
		server = null;
		// The failed request must keep the shown user, show the network toast and still hide the
		// progress bar.
		widget().refresh();
		await(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("李雷", text(R.id.txt_user_name));
		assertEquals(View.GONE, visibility(R.id.pgb_user_main_widget_load));
	}

	/** Taps the avatar, and the camera answers with these bytes in the app's picture file. */
	private void takePicture(byte[] picture) throws Exception {
		// The tap must start the camera for a result, with its output aimed at the PictureProvider
		// file.
		activity.findViewById(R.id.imgview_user_avatar).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals(PictureProvider.getUri(activity), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// Plays the camera's part: the bytes go where the intent asked for them.
		Files.write(PictureProvider.getFile(activity).toPath(), picture);
		// The result carries no data, so the widget has to read the picture from that file.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadsATakenPictureForReview() throws Exception {
		start(0);
		takePicture(Files.readAllBytes(new java.io.File("stubs/pictures/man.png").toPath()));
		await(() -> "头像已上传，正在审核".equals(ShadowToast.getTextOfLatestToast()));
		// The upload stored the avatar in the server's account; refresh loads it back.
		widget().refresh();
		// the next load shows the stored picture, under review
		UserMainPresenter presenter = (UserMainPresenter) widget().getPresenter();
		await(() -> presenter.hasAvatar());
		// 0 is the review state the server sets on every accepted upload.
		assertEquals(0, presenter.getCurrUser().getAvatar_auth());
		assertEquals(View.VISIBLE, visibility(R.id.imgview_user_avatar_state));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadsNothingThatDoesNotDecode() throws Exception {
		start(0);
		// Text bytes that no image decoder accepts.
		takePicture("not a picture".getBytes());
		// With no condition to wait for, a fixed pause lets any background work finish and the
		// idle delivers its results.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// No toast means no upload answer came back, and the server's account still reports no
		// avatar.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(server.account().get("hasAvatar").getAsBoolean());
	}

	@Test
	public void opensThePageOfEachEntryAndMedal() throws Exception {
		start(0);
		// Paired with pages by index: each view opens the router page at the same position.
		int[] views = { R.id.layout_my_info, R.id.layout_my_photo, R.id.layout_my_attention, R.id.layout_my_verfity,
				R.id.layout_look_me_item, R.id.layout_attention_me_item, R.id.layout_feedback,
				R.id.layout_verify_mobile, R.id.layout_settings_item, R.id.layout_request_condition,
				R.id.imageview_medal_credit, R.id.imageview_medal_monthly, R.id.imageview_medal_member,
				R.id.imageview_medal_mobile, R.id.imageview_medal_idcard };
		// BIND_MOBILE appears twice, once for the mobile row and once for the mobile medal.
		String[] pages = { "PROFILE_EDIT", "USER_ALBUM", "MY_ATTENTION", "PRODUCT", "SEE_ME_LIST", "FOLLOWED_ME",
				"HELPER", "BIND_MOBILE", "SYSTEM_SETTING", "CONDITION_FRIEND", "CREDIT", "MESSAGE_MONTH",
				"VIP_MEMBER", "BIND_MOBILE", "AUTH_ID_CARD" };
		for (int i = 0; i < views.length; i++) {
			activity.findViewById(views[i]).performClick();
			// Router pages open by an action under the app's package and are recorded on the
			// application.
			assertEquals("com.yuanfen.user." + pages[i], shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
		}
		// performClick runs the listener even though this row is GONE for account 0; the app store
		// opens as the intent's data address.
		activity.findViewById(R.id.layout_app_store_item).performClick();
		assertEquals("http://localhost:8787/appstore",
				shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
		// The splash opens by class and is read from the activity's own record, not the
		// application's.
		activity.findViewById(R.id.layout_set_yfzs).performClick();
		assertEquals(YFSplashActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void handsTheUserDetailsFormToTheRouter() throws Exception {
		start(0);
		// The uid travels inside a serialized UIDForm under FunctionRouter.EXTRA_FORM.
		widget().toUserDetails("20003");
		Intent details = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("com.yuanfen.user.USER_DETAILS", details.getAction());
		assertEquals("20003", ((UIDForm) details.getSerializableExtra(FunctionRouter.EXTRA_FORM)).getUid());
	}

	@Test
	public void greysAndClearsAMedal() throws Exception {
		start(0);
		ImageView medal = (ImageView) activity.findViewById(R.id.imageview_medal_member);
		// Off greys the medal with a colour filter, and on clears the filter to null.
		widget().showMedal(medal, false);
		assertTrue(medal.getColorFilter() != null);
		widget().showMedal(medal, true);
		assertNull(medal.getColorFilter());
	}
}
