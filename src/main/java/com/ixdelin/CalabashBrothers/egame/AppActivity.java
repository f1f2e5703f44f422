/*
 * Hosts the Cocos2d-x game activity and provides static entry points that the game calls for
 * payment, exit, prize-draw events, pop-ups, links and Umeng analytics. onCreate stores the
 * instance in the static mActivity, and most static methods read it, so they must not run before
 * onCreate. onCreate reads a channel id, sets flags on the payment SDK classes, and only then runs
 * SDKControler.onCreate and the other SDK setup. Once the game reports it is ready through
 * gameInitCallBack, settings, buy info, activity flags and prize-draw data are pushed to Helper.
 * Lifecycle callbacks are passed to Ed_Sdk, and to UMGameAgent when ServiceControler.uaFlag is 1.
 */
package com.ixdelin.CalabashBrothers.egame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.JiFei.SDKControler;
import com.JiFei.SDK_AiYouXi;
import com.JiFei.SDK_Jd;
import com.JiFei.SDK_LC;
import com.JiFei.SDK_WoShangDian;
import com.JiFei.ServiceControler;
import com.PRILEVO.Ed_ShowActive;
import com.PRILEVO.StartActive;
import com.PRILEVO.TelephoneUtils;
import com.ed.EdLog;
import com.ed.Ed_Device;
import com.ed.Ed_Guda_Xk;
import com.ed.Ed_Sdk;
import com.gzlxd.huluwawdxjg.ssjj.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.Cocos2dxCaller;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mActivity is overwritten on each onCreate, so the static methods act on the most recently
 * created instance.
 */
public class AppActivity extends Cocos2dxActivity {
    public static  AppActivity mActivity;
    /**
     * Holds the last level seen by onFanPaiEvent. It starts at -1 so that the first event counts
     * as a level change whatever its level is.
     */
    private static int mLevel = -1;

    /**
     * Sets the prize-draw activity to visible in Helper when Ed_ShowActive reports it. It then
     * converts the JSON from Ed_ShowActive.setActivity into a compact JSON string. UserEnabled is
     * inverted into a flag: -1 becomes 1, and any other value becomes 0, including a missing key,
     * which optInt reads as 0.
     */
    static public void checkChoujiangActivity() {
        // 手动设置活动状态
        if (Ed_ShowActive.isShowActivity(mActivity)) {
            Helper.setChoujiangActivityState(1);
        }
        JSONObject info = new JSONObject();
        JSONObject jobj = Ed_ShowActive.setActivity(mActivity);
        try {
            int status;
            if (jobj.optInt("UserEnabled") == -1) {
                status = 1;
            } else {
                status = 0;
            }
            // A missing Probability key, or fewer than eight entries, throws JSONException. That
            // exception is caught below, so Helper receives no data. Each value is followed by a
            // comma, so [1,2,3,4,5,6,7,8] becomes "1,2,3,4,5,6,7,8,".
            JSONArray array = jobj.getJSONArray("Probability");
            info.put("UserEnabled", status);
            String probability = "";
            for (int i = 0; i < 8; i++) {
                probability += array.getInt(i);
                probability += ",";
            }
            info.put("Probability", probability);
            Helper.setChoujiangActivityData(info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void showActivity() {
        Log.i("EDLOG-ACTIVITY","showActivity");
        StartActive.start(mActivity);
    }

    static public void luaLog(String LogInfo) {
        Log.e("EDLOG-luaLog", LogInfo);
    }

    /**
     * Ed_Guda_Xk handles the exit request first, and exitGame runs only when it calls doExit.
     */
    static public void exit() {
        Ed_Guda_Xk.onExit(mActivity, new Ed_Guda_Xk.ExitCallback() {

            @Override
            public void doExit() {
                exitGame();
            }
             
        });
    }
   
    static public void exitGame() {
        // When Ed_Sdk.isUseSDKExit is set, the SDK owns the exit. Otherwise a confirm dialog is
        // built inside runOnUiThread, which keeps it on the main thread whatever thread calls this
        // method.
        if (Ed_Sdk.isUseSDKExit) {
            Ed_Sdk.exitGame(mActivity);
        } else {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage("确定要退出游戏吗?");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                // Finishing the activity leads to onDestroy, which calls
                                // System.exit and ends the process.
                                mActivity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }    
            });
        }
    }
    
