/*
 * Declares hooks an implementer supplies: handling call data from an Intent or offline push bean,
 * checking IM messages, adding call extras to an Intent, refreshing user info and returning a
 * Fragment.
 */
package com.android.sqws.helper;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

public interface IBaseLiveListener {

    void handleOfflinePushCall(Intent intent);

    void handleOfflinePushCall(OfflineMessageBean bean);

    boolean isDialingMessage(V2TIMMessage msg);

    Intent putCallExtra(Intent intent, String action, V2TIMMessage msg);

    void redirectCall(OfflineMessageBean bean);

    void refreshUserInfo();

    Fragment getSceneFragment();

}
