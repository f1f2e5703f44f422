package com.PRILEVO;

import android.app.Activity;

public class StartActive {

    /**
     * Opens the activity page for this player and channel, on the UI thread.
     */
    public static void start(final Activity activity) {
        // The dialog is created and shown on the UI thread, so this may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same ProID and fields as Ed_ShowActive.getParams, here in the query string.
                new WebViewDialog(activity, "http://api.game.example:9448/fkssAct/index.php?ProID=23&imsi="
                        + TelephoneUtils.getIMSI(activity) + "&ChannelID="
                        + TelephoneUtils.getChannelID(activity, "channelId")).show();
            }
        });
    }
}
