/*
 * Holds one star of the moving 3D field as an x, y offset and a depth, and projects it onto the
 * screen around the centre given by the owning Stars. Stars with smaller depth land further from
 * the centre and are drawn wider and brighter.
 */
package com.nornenia.starfield.threed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class Star
{
	public static final int MaxDepth = 32;
	private static final int maxStarSize = 7;
	private Point _location;
	private double _depth;
	private Stars _stars;

	public Star(final int x, final int y, final double depth, final Stars stars)
	{
		this._location = new Point(x, y);
		this._depth = depth;
		this._stars = stars;
	}

	public Star(final Point location, final double depth, final Stars stars)
	{
		this._location = location;
		this._depth = depth;
		this._stars = stars;
	}

	public void draw(final Canvas canvas, final Paint paint)
	{
		// At depth 4 an offset of 10 lands 320 pixels from the centre; at depth 32, only 40.
		final double scale = 128.0 / this.getDepth();

		final int screenX = (int)((this.getLocation().x * scale) + this._stars.getOriginX());
		final int screenY = (int)((this.getLocation().y * scale) + this._stars.getOriginY());

		paint.setStyle(Paint.Style.STROKE);

		if (screenX >= 0 && screenX < this._stars.getWidth())
		{
			if (screenY >= 0 && screenY < this._stars.getHeight())
			{
				// Runs from 0 at MaxDepth toward 1 up close; at depth 8 it is 0.75, giving width
				// 5.25 and grey 191.
				final double depthRatio = 1.0 - (this.getDepth() / Star.MaxDepth);

				paint.setStrokeWidth((float)(Star.maxStarSize * depthRatio));

				final int colourIntensity = (int)(255 * depthRatio);
				paint.setColor(Color.rgb(colourIntensity, colourIntensity, colourIntensity));

				canvas.drawPoint(screenX, screenY, paint);
			}
		}
	}

	public double getDepth()
	{
		return this._depth;
	}

	public Point getLocation()
	{
		return this._location;
	}

	public void setDepth(final double depth)
	{
		this._depth = depth;
	}

	public void setLocation(final Point location)
	{
		this._location = location;
	}
}
