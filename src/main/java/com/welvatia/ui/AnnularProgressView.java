/*
 * Draws a fixed-size ring whose white arc grows clockwise from the top in proportion to progress
 * over max, with the rest drawn as a faint grey track. setProgress stores the value and requests a
 * redraw. setMax only stores its value, so a new max shows on the next draw.
 */
package com.welvatia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

final class AnnularProgressView extends View implements ProgressTarget {

	/** 最大显示的值*/
	private int max = 100;
	/** 当前的进度值*/
	private int progress = 0;
	/** 进度画笔*/
	private Paint progressPaint;
	/** 轨道画笔*/
	private Paint trackPaint;
	/** 绘制矩形区域*/
	private RectF arcBounds;

	public AnnularProgressView(Context context) {
		super(context);

		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(DisplayUtils.dpToPx(3.0F, getContext()));// 设置进度条宽度
		progressPaint.setColor(Color.WHITE);// 设置进度条颜色

		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(DisplayUtils.dpToPx(3.0F, getContext()));
		trackPaint.setColor(Color.parseColor("#449E9E9E"));
		arcBounds = new RectF();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Overrides the parent's constraints and always reports a 40dp square.
		int size = DisplayUtils.dpToPx(40.0F, getContext());
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// 设置绘制区域
		int padding = DisplayUtils.dpToPx(4.0F, getContext());
		// The 4dp inset keeps the 3dp stroke from being clipped at the view's edges.
		arcBounds.set(padding, padding, w - padding, h - padding);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// For example, progress 25 with max 100 gives 90 degrees; the arc starts at 270 because 0
		// degrees points right and angles grow clockwise. Float division means a max of 0 yields
		// an infinite or NaN angle rather than an exception.
		float sweepAngle = progress * 360f / max;
		// 绘制进度条
		canvas.drawArc(arcBounds, 270, sweepAngle, false, progressPaint);
		// 绘制空白区域
		canvas.drawArc(arcBounds, 270 + sweepAngle, 360 - sweepAngle, false, trackPaint);
	}

	@Override
	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * Stores the value and redraws, so the indicator follows the work.
	 */
	@Override
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
}
