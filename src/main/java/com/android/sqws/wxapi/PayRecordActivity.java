/*
 * Loads the signed-in account's recharge records once, when the screen is created, and shows each
 * record as one text row in a plain list. The account comes from the userInfo preferences and is
 * posted as faccount. The response is read as a JSON object whose list array holds the records.
 * Network failures and parse failures both end in the same request_error toast.
 */
package com.android.sqws.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.widget.MsgTools;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版充值记录：列出服务器上本账号的充值记录（日期、金额、是否到账）
 */
public class PayRecordActivity extends Activity {
	private static final String TAG = "PayRecordActivity";
	private ListView listView;
	private TextView tv_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_pay_record);
		listView = findViewById(R.id.listview);
		tv_empty = findViewById(R.id.tv_empty);
		postLoad();
	}

	private void postLoad() {
		RequestParams rp = new RequestParams();
		// When no account is stored, an empty faccount is sent.
		rp.put("faccount", getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account", ""));
		new AsyncHttpClient().post(this, "http://api.health.example/drp/user/queryPayRecord", rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset.
				String content = new String(responseBody);
				Log.d(TAG, "postLoad onSuccess " + content);
				try {
					JSONArray list = new JSONObject(content).getJSONArray("list");
					List<String> rows = new ArrayList<String>();
					for (int i = 0; i < list.length(); i++) {
						JSONObject record = list.getJSONObject(i);
						// optString gives an empty string for a missing key, so a record with
						// FMONEY 10 and no FSTATE becomes a row ending in "10元  ".
						rows.add(record.optString("FDATE") + "  " + record.optString("FMONEY") + "元  " + record.optString("FSTATE"));
					}
					listView.setAdapter(new ArrayAdapter<String>(PayRecordActivity.this, android.R.layout.simple_list_item_1, rows));
					// The empty hint shows only when the list parsed but held no records; on any
					// failure both views keep their previous state.
					tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
				} catch (Exception e) {
					MsgTools.toast(PayRecordActivity.this, getString(R.string.request_error), 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				MsgTools.toast(PayRecordActivity.this, getString(R.string.request_error), 3000);
			}
		});
	}
}
