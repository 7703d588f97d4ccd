/*
 * Shows the user's warning records in two paged lists, switched by a segmented control: red is
 * fetched with warnType "2" and orange with warnType "1". Each list has its own adapter and page
 * counter. doGetMonitorDataWarningRecord is the single path that requests a page and, on success,
 * replaces or extends the matching adapter and advances its counter. Refresh resets a counter to
 * zero, loading more fetches the counter's current page, and becoming visible loads both lists if
 * either is still empty.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorWarningAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.WarningDataResult;
import com.android.sqws.mvp.view.friend.FamilyGroupDataActivity;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.LoadListView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * @Description: 病人预警-我的数据
 *
 */
public class WarningMeFragment extends BaseFragment {

	@BindView(R.id.layout_warning_red)
	LinearLayout layout_warning_red;
	@BindView(R.id.tv_no_record_red)
	TextView tv_no_record_red;
	@BindView(R.id.list_view_red)
	LoadListView list_view_red = null;

	@BindView(R.id.layout_warning_orange)
	LinearLayout layout_warning_orange;
	@BindView(R.id.tv_no_record_orange)
	TextView tv_no_record_orange;
	@BindView(R.id.list_view_orange)
	LoadListView list_view_orange = null;

	@BindView(R.id.radio_group)
	SegmentedGroup radio_group;

	/**
	 * Read from the arguments in initData, and again with "1" as default each time the fragment
	 * becomes visible. It is sent unchanged with every request.
	 */
	private String userType;
	/**
	 * Page size. The request offset is start * limit, so page 2 starts at record 100.
	 */
	private int limit = 50;
	/**
	 * Index of the next red page to fetch. Zero means the next response replaces the list instead
	 * of appending to it.
	 */
	private int start_red = 0;
	private int start_orange = 0;

	/**
	 * Shared by all instances. SyncWarningThread posts to it, so the fetches run on this Handler's
	 * looper thread rather than on the started thread.
	 */
	private static Handler handler = new Handler();
	private MonitorWarningAdapter adapter_red;
	private MonitorWarningAdapter adapter_orange;

