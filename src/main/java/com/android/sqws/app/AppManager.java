/*
 * Holds process-wide app state in static fields: the application Context, the package name, the
 * current user bean and fixed configuration keys. Version, package-name and preference lookups
 * fall back to defaults until setContext has been called. The user getters each re-read the stored
 * login record through SqlManagerLoginUserInfo on every call, and getContactNick pairs that
 * account with the contact table. Page tracking goes through ActivityManagers, and
 * startChattingAction opens the chat screen from the application instance.
 */
package com.android.sqws.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.UserBean;
import com.android.sqws.mvp.view.chat.ChatActivity;
import com.android.sqws.utils.TLog;
import com.peldadex.btcomlib.utils.activity_manager.ActivityManagers;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class AppManager {
    /**
     * Only setContext assigns this, so it stays null until then and the context-based getters
     * return their defaults.
     */
    private static Context mContext = null;
    /**
     * Starts as the built-in package name and is replaced by the real one in setContext; the
     * preference file name is derived from it.
     */
    public static String pkgName = "com.android.sqws";
    /** 当前用户 */
    public static UserBean mUserBean;
    public static String PHONE = "";

    // IM 配置
    public  final static String APPKEY_IM     = "YOUR_APPKEY_IM";
    public  final static String APPTOKEN_IM   = "YOUR_APPTOKEN_IM";

    public final static String APP_ID = "YOUR_APP_ID";
    public final static String APP_KEY = "YOUR_APP_KEY";

    // 语音给配置
    public  final static String APPKEY_iflytek = "YOUR_APPKEY_IFLYTEK";
    public  final static String APPTOKEN_iflytek = "YOUR_APPTOKEN_IFLYTEK";

    // 微信配置
    public static final String APP_ID_WX = "YOUR_APP_ID_WX"; // appId
    public static final String API_KEY_WX = "YOUR_API_KEY_WX"; // 微信支付商户号对应的密钥
    public static final String MCH_ID_WX = "YOUR_MCH_ID_WX";// 微信支付商户号

    public static  String getPackageName() {
        return pkgName;
    }


    public static void setContext(Context context) {
        mContext = context;
        // The package name is taken from the given context, so later preference and PackageInfo
        // lookups use whatever package that context reports.
        pkgName = context.getPackageName();
        TLog.d(TLog.getLogUtilsTag(AppManager.class), "setup application context for package: " + pkgName);
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setPversion(int pVersion){
        if(mUserBean != null){
            mUserBean.setpVersion(pVersion);
        }
    }

    public static String getVersion() {
        // Without a context there is no PackageManager to ask, so the default version string is
        // returned instead of failing.
        if(mContext == null) {
            return "0.0.0";
        }

        String version = "0.0.0";
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);  //通过PackageManager可以得到PackageInfo
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static int getVersionCode() {
        if(mContext == null) {
            // Same fallback as getVersion: 1 when no context has been set or the package lookup
            // fails.
            return 1;
        }

        int versionCode = 1;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);  //通过PackageManager可以得到PackageInfo
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String getSharePreferenceName() {
        // For example, the package "com.android.sqws" gives the preference file
        // "com.android.sqws_preferences".
        return  pkgName + "_preferences";
    }

    public static SharedPreferences getSharePreference() {
        if (mContext != null) {
            return mContext.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);
        } else {
            // Callers get null before setContext and must check for it.
            return null;
        }
    }

    private static AppManager instance=null;

    /**
     * The instance is created on the first call and the same one is returned afterwards.
     */
    public static AppManager getAppManager(){
        if(instance==null){
            instance=new AppManager();
        }
        return instance;
    }

    /** 记下打开着的旧版页面（ActivityManagers），供被挤下线时一起关闭 */
    public void addActivity(Activity activity) {
        ActivityManagers.getInstance().addActivity(activity);
    }

    /** 关闭并移出该页面 */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing the activity from the list before finishing it means a later
            // finishAllActivity will not finish it again.
            ActivityManagers.getInstance().getActList().remove(activity);
            activity.finish();
        }
    }

    /** 关闭所有记录的页面 */
    public static void finishAllActivity() {
        // exit is called first and the list is cleared afterwards, so the tracked pages are handed
        // to exit before their references are dropped.
        ActivityManagers.getInstance().exit();
        ActivityManagers.getInstance().getActList().clear();
    }

    public static String getUserAccount(){
        LoginUserInfo loginUserInfo=SqlManagerLoginUserInfo.getLoginUserInfo();
        if (loginUserInfo==null){
            return null;
        }
        return loginUserInfo.getFaccount();
    }

    public static String getUserId(){
        LoginUserInfo loginUserInfo=SqlManagerLoginUserInfo.getLoginUserInfo();
        if (loginUserInfo==null){
           // Unlike the other user getters, a missing login record makes the app exit, and the
           // caller gets an empty string instead of null.
           DrpApplication.getInstance().doExitApp();
            return "";
        }
        return loginUserInfo.getFaccountId();
    }

    public static String getUserName(){
        LoginUserInfo loginUserInfo=SqlManagerLoginUserInfo.getLoginUserInfo();
        if (loginUserInfo==null){
            return null;
        }
        return loginUserInfo.getFname();
    }
    public static String getFavatar(){
        LoginUserInfo loginUserInfo=SqlManagerLoginUserInfo.getLoginUserInfo();
        if (loginUserInfo==null){
            return null;
        }
        return loginUserInfo.getFavatar();
    }

    public static String getUserToken(){
        LoginUserInfo loginUserInfo=SqlManagerLoginUserInfo.getLoginUserInfo();
        if (loginUserInfo==null){
            return null;
        }
        return loginUserInfo.getToken();
    }
    public static String getContactNick(String tel){
        String nick;
        String faccount = getUserAccount();
        // The contact is looked up under the current account; if no one is logged in, faccount is
        // null.
        ContactBean contactBean= ContactSqlManager.getContact(faccount,tel);
        if (contactBean== null){
            // For example, tel "123" with no stored contact, or with one whose user name is empty,
            // returns "123" as the nickname.
            nick = tel;
        }else {
            nick = contactBean.getUser_name();
            if (TextUtils.isEmpty(nick)){
                nick = tel;
            }
        }
        return nick;
    }
    public static void startChattingAction(String fid,String nickname,boolean isgroup) {
        ChatInfo ci= new ChatInfo();
        // The chat type is 2 for a group chat and 1 for a single chat.
        ci.setType(isgroup?2:1);
        ci.setId(fid);
        ci.setChatName(nickname);
        Intent it = new Intent(DrpApplication.getInstance(), ChatActivity.class);
        it.putExtra("chatInfo", ci);
        // NEW_TASK is added because the activity is started from the application instance rather
        // than from an Activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DrpApplication.getInstance().startActivity(it);
    }

}