    /**
     * Asks for a name and a number for a prize. The number is passed as the unit argument and the
     * name as the name argument. Whatever was typed, empty text included, goes to
     * exchangeChoujiangAward, and then the success toast is shown. Unlike exitGame, this method
     * does not switch threads, so it must be called on the UI thread.
     */
    static public void showTextView(final String awardID) {
        LayoutInflater factory = LayoutInflater.from(mActivity);
        final View textEntryView = factory.inflate(R.layout.text_input, null);
        final EditText editTextName = textEntryView.findViewById(R.id.editTextName);
        final EditText editTextNumEditText = textEntryView.findViewById(R.id.editTextNum);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("填写信息:");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(textEntryView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                String name = editTextName.getText().toString();
                String nameNum = editTextNumEditText.getText().toString();
                exchangeChoujiangAward(awardID, nameNum, name);
                Toast.makeText(mActivity, "填写成功", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
            }
        });
        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it, so only the two buttons can dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    

    /**
     * Records a purchase event first. It then passes the product id and the Lua callback handle
     * luaFunc to Helper.pay on the UI thread.
     */
    static public void pay(final String id, final String productName, final float amount, final int luaFunc) {
        MobclickAgent.onEvent(mActivity, "purchase");
        EdLog.log("MobclickAgent.purchase");
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Helper.pay(mActivity, id, luaFunc);
            }
        });
    }
    
    /**
     * Uri.parse does no validation. startActivity throws ActivityNotFoundException when no app can
     * view the URL.
     */
    static public void link(String url) {
        Intent viewIntent = new Intent();  
        viewIntent.setAction(Intent.ACTION_VIEW);  
        viewIntent.setData(Uri.parse(url));   
        mActivity.startActivity(viewIntent);
        EdLog.log("link网页");
    }

    /**
     * awardID must be a decimal integer string. Any other text makes parseInt throw
     * NumberFormatException, which is not caught here.
     */
    static public void exchangeChoujiangAward(String awardID, String unit, String name) {
        int id = Integer.parseInt(awardID);
        Ed_ShowActive.exchangePrize(AppActivity.mActivity, id, unit, name);
    }

    /**
     * awardID is parsed in the same way as in exchangeChoujiangAward, and bad text throws out of
     * this method.
     */
    static public void postChoujiangAward(final String awardID) {
        Log.i("EDLOG-HLW", "apple-awardID=" + awardID);
        int id = Integer.parseInt(awardID);
        Ed_ShowActive.postAwardMessage(AppActivity.mActivity, id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Toast.makeText(this, "路漫漫其修远兮！接下来就是见证奇迹的时刻！怅然归卧心莫识,非鬼非人竟何物?…原创技术【KITE】原创(●—●)江山如此不归山,江神见怪警我顽！www.huluxia.com ", Toast.LENGTH_LONG).show();
        Toast.makeText(this, "路漫漫其修远兮！接下来就是见证奇迹的时刻！怅然归卧心莫识,非鬼非人竟何物?…原创技术【KITE】原创(●—●)江山如此不归山,江神见怪警我顽！www.huluxia.com", Toast.LENGTH_LONG).show();
        Toast.makeText(this, "路漫漫其修远兮！接下来就是见证奇迹的时刻！怅然归卧心莫识,非鬼非人竟何物?…原创技术【KITE】原创(●—●)江山如此不归山,江神见怪警我顽！www.huluxia.com", Toast.LENGTH_LONG).show();

        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, allowing both portrait directions according to the sensor.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Set after super.onCreate and before Cocos2dxCaller and the SDK setup below, all of which
        // are given mActivity.
        mActivity = this;
        Cocos2dxCaller.init(this);
        // Only the last three digits choose a case. For example, 1024 % 1000 = 24 sets both
        // doNotCheckSim and isAiDongMan. Channels not listed keep the SDK defaults.
        int channelId = TelephoneUtils.getChannelID(mActivity, "channelId") % 1000;
        switch (channelId) {
            case 21:
                Log.i("EDLOG-HLW", "三星渠道要求不插卡也能玩");
                SDK_LC.doNotCheckSim = true;
                break;
            case 24:
                Log.i("EDLOG-HLW", "阿里电信使用爱动漫，要求不插卡也能玩");
                SDK_LC.doNotCheckSim = true;
                SDK_AiYouXi.isAiDongMan = true;
                break;
            case 25:
                Log.i("EDLOG-HLW", "中青合创 1网包：没有沃商店，没有爱游戏，没有基地");
                SDK_WoShangDian.isEnable = false;
                SDK_AiYouXi.isEnable = false;
                SDK_Jd.isEnable = false;
                break;
            case 28:
                Log.i("EDLOG-HLW", "掌星立意桌面 3网包：没有电信");
                SDK_AiYouXi.isEnable = false;
                break;
            case 29:
                Log.i("EDLOG-HLW", "掌星立意18助手 3网包：没有电信");
                SDK_AiYouXi.isEnable = false;
                break;
            case 48:
                Log.i("EDLOG-HLW", "掌众2网包：没有联通和电信");
                SDK_WoShangDian.isEnable = false;
                SDK_AiYouXi.isEnable = false;
                break;
        }
        // Every channel flag above is assigned before this call, so SDKControler.onCreate sees the
        // values for this channel.
        SDKControler.onCreate();
        Ed_Device.printAppInfo(mActivity);
        // umentInit does nothing unless uaFlag is 1 and mActivity is already set.
        AppActivity.umentInit();
        Ed_Guda_Xk.initSDK(mActivity);
        Ed_Sdk.onCreate(AppActivity.mActivity);
    }

    /**
     * Treats the showHuoDong result as a string of digit flags. Character 0 drives the
     * show-activity flag and character 2 drives the festival flag; character 1 is not read. "101"
     * sets both flags. "1" or "100" sets only the first, and the length checks stop substring from
     * throwing on short strings.
     */
    static private void setGameActivity() {
        String huoDong = "" + Ed_ShowActive.showHuoDong(mActivity);
        EdLog.log("huoDong="+huoDong);        
        if (huoDong.length() >= 1 && "1".equals(huoDong.substring(0, 1))) {
            Helper.setShowActivity(1);
        }
        if (huoDong.length() >= 3 && "1".equals(huoDong.substring(2, 3))) {
            // 设置节日活动
            Helper.setFestivalActivity(1);
        }
    }
    
    /**
     * Runs the setup that follows the game's ready signal, in this order: queue the Lua settings,
     * set buy info, enable the exit path with setUseExit(1), set the activity flags, then load the
     * prize-draw data.
     */
    static public void gameInitCallBack() {
        EdLog.log("游戏初始化完成:向Java发起回调");
        GameBridge.initGameSettings(mActivity);
        ServiceControler.setBuyInfo(mActivity);
        Helper.setUseExit(1);
        setGameActivity();
        checkChoujiangActivity();
    }

    /**
     * Shows an Ed_Guda_Xk pop-up only when the level differs from the last one reported and is at
     * least 2. For example, levels 1, 2, 2, 3 give pop-ups at the first 2 and at 3. mLevel is
     * updated even below level 2. type is only logged.
     */
    static public void onFanPaiEvent(final int level, final int type) {
        Log.i("EDLOG-GAME", "翻牌事件 关卡" + level + " 次数" + type);

        if (mLevel != level) {
            if (level >= 2) {//判断游戏内的关卡数,在自己游戏关卡数大于一定值 可进行弹窗
                Ed_Guda_Xk.onPop(mActivity);
            }
            mLevel = level;
        }
    }

    /**
     * Every pause notifies Ed_Sdk. The pop-up appears on each pause from level 3 upward, with no
     * duplicate check like the one in onFanPaiEvent.
     */
    static public void onPauseEvent(final int level, final int type) {
        Log.i("EDLOG-GAME", "暂停事件 关卡" + level + " 次数" + type);
        Ed_Sdk.onPauseGame(mActivity);
        if (level >= 3) {//判断游戏内的关卡数,在自己游戏关卡数大于一定值 可进行弹窗
            Ed_Guda_Xk.onPop(mActivity);
        }
    }
    
    /**
     * Maps the first five IMSI digits to carrier codes 5, 6 or 7, as the inline comment lists.
     * These digits are the MCC plus a two-digit MNC. It returns 1 when there is no IMSI or the
     * code is not listed. For example, "46001…" gives 46001, which returns 6.
     */
    public static int getProvidersID() {
        int id = 1; // 5 中国移动 6 中国联通 7 中国电信
        String imsi = getProvidersName();
        if (imsi.length() > 0) {
            // A non-empty IMSI needs at least five leading digits. A shorter string or a prefix
            // that is not a number throws out of this method.
            String networkCode = imsi.substring(0, 5);
            int code = Integer.parseInt(networkCode);
            switch (code) {
                case 46000:
                    id = 5;
                    break;
                case 46001:
                    id = 6;
                    break;
                case 46002:
                    id = 5;
                    break;
                case 46003:
                    id = 7;
                    break;
                case 46005:
                    id = 7;
                    break;
                case 46006:
                    id = 6;
                    break;
                case 46007:
                    id = 5;
                    break;
                case 46020:
                    id = 5;
                    break;
            }
        }
        return id;
    }

    /**
     * Returns the IMSI, or "" when the SIM is not ready, when getSubscriberId returns null, or
     * when the lookup throws (for example a SecurityException when the phone permission is
     * missing).
     */
    static public String getProvidersName() {
        String ProvidersName = "";
        if (isCanUseSim()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) mActivity
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String IMSI = telephonyManager.getSubscriberId();
                if (IMSI == null) {
                    IMSI = "";
                }
                ProvidersName = IMSI;// 获取IMSI号
            } catch (Throwable e) {
            }
            return ProvidersName;
        } else {
            return ProvidersName;
        }
    }

    /**
     * Returns true only when the SIM state is exactly SIM_STATE_READY. Any exception leaves the
     * result false.
     */
    static public boolean isCanUseSim() {
        boolean iscanusesim = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mActivity
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                iscanusesim = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iscanusesim;
    }

    /**
     * Debug mode is always turned on together with init.
     */
    static public void umentInit() {
        if (ServiceControler.uaFlag == 1 && mActivity != null) {
            UMGameAgent.setDebugMode(true);
            UMGameAgent.init(mActivity);
            EdLog.log("UMGameAgent.setDebugMode");
            EdLog.log("UMGameAgent.init");
        }
    }

    /**
     * num must parse as an int and value as a double, for example ("gem", "3", "1.5"). Text that
     * does not parse is logged and the event is dropped.
     */
    static public void umengUse(final String item, final String num, final String value) {
        if (ServiceControler.uaFlag == 1) {
            try {
                UMGameAgent.use(item, Integer.parseInt(num), Double.parseDouble(value));
                EdLog.log("UMGameAgent.use: item=" + item + " count=" + num + " price=" + value);
            } catch (NumberFormatException e) {
                EdLog.log("Error:string 转 数字出错");
            }
        }
    }

    /**
     * Parses its arguments as umengUse does, and drops the event when they do not parse.
     */
    static public void umengBuy(final String item, final String num, final String value) {
        if (ServiceControler.uaFlag == 1) {
            try {
                UMGameAgent.buy(item, Integer.parseInt(num), Double.parseDouble(value));
                EdLog.log("UMGameAgent.buy:item=" + item + " num=" + num + " value=" + value);
            } catch (NumberFormatException e) {
                EdLog.log("Error:string 转 数字出错");
            }
        }
    }

    /**
     * The level string is passed to Umeng unchanged.
     */
    static public void umengStartLevel(final String levelStr) {
        if (ServiceControler.uaFlag == 1) {
            UMGameAgent.startLevel(levelStr);
            EdLog.log("UMGameAgent.startLevel:level=" + levelStr);
        }
    }

    static public void umengFinishLevel(final String levelStr) {
        if (ServiceControler.uaFlag == 1) {
            UMGameAgent.finishLevel(levelStr);
            EdLog.log("UMGameAgent.finishLevel:level=" + levelStr);
        }
    }

    /*
     * 关卡失败 level 是对应的关卡名称
     */
    static public void umengFailLevel(final String levelStr) {
        if (ServiceControler.uaFlag == 1) {
            UMGameAgent.failLevel(levelStr);
            EdLog.log("UMGameAgent.failLevel:level=" + levelStr);
        }
    }

    /**
     * 充值
     */
    static public void umengPay(final String cashValue, final String virtualCoin) {
        if (ServiceControler.uaFlag == 1) {
            try {
                UMGameAgent.pay(Double.parseDouble(cashValue), virtualCoin, 1, 0.0, getProvidersID());
                EdLog.log("UMGameAgent.pay:cid=" + virtualCoin);
            } catch (NumberFormatException e) {
                EdLog.log("Error:string 转 数字出错");
            }
        }
    }

    /**
     * Sent through MobclickAgent whether or not uaFlag is set, unlike the UMGameAgent calls.
     */
    static public void umengOpenShop() {
        MobclickAgent.onEvent(mActivity, "showshop");
        EdLog.log("MobclickAgent.showshop");
    }

    static public void umengOpenGift() {
        MobclickAgent.onEvent(mActivity, "showgift");
        EdLog.log("MobclickAgent.showgift");
    }

    /**
     * Ed_Sdk is torn down first. System.exit(0) then ends the process, so no static state such as
     * mActivity or mLevel survives into the next launch.
     */
    @Override
    protected void onDestroy() {
        Ed_Sdk.onDestroy(mActivity);
        super.onDestroy();
        System.exit(0);
    }

    /**
     * Analytics and the SDK are paused before super.onPause. This is the reverse of onResume,
     * which calls super first.
     */
    @Override
    protected void onPause() {
        if (ServiceControler.uaFlag == 1) {
            UMGameAgent.onPause(this);
            EdLog.log("UMGameAgent.onPause");
        }
        Ed_Sdk.onPause(mActivity);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ServiceControler.uaFlag == 1) {
            UMGameAgent.onResume(this);
            EdLog.log("UMGameAgent.onResume");
        }
        Ed_Sdk.onResume(mActivity);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Ed_Sdk.onRestart(mActivity);
    }

    @Override
    protected void onStop() {
        Ed_Sdk.onStop(mActivity);
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Ed_Sdk.onNewIntent(intent);
    }
}
