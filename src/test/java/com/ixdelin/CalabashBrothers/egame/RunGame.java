package com.ixdelin.CalabashBrothers.egame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/**
 * Starts the game under Robolectric: `mvn -q test -Dtest=RunGame`. It starts the server stand-in,
 * launches the app, then reports the game ready as the Lua scripts do, and prints the log, where the
 * calls that the Lua side gets appear under Cocos2dxLuaJavaBridge.
 */
@RunWith(RobolectricTestRunner.class)
public class RunGame {

    @Test
    public void run() throws Exception {
        // Set before the launch, so the log lines written while the app starts also print, the Lua
        // bridge calls among them.
        ShadowLog.stream = System.out;
        GameServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        AppActivity.gameInitCallBack();
        // Runs the work still queued on the main looper, so its log lines print before the test
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
