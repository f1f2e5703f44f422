/*
 * Holds static feature switches, a result callback type and lifecycle hooks for callers to forward
 * to. Every hook here has an empty body, and order always returns false.
 */
package com.ed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public class Ed_Sdk {

    /**
     * No method in this class reads these three flags.
     */
    public static boolean isUseSDKExit = false;

    public static boolean isUseSDKPay = false;

    public static boolean isUseGudaXkSDK = true;



    /**
     * Result callback passed to order; order never invokes it.
     */
    public interface SdkCallback {
        void success();

        void fail();

        void cancel();
    }

    public static void exitGame(final Activity activity) {
    }

    /**
     * Returns false without touching the callback.
     */
    public static boolean order(Activity activity, String orderInfo, final SdkCallback sdkCallback) {
        return false;
    }

    public static void onPauseGame(Activity context) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onCreate(Activity activity) {
    }


    public static void onNewIntent(Intent intent) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onAppCreate(Application application) {
    }
}
