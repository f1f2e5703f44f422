/*
 * Draws a 270-degree arc and moves its start by 30 degrees on each frame. Each onDraw posts the
 * next redraw itself, so the view keeps animating for as long as it is drawn and needs no progress
 * input.
 */
package com.welvatia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Spinning indicator: a white three-quarter ring that turns a step on each frame.
 */
final class SpinProgressView extends View {

	/** 当前的起始角度*/
	private int startAngle = 0;
	/** 画笔*/
	private Paint paint;
	/** 绘制矩形区域*/
	private RectF arcBounds;

	public SpinProgressView(Context context) {
		super(context);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(DisplayUtils.dpToPx(3.0F, getContext()));
		paint.setColor(Color.WHITE);
		arcBounds = new RectF();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = DisplayUtils.dpToPx(40.0F, getContext());
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int padding = DisplayUtils.dpToPx(4.0F, getContext());
		// Inset by 4 dp so the 3 dp stroke is not clipped at the view's edge.
		arcBounds.set(padding, padding, w - padding, h - padding);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// useCenter false draws only the open ring, with no wedge.
		canvas.drawArc(arcBounds, startAngle, 270, false, paint);
		// 转动一步后在下一帧重绘
		startAngle = (startAngle + 30) % 360;
		// 80 ms per 30-degree step makes one full turn take 12 frames, about 960 ms.
		postInvalidateDelayed(80);
	}
}
