/*
 * Keeps a fixed set of stars over a width-by-height area and moves each one down by its speed on
 * every update. Once a star passes the bottom edge, it comes back at the top at a random x. The
 * current size also sets a stroke-width offset that every Star reads through getSizeOffset.
 * Resizing scales existing positions in proportion rather than making new stars.
 */
package com.nornenia.starfield.parallax;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Random;

public class Stars {
	private static final int starCount = 150;
	
	private ArrayList _stars;
	private Paint _paint;
	private Random _random;
	private int _width, _height, _sizeOffset;
	
	public Stars(int width, int height) {
		_stars = new ArrayList();
		_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_random = new Random();
		_width = width;
		_height = height;
		// Screens whose larger side is under 500 pixels add no extra width; all others add 2.
		_sizeOffset = Math.max(_width, _height) < 500 ? 0 : 2;
		
		// Speeds come out as 1 to 3, and positions range from 0 to width minus 1 and from 0 to
		// height minus 1.
		for (int i = 0; i != starCount; ++i)
			_stars.add(new Star(_random.nextInt(_width), _random.nextInt(_height), _random.nextInt(3) + 1, this));
	}

	public void draw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		
		for (int i = 0, endI = _stars.size(); i != endI; ++i) 
			((Star)_stars.get(i)).draw(canvas, _paint);
	}
	
	public int getSizeOffset() {
		return _sizeOffset;
	}

	public void resize(int newWidth, int newHeight) {
		// Update star locations
		for (int i = 0, endI = _stars.size(); i != endI; ++i) {
			Star star = (Star)_stars.get(i);
			// Float arithmetic scales each coordinate. For example, x = 100 becomes 200 when the
			// width goes from 400 to 800. The old _width and _height are divisors here, so they
			// must be replaced only after the loop.
			star.getLocation().x = (int)((float)newWidth * star.getLocation().x / _width);
			star.getLocation().y = (int)((float)star.getLocation().y * newHeight / _height);
		}
		
		_width = newWidth;
		_height = newHeight;
		_sizeOffset = Math.max(_width, _height) < 500 ? 0 : 2;
	}
	
	public void update() {
		for (int i = 0, endI = _stars.size(); i != endI; ++i) {
			Star star = (Star)_stars.get(i);
			star.getLocation().y += star.getSpeed();
			// Only y greater than height triggers a respawn, so a star at exactly y equal to
			// height is drawn for one more frame. The respawned star gets a new Point at y = 0.
			if (star.getLocation().y > _height)
				star.setLocation(new Point(_random.nextInt(_width), 0));
		}
	}
}
