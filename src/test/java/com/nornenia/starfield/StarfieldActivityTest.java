/*
 * Runs each of the four starfields inside StarfieldActivity under Robolectric's native graphics,
 * drawing frames by hand through Frame, which also records the point or line drawn for each star.
 * Each starfield is opened the way a tap on MainActivity's row opens it, and its view is taken
 * from the content view. Tests cover the drawing thread of BaseSurfaceView through a proxy holder
 * and each starfield's motion from frame to frame. They also cover touch, volume keys and settings
 * on the interactive view, whose Stars object is read by reflection, and how StarfieldActivity
 * deals with a missing or unusable view class.
 */
package com.nornenia.starfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.nornenia.starfield.threedinteractive.Stars;
import com.nornenia.starfield.threedinteractive.ThreeDInteractiveStarfieldSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarfieldActivityTest {
	/** One frame of a starfield on a bitmap, with the point or line that each star drew. */
	private static class Frame extends Canvas {
		/**
		 * A Frame built on a given bitmap does not clear it, so it draws over what the earlier
		 * frame left there.
		 */
		final Bitmap bitmap;
		/**
		 * One entry per drawPoint or drawLine call, in call order: x, y, stroke width and colour
		 * for a point, and both ends for a line.
		 */
		final List<double[]> marks = new ArrayList<double[]>();

		Frame(BaseSurfaceView view) {
			this(view, Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		}

		Frame(BaseSurfaceView view, Bitmap bitmap) {
			super(bitmap);
			this.bitmap = bitmap;
			// Each Frame is exactly one call to drawOnCanvas, so tests step a starfield on by
			// building Frames, even ones they then discard.
			view.drawOnCanvas(this);
		}

		@Override
		public void drawPoint(float x, float y, Paint paint) {
			// The colour is stored as a double, which holds any int exactly, so tests can cast it
			// back to int.
			marks.add(new double[] { x, y, paint.getStrokeWidth(), paint.getColor() });
			super.drawPoint(x, y, paint);
		}

		@Override
		public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
			marks.add(new double[] { startX, startY, stopX, stopY });
			super.drawLine(startX, startY, stopX, stopY, paint);
		}

		/**
		 * Only pixels exactly equal to the colour are counted, so blended pixels at a star's edge
		 * count for neither black nor white.
		 */
		int count(int colour) {
			int count = 0;
			for (int x = 0; x != bitmap.getWidth(); ++x)
				for (int y = 0; y != bitmap.getHeight(); ++y)
					if (bitmap.getPixel(x, y) == colour) ++count;
			return count;
		}
	}

	// Opens the starfield of MainActivity's row as a tap on it does
	private static StarfieldActivity open(int row) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.getListView().performItemClick(null, row, row);
		// The intent recorded by MainActivity carries the view class and title extras, so the
		// activity is built exactly as the row would start it.
		return Robolectric.buildActivity(StarfieldActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static BaseSurfaceView view(StarfieldActivity activity) {
		return (BaseSurfaceView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static Stars stars(BaseSurfaceView view) throws Exception {
		// Reads the private field _stars by reflection, so this works only on a
		// ThreeDInteractiveStarfieldSurfaceView.
		Field stars = ThreeDInteractiveStarfieldSurfaceView.class.getDeclaredField("_stars");
		stars.setAccessible(true);
		return (Stars)stars.get(view);
	}

	@Test(timeout = 10000)
	public void drawsFrameAfterFrameWhileTheSurfaceExists() throws Exception {
		BaseSurfaceView view = view(open(0));
		final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		// The proxy returns the same canvas for every lockCanvas call and null for any other
		// method, so every frame lands on one bitmap and posting does nothing.
		SurfaceHolder holder = (SurfaceHolder)Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class[] { SurfaceHolder.class }, (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
		Set<SurfaceHolder.Callback> callbacks = shadowOf(view).getFakeSurfaceHolder().getCallbacks();
		// Red marks the bitmap as not yet drawn, and the loop waits up to five seconds for the
		// drawing thread to paint over pixel (0, 0).
		bitmap.eraseColor(Color.RED);

		for (SurfaceHolder.Callback callback : callbacks) callback.surfaceCreated(holder);
		for (long end = System.currentTimeMillis() + 5000; bitmap.getPixel(0, 0) == Color.RED && System.currentTimeMillis() < end; )
			Thread.sleep(10);
		for (SurfaceHolder.Callback callback : callbacks) callback.surfaceDestroyed(holder);
		assertTrue(bitmap.getPixel(0, 0) != Color.RED);

		// surfaceDestroyed joins the drawing thread, so no frame may follow it, and this fresh red
		// must still be there 100 ms later.
		bitmap.eraseColor(Color.RED);
		Thread.sleep(100);
		assertEquals(Color.RED, bitmap.getPixel(0, 0));
	}

	@Test
	public void staticStarsStayPutAndRescaleWithTheView() {
		BaseSurfaceView view = view(open(0));
		int width = view.getWidth(), height = view.getHeight();
		Frame first = new Frame(view), second = new Frame(view);
		// Each of the 150 stars draws two marks, which gives 300 entries per frame.
		assertEquals(2 * 150, first.marks.size());
		assertTrue(first.count(Color.WHITE) > 0);
		// More than nine tenths of the pixels stay black, because the stars cover little of the
		// background.
		assertTrue(first.count(Color.BLACK) > width * height * 9 / 10);
		// Two frames in a row are the same pixel for pixel, so static stars do not move.
		assertTrue(first.bitmap.sameAs(second.bitmap));

		// Doubling the view's size with layout, in the same activity, must double every star's
		// position.
		view.layout(0, 0, 2 * width, 2 * height);
		Frame larger = new Frame(view);
		for (int i = 0; i != first.marks.size(); ++i) {
			double[] was = first.marks.get(i), is = larger.marks.get(i);
			// Each line's two ends add up to twice its star's place, which doubles with the view
			assertEquals(2 * (was[0] + was[2]), is[0] + is[2], 0);
			assertEquals(2 * (was[1] + was[3]), is[1] + is[3], 0);
		}
	}

	@Test
	public void parallaxStarsFallByTheirSpeedAndComeBackAtTheTop() {
		BaseSurfaceView view = view(open(1));
		int height = view.getHeight();
		Frame frame = new Frame(view);
		assertEquals(150, frame.marks.size());
		// Speeds 1 to 3 in dark grey, light grey and white
		int[] greys = { 0, Color.rgb(100, 100, 100), Color.rgb(190, 190, 190), Color.WHITE };
		// Set for each star once it has been seen to wrap from the bottom back to the top.
		boolean[] cameBack = new boolean[150];
		// A star falls 1 to 3 pixels a frame, so height + 3 frames give even the slowest star time
		// to cross the view and reappear at y = 0.
		for (int n = 0; n != height + 3; ++n) {
			Frame next = new Frame(view, frame.bitmap);
			for (int i = 0; i != 150; ++i) {
				double[] was = frame.marks.get(i), is = next.marks.get(i);
				// Pixels fallen this frame; for example y 40 to 43 gives 3, which must be drawn
				// white, greys[3].
				int fall = (int)(is[1] - was[1]);
				// A star now at y = 0 that was within 3 pixels of the bottom has wrapped, so its
				// fall is not checked this frame.
				if (is[1] == 0 && was[1] > height - 3) cameBack[i] = true;
				else {
					assertEquals(was[0], is[0], 0);
					assertTrue(fall >= 1 && fall <= 3);
					assertEquals(greys[fall], (int)is[3]);
				}
			}
			frame = next;
		}
		for (boolean back : cameBack) assertTrue(back);
	}

	@Test
	public void threeDStarsFlyOutFromTheCentreGrowingAndStartAgainFarAway() {
		BaseSurfaceView view = view(open(2));
		double centreX = view.getWidth() / 2, centreY = view.getHeight() / 2;
		// Stars start no farther than the far end, and none comes near enough to start again before frame 14
		for (int n = 0; n != 7; ++n) new Frame(view);
		Frame before = new Frame(view);
		for (int n = 0; n != 4; ++n) new Frame(view);
		Frame after = new Frame(view);
		assertFalse(after.marks.isEmpty());

		// Each star still shown is one shown before, in the same order: farther out on its ray, larger and brighter
		int i = 0;
		for (double[] is : after.marks) {
			while (!outward(before.marks.get(i), is, centreX, centreY)) ++i;
			// Steps past the matched mark, so that two later stars cannot match the same earlier
			// one.
			++i;
		}

		// By now every star has come near and started again
		for (int n = 0; n != 220; ++n) new Frame(view);
		Frame later = new Frame(view);
		assertFalse(later.marks.isEmpty());
		// star[2] is the stroke width, and every star now shown must be small again after starting
		// far away.
		for (double[] star : later.marks) assertTrue(star[2] < 7);
	}

	/**
	 * True when is lies at least as far from the centre as was, close to the same ray, and is
	 * drawn wider and redder. The cross product measures how far off the ray it is; for example
	 * was (10, 0) and is (20, 1) give 10, against a bound of about 62.
	 */
	private static boolean outward(double[] was, double[] is, double centreX, double centreY) {
		double wasX = was[0] - centreX, wasY = was[1] - centreY, isX = is[0] - centreX, isY = is[1] - centreY;
		double wasRadius = Math.hypot(wasX, wasY), isRadius = Math.hypot(isX, isY);
		return isRadius >= wasRadius && Math.abs(wasX * isY - wasY * isX) <= 2 * (wasRadius + isRadius) + 2
				&& is[2] > was[2] && Color.red((int)is[3]) > Color.red((int)was[3]);
	}

	@Test
	public void interactiveStarsStreamAsLinesFollowTheTouchAndTakeTheVolumeKeys() throws Exception {
		StarfieldActivity activity = open(3);
		BaseSurfaceView view = view(activity);
		Stars stars = stars(view);
		int width = view.getWidth(), height = view.getHeight();
		new Frame(view);
		Frame frame = new Frame(view);
		assertFalse(frame.marks.isEmpty());
		assertTrue(frame.count(Color.BLACK) > width * height / 2);

		// A finger at the left edge steers the field to the left and leaves trails while it is down
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, height / 2, 0));
		assertEquals(0, stars.CursorX);
		assertEquals(height / 2, stars.CursorY);
		// A frame that cleared would leave black on this white bitmap, so finding none while the
		// finger is down shows the trails are kept.
		Bitmap white = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		white.eraseColor(Color.WHITE);
		frame = new Frame(view, white);
		assertEquals(0, frame.count(Color.BLACK));
		int left = 0;
		// A line whose end x is less than its start x points left, and more than two thirds of the
		// lines must do so.
		for (double[] line : frame.marks) if (line[2] < line[0]) ++left;
		assertTrue(left > frame.marks.size() * 2 / 3);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, height / 2, 0));
		white.eraseColor(Color.WHITE);
		// Once the finger lifts, the frame clears again and covers most of the white.
		assertTrue(new Frame(view, white).count(Color.BLACK) > width * height / 2);

		float speed = stars.StarSpeed;
		// A press is a down and an up event, and the activity must report both handled; one press
		// raises the speed by 0.2.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			assertTrue(activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(speed + 0.2f, stars.StarSpeed, 1e-5);
		// Two presses of volume down take the speed from speed + 0.2 down to speed − 0.2.
		for (int n = 0; n != 2; ++n) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		}
		assertEquals(speed - 0.2f, stars.StarSpeed, 1e-5);

		// Other starfields leave the volume keys to default handling
		assertFalse(open(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void settingsApplyAtOnceToTheRunningInteractiveView() throws Exception {
		StarfieldActivity activity = open(3);
		BaseSurfaceView view = view(activity);
		Stars stars = stars(view);
		// Only the interactive starfield has the settings menu item.
		assertNull(shadowOf(open(0)).getOptionsMenu().findItem(R.id.starfield_threed_menu));
		assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.starfield_threed_menu));
		shadowOf(activity).clickMenuItem(R.id.starfield_threed_menu);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(StarfieldSettings.class.getName(), started.getComponent().getClassName());
		StarfieldSettings settings = Robolectric.buildActivity(StarfieldSettings.class, started).setup().get();
		SharedPreferences prefs = settings.getSharedPreferences("StarfieldSettings", Context.MODE_PRIVATE);

		// Touch is on at first: a tap turns it off, and a touch then leaves the cursor where it is
		CheckBoxPreference touch = (CheckBoxPreference)settings.findPreference(StarfieldSettings.SupportTouchKey);
		touch.performClick(settings.getPreferenceScreen());
		assertFalse(prefs.getBoolean(StarfieldSettings.SupportTouchKey, true));
		// Turning touch off does not write the offsets key at all.
		assertFalse(prefs.contains(StarfieldSettings.SupportOffsetsKey));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// With touch off, a touch at (0, 0) leaves the cursor at the horizontal centre.
		assertEquals(view.getWidth() / 2, stars.CursorX);

		// Turning it on again turns the offsets off
		touch.performClick(settings.getPreferenceScreen());
		assertFalse(prefs.getBoolean(StarfieldSettings.SupportOffsetsKey, true));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(0, stars.CursorX);

		((ListPreference)settings.findPreference(StarfieldSettings.SpeedKey)).setValue("8");
		// The new speed reaches the running view's Stars without reopening the activity.
		assertEquals(8, stars.StarSpeed, 0);
		((ListPreference)settings.findPreference(StarfieldSettings.StarCountKey)).setValue("128");
		assertEquals(128, stars.getStarCount());
		// One frame is drawn and discarded before the measured one, which may show at most 128
		// stars.
		new Frame(view);
		assertTrue(new Frame(view).marks.size() <= 128);
	}

	@Test
	public void withoutAViewClassItFinishesAndWithABrokenOneItStaysEmpty() {
		// Without the view class extra, the activity finishes at once.
		assertTrue(Robolectric.buildActivity(StarfieldActivity.class).setup().get().isFinishing());

		// String is a real class but not a starfield view, so the activity stays open with an
		// empty content view and logs an error under MainActivity's tag.
		Intent broken = new Intent().putExtra(StarfieldActivity.SurfaceViewClass, String.class.getName());
		StarfieldActivity activity = Robolectric.buildActivity(StarfieldActivity.class, broken).setup().get();
		assertFalse(activity.isFinishing());
		assertEquals(0, ((ViewGroup)activity.findViewById(android.R.id.content)).getChildCount());
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag(MainActivity.Tag).get(0).type);
	}
}
