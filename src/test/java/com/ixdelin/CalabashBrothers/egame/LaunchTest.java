/*
 * Launches AppActivity with a chosen channelId in the manifest meta-data. It then reads back the
 * static SDK flags that the launch sets. Each launch resets the flags to known values first, so
 * the returned bits show only what that launch changed. The first test also checks that the launch
 * wires the shared activity and GL view, and that the ids it reads are not logged.
 */
package com.ixdelin.CalabashBrothers.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.JiFei.SDK_AiYouXi;
import com.JiFei.SDK_Jd;
import com.JiFei.SDK_LC;
import com.JiFei.SDK_WoShangDian;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.utils.Cocos2dxCaller;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchStartsApplicationAndActivityWithChannelFlags() {
        // The test runner must have created the app's own Application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Known ids let the log check below search for them.
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setSubscriberId("460000000000002");
        // 1网包: no unicom, telecom or mobile billing
        assertEquals("00000", flagsAfterLaunch(10025));
        // The launch must hand the same activity to the Cocos2dx caller.
        assertSame(AppActivity.mActivity, Cocos2dxCaller.mActivity);
        assertNotNull(Cocos2dxGLSurfaceView.getInstance());
        // the device and subscriber ids stay out of the log while logging is off
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EDLOG-HLW")) {
            assertFalse(item.msg.contains("860000000000001") || item.msg.contains("460000000000002"));
        }
    }

    @Test
    public void channelSwitchUsesLastThreeDigits() {
        // doNotCheckSim, isAiDongMan, WoShangDian, AiYouXi, Jd
        assertEquals("10111", flagsAfterLaunch(21));
        // 21 and 1021 share their last three digits and must give the same flags.
        assertEquals("10111", flagsAfterLaunch(1021));
        // 24 also turns on isAiDongMan.
        assertEquals("11111", flagsAfterLaunch(24));
        assertEquals("00101", flagsAfterLaunch(28));
        assertEquals("00101", flagsAfterLaunch(29));
        assertEquals("00001", flagsAfterLaunch(48));
        // 10000 ends in 000 and disables only the Jd flag.
        assertEquals("00111", flagsAfterLaunch(10000));
    }

    private static String flagsAfterLaunch(int channelId) {
        Context app = RuntimeEnvironment.getApplication();
        // Writes into the installed package's meta-data, where the launch reads the channel id.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("channelId", channelId);
        // The flags are static and survive between launches, so each one starts from false for the
        // first two and true for the rest.
        SDK_LC.doNotCheckSim = SDK_AiYouXi.isAiDongMan = false;
        SDK_WoShangDian.isEnable = SDK_AiYouXi.isEnable = SDK_Jd.isEnable = true;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(activity, AppActivity.mActivity);
        // One digit per flag, in the order listed in the test above.
        return "" + bit(SDK_LC.doNotCheckSim) + bit(SDK_AiYouXi.isAiDongMan) + bit(SDK_WoShangDian.isEnable)
                + bit(SDK_AiYouXi.isEnable) + bit(SDK_Jd.isEnable);
    }

    private static int bit(boolean flag) {
        return flag ? 1 : 0;
    }
}
