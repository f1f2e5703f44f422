package com.welvatia.ui;

/**
 * The indicators that LoadingDialogBuilder can show.
 */
public enum ProgressStyle {
	SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
}
