/*
 * Asks the package manager for the app's launch intent, builds the activity that intent names, and
 * checks that it is screen four on its picture. It also checks that the default layer sign is the
 * page's first child and that all ten buttons are shown with a label. Looking the class up from
 * the intent instead of naming StaticActivity4.class is what makes the test follow the manifest.
 */
package com.evmemex.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensScreenFourOnItsPicture() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Printed before the class check, so a failing run still shows which screen opened.
		System.out.println("Started " + screen.getClass().getSimpleName());

		assertEquals(StaticActivity4.class, screen.getClass());
		RelativeLayout page = screen.findViewById(R.id.drawningTarget);
		assertEquals(0xFFFFF3C4, ((BitmapDrawable) page.getBackground()).getBitmap().getPixel(0, 0));
		// assertSame checks identity: the field sign must be the very view at index 0, not just an
		// equal one.
		assertSame(((StaticActivity4) screen).sign, page.getChildAt(0));
		for (int id : new int[] {R.id.back, R.id.next, R.id.clear, R.id.red, R.id.brown, R.id.green,
				R.id.orange, R.id.erase, R.id.save, R.id.restore}) {
			Button button = screen.findViewById(id);
			// isShown is true only if the button and all its parents are visible.
			assertTrue(button.isShown() && button.getText().length() > 0);
		}
	}
}
