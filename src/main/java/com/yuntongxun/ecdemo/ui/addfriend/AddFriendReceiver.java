/*
 * Turns push broadcasts into local effects: payload JSON becomes a contact object, and a string
 * flag in it picks a handler. Most handlers build a notification whose tap opens a screen, with
 * the sound and vibration chosen from user settings. Some handlers also change the contact
 * database or set a boolean in the "contactStatus" preferences so open screens notice the change.
 * A separate broadcast action delivers a push client id, which is sent to the server when it
 * differs from the one held by the current user. Every notification is posted under id 1, so a
 * newer one replaces the one before it.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.sqws.R;
import com.android.sqws.bean.FriendBean;
import com.android.sqws.bean.UserBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.sdk.StringUtils;
import com.android.sqws.app.AppManager;
import com.android.sqws.ui.ApplicationController;
import com.android.sqws.ui.NewMainTabHost;
import com.android.sqws.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * Receiver whose handlers read the application singleton instead of the broadcast context. Because
 * of this they can run outside onReceive, for example inside the HTTP callbacks.
 */
public class AddFriendReceiver extends BroadcastReceiver {
	/**
	 * Holds the client from the latest request. postBindCid and postRefreshFriendList each create
	 * a new one and overwrite this field, so it only ever points at the most recent client.
	 */
	private AsyncHttpClient asyncHttpClient;
	
