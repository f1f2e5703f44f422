/*
 * Draws a filled wedge that sweeps clockwise from the top by progress over max of a full turn. A
 * white ring is drawn over it on the same bounds. The bounds are recomputed whenever the size
 * changes. setProgress invalidates for a redraw, while setMax only stores the value.
 */
package com.welvatia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Pie indicator: a white wedge from twelve o'clock for progress inside a white circle outline.
 */
final class PieProgressView extends View implements ProgressTarget {

	/** 最大显示的值*/
	private int max = 100;
	/** 当前的进度值*/
	private int progress = 0;
	/** 进度画笔*/
	private Paint progressPaint;
	/** 边框画笔*/
	private Paint circlePaint;
	/** 绘制矩形区域*/
	private RectF bounds;

	public PieProgressView(Context context) {
		super(context);

		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setColor(Color.WHITE);

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(DisplayUtils.dpToPx(2.0F, getContext()));
		circlePaint.setColor(Color.WHITE);
		bounds = new RectF();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = DisplayUtils.dpToPx(40.0F, getContext());
		// A fixed 40 dp square, whatever the parent allows.
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int padding = DisplayUtils.dpToPx(4.0F, getContext());
		// The 4 dp inset keeps the 2 dp ring stroke inside the view, since the stroke is centred
		// on the oval's edge.
		bounds.set(padding, padding, w - padding, h - padding);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 270 degrees is twelve o'clock; progress 25 of 100 sweeps 90 degrees to three o'clock,
		// and useCenter true closes the arc into a wedge.
		canvas.drawArc(bounds, 270, progress * 360f / max, true, progressPaint);
		// Drawn after the wedge so the ring stays on top of it.
		canvas.drawOval(bounds, circlePaint);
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
