/*
 * Shows the 3D starfield in a surface view; the stars are built once, and a size change only
 * updates the screen bounds, so existing stars keep their offsets and depths.
 */
package com.nornenia.starfield.threed;

import android.content.Context;
import android.graphics.Canvas;

import com.nornenia.starfield.BaseSurfaceView;

public class ThreeDStarfieldSurfaceView extends BaseSurfaceView
{
	private Stars _stars;

	public ThreeDStarfieldSurfaceView(final Context context)
	{
		super(context);
		this._stars = new Stars();
	}

	@Override
	protected void drawOnCanvas(final Canvas canvas)
	{
		this._stars.draw(canvas);
	}

	@Override
	protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight)
	{
		this._stars.resize(width, height);
	}
}
