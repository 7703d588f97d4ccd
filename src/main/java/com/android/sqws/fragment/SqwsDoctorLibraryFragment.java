/*
 * Shows a pull-to-refresh list of doctors fetched from a server and opens a chat screen or a
 * doctor-info screen when a row is tapped. The list is filtered by a category chosen on a
 * segmented radio group. The first view setup, every category change and every pull-to-refresh
 * call postGetDoctorLib. That method posts the stored account with the category number, parses the
 * "list" array of the response and replaces the adapter's contents with it. A loading dialog
 * covers each request, and dismissing it cancels the requests tied to the activity. Helper methods
 * read avatar images from app-private files, or download and cache them there.
 */
package com.android.sqws.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.BitmapUtil;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.sdk.PicassoUtils;
import com.android.sqws.sdk.StringUtils;
import com.android.sqws.ui.ApplicationController;
import com.android.sqws.ui.ScrollListView;
import com.android.sqws.ui.SingleFragmentActivity;
import com.android.sqws.widget.MsgTools;
import de.hdodenhof.circleimageview.CircleImageView;
import com.android.sqws.widget.radiogroup.SegmentedRadioGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SqwsDoctorLibraryFragment extends Fragment{
	private ScrollListView docListView;
	private DoctorLibraryAdapter mAdapter;
	/**
	 * The arguments bundle is empty; the fragment reads nothing from it.
	 */
	public static SqwsDoctorLibraryFragment newInstance() {
		SqwsDoctorLibraryFragment fragment = new SqwsDoctorLibraryFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root means the row root's layout_* attributes from XML are not
		// applied against the container.
		return inflater.inflate(R.layout.consult_doctor_online_view, null);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.e("zsp","SqwsDoctorLibraryFragment onViewCreated ");
		super.onViewCreated(view, savedInstanceState);
		// radioGroup and currentRadio are fields declared further down the class.
		docListView = view.findViewById(R.id.online_doctor_listview);
		radioGroup = view.findViewById(R.id.online_doctor_category);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the five button ids to category numbers 1 to 5, which are sent as
				// "currentRadio". Any other id leaves the previous value but still refetches.
				if (checkedId == R.id.button_0) {
					currentRadio = 1;
				} else if (checkedId == R.id.button_1) {
					currentRadio = 2;
				} else if (checkedId == R.id.button_2) {
					currentRadio = 3;
				} else if (checkedId == R.id.button_3) {
					currentRadio = 4;
				} else if (checkedId == R.id.button_4) {
					currentRadio = 5;
				}
				postGetDoctorLib();
			}
		});
		mAdapter = new DoctorLibraryAdapter(getActivity());
		docListView.setAdapter(mAdapter);
		docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				int headerCount = docListView.getHeaderViewsCount();
				if (position<headerCount){//加了多少个headerview size要减去几。
					return;
				}
				// Positions count header views first, so with one header a tap at position 3 reads
				// adapter item 2.
				MyDoctorBean my = (MyDoctorBean) mAdapter.getItem(position-headerCount);
				// Branch order decides the screen. FOP_TYPE containing "1" wins, so "14" opens
				// chat even though it also contains "4". FGROUP "1" opens the same chat with the
				// same extras.
				if (!StringUtils.isNullOrEmpty(my.getFOP_TYPE()) && my.getFOP_TYPE().contains("1")) {
					Intent intent = new Intent(getActivity(),ChattingActivity.class);
					intent.putExtra("is_consult", true);
					intent.putExtra("recipients", my.getFACCOUNT());
					intent.putExtra("contact_user", my.getFNAME());
					intent.putExtra("myDoctorBean", my);
					startActivity(intent);
				} else if("1".equals(my.getFGROUP())){
					Intent intent = new Intent(getActivity(),ChattingActivity.class);
					intent.putExtra("is_consult", true);
					intent.putExtra("recipients", my.getFACCOUNT());
					intent.putExtra("contact_user", my.getFNAME());
					intent.putExtra("myDoctorBean", my);
					startActivity(intent);
				} else if (!StringUtils.isNullOrEmpty(my.getFOP_TYPE()) && my.getFOP_TYPE().contains("4")) {
					Intent intent = new Intent(getActivity(),SingleFragmentActivity.class);
					my.setOpenChattingNum("1");
					intent.putExtra("myDoctorBean", my);
					intent.putExtra("action", "doctor_info");
					startActivity(intent);
				}else {
					Intent intent = new Intent(getActivity(),SingleFragmentActivity.class);
					intent.putExtra("myDoctorBean", my);
					intent.putExtra("action", "doctor_info");
					startActivity(intent);
				}
			}
		});
		// Category 1 is the value button_0 maps to, so the first fetch matches that button.
		currentRadio = 1;
		postGetDoctorLib();
        // 下拉刷新
        docListView.setonRefreshListener(new ScrollListView.OnRefreshListener() {
        	@Override
        	public void onRefresh() {
        		// Waits one second off the main thread; onPostExecute then runs on the main
        		// thread, starts a new fetch and ends the refresh indicator. The indicator stops
        		// as soon as the request is started, not when its response arrives.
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
        				postGetDoctorLib();
                        docListView.onRefreshComplete();
        			}
        		}.execute(new Void[]{null, null, null});
        	}
        });
	}

	@Override
	public void onDestroy() {
		Log.e("TESTA","SqwsDoctorLibraryFragment onDestroy ");
		super.onDestroy();
	}

	/**
	 * Needs the fragment to be attached; with no activity, getActivity() returns null and this
	 * throws a NullPointerException.
	 */
	public ApplicationController getContext() {
		return ((ApplicationController)getActivity().getApplicationContext());
	}

	/**
	 * Keeps its own list of beans. setDataForLoader either refills it or appends to it, then
	 * notifies the list view.
	 */
	public class DoctorLibraryAdapter extends BaseAdapter {
		public List<MyDoctorBean> myDoctorBeanList = new ArrayList<MyDoctorBean>();
		public Context mContext;
		public SharedPreferences sp;
		private AsyncHttpClient asyncHttpClient;
		public DoctorLibraryAdapter(Context context) {
			Log.e("TESTA","OnlineDoctorAdapter");
			mContext = context;
		}

		public int getCount() {
			return myDoctorBeanList.size();
		}

		/**
		 * An index at or past the end returns null instead of throwing.
		 */
		public Object getItem(int arg0) {
			return arg0 >= getCount() ? null : myDoctorBeanList.get(arg0);
		}

		/**
		 * Every row reports id 0.
		 */
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			View view = mInflater.inflate(R.layout.doctor_library_row, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.user_bg = view.findViewById(R.id.user_bg);
			holder.personalTv = view.findViewById(R.id.personalTv);
			holder.explainTv = view.findViewById(R.id.explainTv);
			holder.btn_follow = view.findViewById(R.id.btn_follow);
			view.setTag(holder);
			MyDoctorBean doc = myDoctorBeanList.get(position);
			//倒入图片
			if (doc.getFICON()!=null && !"".equals(doc.getFICON())) {
	            PicassoUtils.load(mContext, doc.getFICON(), holder.user_bg);
			} else {
				holder.user_bg.setImageResource(R.drawable.ic_user_d);
			}
			String str = doc.getFNAME();
			// The title is appended with no separator, so name "A" and title "B" show as "AB". It
			// is skipped when it is null or the literal text "null".
			if (doc.getFTITLE()!=null
				&& !doc.getFTITLE().equals("null")){
				str=str+doc.getFTITLE();
			}
			holder.personalTv.setText(str);
			holder.explainTv.setText(doc.getFORG());
			holder.doctor = doc;
			// The status label follows this priority: "2" first, then "1", then "4". So "12" shows
			// the first, disabled label, even though a tap on that row opens chat because of the
			// "1".
			if (!StringUtils.isNullOrEmpty(doc.getFOP_TYPE()) && doc.getFOP_TYPE().contains("2")) {
				holder.btn_follow.setText("已关注");
				holder.btn_follow.setClickable(false);
				holder.btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow_unable);
			}else if(!StringUtils.isNullOrEmpty(doc.getFOP_TYPE()) && doc.getFOP_TYPE().contains("1")){
				holder.btn_follow.setText("已签约");
				holder.btn_follow.setClickable(false);
				holder.btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow_unable);
			}else if(!StringUtils.isNullOrEmpty(doc.getFOP_TYPE())&&doc.getFOP_TYPE().contains("4")){
				holder.btn_follow.setText("已咨询");
				holder.btn_follow.setClickable(false);
				holder.btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow_unable);
			}else {
				holder.btn_follow.setText("关注");
				holder.btn_follow.setClickable(true);
				holder.btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow);
			}
			return view;
		}

		/**
		 * With clear true the list becomes a copy of the given one; with false the items are
		 * appended. The success handler always passes true.
		 */
		public void setDataForLoader(List<MyDoctorBean> list, boolean clear) {
			if (clear) {
				myDoctorBeanList.clear();
			}
			myDoctorBeanList.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Field holder for one row; doctor keeps the bean that the row displays.
	 */
	static class ViewHolder {
		public TextView btn_follow;
		public CircleImageView user_bg;
		public TextView personalTv;
		public TextView courseTv;
		public TextView explainTv;
		public MyDoctorBean doctor;
	}

	/**
	 * Buffer reused by every response: it is cleared, refilled from the parsed JSON, and then
	 * copied into the adapter's list by addAll.
	 */
	public List<MyDoctorBean> myDoctorArray = new ArrayList<MyDoctorBean>();
	private SegmentedRadioGroup radioGroup;
	/**
	 * Category number 1 to 5, set by the radio listener and read when the request is built.
	 */
	protected int currentRadio;
	/**
	 * Replaced by a new client on every request, so the dialog's dismiss listener cancels through
	 * the latest one.
	 */
	private AsyncHttpClient asyncHttpClient;

	/**
	 * Always asks for page 1 with 20 items and fonline 0. The account comes from the "userInfo"
	 * preferences, or an empty string if none is stored.
	 */
	private void postGetDoctorLib() {
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		Log.e("zsp"," postGetDoctorLib "
				+ sp.getString("account", ""));
		rp.put("faccount", sp.getString("account", ""));
		rp.put("fonline", 0);
		rp.put("pageIndex", 1);
		rp.put("pageSize", 20);
		rp.put("currentRadio", currentRadio);
		asyncHttpClient.post(getActivity(),
				"http://api.clinic.example/drp/patient/queryDoctorList", rp,
				new AsyncHttpResponseHandler() {

					public void onStart() {
						super.onStart();
						// A new dialog replaces the field on each request start; onFinish
						// dismisses whichever dialog the field holds at that moment.
						dialog = new Dialog(getActivity(), R.style.mystyle);
						dialog.setContentView(R.layout.loading_dialog);
						dialog.setCancelable(true);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// This listener runs on every dismissal, including the one in
								// onFinish after a completed request.
								asyncHttpClient.cancelRequests(getActivity(),
										true);
							}
						});
						dialog.show();
					}

					public void onFinish() {
						super.onFinish();
						dialog.dismiss();
					}

					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Bytes are decoded with the platform default charset.
						String content = new String(responseBody);
						Log.e("","zsp postGetOnlineDoctor onSuccess content = "+content);
						JSONObject jObj;
						try {
							jObj = new JSONObject(content);
                            // The "page" value is only logged.
                            String page=JSONUtil.getString(content, "page");
                            Log.e("zsp", "page = "+page);
							Gson gson = new Gson();
							// The response must be a JSON object with a "list" field holding an
							// array of doctor objects. Any parse or mapping failure lands in the
							// catch and shows the generic request error toast.
							myDoctorArray.clear();
							myDoctorArray.addAll((List<MyDoctorBean>) gson
									.fromJson(
											jObj.getString("list"),
											new TypeToken<List<MyDoctorBean>>() {
											}.getType()));
							mAdapter.setDataForLoader(myDoctorArray,true);

						} catch (Exception e2) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("","zsp postGetOnlineDoctor onFailure ");
						// An unknown host shows the network message and a socket timeout shows the
						// timeout message. HTTP status errors and every other failure share the
						// generic error message.
						if (error instanceof UnknownHostException) {
							MsgTools.toast(
									getActivity(),
									getString(R.string.request_network_error),
									3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_timeout), 3000);
						} else {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}
				});
	}

	private Dialog dialog;

	/**
	 * The cache file name is the text after the last "/", so ".../img/a.png" becomes "a.png", and
	 * a URL with no "/" uses the whole string. A missing file starts a download that also caches
	 * the image. Empty input does nothing.
	 */
	private void loadPhoto(String strUrlIcon, ImageView imageView) {
		String ficon = strUrlIcon;
		if (!StringUtils.isEmpty(ficon)) {
			String filename = ficon.substring(ficon.lastIndexOf("/") + 1);
			try {
				FileInputStream fins = getContext().openFileInput(filename);
				ByteArrayOutputStream outstream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = fins.read(buffer)) != -1) {
					outstream.write(buffer, 0, len);
				}
				outstream.close();
				fins.close();
				byte[] content_byte = outstream.toByteArray();
				Bitmap bitmap = BitmapUtil.Bytes2Bimap(content_byte);
				imageView.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				new GetHttpBitmap(imageView).execute(ficon);
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the bytes from BitmapUtil to an app-private file. Private mode replaces any file with
	 * the same name.
	 */
	private void cachePhoto(Bitmap bitmap, String filename) {
		try {
			FileOutputStream fouts = getContext().openFileOutput(filename,
					Context.MODE_PRIVATE);
			fouts.write(BitmapUtil.getBitMapByte(bitmap));
			fouts.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	class GetHttpBitmap extends AsyncTask<Object, Object, Bitmap> {

		private ImageView bt;

		public GetHttpBitmap(ImageView bt) {
			this.bt = bt;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			// Downloads and decodes on a background thread, then caches under the same name rule
			// as loadPhoto. On any exception it returns whatever bitmap it has, possibly null.
			String url = params[0].toString();
			Bitmap bitmap = null;
			try {
				InputStream in = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				String filename = url.substring(url.lastIndexOf("/") + 1);
				cachePhoto(bitmap, filename);
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result, from a failed download or an image that could not be decoded, falls
			// back to the default user drawable.
			if (result == null) {
				bt.setImageResource(R.drawable.ic_user_d);
			} else {
				bt.setImageBitmap(result);
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

}
