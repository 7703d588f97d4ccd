/*
 * Shows a list of doctors that match a search and opens a doctor's detail screen when a row is
 * tapped. When the view is created, the static intFlag picks one of three POST requests. Each
 * request is built from static search fields, which other code must set before the fragment is
 * shown. Each successful response's "list" array is parsed with Gson into myDoctorArray and handed
 * to DoctorLibraryAdapter, which copies it into its own list and redraws. Failures and parse
 * errors are reported as toasts, with a different message for each kind of failure.
 */
package com.android.sqws.fragment.searchdoctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.PicassoUtils;
import com.android.sqws.sdk.StringUtils;
import com.android.sqws.ui.ApplicationController;
import com.android.sqws.ui.SingleFragmentActivity;
import com.android.sqws.widget.MsgTools;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SearchDoctorResultFragment extends Fragment{
	/**
	 * Created by whichever search method runs first and reused for later requests from this
	 * fragment.
	 */
	private AsyncHttpClient asyncHttpClient;
	private ListView docListView;
	private DoctorLibraryAdapter mAdapter;
	/**
	 * Holds the most recent parsed result. Each successful response clears it and refills it, and
	 * the adapter copies its contents rather than sharing this list.
	 */
	public List<MyDoctorBean> myDoctorArray = new ArrayList<MyDoctorBean>();
	protected int currentRadio;
	public static boolean flag =false;
	/**
	 * Read once in onViewCreated to choose the request. A value other than 1, 2 or 3 sends nothing
	 * and leaves the list empty. Because it is static, the value carries over to every later
	 * instance until it is reassigned.
	 */
	public static int intFlag = 1;
	//1搜索医院,2搜索科室,3快捷搜索
	public static String  searchOrg,searchOffice,searchProvince,searchCity,searchCounty , searchKeywords;//searchKeywords 快携搜索
	/**
	 * Sent as "fonline" by all three requests, unchanged even when null.
	 */
	public static String isOnline;//是否在线
	
	/**
	 * The argument bundle is empty; all search input arrives through the static fields, so they
	 * must be assigned before this fragment's view is created.
	 */
	public static SearchDoctorResultFragment newInstance() {
		SearchDoctorResultFragment f = new SearchDoctorResultFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.search_doctor_result_view, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.e("", "=========SearchDoctorResultFragment onViewCreated ");
		super.onViewCreated(view, savedInstanceState);
		docListView = view
				.findViewById(R.id.search_doctor_result_listview);
		// The adapter must exist before the request starts, because every success callback calls
		// mAdapter.setDataForLoader.
		mAdapter = new DoctorLibraryAdapter(getActivity());
		docListView.setAdapter(mAdapter);
		docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position is used directly as an index into the adapter's list; the row
				// id is not used.
				MyDoctorBean doctor = (MyDoctorBean) mAdapter.getItem(position);
				Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
				// This putExtra overload only compiles if MyDoctorBean is Serializable or
				// Parcelable; the receiving activity reads the bean and the "doctor_info" action
				// from the intent.
				intent.putExtra("myDoctorBean", doctor);
				intent.putExtra("action", "doctor_info");
				startActivity(intent);
			}
		});

		// This dispatch runs each time the view is created, so a recreated view sends the search
		// again and replaces the list.
		if(intFlag == 1){
			postSearchDoctor1();
		}else if(intFlag == 2){
			postSearchDoctor2();
		}else if(intFlag == 3){
			postSearchDoctor3();//快携搜索
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Throws if called while detached, because getActivity() is then null, or if the application
	 * object is not an ApplicationController.
	 */
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}
	
	/**
	 * 查询医生根据医院
	 */
	// searchOrg 医院名称
	// searchOffice 科室名称
	public void postSearchDoctor1() {

		// Requests from this fragment share one client instance.
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		// The account comes from the "userInfo" preferences; when no account is stored, an empty
		// string is sent.
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		RequestParams rp = new RequestParams();

		Log.e("", "======== postSearchDoctor param1 = " + searchOrg);
		Log.e("", "======== postSearchDoctor param2 = " + searchOffice);
		rp.put("forg", searchOrg);
		// In the hospital search, the office name travels in "ftype" and "foffi" is always sent
		// empty.
		rp.put("foffi","");
		rp.put("fonline", isOnline);
		if (searchOffice != null) {
			rp.put("ftype", searchOffice);
		} else {
			rp.put("ftype", "");
		}
		rp.put("faccount",sp.getString("account", ""));
		// Always asks for the first page of 20; no later pages are requested.
		rp.put("pageIndex", 1);//页数 
		rp.put("pageSize", 20);//数量
		// The post is asynchronous, and its callbacks can arrive after the fragment has been
		// detached.
		asyncHttpClient.post(getActivity(),"http://api.clinic.example/drp/patient/queryDoctorListByHospital"
						,rp,
						new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFinish() {
								super.onFinish();
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								// Without an attached activity, getString and the toast would
								// fail, so a late response is dropped.
								if (getActivity() == null) {
									return;
								}
								// Decoded with the platform default charset.
								String content = new String(responseBody);
								try {
									Log.e("", "====== postSearchDoctor onSuccess content = " + content);
									JSONObject jObj;
									try {
										// Expects an object whose "list" value is an array of
										// doctors; for example, {"list":[{...},{...}]} yields two
										// beans. If "list" is missing, the list is already cleared
										// when getString throws, but the adapter is not updated,
										// so the old rows stay on screen and an error toast
										// appears.
										jObj = new JSONObject(content);
										Gson gson = new Gson();
										myDoctorArray.clear();
										myDoctorArray.addAll((List<MyDoctorBean>) gson.fromJson(jObj.getString("list"),new TypeToken<List<MyDoctorBean>>() {}.getType()));
										// true makes the adapter replace its rows instead of
										// appending.
										mAdapter.setDataForLoader(myDoctorArray,true);
									} catch (Exception e) {
										MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
									}
								} catch (Exception e) {
									e.printStackTrace();
									MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								if (getActivity() == null) {
									return;
								}
								Log.e("", "============== postSearchDoctor onFailure  = ");
								// UnknownHostException gets the network-error message and
								// SocketTimeoutException the timeout message; HTTP errors and
								// every other error share the generic request_error message.
								if (error instanceof UnknownHostException) {
									MsgTools.toast(getActivity(),getString(R.string.request_network_error),3000);
								} else if (error instanceof HttpResponseException) {
									MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
								} else if (error instanceof SocketTimeoutException) {
									MsgTools.toast(getActivity(),getString(R.string.request_timeout),3000);
								}else{
									MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
								}
							}
						});
	}
	
	/**
	 * 查询医生根据科室
	 */
	public void postSearchDoctor2() {

		// Same flow as the hospital search; only the endpoint and parameters differ.
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		RequestParams rp = new RequestParams();

		Log.e("", "======== postSearchDoctor param1 = " + searchOrg);
		Log.e("", "======== postSearchDoctor param2 = " + searchOffice);
		Log.e("", "======== postSearchDoctor param2 = " + searchOffice);
		Log.e("", "======== postSearchDoctor param2 = " + searchOffice);
		Log.e("", "======== postSearchDoctor param2 = " + searchOffice);
		
		// In this search the office goes in "foffi" and is sent even when null.
		rp.put("foffi", searchOffice);
		rp.put("pageIndex", 1);//页数 
		rp.put("pageSize", 20);//数量
		
		// Each missing region part becomes an empty string; for example, a province with a null
		// city and county sends the province and two empty strings.
		if (searchProvince != null) {
			rp.put("fprovince", searchProvince);
		} else {
			rp.put("fprovince", "");
		}
		if (searchCity != null) {
			rp.put("fcity", searchCity);
		} else {
			rp.put("fcity", "");
		}
		if (searchCounty != null) {
			rp.put("fcounty", searchCounty);
		} else {
			rp.put("fcounty", "");
		}
		rp.put("fonline", isOnline);
		// Uses the same stored account lookup as the other searches.
		rp.put("faccount", sp.getString("account", ""));
		
		asyncHttpClient.post(getActivity(), "http://api.clinic.example/drp/patient/queryDoctorByDisease",rp,
						new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFinish() {
								super.onFinish();
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								if (getActivity() == null) {
									return;
								}
								String content = new String(responseBody);
								try {
									Log.e("", "====== postSearchDoctor2 onSuccess content = " + content);
									JSONObject jObj;
									try {
										jObj = new JSONObject(content);
										Gson gson = new Gson();
										myDoctorArray.clear();
										// Parsed and applied exactly as in the hospital search,
										// including the cleared-but-not-shown case when "list" is
										// missing.
										myDoctorArray.addAll((List<MyDoctorBean>) gson.fromJson(jObj.getString("list"),new TypeToken<List<MyDoctorBean>>() {}.getType()));
										mAdapter.setDataForLoader(myDoctorArray,true);
									} catch (Exception e) {
										MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
									}
								} catch (Exception e) {
									e.printStackTrace();
									MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								if (getActivity() == null) {
									return;
								}
								Log.e("", "============== postSearchDoctor onFailure  = ");
								if (error instanceof UnknownHostException) {
									MsgTools.toast(getActivity(),getString(R.string.request_network_error),3000);
								} else if (error instanceof HttpResponseException) {
									MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
								} else if (error instanceof SocketTimeoutException) {
									MsgTools.toast(getActivity(),getString(R.string.request_timeout),3000);
								}else{
									MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
								}
							}
						});
	}

	
	/**
	 * 搜索医生快携
	 */
	public void postSearchDoctor3() {

		// Keyword search follows the same request and response flow as the other two.
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		RequestParams rp = new RequestParams();
		Log.e("", "======== postSearchDoctor param6 = " + searchKeywords);
		// The keywords are sent unchanged, null included.
		rp.put("key_words", searchKeywords);
		rp.put("fonline", isOnline);
		rp.put("faccount", sp.getString("account", ""));
		rp.put("pageIndex", 1);//页数
		rp.put("pageSize", 20);//数量
		asyncHttpClient.post(getActivity(),"http://api.clinic.example/drp/patient/queryDoctorByQuickly",rp,
				new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFinish() {
								super.onFinish();
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								if (getActivity() == null) {
									return;
								}
								String content = new String(responseBody);
								try {
									Log.e("", "====== postSearchDoctor3 onSuccess content = " + content);
									JSONObject jObj;
									try {
										jObj = new JSONObject(content);
										Gson gson = new Gson();
										myDoctorArray.clear();
										// Same "list" parsing and adapter replacement as the other
										// searches.
										myDoctorArray.addAll((List<MyDoctorBean>) gson.fromJson(jObj.getString("list"),new TypeToken<List<MyDoctorBean>>() {}.getType()));
										mAdapter.setDataForLoader(myDoctorArray,true);
									} catch (Exception e) {
										MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
									}
								} catch (Exception e) {
									e.printStackTrace();
									MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								if (getActivity() == null) {
									return;
								}
								Log.e("", "============== postSearchDoctor onFailure  = ");
								if (error instanceof UnknownHostException) {
									MsgTools.toast(getActivity(),getString(R.string.request_network_error),3000);
								} else if (error instanceof HttpResponseException) {
									MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
								} else if (error instanceof SocketTimeoutException) {
									MsgTools.toast(getActivity(),getString(R.string.request_timeout),3000);
								}else{
									MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
								}
							}
						});
	}
	
	/**
	 * Keeps its own list, separate from myDoctorArray, so clearing the fragment's list does not
	 * change the rows shown until setDataForLoader runs.
	 */
	public class DoctorLibraryAdapter extends BaseAdapter {
		public List<MyDoctorBean> myDoctorBeanList = new ArrayList<MyDoctorBean>();
		public Context mContext;
		private AsyncHttpClient asyncHttpClient;
		public SharedPreferences sp;

		public DoctorLibraryAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return myDoctorBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the end return null instead of throwing; negative positions are
			// not guarded.
			if (position >= getCount())
				return null;
			return myDoctorBeanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so callers must identify rows by position.
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs once
			// per inflated row.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.doctor_library_row, parent, false);
				holder = new ViewHolder();
				holder.user_bg = convertView
						.findViewById(R.id.user_bg);
				holder.personalTv = convertView
						.findViewById(R.id.personalTv);
				holder.explainTv = convertView
						.findViewById(R.id.explainTv);
				holder.btn_follow = convertView
						.findViewById(R.id.btn_follow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Unlike getItem, this assumes the position is in range.
			final MyDoctorBean doc = myDoctorBeanList.get(position);

			// A null or empty icon sets the default drawable explicitly, so a recycled row never
			// keeps a previous doctor's picture.
			if (doc.getFICON() != null && !"".equals(doc.getFICON())) {
				PicassoUtils.load(mContext, doc.getFICON(), holder.user_bg);
			} else {
				holder.user_bg.setImageResource(R.drawable.ic_user_d);
			}
			String str = doc.getFNAME();
			// The title is appended with no separator and skipped when null or the literal text
			// "null"; for example, name "A" and title "B" display as "AB".
			if (doc.getFTITLE() != null && !doc.getFTITLE().equals("null")) {
				str = str + doc.getFTITLE();
			}
			holder.personalTv.setText(str);
			holder.explainTv.setText(doc.getFORG());
			holder.doctor = doc;

			// FOP_TYPE is checked by substring in the order "2", "1", "4"; for example, "1,2"
			// shows the followed state because "2" is tested first. Each branch sets the text,
			// clickability and background, so recycled rows never keep the previous doctor's
			// state.
			if (!StringUtils.isNullOrEmpty(doc.getFOP_TYPE())
					&& doc.getFOP_TYPE().contains("2")) {
				holder.btn_follow.setText("已关注");
				holder.btn_follow.setClickable(false);
				holder.btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow_unable);
			} else if (!StringUtils.isNullOrEmpty(doc.getFOP_TYPE())
					&& doc.getFOP_TYPE().contains("1")) {// 签约
				holder.btn_follow.setText("已签约");
				holder.btn_follow.setClickable(false);
				holder.btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow_unable);
			} else if (!StringUtils.isNullOrEmpty(doc.getFOP_TYPE())
					&& doc.getFOP_TYPE().contains("4")) {
				holder.btn_follow.setText("已咨询");
				holder.btn_follow.setClickable(false);
				holder.btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow_unable);
			} else {
				// This is the fallback when FOP_TYPE is empty or contains none of the checked
				// digits.
				holder.btn_follow.setText("关注");
				holder.btn_follow.setClickable(true);
				holder.btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow);
			}
			return convertView;
		}

		/**
		 * When b is true the rows are replaced; when false the list is appended to. In both cases
		 * the ListView is told to redraw.
		 */
		public void setDataForLoader(List<MyDoctorBean> list, boolean b) {
			if (b) {
				myDoctorBeanList.clear();
			}
			myDoctorBeanList.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Static, so it holds no reference to the fragment. It caches each row's view lookups, and
	 * doctor records the bean last bound to the row.
	 */
	static class ViewHolder {
		public CircleImageView user_bg;// 医生头像
		public TextView btn_follow; // 关注
		public TextView personalTv;// 姓名
		public TextView courseTv;
		public TextView explainTv; // 说明
		public MyDoctorBean doctor;
	}


}
