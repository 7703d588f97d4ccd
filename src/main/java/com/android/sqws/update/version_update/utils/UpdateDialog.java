/*
 * Offers an app update and carries it through to the installer. show builds a confirm dialog;
 * accepting it queues the APK with the system DownloadManager, and download registers a one-shot
 * receiver for that download's completion. On success, install hands the file to the package
 * installer. On failure, only a toast appears. Everything after the tap runs on the application
 * context, so the flow continues after the screen that showed the dialog has gone.
 */
package com.android.sqws.update.version_update.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.android.sqws.R;
import com.android.sqws.utils.TLog;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.dialog.ConformDialog;

import java.io.File;

/**
 * 新版本提示框：显示更新说明，确认后用系统下载管理器下载安装包，下载完成后打开安装界面
 */
public class UpdateDialog {
    private static final String TAG = "UpdateDialog";
    private static final String APK_NAME = "update.apk";

    public static void show(final Context context, String content, final String downloadUrl) {
        ConformDialog.Builder builder = new ConformDialog.Builder(context);
        builder.setTitle(R.string.update_dialog_title);
        // A null update description is shown as an empty message rather than passed to the
        // builder.
        builder.setMessage(content == null ? "" : content);
        builder.setPositiveButton(R.string.update_dialog_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The application context outlives the activity, so the receiver registered here
                // can still install once the download finishes.
                download(context.getApplicationContext(), downloadUrl);
            }
        });
        builder.setNegativeButton(R.string.update_dialog_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private static void download(final Context context, String downloadUrl) {
        // The file goes in the app's external Downloads folder under a fixed name. Any file left
        // there from an earlier update is deleted first, so the new download writes to the path
        // that install later opens.
        final File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        if (apk.exists()) {
            apk.delete();
        }
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle(context.getString(R.string.app_name));
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(apk));
        final long downloadId = manager.enqueue(request);
        ToastSimple.show(context, R.string.update_dialog_downloading);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The completion broadcast carries the id of whichever download finished, so other
                // downloads are ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // The receiver unregisters itself on its first matching broadcast, so it handles
                // exactly one completion.
                context.unregisterReceiver(this);
                Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
                // "Complete" also covers failed downloads, so the status row is checked. A missing
                // row or any status other than STATUS_SUCCESSFUL is treated as a failure.
                boolean ok = cursor != null && cursor.moveToFirst()
                        && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                if (cursor != null) {
                    cursor.close();
                }
                TLog.i(TAG, "download finished, ok = " + ok);
                if (ok) {
                    install(context, apk);
                } else {
                    ToastSimple.show(context, R.string.update_dialog_download_failed);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 the export flag is passed explicitly. RECEIVER_EXPORTED lets the broadcast
        // from the system download service reach this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The start comes from the application context, so it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
