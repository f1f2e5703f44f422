/*
 * Pushes app details and contact strings into the Lua side of the Cocos2d-x game. Each push is
 * queued with queueEvent on the GL surface view, so the Lua global function runs on the GL thread
 * and not on the caller's thread. The about text combines the app label, the version name and the
 * static text fields. Those fields must be set before the queued task runs for their text to
 * appear.
 */
package com.ixdelin.CalabashBrothers.egame;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GameBridge {
    /**
     * GameType begins with a line break so it lands on its own line. The other fields, empty by
     * default, are appended exactly as they are.
     */
    public static String Company = "";
    public static String Tele = "";
    public static String GameType = "\n应用类型:休闲益智类射击游戏";
    public static String mianzeshengming = "";

    /**
     * Returns the application label. It returns null when activity is null, or when any lookup in
     * the try block throws, including the package and telephony lookups made after the label is
     * read.
     */
    public static String getAppName(Activity activity) {
        String appName = null;
        try {
            if (activity == null) {
                return null;
            }
            appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
            String packageName = activity.getPackageName();
            String versionName = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            int versionCode = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            String deviceId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception Ex) {
            appName = null;
        }
        return appName;
    }

    /**
     * Returns versionName, with the same null rules as getAppName, since every lookup in the try
     * block can throw.
     */
    public static String getVersionName(Activity activity) {
        String versionName = null;
        try {
            if (activity == null) {
                return null;
            }
            String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
            String packageName = activity.getPackageName();
            versionName = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            int versionCode = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            String deviceId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        } catch (Exception Ex) {
            versionName = null;
        }
        return versionName;
    }

    /**
     * Sends "0" to setStoreOneFenGift and "1" to setStoreOneJiaoGift. It then sends the about
     * text: with label X, version 1.0 and empty fields, the text is the name label plus X, then
     * GameType, then a new line with the version label plus 1.0. A null label or version is
     * concatenated as "null".
     */
    public static void initGameSettings(final Activity activity) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setStoreOneFenGift", "0");
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setStoreOneJiaoGift", "1");
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setAboutText", "游戏名称:" + GameBridge.getAppName(activity) + GameType + Company + Tele + "\n版本号:" + GameBridge.getVersionName(activity) + mianzeshengming);
            }
        });
    }

    /**
     * Queues the phone string for the Lua setComplainPhone function without changing it.
     */
    public static void setComplainPhone(final String phone) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setComplainPhone", phone);
            }
        });
    }

    /**
     * Queues the qq string for the Lua setComplainQQ function without changing it.
     */
    public static void setComplainQQ(final String qq) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setComplainQQ", qq);
            }
        });
    }
}
