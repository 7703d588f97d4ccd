/*
 * Single-method callback that hands implementers a string through bindService.
 */
package com.android.sqws.bluetooth.update.impl;

/***
 *@describe 版本更新回调接口
 */
public interface VersionUpdateImpl {

    void bindService(String updateServiceBinder);
}
