/*
 * Checks that Java entry points forward to Lua with the right function name and value, and that
 * the toast and log helpers work. Lua calls are read from the log, each as "name value". Each test
 * clears the log first so that calls made during launch do not count.
 */
package com.ixdelin.CalabashBrothers.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.utils.Cocos2dxCaller;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class LuaCallsTest extends AppTestBase {

    @Test
    public void luaFlagsReachTheFunctionEachNames() {
        ShadowLog.clear();
        // Each setter gets a distinct value so a call sent to the wrong function name shows up in
        // the list.
        Helper.setDrop(1);
        Helper.setEasyMode(2);
        Helper.setFestivalActivity(3);
        Helper.setGoldNotEnoughType(4);
        Helper.setLevelOnePushGift(5);
        Helper.setMap1GiftType(6);
        Helper.setOpenCrystalActivity(7);
        Helper.setPushFlag1(8);
        Helper.setPushFlag2(9);
        Helper.setShowActivity(10);
        Helper.setShowBuyImg(11);
        Helper.setShowCostTips(12);
        Helper.setUseCocosGiftWin(13);
        Helper.setUseExit(14);
        // setUseNewUI must reach Lua as setKdState.
        Helper.setUseNewUI(15);
        Helper.setXiaoMiPop10(16);
        Helper.setChoujiangActivityState(17);
        Helper.setChoujiangActivityData("{}");
        // Strings pass through unchanged after the function name.
        Helper.getItems("{\"items\":[]}");
        GameBridge.setComplainPhone("4000000000");
        GameBridge.setComplainQQ("100000001");
        assertEquals(Arrays.asList("setDrop 1", "setEasyMode 2", "setFestivalActivity 3", "setGoldNotEnoughType 4",
                "setLevelOnePushGift 5", "setMap1GiftType 6", "setOpenCrystalActivity 7", "setPushFlag1 8",
                "setPushFlag2 9", "setShowActivity 10", "setShowBuyImg 11", "setShowCostTips 12",
                "setUseCocosGiftWin 13", "setUseExit 14", "setKdState 15", "setXiaoMiPop10 16",
                "setChoujiangActivityState 17", "setChoujiangActivityData {}", "getItems {\"items\":[]}",
                "setComplainPhone 4000000000", "setComplainQQ 100000001"), luaCalls());
    }

    @Test
    public void testItemsAndRuntimeReachLua() {
        ShadowLog.clear();
        // Expects the items list to start with id 1 and end with id 12, each with num 99.
        Helper.testShowActivity();
        // The runtime is a number passed to callback 5, whose handle is then released.
        Helper.getSystemRuntime(5);
        List<String> calls = luaCalls();
        assertTrue(calls.get(0).startsWith("getItems {\"items\":[{\"id\":\"1\",\"num\":\"99\"},"));
        assertTrue(calls.get(0).endsWith("{\"id\":\"12\",\"num\":\"99\"}]}"));
        assertTrue(calls.get(1).matches("function#5 \\d+"));
        assertEquals("release function#5", calls.get(2));
    }

    @Test
    public void cocos2dxCallerCalls() {
        ShadowLog.clear();
        assertEquals("这是Java返回的测试文本", Cocos2dxCaller.CallTest());
        // DoBilling answers callback 3 with the item id. The failed result then answers the same
        // callback with 0, and each answer is followed by its release.
        Cocos2dxCaller.DoBilling("21", "个", 6.0f, 3);
        Cocos2dxCaller.DoBillingResult(false);
        Cocos2dxCaller.setComplainButton(1);
        assertEquals(Arrays.asList("function#3 21", "release function#3", "function#3 0", "release function#3",
                "setComplainButton 1"), luaCalls());
        Cocos2dxCaller.ShowToast("你好");
        // The toast must show the exact text passed in.
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void luaLogsAreWritten() {
        AppActivity.luaLog("lua says");
        Cocos2dxCaller.LuaLog("lua again");
        // luaLog writes under its own tag, while LuaLog's line is the latest under EDLOG-HLW.
        assertEquals("lua says", ShadowLog.getLogsForTag("EDLOG-luaLog").get(0).msg);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EDLOG-HLW");
        assertEquals("lua again", logs.get(logs.size() - 1).msg);
    }
}
