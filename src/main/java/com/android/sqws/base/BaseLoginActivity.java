package com.android.sqws.base;

/**
 * 登录流程页面（启动页、登录、注册）的基类，模板同 BaseActivity。
 */
public abstract class BaseLoginActivity extends BaseActivity {
}
