package com.nornenia.starfield.threedinteractive;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * Each frame a star drifts toward the cursor's side, moves nearer, and is drawn as a line from
 * last frame's screen point to this one.
 */
public class Star
{
	public static final int MaxDepth = 32;
	private static final int starRatio = 256;

	private Point _location;
	private double _depth;
	private Stars _stars;

	private int _starX;
	private int _starY;
	private int _starXsave;
	private int _starYsave;

	private boolean _canPotentiallyDraw;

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

	public void draw(final Canvas canvas, final Paint paint)
	{
		this._canPotentiallyDraw = true;

		// Save current star location.

		this._starXsave = this._starX;
		this._starYsave = this._starY;

		// Update location of star, wrapping it around when it leaves the field;
		// a wrapped star is not drawn this frame.

		// Adjust star coordinate based on current cursor x.

		this._location.x += (this._stars.FromOriginX >> 4);

		// x stays within about plus or minus Width; a star crossing an edge jumps twice the width
		// to the other side.
		if (this._location.x > this._stars.Width)
		{
			this._location.x -= (this._stars.Width << 1);
			this._canPotentiallyDraw = false;
		}

		if (this._location.x < -this._stars.Width)
		{
			this._location.x += (this._stars.Width << 1);
			this._canPotentiallyDraw = false;
		}

		// Adjust star coordinate based on current cursor y.

		this._location.y += (this._stars.FromOriginY >> 4);

		if (this._location.y > this._stars.Height)
		{
			this._location.y -= (this._stars.Height << 1);
			this._canPotentiallyDraw = false;
		}

		if (this._location.y < -this._stars.Height)
		{
			this._location.y += (this._stars.Height << 1);
			this._canPotentiallyDraw = false;
		}

		// Update depth and corresponding scale of star, and its corresponding
		// 2D screen coordinate.

		// The velocity (a scalar) along the star Z-axis. Can be adjusted.
		this._depth -= this._stars.StarSpeed;

		// Depth wraps within 0 to OriginZ the same way, so a star passing the viewer reappears at
		// the far end.
		if (!(this._depth <= this._stars.OriginZ))
		{
			this._depth -= this._stars.OriginZ;
			this._canPotentiallyDraw = false;
		}

		if (!(this._depth >= 0))
		{
			this._depth += this._stars.OriginZ;
			this._canPotentiallyDraw = false;
		}

		// Perspective ratio 256 / depth, e.g. depth 128 gives 2, so a star at x 50 is drawn 100 px
		// from the centre.
		final double starRatio = Star.starRatio / this._depth;

		// Calculate this star's new 3D coordinates and render at its new 2D star
		// position on the screen.

		this._starX = (int)(this._stars.OriginX + this._location.x * starRatio);
		this._starY = (int)(this._stars.OriginY + this._location.y * starRatio);

		// Only render what is on the visible screen.

		final boolean drawThisOne = this._starXsave > 0 && this._starXsave < this._stars.Width &&
									this._starYsave > 0 && this._starYsave < this._stars.Height;

		if (drawThisOne && this._canPotentiallyDraw)
		{
			// Width shrinks with depth: 4 at depth 0, 2 at half of OriginZ, 0 at OriginZ.
			paint.setStrokeWidth((float)((1.0 - (this._stars.StarColourRatio * this._depth)) * 4));

			canvas.drawLine(this._starXsave, this._starYsave, this._starX, this._starY, paint);
		}
	}
}
