/*
 * Shows the static starfield in a surface view, creating the stars on the first size change and
 * rescaling them on later ones.
 */
package com.nornenia.starfield.static_;

import android.content.Context;
import android.graphics.Canvas;

import com.nornenia.starfield.BaseSurfaceView;

public class StaticStarfieldSurfaceView extends BaseSurfaceView
{
	private Stars _stars;

	public StaticStarfieldSurfaceView(final Context context)
	{
		super(context);
	}

	@Override
	protected void drawOnCanvas(final Canvas canvas)
	{
		this._stars.draw(canvas);
	}

	@Override
	public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight)
	{
		// _stars stays null until this runs, and drawOnCanvas uses it.
		if (this._stars == null)
		{
			this._stars = new Stars(width, height);
		}
		else
		{
			this._stars.resize(width, height);
		}
	}
}
