/*
 * Hosts one screen chosen by the "action" string extra: onCreate sets up the title bar and the
 * optional more and info buttons, then pushes a matching fragment into R.id.container through
 * addFragmentContent. Each pushed fragment goes onto the back stack, so the title-bar back button
 * pops while more than one entry remains and otherwise closes the activity. The consult and
 * family-group screens open a shared OverflowHelper dropdown whose item listeners start new
 * instances of this same activity with another action, or start the QR scanner. A scan result
 * comes back through onActivityResult and reopens this activity on the doctor_info action, where a
 * doctor that was not passed in is loaded over HTTP before its fragment is added.
 */
package com.android.sqws.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqws.Diet2LevelPageFragment;
import com.android.sqws.DietSearchFragment;
import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.mvp.view.friend.AddFamilyActivity;
import com.android.sqws.mvp.view.protocol.AgreementActivity;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.bean.MyFriendBean;
import com.android.sqws.bean.PatientBean;
import com.android.sqws.fragment.BiblioFragment;
import com.android.sqws.fragment.ContactsFragment;
import com.android.sqws.fragment.FamilyGroupFragment;
import com.android.sqws.fragment.FamilyGroupRelativesFragment;
import com.android.sqws.fragment.MyFriendInfoFragment;
import com.android.sqws.fragment.PatientInfoFragment;
import com.android.sqws.fragment.PatientMonitorBatchFragment;
import com.android.sqws.fragment.SettingsFragment;
import com.android.sqws.fragment.SqwsConsultFragment;
import com.android.sqws.fragment.SqwsHealthyCompetitionFragment;
import com.android.sqws.fragment.SqwsInfoNewsFragment;
import com.android.sqws.fragment.SqwsMonitorBatchFragment;
import com.android.sqws.fragment.SqwsMonitorRecordFragment;
import com.android.sqws.fragment.SqwsNewFriendApplyFragment;
import com.android.sqws.fragment.doctorinfo.DoctorInfoFragment;
import com.android.sqws.fragment.doctorinfo.SignDoctorInfoFragment;
import com.android.sqws.fragment.personal.SqwsFriendUserDataFragment;
import com.android.sqws.fragment.personal.SqwsMonitorPersonalColumnFragment;
import com.android.sqws.fragment.personal.SqwsPersonalUserCheckFragment;
import com.android.sqws.fragment.personal.SqwsPersonalUserDietFragment;
import com.android.sqws.fragment.personal.SqwsPersonalUserMedicineFragment;
import com.android.sqws.fragment.personal.SqwsProsonalUserBalanceFragment;
import com.android.sqws.fragment.personal.SqwsProsonalUserDataFragment;
import com.android.sqws.fragment.personal.SqwsProsonalUserDeviceFragment;
import com.android.sqws.fragment.personal.SqwsProsonalUserEvaluationFragment;
import com.android.sqws.fragment.personal.SqwsProsonalUserIntegralFragment;
import com.android.sqws.fragment.personal.photo.activity.AddCheckActivity;
import com.android.sqws.fragment.personal.photo.activity.AddDietActivity;
import com.android.sqws.fragment.personal.photo.activity.AddMedicineActivity;
import com.android.sqws.fragment.searchdoctor.SearchDoctorByDiseaseFragment;
import com.android.sqws.fragment.searchdoctor.SearchDoctorByDistrictFragment;
import com.android.sqws.fragment.searchdoctor.SearchDoctorByQuicklyFragment;
import com.android.sqws.fragment.searchdoctor.SearchDoctorResultFragment;
import com.android.sqws.fragment.setting.SqwsDeviceSettingClockFragment;
import com.android.sqws.fragment.setting.SqwsDeviceSettingContinueFragment;
import com.android.sqws.fragment.setting.SqwsDeviceSettingFragment;
import com.android.sqws.fragment.setting.SqwsDeviceSettingRankFragment;
import com.android.sqws.fragment.setting.SqwsDeviceSettingSitFragment;
import com.android.sqws.fragment.setting.SqwsDeviceSettingSleepFragment;
import com.android.sqws.fragment.setting.SqwsDeviceSettingSportFragment;
import com.android.sqws.fragment.setting.SqwsDeviceSettingStepsFragment;
import com.android.sqws.fragment.setting.SqwsDeviceSettingUpdateFragment;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.utils.EncryptDES;
import com.android.sqws.sdk.FinalFragmentActivity;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.utils.RegexUtils;
import com.android.sqws.widget.MsgTools;
import com.android.sqws.wxapi.PayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.base.OverflowAdapter;
import com.yuntongxun.ecdemo.common.base.OverflowAdapter.OverflowItem;
import com.yuntongxun.ecdemo.common.base.OverflowHelper;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.zxing.activity.CaptureActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 封装Fragment的Activity
 */
