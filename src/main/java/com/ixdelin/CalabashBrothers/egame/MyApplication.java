/*
 * Sets up the Application. On attach, after the base context is in place, it calls
 * com.secneo.mmb.Helper.install. On create, it applies the theme, loads two native libraries and
 * initialises ParamTool and Ed_Sdk in a fixed interleaved order.
 */
package com.ixdelin.CalabashBrothers.egame;

import android.content.Context;

import com.PRILEVO.ParamTool;
import com.ed.Ed_Sdk;
import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper{

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		com.secneo.mmb.Helper.install(this);

	}
	
	@Override
	public void onCreate() {
		super.onCreate();
        setTheme(getApplicationInfo().theme);
		 System.loadLibrary("gugame164");
        ParamTool.j(this);
		System.loadLibrary("megjb");
        Ed_Sdk.onAppCreate(this);
	}

}
