package com.android.sqws.update.download.httpdownload;

/**
 * 描述 下载状态 <br>
 */
public enum DownState {
    START,//开始
    DOWN,//下载中
    PAUSE,//暂停
    STOP,//停止
    ERROR,//错误
    FINISH//完成
}
