package com.ixdelin.CalabashBrothers.egame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.JiFei.SDK_AiYouXi;
import com.JiFei.SDK_Jd;
import com.JiFei.SDK_WoShangDian;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.utils.Cocos2dxCaller;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchStartsApplicationAndActivityWithChannelFlags() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("channelId", 10025);
        SDK_WoShangDian.isEnable = SDK_AiYouXi.isEnable = SDK_Jd.isEnable = true;

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, AppActivity.mActivity);
        assertSame(activity, Cocos2dxCaller.mActivity);
        assertNotNull(Cocos2dxGLSurfaceView.getInstance());
        assertFalse(SDK_WoShangDian.isEnable || SDK_AiYouXi.isEnable || SDK_Jd.isEnable);
    }
}
