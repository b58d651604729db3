/*
 * Drives screens four and six through Robolectric with real clicks and touch events, then reads
 * pixels from a rendered copy of the page to check painting, colour layers, eraser, Clear, Save
 * and Restore. Before every test, openScreenFour points both screens' static strpath at the
 * emulated external storage and builds a fresh screen four. click idles the main looper so toasts
 * and posted work land before the asserts. stroke and pixel share page coordinates, so a stroke at
 * height y is checked at (70, y), the middle of its 20 to 120 span.
 */
package com.evmemex.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Painting, colours, eraser, Clear, Save and Restore, pressed and touched as a child would. */
@RunWith(RobolectricTestRunner.class)
public class ColouringTest {

	/**
	 * Colour of screen four's picture where nothing is painted, used to prove a spot is unpainted
	 * or cleared.
	 */
	private static final int PAGE = 0xFFFFF3C4;

	private StaticActivity4 screen;

	@Before
	public void openScreenFour() {
		// strpath is static, so it is reset before every test; tests that aim it at a missing
		// folder would otherwise break the tests after them.
		StaticActivity4.strpath = StaticActivity6.strpath = Environment.getExternalStorageDirectory().toString();
		screen = Robolectric.buildActivity(StaticActivity4.class).setup().get();
	}

	@Test
	public void fingerPaintsAThickRedStroke() {
		stroke(screen, 50);
		assertEquals(Color.RED, pixel(screen, 70, 50));
		// Red 5 pixels off the stroke's line shows the brush is roughly 10 pixels wide or more,
		// while y 100 keeps the page colour.
		assertEquals(Color.RED, pixel(screen, 70, 55));
		assertEquals(PAGE, pixel(screen, 70, 100));
	}

	@Test
	public void eachColourStacksALayerThatTakesTheNextStroke() {
		// Pairs each colour button id with the exact ARGB value it should paint.
		int[][] buttons = {{R.id.red, 0xFFFF0000}, {R.id.brown, 0xFFA8581E}, {R.id.green, 0xFF00FF00},
				{R.id.orange, 0xFFFFA500}};
		for (int i = 0; i < buttons.length; i++) {
			click(screen, buttons[i][0]);
			assertEquals("Colour brush selected", ShadowToast.getTextOfLatestToast());
			// The page has one child before any press (the default layer), and each colour press
			// adds a layer: 2 children after red, 5 after orange.
			assertEquals(i + 2, screen.paintTarget.getChildCount());
			// Strokes go at y 30, 60, 90 and 120, so each colour is checked on its own line, away
			// from the earlier strokes.
			stroke(screen, 30 + 30 * i);
			assertEquals(buttons[i][1], pixel(screen, 70, 30 + 30 * i));
		}
	}

	@Test
	public void eraserPaintsWhiteOverTheStrokes() {
		stroke(screen, 50);
		click(screen, R.id.erase);
		assertEquals("Eraser selected", ShadowToast.getTextOfLatestToast());
		stroke(screen, 50);
		// White rather than the page colour: the eraser paints over the strokes instead of
		// removing them.
		assertEquals(Color.WHITE, pixel(screen, 70, 50));
	}

	@Test
	public void clearWipesTheDefaultAndColourLayersAndIsHarmlessBeforeAnyColour() {
		// Clear before any colour press must not throw, and the default layer must still take the
		// stroke at 50.
		click(screen, R.id.clear);
		stroke(screen, 50);
		click(screen, R.id.green);
		stroke(screen, 100);
		// One Clear wipes both the default layer's red stroke and the green layer's stroke.
		click(screen, R.id.clear);
		assertEquals(PAGE, pixel(screen, 70, 50));
		assertEquals(PAGE, pixel(screen, 70, 100));
	}

	@Test
	public void saveWritesThePageWithItsStrokes() throws Exception {
		stroke(screen, 50);
		click(screen, R.id.save);
		assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
		// The saved file is read back with ImageIO and checked at the same page coordinates, so
		// the saved picture must share the page's size and origin.
		java.awt.image.BufferedImage saved = ImageIO.read(new File(StaticActivity4.strpath, "UKG-Flowers/image.png"));
		assertEquals(Color.RED, saved.getRGB(70, 50));
		assertEquals(PAGE, saved.getRGB(70, 100));
		// A path under a folder that is never created makes the write fail, which must show the
		// failure toast rather than throw.
		StaticActivity4.strpath = new File(StaticActivity4.strpath, "unmounted/storage").toString();
		click(screen, R.id.save);
		assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void restoreMakesTheSavedPageTheBackground() {
		// Restore before this test has saved anything must not throw; the screen is then rebuilt
		// so that press leaves nothing behind.
		click(screen, R.id.restore);
		screen = Robolectric.buildActivity(StaticActivity4.class).setup().get();
		stroke(screen, 50);
		click(screen, R.id.save);
		click(screen, R.id.clear);
		assertEquals(PAGE, pixel(screen, 70, 50));
		// Clear has removed the stroke from the layers, so red coming back at (70, 50) can only
		// come from the saved file drawn as the page.
		click(screen, R.id.restore);
		assertEquals(Color.RED, pixel(screen, 70, 50));
	}

	@Test
	public void screenSixSavesAndRestoresItsOwnFile() {
		// Screen six keeps its own static strpath, set in openScreenFour, and its own file
		// image1.png; image.png staying absent shows it never writes screen four's file.
		StaticActivity6 six = Robolectric.buildActivity(StaticActivity6.class).setup().get();
		stroke(six, 50);
		click(six, R.id.save);
		assertTrue(new File(StaticActivity6.strpath, "UKG-Flowers/image1.png").isFile());
		assertFalse(new File(StaticActivity6.strpath, "UKG-Flowers/image.png").exists());
		click(six, R.id.clear);
		click(six, R.id.restore);
		assertEquals(Color.RED, pixel(six, 70, 50));
		StaticActivity6.strpath = new File(StaticActivity6.strpath, "unmounted/storage").toString();
		click(six, R.id.save);
		assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
	}

	private static void click(Activity screen, int button) {
		screen.findViewById(button).performClick();
		// Idling the main looper runs whatever the click posted, such as the toast, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// A finger drawn across the page from x 20 to 120 at height y, in page coordinates.
	private static void stroke(Activity screen, int y) {
		int[] page = new int[2];
		// dispatchTouchEvent routes by window position, so page coordinates are shifted by the
		// page's place in the window: a page at (0, 200) gets the down at (20, 200 + y).
		screen.findViewById(R.id.drawningTarget).getLocationInWindow(page);
		long time = SystemClock.uptimeMillis();
		int[][] moves = {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 70}, {MotionEvent.ACTION_UP, 120}};
		for (int[] move : moves) {
			// All three events share one timestamp; only the action and x change, so the finger
			// goes down at 20, moves to 70 and lifts at 120.
			MotionEvent event = MotionEvent.obtain(time, time, move[0], page[0] + move[1], page[1] + y, 0);
			screen.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	// What the page shows at (x, y): its picture with every layer on it.
	private static int pixel(Activity screen, int x, int y) {
		View page = screen.findViewById(R.id.drawningTarget);
		Bitmap shown = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing the page view renders its background and every child layer into a new bitmap of
		// the page's size, so x and y must lie inside the page.
		page.draw(new Canvas(shown));
		return shown.getPixel(x, y);
	}
}
