package com.android.sqws.mvp.model.MonitorBean;

/**
 * 运动记录；应用不读取其内容。
 */
public class UserRecSport {
}
