/*
 * Collects a record's name, an optional dosage and frequency, and a note, then posts them with the
 * current date and time to the save address a subclass supplies. Subclasses give the address and
 * title, and turn the dosage and frequency fields on by returning true from hasDosage. The save
 * button rejects a blank name and disables itself while the request runs. The screen closes only
 * when the reply's fid is "1"; otherwise the reply's fdesc, or a generic error, is toasted and the
 * button works again.
 */
package com.android.sqws.fragment.personal.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.widget.MsgTools;

import org.apache.http.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人中心添加一条记录（化验检查、用药、饮食）：名称必填，记下当前日期时间，保存后回到时间轴
 */
public abstract class AddRecordActivity extends Activity {
	/**
	 * Log tag used when printing the raw save reply.
	 */
	private static final String TAG = "AddRecordActivity";
	/**
	 * Bound in onCreate; postSave reads all four fields, so they must not be used before onCreate
	 * runs.
	 */
	protected EditText et_name;
	protected EditText et_dosage;
	protected EditText et_times;
	protected EditText et_note;
	/**
	 * Kept as a field so the HTTP callbacks can turn clicking back on.
	 */
	private Button btn_save;

	/** 保存记录的地址 */
	protected abstract String getSaveUrl();

	/** 页面标题 */
	protected abstract int getTitleRes();

	/** 是否填写频次与剂量（用药记录） */
	protected boolean hasDosage() {
		// The default hides dosage and frequency; a subclass overrides this to show them.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_record);
		((TextView) findViewById(R.id.tv_title)).setText(getTitleRes());
		et_name = findViewById(R.id.et_name);
		et_dosage = findViewById(R.id.et_dosage);
		et_times = findViewById(R.id.et_times);
		et_note = findViewById(R.id.et_note);
		// Only hidden, not removed, so postSave still reads and sends these two fields, normally
		// as empty strings.
		if (!hasDosage()) {
			et_dosage.setVisibility(View.GONE);
			et_times.setVisibility(View.GONE);
		}
		btn_save = findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whitespace-only names count as empty, because the text is trimmed first.
				if ("".equals(et_name.getText().toString().trim())) {
					MsgTools.toast(AddRecordActivity.this, getString(R.string.oldc_record_name_empty), 3000);
					return;
				}
				postSave();
			}
		});
	}

	/**
	 * Sends every field trimmed, plus the account stored under "account" in the userInfo
	 * preferences, or "" if nothing is stored there.
	 */
	private void postSave() {
		// One Date feeds both fdate and ftime, so the two always describe the same moment.
		Date now = new Date();
		RequestParams rp = new RequestParams();
		rp.put("faccount", getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account", ""));
		rp.put("fname", et_name.getText().toString().trim());
		rp.put("fdosage", et_dosage.getText().toString().trim());
		rp.put("ftimes", et_times.getText().toString().trim());
		rp.put("fnote", et_note.getText().toString().trim());
		rp.put("fdate", new SimpleDateFormat("yyyy-MM-dd").format(now));
		rp.put("ftime", new SimpleDateFormat("HH:mm").format(now));
		// Blocks a second tap from posting a duplicate record while the first is in flight; both
		// callbacks re-enable it.
		btn_save.setClickable(false);
		new AsyncHttpClient().post(this, getSaveUrl(), rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes the body with the platform default charset before the JSON fields are
				// read.
				String content = new String(responseBody);
				Log.d(TAG, "postSave onSuccess " + content);
				btn_save.setClickable(true);
				MsgTools.toast(AddRecordActivity.this, JSONUtil.getString(content, "fdesc"), 3000);
				// Any other fid, including a missing one, keeps the screen open so the user can
				// edit and retry.
				if ("1".equals(JSONUtil.getString(content, "fid"))) {
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				btn_save.setClickable(true);
				MsgTools.toast(AddRecordActivity.this, getString(R.string.request_error), 3000);
			}
		});
	}
}
