package com.JiFei;

import android.app.Activity;

/**
 * Stand-in for the carrier billing layer's service settings: analytics is on (uaFlag 1), and there
 * is no billing service whose purchase settings setBuyInfo could fetch.
 */
public class ServiceControler {

    public static int uaFlag = 1;

    public static void setBuyInfo(Activity activity) {
    }
}
