/*
 * Shows a complaint form dialog and checks its three text fields. It then posts them as JSON, with
 * the channel id and device id, to a fixed server on a background thread. On success it replaces
 * the form with a finish dialog; on failure it keeps the form and shows a toast. showComplainView
 * moves to the UI thread because the dialogs are built there. Form values are kept in static
 * fields written by the send handler and read by the worker thread. setChannelId changes the
 * channel id sent from the next send on.
 */
package org.cocos2dx.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ed.EdLog;
import com.gzlxd.huluwawdxjg.ssjj.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ComplainView
{
	/**
	 * Fixed server endpoint and support contacts. The phone and chat buttons dial or open them.
	 */
	private static String server_url = "http://complain.example:9448/complain/index.php";
	private static String server_qq = "100000001";    //server qq num
	private static String server_phone = "4000000000"; //server phone num
	private static String server_email = "support@complain.example"; //server email
	
	/**
	 * Last submitted form values, kept in statics so the worker thread can read them after the
	 * handler returns.
	 */
	private static String phone = "";
	private static String name = "";
	private static String content = "";
	/**
	 * Sent with every complaint until setChannelId replaces it.
	 */
	private static String channelId = "00000000";     //the channel id
	/**
	 * Overwritten with the device id on each send.
	 */
	private static String imei = "0000000000000000";     //device imei

	
	
    //显示投诉页面
	public static void showComplainView(final Activity activity)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showView(activity);
			}
		});
			
	}
	
	//设置channelId
	public static void setChannelId(String id){
		channelId = id;
	}
	
	
	//完成页面
	private static void showFinishView(final Activity activity)
	{
	    View viewLayout = LayoutInflater.from(activity).inflate(R.layout.complain_finish, null);
				
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // setContentView comes after show because an AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        final AlertDialog dialog = builder.create();
        dialog.show();
		dialog.setContentView(viewLayout);
		// An AlertDialog's window keeps text fields from taking focus and raising the soft
		// keyboard; clearing these flags allows both.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); 
		
		Button btClose    = viewLayout.findViewById(R.id.complain_btn_close);      //关闭按钮
		
		btClose.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) { 
		    	 dialog.dismiss();
                }   
             });
		
	}

	
	//投诉页面
	private static void showView(final Activity activity)
	{
	     // Uses the same dialog setup as showFinishView, with input fields and four buttons.
	     View viewLayout = LayoutInflater.from(activity).inflate(R.layout.complain_view, null);
				
           AlertDialog.Builder builder = new AlertDialog.Builder(activity);
           final AlertDialog dialog = builder.create();
           dialog.show();
		dialog.setContentView(viewLayout);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); 
		
		Button btClose    = viewLayout.findViewById(R.id.complain_btn_close);      //关闭按钮
		Button btQQ       = viewLayout.findViewById(R.id.complain_btn_qq);         //QQ按钮
		Button btPhone    = viewLayout.findViewById(R.id.complain_btn_phone);      //电话按钮
		Button btSend     = viewLayout.findViewById(R.id.complain_btn_send);    //发送按钮
		
		final EditText edtSuggest = viewLayout.findViewById(R.id.complain_edt_suggest);   //玩家意见
		final EditText edtPhone   = viewLayout.findViewById(R.id.complain_edt_phone);     //玩家电话
		final EditText edtName    = viewLayout.findViewById(R.id.complain_edt_name);      //玩家名字
		
		//关闭按钮
		btClose.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) { 
		    	 dialog.dismiss();
                }   
             });

		//电话按钮
		btPhone.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) { 
		    	 // ACTION_CALL dials immediately without opening the dialer first. Without the
		    	 // CALL_PHONE permission, startActivity throws a SecurityException.
		    	 Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + server_phone)); 
		    	 activity.startActivity(intent);
 
               } 
          });

		//QQ按钮
		btQQ.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) { 
		    	 // Opens a chat through the mqqwpa URI scheme. If no installed app handles it,
		    	 // startActivity throws ActivityNotFoundException.
		    	 String pro ="mqqwpa://im/chat?chat_type=wpa&uin="+server_qq;
		    	 activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(pro)));
               } 
          });
		
		//发送按钮
		btSend.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) { 
		    	        content = edtSuggest.getText().toString();
						phone = edtPhone.getText().toString();
						name = edtName.getText().toString();
		    	        
		    	   // Fields are checked in order: content, phone, then name. The first empty one
		    	   // shows a toast and returns, leaving the dialog open. Only empty text is
		    	   // rejected, so whitespace passes.
		    	   if(content!= null && content.isEmpty()){
		    		   Toast.makeText(activity, "请输入意见!", Toast.LENGTH_SHORT).show();
		    		   return;
		    	   }else if(phone != null && phone.isEmpty()){
		    		   Toast.makeText(activity, "请输入号码!", Toast.LENGTH_SHORT).show();
		    		   return;
		    	   }else if(name != null && name.isEmpty()){
		    		   Toast.makeText(activity, "请输入姓名!", Toast.LENGTH_SHORT).show();
		    		   return;
		    	   }
		    	   
		           // getDeviceId needs the READ_PHONE_STATE permission and can return null.
		           // JSONObject.put with a null value removes the key, so imei is then left out of
		           // the body.
		           TelephonyManager mTelephonyMgr = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE); 
		           imei = mTelephonyMgr.getDeviceId(); 
				   Map<String, String> params = new HashMap<String, String>();
		    	   
		    	   params.put("phone",phone);
		    	   params.put("name",name);
		    	   params.put("content",content);
		    	   params.put("channelId",channelId);
		    	   params.put("imei",imei);
		    	   
				   // 在后台线程发送, 结果回到界面线程
				   new Thread() {
				   public void run() {
				   String server_responseStr = null;
				   // A new client is created for each send. The finally block shuts it down on
				   // both paths, including the early return from the catch.
				   HttpClient client = new DefaultHttpClient();
				   try
				   {
					   HttpPost post = new HttpPost(server_url);  
		
					   post.addHeader("Authorization", "your token");  
					   post.addHeader("Content-Type", "application/json");  
					   post.addHeader("User-Agent", "imgfornote");  
					   JSONObject jo = new JSONObject();
					   jo.put("phone",phone);
					   jo.put("name",name);
					   jo.put("content",content);
					   jo.put("channelId",channelId);
					   jo.put("imei",imei);
					   // The body is the JSON text encoded as UTF-8, for example
					   // {"phone":"138…","name":"…","content":"…","channelId":"00000000","imei":"…"}.
					   post.setEntity(new StringEntity(jo.toString(), "UTF-8"));
		
					   HttpResponse response = client.execute(post);  
					   HttpEntity entity = response.getEntity();   
						// 得到网页响应的内容
					   server_responseStr =convertStreamToString(entity.getContent());
				   } catch (Exception e)
				   { 
						e.printStackTrace(); 
						// 发送失败: 投诉页面和已填的内容留下
						activity.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(activity, "发送失败,请稍后重试!", Toast.LENGTH_SHORT).show();
							}
						});
						return;
				   } finally {
					   client.getConnectionManager().shutdown();
				   } 
				   
					EdLog.log(ComplainView.phone+" "+ComplainView.name+" "+ComplainView.content+" "+ComplainView.channelId+" "+ComplainView.imei+" "+server_responseStr); 
		    	   
				   // Views may only be touched on the UI thread, so the form is dismissed and the
				   // finish dialog shown from there.
				   activity.runOnUiThread(new Runnable() {
				   public void run() {
		    	   dialog.dismiss(); 
		    	   
		    	   showFinishView(activity);
				   }
				   });
				   }
				   }.start();
		    	          	   
               } 
          });

	}
	
	//获取服务器返回信息
	public static String convertStreamToString(InputStream is) 
	{    
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));    
		StringBuilder sb = new StringBuilder();    
		String line = null;    
	    try 
	    {    
	    	while ((line = reader.readLine()) != null) 
	    	{             
	    		sb.append(line);   
	    	}    
		} 
	    catch (IOException e) 
	    {    
			e.printStackTrace(); 
		}
	    finally 
	    {    
	    	try 
	    	{    
	    		is.close(); 
	    	} 
	    	catch (IOException e) 
	    	{   
	    		e.printStackTrace();  
	    	}    
	    }    
	    return sb.toString(); 
	}
}
