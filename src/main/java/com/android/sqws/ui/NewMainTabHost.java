package com.android.sqws.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;

import com.android.sqws.R;
import com.android.sqws.fragment.mydoctor.SqwsMainPageOfMyDoctorFragment;
import com.android.sqws.sdk.BadgeView;
import com.android.sqws.sdk.OnTabActivityResultListener;
import com.android.sqws.sdk.StringUtils;
import com.android.sqws.widget.MsgTools;
import com.igexin.sdk.PushManager;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.android.sqws.utils.DoubleClickExitHelper;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.LauncherActivity;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECInitParams;

import java.util.ArrayList;
import java.util.List;

/**
 * tabhost 首页
 * 
 * @ClassName NewMainTabHost
 * @PackageName com.android.sqws.ui
 */
public class NewMainTabHost extends Activity {
	Context context = null;
	LocalActivityManager manager = null;
	TabHost tabHost = null;
	private ViewPager pager = null;
	public ImageView tbImg;
	private Button btn_nth_myhome, btn_nth_myfriend, btn_nth_mydoctor;
	List<View> listViews;
	private BadgeView myFriendmessagePoint = null;
	private BadgeView myDoctormessagePoint = null;
	public static final String APPKEY = "YOUR_APP_KEY";
	public static final String APPTOKEN = "YOUR_APP_TOKEN";
	DoubleClickExitHelper doubleClick = new DoubleClickExitHelper(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_tabhost_home);
		Intent intent = getIntent();
		initView();
		// Must be set before the child intents below are built; onResume also reads it for
		// SharedPreferences.
		context = this;

