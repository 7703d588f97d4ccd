/*
 * Lists the signed-in user's check records as a paged timeline of five per page, with a footer
 * button that loads the next page. onResume resets to page 1 and calls postLoad, and the footer's
 * listener calls postLoad again after a two-second delay. Each response decides whether pageIndex
 * advances and what the footer shows. Both paths share the loading flag: it is set when a load is
 * queued or sent and cleared in onFinish, so taps during a load are ignored.
 */
package com.android.sqws.fragment.personal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.android.sqws.R;
import com.android.sqws.adapter.TimelineAdapter;
import com.android.sqws.bean.MyRecordBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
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

public class SqwsPersonalUserCheckFragment extends Fragment {


	List<String> data;
	private AsyncHttpClient asyncHttpClient;
	private TimelineAdapter timelineAdapter;
	private ListView listView;
	private Handler handler;
	private Button loadMore;

	/**
	 * Holds only the page from the latest response; each success clears and refills it before
	 * passing it to the adapter.
	 */
	private ArrayList<MyRecordBean> mDocArray = new ArrayList<MyRecordBean>();
	private int pageIndex = 1; // 当前页
	private int pageSize = 5; // 每页显示条数
	private boolean loading = false; // 是否正在加载

	public static SqwsPersonalUserCheckFragment newInstance() {
		SqwsPersonalUserCheckFragment fragment = new SqwsPersonalUserCheckFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_personal_info_column_check, container, false);
		listView = view.findViewById(R.id.listview);
		listView.setDividerHeight(0);
		timelineAdapter = new TimelineAdapter(getActivity(), "1");
		handler = new Handler();
		// The footer is added before setAdapter, which is the order older platform versions
		// require for footer views.
		View bottomView = getActivity().getLayoutInflater().inflate(R.layout.bottom, null);
		loadMore = bottomView.findViewById(R.id.load);
		// 设置按钮监听器
		loadMore.setOnClickListener(new ButtonClickListener());
		// 添加到ListView的底部
		listView.addFooterView(bottomView);
		listView.setAdapter(timelineAdapter);
		return view;
	}

	private void postLoad() {
		loading = true;
		// The account comes from the "userInfo" preferences and is an empty string when missing.
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", 0);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("account", ""));
		rp.put("pageIndex", pageIndex);
		rp.put("pageSize", pageSize);
		asyncHttpClient.post(getActivity(), "http://health-service.example/drp/patient/queryMyCheckListAPI", rp, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loading = false;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				try {
					Log.e("", "zsp postLoad onSuccess content = " + content);
					try {
						JSONObject jObj = new JSONObject(content);
						Gson gson = new Gson();
						mDocArray.clear();
						mDocArray.addAll((List<MyRecordBean>) gson.fromJson(jObj.getString("list"), new TypeToken<List<MyRecordBean>>() {
						}.getType()));
						// A full page advances pageIndex; a short page, or an empty page after the
						// first, shows the end text and disables the button; an empty first page
						// shows "没有数据". With 12 records, pages 1 and 2 return 5 each and page 3
						// returns 2 and ends the list. With exactly 10, the end appears only when
						// page 3 comes back empty.
						if (mDocArray != null && mDocArray.size() > 0) {
							if (pageIndex == 1) {
								timelineAdapter.setDataForLoader(mDocArray, true);
							} else {
								timelineAdapter.setDataForLoader(mDocArray, false);
							}
							if (mDocArray.size() == pageSize) {// 判断是否还有更多数据
								// pageIndex only moves after a successful full page, so after a
								// failure the next tap requests the same page again.
								pageIndex = pageIndex + 1;
								loadMore.setText("加载更多");
							} else {
								loadMore.setText("全部加载完毕");
								loadMore.setClickable(false);
							}
						} else {
							if (pageIndex == 1) {// 第一次打开页面时
								loadMore.setText("没有数据");
								mDocArray.clear(); // 清空数据
								timelineAdapter.setDataForLoader(mDocArray, true);
							} else {
								loadMore.setText("全部加载完毕");
							}
							loadMore.setClickable(false);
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
				Log.e("", "zsp postLoad onFailure  = ");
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
		// Re-enables the footer, which an earlier end-of-data or empty result left unclickable.
		loadMore.setClickable(true);
		pageIndex = 1;
		// 每次调用此方法，均从第一页开始load
		postLoad();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops a delayed load that is still pending, so it does not run after the fragment is
		// paused.
		handler.removeCallbacksAndMessages(null);
	}

	class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (loading) {
				return;
			}
			// Setting loading here, before the delayed call, blocks further taps during the
			// two-second wait as well as during the request.
			loading = true;
			loadMore.setText("数据加载中");
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					postLoad();
					// Runs right after the request is sent, not after it returns; the response
					// handler then replaces this text if the data has run out.
					loadMore.setText("加载更多");
				}
			}, 2000); // 延时2秒

		}
	}

}
