/*
 * Runs a starfield that moves toward the viewer: 250 stars start with small random offsets and
 * depths, and each draw moves every star 0.15 closer before projecting it. A star whose depth
 * drops to zero or below gets a new random offset and returns to MaxDepth, so the count stays
 * fixed. resize must run before drawing, because the projection centre and the clipping bounds
 * come from the stored width and height.
 */
package com.nornenia.starfield.threed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Random;

public class Stars
{
	private static final int starSpreadRadius = 25;
	private static final int starSpreadDiameter = Stars.starSpreadRadius * 2;
	private static final int starCount = 250;
	private static final double depthIncrement = 0.15;

	private ArrayList _stars;
	private Paint _paint;
	private Random _random;
	private int _width;
	private int _height;

	public Stars()
	{
		this._stars = new ArrayList();
		this._paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this._random = new Random();

		for (int index = 0; index < Stars.starCount; ++index)
		{
			// x and y are whole numbers from -25 to 24; depth is a whole number from 2 to MaxDepth,
			// so it starts above zero.
			final Star star = new Star(this._random.nextInt(Stars.starSpreadDiameter) - Stars.starSpreadRadius,
										this._random.nextInt(Stars.starSpreadDiameter) - Stars.starSpreadRadius,
										this._random.nextInt(Star.MaxDepth - 1) + 2.0,
										this);

			this._stars.add(star);
		}
	}

	public void draw(final Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);

		for (int max = this._stars.size() - 1, index = 0; index <= max; ++index)
		{
			final Star star = ((Star)this._stars.get(index));

			// Motion advances once per draw call, not per unit of time; from MaxDepth a star needs
			// 214 draws to pass zero.
			star.setDepth(star.getDepth() - Stars.depthIncrement);

			if (!(star.getDepth() > 0))
			{
				star.setLocation(new Point(this._random.nextInt(Stars.starSpreadDiameter) - Stars.starSpreadRadius,
										   this._random.nextInt(Stars.starSpreadDiameter) - Stars.starSpreadRadius));

				star.setDepth(Star.MaxDepth);
			}

			star.draw(canvas, this._paint);
		}
	}

	public int getHeight()
	{
		return this._height;
	}

	public int getOriginX()
	{
		return this.getWidth() / 2;
	}

	public int getOriginY()
	{
		return this.getHeight() / 2;
	}

	public int getWidth()
	{
		return this._width;
	}

	public void resize(final int width, final int height)
	{
		this._width = width;
		this._height = height;
	}
}
