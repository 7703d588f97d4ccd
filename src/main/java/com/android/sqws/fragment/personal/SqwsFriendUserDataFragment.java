/*
 * Shows a read-only profile of the patient passed in at creation, and each time the screen resumes
 * it fetches that patient's doctors into a list under the profile. newInstance stores the
 * PatientBean in the arguments and onCreate reads it back. onViewCreated then fills the text
 * fields from it through initView. onResume starts postLoadSignDoctor, whose callback hands the
 * parsed doctors to the adapter and resizes the ListView to fit every row.
 */
package com.android.sqws.fragment.personal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.adapter.SignDoctorAdapter;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.bean.PatientBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.StringUtils;
import com.android.sqws.ui.ApplicationController;
import com.android.sqws.widget.MsgTools;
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
public class SqwsFriendUserDataFragment extends Fragment {
	private AsyncHttpClient asyncHttpClient;
	SharedPreferences sp;
	private Dialog dialog;
	private TextView tv_name;
	private TextView tv_age;
	private TextView tv_sex;
	private TextView tv_height;// 身高
	private TextView tv_weight;// 体重
	private TextView tv_step_length;// 步长
	private TextView tv_waist;// 腰围
	private TextView tv_fidcd;
	private ListView listView;
	/**
	 * Set in onCreate from the arguments and read by initView and by the doctor request, which
	 * sends its account. The fragment must be built through newInstance, because onCreate reads
	 * the arguments without a null check.
	 */
	private PatientBean myPatientBean;
	private SignDoctorAdapter signAdapter;
	private List<MyDoctorBean> myDoctorList = new ArrayList<MyDoctorBean>();

	/**
	 * Stores the bean under the same "myPatientBean" key that onCreate reads, so the profile is
	 * restored from the arguments when the fragment is recreated.
	 */
	public static SqwsFriendUserDataFragment newInstance(PatientBean myPatientBean) {
		SqwsFriendUserDataFragment fragment = new SqwsFriendUserDataFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("myPatientBean", myPatientBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myPatientBean = (PatientBean) this.getArguments().getSerializable("myPatientBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sqws_personal_info_frienddata, container, false);
	}

	/**
	 * Runs from onViewCreated, after onCreate has set myPatientBean. When a measurement is null or
	 * empty, its field shows "未知" plus the unit; otherwise the unit is appended to the raw value,
	 * so an FHEIGHT of "172" shows as "172厘米".
	 */
	private void initView(View view) {
		sp = getActivity().getSharedPreferences("userInfo", 0);
		tv_name = view.findViewById(R.id.tv_012);
		tv_age = view.findViewById(R.id.tv_022);
		tv_sex = view.findViewById(R.id.tv_032);
		tv_height = view.findViewById(R.id.tv_042);
		tv_weight = view.findViewById(R.id.tv_052);
		tv_step_length = view.findViewById(R.id.tv_062);
		tv_waist = view.findViewById(R.id.tv_072);
		tv_fidcd = view.findViewById(R.id.tv_082);
		tv_name.setText(myPatientBean.getFNAME());
		tv_age.setText(myPatientBean.getFBDATE());
		tv_sex.setText(myPatientBean.getFSEX());
		if (StringUtils.isNullOrEmpty(myPatientBean.getFHEIGHT())) {
			tv_height.setText("未知  厘米");
		} else {
			tv_height.setText(myPatientBean.getFHEIGHT()+"厘米");
		}
		if (StringUtils.isNullOrEmpty(myPatientBean.getFWEIGHT())) {
			tv_weight.setText("未知  公斤"); 
		} else {
			tv_weight.setText(myPatientBean.getFWEIGHT()+"公斤");
		}
		if (StringUtils.isNullOrEmpty(myPatientBean.getFSTEP())) {
			tv_step_length.setText("未知  厘米");
		} else {
			tv_step_length.setText(myPatientBean.getFSTEP()+"厘米");
		}
		if (StringUtils.isNullOrEmpty(myPatientBean.getFWC())) {
			tv_waist.setText("未知  厘米");
		} else {
			tv_waist.setText(myPatientBean.getFWC()+"厘米");
		}
		tv_fidcd.setText(myPatientBean.getFIDCD());
		// this.getContext() resolves to the override below, so this adapter is built from the
		// application context rather than the activity.
		ArrayAdapter<CharSequence> adapterSex = ArrayAdapter.createFromResource(this.getContext(), R.array.sex_arry, android.R.layout.simple_spinner_item);
		adapterSex.setDropDownViewResource(R.layout.my_spinner);

		listView = view.findViewById(R.id.listview);
		listView.setDividerHeight(0);
		signAdapter = new SignDoctorAdapter(getActivity());
		listView.setAdapter(signAdapter);
	}



	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 通过getActivity()获取Application的Context
	public ApplicationController getContext() {
		// Casts the application context to ApplicationController; this only works while attached,
		// since getActivity() is null otherwise.
		return (ApplicationController) getActivity().getApplicationContext();
	}

	private void postLoadSignDoctor() {
		// A new client is made for each call. Only page 1 with 50 entries is requested for the
		// friend's account, so doctors after the fiftieth are not shown.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", myPatientBean.getFACCOUNT());
		rp.put("ffocus", "1");
		rp.put("pageIndex", 1);
		rp.put("pageSize", 50);
		asyncHttpClient.post(getActivity(), "http://health-service.example/drp/patient/queryMyDoctorList", rp, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The response can arrive after the fragment has left its activity; returning
				// early skips getString and the toast, which both need an attached fragment.
				if (getActivity() == null) {
					return;
				}
				String content = new String(responseBody);
				try {
					Log.e("", "zsp postLoad onSuccess content = " + content);
					try {
						JSONObject jObj = new JSONObject(content);
						Gson gson = new Gson();
						// Expects a JSON object whose "list" field holds an array of doctors; a
						// missing field or malformed JSON throws and ends in the request_error
						// toast below.
						myDoctorList = gson.fromJson(jObj.getString("list"), new TypeToken<List<MyDoctorBean>>() {
						}.getType());
						signAdapter.setDataForLoader(myDoctorList, true);
						if (listView != null && signAdapter != null) {
							// Measures each row with an unspecified size (0 is
							// MeasureSpec.UNSPECIFIED) and sums the heights, so the ListView gets
							// a fixed height that shows all rows at once. For example, three 80 px
							// rows with zero-height dividers give 240 + 0*2 = 240 px, and an empty
							// list gives 0 px.
							int totalHeight = 0;
							for (int i = 0; i < signAdapter.getCount(); i++) {
								View listItem = signAdapter.getView(i, null, listView);
								listItem.measure(0, 0); // 计算子项View 的宽高
								totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
							}
							ViewGroup.LayoutParams params = listView.getLayoutParams();
							params.height = totalHeight + (listView.getDividerHeight() * (signAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度 params.height最后得到整个ListView完整显示需要的高度
							listView.setLayoutParams(params);
						}

					} catch (Exception e1) {
						MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
					}

				} catch (Exception e) {
					e.printStackTrace();
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);// 数据错误
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (getActivity() == null) {
					return;
				}
				Log.e("", "zsp postLoad onFailure  = ");
				// The toast depends on the error type: an unknown host gets the network message, a
				// timeout gets its own message, and HTTP errors and everything else share
				// request_error.
				if (error instanceof UnknownHostException) {
					MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
				} else if (error instanceof HttpResponseException) {
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);// 数据错误
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
				} else {
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);// 数据错误
				}
			}
		});
	}

	@Override
    public void onResume() {
        super.onResume();
		postLoadSignDoctor();

    }

}
