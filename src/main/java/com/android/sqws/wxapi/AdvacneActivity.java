/*
 * Reuses the PayActivity recharge form with a withdrawal title and button, and replaces the
 * payment step with a balance check.
 */
package com.android.sqws.wxapi;

import android.os.Bundle;

import com.android.sqws.R;
import com.android.sqws.widget.MsgTools;

/**
 * 旧版余额提现：金额不能超过余额。提现到微信在这里没有重建，提交后显示未到账，余额不变
 */
public class AdvacneActivity extends PayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.setText(R.string.oldc_advance_title);
		btn_pay.setText(R.string.oldc_wx_withdraw);
	}

	@Override
	protected void onPay(float money) {
		// An amount equal to the balance passes; a request of 50 against a balance of 49.5 is
		// refused with a toast.
		if (money > fmoney) {
			MsgTools.toast(this, getString(R.string.oldc_money_over), 3000);
			return;
		}
		tv_pay_result.setText(R.string.oldc_withdraw_unpaid);
	}
}
