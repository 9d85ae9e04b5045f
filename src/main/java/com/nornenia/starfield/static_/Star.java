/*
 * Holds one star of the static field at a fixed point and draws it as a small white plus sign.
 */
package com.nornenia.starfield.static_;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class Star
{
	private Point _location;
	private int _size;

	public Star(final int x, final int y, final int size)
	{
		this._location = new Point(x, y);
		this._size = size;
	}

	public Star(final Point location, final int size)
	{
		this._location = location;
		this._size = size;
	}

	/**
	 * Resets style, colour and width on the shared Paint on each call; the two strokes run from
	 * x-1 to x+1 and from y-1 to y+1.
	 */
	public void draw(final Canvas canvas, final Paint paint)
	{
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(this._size);

		canvas.drawLine(this._location.x - 1, this._location.y, this._location.x + 1, this._location.y, paint);
		canvas.drawLine(this._location.x, this._location.y - 1, this._location.x, this._location.y + 1, paint);
	}

	public Point getLocation()
	{
		return this._location;
	}
}
