/*
 * Shows a full-screen dialog with a WebView for a reward page and a 44dp bottom bar whose button
 * closes the dialog; if the device is offline it shows an error text instead. The WebView client
 * catches links that start with "exchange" and turns them into one of three claim flows. Two flows
 * send the page's key to a server, and one sends a code the user types. Each flow shows a spinner
 * and posts on a background thread. It then returns to the main thread through a Handler to report
 * the result and passes any won items to the game as JSON through FaDaoJu. The back key steps back
 * through WebView history before it closes the dialog.
 */
package com.PRILEVO;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ed.Ed_DialogToNet;
import com.gzlxd.huluwawdxjg.ssjj.R;
import com.ixdelin.CalabashBrothers.egame.Helper;
import com.welvatia.ui.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDialog extends Dialog {

	/**
	 * The context passed to the constructor, cast to Activity; each claim request uses it to look
	 * up the channel id.
	 */
	private Activity activity;
	/**
	 * mUrl keeps the address given to the constructor, which loads it once.
	 */
	private String mUrl, urp = "";
	/**
	 * Created only in the online branch, so the page callbacks that toggle it run only when a
	 * WebView exists.
	 */
	private ProgressBar mProgressBar;

	/**
	 * Stays null when the device was offline at construction; onKeyDown checks for that before
	 * using it.
	 */
	WebView mWebView = null;// 网页控件

	/**
	 * Maps game item ids, the strings "1" to "12", to display names; exchange_duihuan uses it to
	 * label each item in its success message, with keys in the form getMapByString produces.
	 */
	public static Map<String, String> goodId = new HashMap<String, String>() {
		{
			put("1", "金币");
			put("2", "体力");
			put("3", "火球弹");
			put("4", "金刚盾");
			put("5", "冰冻术");
			put("6", "七彩石");
			put("7", "蓝葫芦");
			put("8", "青葫芦");
			put("9", "紫葫芦");
			put("10", "橙葫芦");
			put("11", "白葫芦");
			put("12", "绿葫芦");
		}
	};

	public WebViewDialog(Context context, String url) {
		super(context);
		// The cast needs an Activity; any other Context throws ClassCastException here.
		activity = (Activity) context;
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mUrl = url;
		RelativeLayout main_layer = new RelativeLayout(getContext());
		// The online check decides once, at construction, whether a WebView is built at all; a
		// failure later in loading is handled by onReceivedError instead.
		if (Ed_DialogToNet.isOnline(getContext())) {
			// The WebView is routed through QMWebViewClient so that exchange links, the spinner
			// and load errors are all handled inside this dialog.
			mWebView = new WebView(getContext());
			// 初始化WebViewClient
			mWebView.setWebViewClient(new QMWebViewClient());
			mWebView.setWebChromeClient(new WebChromeClient());
			mWebView.setVerticalScrollBarEnabled(false);
			// 配置WebSettings
			WebSettings settings = mWebView.getSettings();
			// JavaScript is on and caching is off, so each open fetches the page fresh from the
			// network.
			settings.setJavaScriptEnabled(true);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

			mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
			mProgressBar.setVisibility(View.VISIBLE);
			// 添加显示ProgressBar
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			mProgressBar.setLayoutParams(lp);

			// Children stack in the order they are added, so the spinner and the bottom bar, added
			// after it, draw over the full-size WebView.
			main_layer.addView(mWebView, RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			main_layer.addView(mProgressBar);
			main_layer.addView(getBottomToolsBar());
			setContentView(main_layer);
			// Loading starts only after the clients and the spinner exist, so onPageStarted finds
			// mProgressBar already built.
			mWebView.loadUrl(mUrl);

		} else {
			// Offline branch: no WebView is created, so mWebView stays null, but the same bottom
			// bar is added so the user can still close the dialog.
			TextView txt1 = new TextView(getContext());
			txt1.setText("连接失败,请检查网络或返回重试");
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			main_layer.addView(txt1, lp);
			main_layer.setBackgroundColor(Color.WHITE);
			main_layer.addView(getBottomToolsBar());
			setContentView(main_layer);
		}
		// Set after setContentView so the dialog window fills the screen in both directions
		// instead of wrapping its content.
		getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);// (横向,纵向)
	}

	/**
	 * Builds a 44dp bar pinned to the bottom of its parent, holding one exit button in a
	 * horizontal LinearLayout; each call builds a new bar.
	 */
	private View getBottomToolsBar() {
		RelativeLayout view = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DisplayUtils.dpToPx(44.0F, getContext()));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view.setBackgroundResource(R.drawable.lcwx_banner);
		view.setLayoutParams(lp);
		LinearLayout bottombar = new LinearLayout(getContext());
		LinearLayout.LayoutParams linearlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		bottombar.setOrientation(LinearLayout.HORIZONTAL);
		view.addView(bottombar, linearlp);

		ImageButton backButton = new ImageButton(getContext());
		backButton.setBackgroundResource(android.R.color.transparent);
		backButton.setImageResource(R.drawable.lcwx_exit);
		LinearLayout.LayoutParams linearlp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 on the only child lets the button take the whole width of the row, so its image
		// sits in the centre.
		linearlp2.weight = 1;
		bottombar.addView(backButton, linearlp2);
		// 点击返回按钮关闭对话框
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// 触摸返回按钮时切换图片
		backButton.setOnTouchListener(new View.OnTouchListener() {
			// Swaps between the normal and pressed images by hand; returning false leaves the
			// event unconsumed, so the click listener above still fires and dismisses.
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				ImageButton button = (ImageButton) view;
				if (button.isEnabled()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						button.setImageResource(R.drawable.lcwx_exit_on);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						button.setImageResource(R.drawable.lcwx_exit);
					}
				}
				return false;
			}
		});

		return view;
	}

	/**
	 * Intercepts every navigation: "exchange" links open a confirm or input dialog, and all others
	 * load in the same WebView; it also drives the spinner and the error screen.
	 */
	private class QMWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.startsWith("exchange")) {// 自定义兑换url，第11个字符之后为兑换类型
				// Links of 11 characters or fewer, and keys other than "1", "2" and "4", open no
				// dialog and load nothing, since the method still returns true.
				if (url.length() > 11) {
					final String key = url.substring(11);
					if ("1".equals(key)) { // 砸金蛋
						new AlertDialog.Builder(getContext()).setTitle("温馨提示").setMessage("确认兑换奖品？")
								.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										exchange_zajindan(key);
									}

								}).setNegativeButton("取消", null).create().show();
					} else if ("2".equals(key)) { // 兑换码兑换
						final EditText edit = new EditText(getContext());
						new AlertDialog.Builder(getContext()).setTitle("兑换码兑换").setView(edit)
								.setPositiveButton("确定", new OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Concatenation turns the Editable into a String; an empty
										// entry only shows a toast and sends nothing.
										String awardCode = "" + edit.getText();
										if (awardCode.equals("")) {
											Toast.makeText(getContext(), "兑奖码不能为空", Toast.LENGTH_SHORT).show();
										} else {
											exchange_duihuan(awardCode);
										}
									}
								}).setNegativeButton("取消", null).create().show();
					} else if ("4".equals(key)) { // 转盘抽奖
						new AlertDialog.Builder(getContext()).setTitle("温馨提示").setMessage("确认兑换奖品？")
								.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										exchange_zhuanpan(key);
									}
								}).setNegativeButton("取消", null).create().show();
					}
				}
			} else { // 默认跳转
				// Loading the URL here and returning true keeps every link inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the spinner after each load, including redirects and pages opened from links.
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			mProgressBar.setVisibility(View.VISIBLE);
			// Shows the spinner again and raises it above the WebView for each new load.
			mProgressBar.bringToFront();

		}

		/**
		 * Replaces the whole dialog content with an error text; this new layout has no bottom bar.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			RelativeLayout main_layer = new RelativeLayout(getContext());
			TextView txt1 = new TextView(getContext());
			txt1.setText("***连接失败,请检查网络或返回重试***");
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			main_layer.addView(txt1, lp);
			main_layer.setBackgroundColor(Color.WHITE);
			setContentView(main_layer);
		}
	}

	/**
	 * 显示获得积分提示的toast
	 */
	final Runnable mnewtoast = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "使用三分钟即可获得积分", Toast.LENGTH_LONG).show();
		}
	};

	// 把形如01xxx|06xxx的物品串解析为 物品id -> 数量 的map
	private HashMap<CharSequence, CharSequence> getMapByString(String itemList) {
		// Splits a "|"-separated list in which each item is a two-character id followed by a
		// count, dropping a leading "0" from the id. Example: "01500|12003" gives "1"->"500" and
		// "12"->"003". An item shorter than two characters throws inside the try and is skipped,
		// and a repeated id keeps its last count.
		HashMap<CharSequence, CharSequence> map = new HashMap<CharSequence, CharSequence>();
		String split = "|";
		// Each pass removes one item from the front; setting itemList to null on the last item
		// ends the loop.
		while (itemList != null && !"".equals(itemList)) {
			CharSequence item = null;
			try {
				if (itemList.contains(split)) {
					item = "" + itemList.subSequence(0, itemList.indexOf(split)); // 单个物品
																					// 形如01xxx
					itemList = "" + itemList.subSequence(itemList.indexOf(split) + 1, itemList.length()); // 剩余物品
				} else {
					item = itemList;
					itemList = null;
				}
				// Skips empty items, such as the one between two adjacent separators; the loop
				// still advances because itemList was already shortened above.
				if (item == null || "".equals(item))
					continue;
				map.put("0".equals(item.subSequence(0, 1)) ? item.subSequence(1, 2) : item.subSequence(0, 2),
						item.subSequence(2, item.length()));
			} catch (Exception e) {
			}
		}
		return map;
	}

	/**
	 * toast：应用已开始下载
	 */
	final Runnable mMakeNotice = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "应用已经开始下载", Toast.LENGTH_LONG).show();
		}
	};
	/**
	 * toast：重复下载
	 */
	final Runnable mDuplicateDownload = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "该应用已经在下载中，不需重复下载", Toast.LENGTH_LONG).show();
		}
	};
	/**
	 * toast：已经安装此应用
	 */
	final Runnable mInstalledApp = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "该应用已经安装过", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 把兑换到的道具发给游戏
	 */
	public void FaDaoJu(String id, String num) {
		// Wraps one item as {"items":[{"id":id,"num":num}]} and passes that text to
		// Helper.getItems, so a caller with several items calls this once per item.
		try {
			JSONObject json = new JSONObject();
			JSONArray jarray = new JSONArray();
			JSONObject param = new JSONObject();
			param.put("id", id);
			param.put("num", num);
			jarray.put(param);
			json.put("items", jarray);
			String items = json.toString();
			Log.i("EDLOG-HLW", "items=" + items);
			Helper.getItems(items);
		} catch (JSONException e) {
			Log.e("EDLOG-HLW", "WebWiewDialog-JSONException");
		}
	}

	/**
	 * Egg claim after the user confirms: sends the page key with the device IMSI and channel id,
	 * then maps the reply text to a fixed reward.
	 */
	public void exchange_zajindan(String key) {
		// 砸金蛋
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条风格，风格为圆形，旋转的
		loadingDialog.setMessage("处理中...");// 设置ProgressDialog 提示信息
		loadingDialog.setCanceledOnTouchOutside(false);// 点击对话框外部不取消
		loadingDialog.show();

		// The POST runs off the main thread, and taps outside the spinner cannot dismiss it
		// meanwhile.
		new Thread() {
			public void run() {
				String reg = null;
				Map<String, Object> map = new HashMap<String, Object>();
				try {
					map.put("aid", key);
					map.put("ProID", "23");
					map.put("imsi", TelephoneUtils.getIMSI(getContext()));
					map.put("ChannelID", "" + TelephoneUtils.getChannelID(activity, "channelId"));
					// Any exception while gathering the fields or posting leaves reg null, which
					// falls through to the generic failure toast.
					reg = ApiClient.http_post("http://api.game.example:9448/fkssAct/eggs/isExchange.php", map, null);
				} catch (Exception e) {
				}

				final String result = reg;
				// Dismissing the spinner and showing toasts and dialogs must happen on the main
				// thread, so the result is posted to its Looper.
				android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					public void run() {
						// 显示 网络请求后的结果
						loadingDialog.dismiss();
						// Reply "3" grants item "1" x10000, "4" grants item "6" x9 and "5" grants
						// item "5" x6, and each then closes this dialog; "0" means there is
						// nothing to claim, and anything else, null included, is a failure.
						if ("3".equals(result)) { // 1W金币
							FaDaoJu("1", "10000");
							new AlertDialog.Builder(getContext()).setMessage("您成功兑换了10000个金币").show();
							dismiss();
						} else if ("4".equals(result)) { // 9个七彩石
							FaDaoJu("6", "9");
							new AlertDialog.Builder(getContext()).setMessage("您成功兑换了9个七彩石").show();
							dismiss();
						} else if ("5".equals(result)) { // 6个冰冻术
							FaDaoJu("5", "6");
							new AlertDialog.Builder(getContext()).setMessage("您成功兑换了6个冰冻术").show();
							dismiss();
						} else if ("0".equals(result)) { // 无

							Toast.makeText(getContext(), "兑换失败,暂无奖品可以兑换", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
				});
			};
		}.start();
	}

	/**
	 * Same flow as exchange_zajindan against the wheel endpoint, with two more reply codes: "6"
	 * grants item "3" x3 and "7" grants item "4" x2.
	 */
	public void exchange_zhuanpan(String key) {
		// 转盘
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条风格，风格为圆形，旋转的
		loadingDialog.setMessage("处理中...");// 设置ProgressDialog 提示信息
		loadingDialog.setCanceledOnTouchOutside(false);// 点击对话框外部不取消
		loadingDialog.show();

		new Thread() {
			public void run() {
				String reg = null;
				Map<String, Object> map = new HashMap<String, Object>();
				try {
					map.put("aid", key);
					map.put("ProID", "23");
					map.put("imsi", TelephoneUtils.getIMSI(getContext()));
					map.put("ChannelID", "" + TelephoneUtils.getChannelID(activity, "channelId"));
					reg = ApiClient.http_post("http://api.game.example:9448/fkssAct/award/isExchange.php", map, null);
				} catch (Exception e) {
				}

				final String result = reg;
				android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					public void run() {
						// 显示 网络请求后的结果
						loadingDialog.dismiss();
						if ("3".equals(result)) { // 1W金币
							FaDaoJu("1", "10000");
							new AlertDialog.Builder(getContext()).setMessage("您成功兑换了10000个金币").show();
							dismiss();
						} else if ("4".equals(result)) { // 9个七彩石
							FaDaoJu("6", "9");
							new AlertDialog.Builder(getContext()).setMessage("您成功兑换了9个七彩石").show();
							dismiss();
						} else if ("5".equals(result)) { // 6个冰冻术
							FaDaoJu("5", "6");
							new AlertDialog.Builder(getContext()).setMessage("您成功兑换了6个冰冻术").show();
							dismiss();
						} else if ("6".equals(result)) { // 3个火球弹
							FaDaoJu("3", "3");
							new AlertDialog.Builder(getContext()).setMessage("您成功兑换了3个火球弹").show();
							dismiss();
						} else if ("7".equals(result)) { // 2个金刚盾
							FaDaoJu("4", "2");
							new AlertDialog.Builder(getContext()).setMessage("您成功兑换了2个金刚盾").show();
							dismiss();
						} else if ("0".equals(result)) { // 无

							Toast.makeText(getContext(), "兑换失败,暂无奖品可以兑换", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
				});
			};
		}.start();
	}

	/**
	 * Sends the typed code with the IMSI and channel id; the reply is JSON with status,
	 * typeAndNumber and note fields.
	 */
	public void exchange_duihuan(final String awardCode) {
		// 兑换码兑换
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条风格，风格为圆形，旋转的
		loadingDialog.setMessage("处理中...");// 设置ProgressDialog 提示信息
		loadingDialog.setCanceledOnTouchOutside(false);// 点击对话框外部不取消
		loadingDialog.show();

		new Thread() {
			public void run() {
				String reg = null;
				Map<String, Object> map = new HashMap<String, Object>();
				try {
					final int _CHARGE_ERROR = -99; // 交易失败
					final int _NO_CODE = -1; // 抱歉，无效兑换码
					final int _EXCHANGED = 0; // 该兑换码已使用
					final int _SUCCESS = 1; // 交易成功
					// Starts at -99, so a failed or empty reply is reported through the default
					// branch.
					int status = _CHARGE_ERROR;
					String note = "";
					String typeAndNumber = "";
					String imsi = TelephoneUtils.getIMSI(getContext());
					String channelID = "" + TelephoneUtils.getChannelID(activity, "channelId");
					map.put("imsi", imsi);
					map.put("ProID", "23");
					map.put("ChannelID", channelID);
					map.put("awardCode", awardCode);
					try {
						reg = ApiClient.http_post("http://api.game.example:9448/fkssAct/Exchange/isExchange.php", map,
								null);
						if (reg != null && !"".equals(reg)) {
							JSONObject json = new JSONObject(reg);
							// optInt yields 0 when "status" is missing, which lands in the
							// "already used" case.
							status = json.optInt("status");
							typeAndNumber = json.optString("typeAndNumber");
							note = json.optString("note");
						}
					} catch (Exception e) { // 网络或应答出错: 仍为交易失败
					}
					final int fStatus = status;
					final String ftypeAndNumber = typeAndNumber;
					final String fNote = note;
					android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
					handler.post(new Runnable() {
						public void run() {
							// 显示 网络请求后的结果
							loadingDialog.dismiss();// 关闭ProgressDialog
							// Status 1 hands over each parsed item and closes this dialog; status
							// 2 shows nothing itself, leaving only the note.
							switch (fStatus) {
							case _NO_CODE:
								Toast.makeText(getContext(), "抱歉，无效兑换码", Toast.LENGTH_SHORT).show();
								break;
							case _EXCHANGED:
								Toast.makeText(getContext(), "该兑换码已使用", Toast.LENGTH_SHORT).show();
								break;
							case _SUCCESS:
								String showText = "您成功兑换了";
								// For example, typeAndNumber "01500|06009" calls
								// FaDaoJu("1","500") and FaDaoJu("6","009") and lists both with
								// names from goodId; HashMap iteration order means the items may
								// be listed in any order.
								for (Map.Entry<CharSequence, CharSequence> entry : getMapByString(ftypeAndNumber)
										.entrySet()) {
									FaDaoJu("" + entry.getKey(), "" + entry.getValue());
									showText = showText + "\n  " + entry.getValue() + "个"
											+ goodId.get("" + entry.getKey());
								}
								new AlertDialog.Builder(getContext()).setMessage(showText).show();
								dismiss();
								break;
							case 2:
								break;
							default:
								Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
							}
							// 服务器附带的说明信息
							if (!"".equals(fNote.trim())) {
								// Runs after every status, so a note from the server appears
								// alongside the result toast or in place of one.
								new AlertDialog.Builder(getContext()).setMessage(fNote.trim()).create().show();
							}
						}
					});
				} catch (Exception e) {
				}
			};
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through WebView history; when there is none, or no WebView was built,
		// it closes the dialog. Other keys go to the default Dialog handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismiss();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Returning true marks back as consumed, so the default cancel does not also run.
		return true;
	}

}