public class SingleFragmentActivity extends FinalFragmentActivity {

	/**
	 * Fetched lazily by addFragmentContent and removeFragment, so it stays null until the first
	 * fragment is added; backBtn treats null as an empty back stack and finishes.
	 */
	private FragmentManager mFragmentManager = null;
	private ImageButton backBtn ;
	private TextView titleTv;
	private ImageButton moreBtn ;
	private ImageButton infoBtn ;
	/**
	 * One popup instance shared by every dropdown menu; whichever control*SubMenu call runs last
	 * decides its items and click listener.
	 */
	private OverflowHelper mOverflowHelper;
	private RelativeLayout mActionBar;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Defaults to true so that a back key release which only closes the dropdown is reported
		// as handled.
		boolean consumed = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK 
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// Checked only on ACTION_UP of the back key, so an open dropdown is dismissed and the
			// activity's own back handling is skipped for that press.
			if (mOverflowHelper != null && mOverflowHelper.isOverflowShowing()) {
				mOverflowHelper.dismiss();
			} else {
				consumed = super.dispatchKeyEvent(event);		
			}
		} else {
			consumed = super.dispatchKeyEvent(event);		
		}
		return consumed;
	}

	/**
	 * Each array is sized to the number of entries in its menu and is filled in the click handler
	 * just before the menu is shown; menu positions index straight into these arrays.
	 */
	private OverflowAdapter.OverflowItem[] mItems = new OverflowAdapter.OverflowItem[4];
	private OverflowAdapter.OverflowItem[] mFamilyItems = new OverflowAdapter.OverflowItem[2];
	private OverflowAdapter.OverflowItem[] mQrItems = new OverflowAdapter.OverflowItem[1];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Dropping the support library's saved fragment state stops the FragmentManager from
		// recreating the old fragments, so after recreation the container holds only the fragment
		// this onCreate adds.
		if (savedInstanceState != null) {
			String FRAGMENTS_TAG = "android:support:fragments";
			savedInstanceState.remove(FRAGMENTS_TAG);  
		}
		// The saved-state entry has to be removed before super.onCreate, because that call is
		// where saved fragments would be restored.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		mOverflowHelper = new OverflowHelper(this);

		// Registers with the app-wide activity list; onBackPressed later removes it through the
		// same manager.
		AppManager.getAppManager().addActivity(this);

		backBtn = findViewById(R.id.backBtn);
		titleTv = findViewById(R.id.titleTv);
		moreBtn = findViewById(R.id.moreBtn);
		// Both extra buttons start hidden, and each action branch below shows and wires only the
		// ones its screen uses.
		moreBtn.setVisibility(View.INVISIBLE);
		infoBtn = findViewById(R.id.infoBtn);
		infoBtn.setVisibility(View.INVISIBLE);
		mActionBar =findViewById(R.id.actionBar);
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first fragment is itself a back-stack entry, so a count of 1 means only the
				// root screen is showing; popping it would leave an empty container, so the
				// activity finishes instead.
				if (mFragmentManager!=null&&mFragmentManager.getBackStackEntryCount()>1){
					removeFragment();
				} else {
					finish();
				}
			}
		});

		// The action string picks the screen; an absent or unknown action matches no branch and
		// leaves the container empty with the default title.
		String actionStr = getIntent().getStringExtra("action");
		if ("settings".equals(actionStr)) {
			titleTv.setText("设置");
			addFragmentContent(SettingsFragment.newInstance());
		}else if ("familygroup_list".equals(actionStr)) {
			titleTv.setText("家庭组");
			addFragmentContent(FamilyGroupFragment.newInstance());
			moreBtn.setImageResource(R.drawable.tabbar_icon_add);
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Menu items are rebuilt on every click, and positions 0 and 1 here match the
					// branches in mOverflowFamilyItemCliclListener.
					mFamilyItems[0] = new OverflowItem("新增亲友");
					mFamilyItems[1] = new OverflowItem("添加亲友");
					controlFamilyPlusSubMenu();
				}
			});
		}else if ("newfriend_list".equals(actionStr)) {
			titleTv.setText("新的朋友");
			addFragmentContent(SqwsNewFriendApplyFragment.newInstance());
		}else if ("relatives_info".equals(actionStr)) {
			titleTv.setText("添加亲友");
			addFragmentContent(FamilyGroupRelativesFragment.newInstance());
		}else if ("add_contact".equals(actionStr)) {
			titleTv.setText("添加联系人");
		}else if ("friend_info".equals(actionStr)) {
			// This screen hides the title text; moreBtn gets a share listener but keeps the
			// INVISIBLE state set above.
			titleTv.setVisibility(View.GONE);
			MyFriendBean myFriendBean = (MyFriendBean) getIntent().getSerializableExtra("myFriendBean");
			addFragmentContent(MyFriendInfoFragment.newInstance(myFriendBean));
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(Intent.EXTRA_TEXT, "你好 ");
					intent.putExtra(Intent.EXTRA_TITLE, "我是标题");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, "请选择"));
				}
			});
		}else if ("monitor".equals(actionStr)) {
			titleTv.setText("自我监测");
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent paper = new Intent(SingleFragmentActivity.this,
							AgreementActivity.class);
					paper.putExtra("ftype", "MonitorRule");
					startActivity(paper);
				}
			});
			addFragmentContent(SqwsMonitorBatchFragment.newInstance());
		}else if ("bmi_info".equals(actionStr)) {
			titleTv.setText("BMI测量结果");
		}else if ("monitor_record".equals(actionStr)) {
			titleTv.setText("历史数据");
			addFragmentContent(SqwsMonitorRecordFragment.newInstance());
		}else if ("competition".equals(actionStr)) {
			titleTv.setText("健康竞赛");
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent paper = new Intent(SingleFragmentActivity.this,
							AgreementActivity.class);
					paper.putExtra("ftype", "HealthRule");
					startActivity(paper);
				}
			});
			addFragmentContent(SqwsHealthyCompetitionFragment.newInstance());
		}else if ("personal".equals(actionStr)) {
			titleTv.setText("个人中心");
			moreBtn.setVisibility(View.GONE);
			getIntent().getIntExtra("tab", 0);
			addFragmentContent(SqwsMonitorPersonalColumnFragment.newInstance());
		}else if ("device".equals(actionStr)) {
			titleTv.setText("我的设备");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsProsonalUserDeviceFragment.newInstance());
		}else if ("diet".equals(actionStr)) {
			titleTv.setText("健康工具");
			addFragmentContent(BiblioFragment.newInstance());
			moreBtn.setVisibility(View.INVISIBLE);
		}else if ("consultation".equals(actionStr)) {
			titleTv.setText("健康资讯");
			moreBtn.setVisibility(View.INVISIBLE);
			// The whole custom title bar is hidden here, so neither the back nor the more button
			// is reachable on this screen.
			mActionBar.setVisibility(View.GONE);
			addFragmentContent(SqwsInfoNewsFragment.newInstance());
		}else if ("consult".equals(actionStr)) {
			titleTv.setText(getString(R.string.consult_the_doctor));
			moreBtn.setImageResource(R.drawable.tabbar_icon_search);
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The consult fragment's static state is copied into the result fragment's
					// static isOnline filter before searching: state 0 gives "1", any other value
					// gives an empty filter.
					if(SqwsConsultFragment.state==0){
						SearchDoctorResultFragment.isOnline ="1";
					}else{
						SearchDoctorResultFragment.isOnline ="";
					}
					// Positions 0 to 3 match the branches in mOverflowItemCliclListener: quick
					// search, by disease, by hospital and QR scan.
					mItems[0] = new OverflowItem("快速查找");
					mItems[1] = new OverflowItem("按疾病查找");
					mItems[2] = new OverflowItem("按医院查找");
					mItems[3] = new OverflowItem("扫一扫");
					controlPlusSubMenu();
				}
			});
			addFragmentContent(SqwsConsultFragment.newInstance());
		}else if ("doctor_info".equals(actionStr)) {
			titleTv.setText(getString(R.string.app_name));
			MyDoctorBean doctor = (MyDoctorBean) getIntent().getSerializableExtra("myDoctorBean");
			String fphone = getIntent().getStringExtra("mRecipients");
			// A doctor passed in the intent is shown at once; otherwise the phone number in
			// mRecipients is looked up on the server and the fragment is added only when the
			// response arrives.
			if(doctor!=null){
				addFragmentContent(DoctorInfoFragment.newInstance(doctor));
			}else{
				postDoctorInfo(fphone);
			}
		}else if ("sign_doctor_info".equals(actionStr)) {
			titleTv.setText(getString(R.string.app_name));
			MyDoctorBean doctor = (MyDoctorBean) getIntent().getSerializableExtra("myDoctorBean");
			String fphone = getIntent().getStringExtra("mRecipients");
			if(doctor!=null){
				addFragmentContent(SignDoctorInfoFragment.newInstance(doctor));
			}else{
				postSignDoctorInfo(fphone);
			}
		}else if ("diet_search".equals(actionStr)) {
			titleTv.setText("搜索");
			addFragmentContent(DietSearchFragment.newInstance());
		}else if ("diet_two_leve".equals(actionStr)) {
			titleTv.setText("饮食二级界面");
			addFragmentContent(Diet2LevelPageFragment.newInstance());
		}else if ("search_doctor_by_disease".equals(actionStr)) {
			titleTv.setText("按疾病查找");
			addFragmentContent(SearchDoctorByDiseaseFragment.newInstance());
		}else if ("search_doctor_by_quickly".equals(actionStr)) {
			titleTv.setText("快速查找");
			addFragmentContent(SearchDoctorByQuicklyFragment.newInstance());
		}else if ("search_doctor_by_district".equals(actionStr)) {
			titleTv.setText("按医院查找");
			addFragmentContent(SearchDoctorByDistrictFragment.newInstance());
		}else if ("search_doctor_by_district_result".equals(actionStr)) {
			titleTv.setText("按医院查找结果");
			addFragmentContent(SearchDoctorResultFragment.newInstance());
		}else if ("search_doctor_by_disease_result".equals(actionStr)) {
			titleTv.setText("按疾病查找结果");
			addFragmentContent(SearchDoctorResultFragment.newInstance());
		}else if ("search_doctor_by_quick_result".equals(actionStr)) {
			titleTv.setText("快速查找结果");
			addFragmentContent(SearchDoctorResultFragment.newInstance());
		}
		else if ("patient_info".equals(actionStr)) {
			moreBtn.setImageResource(R.drawable.talk1);
			PatientBean myPatientBean=(PatientBean) getIntent()
					.getSerializableExtra("myPatientBean");
			moreBtn.setVisibility(View.VISIBLE);
			final String account = getIntent().getStringExtra("account");
			final String name = getIntent().getStringExtra("name");
			titleTv.setText(name);
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The chat is opened only for a real account; an empty string or the literal
					// text "null" makes the click do nothing.
					if (account != null && !"".equals(account) && !"null".equals(account)) {
						Intent intent = new Intent(SingleFragmentActivity.this, ChattingActivity.class);
						intent.putExtra("is_consult", true);
						intent.putExtra("recipients", account);
						intent.putExtra("contact_user", name);
						SingleFragmentActivity.this.startActivity(intent);
					}
				}
			});
			Log.e("fs", "patient_info");
			if(myPatientBean!=null){
				addFragmentContent(PatientInfoFragment.newInstance(myPatientBean));
			}
		}
		else if ("friendInfo".equals(actionStr)) {
			moreBtn.setImageResource(R.drawable.talk1);
			moreBtn.setVisibility(View.VISIBLE);
			final String account = getIntent().getStringExtra("account");
			final String name = getIntent().getStringExtra("name");
			getIntent().getStringExtra("fviop");
			// Read here and captured by the chat click listener below, which forwards it to the
			// chat screen.
			final Boolean isFromFamilyGroupFragment = getIntent().getBooleanExtra(FamilyGroupFragment.IS_FROM_FAMILY_GROUP_FRAGMENT, false);
			infoBtn.setImageResource(R.drawable.personalinfo);
			infoBtn.setVisibility(View.VISIBLE);
			if(name!=null){
				titleTv.setText(name);
				// Pushes a patient-info fragment on top of the monitor fragment and hides infoBtn;
				// removeFragment shows it again when that entry is popped.
				infoBtn.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						PatientBean myPatientBean=(PatientBean) getIntent()
								.getSerializableExtra("myPatientBean");
						if(myPatientBean!=null){
							infoBtn.setVisibility(View.INVISIBLE);
							addFragmentContent(PatientInfoFragment.newInstance(myPatientBean));
						}
					}});
			}else{
				titleTv.setText("自我监测");
			}
			// With no account (null or only whitespace) the user's own monitoring list is shown
			// and moreBtn gets no listener; with an account the chat button is wired and that
			// account's monitoring data is shown.
			if(account==null||account.trim().length()==0){
				addFragmentContent(SqwsMonitorBatchFragment.newInstance());
			} else {
				Log.e("fs", "monitor patient");
				moreBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SingleFragmentActivity.this, ChattingActivity.class);
						intent.putExtra("recipients", account);
						intent.putExtra("contact_user", name);
						intent.putExtra("from_flag", "friend");
						intent.putExtra("from_family_group_flag", isFromFamilyGroupFragment);
						PatientBean myPatientBean = (PatientBean) getIntent().getSerializableExtra("myPatientBean");
						if (myPatientBean != null) {
							intent.putExtra("myPatientBean", myPatientBean);
						}
						SingleFragmentActivity.this.startActivity(intent);
					}
				});
				addFragmentContent(PatientMonitorBatchFragment.newInstance(account));
			}
		}
		else if ("qrPhoneNumber".equals(actionStr)) {
			titleTv.setText("二维码名片");
			addFragmentContent(SearchDoctorResultFragment.newInstance());
		}else if ("device_setting".equals(actionStr)) {
			titleTv.setText("参数设置");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingFragment.newInstance());
		}
		else if ("device_setting_clock".equals(actionStr)) {
			titleTv.setText("提醒设置");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingClockFragment.newInstance());
		}else if ("device_setting_steps".equals(actionStr)) {
			titleTv.setText("计步设置");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingStepsFragment.newInstance());
		}else if ("device_setting_sport".equals(actionStr)) {
			titleTv.setText("轨迹定位");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingSportFragment.newInstance());
		}else if ("device_setting_continue".equals(actionStr)) {
			titleTv.setText("心率体温");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingContinueFragment.newInstance());
		}else if ("device_setting_sleep".equals(actionStr)) {
			titleTv.setText("睡眠监测");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingSleepFragment.newInstance());
		}else if ("device_setting_sit".equals(actionStr)) {
			titleTv.setText("久坐设置");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingSitFragment.newInstance());
		}else if ("device_setting_rank".equals(actionStr)) {
			titleTv.setText("计步器灵敏度");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingRankFragment.newInstance());
		}else if ("device_setting_update".equals(actionStr)) {
			titleTv.setText("腕表升级");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingUpdateFragment.newInstance());
		}else if ("linkman_listview".equals(actionStr)) {
			titleTv.setText("手机联系人");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(ContactsFragment.newInstance());
		}else if ("personal_column1".equals(actionStr)) {
			titleTv.setText("个人资料");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsProsonalUserDataFragment.newInstance());
		}else if ("personal_column2".equals(actionStr)) {
			titleTv.setText("化验检查");
			moreBtn.setImageResource(R.drawable.tabbar_icon_add);
			moreBtn.setVisibility(View.VISIBLE);		
			moreBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(SingleFragmentActivity.this,AddCheckActivity.class);
					intent.putExtra("choice", "save");
					startActivity(intent);
				}
			});
			addFragmentContent(SqwsPersonalUserCheckFragment.newInstance());
		}else if ("personal_column3".equals(actionStr)) {
			titleTv.setText("用药记录");
			moreBtn.setImageResource(R.drawable.tabbar_icon_add);
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(SingleFragmentActivity.this,AddMedicineActivity.class);
					intent.putExtra("choice", "save");
					startActivity(intent);
				}
			});
			addFragmentContent(SqwsPersonalUserMedicineFragment.newInstance());
		}else if ("personal_column4".equals(actionStr)) {
			titleTv.setText("饮食记录");
			moreBtn.setImageResource(R.drawable.tabbar_icon_add);
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(SingleFragmentActivity.this,AddDietActivity.class);
					intent.putExtra("choice", "save");
					startActivity(intent);
				}
			});
			addFragmentContent(SqwsPersonalUserDietFragment.newInstance());
		}else if ("personal_column5".equals(actionStr)) {
			titleTv.setText("我的设备");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsProsonalUserDeviceFragment.newInstance());
		}else if ("personal_column6".equals(actionStr)) {
			titleTv.setText("我的积分");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsProsonalUserIntegralFragment.newInstance());
		}else if ("personal_column7".equals(actionStr)) {
			titleTv.setText("余额");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsProsonalUserBalanceFragment.newInstance());
		}else if ("personal_column8".equals(actionStr)) {
			titleTv.setText("评价");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsProsonalUserEvaluationFragment.newInstance());
		}
		else if ("payment_pay".equals(actionStr)) {
			titleTv.setText("支付");
			moreBtn.setVisibility(View.INVISIBLE);
			// No fragment is added for payment: the payment screen is started on top and this
			// activity stays behind it with an empty container.
			Intent intent = new Intent(this,PayActivity.class);
			startActivity(intent);
		}else if ("patient_base_info".equals(actionStr)) {
			moreBtn.setVisibility(View.GONE);
			infoBtn.setVisibility(View.GONE);
			String name = getIntent().getStringExtra("name");
			titleTv.setText(name);
			PatientBean myPatientBean=(PatientBean) getIntent().getSerializableExtra("myPatientBean");
			addFragmentContent(SqwsFriendUserDataFragment.newInstance(myPatientBean));
		}
		else if ("patient_info_from_family_chat".equals(actionStr)) {
			infoBtn.setVisibility(View.INVISIBLE);
			String name = getIntent().getStringExtra("name");
			titleTv.setText(name);
			PatientBean myPatientBean=(PatientBean) getIntent().getSerializableExtra("myPatientBean");
			addFragmentContent(PatientInfoFragment.newInstance(myPatientBean));
		}

	}

	/**
	 * Toggles the doctor-search dropdown: a second call while it is open closes it, otherwise it
	 * binds mItems and their listener and anchors the popup under moreBtn.
	 */
	private void controlPlusSubMenu() {
		if (mOverflowHelper != null) {

			if (mOverflowHelper.isOverflowShowing()) {
				mOverflowHelper.dismiss();
			} else {
				mOverflowHelper.setOverflowItems(mItems);
				mOverflowHelper.setOnOverflowItemClickListener(mOverflowItemCliclListener);
				mOverflowHelper.showAsDropDown(findViewById(R.id.moreBtn));
			}
		}
	}

	private void controlFamilyPlusSubMenu() {
		if (mOverflowHelper != null) {

			if (mOverflowHelper.isOverflowShowing()) {
				mOverflowHelper.dismiss();
			} else {
				mOverflowHelper.setOverflowItems(mFamilyItems);
				mOverflowHelper.setOnOverflowItemClickListener(mOverflowFamilyItemCliclListener);
				mOverflowHelper.showAsDropDown(findViewById(R.id.moreBtn));
			}
		}
	}

	/**
	 * Same toggle as controlPlusSubMenu, but it binds the one-entry mQrItems array and the QR
	 * listener.
	 */
	private void controlQrPlusSubMenu() {
		if (mOverflowHelper != null) {

			if (mOverflowHelper.isOverflowShowing()) {
				mOverflowHelper.dismiss();
			} else {
				mOverflowHelper.setOverflowItems(mQrItems);
				mOverflowHelper.setOnOverflowItemClickListener(mOverflowQrItemCliclListener);
				mOverflowHelper.showAsDropDown(findViewById(R.id.moreBtn));
			}
		}
	}

	private final AdapterView.OnItemClickListener mOverflowItemCliclListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The popup is open when one of its items is clicked, so this toggle call closes it
			// before the chosen screen starts.
			controlPlusSubMenu();
			// Each search entry starts a new instance of this activity with its own action rather
			// than replacing the current fragment, so back returns to the consult screen.
			if (position == 1) {
				Intent cIntent = new Intent(SingleFragmentActivity.this, SingleFragmentActivity.class);
				cIntent.putExtra("action", "search_doctor_by_disease");
				startActivity(cIntent);
			} else if (position == 2) {
				Intent cIntent = new Intent(SingleFragmentActivity.this, SingleFragmentActivity.class);
				cIntent.putExtra("action", "search_doctor_by_district");
				startActivity(cIntent);
			} else if (position == 0) {
				Intent cIntent = new Intent(SingleFragmentActivity.this, SingleFragmentActivity.class);
				cIntent.putExtra("action", "search_doctor_by_quickly");
				startActivity(cIntent);
			} else if (position == 3) {
				Intent openCameraIntent = new Intent(SingleFragmentActivity.this,CaptureActivity.class);
				// Request code 12 starts the scanner; onActivityResult does not check the request
				// code and handles any RESULT_OK result as a scan.
				startActivityForResult(openCameraIntent, 12);
			}
		}
	};

	private final AdapterView.OnItemClickListener mOverflowQrItemCliclListener = new AdapterView.OnItemClickListener() {
		// Handles the QR-only menu: position 0 opens the scanner with the same request code 12
		// that the doctor-search menu uses.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			controlPlusSubMenu();
			if (position == 0) {
				Intent openCameraIntent = new Intent(SingleFragmentActivity.this,CaptureActivity.class);
				startActivityForResult(openCameraIntent, 12);
			}
		}
	};

	private final AdapterView.OnItemClickListener mOverflowFamilyItemCliclListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// This goes through the doctor-search toggle, but because a popup is showing at click
			// time the toggle only dismisses it; it does not rebind any items.
			controlPlusSubMenu();
			if (position == 0) {
				Intent intent = new Intent(SingleFragmentActivity.this, SingleFragmentActivity.class);
				intent.putExtra("action", "relatives_info");
				startActivity(intent);
			} else if (position == 1) {
				Intent intent = new Intent(SingleFragmentActivity.this, AddFamilyActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * Adds every screen in this activity, the first one included, so the back-stack count is at
	 * least 1 once any fragment has been shown.
	 */
	private void addFragmentContent(final Fragment fragment){
		if(mFragmentManager == null){
			mFragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		// replace removes whatever fragment is in the container, and addToBackStack lets
		// popBackStack bring the previous fragment back.
		fragmentTransaction.replace(R.id.container, fragment);
		fragmentTransaction.addToBackStack(null);
		// Allows the commit even after the activity has saved its state, which can happen when a
		// network callback calls this method late; such a transaction is not kept if the activity
		// is later restored.
		fragmentTransaction.commitAllowingStateLoss();
	}
	/**
	 * Pops the top fragment; infoBtn is shown again because the patient-info push in the
	 * friendInfo branch hid it.
	 */
	private void removeFragment(){
		if(mFragmentManager == null){
			mFragmentManager = getSupportFragmentManager();
		}
		infoBtn.setVisibility(View.VISIBLE);
		mFragmentManager.popBackStack();

	}
	@Override
	public void onBackPressed() {
		// The system back key goes to AppManager instead of the superclass, so it closes the
		// activity without popping fragments; only the title-bar back button steps back through
		// the fragment stack.
		AppManager.getAppManager().finishActivity(this);
		moreBtn.setVisibility(View.VISIBLE);

	}


	/**
	 * Posts the phone number as "fphone" and, if the server accepts it, adds the signed-doctor
	 * fragment; until the reply arrives the container stays empty.
	 */
	private void postSignDoctorInfo(final String fvoip){


		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		RequestParams rp = new RequestParams();
		rp.put("fphone", fvoip);
		asyncHttpClient.post(this, "http://www.service-host.example/drp/doctor/queryDoctorInfoByFphone",
				rp, new AsyncHttpResponseHandler(){
			@Override  
			public void onStart() {
				super.onStart();
			}  

			@Override  
			public void onFinish() {
				super.onFinish();
			}

			@Override
			@SuppressLint("NewApi")
			public void onSuccess(int statusCode,
					Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset.
				String content = new String(responseBody);
				try {
					String fid = JSONUtil.getString(content, "fid");
					// Only an "fid" of "1" counts as success; any other value adds nothing and
					// leaves the activity open with an empty container.
					if("1".equals(fid)){
						JSONObject mJson = new JSONObject(content);
						Gson gson = new Gson();
						// The "doctor" field is read as a string and then parsed by Gson, so a
						// missing field or a non-JSON value lands in the catch block below.
						MyDoctorBean myDoctorBean = gson.fromJson(mJson.getString("doctor"), new TypeToken<MyDoctorBean>() {}.getType());
						addFragmentContent(SignDoctorInfoFragment.newInstance(myDoctorBean));
					}
				} catch (Exception e) {
					// A bad payload shows an error toast and closes the screen, because there is
					// nothing to display.
					MsgTools.toast(SingleFragmentActivity.this,"加载医生信息错误。",3000);
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode,
					Header[] headers, byte[] responseBody,
					Throwable error) {
				// Network failures only show a toast and leave the activity open; only
				// SocketTimeoutException gets its own timeout message.
				if (error instanceof UnknownHostException) {
					MsgTools.toast(SingleFragmentActivity.this,"请求错误，请重试",3000);
				} else if (error instanceof HttpResponseException) {
					MsgTools.toast(SingleFragmentActivity.this,"请求错误，请重试",3000);
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(SingleFragmentActivity.this,"请求超时，请重试",3000);
				} else {
					MsgTools.toast(SingleFragmentActivity.this,"请求错误，请重试",3000);
				}
			}

		});

	}
	/**
	 * Same request as postSignDoctorInfo, but on success it adds the plain doctor-info fragment;
	 * this is the path a scanned QR card reaches through doctor_info.
	 */
	private void postDoctorInfo(final String fvoip){


		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		RequestParams rp = new RequestParams();
		rp.put("fphone", fvoip);
		asyncHttpClient.post(this, "http://www.service-host.example/drp/doctor/queryDoctorInfoByFphone",
				rp, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			@SuppressLint("NewApi")
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String content = new String(responseBody);
				try {

					String fid = JSONUtil.getString(content, "fid");
					if ("1".equals(fid)) {
						JSONObject mJson = new JSONObject(content);
						Gson gson = new Gson();
						MyDoctorBean myDoctorBean = gson.fromJson(mJson.getString("doctor"), new TypeToken<MyDoctorBean>() {
						}.getType());
						addFragmentContent(DoctorInfoFragment.newInstance(myDoctorBean));
					} else {
						MsgTools.toast(SingleFragmentActivity.this,"加载医生信息错误。",3000);
						finish();
					}
				} catch (Exception e) {
					MsgTools.toast(SingleFragmentActivity.this,"加载医生信息错误。",3000);
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (error instanceof UnknownHostException) {
					MsgTools.toast(SingleFragmentActivity.this,"请求错误，请重试",3000);
				} else if (error instanceof HttpResponseException) {
					MsgTools.toast(SingleFragmentActivity.this,"请求错误，请重试",3000);
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(SingleFragmentActivity.this,"请求超时，请重试",3000);
				} else {
					MsgTools.toast(SingleFragmentActivity.this,"请求错误，请重试",3000);
				}
			}

		});

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result is read as a scanner reply carrying its text in the "result"
		// extra; a cancelled scan is ignored.
		if (resultCode == RESULT_OK) {
			String mobile = data.getExtras().getString("result");
			try {
				// The scanned text is DES-decoded into a phone number; if decoding throws, the
				// value becomes an empty string before the mobile-number check.
				mobile = EncryptDES.decode(mobile);
			} catch (Exception e) {
				e.printStackTrace();
				mobile="";
			}
			// A valid number reopens this activity on doctor_info with mRecipients set and no
			// doctor bean, so onCreate takes the postDoctorInfo path; anything else only shows a
			// toast.
			if(RegexUtils.checkMobile(mobile)){
				Intent intent = new Intent(this, SingleFragmentActivity.class);
				intent.putExtra("mRecipients", mobile);
				intent.putExtra("action", "doctor_info");
				startActivity(intent);
			}else{
				MsgTools.toast(this,"您扫描的二维码不是正确的名片",6000);
			}
		}
	}
}
