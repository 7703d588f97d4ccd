/*
 * Keeps one static, process-wide list of activities that any class can read or change.
 */
package com.android.sqws.fragment.personal.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存Activity列表
 */
public class PublicWay {

	public static List<Activity> activityList = new ArrayList<Activity>();

}
