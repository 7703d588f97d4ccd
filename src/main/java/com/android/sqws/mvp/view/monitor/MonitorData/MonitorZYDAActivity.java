/*
 * Presents a back button and six tiles that each open MonitorDietActivity.
 * MonitorZYDAActivity_ViewBinding fills the LinearLayout fields from the layout. initWidget then
 * makes this activity the click listener of all seven views, and initData stores the activity
 * reference that onClick uses as the Intent context. The tiles differ only in the "type" extra
 * they send.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.widget.dialog.ConformDialog;

public class MonitorZYDAActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Assigned only in initData. onClick reads it as the context of each Intent, so it must be set
	 * before any click is handled.
	 */
	private MonitorZYDAActivity mActivity;

	@BindView(R.id.btn_back)
	LinearLayout btn_back;
	@BindView(R.id.layout_model1)
	LinearLayout layout_model1;
	@BindView(R.id.layout_model2)
	LinearLayout layout_model2;
	@BindView(R.id.layout_model3)
	LinearLayout layout_model3;
	@BindView(R.id.layout_model4)
	LinearLayout layout_model4;
	@BindView(R.id.layout_model5)
	LinearLayout layout_model5;
	@BindView(R.id.layout_model6)
	LinearLayout layout_model6;

	@Override
	protected int getContentView() {
		return R.layout.activity_monitor_zyda;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		getWindow().getDecorView().setSystemUiVisibility(9216);
		// One listener serves all seven views, so onClick tells them apart by view id. A view
		// added to the layout needs both a field here and a case in onClick.
		btn_back.setOnClickListener(this);
		layout_model1.setOnClickListener(this);
		layout_model2.setOnClickListener(this);
		layout_model3.setOnClickListener(this);
		layout_model4.setOnClickListener(this);
		layout_model5.setOnClickListener(this);
		layout_model6.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		mActivity = this;
	}

	@Override
	public void onClick(View v) {
		ConformDialog.Builder builder = new ConformDialog.Builder(mActivity);
		Intent intent = null;
		// Back closes the screen without starting anything. Ids with no case fall through to
		// default and are ignored. Every tile case sends "type2" as "2" and "is_oneself" as true,
		// so a new tile should set the same three extras.
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;

			case R.id.layout_model1:
				intent = new Intent(mActivity, MonitorDietActivity.class);
				intent.putExtra("type", "4");
				intent.putExtra("type2", "2");
				intent.putExtra("is_oneself", true);
				startActivity(intent);
				break;

			case R.id.layout_model2:
				intent = new Intent(mActivity, MonitorDietActivity.class);
				intent.putExtra("type", "Medication");
				intent.putExtra("type2", "2");
				intent.putExtra("is_oneself", true);
				startActivity(intent);
				break;

			case R.id.layout_model3:
				intent = new Intent(mActivity, MonitorDietActivity.class);
				intent.putExtra("type", "Laboratory");
				intent.putExtra("type2", "2");
				intent.putExtra("is_oneself", true);
				startActivity(intent);
				break;

			case R.id.layout_model4:
				intent = new Intent(mActivity, MonitorDietActivity.class);
				intent.putExtra("type", "5");
				intent.putExtra("type2", "2");
				intent.putExtra("is_oneself", true);
				startActivity(intent);
				break;

			case R.id.layout_model5:
				intent = new Intent(mActivity, MonitorDietActivity.class);
				intent.putExtra("type", "7");
				intent.putExtra("type2", "2");
				intent.putExtra("is_oneself", true);
				startActivity(intent);
				break;

			case R.id.layout_model6:
				intent = new Intent(mActivity, MonitorDietActivity.class);
				intent.putExtra("type", "8");
				intent.putExtra("type2", "2");
				intent.putExtra("is_oneself", true);
				startActivity(intent);
				break;

			default:
				break;
		}
	}
}
