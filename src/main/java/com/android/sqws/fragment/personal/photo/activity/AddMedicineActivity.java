/*
 * Supplies the medicine record's save address and title to AddRecordActivity and answers true to
 * hasDosage.
 */
package com.android.sqws.fragment.personal.photo.activity;

import com.android.sqws.R;

/**
 * 添加一条用药记录
 */
public class AddMedicineActivity extends AddRecordActivity {

	@Override
	protected String getSaveUrl() {
		return "http://health-service.example/drp/patient/saveMyMedicineAPI";
	}

	@Override
	protected int getTitleRes() {
		return R.string.oldc_column_3;
	}

	@Override
	protected boolean hasDosage() {
		return true;
	}
}
