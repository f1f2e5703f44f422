/*
 * Checks the network prompt: nothing is shown while a network is active. When offline, the confirm
 * button opens the wireless settings and brings the prompt back, and the cancel button asks
 * whether to exit. Returning from that question shows the prompt again.
 */
package com.ed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ixdelin.CalabashBrothers.egame.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class Ed_DialogToNetTest extends AppTestBase {

    @Test
    public void onlineShowsNothing() {
        Ed_DialogToNet.show(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlinePromptsThenAsksToExit() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Ed_DialogToNet.show(activity);
        assertEquals("请联网:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // 确定 while still offline: the settings, then the prompt again
        click(AlertDialog.BUTTON_POSITIVE);
        // The confirm button must have started the wireless settings screen.
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("请联网:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        click(AlertDialog.BUTTON_NEGATIVE);
        // Cancel replaces the prompt with the exit question.
        assertEquals("您将退出游戏？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // 返回 goes back to the prompt
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("请联网:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the main looper so dialogs posted by the click are shown before the next check.
        idle();
    }
}
