package com.PRILEVO;

import android.content.Context;

/**
 * Stand-in for the native SDK's entry that MyApplication calls between its two native loads: the
 * native SDK is absent here, so it does nothing.
 */
public class ParamTool {

    public static void j(Context context) {
    }
}
