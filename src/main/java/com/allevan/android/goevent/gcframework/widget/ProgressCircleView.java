/*
 * Draws a circular progress ring. Each onDraw strokes a light grey full oval as the track and then
 * a blue arc over it whose sweep is proportional to the stored progress. setProgress only stores
 * the value and invalidates the view, so the new value shows on the next draw.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress indicator: a track circle with the progress, from 0 to 100, drawn as an arc
 * over it clockwise from the top.
 */
public class ProgressCircleView extends View {

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF bounds = new RectF();

	private int progress;

	public ProgressCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The stroke is 3 dp turned into pixels, so at density 2 it is 6 px wide; both paints
		// share it, so the arc lies exactly over the track.
		float strokeWidth = 3 * getResources().getDisplayMetrics().density;
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(strokeWidth);
		trackPaint.setColor(Color.LTGRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setColor(Color.rgb(0, 120, 200));
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on the oval's edge, so insetting by half its width keeps it inside
		// the view; a 6 px stroke gives a 3 px inset.
		float inset = trackPaint.getStrokeWidth() / 2;
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawOval(bounds, trackPaint);
		// The sweep is progress percent of 360 degrees, so 25 gives 90 degrees, starting from -90,
		// which is twelve o'clock; useCenter false draws only the arc, not a pie wedge.
		canvas.drawArc(bounds, -90, 360f * progress / 100, false, progressPaint);
	}
}
