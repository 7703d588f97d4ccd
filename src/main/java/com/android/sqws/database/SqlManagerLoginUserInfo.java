/*
 * Keeps the logged-in user's details as one greenDAO row identified by a fixed login id, and
 * copies a few fields into the "userInfo" SharedPreferences on save. Each static method first
 * calls getInstance so the shared DAO field is set before use. The read helpers go through
 * getLoginUserInfo, which returns an unsaved placeholder rather than null when no row exists.
 */
package com.android.sqws.database;

import android.content.Context;

import com.android.sqws.app.DrpApplication;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.greendao.LoginUserInfoDao;

import java.util.List;

public class SqlManagerLoginUserInfo {
    private static SqlManagerLoginUserInfo instance;
    private static LoginUserInfoDao loginUserInfoDao;

    /**
     * Lazily creates the instance and loads the DAO into the static field that every other method
     * reads.
     */
    public static SqlManagerLoginUserInfo getInstance() {
        if (instance == null) {
            instance = new SqlManagerLoginUserInfo();
            loginUserInfoDao = DrpApplication.getInstance().getDaoSession().getLoginUserInfoDao();
        }
        return instance;
    }

    /**
     * Example: on a fresh database the query returns an empty list, so a new entity with a null id
     * and the fixed login id is returned without being stored.
     */
    public static LoginUserInfo getLoginUserInfo() {
        getInstance();
        List<LoginUserInfo> list = loginUserInfoDao.queryBuilder().where(LoginUserInfoDao.Properties.LoginId.eq("HjkLoginId")).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            LoginUserInfo newLoginUserInfo = new LoginUserInfo();
            newLoginUserInfo.setId(null);
            newLoginUserInfo.setLoginId("HjkLoginId");
            return newLoginUserInfo;
        }
    }

    /**
     * Null input returns 0 and writes nothing. The login id is overwritten first so the saved row
     * always carries the fixed key. The preferences edit uses apply, which writes to disk
     * asynchronously.
     */
    public static long insertOrReplaceLoginUserInfo(LoginUserInfo userInfo) {
        getInstance();
        if (userInfo == null) return 0;
        userInfo.setLoginId("HjkLoginId");
        long rowId = loginUserInfoDao.insertOrReplace(userInfo);
        // 旧版页面从 userInfo 读取当前用户的账号和资料
        DrpApplication.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("account", userInfo.getFaccount())
                .putString("name", userInfo.getFname())
                .putString("fsex", userInfo.getFsex())
                .putString("fidcd", userInfo.getFidcd())
                .apply();
        return rowId;
    }

    public static boolean loginUserState() {
        getInstance();
        LoginUserInfo userInfo = getLoginUserInfo();
        if (userInfo == null) return false;
        return userInfo.getIsLogin();
    }

    public static String getDeviceBleWatchMac() {
        getInstance();
        LoginUserInfo userInfo = getLoginUserInfo();
        if (userInfo == null) return "";
        return userInfo.getBle_watch_mac();
    }

    public static String getHealthcardCardNo() {
        getInstance();
        LoginUserInfo userInfo = getLoginUserInfo();
        if (userInfo == null) return "";
        return userInfo.getHealthcard_card_no();
    }
}
