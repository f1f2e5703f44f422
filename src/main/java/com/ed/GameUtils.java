/*
 * Calls into optional third-party SDK classes by reflection, so the app still runs whether or not
 * they are linked in. Class and method names are built from byte arrays when the class loads. Each
 * public method passes them to invokeStaticMethod, which looks up a method declared on the named
 * class and calls it with a null receiver. Every public call swallows all throwables, so a missing
 * class or method silently does nothing.
 */
package com.ed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Method;

public class GameUtils {

	/**
	 * Names kept as byte arrays: GudaInterface and GuDaConnect serve as class names for
	 * Class.forName, and the remaining constants as method names.
	 */
	private static final String GudaInterface = new String(new byte[] {0x63, 0x6f, 0x6d, 0x2e, 0x67, 0x61, 0x6d, 0x65, 0x2e, 0x73, 0x64, 0x6b, 0x2e,
		    0x61, 0x70, 0x70, 0x2e, 0x47, 0x75, 0x64, 0x61, 0x49, 0x6e, 0x74, 0x65, 0x72, 0x66, 0x61, 0x63, 0x65});
	private static final String GuDaConnect = new String(new byte[] {0x63, 0x6f, 0x6d, 0x2e,
		  0x6e, 0x65, 0x77, 0x67, 0x75, 0x2e, 0x73, 0x64, 0x6b, 0x2e, 0x47, 0x75,
		  0x44, 0x61, 0x43, 0x6f, 0x6e, 0x6e, 0x65, 0x63, 0x74});
	private static final String displayBanner = new String(new byte[] {0x64, 0x69, 0x73, 0x70, 0x6c,
		  0x61, 0x79, 0x42, 0x61, 0x6e, 0x6e, 0x65, 0x72});
	private static final String displayPopUp = new String(new byte[] {0x64, 0x69, 0x73, 0x70, 0x6c,
		  0x61, 0x79, 0x50, 0x6f, 0x70, 0x55, 0x70});
	private static final String displayExit = new String(new byte[] {0x64, 0x69, 0x73, 0x70, 0x6c, 0x61,
		  0x79, 0x45, 0x78, 0x69, 0x74});
	
	private static final String onDestroy = new String(new byte[] {0x6f, 0x6e, 0x44, 0x65, 0x73,
		  0x74, 0x72, 0x6f, 0x79});
	/**
	 * The int gravity is autoboxed into the argument array, which invoke unboxes to match the
	 * int.class parameter.
	 */
	public static void showBanner(Activity context, int gravity) {
        try {
            invokeStaticMethod(GuDaConnect, displayBanner, new Class[] { Activity.class, int.class },
                    new Object[] { context, gravity });
        } catch (Throwable e) {
        }
    }
    public static void showPopUp(Activity context) {
        try {
            invokeStaticMethod(GuDaConnect, displayPopUp, new Class[] { Activity.class }, new Object[] { context });
        } catch (Throwable e) {
        }
    }
    public static void showExit(Activity context, View.OnClickListener listener) {
        try {
            invokeStaticMethod(GuDaConnect, displayExit, new Class[] {Activity.class, View.OnClickListener.class },
                    new Object[] { context, listener });
        } catch (Throwable e) {
        }
    }
    /** 初始化 **/
    public static void init(final Activity context) {
        // Both init calls run on the UI thread inside one try, so if the first throws, the second
        // is skipped.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    invokeStaticMethod(GudaInterface, "init", new Class[] { Context.class, boolean.class },
                            new Object[] { context, true });
                    invokeStaticMethod(GuDaConnect, "init", new Class[] { Activity.class }, new Object[] { context });
                } catch (Throwable e) {
                }
            }
        });
    }
    /**
     * getDeclaredMethod finds only methods declared on that class itself, not inherited ones, and
     * setAccessible allows non-public ones to be called. Both catch blocks rethrow, so every
     * failure reaches the caller; an exception raised inside the target method arrives wrapped in
     * InvocationTargetException.
     */
    private static Object invokeMethod(Object obj, String className, String methodName, Class<?>[] parameterTypes,
            Object[] args) throws Throwable {

        try {
            Class clazz = Class.forName(className);

            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(obj, args);

        } catch (ClassNotFoundException e) {
            throw e;

        } catch (Throwable e) {
            throw e;
        }
    }
    private static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes,
            Object[] args) throws Throwable {
        // A null receiver works only for static methods; invoke on an instance method would throw
        // NullPointerException.
        return invokeMethod(null, className, methodName, parameterTypes, args);
    }
    
    public static void onDestroy() {
        try {
            // Empty type and argument arrays select the no-argument overload.
            invokeStaticMethod(GuDaConnect, onDestroy, new Class[] {}, new Object[] {});
        } catch (Throwable e) {
        }
    }
}