	/**
	 * Dispatches on the integer "action" extra. One action carries payload bytes and the other
	 * carries a client id. Any other value falls to the default case and nothing happens.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();		
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        
        switch (bundle.getInt("action")) {
        case 10001:
        	// 获取透传（payload）数据
            byte[] payload = bundle.getByteArray("payload");
			
            // A missing payload skips all parsing, so the broadcast then has no effect.
            if (payload != null) {
            	try {
            		// The bytes are decoded with the platform default charset. A payload in
            		// another encoding would garble the names and notes shown in notifications.
            		String data = new String(payload);
            		data.replaceAll("'","\"");
            		Gson gson=new Gson();
            		// Gson returns null for an empty string. The getFFLAG call below then throws,
            		// and the catch at the end of this branch absorbs the exception.
            		ApplyFriendBean mApplyFriend=gson.fromJson(data, new TypeToken<ApplyFriendBean>(){}.getType());
            		String mflag=mApplyFriend.getFFLAG();
            		// One contact object feeds every handler below. The account becomes the
            		// contact id, Fname becomes the nickname, FNOTE becomes the message text, and
            		// the avatar address is kept in remark.
            		ECContacts mContactsbean=new ECContacts(mApplyFriend.getFaccount());//好友信息
					mContactsbean.setNickname(mApplyFriend.getFname());
					mContactsbean.setMessage(mApplyFriend.getFNOTE());
					// A null or empty icon is replaced by the server's default avatar address, so
					// handlers that pass remark on to dialogs always get a value.
					if(!StringUtils.isNullOrEmpty(mApplyFriend.getFicon())){
						mContactsbean.setRemark(mApplyFriend.getFicon());//remark设成头像地址
					}else{
						mContactsbean.setRemark("http://www.server.example/drp/upload/default.png");//remark设成头像地址
					}
            		// Flags are compared as strings in one if/else chain. A flag that matches no
            		// branch leaves the payload ignored, with no notification and no database
            		// change.
            		if("1".equals(mflag)){//有人申请添加好友
            			showNotificationOfHandleApply(mApplyFriend.getFaccount(),mContactsbean);
            		}else if("2".equals(mflag)){//朋友回复申请结果,FRESULT:0没通过,1:通过
            			String mResult=mApplyFriend.getFRESULT();
            			// This preference is written here, and showNotificationOfApplyResult
            			// writes it again when the result is "1". The repeat is harmless because
            			// both writes set the same true value.
            			SharedPreferences requestPre=context.getSharedPreferences("contactStatus", Context.MODE_PRIVATE);//存放联系人的一些状态，无论哪个activity一旦onResume里读取到此值，则添加未读标识
            			SharedPreferences.Editor editor = requestPre.edit();
            			editor.putBoolean("flag", true);
            			editor.commit();
            			// The type is set to 2 before the call so that the contact inserted there
            			// is stored as a friend. Any result other than "1", including null, goes
            			// to the refusal path.
            			if("1".equals(mResult)){
            				mContactsbean.setType(2);//设成朋友
            				showNotificationOfApplyResult("1",mContactsbean);
            			}else{
            				showNotificationOfApplyResult("0",mContactsbean);
            			}
            		}else if("3".equals(mflag)){//删除好友
            			showNotificationOfdelete(mContactsbean);
            		}else if("-1".equals(mflag)){//在其他客户端登录
            			// Forced sign-out posts no notification. It shows a toast, marks
            			// "haveBeenLogOut" in "userInfo", and then closes every activity through
            			// AppManager.
            			MsgTools.toast(ApplicationController.getInstance(), "客户端在别处登陆", 3000);
            			ApplicationController.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("haveBeenLogOut", true).commit();
            			AppManager.finishAllActivity();//结束所有activity
            		}else if("11".equals(mflag)){//被拒绝申请添加好友
            			showNotificationOfRefused(mContactsbean);
            		}else if("21".equals(mflag)){//申请医生签约
            			String mResult=mApplyFriend.getFRESULT();
            			// FRESULT is passed as the handler's groupid parameter and ends up in the
            			// dialog extra of that name.
            			showNotificationOfSignApply(mApplyFriend.getFaccount(),mContactsbean,mResult);
            		}else if("31".equals(mflag)){//换医生
            			// Flags "31" and "33" share this handler. Both store fflag "31" and show
            			// nickname plus message.
            			showNotificationFromDoctor(mContactsbean);
            		}else if("32".equals(mflag)){//医生答复换医生/群转换申请
            			// Flag "32" reuses the apply-result handler with "0". The notification
            			// therefore shows the refusal wording and fflag becomes "2".
            			showNotificationOfApplyResult("0",mContactsbean);
            		}else if("33".equals(mflag)){//有人申请转医生
            			showNotificationFromDoctor(mContactsbean);
            		}else if("35".equals(mflag)){//咨询未回复
            			showNotificationFromDoctorConsult(mContactsbean);
            		}else if("52".equals(mflag)){//同意转入申请
            			// The database row is updated before the notification is shown. A screen
            			// that reacts to the contactStatus flag will then read the new status 2.
            			ContactSqlManager.updateContact(mContactsbean.getContactid(), 2);//更新联系人状态为2
            			SharedPreferences requestPre=ApplicationController.getInstance().getSharedPreferences("contactStatus", Context.MODE_PRIVATE);//存放联系人的一些状态，无论哪个activity一旦onResume里读取到此值，则添加未读标识
            			SharedPreferences.Editor editor = requestPre.edit();
            			editor.putBoolean("flag", true);
            			editor.commit();
            			showNotificationFromFriendAgreeTrans(mContactsbean);
            		}else if("41".equals(mflag)){//群成员申请加入家庭
            			String mResult=mApplyFriend.getFRESULT();
            			showNotificationOfConform(mApplyFriend.getFaccount(),mContactsbean,mResult);
            		}else if("51".equals(mflag)){//有人申请转群
            			// This branch mirrors the "52" branch but stores status 23 for the contact
            			// instead of 2. Both branches end with the same agree notification.
            			ContactSqlManager.updateContact(mContactsbean.getContactid(), 23);//被申请人更新状态为转群
            			SharedPreferences requestPre=ApplicationController.getInstance().getSharedPreferences("contactStatus", Context.MODE_PRIVATE);//存放联系人的一些状态，无论哪个activity一旦onResume里读取到此值，则添加未读标识
            			SharedPreferences.Editor editor = requestPre.edit();
            			editor.putBoolean("flag", true);
            			editor.commit();
            			showNotificationFromFriendAgreeTrans(mContactsbean);
            		}else if("61".equals(mflag)){//申请转群
            			String mResult=mApplyFriend.getFRESULT();
            			// FRESULT is forwarded as groupid for the transfer dialog.
            			showNotificationOfApplyTransGroup(mApplyFriend.getFaccount(),mContactsbean,mResult);
            		}
            		
				} catch (Exception e) {
					e.printStackTrace();
				}
            }

            break;
        case 10002:
            // 获取ClientID(CID)
            String cid = bundle.getString("clientid");
            /** 将用户ID和cid绑定在一起 **/
    		final UserBean mUserBean=ApplicationController.getInstance().getUserBean();
    		String mFaccount=mUserBean.getFACCOUNT();
    		String mCid=mUserBean.getFCID();
    		// Binding only happens when a non-null id differs from the FCID on the cached user
    		// bean. The bean is read before this check, so it must already be loaded.
    		if(cid!=null && !cid.equals(mCid)){
    			postBindCid(mFaccount, cid);
    		}
            
