/*
 * Holds state shared by the interactive stars in public fields that Star reads directly: size,
 * centre, depth range, speed and the cursor's offset from the centre. resize derives the centre
 * and depth range and then rebuilds every star through init, so no stars exist before the first
 * resize. Each draw recomputes the cursor offset before any star moves, so all stars in one frame
 * steer by the same value.
 */
package com.nornenia.starfield.threedinteractive;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

public class Stars
{
	public int Width;
	public int Height;
	public float StarSpeed;
	public int OriginX;
	public int OriginY;
	public int OriginZ;
	public int CursorX;
	public int CursorY;
	public int FromOriginX;
	public int FromOriginY;
	public double StarColourRatio;
	public boolean Touched;

	private ArrayList _stars;
	private Paint _paint;
	private Random _random;
	private int _touchedColour;
	private int _nonTouchedColour;
	private int _starCount;

	public Stars(final int starCount)
	{
		this._stars = new ArrayList();
		this._paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this._random = new Random();
		// Alpha 64 makes the touched fill blend over what the canvas already holds instead of
		// replacing it.
		this._touchedColour = Color.argb(64, 0, 0, 0);
		this._nonTouchedColour = Color.BLACK;
		this.StarSpeed = 4.0f;
		this._starCount = starCount;
	}

	public void draw(final Canvas canvas)
	{
		this.FromOriginX = this.CursorX - this.OriginX;
		this.FromOriginY = this.CursorY - this.OriginY;

		canvas.drawColor(this.Touched ? this._touchedColour : this._nonTouchedColour);

		this._paint.setColor(Color.WHITE);

		for (int max = this._stars.size() - 1, index = 0; index <= max; ++index)
		{
			((Star)this._stars.get(index)).draw(canvas, this._paint);
		}
	}

	public int getStarCount()
	{
		return this._starCount;
	}

	public void init()
	{
		this._stars.clear();

		for (int index = 0; index < this.getStarCount(); ++index)
		{
			// For even sizes the offsets run from -Width to Width-1 and -Height to Height-1, and
			// depth runs from 0 up to OriginZ.
			final Star star =
									new Star(this._random.nextInt(this.Width * 2) - (this.OriginX * 2),
										this._random.nextInt(this.Height * 2) - (this.OriginY * 2),
										this._random.nextDouble() * this.OriginZ,
										this);

			this._stars.add(star);
		}
	}

	public void resize(final int width, final int height)
	{
		this.Width = width;
		this.Height = height;

		this.OriginX = this.Width / 2;
		this.OriginY = this.Height / 2;
		// E.g. 480 by 800 gives centre 240, 400 and OriginZ 640; StarColourRatio then makes the
		// stroke width fall from 4 near the viewer to 0 at OriginZ.
		this.OriginZ = (this.Width + this.Height) / 2;

		this.CursorX = this.OriginX;
		this.CursorY = this.OriginY;

		this.StarColourRatio = 1.0 / this.OriginZ;

		this.init();
	}

	public void setStarCount(final int count)
	{
		if (count != this._starCount)
		{
			this._starCount = count;
			this.init();
		}
	}
}
