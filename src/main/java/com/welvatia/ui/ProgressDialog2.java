package com.welvatia.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog that LoadingDialogBuilder shows: its indicator and message on a rounded panel.
 */
final class ProgressDialog2 extends Dialog {

	/**
	 * The builder holds the settings and is handed the views made in onCreate, so it can change
	 * them while the dialog shows.
	 */
	private final LoadingDialogBuilder builder;
	/** 进度指示控件*/
	private View progressView;

	ProgressDialog2(LoadingDialogBuilder builder, Context context) {
		super(context);
		this.builder = builder;
	}

	/**
	 * Runs at the first show, when the builder's settings are all in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, which comes later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Transparent window, so only the rounded panel is seen.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setDimAmount(builder.dimAmount);
		setCancelable(builder.cancelable);

		GradientDrawable panel = new GradientDrawable();
		panel.setColor(builder.backgroundColor);
		panel.setCornerRadius(builder.cornerRadius);
		int padding = DisplayUtils.dpToPx(16.0F, getContext());
		builder.contentLayout = new LinearLayout(getContext());
		builder.contentLayout.setOrientation(LinearLayout.VERTICAL);
		builder.contentLayout.setGravity(Gravity.CENTER);
		builder.contentLayout.setBackground(panel);
		builder.contentLayout.setPadding(padding, padding, padding, padding);

		builder.frameLayout = new FrameLayout(getContext());
		builder.contentLayout.addView(builder.frameLayout);
		builder.messageView = new TextView(getContext());
		builder.messageView.setTextColor(Color.WHITE);
		builder.messageView.setText(builder.message);
		builder.contentLayout.addView(builder.messageView);
		setContentView(builder.contentLayout);
		// Places an indicator that was given before the first show, when frameLayout did not exist
		// yet.
		setView(progressView);
	}

	/**
	 * Puts the indicator in, replacing the one before, whether or not the dialog is shown yet.
	 */
	void setView(View view) {
		progressView = view;
		// Before onCreate frameLayout is null, so the view is only kept here and onCreate adds it.
		if (builder.frameLayout != null) {
			builder.frameLayout.removeAllViews();
			if (view != null) {
				builder.frameLayout.addView(view);
			}
		}
	}

	/**
	 * Passes the progress to the indicator, when it shows progress.
	 */
	void setProgress(int progress) {
		// The spinning indicator is not a ProgressTarget, so progress sent to it is dropped.
		if (progressView instanceof ProgressTarget) {
			((ProgressTarget) progressView).setProgress(progress);
		}
	}
}
