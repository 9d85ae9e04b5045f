/*
 * Holds one star's position and speed and paints the star as a single point. The speed, from 1 to
 * 3, sets both the grey level and the stroke width, so faster stars look brighter and larger. The
 * owning Stars set supplies a shared size offset that depends on screen size.
 */
package com.nornenia.starfield.parallax;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class Star {
	private Point _location;
	private int _speed; // speed controls size and color
	private Stars _stars;
	
	public Star(int x, int y, int speed, Stars stars) {
		_location = new Point(x, y);
		_speed = speed;
		_stars = stars;
	}

	public Star(Point location, int speed, Stars stars) {
		_location = location;
		_speed = speed;
		_stars = stars;
	}
	
	public void draw(Canvas canvas, Paint paint) {
		paint.setStyle(Paint.Style.STROKE);
		
		// Speed 2 draws light grey and speed 1 draws dark grey. Speed 3 falls to the default case
		// and draws white.
		switch(getSpeed()) {
		case 2:
			paint.setColor(Color.rgb(190, 190, 190));
			break;
		case 1:
			paint.setColor(Color.rgb(100, 100, 100));
			break;
		default:
			paint.setColor(Color.WHITE);
			break;
		}
		
		// For example, a speed 2 star on a screen whose larger side is at least 500 gets a stroke
		// width of 2 + 2 = 4.
		paint.setStrokeWidth(getSpeed() + _stars.getSizeOffset());
		canvas.drawPoint(_location.x, _location.y, paint);
	}
	
	/**
	 * Returns the stored Point itself, so Stars moves the star by changing its fields in place.
	 */
	public Point getLocation() {
		return _location;
	}
	
	public int getSpeed() {
		return _speed;
	}
	
	public void setLocation(Point newLocation) {
		_location = newLocation;
	}
}