		// 设置即时聊天参数
		ClientUser clientUser = new ClientUser(getContext().getUserBean().getFACCOUNT());
		clientUser.setAppKey(APPKEY);
		clientUser.setAppToken(APPTOKEN);
		clientUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);

		// The client user is configured and registered before the SDK is initialised with
		// FORCE_LOGIN, keeping that order.
		CCPAppManager.setClientUser(clientUser);
		SDKCoreHelper.init(this, ECInitParams.LoginMode.FORCE_LOGIN);
		// 初始化推送监听
		PushManager.getInstance().initialize(this.getApplicationContext());

		pager = findViewById(R.id.viewpager);
		// 设置禁止滑动操作，屏蔽掉viewpager的滑动事件
		pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true marks the touch as handled, so the ViewPager never scrolls on its
				// own.
				return true;
			}
		});

		listViews = new ArrayList<View>();
		// singleMode true: the manager keeps at most one embedded activity resumed at a time.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		// The host's own onResume and onPause later forward those calls to the child activities by
		// hand.
		manager.dispatchResume();

		// dispatchPause：暂停状态
		// finishing：如果是true，Activity正在finish,所以状态保存或恢复、重创都没必要做，
		// 否则就要调用。如果为false，这里就会调用Activity的onSaveInstanceState()方法。
		manager.dispatchPause(true);
		// 每个启动的子Activity要有唯一的key
		Intent i1 = new Intent(context, NewMainActivity.class);
		// Passes the launcher's "source" extra through to the home tab.
		i1.putExtra("source", getIntent().getStringExtra("source"));
		// Keys "A", "B" and "C" match pager positions 0, 1 and 2. onResume, onPause,
		// onActivityResult and the tab listener look children up by these keys, so renaming or
		// reordering them breaks those paths.
		listViews.add(getView("A", i1));
		Intent i2 = new Intent(context, LauncherActivity.class);
		listViews.add(getView("B", i2));
		Intent i3 = new Intent(context, NewMyDoctor.class);
		listViews.add(getView("C", i3));
		// tabhost开始操作
		tabHost = findViewById(R.id.tabhost);
		// The host is set up with the same manager that owns the embedded child activities.
		tabHost.setup(manager);

		// Each tab button moves the pager, highlights its own icon and text, and resets the other
		// two. switchTab repeats the same styling, so keep the two places in step.
		btn_nth_myhome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(0);
				btn_nth_myhome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_home_light), null,
						null);
				btn_nth_myfriend.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_friend), null,
						null);
				btn_nth_mydoctor.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_doctor), null,
						null);
				btn_nth_myhome.setTextColor(getResources().getColor(R.color.tabhost_highlight));
				btn_nth_myfriend.setTextColor(getResources().getColor(R.color.tabhost));
				btn_nth_mydoctor.setTextColor(getResources().getColor(R.color.tabhost));

			}
		});
		btn_nth_myfriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(1);
				btn_nth_myhome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_home), null, null);
				btn_nth_myfriend.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_friend_light),
						null, null);
				btn_nth_mydoctor.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_doctor), null,
						null);
				btn_nth_myhome.setTextColor(getResources().getColor(R.color.tabhost));
				btn_nth_myfriend.setTextColor(getResources().getColor(R.color.tabhost_highlight));
				btn_nth_mydoctor.setTextColor(getResources().getColor(R.color.tabhost));
			}
		});

		// 好友icon上加小红点
		myFriendmessagePoint = new BadgeView(this, btn_nth_myfriend);
		myFriendmessagePoint.setBackgroundResource(R.drawable.to_read_tips_onbackbtn);
		myFriendmessagePoint.setBadgePosition(2);
		myFriendmessagePoint.setTextSize(5);
		showMyFriendRedPoint();
		btn_nth_mydoctor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(2);
				btn_nth_myhome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_home), null, null);
				btn_nth_myfriend.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_friend), null,
						null);
				btn_nth_mydoctor.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_doctor_light),
						null, null);
				btn_nth_myhome.setTextColor(getResources().getColor(R.color.tabhost));
				btn_nth_myfriend.setTextColor(getResources().getColor(R.color.tabhost));
				btn_nth_mydoctor.setTextColor(getResources().getColor(R.color.tabhost_highlight));
				// 刷新一下数据
				NewMyDoctor cActivity = (NewMyDoctor) manager.getActivity("C");
				cActivity.initView();
			}
		});
		myDoctormessagePoint = new BadgeView(this, btn_nth_mydoctor);
		myDoctormessagePoint.setBackgroundResource(R.drawable.to_read_tips_onbackbtn);
		myDoctormessagePoint.setBadgePosition(2);
		myDoctormessagePoint.setTextSize(5);
		showMyDoctorRedPoint();

		// Set only after all three child views are in listViews, because the adapter keeps that
		// same list.
		pager.setAdapter(new MyPageAdapter(listViews));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if ("A".equals(tabId)) {
					pager.setCurrentItem(0);
				}
				if ("B".equals(tabId)) {
					pager.setCurrentItem(1);
				}
				if ("C".equals(tabId)) {
					pager.setCurrentItem(2);
				}
			}
		});
		// switchTab reads the launching intent's notification extras to pick the starting tab, once
		// the pager holds its pages.
		switchTab(intent);
		// Runs once per creation and reads only the launching intent.
		showMessage();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		// 首页的Activity继续
		Activity mActivity_A = manager.getActivity("A");
		if (mActivity_A != null && mActivity_A instanceof NewMainActivity) {
			((NewMainActivity) mActivity_A).onResume();
		}
		// 好友的Activity继续
		Activity mActivity_B = manager.getActivity("B");
		if (mActivity_B != null && mActivity_B instanceof LauncherActivity) {
			((LauncherActivity) mActivity_B).onResume();
		}
		// 我的医生的Activity继续
		Activity mActivity_C = manager.getActivity("C");
		if (mActivity_C != null && mActivity_C instanceof NewMyDoctor) {
			((NewMyDoctor) mActivity_C).onResume();
		}
		// 刷新小红点
		showMyFriendRedPoint();
		showMyDoctorRedPoint();
		super.onResume();
		// "fflag" is written elsewhere to request a tab on return. "2" opens friends, sub-tab 1;
		// "31", "41" and "61" open my doctor, sub-tab 1.
		SharedPreferences sp = context.getSharedPreferences("notifyStatus", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		String fflag = sp.getString("fflag", "");
		if ("2".equals(fflag)) {
			// 模拟一下onNewIntent()，来跳转到对应的Tab
			// 刷新好友
			btn_nth_myfriend.callOnClick();
			// 切换到好友子tab
			if (mActivity_B != null && mActivity_B instanceof LauncherActivity) {
				LauncherActivity launActivity = (LauncherActivity) mActivity_B;
				launActivity.ctrlViewTab(1);
			}

		} else if ("31".equals(fflag)) {
			// 刷新我的医生
			btn_nth_mydoctor.callOnClick();
			// 切换到我的医生子tab
			if (mActivity_C != null && mActivity_C instanceof NewMyDoctor) {
				NewMyDoctor myDocActivity = (NewMyDoctor) mActivity_C;
				// The fragment is cached by NewMyDoctor.onResume and may still be null, hence the
				// check.
				SqwsMainPageOfMyDoctorFragment fragment = myDocActivity.getSqwsMainPageOfMyDoctorFragment();
				if (fragment != null) {
					fragment.ctrlViewTab(1);
				}
			}
		} else if ("41".equals(fflag) || "61".equals(fflag)) {
			// 刷新我的医生
			btn_nth_mydoctor.callOnClick();
			// 切换到我的医生子tab
			if (mActivity_C != null && mActivity_C instanceof NewMyDoctor) {
				NewMyDoctor myDocActivity = (NewMyDoctor) mActivity_C;
				SqwsMainPageOfMyDoctorFragment fragment = myDocActivity.getSqwsMainPageOfMyDoctorFragment();
				if (fragment != null) {
					fragment.ctrlViewTab(1);
				}
			}
		}
		// Cleared on every resume, whatever the value, so a stored flag acts only once.
		edit.putString("fflag", "");
		edit.commit();
	}

	/**
	 * onNewIntent，主界面可以接收到通知打开某个tab，这个功能单用onCreate是不行的，要加这个
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Tab switching uses the new intent directly; setIntent makes later getIntent calls see it
		// as well.
		switchTab(intent);
		setIntent(intent);
	}

	private void switchTab(Intent intent) {
		// Only "pushcontent_notification" with a non-null pager switches tabs. isConsult false
		// goes to friends (1), true goes to my doctor (2), and a missing extra counts as false.
		String s = intent.getStringExtra("nofification_type");// 为空时表示不是推送过来的
		if (!StringUtils.isNullOrEmpty(s)) {
			boolean isConsult = intent.getBooleanExtra("isConsult", false);
			if ("pushcontent_notification".equals(s) && pager != null) {
				if (!isConsult) {// 进入到好友
					pager.setCurrentItem(1);
					btn_nth_myhome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_home), null,
							null);
					btn_nth_myfriend.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.n_friend_light), null, null);
					btn_nth_mydoctor.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.n_doctor), null, null);
					btn_nth_myhome.setTextColor(getResources().getColor(R.color.tabhost));
					btn_nth_myfriend.setTextColor(getResources().getColor(R.color.tabhost_highlight));
					btn_nth_mydoctor.setTextColor(getResources().getColor(R.color.tabhost));

				} else {// 我的医生
					pager.setCurrentItem(2);
					btn_nth_myhome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_home), null,
							null);
					btn_nth_myfriend.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.n_friend),
							null, null);
					btn_nth_mydoctor.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.n_doctor_light), null, null);
					btn_nth_myhome.setTextColor(getResources().getColor(R.color.tabhost));
					btn_nth_myfriend.setTextColor(getResources().getColor(R.color.tabhost));
					btn_nth_mydoctor.setTextColor(getResources().getColor(R.color.tabhost_highlight));
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// 好友的Activity暂停
		Activity mActivity = manager.getActivity("B");
		if (mActivity != null && mActivity instanceof LauncherActivity) {
			((LauncherActivity) mActivity).onPause();
		}
		// 我的医生的Activity暂停
		Activity mActivity_C = manager.getActivity("C");
		if (mActivity_C != null && mActivity_C instanceof NewMyDoctor) {
			((NewMyDoctor) mActivity_C).onPause();
		}

		super.onPause();
	}

	/**
	 * Pages are the decor views of the embedded activities. Each object returned is the view
	 * itself, so identity is enough for isViewFromObject.
	 */
	private class MyPageAdapter extends PagerAdapter {
		private List<View> list;

		private MyPageAdapter(List<View> list) {
			this.list = list;
		}

		@Override
		public void destroyItem(View view, int position, Object arg2) {
			ViewPager pViewPager = ((ViewPager) view);
			pViewPager.removeView(list.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View view, int position) {
			ViewPager pViewPager = ((ViewPager) view);
			pViewPager.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no page state of its own.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	private View getView(String id, Intent intent) {
		// The id is the manager key used by getActivity; each tab needs its own id.
		return manager.startActivity(id, intent).getDecorView();
	}

	private void initView() {
		btn_nth_myhome = findViewById(R.id.btn_nth_myhome);
		btn_nth_myfriend = findViewById(R.id.btn_nth_myfriend);
		btn_nth_mydoctor = findViewById(R.id.btn_nth_mydoctor);
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	public ApplicationController getContext() {
		return (ApplicationController) getApplicationContext();
	}

	/**
	 * 子Activity发起的请求回调到这里，需要手动转发给对应的Tab页面
	 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 刷新我的医生
		if (1 == requestCode) {
			NewMyDoctor subActivity = (NewMyDoctor) manager.getActivity("C");
			subActivity.initView();

		}
		// 我的医生扫描二维码返回
		if (12 == requestCode) {
			NewMyDoctor subActivity = (NewMyDoctor) manager.getActivity("C");
			subActivity.onActivityResult(requestCode, resultCode, data);

		}
		// 好友Tab里面的子Activity
		if (13 == requestCode) {
			LauncherActivity subActivity = (LauncherActivity) manager.getActivity("B");
			subActivity.onActivityResult(requestCode, resultCode, data);
		} else {

			// 首页Tab里面的子Activity
			Activity subActivity = manager.getActivity("A");
			if (subActivity instanceof OnTabActivityResultListener) {
				OnTabActivityResultListener listener = (OnTabActivityResultListener) subActivity;
				listener.onTabActivityResult(requestCode, resultCode, data);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showMyFriendRedPoint() {

		/* 提示点 */
		int messageCnt = IMessageSqlManager.qureyAllSessionUnreadCountByIsConsult(); // 朋友圈会话未读消息
		int noticeNum = ContactSqlManager.queryRequestNoticeNum("1"); // 朋友圈请求通知消息
		// The sum is used, so no unread messages plus 2 pending requests still shows the badge.
		if (messageCnt + noticeNum > 0) {
			myFriendmessagePoint.show();
		} else {
			myFriendmessagePoint.hide();
		}
	}

	public void showMyDoctorRedPoint() {
		/* 提示点 */
		int messageCnt = IMessageSqlManager.qureyAllSessionUnreadCountByIsConsult(1); // 咨询未读消息
		if (messageCnt > 0) {
			myDoctormessagePoint.show();
		} else {
			myDoctormessagePoint.hide();
		}
	}

	/*
	 * 跳转到显示提示界面
	 */
	public void showMessage() {
		String msgId = getIntent().getStringExtra("messageId");
		String msg = getIntent().getStringExtra("message");
		// messageId "3" opens the password dialog with "frandom"; otherwise a non-empty message is
		// toasted for 7000 ms.
		if ("3".equals(msgId)) {
			String frandom = getIntent().getStringExtra("frandom");
			Intent notificationIntent = new Intent(context, ShowModifyPasswordDialog.class);
			notificationIntent.putExtra("frandom", frandom);
			startActivity(notificationIntent);
		} else if (!StringUtils.isEmpty(msg)) {
			MsgTools.toast(this, msg, 7000);
		}
	}
}
