/*
 * Base dialog whose subclasses choose its mode through hooks. A null getReplyUrl gives a single OK
 * button that calls onConfirm. Otherwise agree and refuse call postReply, which blocks both
 * buttons during the request. If the server answers with fid "1", onReplied runs and the screen
 * finishes. Any other answer, or a failed request, turns the buttons back on so the user can try
 * again.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.widget.MsgTools;

import org.apache.http.Header;

/**
 * AddFriendReceiver 的通知栏打开的对话框。只有消息的对话框显示 "message" 并以确定关闭；
 * 申请对话框（有回复地址）显示 "name" 的申请，同意或拒绝后把结果 fresult（1 同意，0 拒绝）
 * 连同 "account"、"friend"、"groupid" 发给服务器。
 */
public class NoticeDialogActivity extends Activity {
	private static final String TAG = "NoticeDialogActivity";
	protected TextView tv_message;
	protected Button btn_agree;
	protected Button btn_refuse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_notice_dialog);
		tv_message = findViewById(R.id.tv_message);
		btn_agree = findViewById(R.id.btn_agree);
		btn_refuse = findViewById(R.id.btn_refuse);
		// getReplyUrl is read once when the screen is created, so a subclass should always return
		// the same value.
		if (getReplyUrl() == null) {
			tv_message.setText(getIntent().getStringExtra("message"));
			btn_refuse.setVisibility(View.GONE);
			btn_agree.setText(R.string.oldc_ok);
			btn_agree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onConfirm();
				}
			});
			return;
		}
		// A missing "name" extra shows up as the text "null" in front of the apply text.
		tv_message.setText(getIntent().getStringExtra("name") + getApplyText());
		btn_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postReply("1");
			}
		});
		btn_refuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postReply("0");
			}
		});
	}

	/** 回复申请的地址；只显示消息的对话框为 null */
	protected String getReplyUrl() {
		return null;
	}

	/** 申请人名字后面的申请说明 */
	protected String getApplyText() {
		return "";
	}

	/** 只有消息的对话框按确定 */
	protected void onConfirm() {
		finish();
	}

	/** 服务器接受了回复之后 */
	protected void onReplied(String result) {
	}

	private void postReply(final String result) {
		// Both buttons stop taking clicks first, so a double tap cannot post two replies at once.
		btn_agree.setClickable(false);
		btn_refuse.setClickable(false);
		RequestParams rp = new RequestParams();
		rp.put("faccount", getIntent().getStringExtra("account"));
		rp.put("friend", getIntent().getStringExtra("friend"));
		// fgroupid is sent only when the intent carries a groupid extra.
		if (getIntent().getStringExtra("groupid") != null) {
			rp.put("fgroupid", getIntent().getStringExtra("groupid"));
		}
		rp.put("fresult", result);
		new AsyncHttpClient().post(this, getReplyUrl(), rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform's default charset.
				String content = new String(responseBody);
				Log.d(TAG, "postReply onSuccess " + content);
				String fid = JSONUtil.getString(content, "fid");
				String fdesc = JSONUtil.getString(content, "fdesc");
				MsgTools.toast(NoticeDialogActivity.this, fdesc, 3000);
				// fdesc is shown whatever the answer. Only fid "1" counts as accepted.
				if ("1".equals(fid)) {
					// onReplied runs before finish, so subclasses can still read the intent
					// extras.
					onReplied(result);
					finish();
				} else {
					btn_agree.setClickable(true);
					btn_refuse.setClickable(true);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				MsgTools.toast(NoticeDialogActivity.this, getString(R.string.request_error), 3000);
				btn_agree.setClickable(true);
				btn_refuse.setClickable(true);
			}
		});
	}
}
