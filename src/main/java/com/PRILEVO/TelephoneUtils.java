package com.PRILEVO;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class TelephoneUtils {

    /**
     * Returns the manifest's integer meta-data for key, or 0 when it is missing.
     */
    public static int getChannelID(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // getInt gives 0 for a missing key and for a value stored as another type, so a
            // channel written as text reads as 0.
            return info.metaData == null ? 0 : info.metaData.getInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the subscriber id, or "" when it is null or can't be read.
     */
    public static String getIMSI(Context context) {
        try {
            // A missing service or a refused read of the subscriber id throws into the catch,
            // which gives "".
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }
}
