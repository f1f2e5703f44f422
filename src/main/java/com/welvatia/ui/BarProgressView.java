/*
 * Draws a flat bar whose white part covers progress over max of the width. setProgress stores the
 * value and invalidates, so the next onDraw splits the bar at the new point. setMax only stores
 * the value and takes effect at the next redraw.
 */
package com.welvatia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Bar indicator: a white bar from the left for progress over a translucent grey track.
 */
final class BarProgressView extends View implements ProgressTarget {

	/** 最大显示的值*/
	private int max = 100;
	/** 当前的进度值*/
	private int progress = 0;
	/** 进度画笔*/
	private Paint progressPaint;
	/** 轨道画笔*/
	private Paint trackPaint;

	public BarProgressView(Context context) {
		super(context);

		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setColor(Color.WHITE);

		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setColor(Color.parseColor("#449E9E9E"));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's constraints and always takes 100 dp by 6 dp.
		setMeasuredDimension(DisplayUtils.dpToPx(100.0F, getContext()), DisplayUtils.dpToPx(6.0F, getContext()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With width 300, progress 25 and max 100, end is 75: white from 0 to 75, track from 75 to
		// 300.
		float end = getWidth() * progress / (float) max;
		canvas.drawRect(0, 0, end, getHeight(), progressPaint);
		canvas.drawRect(end, 0, getWidth(), getHeight(), trackPaint);
	}

	@Override
	public void setMax(int max) {
		this.max = max;
	}

	@Override
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
}
