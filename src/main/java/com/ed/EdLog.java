/*
 * Writes info-level log lines under a fixed tag only when the static switch, which starts off, is
 * on.
 */
package com.ed;

import android.util.Log;

public class EdLog {
	private static boolean isOpenLog = false;

	public static void log(String s) {
		if (isOpenLog) {
			Log.i("EDLOG-HLW", s + "");
		}
	}
}
