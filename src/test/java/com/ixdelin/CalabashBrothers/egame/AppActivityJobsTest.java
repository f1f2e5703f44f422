/*
 * Drives AppActivity's static entry points and checks what reaches Lua, the dialogs, started
 * intents and the log. The base class launches the activity before each test. Tests that change
 * shared static flags or server data restore them in finally blocks, so later tests start from the
 * defaults.
 */
package com.ixdelin.CalabashBrothers.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.JiFei.SDKControler;
import com.ed.Ed_Sdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import server.GameServer;

public class AppActivityJobsTest extends AppTestBase {

    @Test
    public void payAnswersUnpaidThenItemIdWhenPaid() {
        // While unpaid, the Lua callback must get 0, and its handle is then released.
        AppActivity.pay("12", "金币", 2.0f, 7);
        assertEquals(Arrays.asList("function#7 0", "release function#7"), luaCalls());
        // The paid flag is static, so it is reset in finally even when pay throws.
        SDKControler.paid = true;
        try {
            AppActivity.pay("12", "金币", 2.0f, 8);
        } finally {
            SDKControler.paid = false;
        }
        // The first pay's two entries stay in the log, so the second pay's calls are at indexes 2
        // and 3.
        assertEquals(Arrays.asList("function#8 12", "release function#8"), luaCalls().subList(2, 4));
    }

    @Test
    public void exitConfirmFinishesAndCancelDoesNot() {
        AppActivity.exit();
        // Cancelling the exit dialog must leave the activity running.
        clickLatest(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        AppActivity.exit();
        clickLatest(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitHandledBySdkSkipsDialog() {
        // With the SDK exit on, exit must show no dialog and must not finish.
        Ed_Sdk.isUseSDKExit = true;
        try {
            AppActivity.exit();
        } finally {
            Ed_Sdk.isUseSDKExit = false;
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linkStartsViewIntent() {
        // The link must open as a VIEW intent whose data is the same URI.
        AppActivity.link("http://www.example.com/");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.example.com/"), intent.getData());
    }

    @Test
    public void carrierFromImsiPrefix() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        assertTrue(AppActivity.isCanUseSim());
        assertEquals(1, AppActivity.getProvidersID());
        // Prefixes 46000, 46001 and 46003 map to ids 5, 6 and 7. Any other prefix, here 31026,
        // maps to 1, the same as the starting subscriber id.
        String[] imsis = { "460001234567890", "460011234567890", "460031234567890", "310261234567890" };
        int[] ids = { 5, 6, 7, 1 };
        for (int i = 0; i < imsis.length; i++) {
            shadowOf(telephony).setSubscriberId(imsis[i]);
            assertEquals(imsis[i], ids[i], AppActivity.getProvidersID());
        }
        // For an unknown prefix the name is the subscriber id itself.
        assertEquals("310261234567890", AppActivity.getProvidersName());
        // With no SIM the name is empty and the id falls back to 1.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(AppActivity.isCanUseSim());
        assertEquals("", AppActivity.getProvidersName());
        assertEquals(1, AppActivity.getProvidersID());
    }

    @Test
    public void analyticsCallsReachSdkAndBadNumbersAreCaught() throws Exception {
        // The SDK runs level calls in order on its own thread and warns when a level ends that
        // was never started under that name.
        AppActivity.umengStartLevel("1");
        // Level 1 is started and finished, but level 2 fails without a start, so exactly one
        // warning is expected.
        AppActivity.umengFinishLevel("1");
        AppActivity.umengFailLevel("2");
        // The SDK logs from its own thread, so the test polls instead of checking at once.
        waitFor(() -> levelWarnings() > 0);
        assertEquals(1, levelWarnings());
        // Values like "三", "x" and "" are not numbers, and these calls must not throw.
        AppActivity.umengUse("金币", "三", "1.5");
        AppActivity.umengBuy("金币", "3", "x");
        AppActivity.umengPay("", "金币");
    }

    private static long levelWarnings() {
        return ShadowLog.getLogsForTag("MobclickAgent").stream()
                .filter(item -> item.msg.equals("finishLevel(or failLevel) called before startLevel")).count();
    }

    @Test
    public void activityFlagsByPosition() {
        // The flags are saved and put back so other tests see the server's own value.
        String flags = GameServer.data.getProperty("huodong");
        try {
            // Only index 0 set gives just the show flag.
            assertEquals(Arrays.asList("setShowActivity 1"), gameReadyFlagCalls("1"));
            // index 1 off: both flags, but no lottery state
            assertEquals(Arrays.asList("setShowActivity 1", "setFestivalActivity 1"), gameReadyFlagCalls("101"));
            // An empty flags string sends none of the three calls.
            assertEquals(Arrays.asList(), gameReadyFlagCalls(""));
        } finally {
            GameServer.data.setProperty("huodong", flags);
        }
    }

    @Test
    public void lotteryDataRules() {
        String settings = GameServer.data.getProperty("choujiang");
        try {
            // With UserEnabled 0, nine probabilities become the first eight joined, each followed
            // by a comma.
            GameServer.data.setProperty("choujiang", "{\"UserEnabled\":0,\"Probability\":[1,2,3,4,5,6,7,8,9]}");
            AppActivity.checkChoujiangActivity();
            assertTrue(luaCalls().contains(
                    "setChoujiangActivityData {\"UserEnabled\":0,\"Probability\":\"1,2,3,4,5,6,7,8,\"}"));
            ShadowLog.clear();
            // With UserEnabled -1 and seven entries, only the state 1 call reaches Lua.
            GameServer.data.setProperty("choujiang", "{\"UserEnabled\":-1,\"Probability\":[1,2,3,4,5,6,7]}");
            AppActivity.checkChoujiangActivity();
            assertEquals(Arrays.asList("setChoujiangActivityState 1"), luaCalls());
        } finally {
            GameServer.data.setProperty("choujiang", settings);
        }
    }

    private static java.util.List<String> gameReadyFlagCalls(String flags) {
        GameServer.data.setProperty("huodong", flags);
        ShadowLog.clear();
        AppActivity.gameInitCallBack();
        java.util.List<String> calls = luaCalls();
        // Keeps only the three flag calls, dropping everything else that game init sends.
        calls.removeIf(call -> !call.matches("set(ShowActivity|FestivalActivity|ChoujiangActivityState) .*"));
        return calls;
    }

    private static void clickLatest(int button) {
        // Idles first so the dialog posted by exit exists before its button is looked up.
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }
}
