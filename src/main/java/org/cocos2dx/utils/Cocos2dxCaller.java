/*
 * Static entry points for Lua: billing with a result callback, logging, a Toast helper and
 * complaint-button plumbing. init must be given an Activity before clickComplainButton or
 * ShowToast run. ShowToast does nothing while mActivity is null.
 */
package org.cocos2dx.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Cocos2dxCaller
{
	public static String CallTest()
	{
		return "这是Java返回的测试文本";
	}
	
	//发起计费
	public static Activity mActivity = null;
	private static int mLuaFunc = 0;
	private static String goodId = null;
	/**
	 * unit and price are only logged. DoBillingResult(true) runs at once, so the Lua callback
	 * receives gid unchanged: gid "g3" yields "g3".
	 */
	public static void DoBilling(final String gid, String unit,float price, int luafunc)
	{
		Log.i("EDLOG-HLW", gid + " " + unit +" " + price);
		mLuaFunc = luafunc;
		goodId = gid;
		Cocos2dxCaller.DoBillingResult(true);
	}
	
	//计费结果
	public static void DoBillingResult(boolean result)
	{
		// A failed result replaces the good id with "0". Either way, the handle is called once and
		// released.
		if(!result){
			goodId = "0";
		}
		
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run()
			{
				// "" + goodId sends the text "null" if gid was null.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunc, "" + goodId);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaFunc);
			}
		});
		
	}

	//客户端打印Lua日志
	public static void LuaLog(String log)
	{
		Log.e("EDLOG-HLW", "" + log);
	}
	
	//初始化
	public static void init(Activity act)
	{
		mActivity = act;
	}
	
	//通知Lua设置投诉按钮状态
	public static void setComplainButton(final int id)
	{
		// Passes the id as decimal text to the global Lua function setComplainButton on the GL
		// thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				//call cocos setComplainButton
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setComplainButton", "" + id);
			}
		});
	}
	
	//Lua调用显示投诉界面
	public static void clickComplainButton(){
		Log.i("EDLOG-HLW", "点击投诉按钮");
		ComplainView.showComplainView(mActivity);
	}
	
	//Cocos 调用显示Toast 参数为Toast显示的字符串
	public static void ShowToast(final String text){
		if(null != mActivity){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mActivity,text,Toast.LENGTH_SHORT).show();
				}
			});
			
		}
		
	}
	
}
