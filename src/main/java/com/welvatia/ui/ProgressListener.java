package com.welvatia.ui;

/**
 * 进度回调
 */
public interface ProgressListener {
}
