/*
 * Supplies the check record's save address and title to AddRecordActivity, which handles the rest.
 */
package com.android.sqws.fragment.personal.photo.activity;

import com.android.sqws.R;

/**
 * 添加一条化验检查记录
 */
public class AddCheckActivity extends AddRecordActivity {

	@Override
	protected String getSaveUrl() {
		return "http://health-service.example/drp/patient/saveMyCheckAPI";
	}

	@Override
	protected int getTitleRes() {
		return R.string.oldc_column_2;
	}
}
