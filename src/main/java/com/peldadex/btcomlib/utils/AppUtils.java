/*
 * Static helpers for app version data, device language, APK installation and location settings.
 * The version lookups read the running package's PackageInfo and fall back to 0 or an empty string
 * when the package is not found. getLocalStr maps the default locale's language onto the language
 * constants declared here, and installApp builds a view intent for an APK whose URI form depends
 * on the SDK level.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.peldadex.btcomlib.utils.log.LogUtils;

import java.io.File;
import java.util.Locale;

public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * 英文
     */
    public final static String en = "en";
    /**
     * 中文
     */
    public final static String zh = "zh";
    /**
     * 韩文
     */
    public final static String ko = "ko";
    /**
     * 法文
     */
    public final static String fr = "fr";
    /**
     * 德文
     */
    public final static String de = "de";
    /**
     * 日文
     */
    public final static String ja = "ja";
    /**
     * 俄文
     */
    public final static String ru = "ru";
    /**
     * 希伯来语（jewish language）
     */
    public final static String il = "il";
    /**
     * 希伯来语（jewish language）旧代码
     */
    public final static String iw = "iw";

    public static int getVersionCode(Context mContext) {
        int versionCode = 0;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVerName(Context context) {
        String verName = "";
        try {
            // The "V" prefix turns a versionName of 2.1 into "V2.1"; on lookup failure the result
            // stays empty, without the prefix.
            verName = "V" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public static String getLocalStr() {
        // The checks use contains in a fixed order and the first match wins; an empty language
        // gives zh, not en. Example: "fr" gives fr, "es" matches none of the codes and falls
        // through to en, and both iw and il give iw.
        String ls = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(ls))
            return zh;
        ls = ls.toLowerCase();
        if (ls.contains(zh))
            return zh;
        if (ls.contains(ko))
            return ko;
        if (ls.contains(fr))
            return fr;
        if (ls.contains(de))
            return de;
        if (ls.contains(ja))
            return ja;
        if (ls.contains(ru))
            return ru;
        if (ls.contains(iw) || ls.contains(il))
            return iw;
        //默认返回英文
        return en;
    }

    public static int getApkCode(Context context, String apkPath) {
        if (context == null) {
            return -1;
        }
        PackageManager packageManager = context.getPackageManager();
        // Flag 1 is PackageManager.GET_ACTIVITIES; the result is -1 for a null context or when the
        // archive cannot be parsed.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 1);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return -1;
    }


    public static void installApp(Context pContext, String fileArchivePath, String authority) {
        // A null path or a file that does not exist returns without starting anything.
        if (fileArchivePath == null) {
            return;
        }
        File pFile = new File(fileArchivePath);
        if (!pFile.exists()) {
            return;
        }
        Intent _Intent = new Intent();
        _Intent.setAction(Intent.ACTION_VIEW);
        Uri _uri;
        // setFlags replaces all flags, so this branch carries only the read grant that lets the
        // installer open the content URI, and the older branch carries only
        // FLAG_ACTIVITY_NEW_TASK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            _Intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //On Android 7.0 and above the file has to be shared through a FileProvider
            _uri = FileProvider.getUriForFile(pContext, authority, pFile);
        } else {
            _uri = Uri.fromFile(pFile);
            _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The package-archive MIME type makes the system installer handle the intent.
        _Intent.setDataAndType(_uri, "application/vnd.android.package-archive");
        pContext.startActivity(_Intent);
    }

    public static boolean isLocationOpen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = false;
        boolean isNetWorkProvider = false;
        if (locationManager != null) {
            // 通过GPS卫星定位
            isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            //通过WLAN或移动网络确定的位置
            isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        LogUtils.i(TAG,"----------isGpsProvider="+isGpsProvider+"------isNetWorkProvider="+isNetWorkProvider);
        // True when either the GPS or the network provider is enabled; a null LocationManager
        // counts as both being off.
        if (!isGpsProvider && !isNetWorkProvider) {
            return false;
        } else {
            return true;
        }
    }

}
