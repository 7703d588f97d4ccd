package com.android.sqws.sdk;

import android.support.v4.app.FragmentActivity;

/**
 * 旧版页面的 FragmentActivity 基类（support-v4）
 */
public class FinalFragmentActivity extends FragmentActivity {
}
