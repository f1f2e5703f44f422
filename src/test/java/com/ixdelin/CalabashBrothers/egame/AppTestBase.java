package com.ixdelin.CalabashBrothers.egame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.GameServer;

/**
 * Launches the app before each test, with the server stand-in up, and reads what the Lua side and
 * the server got.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AppActivity activity;

    @Before
    public void launch() throws Exception {
        // The server starts before the activity is built, so it is up for any request the activity
        // makes.
        GameServer.start();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The calls that the Lua side got, each as "name value". */
    protected static List<String> luaCalls() {
        // Lua calls are read from the log under the bridge's tag, so ShadowLog.clear also clears
        // what this returns.
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms sleep is about five seconds plus idling. The final assert fails the
        // test if done never holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the server got a request on path whose body holds every part. */
    protected static boolean serverGot(String path, String... parts) {
        // Read under the list's lock, so a writer taking the same lock can't change it mid-stream.
        synchronized (GameServer.requests) {
            // Each record starts with its path and a space, so "/a" does not match a request to
            // "/ab".
            return GameServer.requests.stream().anyMatch(r -> r.startsWith(path + " ")
                    && java.util.Arrays.stream(parts).allMatch(r::contains));
        }
    }

    /** The first view in the dialog that matches, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(Dialog dialog, Class<T> type, Predicate<T> match) {
        List<View> views = new ArrayList<View>();
        views.add(dialog.getWindow().getDecorView());
        // views grows while it is walked, breadth first, so the match nearest the decor view wins.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (type.isInstance(view) && match.test((T) view)) {
                return (T) view;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        return null;
    }
}
