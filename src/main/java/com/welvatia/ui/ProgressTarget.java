package com.welvatia.ui;

/**
 * An indicator that shows progress against a maximum.
 */
interface ProgressTarget {
	/**
	 * Shown at the next redraw. The indicators here do not redraw on it.
	 */
	void setMax(int max);

	void setProgress(int progress);
}
