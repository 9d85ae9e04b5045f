/*
 * Draws the parallax starfield by moving and then painting a Stars set each time the base view
 * asks for a frame. The set is created on the first size change and resized after that, so drawing
 * depends on onSizeChanged having run first.
 */
package com.nornenia.starfield.parallax;

import android.content.Context;
import android.graphics.Canvas;

import com.nornenia.starfield.BaseSurfaceView;

/**
 * Displays a starfield that has layers of stars moving at different speeds, adding a parallax effect.
 *
 */
public class ParallaxStarfieldSurfaceView extends BaseSurfaceView {
	private Stars _stars;
	
	public ParallaxStarfieldSurfaceView(Context context) {
		super(context);
	}

	@Override
	protected void drawOnCanvas(Canvas canvas) {
		_stars.update();
		_stars.draw(canvas);
	}

	@Override
	public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
		// A zero width or height here would make the Stars constructor throw, because
		// Random.nextInt needs a positive bound.
		if (_stars == null) _stars = new Stars(newWidth, newHeight);
		else _stars.resize(newWidth, newHeight);
	}
}
