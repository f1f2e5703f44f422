/*
 * Bridges Java and the game's Lua scripts in Cocos2d-x. Most methods queue a Runnable on the GL
 * surface view's thread. That Runnable calls a global Lua function, passing an int or string as
 * text. pay stores the item id and a Lua callback handle in static fields, then starts the
 * purchase through SDKControler. PaySuccess or PayFaild later call that handle with the stored
 * item id or "0", then release it. Both values are single static fields, so a second pay before
 * the first result overwrites them; only one purchase can be pending at a time.
 */
package com.ixdelin.CalabashBrothers.egame;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.JiFei.SDKControler;
import com.ed.EdLog;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Helper 
{
	/**
	 * Handle of the Lua function registered by pay. PaySuccess and PayFaild both call it once and
	 * then release it, so only one of them should follow each pay.
	 */
	private static int LuaFunID = 0;
	/**
	 * Item id of the pending purchase, set by pay and sent back by PaySuccess. It is "0000" until
	 * the first pay.
	 */
	private static String Itemid="0000";

	public static void PayFaild()
	{
		// Queued onto the GL thread instead of run on the caller's thread, like the other Lua
		// calls here. Failure is reported to the same callback as the text "0".
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() 
		{
			@Override
			public void run()
			{
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunID, "0");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunID);
			}
		});
	}
	
	public static void PaySuccess()
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() 
		{
			@Override
			public void run()
			{
				// Appending "" turns a null item id into the text "null" rather than passing null.
				// For example, pay(ctx, "1005", 7) followed by PaySuccess calls Lua function 7
				// with "1005".
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFunID, Itemid+"");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFunID);
			}
		});
	}
	
	/**
	 * Forwards a JSON string unchanged to the global Lua function getItems. testShowActivity shows
	 * the expected shape.
	 */
	public static void getItems(final String items)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("getItems", items);
			}
		});
	}
	
	/**
	 * Unlike the other methods, this calls Lua directly with no queueEvent, so it must run on the
	 * GL thread, for example when Lua itself invoked it. elapsedRealtime is milliseconds since
	 * boot, counting deep sleep, sent as decimal text such as "123456".
	 */
	public static void getSystemRuntime(int funID)
	{
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funID, SystemClock.elapsedRealtime()+"");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(funID);
	}
	
	public static void pay(Context context,final String itemId,int freeFunID)
	{
		Log.i("EDLOG-HLW-Pay", "id="+itemId+"=");
		// Both fields are set before the SDK call, so a result delivered during pay_LC already
		// finds the new id and handle.
		Itemid = itemId;
		LuaFunID = freeFunID;
		SDKControler.pay_LC(AppActivity.mActivity,itemId);
	}
	
	/**
	 * Each setter from here down queues a call to a global Lua function and passes its argument as
	 * text. An int 3 arrives as "3", and the data string as is.
	 */
	static public void setChoujiangActivityData(final String data)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setChoujiangActivityData", data);
			}
		});
	}
	
	
	static public void setChoujiangActivityState(final int num)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setChoujiangActivityState", num+"");
			}
		});
	}
	

	static public void setDrop(final int num)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setDrop", num+"");
			}
		});
	}
	
	static public void setEasyMode(final int isEasy)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setEasyMode", isEasy+"");
			}
		});
	}
	
	static public void setFestivalActivity(final int num)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setFestivalActivity", num+"");
			}
		});
	}
	
	static public void setGoldNotEnoughType(final int type)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setGoldNotEnoughType", type+"");
			}
		});
	}
	
	static public void setLevelOnePushGift(final int num)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setLevelOnePushGift", num+"");
			}
		});
	}

	static public void setMap1GiftType(final int num)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setMap1GiftType", num+"");
			}
		});
	}

	static public void setOpenCrystalActivity(final int num)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setOpenCrystalActivity", num+"");
			}
		});
	}


	static public void setPushFlag1(final int num)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setPushFlag1", num+"");
			}
		});
	}
	
	static public void setPushFlag2(final int num)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setPushFlag2", num+"");
			}
		});
	}


	static public void setShowActivity(final int isShow)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setShowActivity", isShow+"");
			}
		});
	}
	
	
	static public void setShowBuyImg(final int num)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setShowBuyImg", num+"");
			}
		});
	}

	static public void setShowCostTips(final int isShow)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setShowCostTips", isShow+"");
			}
		});
	}
	
	
	static public void setUseCocosGiftWin(final int isUse)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setUseCocosGiftWin", isUse+"");
			}
		});
	}
	

	static public void setUseExit(final int useExit)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setUseExit", useExit+"");
			}
		});
	}

	static public void setUseNewUI(final int useNewUI)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				// The Lua function called here is setKdState, not one named after this method, so
				// the Lua side must define setKdState.
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setKdState", useNewUI+"");
			}
		});
	}
	
	static public void setXiaoMiPop10(final int isPop10)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			@Override
			public void run() 
			{
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setXiaoMiPop10", isPop10+"");
			}
		});
	}
	
	
	static public void testShowActivity()
	{
		// Builds {"items":[{"id":"1","num":"99"},…,{"id":"12","num":"99"}]}, with every id and
		// count as a string. It logs the result and hands it to getItems as if it came from
		// elsewhere.
		JSONArray array = new JSONArray();
		try
		{
			JSONObject item = null;
			// The range 1..12 is inclusive, giving twelve entries.
			for (int i = 1; i <= 12; i++) 
			{
				item = new JSONObject();
				item.put("id", i+"");
				item.put("num", 99+"");
				array.put(item);
			}

			// Reuses the item variable for the wrapper object that holds the array under "items".
			item = new JSONObject();
			item.put("items", array);
			String resultString = item.toString();
			EdLog.log(resultString);
			getItems(resultString);
		}catch(JSONException e)
		{
			
		}
	}
	
	
}
