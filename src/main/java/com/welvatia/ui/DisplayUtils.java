package com.welvatia.ui;

import android.content.Context;

public final class DisplayUtils {

	/**
	 * Converts dp to whole pixels for the context's screen density, rounding to the nearest.
	 */
	public static int dpToPx(float dp, Context context) {
		// Adding 0.5 before truncating rounds to the nearest: 3 dp at density 1.5 is 4.5 px, which
		// gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
