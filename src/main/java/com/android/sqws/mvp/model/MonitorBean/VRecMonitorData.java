package com.android.sqws.mvp.model.MonitorBean;

/**
 * /monitorData/getMonitorRecord 返回的监测记录；应用不读取其内容。
 */
public class VRecMonitorData {
}
