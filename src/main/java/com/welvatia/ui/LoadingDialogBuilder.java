/*
 * Configures and drives a loading dialog through chained calls. The constructor creates the dialog
 * with a back-reference to this builder and installs a spinning indicator. setProgressStyle swaps
 * in another indicator view, and setProgress, show and dismiss forward to the dialog. setMessage
 * stores the text and also updates messageView, but only once that view has been assigned, which
 * this class never does itself.
 */
package com.welvatia.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loading建造者（链式结构）
 *
 */

public final class LoadingDialogBuilder {

    // 上下文对象
    private Context mContext;
    // 对话框
    private ProgressDialog2 dialog;
    /** 最大的刻度值*/
    int maxValue;
    // 标题
    String title;
    // 信息内容
    String message;
    /** 是否可以取消*/
    boolean cancelable;
    float dimAmount;
    /**
     * 背景颜色
     *
     */
    int backgroundColor;

    int gravity;
    /***
     * 圆角
     *
     */
    float cornerRadius;

    FrameLayout frameLayout;
    LinearLayout contentLayout;
    /**
     * 进度回调
     *
     */
    ProgressListener listener;
    TextView titleView;
    TextView messageView;

    /**
     * Set true in the constructor and never read in this class.
     */
    private boolean enabled;

    public LoadingDialogBuilder(Context context) {
        this.mContext = context;
        // The dialog must exist before setProgressStyle runs, because that method calls
        // dialog.setView.
        this.dialog = new ProgressDialog2(this, context);
        this.dimAmount = 0f;
        // Translucent black: alpha 0xb1 over black.
        this.backgroundColor = Color.parseColor("#b1000000");
        this.gravity = Gravity.CENTER_HORIZONTAL;
        this.cornerRadius = 10f;
        this.enabled = true;
        setProgressStyle(ProgressStyle.SPIN_INDETERMINATE);
    }

    public LoadingDialogBuilder setProgressStyle(ProgressStyle style) {
        View progressView = null;
        // Each call builds a new view of the chosen kind and replaces the dialog's previous
        // indicator.
        switch (style) {
            case SPIN_INDETERMINATE:
                progressView = new SpinProgressView(mContext);
                break;
            case PIE_DETERMINATE:
                progressView = new PieProgressView(mContext);
                break;
            case ANNULAR_DETERMINATE:
                progressView = new AnnularProgressView(mContext);
                break;
            case BAR_DETERMINATE:
                progressView = new BarProgressView(mContext);
                break;
        }

        dialog.setView(progressView);
        return this;
    }

    /**
     * 隐藏对话框
     *
     */
    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置进度信息
     *
     */
    public final LoadingDialogBuilder setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    /**
     * 设置进度（满值100），转圈的样式不显示进度
     *
     */
    public final LoadingDialogBuilder setProgress(int progress) {
        // Passed to the dialog as is, with no clamping against maxValue.
        dialog.setProgress(progress);
        return this;
    }

    /**
     * 显示对话框
     *
     */
    public final LoadingDialogBuilder show() {
        // The isShowing check avoids a second show on a dialog that is already visible.
        if (dialog == null || !dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public final LoadingDialogBuilder setNotCancelable() {
        // Only ever turns cancelling off; the field already starts false by default, and nothing
        // here sets it to true.
        this.cancelable = false;
        return this;
    }
}
