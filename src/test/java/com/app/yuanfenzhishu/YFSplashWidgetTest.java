/*
 * Checks the splash's choose-question button. A touch down swaps its left drawable and text colour
 * to the pressed look, and a cancel or an up restores them. A completed tap opens the question
 * page once the main looper runs. Events go straight to dispatchTouchEvent, so the button's own
 * touch handling decides the look.
 */
package com.app.yuanfenzhishu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;

import com.app.activity.YFSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YFSplashWidgetTest {
	private Button button;

	private void touch(int action) {
		// Down time and event time 0, at (1, 1), with no meta state.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	private void assertLook(int hand, int color) {
		// Index 0 is the left compound drawable; the colour is compared after resolving the
		// resource.
		assertEquals(hand, shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(button.getContext().getColor(color), button.getCurrentTextColor());
	}

	@Test
	public void chooseQuestionLooksPressedWhileTouchedAndOpensTheQuestionPage() {
		YFSplashActivity activity = Robolectric.setupActivity(YFSplashActivity.class);
		button = (Button) activity.findViewById(R.id.btn_choose_question);
		touch(MotionEvent.ACTION_DOWN);
		assertLook(R.drawable.btn_yfzs_click_hand, R.color.click_color);
		touch(MotionEvent.ACTION_CANCEL);
		assertLook(R.drawable.btn_yfzs_unclick_hand, R.color.mainColor);
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		assertLook(R.drawable.btn_yfzs_unclick_hand, R.color.mainColor);
		// The page opens only after the looper runs, because View posts the click from ACTION_UP
		// as a task.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.yuanfen.user.SET_QUESTION",
				shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
	}
}
