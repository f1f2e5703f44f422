package com.PRILEVO;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Calls to the activity server. Every request carries the fields from getParams.
 */
public class Ed_ShowActive {

    private static final String SERVER = "http://api.game.example:9448/fkssAct/";

    // The same fields that WebViewDialog sends with each request
    private static Map<String, Object> getParams(Activity activity) {
        // A new map on each call, so callers add their own fields without touching another
        // request's.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ProID", "23");
        map.put("imsi", TelephoneUtils.getIMSI(activity));
        // A missing channel meta-data entry is sent as "0", the fallback of getChannelID.
        map.put("ChannelID", "" + TelephoneUtils.getChannelID(activity, "channelId"));
        return map;
    }

    /**
     * Returns the activity flags text, or "" when the request fails.
     */
    public static String showHuoDong(Activity activity) {
        try {
            return ApiClient.http_post(SERVER + "huodong/isShow.php", getParams(activity), null);
        } catch (Exception e) {
            Log.e("EDLOG-ACTIVITY", "showHuoDong: " + e);
            return "";
        }
    }

    /**
     * The lottery is on when the flag at index 1 is "1".
     */
    public static boolean isShowActivity(Activity activity) {
        // The reply is read as one-character flags by position. "" from a failed request, or a
        // one-character reply, counts as off. "01" turns it on; "10" does not.
        String huoDong = showHuoDong(activity);
        return huoDong.length() >= 2 && "1".equals(huoDong.substring(1, 2));
    }

    /**
     * Returns the lottery settings, or an empty object when the request or its parsing fails.
     */
    public static JSONObject setActivity(Activity activity) {
        try {
            // A reply that is not a JSON object makes the constructor throw, and it lands in the
            // same fallback as a network failure.
            return new JSONObject(ApiClient.http_post(SERVER + "choujiang/getActivity.php", getParams(activity), null));
        } catch (Exception e) {
            Log.e("EDLOG-ACTIVITY", "setActivity: " + e);
            return new JSONObject();
        }
    }

    /**
     * Nothing waits for the reply; its outcome is only logged.
     */
    public static void postAwardMessage(Activity activity, int awardID) {
        Map<String, Object> map = getParams(activity);
        map.put("aid", awardID);
        post(SERVER + "choujiang/postAward.php", map);
    }

    public static void exchangePrize(Activity activity, int awardID, String unit, String name) {
        Map<String, Object> map = getParams(activity);
        map.put("aid", awardID);
        map.put("unit", unit);
        map.put("name", name);
        post(SERVER + "choujiang/exchangePrize.php", map);
    }

    // Posts on a new thread, as WebViewDialog does, so the caller never waits for the network
    private static void post(final String url, final Map<String, Object> map) {
        // Each call gets its own thread and nothing orders them, so two posts may reach the server
        // in either order.
        new Thread() {
            public void run() {
                try {
                    Log.i("EDLOG-ACTIVITY", url + " -> " + ApiClient.http_post(url, map, null));
                } catch (Exception e) {
                    Log.e("EDLOG-ACTIVITY", url + ": " + e);
                }
            }
        }.start();
    }
}
