package com.ed;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.PRILEVO.TelephoneUtils;

public class Ed_Device {


    /**
     * Writes the app label, package, version name and code, and the device and subscriber ids in
     * one log line, when EdLog's logging is on. Any failure, such as a missing phone permission, is
     * swallowed and nothing is logged.
     */
    public static void printAppInfo(Activity activity) {
        try {
            String applicationName = activity.getApplicationInfo().loadLabel(
                    activity.getPackageManager()).toString();
            String packageName = activity.getPackageName();
            String versionName = activity.getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
            int versionCode = activity.getPackageManager().getPackageInfo(
                    packageName, 0).versionCode;
            TelephonyManager telephonyManager = (TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId(); // IMEI
            String imsi = TelephoneUtils.getIMSI(activity);
            EdLog.log(applicationName + " " + packageName + " " + versionName
                    + " " + versionCode + " " + imei + " " + imsi);
        } catch (Exception e) {

        }
    }

}