            break;
         default:
        	 break;
        }
	}
	
	/**
	 * 把推送服务返回的cid和用户id绑定
	 * @param faccount 用户ID
	 * @param cid 推送服务提供的cid
	 */
	private void postBindCid(String faccount, final String cid) {
		// Sends the account, the fixed ftype value, and the new client id as form parameters. The
		// reply is handled asynchronously.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", faccount);
		rp.put("ftype", "2");
		rp.put("fcid", cid);
		System.out.println(rp.toString());
		asyncHttpClient.post(ApplicationController.getInstance(), "http://www.server.example/drp/user/uploadClientId", rp,
				new AsyncHttpResponseHandler() {
					// 返回的JSON中fid为"1"表示成功
					@Override
					public void onStart() {
						super.onStart();
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
					}
					
					@Override
					@SuppressLint("NewApi")
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The response body is decoded with the default charset, and "fid" is
						// extracted with JSONUtil.
						String content = new String(responseBody);
						String fid=JSONUtil.getString(content, "fid");//返回成功
						// Only fid "1" saves the client id under "fcid" in "userInfo". Any other
						// reply is logged and nothing is stored.
						if("1".equals(fid)){
							SharedPreferences sp = ApplicationController.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("fcid", cid);
							edit.commit();
						}
						Log.d("AddFriendReceiver", "##########postBindCid onSuccess = "+content);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A failure only logs. No preference changes.
						Log.d("AddFriendReceiver", "##########postBindCid onFailure");
					}
				});
	}
	
	/**
	 * 申请结果通知栏
	 */
	private void showNotificationOfApplyResult(String result,ECContacts mContact){
		
		// Builds the result notification. On acceptance it also adds the contact locally and
		// starts a friend-list refresh. Example: nickname "Li" with result "1" gives "Li同意加你为好友".
		// Any other result gives "Li拒绝了你的申请".
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	int icon = R.drawable.app_icon;
    	CharSequence tickerText = "医患通通知消息";
    	long when = System.currentTimeMillis();
    	Notification notification = new Notification(icon, tickerText, when);
    	
		Context context = ApplicationController.getInstance();
		//将人名显示为通知信息内容
		CharSequence contentTitle = mContact.getNickname();
		// The contact is inserted first, so it shows at once. The asynchronous refresh below then
		// replaces the local friend rows with the server list, provided that list is non-empty.
		if("1".equals(result)){
			contentTitle=contentTitle+"同意加你为好友";
			ContactSqlManager.insertContact(mContact);
			//存放联系人的一些状态，无论哪个activity一旦onResume里读取到此值，则添加未读标识
			SharedPreferences requestPre=context.getSharedPreferences("contactStatus", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = requestPre.edit();
			editor.putBoolean("flag", true);
			editor.commit();
			postRefreshFriendList(context);//刷新好友列表
		}else{
			contentTitle=contentTitle+"拒绝了你的申请";
		}
		// Saves "2" as the kind of the latest notification before it is shown, so a screen opened
		// from it can read which kind was posted.
		setFflag(context,"2");//保存消息flag通知栏是2申请结果
    	//定义下拉通知栏时要展现的内容信息  
    	Intent notificationIntent = new Intent(context, NewMainTabHost.class);
    	// Request code 0 with FLAG_UPDATE_CURRENT means that every PendingIntent here with the
    	// same target class and code 0 shares one token. Its extras are overwritten by the newest
    	// call.
    	PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
    	notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
    	// Auto-cancel removes the notification from the bar once the user taps it.
    	notification.flags |= Notification.FLAG_AUTO_CANCEL; 
    	
    	// Adds sound and/or vibration according to the user's message settings.
    	notification.defaults |= getStatus();
    	setLatestEventInfo(notification,context,contentTitle,null, contentIntent);  
    	// Id 1 is used by every handler, so this replaces any notification of another kind that is
    	// still showing.
    	mNotificationManager.notify(1, notification);
	}
	
	/**
	 * 处理申请通知栏
	 */
	private void showNotificationOfHandleApply(String friend,ECContacts mContactsbean){
		
		// Posts a friend-request notification that opens DialogActivity with the requester's
		// details. It then increments the unread request count.
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	int icon = R.drawable.app_icon;
    	CharSequence tickerText = "医患通通知消息";
    	long when = System.currentTimeMillis();
    	Notification notification = new Notification(icon, tickerText, when);
    	
		Context context = ApplicationController.getInstance();
		//将人名显示为通知信息内容
		Intent notificationIntent = new Intent(context, DialogActivity.class);
    	// Extras carry the current user's account, the requester's account, the display name, and
    	// the avatar address for the dialog to act on.
    	notificationIntent.putExtra("account", ApplicationController.getInstance().getUserBean().getFACCOUNT());
    	notificationIntent.putExtra("friend", friend);//friend医生/好友用户名
    	notificationIntent.putExtra("name", mContactsbean.getNickname());//nickname好友显示的名字。可能是备注名，或者是真实名，或者是昵称，或者是号码
    	notificationIntent.putExtra("remark", mContactsbean.getRemark());//医生/好友头像地址
    	CharSequence contentTitle =mContactsbean.getNickname()+"申请添加好友";
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
		notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL; 
		
		notification.defaults |= getStatus();
    	setLatestEventInfo(notification,context,contentTitle,null, contentIntent);  
    	// The counter and preference updates come after notify inside the try. If notify throws,
    	// the count is not incremented.
    	try {
			mNotificationManager.notify(1, notification);
			//让home页面添加未读消息提示
			ApplicationController.getInstance().getUserBean().getFACCOUNT();
			// Adds to the request counter stored in the database, which feeds the unread marker.
			ContactSqlManager.plusRequestNoticeNum("1");//添加数据库中消息的个数
			//存放申请好友的一些状态，无论哪个activity一旦onResume里读取到此值，则添加未读标识
			SharedPreferences requestPre=context.getSharedPreferences("contactStatus", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = requestPre.edit();
			editor.putBoolean("flag", true);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 被对方移除好友
	 * @param mContactsbean
	 */
	private void showNotificationOfdelete(ECContacts mContactsbean){
		// Handles removal by the other side. The local contact row is deleted before the
		// notification is posted.
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	int icon = R.drawable.app_icon;
    	CharSequence tickerText = "医患通通知消息";
    	long when = System.currentTimeMillis();
    	Notification notification = new Notification(icon, tickerText, when);
    	
		Context context = ApplicationController.getInstance();
		//将人名显示为通知信息内容
		CharSequence contentTitle = contentTitle = mContactsbean.getNickname()+"将你移除好友";
		
		// The deletion is keyed by the contact id, which is the account from the payload.
		ContactSqlManager.deleteContact(mContactsbean.getContactid());//把联系人删除
		//标记联系人有变化，界面监听到会刷新
		SharedPreferences preFersh=context.getSharedPreferences("contactStatus", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preFersh.edit();
		editor.putBoolean("flag", true);
		editor.commit();
		Intent notificationIntent = new Intent(context, NewMainTabHost.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
		notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
		notification.flags |= Notification.FLAG_AUTO_CANCEL; 
		
		notification.defaults |= getStatus();
		setLatestEventInfo(notification,context,contentTitle,null, contentIntent);  
		mNotificationManager.notify(1, notification);
	}
	/**
	 * 被拒绝申请
	 * @param mContactsbean
	 */
	private void showNotificationOfRefused(ECContacts mContactsbean){
		
		// Posts a refusal notice that opens the main tab screen. No stored data is touched.
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	int icon = R.drawable.app_icon;
    	CharSequence tickerText = "医患通通知消息";
    	long when = System.currentTimeMillis();
    	Notification notification = new Notification(icon, tickerText, when);
    	
		Context context = ApplicationController.getInstance();
		//将人名显示为通知信息内容
		CharSequence contentTitle = contentTitle = mContactsbean.getNickname()+"已拒绝您的请求.";
		
		//定义下拉通知栏时要展现的内容信息  
		Intent notificationIntent = new Intent(context, NewMainTabHost.class);
		// This uses a resource id as the request code instead of 0. That gives it a PendingIntent
		// separate from the others that target NewMainTabHost.
		PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.about_text,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
		notification.flags |= Notification.FLAG_AUTO_CANCEL; 
		
		notification.defaults |= getStatus();
		setLatestEventInfo(notification,context,contentTitle,null, contentIntent);  
		mNotificationManager.notify(1, notification);
	}
	/**
	 * 医生信息结果通知栏
	 */
	private void showNotificationFromDoctor(ECContacts mContact){
		
		// Shared by flags "31" and "33". The title is the nickname followed by the message text
		// from the payload note.
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	int icon = R.drawable.app_icon;
    	CharSequence tickerText = "医患通通知消息";
    	long when = System.currentTimeMillis();
    	Notification notification = new Notification(icon, tickerText, when);
    	
		Context context = ApplicationController.getInstance();
		//将人名显示为通知信息内容
		CharSequence contentTitle = mContact.getNickname();
		// If the note was absent, string concatenation appends the text "null".
		contentTitle=contentTitle+mContact.getMessage();
		
		// Records "31" as the latest notification kind, replacing any earlier value such as "2".
		setFflag(context,"31");//保存消息flag通知栏是31
    	//定义下拉通知栏时要展现的内容信息  
    	Intent notificationIntent = new Intent(context, NewMainTabHost.class);
    	PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
    	notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
    	notification.flags |= Notification.FLAG_AUTO_CANCEL; 
    	
    	notification.defaults |= getStatus();
    	setLatestEventInfo(notification,context,contentTitle,null, contentIntent);  
    	mNotificationManager.notify(1, notification);
	}
	/**
	 * 医生咨询通知栏
	 */
	private void showNotificationFromDoctorConsult(ECContacts mContact){
		
		// Consultation notice. Tapping it opens a dialog that shows the message for the current
		// account.
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	int icon = R.drawable.app_icon;
    	CharSequence tickerText = "医患通通知消息";
    	long when = System.currentTimeMillis();
    	Notification notification = new Notification(icon, tickerText, when);
    	
		Context context = ApplicationController.getInstance();
		//将人名显示为通知信息内容
		Intent notificationIntent = new Intent(context, ShowConsultMessageDialogActivity.class);
		// The message extra carries only the note, while the title below also puts the nickname in
		// front of it.
		notificationIntent.putExtra("account", ApplicationController.getInstance().getUserBean().getFACCOUNT());
		notificationIntent.putExtra("message", mContact.getMessage());
		
		// Example: nickname "Wang" with note "尚未回复" gives the title "Wang尚未回复".
		CharSequence contentTitle = mContact.getNickname()+mContact.getMessage();
		
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
		notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
    	notification.flags |= Notification.FLAG_AUTO_CANCEL; 
    	
    	notification.defaults |= getStatus();
    	setLatestEventInfo(notification,context,contentTitle,null, contentIntent);  
    	try {
			mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * 朋友之间同意转群、转医生
	 */
	private void showNotificationFromFriendAgreeTrans(ECContacts mContact){
		
		// Shared by flags "51" and "52" after their database updates. Tapping it opens a dialog
		// that shows the same combined title.
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	int icon = R.drawable.app_icon;
    	CharSequence tickerText = "医患通通知消息";
    	long when = System.currentTimeMillis();
    	Notification notification = new Notification(icon, tickerText, when);
    	
		Context context = ApplicationController.getInstance();
		//将人名显示为通知信息内容
		CharSequence contentTitle = mContact.getNickname();
		contentTitle=contentTitle+mContact.getMessage();//转医生/转群接受
		
    	Intent notificationIntent = new Intent(context, ShowMessageDialogActivity.class);
    	// The whole title string, nickname plus note, is passed as the dialog's message.
    	notificationIntent.putExtra("message", contentTitle);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
		notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notification.defaults |= getStatus();
		setLatestEventInfo(notification,context,contentTitle,null, contentIntent);  
		mNotificationManager.notify(1, notification);
	
	}
	
	//设置铃声和振动
	private int getStatus() {
		// Both settings default to true when unset, so a fresh install both rings and vibrates.
		boolean shake = ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_NEW_MSG_SHAKE.getId(),true);
	    boolean sound = ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_NEW_MSG_SOUND.getId(),true);
	    // Maps the two booleans to notification defaults. For example, sound on and shake off
	    // gives DEFAULT_SOUND only, and both off leaves 0, a silent notification.
	    int defaults=0;
	    if (sound && shake){
	        defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        } else if (sound && !shake){
        	defaults = Notification.DEFAULT_SOUND;
		} else if (!sound && shake) {
			defaults = Notification.DEFAULT_VIBRATE;
		}
		
		return defaults;
	}
	
	/**
	 * 申请医生签约请求结果通知栏
	 */
	private void showNotificationOfSignApply(String friend,ECContacts mContactsbean,String groupid){
		
		// Signing request from a doctor. Tapping it opens SignDialogActivity, which receives the
		// requester and the groupid value to accept or decline.
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	int icon = R.drawable.app_icon;
    	CharSequence tickerText = "医患通通知消息";
    	long when = System.currentTimeMillis();
    	Notification notification = new Notification(icon, tickerText, when);
    	
		Context context = ApplicationController.getInstance();
		//将人名显示为通知信息内容
		Intent notificationIntent = new Intent(context, SignDialogActivity.class);
    	notificationIntent.putExtra("account", ApplicationController.getInstance().getUserBean().getFACCOUNT());
    	notificationIntent.putExtra("friend", friend);//friend医生/好友用户名
    	notificationIntent.putExtra("name", mContactsbean.getNickname());//nickname好友显示的名字。可能是备注名，或者是真实名，或者是昵称，或者是号码
    	notificationIntent.putExtra("remark", mContactsbean.getRemark());//医生/好友头像地址
    	// The groupid extra holds the FRESULT value taken from the payload.
    	notificationIntent.putExtra("groupid", groupid);
    	// Example: nickname "Zhang" gives "Zhang医生向您发起签约请求".
    	CharSequence contentTitle =mContactsbean.getNickname()+"医生向您发起签约请求";
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
		notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL; 
		
		notification.defaults |= getStatus();
    	setLatestEventInfo(notification,context,contentTitle,null, contentIntent);  
    	try {
			mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 群成员申请家庭成员结果通知栏
	 */
	private void showNotificationOfConform(String friend,ECContacts mContactsbean,String groupid){
		
		// Family-membership request. It has the same extras as the signing notice, but opens
		// FamilyDialogActivity and uses the payload note in the title.
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	int icon = R.drawable.app_icon;
    	CharSequence tickerText = "医患通通知消息";
    	long when = System.currentTimeMillis();
    	Notification notification = new Notification(icon, tickerText, when);
    	
		Context context = ApplicationController.getInstance();
		//将人名显示为通知信息内容
		Intent notificationIntent = new Intent(context, FamilyDialogActivity.class);
    	notificationIntent.putExtra("account", ApplicationController.getInstance().getUserBean().getFACCOUNT());
    	notificationIntent.putExtra("friend", friend);//friend医生/好友用户名
    	notificationIntent.putExtra("name", mContactsbean.getNickname());//nickname好友显示的名字。可能是备注名，或者是真实名，或者是昵称，或者是号码
    	notificationIntent.putExtra("remark", mContactsbean.getRemark());//医生/好友头像地址
    	notificationIntent.putExtra("groupid", groupid);
    	// The title is nickname plus note, so the wording comes from the server payload rather
    	// than from this class.
    	CharSequence contentTitle =mContactsbean.getNickname()+mContactsbean.getMessage();
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
		notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL; 
		
		notification.defaults |= getStatus();
    	setLatestEventInfo(notification,context,contentTitle,null, contentIntent);  
    	try {
			mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 应用转群通知栏
	 */
	private void showNotificationOfApplyTransGroup(String friend,ECContacts mContactsbean,String groupid){
		
		// Group-transfer request for flag "61". It opens DoctorApplyTransGroupDialogActivity with
		// the requester, name, avatar, and groupid extras.
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	int icon = R.drawable.app_icon;
    	CharSequence tickerText = "医患通通知消息";
    	long when = System.currentTimeMillis();
    	Notification notification = new Notification(icon, tickerText, when);
    	
		Context context = ApplicationController.getInstance();
		//将人名显示为通知信息内容
		Intent notificationIntent = new Intent(context, DoctorApplyTransGroupDialogActivity.class);
    	notificationIntent.putExtra("account", ApplicationController.getInstance().getUserBean().getFACCOUNT());
    	notificationIntent.putExtra("friend", friend);//friend医生/好友用户名
    	notificationIntent.putExtra("name", mContactsbean.getNickname());//nickname好友显示的名字。可能是备注名，或者是真实名，或者是昵称，或者是号码
    	notificationIntent.putExtra("remark", mContactsbean.getRemark());//医生/好友头像地址
    	notificationIntent.putExtra("groupid", groupid);
    	// As with the family notice, the title text comes from the payload note.
    	CharSequence contentTitle =mContactsbean.getNickname()+mContactsbean.getMessage();
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
		notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL; 
		
		notification.defaults |= getStatus();
    	setLatestEventInfo(notification,context,contentTitle,null, contentIntent);  
    	try {
			mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 在其他设备登录本账号通知栏
	 */
	private void showNotificationOfLogout( ECContacts mContact){
		// Builds a sign-in-elsewhere notice that opens LogoutDialogActivity with the combined text
		// as its message.
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	int icon = R.drawable.app_icon;
    	CharSequence tickerText = "医患通通知消息";
    	long when = System.currentTimeMillis();
    	Notification notification = new Notification(icon, tickerText, when);
    	
		Context context = ApplicationController.getInstance();
		//将人名显示为通知信息内容
		CharSequence contentTitle = "";
		// The contact's nickname is put in front of the fixed sign-out sentence.
		contentTitle=mContact.getNickname()+"其他设备登录本账号，即将退出登录。";
		
		Intent notificationIntent = new Intent(context, LogoutDialogActivity.class);
        notificationIntent.putExtra("message", contentTitle);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        notification.defaults |= getStatus();
        setLatestEventInfo(notification,context,contentTitle,null, contentIntent);
        try {
        	mNotificationManager.notify(1, notification);
        } catch (Exception e) {
        	e.printStackTrace();
	}
	}
	/**
	 * 写进通知栏显示的标题、内容和点击后打开的页面，同 API 23 起去掉的 Notification.setLatestEventInfo
	 */
	private static void setLatestEventInfo(Notification notification, Context context, CharSequence contentTitle,
			CharSequence contentText, PendingIntent contentIntent) {
		// Title and text are written into the notification extras bundle. Every caller in this
		// class passes null text, so only the title carries content.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
		// The tap target is assigned directly, together with the auto-cancel flag each caller
		// sets.
		notification.contentIntent = contentIntent;
	}

	/**
	 * Stores the latest notification kind under "fflag" in "notifyStatus". Each write replaces the
	 * previous value, so only the newest kind is kept.
	 */
	public void setFflag(Context context,String fflag){
		SharedPreferences sp = context.getSharedPreferences("notifyStatus", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("fflag", fflag);
		// commit writes synchronously, so the value is on disk before the notification that
		// follows is shown.
		edit.commit();//同步提交
	}

	/**刷新好友列表
	 * 
	 */
	private void postRefreshFriendList(final Context context){
		// The account comes from "userInfo". If it is missing, an empty string is sent as
		// faccount.
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// Only the first page of up to 200 friends is requested, so friends beyond 200 are not
		// reloaded.
		rp.put("pageSize", 200);
		rp.put("pageIndex", 1);
		rp.put("faccount", sp.getString("account", ""));
		asyncHttpClient.post(context, "http://www.server.example/" +"drp/patient/queryFriendList", rp,new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String content = new String(responseBody);
				
				try {
					// Expects a JSON object whose "list" field is a JSON array string of friend
					// records, which Gson maps to FriendBean.
					JSONObject jObj = new JSONObject(content);
					List<FriendBean> friendList = new ArrayList<FriendBean>();
					Gson gson = new Gson();
					friendList.addAll(gson.fromJson(jObj.getString("list"),
							new TypeToken<List<FriendBean>>() {
							}.getType()));
					ArrayList<ECContacts> arraylist = new ArrayList<ECContacts>();
					for (int i = 0; i < friendList.size(); i++) {
						FriendBean mFriendBean = friendList.get(i);
						ECContacts bean = new ECContacts(
								mFriendBean.getFaccount());
						bean.setAddress(mFriendBean.getFADDRESS());
						bean.setFmotto(mFriendBean.getFMOTTO());
						// A non-numeric FTYPE throws NumberFormatException. The catch then shows a
						// toast and the database stays unchanged, because the rewrite comes after
						// this loop.
						bean.setType(Integer.parseInt(mFriendBean.getFTYPE()));
						bean.setFname(mFriendBean.getFname());
						bean.setNickname(mFriendBean.getFnickname());
						bean.setFnotename(mFriendBean.getFnotename());
						bean.setFsex(mFriendBean.getFSEX());
						if (!StringUtils
								.isNullOrEmpty(mFriendBean.getFicon())) {
							bean.setRemark(mFriendBean.getFicon());// remark设成头像地址
						} else {
							bean.setRemark("http://www.server.example/drp/upload/default.png");// remark设成头像地址
						}
						bean.setFregion(mFriendBean.getFREGION());
						arraylist.add(bean);
					}
					// An empty list leaves the stored friends untouched. A non-empty list first
					// clears all friend rows and then inserts the new ones.
					if (arraylist.size() != 0) {
						//数据库空table
						ContactSqlManager.deleteAllContactFriend();
						//重新写一次联系人
						ContactSqlManager.insertContacts(arraylist);
					}
				} catch (Exception e) {
					// Parse or conversion errors show the generic request-error toast.
					e.printStackTrace();
					ToastUtil.showMessage(R.string.request_error);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Maps failure types to toasts: unknown host gives the network message, a socket
				// timeout gives the timeout message, and all others give the generic error.
				if (error instanceof UnknownHostException) {
					ToastUtil.showMessage(R.string.request_network_error);
				} else if (error instanceof HttpResponseException) {
					ToastUtil.showMessage(R.string.request_error);
				} else if (error instanceof SocketTimeoutException) {
					ToastUtil.showMessage(R.string.request_timeout);
				} else {
					ToastUtil.showMessage(R.string.request_error);
				}

			}});
	}
}
