/*
 * Scatters 150 stars at random over a given width and height and paints them onto a black
 * background on each draw. When the size changes, it keeps each star's relative position by
 * scaling its point by the new dimension over the old one.
 */
package com.nornenia.starfield.static_;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

public class Stars
{
	private static final int starCount = 150;
	private ArrayList _stars;
	private Paint _paint;
	private Random _random;
	private int _width;
	private int _height;

	/**
	 * Width and height must be positive, as Random.nextInt throws for a bound of zero or less.
	 */
	public Stars(final int width, final int height)
	{
		this._stars = new ArrayList();
		this._paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this._random = new Random();

		this._width = width;
		this._height = height;

		for (int index = 0; index < Stars.starCount; ++index)
		{
			this._stars.add(new Star(this._random.nextInt(this._width), this._random.nextInt(this._height), this._random.nextInt(3) + this.getSizeOffset()));
		}
	}

	public void draw(final Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);

		for (int max = this._stars.size() - 1, index = 0; index <= max; ++index)
		{
			((Star)this._stars.get(index)).draw(canvas, this._paint);
		}
	}

	public int getSizeOffset()
	{
		// Star sizes come out 1 to 3 when the longer side is under 500, else 2 to 4.
		return Math.max(this._width, this._height) < 500 ? 1 : 2;
	}

	public void resize(final int newWidth, final int newHeight)
	{
		for (int max = this._stars.size() - 1, index = 0; index <= max; ++index)
		{
			final Star star = ((Star)this._stars.get(index));

			// Example: x 100 at old width 200 and new width 400 becomes 200; the Point is changed
			// in place.
			star.getLocation().x = (int)(((float)newWidth * star.getLocation().x) / this._width);
			star.getLocation().y = (int)((star.getLocation().y * (float)newHeight) / this._height);
		}

		this._width = newWidth;
		this._height = newHeight;
	}
}
