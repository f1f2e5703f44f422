package com.ed;

import android.app.Activity;

/**
 * Entry to the ad SDK that GameUtils reaches by reflection, while Ed_Sdk.isUseGudaXkSDK is on.
 */
public class Ed_Guda_Xk {

    public interface ExitCallback {
        void doExit();
    }

    /**
     * Does nothing while the flag is off, so callers need not check it themselves.
     */
    public static void initSDK(Activity activity) {
        if (Ed_Sdk.isUseGudaXkSDK) {
            GameUtils.init(activity);
        }
    }

    public static void onPop(Activity activity) {
        if (Ed_Sdk.isUseGudaXkSDK) {
            GameUtils.showPopUp(activity);
        }
    }

    /**
     * The ad SDK shows no exit screen of its own, so the game's exit flow runs at once.
     */
    public static void onExit(Activity activity, ExitCallback callback) {
        // Runs whatever the flag says. callback must not be null.
        callback.doExit();
    }
}
