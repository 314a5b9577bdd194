/*
 * Drives the recommendation pager in Robolectric against StubServer. Each user is one pager item,
 * and reaching the last loaded item fetches the next page until the server's last page. Likes
 * greet through the server, show a heart, and move on after a delay that tests run by advancing
 * the main looper's clock. Dislikes move on at once. Tests change the server's live users list and
 * the RuntimeData flag to steer reloads, and a cached man gets a province menu that filters the
 * requests.
 */
package com.app.yuanfen;

import static com.app.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.TestServer;
import com.app.activity.UserMainActivity;
import com.app.activity.YuanfenActivity;
import com.app.controller.ControllerFactory;
import com.app.controller.FunctionRouter;
import com.app.model.RuntimeData;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.UserSimpleB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YuanfenWidgetTest {
	/**
	 * Started by start() unless a test has started it first; it is stopped after every test.
	 */
	private StubServer server;
	private ActivityController<YuanfenActivity> controller;
	private YuanfenActivity activity;
	/**
	 * Its adapter count is the number of users loaded so far.
	 */
	private ViewPager pager;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Opens the recommendations against the stand-in and waits for the first page, which the
	 * widget asks for twice: at create and at resume, with nothing loaded yet.
	 */
	private void start() throws Exception {
		// Lets a test start the server itself and load the main page with it before this setup.
		if (server == null)
			server = TestServer.start(0);
		// setup() runs create through visible, so both first-page requests go out here.
		controller = Robolectric.buildActivity(YuanfenActivity.class).setup();
		activity = controller.get();
		pager = (ViewPager) activity.findViewById(R.id.viewpager_recommend_pager);
		// PER_PAGE (3) items means page 1 has arrived.
		await(() -> pages() == StubServer.PER_PAGE);
		// The second request for page 1 may still be running; the pause and the idle let it land
		// before the test acts.
		Thread.sleep(100);
		idle(0);
	}

	private ThisYuanfenPresenter presenter() {
		return (ThisYuanfenPresenter) ((YuanfenWidget) ((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0)).getPresenter();
	}

	private int pages() {
		return pager.getAdapter().getCount();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void idle(int seconds) {
		// Moves the looper clock forward, running tasks posted with delays up to that many
		// seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void showsTheFirstUserLoaded() throws Exception {
		start();
		assertEquals("小芳", text(R.id.txt_current_username));
		assertEquals("165cm/24岁5000-8000", text(R.id.txt_current_user_baseinfo));
		assertEquals("3km", text(R.id.txt_current_user_distance));
		// The first user has a distance, so the icon shows.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imgview_distance_icon).getVisibility());
	}

	@Test
	public void swipingShowsEachUserAndFetchesTheNextPageUntilTheLast() throws Exception {
		start();
		// false skips the scroll animation, so the page changes at once.
		pager.setCurrentItem(1, false);
		assertEquals("小雪", text(R.id.txt_current_username));
		// The second user has no distance, so both the icon and the text are hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.imgview_distance_icon).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.txt_current_user_distance).getVisibility());
		// Reaching the last loaded item fetches page 2: 3 + 3 = 6.
		pager.setCurrentItem(2, false);
		await(() -> pages() == 6);
		pager.setCurrentItem(5, false);
		// The server holds 7 users, (7 + 3 - 1) / 3 = 3 pages, and the last page has one user.
		await(() -> pages() == 7);
		// The last item of the last page, so nothing more may be requested.
		pager.setCurrentItem(6, false);
		assertEquals("小娟", text(R.id.txt_current_username));
		// Gives any request time to return; the count stays 7 and the page stays 3.
		Thread.sleep(200);
		idle(1);
		assertEquals(3, presenter().getUsersP().getCurrent_page());
		assertEquals(7, pages());
	}

	@Test
	public void likeGreetsOnceThenSaysAlreadyGreetedAndMovesOn() throws Exception {
		start();
		activity.findViewById(R.id.imageview_like).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview_love_heart).getVisibility());
		await(() -> "招呼已发出".equals(ShadowToast.getTextOfLatestToast()));
		// Three seconds of clock let the delayed move to the next user run.
		idle(3);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0, false);
		// The server remembers greeted uids, so a second like gets error 2 and its message.
		activity.findViewById(R.id.imageview_like).performClick();
		await(() -> "已经打过招呼了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void closingBeforeTheAdvanceLeavesTheViewsAlone() throws Exception {
		start();
		activity.findViewById(R.id.imageview_like).performClick();
		// One second in, before the move has run.
		idle(1);
		// The activity is torn down while the move is still pending.
		controller.pause().stop().destroy();
		idle(2);
		// The heart is still up, so nothing touched the views after destroy.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview_love_heart).getVisibility());
	}

	@Test
	public void aFailedGreetingReachesTheHost() throws Exception {
		start();
		// Drops the shown user from the server's live list, so the greeting names an unknown uid
		// and gets error 1, whose message the host shows.
		server.users().remove(0);
		activity.findViewById(R.id.imageview_like).performClick();
		await(() -> "没有这个用户".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void dislikeMovesOnAtOnce() throws Exception {
		start();
		activity.findViewById(R.id.imageview_dislike).performClick();
		// No delay, unlike a like: one idle shows the second user.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("小雪", text(R.id.txt_current_username));
	}

	@Test
	public void aManChoosesAProvinceAndOnlyItsUsersLoad() throws Exception {
		// Started here so the main page can load account 0, a man, into the user cache first;
		// start() then reuses this server.
		server = TestServer.start(0);
		Robolectric.setupActivity(UserMainActivity.class);
		await(() -> ControllerFactory.getUserController().getCurrentLocalUser() != null);
		start();
		// The province choice is the only menu item.
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals(1, menu.size());
		activity.onOptionsItemSelected(menu.getItem(0));
		// Item 1 of the dialog is the province checked below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("上海", activity.getTitle());
		// The server filters by province: two users, both on one page of 3.
		await(() -> pages() == 2);
		for (UserSimpleB user : presenter().getList())
			assertEquals("上海", user.getProvince());
		// With a province chosen, the chosen one is returned and not the value passed in.
		assertEquals("上海", ((YuanfenWidget) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
				.getUserProvince("全部"));
	}

	@Test
	public void noProvinceChoiceWithoutACachedMan() throws Exception {
		start();
		assertEquals(0, shadowOf(activity).getOptionsMenu().size());
	}

	@Test
	public void resumeReloadsWhenAsked() throws Exception {
		start();
		// With the first user gone from the server, a reload starts at the second.
		server.users().remove(0);
		// Resume reloads only when this flag is set, and it is cleared once used.
		RuntimeData.getInstance().setNeed_refresh(true);
		controller.pause().resume();
		await(() -> "小雪".equals(presenter().getList().get(0).getNickname()));
		assertFalse(RuntimeData.getInstance().isNeed_refresh());
	}

	@Test
	public void tappingAUserVisitsThem() throws Exception {
		start();
		// Tapping a user opens the details page with that user's uid.
		pager.getChildAt(0).performClick();
		Intent details = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("com.yuanfen.user.USER_DETAILS", details.getAction());
		assertEquals("20002", ((UIDForm) details.getSerializableExtra(FunctionRouter.EXTRA_FORM)).getUid());
	}
}
