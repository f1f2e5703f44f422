/*
 * Checks for a connected network and, when there is none, keeps the user in a loop of blocking
 * dialogs until they connect or quit. show opens a non-cancelable prompt whose confirm button
 * rechecks, opens wireless settings and calls show again. Its cancel button goes to showExit,
 * whose back button returns to show. Quitting finishes the activity and ends the process about a
 * second later from a background thread.
 */
package com.ed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Ed_DialogToNet {

	/**
	 * Returns true only when an active network exists and reports itself connected; a null active
	 * network counts as offline.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Does nothing when already online, so callers can invoke it unconditionally.
	 */
	public static void show(final Context context) {
		boolean onLineIsFlag = isOnline(context);
		if (onLineIsFlag) {

		} else {
			new AlertDialog.Builder(context)
					.setTitle("请联网:")
					.setMessage("    当前没有网络，请连接!")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									boolean onLineIsFlag = isOnline(context);
									if (onLineIsFlag) {

									} else {
										// If the settings screen cannot be opened, the failure is
										// printed and the dialog still reappears.
										try {
											Intent goSetService = new Intent(
													"android.settings.WIRELESS_SETTINGS");
											context.startActivity(goSetService);
										} catch (Throwable e) {
											e.printStackTrace();
										}
										// Re-showing the prompt keeps the user blocked until a
										// later confirm finds a connection.
										show(context);
									}
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									showExit(context);
								}
							}).show();
		}

	}

	private static void showExit(final Context context) {
		new AlertDialog.Builder(context)
				.setMessage("您将退出游戏？")
				.setCancelable(false)
				.setPositiveButton("退出",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								((Activity) context).finish();
								// The context is cast to Activity just above, so it must be one.
								// The one-second sleep gives finish a moment before System.exit
								// ends the process.
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											Thread.sleep(1000);
											System.exit(0);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}).start();
							}
						})
				.setNegativeButton("返回",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								show(context);
							}
						}).show();
	}
}
