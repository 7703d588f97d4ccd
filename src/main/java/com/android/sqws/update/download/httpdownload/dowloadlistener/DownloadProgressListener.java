/*
 * Callback receiving bytes read, total content length and a finished flag.
 */
package com.android.sqws.update.download.httpdownload.dowloadlistener;

/**
 * 描述 文件下载监听
 */
public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
