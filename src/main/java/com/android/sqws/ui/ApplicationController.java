/*
 * Holds the one Application instance in a static field, set in onCreate, for code that has no
 * Context. It also builds the current user from the stored login info and the saved push cid.
 * getInstance returns null until the application's onCreate has run.
 */
package com.android.sqws.ui;

import android.app.Application;
import android.content.Context;

import com.android.sqws.bean.UserBean;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;

/**
 * 旧版页面使用的应用对象（应用入口 DrpApplication 继承它）：全局实例和当前用户。
 */
public class ApplicationController extends Application {

    private static ApplicationController instance;

    public static ApplicationController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static field is assigned after the superclass setup, and every later getInstance
        // call returns this object.
        instance = this;
    }

    /**
     * 当前登录用户：账号取自登录信息，推送 cid 取自上传成功后保存的 userInfo.fcid
     */
    public UserBean getUserBean() {
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        // fcid is null until a push cid has been saved under "userInfo".
        String fcid = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("fcid", null);
        return new UserBean(loginUserInfo.getFaccount(), fcid);
    }
}
