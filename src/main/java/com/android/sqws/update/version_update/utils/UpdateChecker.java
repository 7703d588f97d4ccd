/*
 * Asks the server for the latest version of the component named by fapp and acts on the reply
 * inside the success listener. BLUETOOTH and BLUETOOTH_PACKET record an update flag, the remote
 * version and the file name in the stored login user, then send a reply frame to the BLE device.
 * SMARTHEALTH compares the remote version name, scaled by 100, with the caller's versionCode and
 * may offer a dialog that opens EquipUpdateBlueToothActivity. Any other fapp compares the remote
 * versionCode with the installed app's and may show UpdateDialog. A from value of "home" hides the
 * progress indicator and the "no new update" toasts.
 */
package com.android.sqws.update.version_update.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.bluetooth.BlueWristBandUtil;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.LoginServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.mine.EquipUpdateBlueToothActivity;
import com.android.sqws.update.version_update.entity.VersionInfo;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.dialog.ConformDialog;
import com.blankj.utilcode.util.StringUtils;

public class UpdateChecker {
    /**
     * The versionCode parameter is used only by the SMARTHEALTH branch; the fallback branch reads
     * the installed package's code instead.
     */
    public static void checkForDialog(final Context mContext, final String from, final String fapp, final int versionCode) {
        boolean showProgress = true;
        // A null or blank from is treated like any non-home caller, so the progress indicator
        // stays on.
        if (!StringUtils.isTrimEmpty(from) && "home".equals(from)) {
            showProgress = false;
        }
        final OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<VersionInfo>>() {
            @Override
            public void onSuccess(BaseResultBean<VersionInfo> result) {
                // The code is concatenated with an empty string and compared as text, so only a
                // value that prints as "1" counts as success.
                if ("1".equals(result.code + "")) {
                    try {
                        VersionInfo versionInfo = result.entity;
                        LoginUserInfo infoUtil = SqlManagerLoginUserInfo.getLoginUserInfo();
                        if (versionInfo != null) {
                            int remoteVersion = versionInfo.getFversionCode();
                            // This branch and the next store the update without comparing
                            // versions, so any non-null entity marks an update as pending.
                            if ("BLUETOOTH".equals(fapp)) {
                                infoUtil.setBle_update_flag("1");
                                infoUtil.setBle_version_band(remoteVersion);
                                infoUtil.setBle_update_file_name(versionInfo.getFfileName());
                                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(infoUtil);
                                // Sends the funReplyInfo("FC") frame to DrpApplication.myBleDevice
                                // over the two fixed UUIDs, after the user record has been saved.
                                BlueWristBandUtil.doReplyBlueWristBandInfo(
                                        DrpApplication.myBleDevice,
                                        "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                                        "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                        BlueWristBandUtil.funReplyInfo("FC")
                                );
                            } else if ("BLUETOOTH_PACKET".equals(fapp)) {
                                // Same as the branch above, but it stores flag "2" and fills the
                                // packet version field instead of the band version.
                                infoUtil.setBle_update_flag("2");
                                infoUtil.setBle_version_packet(remoteVersion);
                                infoUtil.setBle_update_file_name(versionInfo.getFfileName());
                                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(infoUtil);
                                BlueWristBandUtil.doReplyBlueWristBandInfo(
                                        DrpApplication.myBleDevice,
                                        "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                                        "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                        BlueWristBandUtil.funReplyInfo("FC")
                                );
                            }else if("SMARTHEALTH".equals(fapp)){
                                // The same file name goes into both file-name fields; no update
                                // flag is set on this path.
                                infoUtil.setBle_update_file_name(versionInfo.getFfileName());
                                infoUtil.setBlewatch_update_file_name(versionInfo.getFfileName());
                                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(infoUtil);
                                // Scaling turns the decimal version name into an integer, for
                                // example "1.25" becomes 125. The round matters because 1.15 * 100
                                // is 114.999... in double arithmetic, which rounds to 115 where
                                // truncation would give 114.
                                int remoteSmartHealthDefApp = (int) Math.round(Double.parseDouble(versionInfo.getFversionName()) * 100);
                                // An equal version counts as up to date, so a versionCode of 125
                                // against "1.25" shows no dialog.
                                if (versionCode >= remoteSmartHealthDefApp) {
                                    // The "no new update" toast appears only for callers other
                                    // than "home", the same rule the fallback branch uses.
                                    if (StringUtils.isTrimEmpty(from) || !"home".equals(from)) {
                                        ToastSimple.show(DrpApplication.getInstance(),mContext.getString(R.string.android_auto_update_toast_no_new_update),Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    // Confirm dismisses the dialog and opens
                                    // EquipUpdateBlueToothActivity with bleType "smarthealth";
                                    // cancel only dismisses it.
                                    final ConformDialog.Builder builder = new ConformDialog.Builder(mContext);
                                    builder.setMessage("是否进行版本升级？");
                                    builder.setTitle(R.string.label_prompt);
                                    //设置你的操作事项
                                    builder.setPositiveButton(R.string.btn_confirm,
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    //打开版本升级的页面
                                                    Intent intent = new Intent(mContext, EquipUpdateBlueToothActivity.class);
                                                    intent.putExtra("bleType","smarthealth");
                                                    mContext.startActivity(intent);
                                                }
                                            });

                                    builder.setNegativeButton(R.string.btn_cancel,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    builder.create().show();
                                }
                                // Leaves onSuccess once SMARTHEALTH is handled, whichever way the
                                // comparison went.
                                return;
                            }else{
                                PackageManager manager = mContext.getPackageManager();
                                PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
                                // This local shadows the versionCode parameter, so the comparison
                                // below uses the installed app's version code, not the caller's
                                // value.
                                int versionCode = info.versionCode;
                                // Only a strictly newer remote code opens UpdateDialog, which gets
                                // the server message and a download address built from a fixed
                                // server prefix plus the file name.
                                if (remoteVersion > versionCode) {
                                    UpdateDialog.show(mContext, versionInfo.getFmessage(), "http://203.0.113.10:130/"+versionInfo.getFfileName());
                                } else {
                                    if (StringUtils.isTrimEmpty(from) || !"home".equals(from)) {
                                        ToastSimple.show(DrpApplication.getInstance(),mContext.getString(R.string.android_auto_update_toast_no_new_update),Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        } else {
                            // A successful response without an entity shows the same
                            // request-failure toast as a non-"1" code.
                            ToastSimple.show(DrpApplication.getInstance(), R.string.setting_label_version_request);
                        }
                    }  catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.setting_label_version_request);
                }
            }
        };
        // Starts the request for fapp; the subscriber receives the listener, the showProgress
        // choice and the "checking" message, and onSuccess above runs when a result arrives.
        LoginServiceApi.doGetLastAppVersion(new OnSuccessAndFaultSub<BaseResultBean<VersionInfo>>(listener, mContext,showProgress,R.string.android_auto_update_dialog_checking),fapp);
    }

}
