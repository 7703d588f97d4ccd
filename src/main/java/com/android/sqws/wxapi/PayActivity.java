/*
 * Shows the stored balance and a money field. A click on the pay button reads the amount through
 * getMoney and calls onPay only when the amount is above zero. Subclasses reuse the same layout
 * and fields and override onPay, as AdvacneActivity does. Here onPay hands a WeChat pay request to
 * the SDK and reports unpaid when that fails.
 */
package com.android.sqws.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.widget.MsgTools;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 旧版余额充值：输入金额后交给微信支付。本机没有安装微信、或微信没有收下请求时显示未支付，余额不变
 */
public class PayActivity extends Activity {
	protected TextView tv_title;
	protected TextView tv_balance;
	protected TextView tv_pay_result;
	protected EditText et_money;
	protected Button btn_pay;
	protected float fmoney;// 当前余额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_money_form);
		tv_title = findViewById(R.id.tv_title);
		tv_balance = findViewById(R.id.tv_balance);
		tv_pay_result = findViewById(R.id.tv_pay_result);
		et_money = findViewById(R.id.et_money);
		btn_pay = findViewById(R.id.btn_pay);
		tv_title.setText(R.string.oldc_recharge_title);
		// The balance is stored as a string under "fmoney" in the userInfo preferences; when there
		// is no entry it reads "0", giving a balance of 0.0.
		fmoney = Float.parseFloat(getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("fmoney", "0"));
		tv_balance.setText(getString(R.string.oldc_balance) + fmoney + "元");
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				float money = getMoney();
				if (money > 0) {
					onPay(money);
				}
			}
		});
	}

	/** 输入的金额；没填或不大于 0 时提示并返回 0 */
	protected float getMoney() {
		float money = 0;
		try {
			// The text is trimmed before parsing, so " 12.5 " gives 12.5; text that is not a
			// number, including an empty field, falls back to 0.
			money = Float.parseFloat(et_money.getText().toString().trim());
		} catch (NumberFormatException e) {
			money = 0;
		}
		// A negative amount is returned unchanged after the toast; the click handler then ignores
		// it through its money > 0 check.
		if (money <= 0) {
			MsgTools.toast(this, getString(R.string.oldc_money_empty), 3000);
		}
		return money;
	}

	protected void onPay(float money) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, AppManager.APP_ID_WX);
		PayReq req = new PayReq();
		req.appId = AppManager.APP_ID_WX;
		// The unpaid text shows only on failure; when sendReq accepts the request, this method
		// leaves the result text unchanged.
		if (!api.isWXAppInstalled() || !api.sendReq(req)) {
			tv_pay_result.setText(R.string.wxpay_unpaid);
		}
	}
}
