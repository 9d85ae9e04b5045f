/*
 * Base of every starfield view. It registers itself with its holder, and while the surface exists a
 * drawing thread locks the holder's canvas, lets the starfield draw on it and posts it, frame after
 * frame. When the surface is destroyed the thread is stopped and joined, so a starfield that is left
 * stops drawing.
 */
package com.nornenia.starfield;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private Thread drawingThread;
	private volatile boolean drawing;

	public BaseSurfaceView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	// Draws one frame of the starfield
	protected abstract void drawOnCanvas(Canvas canvas);

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		drawing = true;
		drawingThread = new Thread() {
			@Override
			public void run() {
				while (drawing) {
					// There is no canvas to draw on while the surface isn't ready
					Canvas canvas = holder.lockCanvas();
					if (canvas != null) {
						try {
							drawOnCanvas(canvas);
						} finally {
							holder.unlockCanvasAndPost(canvas);
						}
					}
				}
			}
		};
		drawingThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		drawing = false;
		// Wait for the frame being drawn, as the surface goes once this returns
		try {
			drawingThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
