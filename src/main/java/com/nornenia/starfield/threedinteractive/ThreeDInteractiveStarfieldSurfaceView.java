/*
 * Connects the interactive starfield to touch, the volume keys and stored settings. A private
 * preferences file supplies the starting star count and speed and decides whether touch steers the
 * field. A registered listener applies later changes and is removed when the view leaves its
 * window. Touch positions become the cursor the stars steer by, and the volume keys nudge the
 * speed by 0.2.
 */
package com.nornenia.starfield.threedinteractive;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.nornenia.starfield.BaseSurfaceView;
import com.nornenia.starfield.StarfieldSettings;
import com.nornenia.starfield.VolumeKeyResponder;

public class ThreeDInteractiveStarfieldSurfaceView extends BaseSurfaceView implements VolumeKeyResponder,
																					SharedPreferences.OnSharedPreferenceChangeListener
{
	public static final String SharedPrefsName = "StarfieldSettings";
	private static final int FrameDelay = 15;
	private Stars _stars;
	private boolean _supportTouch;
	private SharedPreferences _prefs;

	public ThreeDInteractiveStarfieldSurfaceView(final Context context)
	{
		super(context);

		this._prefs = context.getSharedPreferences(ThreeDInteractiveStarfieldSurfaceView.SharedPrefsName, Context.MODE_PRIVATE);

		this._prefs.registerOnSharedPreferenceChangeListener(this);

		this._supportTouch = this._prefs.getBoolean(StarfieldSettings.SupportTouchKey, true);

		// Count and speed are stored as strings and parsed here, so a non-numeric value throws
		// NumberFormatException.
		this._stars = new Stars(Integer.parseInt(this._prefs.getString(StarfieldSettings.StarCountKey, "512")));

		this._stars.StarSpeed = Integer.parseInt(this._prefs.getString(StarfieldSettings.SpeedKey, "4"));

		this.setFocusable(this._supportTouch);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// A view that leaves its window is done with, so it stops following the settings.
		this._prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	protected void drawOnCanvas(final Canvas canvas)
	{
		this._stars.draw(canvas);
	}

	@Override
	protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight)
	{
		this._stars.resize(width, height);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		if (this._supportTouch)
		{
			this._stars.CursorX = (int)event.getX();
			this._stars.CursorY = (int)event.getY();
			// Any other action, such as lifting the finger, clears Touched and restores the opaque
			// background; the cursor keeps its last position, so the field keeps steering that
			// way.
			this._stars.Touched = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
		}

		// Returns true even when touch is off, so every event is consumed.
		return true;
	}

	public final void VolumeKeyDownPressed()
	{
		this._stars.StarSpeed -= 0.2;
	}

	public final void VolumeKeyUpPressed()
	{
		this._stars.StarSpeed += 0.2;
	}

	public final void onSharedPreferenceChanged(final SharedPreferences prefs, final String key)
	{
		if (key.equals(StarfieldSettings.SupportTouchKey))
		{
			this._supportTouch = prefs.getBoolean(key, false);
		}
		else if (key.equals(StarfieldSettings.SpeedKey))
		{
			// The setting holds only whole numbers, so a change here replaces any fractional speed
			// reached with the volume keys.
			this._stars.StarSpeed = Integer.parseInt(this._prefs.getString(key, "4"));
		}
		else if (key.equals(StarfieldSettings.StarCountKey))
		{
			this._stars.setStarCount(Integer.parseInt(this._prefs.getString(key, "512")));
		}
	}
}
