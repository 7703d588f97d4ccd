/*
 * Supplies the diet record's save address and title text to AddRecordActivity.
 */
package com.android.sqws.fragment.personal.photo.activity;

import com.android.sqws.R;

/**
 * 添加一条饮食记录
 */
public class AddDietActivity extends AddRecordActivity {

	@Override
	protected String getSaveUrl() {
		return "http://health-service.example/drp/patient/saveMyDietAPI";
	}

	@Override
	protected int getTitleRes() {
		return R.string.oldc_column_4;
	}
}