	public static MyRxFragment getInstance(Bundle bundle) {
		WarningMeFragment fragment = new WarningMeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_warning_patient;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		list_view_red.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is shifted down by one before indexing the adapter, so list
				// position 1 reads adapter item 0.
				WarningDataResult obj = (WarningDataResult) adapter_red.getItem(position - 1);
				// A record of the signed-in account ends this screen and hands its fdatatype back
				// to the hosting activity as RESULT_OK. Any other account is looked up through
				// ContactSqlManager and opened in FamilyGroupDataActivity.
				if (obj.getFaccount().equals(AppManager.getUserAccount())) {
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("fdatatype", obj.getFdatatype());
					resultIntent.putExtras(bundle);
					getActivity().setResult(Activity.RESULT_OK, resultIntent);
					getActivity().finish();
				} else {
					ContactBean contactBean = ContactSqlManager.getContact(AppManager.getUserAccount(), obj.getFaccount());
					Intent intent = new Intent(getActivity(), FamilyGroupDataActivity.class);
					intent.putExtra("patient_info", contactBean);
					intent.putExtra("fdatatype", obj.getFdatatype());
					startActivity(intent);
				}
			}
		});
		list_view_red.setonRefreshListener(new LoadListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The one-second sleep runs off the main thread. onPostExecute then runs on the
				// main thread, where it resets the page to zero and refetches.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						start_red = 0;
						doGetMonitorDataWarningRecord("2", start_red);

						// Runs right after the request is issued, not after its response. The
						// response handler calls onRefreshComplete again for page zero.
						list_view_red.onRefreshComplete();
					}
				}.execute(null, null, null);
			}
		});
		list_view_red.setInterface(new LoadListView.ILoadListener() {
			@Override
			public void onLoad() {
				// Fetches the page start_red points to after one second. start_red only advances
				// when a non-empty page comes back, so an empty last page is requested again on
				// the next load.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						doGetMonitorDataWarningRecord("2", start_red);
					}
				}, 1000);
			}
		});

		// Same behaviour as the red list, but reading from adapter_orange.
		list_view_orange.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WarningDataResult obj = (WarningDataResult) adapter_orange.getItem(position - 1);
				if (obj.getFaccount().equals(AppManager.getUserAccount())) {
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("fdatatype", obj.getFdatatype());
					resultIntent.putExtras(bundle);
					getActivity().setResult(Activity.RESULT_OK, resultIntent);
					getActivity().finish();
				} else {
					ContactBean contactBean = ContactSqlManager.getContact(AppManager.getUserAccount(), obj.getFaccount());
					Intent intent = new Intent(getActivity(), FamilyGroupDataActivity.class);
					intent.putExtra("patient_info", contactBean);
					intent.putExtra("fdatatype", obj.getFdatatype());
					startActivity(intent);
				}
			}
		});
		// Orange refresh and load mirror the red ones, using warnType "1" and start_orange.
		list_view_orange.setonRefreshListener(new LoadListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						start_orange = 0;
						doGetMonitorDataWarningRecord("1", start_orange);

						list_view_orange.onRefreshComplete();
					}
				}.execute(null, null, null);
			}
		});
		list_view_orange.setInterface(new LoadListView.ILoadListener() {
			@Override
			public void onLoad() {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						doGetMonitorDataWarningRecord("1", start_orange);
					}
				}, 1000);
			}
		});
		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only one of the two list sections is visible at a time. Other ids leave
				// visibility unchanged.
				if (checkedId == R.id.button_0) {
					layout_warning_red.setVisibility(View.VISIBLE);
					layout_warning_orange.setVisibility(View.GONE);
				} else if (checkedId == R.id.button_1) {
					layout_warning_orange.setVisibility(View.VISIBLE);
					layout_warning_red.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		userType = getArguments().getString("userType");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			userType = getArguments().getString("userType", "1");
			// Loads both lists when either adapter is missing or empty. If only one is empty, both
			// are still fetched at their current pages.
			if (adapter_red == null || adapter_red.getCount() <= 0
					|| adapter_orange == null || adapter_orange.getCount() <= 0)
				new Thread(new SyncWarningThread()).start();
		}
	}

	public class SyncWarningThread implements Runnable {
		@Override
		public void run() {
			// The started thread only schedules the work. Both fetches run on the handler's thread
			// after 5 ms.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					doGetMonitorDataWarningRecord("2", start_red);
					doGetMonitorDataWarningRecord("1", start_orange);
				}
			}, 5);
		}
	}

	/**
	 * 获取报警表记录
	 */
	private void doGetMonitorDataWarningRecord(final String warnType, int start) {
		try {
			OnSuccessAndFaultListener onSuccessAndFaultSub = new OnSuccessAndFaultListener<BaseResultBean<List<WarningDataResult>>>() {
				@Override
				public void onSuccess(BaseResultBean<List<WarningDataResult>> resultBean) {
					// code is turned into text before it is compared with "1". Any other code
					// leaves both lists and both counters untouched.
					if ("1".equals(resultBean.code + "")) {
						List<WarningDataResult> list = resultBean.entity;
						if ("1".equals(warnType)) {
							// When there is no adapter yet, or this is a first page, a new adapter
							// is built from the response, replacing earlier rows. Later pages are
							// appended only when the list is not null.
							if (adapter_orange == null || start_orange == 0) {
								// Returning here also skips loadComplete below.
								if (getActivity() == null) return;
								adapter_orange = new MonitorWarningAdapter(list, getActivity());
								list_view_orange.setAdapter(adapter_orange);
							} else if (list != null) {
								adapter_orange.onListDataChange(list, false);
							}
							if (start_orange == 0)
								list_view_orange.onRefreshComplete();

							// A non-empty page advances the counter, e.g. start_orange goes from 0
							// to 1, so the next load asks for offset 50. An empty first page shows
							// the no-record text, and an empty later page shows a toast.
							if (resultBean.entity != null && resultBean.entity.size() > 0) {
								if (start_orange == 0) tv_no_record_orange.setVisibility(View.GONE);
								start_orange++;
							} else {
								if (start_orange == 0)
									tv_no_record_orange.setVisibility(View.VISIBLE);
								else
									ToastSimple.show(DrpApplication.getInstance(), R.string.loading_no_data);
							}
							list_view_orange.loadComplete();

						} else if ("2".equals(warnType)) {
							// Same handling as the orange branch, using the red adapter, empty
							// text and counter.
							if (adapter_red == null || start_red == 0) {
								if (getActivity() == null) return;
								adapter_red = new MonitorWarningAdapter(list, getActivity());
								list_view_red.setAdapter(adapter_red);
							} else if (list != null) {
								adapter_red.onListDataChange(list, false);
							}
							if (start_red == 0)
								list_view_red.onRefreshComplete();

							if (resultBean.entity != null && resultBean.entity.size() > 0) {
								if (start_red == 0) tv_no_record_red.setVisibility(View.GONE);
								start_red++;
							} else {
								if (start_red == 0)
									tv_no_record_red.setVisibility(View.VISIBLE);
								else
									ToastSimple.show(DrpApplication.getInstance(), R.string.loading_no_data);
							}
							list_view_red.loadComplete();
						}
					}
				}
			};
			OnSuccessAndFaultSub<ResponseBody> subscriber = new OnSuccessAndFaultSub<>(onSuccessAndFaultSub, getActivity(), false);
			// start is the value passed in at call time and is not re-read when the response
			// arrives. Only onSuccess is handled, and exceptions thrown while building the request
			// are printed and dropped.
			MonitorDataServiceApi.doGetPatientWarningList(subscriber, bindToLifecycle(),
					AppManager.getUserId(),AppManager.getUserAccount(), userType, warnType, limit, (start * limit));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
