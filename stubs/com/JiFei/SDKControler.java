package com.JiFei;

import android.app.Activity;
import android.util.Log;

import com.ixdelin.CalabashBrothers.egame.Helper;

/**
 * Stand-in for the carrier billing layer: no billing service is reached here, so every payment
 * answers unpaid through Helper.PayFaild(). Only a test's own code may set paid to true, which makes
 * pay_LC answer Helper.PaySuccess() instead.
 */
public class SDKControler {

    public static boolean paid = false;

    public static void onCreate() {
        Log.i("SDKControler", "doNotCheckSim=" + SDK_LC.doNotCheckSim + " aiDongMan=" + SDK_AiYouXi.isAiDongMan
                + " aiYouXi=" + SDK_AiYouXi.isEnable + " woShangDian=" + SDK_WoShangDian.isEnable
                + " jd=" + SDK_Jd.isEnable);
    }

    public static void pay_LC(Activity activity, String itemId) {
        Log.i("SDKControler", "pay " + itemId + (paid ? " paid" : " unpaid"));
        if (paid) {
            Helper.PaySuccess();
        } else {
            Helper.PayFaild();
        }
    }
}
