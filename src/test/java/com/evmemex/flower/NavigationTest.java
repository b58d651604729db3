/*
 * Walks the chain of screens with real button clicks. step checks that a click starts the expected
 * activity and finishes the current one, then builds the started activity from that same intent
 * for the next step. picture tells screens apart by the top-left pixel of the page background, or
 * of the end layout's root when there is no page. The forward walk runs three, four, five, six,
 * end; the backward walk runs six down to three and checks that three's Back only finishes.
 */
package com.evmemex.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void nextWalksFromScreenThreeToTheEndEachOnItsPicture() {
		Activity screen = Robolectric.buildActivity(StaticActivity3.class).setup().get();
		assertEquals(0xFFCDE8FF, picture(screen));
		screen = step(screen, R.id.next, StaticActivity4.class);
		assertEquals(0xFFFFF3C4, picture(screen));
		screen = step(screen, R.id.next, StaticActivity5.class);
		assertEquals(0xFFD8F5D0, picture(screen));
		screen = step(screen, R.id.next, StaticActivity6.class);
		assertEquals(0xFFFFD9E6, picture(screen));
		screen = step(screen, R.id.next, EndActivity.class);
		assertEquals(0xFFE6DDFF, picture(screen));
	}

	@Test
	public void backWalksFromScreenSixToThreeWhichOnlyCloses() {
		Activity screen = Robolectric.buildActivity(StaticActivity6.class).setup().get();
		screen = step(screen, R.id.back, StaticActivity5.class);
		screen = step(screen, R.id.back, StaticActivity4.class);
		screen = step(screen, R.id.back, StaticActivity3.class);
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
		// No activity was started at all: screen three's Back must not open another screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	// Presses a button, checks which screen it starts and that the one left finishes, and opens it.
	private static Activity step(Activity from, int button, Class<? extends Activity> expected) {
		from.findViewById(button).performClick();
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		assertTrue(from.isFinishing());
		// Building from the started intent passes along anything the screen put into it.
		return Robolectric.buildActivity(expected, started).setup().get();
	}

	// The colour of the screen's picture: the page of a colouring screen, the whole end screen.
	private static int picture(Activity screen) {
		View shown = screen.findViewById(R.id.drawningTarget);
		if (shown == null)
			shown = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// Only the top-left pixel is compared, and a background that is not a BitmapDrawable fails
		// the cast.
		return ((BitmapDrawable) shown.getBackground()).getBitmap().getPixel(0, 0);
	}
}
