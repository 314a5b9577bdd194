/*
 * Clips the ImageView's drawing to a rounded rectangle over its full size; the radii are zero
 * until setRound is called, so by default it draws square.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a rounded rectangle.
 */
public class CircleImageView extends ImageView {
	private float roundX;
	private float roundY;
	private final Path clip = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Corner radii in pixels.
	 */
	public void setRound(float roundX, float roundY) {
		this.roundX = roundX;
		this.roundY = roundY;
		// Redraws, so the new corners apply.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is reused and rebuilt on each draw, so it follows size changes.
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundX, roundY, Path.Direction.CW);
		// Clipping before super.onDraw keeps the image inside the corners.
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
