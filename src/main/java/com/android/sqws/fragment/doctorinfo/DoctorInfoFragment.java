/*
 * Shows one doctor's profile to the logged-in patient and runs the consult, sign-up and follow
 * actions against the server. The doctor record comes in as a serialized argument and is read in
 * onCreate. onViewCreated fills the header views, wires the two fee buttons and the single-page
 * pager, and starts three asynchronous requests: relationship state, audience counts and the
 * patient's pending-request counters. Those replies write fields that the click handlers and
 * setDetailTv read later (strConsultMsg, fconsultnum, fsignnum and the count strings), so a tap
 * before a reply arrives sees their initial values. Patient identity and the cached balance come
 * from the "userInfo" preferences, and a successful paid request writes the reduced balance back
 * there.
 */
package com.android.sqws.fragment.doctorinfo;

import android.app.AlertDialog;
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
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.BitmapUtil;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.sdk.StringUtils;
import com.android.sqws.ui.SingleFragmentActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.android.sqws.widget.MsgTools;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.dialog.ConsultDialog;
import com.android.sqws.wxapi.PayActivity;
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

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * Must be built through newInstance, because onCreate reads the doctor record from the argument
 * bundle that only newInstance fills here.
 */
public class DoctorInfoFragment extends Fragment {
	private String TAG = "MyDoctorInfoFragment";
	/**
	 * Set once in onCreate and read by every handler. The consult click changes its
	 * OpenChattingNum before handing it to the chat screen, so the same object also carries that
	 * change for the rest of this fragment.
	 */
	private MyDoctorBean myDoctorBean;
	private ViewPager content_pager;
	private CircleImageView user_bg;
	private TextView explainTv, titleTv, officeTv, doctor_detail_tv, personalTv;
	Button btn_consult_fee, btn_apply_fee, btn_follow;
	SharedPreferences sp;
	private FragmentPagerAdapter mConsultAdapter;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Audience counts as strings from postSignAndCount. They stay null until that reply arrives,
	 * and setDetailTv shows 0 for any that are null or empty.
	 */
	private String signCount, consultCount, attentionCount;
	/**
	 * Reminder text for the consult dialog, filled by postCheckHasRelaMyDoctor from the charge
	 * type and fee. It is still null if the user taps consult before that reply has been handled.
	 */
	private String strConsultMsg;
	/**
	 * Rebuilt from the yearly fee each time the sign dialog opens.
	 */
	private String strSignMsg;
	/**
	 * Loaded from the server by postSendMsgNum. A value above zero blocks a new request of that
	 * kind. fconsultnum is also incremented locally when a consult is sent.
	 */
	private int fconsultnum=0,fsignnum=0;// 记录消息发送次数,记录签约发送次数
	/**
	 * Main-thread handler that GetHttpBitmap signals with an empty message 0 after it has cached a
	 * downloaded avatar.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	
		
	};

	/**
	 * Stores the bean under the key "myDoctorBean", which is the same key onCreate reads back.
	 * MyDoctorBean must therefore be Serializable.
	 */
	public static DoctorInfoFragment newInstance(MyDoctorBean myDoctorBean) {
		DoctorInfoFragment fragment = new DoctorInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("myDoctorBean", myDoctorBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() returns null if the fragment was created without newInstance, and this
		// line would then throw a NullPointerException.
		myDoctorBean = (MyDoctorBean) getArguments().getSerializable(
				"myDoctorBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.doctor_info_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The field sp is first assigned here, before any listener that reads it can run.
		sp = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		user_bg = view.findViewById(R.id.user_bg);
		personalTv = view.findViewById(R.id.personalTv);
		titleTv = view.findViewById(R.id.titleTv);
		officeTv = view.findViewById(R.id.officeTv);
		explainTv = view.findViewById(R.id.explainTv);
		doctor_detail_tv = view.findViewById(R.id.doctor_detail_tv);
		// 获取医生头像
		String ficon = myDoctorBean.getFICON();
		// An empty icon path falls back to a fixed default image URL. loadPhoto then caches that
		// image under its last path segment, so every doctor without an icon shares one cached
		// file.
		if(StringUtils.isEmpty(ficon)){
			ficon="http://www.health-portal.example/drp/upload/default2.png";
		}
		loadPhoto(ficon, user_bg);
		// 医生姓名
		personalTv.setText(myDoctorBean.getFNAME());
		// 职称
		titleTv.setText(myDoctorBean.getFTITLE());
		// 科室或单位
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFOFFI_NAME())) {
			if (!StringUtils.isNullOrEmpty(myDoctorBean.getFORG())) {
				officeTv.setText(myDoctorBean.getFOFFI_NAME()
						+ " - "
						+ myDoctorBean.getFORG());
			} else {
				officeTv.setText(myDoctorBean.getFOFFI_NAME());
			}
		} else {
			officeTv.setVisibility(View.GONE);
		}
		// 签约费用、咨询费用
		StringBuilder sb = new StringBuilder();
		// Example: yearly fee "300", charge type "1" and consult fee "20" give "签约-300元/年  |
		// 咨询-20元/次  ". Charge type "0" with no yearly fee gives just "咨询-义诊".
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_YEAR())) {
			sb.append("签约-" + myDoctorBean.getFCHARGE_YEAR() + "元/年 ");
		}
		// A paid type whose consult fee is empty still shows a zero fee, so the separator and
		// consult part appear for every type "1" doctor.
		if ("1".equals(myDoctorBean.getFCHARGE_TYPE())) {//非免费
			if (!StringUtils.isEmpty(myDoctorBean.getFCHARGE_CONSULT())) {
				sb.append(" | ");
				sb.append("咨询-" + myDoctorBean.getFCHARGE_CONSULT()
						+ "元/次  ");
			} else {
				sb.append(" | ");
				sb.append("咨询-0元/次  ");
			}
		} else if ("0".equals(myDoctorBean.getFCHARGE_TYPE())) {//免费
			// For a free doctor the separator is added only when a yearly fee was written before
			// it. This keeps a leading " | " out of the text.
			if(!StringUtils.isEmpty(myDoctorBean.getFCHARGE_YEAR())){//有签约费用,就显示分割|
				sb.append(" | ");
			}
			sb.append("咨询-义诊");
		}
		// The text is empty only when there is no yearly fee and the charge type is neither "0"
		// nor "1". In that case the fee line is hidden.
		if (!StringUtils.isNullOrEmpty(sb)) {//费用都没设置，不显示费用详情
			explainTv.setText(sb);
		} else {
			explainTv.setVisibility(View.GONE);
		}
		// 咨询费用
		btn_consult_fee = view.findViewById(R.id.btn_consult_fee);
		// Three cases, tested in order: a doctor with state "11" opens the chat directly; a free
		// doctor with a group set also opens the chat directly; every other case goes through the
		// profile checks and the paid consult request.
		btn_consult_fee.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// OpenChattingNum is set to "2" before the bean goes into the intent.
				// postCheckHasRelaMyDoctor treats any set value other than "1" as a reason to
				// disable the consult button.
				if (!StringUtils.isNullOrEmpty(myDoctorBean.getFST()) && myDoctorBean.getFST().equals("11")) {
					Intent intent = new Intent(getActivity(), ChattingActivity.class);
					intent.putExtra("is_consult", true);
					intent.putExtra("recipients", myDoctorBean.getFACCOUNT());
					intent.putExtra("contact_user", myDoctorBean.getFNAME());
					myDoctorBean.setOpenChattingNum("2");
					intent.putExtra("myDoctorBean", myDoctorBean);
					intent.putExtra("ffocus", "4");
					startActivity(intent);
				} else if (!StringUtils.isNullOrEmpty(myDoctorBean.getFGROUP()) && !myDoctorBean.getFGROUP().equals("") && !StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE()) && myDoctorBean.getFCHARGE_TYPE().equals("0")) {
					Intent intent = new Intent(
							getActivity(), ChattingActivity.class);
							intent.putExtra("is_consult", true);
							intent.putExtra("recipients", myDoctorBean.getFACCOUNT());
							intent.putExtra("contact_user", myDoctorBean.getFNAME());
					myDoctorBean.setOpenChattingNum("2");
					intent.putExtra("myDoctorBean", myDoctorBean);
					intent.putExtra("ffocus", "4");
					startActivity(intent);
				} else {
					Log.e("TESTA", "btn_consult onClick");
					final Context mContext = getActivity();
					// 判断个人信息是否完整，名字、性别、身份证号
					String name = sp.getString("name", "");
					String sex = sp.getString("fsex", "");
					String idcd = sp.getString("fidcd", "");
					if (StringUtils.isNullOrEmpty(name)) {
						new AlertDialog.Builder(mContext)
								.setTitle("信息不完整")
								.setMessage("您的个人信息不完整，请按\"确定\"前往个人中心设置您的名字")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 跳转到个人资料界面
												Intent intent = new Intent(
														mContext,
														SingleFragmentActivity.class);
												// The "personal_column1" action tells
												// SingleFragmentActivity which page to open; the
												// same value is used by the sign button's check.
												intent.putExtra("action",
														"personal_column1");
												startActivity(intent);

											}
										}).show();
					} else if (StringUtils.isNullOrEmpty(sex)
							|| StringUtils.isNullOrEmpty(idcd)) {
						MsgTools.toast(
								getActivity(),
								"您的个人信息不完整，请前往个人中心->个人资料 填写必填项",
								5000);
					} else {
						//1.记录已经发送的次数
						if(fconsultnum>0){
							MsgTools.toast(
									getActivity(),
									"您的咨询请求还未处理，请不要频繁发送",
									5000);
						}else{
							final ConsultDialog.Builder builder = new ConsultDialog.Builder(mContext);
							// If the relationship reply has not arrived yet, strConsultMsg is null
							// and the dialog shows no reminder.
							builder.setMessage(strConsultMsg);
							builder.setTitle("咨询留言");
							builder.setPositiveButton("发送",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int which) {
											// 隐藏软键盘
											InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
											imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
											imm.hideSoftInputFromWindow(builder.getView().getWindowToken(), 0);

											dialog.dismiss();
											// bln_yz marks a charged consult. A charge type of "0"
											// turns it off, so a free doctor skips the balance
											// check even when a consult fee is recorded.
											boolean bln_yz=true;
											if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("0")){
												bln_yz=false;
											}
											// The cached balance must parse as a float. A missing
											// key counts as a balance of 0.
											final float fmoney = Float.parseFloat(sp	.getString("fmoney", "0"));
										
											// A null consult fee counts as 0. Example: balance 15
											// and fee 20 on a paid doctor opens the recharge
											// prompt; balance 25 sends the request.
											final float fconsultfee = Float.parseFloat(myDoctorBean
													.getFCHARGE_CONSULT() == null ? "0"
													: myDoctorBean.getFCHARGE_CONSULT());
											// The recharge prompt only offers a way to
											// PayActivity. No request is sent and fconsultnum is
											// unchanged on this path.
											if (fmoney < fconsultfee && bln_yz) {// 余额不足，会跳转,bln_yz义诊  不用去充值
												final ConformDialog.Builder builder7 = new ConformDialog.Builder(getActivity());
												builder7.setMessage("余额不足，是否要进行充值？");
												builder7.setTitle("余额不足");
												builder7.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
																			public void onClick(DialogInterface dialog,	int which) {
																				dialog.dismiss();
																				Intent intent = new Intent();
																				intent.setClass(getActivity(), PayActivity.class);
																				startActivity(
																						intent);
																			}
																		});
												builder7.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
																			public void onClick(DialogInterface dialog,int which) {
																				dialog.dismiss();
																			}
																		});
												builder7.create().show();
											}else{
												// The counter is raised before the request goes out,
												// so a second tap is refused even before the server
												// answers. It stays raised after a failure until
												// postSendMsgNum reloads it.
												fconsultnum++;
												RequestParams rp = new RequestParams();
												sp = mContext.getSharedPreferences(
														"userInfo",
														Context.MODE_PRIVATE);
												rp.put("faccount",
														sp.getString("account", ""));
												rp.put("fdoctor",
														myDoctorBean.getFACCOUNT());
												// 留言内容
												final String strMsg = builder
														.getView()
														.getText().toString();
												rp.put("fconsult", strMsg);
												// fmoney carries the consult fee being charged, not
												// the patient's balance.
												rp.put("fmoney", fconsultfee);
												if (asyncHttpClient == null) {
													asyncHttpClient = new AsyncHttpClient();
												}
												// The client is created lazily here, but the post*
												// methods replace the field with fresh instances, so
												// this may reuse whichever client they left.
												asyncHttpClient
														.post("http://www.health-portal.example/drp/admin/sendMessToDoctorConsult",
																rp,
																new AsyncHttpResponseHandler() {

																	@Override
																	public void onSuccess(
																			int statusCode,
																			Header[] headers,
																			byte[] responseBody) {
																		Log.e("dbg","s_doctor_apply onSuccess");
																		String fidString = JSONUtil
																				.getString(
																						new String(
																								responseBody),
																						"fid");
																		// Only "0" and "2" count as failure. Any other fid,
																		// including a missing one, is treated as success.
																		// Example: balance 25 and fee 20 store "5.0" as the
																		// new balance.
																		if ("0".equals(fidString)
																				|| "2".equals(fidString)) {
																			MsgTools.toast(
																					mContext,
																					mContext.getResources().getString(R.string.request_error),
																					3000);
																		} else {
																			MsgTools.toast(mContext,"已发起咨询请求",3000);
																			// 重新设置存储的费用fmoney
																			SharedPreferences.Editor editor = sp.edit();
																			editor.putString("fmoney",(fmoney-fconsultfee)+"");
																			editor.commit();
																		}
																		// postSendMsgNum calls getActivity(), so it runs
																		// only while the fragment is attached. It refreshes
																		// both counters from the server after the send.
																		if (isAdded()) {
																			postSendMsgNum(myDoctorBean.getFACCOUNT());
																		}
																	}

																	// On failure the request is not retried and the
																	// locally raised fconsultnum is kept.
																	@Override
																			public void onFailure(int statusCode, Header[] headers,
																					byte[] responseBody, Throwable error) {
																		Log.e("dbg","s_doctor_apply onFailure");
																		MsgTools.toast(
																				mContext,
																				mContext.getResources().getString(R.string.request_timeout),
																				3000);
																	}
																});
											
											}

										}
									});

							builder.setNegativeButton("取消",
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});

							builder.create().show();
						}
					}
				}

			}
		});
		// 签约费用
		btn_apply_fee = view.findViewById(R.id.btn_apply_fee);
		// mContext is captured when the listener is created inside onViewCreated, while the
		// activity is attached.
		btn_apply_fee.setOnClickListener(new OnClickListener() {
			final Context mContext = getActivity();

			@Override
			public void onClick(View v) {
				// The sign path repeats the profile checks of the consult path: an empty name
				// leads to the profile page, a missing sex or ID number gives a toast.
				Log.e("TESTA", "btn_consult onClick");

				// 判断个人信息是否完整，名字、性别、身份证号
				String name = sp.getString("name", "");
				String sex = sp.getString("fsex", "");
				String idcd = sp.getString("fidcd", "");
				if (StringUtils.isNullOrEmpty(name)) {
					new AlertDialog.Builder(mContext)
							.setTitle("信息不完整")
							.setMessage("您的个人信息不完整，请按\"确定\"前往个人中心填写您的名字")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											// 跳转到个人资料界面
											Intent intent = new Intent(mContext,
													SingleFragmentActivity.class);
											intent.putExtra("action",
													"personal_column1");
											startActivity(intent);

										}
									}).show();

				} else if (StringUtils.isNullOrEmpty(sex)
						|| StringUtils.isNullOrEmpty(idcd)) {
					MsgTools.toast(getActivity(),
							"您的个人信息不完整，请前往个人中心->个人资料 填写必填项",
							5000);
				} else {
					// 1.记录已经发送的次数
					if(fsignnum>0){
						MsgTools.toast(
								getActivity(),
								"您的签约请求还未处理，请不要频繁发送",
								5000);
					}else{
						final String[] items = {
								"季度（"+( myDoctorBean.getFCHARGE_QUARTER() == null ?
												0 : myDoctorBean.getFCHARGE_QUARTER())+"元）",
								"年度（"+( myDoctorBean.getFCHARGE_YEAR() == null ? 0 :
												myDoctorBean.getFCHARGE_YEAR())+"元）"};
						final EditText editText = new EditText(mContext);
						final ConsultDialog.Builder builder = new ConsultDialog.Builder(mContext);
						// Example: yearly fee "300" gives a reminder that 300 yuan will be
						// deducted. A null fee shows 0.
						strSignMsg = "提醒：签约成功后，将自动扣除本次签约费用 "+( myDoctorBean.getFCHARGE_YEAR() == null ?
								0 : myDoctorBean.getFCHARGE_YEAR())+"元。";
						builder.setMessage(strSignMsg);
						builder.setTitle("签约申请");
						
						builder.setPositiveButton("发送",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// Unlike the consult path there is no free-charge bypass:
										// the balance is always compared with the yearly fee. A
										// null fee counts as 0, so a zero balance still passes.
										final float fmoney = Float.parseFloat(sp	.getString("fmoney", "0"));
										final float fsignfee = Float.parseFloat(myDoctorBean.getFCHARGE_YEAR() == null ? "0": myDoctorBean.getFCHARGE_YEAR());
										// A balance below the fee opens the recharge prompt, and
										// no sign request is sent.
										if (fmoney < fsignfee) {// 余额不足，会跳转到充值页面
											ConformDialog.Builder builder7 = new ConformDialog.Builder(getActivity());
											builder7.setMessage("余额不足，是否要进行充值？");
											builder7.setTitle("余额不足");
											builder7.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
																		public void onClick(DialogInterface dialog,	int which) {
																			dialog.dismiss();
																			Intent intent = new Intent();
																			intent.setClass(getActivity(), PayActivity.class);
																			startActivity(intent);
																		}
																	});
											builder7.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
																		public void onClick(DialogInterface dialog,int which) {
																			dialog.dismiss();
																		}
																	});
											builder7.create().show();
											
										} else {
											
											RequestParams rp = new RequestParams();
											sp = mContext.getSharedPreferences(	"userInfo", Context.MODE_PRIVATE);
											rp.put("faccount", sp.getString("account", ""));
											rp.put("fdoctor",myDoctorBean.getFACCOUNT());
											String strMsg = builder.getView().getText().toString();
											rp.put("fconsult",strMsg);
											
											// The yearly fee is sent as the amount. fsignType is
											// fixed at 3 on this call.
											rp.put("fmoney", fsignfee);
											rp.put("fsignType", 3);

											if (asyncHttpClient == null) {
												asyncHttpClient = new AsyncHttpClient();
											}
											asyncHttpClient.post("http://www.health-portal.example/drp/admin/sendMessToSignDoctor",
																	rp,new AsyncHttpResponseHandler() {

																		@Override
																		public void onSuccess(int statusCode,Header[] headers,byte[] responseBody) {
																			Log.e("dbg","s_doctor_sign_apply onSuccess");
																			String strContent = new String(responseBody);
																			String fid = JSONUtil.getString(strContent,"fid");
																			String fdesc = JSONUtil.getString(strContent,"fdesc");
																			// Only fid "1" counts as success and deducts the fee
																			// from the cached balance. Either way the server's
																			// fdesc text is what the user sees.
																			if ("1".equals(fid)) {// 成功
																				MsgTools.toast(mContext, fdesc,3000);
																			
																				SharedPreferences.Editor editor = sp.edit();
																				editor.putString("fmoney",(fmoney-fsignfee)+"");
																				editor.commit();
																			} else { // 失败
																				MsgTools.toast(mContext, fdesc,3000);
																			}
																		}

																			@Override
																			public void onFailure(int statusCode,Header[] headers,byte[] responseBody,	Throwable error) {
																				Log.e("dbg","s_doctor_sign_apply onFailure");
																				MsgTools.toast(mContext,mContext.getResources().getString(R.string.request_timeout),3000);
																			}
																		});
										}
									}
								});

						builder.setNegativeButton("取消",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
						Log.e("TESTA", "btn_sign onClick");
					}
				}

			}
		});
		// 关注
		btn_follow = view.findViewById(R.id.btn_follow);
		// 下面的详情等内容
		content_pager = view.findViewById(R.id.content_pager);
		// One page holding the doctor's introduction, built from the brief, the expert diseases
		// and the account. POSITION_NONE makes notifyDataSetChanged rebuild that page instead of
		// reusing it.
		mConsultAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public Fragment getItem(int position) {// 医生详情
				return DoctorIntroductionFragment.newInstance(
						myDoctorBean.getFBRIEF(), myDoctorBean.getFEXPERT_DISEASE(),myDoctorBean.getFACCOUNT());
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "";
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				super.destroyItem(container, position, object);
			}

		};
		// With one page, a limit of 1 keeps that page alive without adding any extra ones.
		content_pager.setOffscreenPageLimit(1);
		content_pager.setAdapter(mConsultAdapter);
		// 操作
		postCheckHasRelaMyDoctor(myDoctorBean.getFACCOUNT());
		// 签约与签约人数
		postSignAndCount(myDoctorBean.getFACCOUNT());
		// The three requests run at the same time and in no fixed order of completion; each
		// updates its own fields and views when it returns.
		postSendMsgNum(myDoctorBean.getFACCOUNT());
		// 关注、签约、咨询人数
		setDetailTv();

	}

	/**
	 * Builds the HTML counts line with each number in red. Example: attention "12", consult null,
	 * sign "3" show 12, 0 and 3. It is called once with zeros in onViewCreated and again when the
	 * counts arrive.
	 */
	private void setDetailTv() {
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNullOrEmpty(attentionCount)) {
			sb.append(" <font color=red>0</font> ");
		} else {
			sb.append(" <font color=red>" + attentionCount + "</font> ");
		}
		sb.append("人关注    | ");
		if (StringUtils.isNullOrEmpty(consultCount)) {
			sb.append(" <font color=red>0</font> ");
		} else {
			sb.append(" <font color=red>" + consultCount + "</font> ");
		}
		sb.append("人咨询    | ");
		if (StringUtils.isNullOrEmpty(signCount)) {
			sb.append(" <font color=red>0</font> ");
		} else {
			sb.append(" <font color=red>" + signCount + "</font> ");
		}
		sb.append("人签约");
		// Html.fromHtml turns the font tags into colour spans, so the raw tags never appear in the
		// text view.
		Spanned ss = Html.fromHtml(sb.toString());
		doctor_detail_tv.setText(ss);
	}

	/** 关注 **/
	private void postFollow() {
		// Each call replaces the shared asyncHttpClient with a new instance.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("faccount", sp.getString("account", ""));
		Log.e("", "postFollow faccount = " + sp.getString("account", ""));
		params.put("fdoctor", myDoctorBean.getFACCOUNT());
		Log.e("", "postFollow fdoctor = " + sp.getString("fdoctor", ""));
		asyncHttpClient.post(getActivity(),"http://www.health-portal.example/drp/patient/focusDoctor", params,
				new AsyncHttpResponseHandler(){
					public void onStart() {
						super.onStart();
					};

					public void onFinish() {
						super.onFinish();
					};

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String content = new String(responseBody);
						try {
							Log.e("","postFollow onSuccess content = "+content);
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							// If JSONUtil gives no fid, fid.equals throws. The catch below then
							// shows the generic error toast instead.
							if(fid.equals("1")){
								if(isAdded()){
									MsgTools.toast(getActivity(), fdesc, 3000);
								}
								// On success the button becomes a cancel-follow button. Swapping
								// the listener is how the two states alternate with
								// postCancelFollow.
								btn_follow.setText("取消关注");
								btn_follow.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										postCancelFollow();
									}
								});
							}else{
								if(isAdded()){
									MsgTools.toast(getActivity(), fdesc, 3000);
								}
							}
							
							} catch (Exception e) {
						e.printStackTrace();
						if (isAdded()) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error),
									3000);
						}
					}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Log.e("","postFollow onFailure  = ");
						// getString needs an attached fragment, so all error toasts sit behind
						// isAdded(). The error type picks the message: unknown host gives the
						// network text, timeout the timeout text, anything else the generic error.
						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_network_error),
										3000);
							} else if (error instanceof HttpResponseException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_error),
										3000);
							} else if (error instanceof SocketTimeoutException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_timeout),
										3000);
							} else {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_error),
										3000);
							}
						}
					}
				});
	}
	/** 取消关注 **/
	private void postCancelFollow() {
		// Same request shape as postFollow, sent to the remove-follow endpoint. Success turns the
		// button back into a follow button.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("faccount", sp.getString("account", ""));
		Log.e("", "postFollow faccount = " + sp.getString("account", ""));
		params.put("fdoctor", myDoctorBean.getFACCOUNT());
		Log.e("", "postFollow fdoctor = " + sp.getString("fdoctor", ""));
		asyncHttpClient.post(getActivity(),"http://www.health-portal.example/drp/patient/removeFocusDoctor", params,
				new AsyncHttpResponseHandler() {
					public void onStart() {
						super.onStart();
					};

					public void onFinish() {
						super.onFinish();
					};

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String content = new String(responseBody);
						try {
							Log.e("","postFollow onSuccess content = "+content);
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							// A success shows a fixed message rather than the server's fdesc; any
							// other fid shows fdesc.
							if(fid.equals("1")){
								MsgTools.toast(getActivity(), "取消关注成功", 3000);
								btn_follow.setText("关注");
								btn_follow.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										postFollow();
									}
								});
							}else{
								MsgTools.toast(getActivity(), fdesc, 3000);
							}
							
							} catch (Exception e) {
						e.printStackTrace();
						if (isAdded()) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error),
									3000);
						}
					}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Log.e("","postFollow onFailure  = ");
						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_network_error),
										3000);
							} else if (error instanceof HttpResponseException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_error),
										3000);
							} else if (error instanceof SocketTimeoutException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_timeout),
										3000);
							} else {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_error),
										3000);
							}
						}
					}
				});
	}

	/*** 获取签约、咨询、关注人数 ***/
	private void postSignAndCount(String fdoctor) {
		// The doctor's account is sent under the key faccount here. The patient's account is not
		// part of this request.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("faccount", fdoctor);
		asyncHttpClient.post(getActivity(),	"http://www.health-portal.example/drp/doctor/countSignAndConsultAndAttention",params,
				new AsyncHttpResponseHandler() {
					public void onStart() {
						super.onStart();
					};

					public void onFinish() {
						super.onFinish();
					};

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String content = new String(responseBody);
						Log.e("", "test-- postSignCount onSuccess content= "+ content);
						try {
							// Values missing from the reply are left to setDetailTv, which shows 0
							// for each one that is null or empty.
							signCount = JSONUtil.getString(content,	"signCount");
							consultCount = JSONUtil.getString(content, "consultCount");
							attentionCount = JSONUtil.getString(content, "attentionCount");
							setDetailTv();
						} catch (Exception e) {
							e.printStackTrace();
							if (isAdded()) {
								MsgTools.toast(getActivity(),
												getString(R.string.request_error),
												3000);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,	Throwable error) {
						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_network_error),
										3000);
							} else if (error instanceof HttpResponseException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_error),
										3000);
							} else if (error instanceof SocketTimeoutException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_timeout),
										3000);
							} else {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_error),
										3000);
							}
						}
					}
				});
	}

	/** 是否已经签约、关注、开群 **/
	private void postCheckHasRelaMyDoctor(String fdoctor) {
		// The local sp hides the field of the same name; both read the same "userInfo"
		// preferences.
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("fdoctor", fdoctor);
		params.put("fpatient", sp.getString("account", ""));
		Log.e("", "dbg postLoad faccount = " + sp.getString("account", ""));
		asyncHttpClient.post(getActivity(), "http://www.health-portal.example/drp/patient/checkHasRelaMyDoctor",params,
				new AsyncHttpResponseHandler() {
					public void onStart() {
						super.onStart();
					};

					public void onFinish() {
						super.onFinish();
					};

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String content = new String(responseBody);
						try {
							// 校验返回内容是否为合法JSON
							new JSONObject(content);
							String hasSign = JSONUtil.getString(content,
									"hasSign");//已经签约
							String hasFocus = JSONUtil.getString(content,
									"hasFocus");//已经关注
							String hasConsult = JSONUtil.getString(content,
									"hasConsult");//已经咨询
							String fgroup = JSONUtil.getString(content, "fgroup");//开通通道
							// 未签约
							if (!hasSign.equals("1") && !"1".equals(fgroup)) {
								btn_apply_fee
										.setTextColor(getResources()
												.getColor(
														R.color.doctor_info_sign));
								//签约费用不为空显示对应的金额
								if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_YEAR())){
									btn_apply_fee.setText("签约  "+myDoctorBean.getFCHARGE_YEAR()+"元/年");
								}else{
									btn_apply_fee.setText("签约  0元/年");
								}
								//签约字段为0，表示不可签约
								if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_FLAG())&&
										"0".equals(myDoctorBean.getFCHARGE_FLAG())){
									btn_apply_fee.setClickable(false);
									btn_apply_fee
									      .setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
								}
								
								//有咨询权限
								if(hasConsult.equals("1")){
									btn_follow
											.setTextColor(getResources()
													.getColor(
															R.color.doctor_info_norela));
									btn_follow.setText("已关注");
									btn_follow
											.setBackgroundResource(R.drawable.btn_docinfo_follow_unable);
									btn_follow.setClickable(false);
									if(!StringUtils.isNullOrEmpty(myDoctorBean.getFGROUP())&&!myDoctorBean.getFGROUP().equals("")){
										btn_consult_fee.setText("已咨询");
										//是否开启聊天界面
										if(!StringUtils.isNullOrEmpty(myDoctorBean.getOpenChattingNum())&&!myDoctorBean.getOpenChattingNum().equals("1")){
											btn_consult_fee.setTextColor(getResources().getColor(R.color.doctor_info_norela));
											btn_consult_fee.setClickable(false);
											btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
										}
										//是否免费咨询
										if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("0")){
											btn_consult_fee.setText("咨询  义诊");
										}else if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("1")){//非免费
											if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_CONSULT())){
												btn_consult_fee.setText("咨询  "+myDoctorBean.getFCHARGE_CONSULT()+"元/次");
												strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 "+myDoctorBean.getFCHARGE_CONSULT()+"元。";
												}else{
												btn_consult_fee.setText("咨询  0元/次");
												strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 0元。";
											}
										}
									}else if(!StringUtils.isNullOrEmpty(myDoctorBean.getFST())&&myDoctorBean.getFST().equals("11")){
										btn_consult_fee.setText("咨询中");
										//是否开启聊天界面
										if(!StringUtils.isNullOrEmpty(myDoctorBean.getOpenChattingNum())&&!myDoctorBean.getOpenChattingNum().equals("1")){
											btn_consult_fee.setTextColor(getResources().getColor(R.color.doctor_info_norela));
											btn_consult_fee.setClickable(false);
											btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
										}
									}else if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("0")){
										btn_consult_fee.setText("咨询  义诊");
										btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult);
										btn_consult_fee
												.setTextColor(getResources()
														.getColor(
																R.color.doctor_info_consult));
										strConsultMsg = "提醒：本次咨询免费。";
									}else if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("1")){//非免费
										if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_CONSULT())){
											btn_consult_fee.setText("咨询  "+myDoctorBean.getFCHARGE_CONSULT()+"元/次");
											btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult);
											btn_consult_fee
													.setTextColor(getResources()
															.getColor(
																	R.color.doctor_info_consult));
											strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 "+myDoctorBean.getFCHARGE_CONSULT()+"元。";
										}else{
											btn_consult_fee.setText("咨询  0元/次");
											strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 0元。";
										}
									}else if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("2")){
										if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_CONSULT())){
											btn_consult_fee.setText("咨询 ");
										}else{
											btn_consult_fee.setText("咨询  0元/次");
											strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 0元。";
										}
										btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
										btn_consult_fee
												.setTextColor(getResources()
														.getColor(
																R.color.doctor_info_norela));
										btn_consult_fee.setClickable(false);
									}else{
										btn_consult_fee.setText("咨询  0元/次");
										strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 0元。";
									}
								}else{
									//关注
									if(hasFocus.equals("1")){
										btn_follow.setText("取消关注");
										btn_follow.setTextColor(getResources().getColor(R.color.doctor_info_follow));
										btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow);
										btn_follow.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												postCancelFollow();
											}
										});
									}else{
										btn_follow.setTextColor(getResources().getColor(R.color.doctor_info_follow));
										btn_follow.setText("关注");
										btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow);
										btn_follow.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												postFollow();
											}
										});
									}
									if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("0")){
										btn_consult_fee.setText("咨询  义诊");
										btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult);
										btn_consult_fee.setTextColor(getResources().getColor(R.color.doctor_info_consult));
										strConsultMsg = "提醒：本次咨询免费。";
									}else if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("1")){//非免费
										if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_CONSULT())){
											btn_consult_fee.setText("咨询  "+myDoctorBean.getFCHARGE_CONSULT()+"元/次");
											btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult);
											btn_consult_fee
													.setTextColor(getResources()
															.getColor(
																	R.color.doctor_info_consult));
											strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 "+myDoctorBean.getFCHARGE_CONSULT()+"元。";
										}else{
											btn_consult_fee.setText("咨询  0元/次");
											strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 0元。";
										}
									}else if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("2")){
										if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_CONSULT())){
											btn_consult_fee.setText("咨询 ");
										}else{
											btn_consult_fee.setText("咨询  0元/次");
										}
										btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
										btn_consult_fee
												.setTextColor(getResources()
														.getColor(
																R.color.doctor_info_norela));
										btn_consult_fee.setClickable(false);
									}else{
										btn_consult_fee.setText("咨询  0元/次");
										strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 0元。";
									}
								}
							} else {// 已签约
								// 操作按钮
								btn_follow
										.setTextColor(getResources()
												.getColor(
														R.color.doctor_info_norela));
								btn_follow.setText("已关注");
								btn_follow
										.setBackgroundResource(R.drawable.btn_docinfo_follow_unable);
								btn_follow.setClickable(false);
								btn_apply_fee
										.setTextColor(getResources()
												.getColor(
														R.color.doctor_info_norela));
								btn_apply_fee.setText("已签约");
								btn_apply_fee.setClickable(false);
								btn_apply_fee
										.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
								btn_consult_fee
										.setTextColor(getResources()
												.getColor(
														R.color.doctor_info_norela));
								if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("0")){
									btn_consult_fee.setText("咨询  义诊");
								}else if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("1")){//非免费
									if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_CONSULT())){
										btn_consult_fee.setText("咨询  "+myDoctorBean.getFCHARGE_CONSULT()+"元/次");
									}else{
										btn_consult_fee.setText("咨询  ");
									}
								}else if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())&&myDoctorBean.getFCHARGE_TYPE().equals("2")){
									// For type "2" without a fee, this branch leaves the consult
									// text as set by the layout.
									if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_CONSULT())){
										btn_consult_fee.setText("咨询 ");
									}
								}
								btn_consult_fee.setClickable(false);
								btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (isAdded()) {
								MsgTools.toast(getActivity(),
										getString(R.string.request_error),
										3000);
							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Log.e("", "dbg postLoad onFailure  = ");
						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_network_error),
										3000);
							} else if (error instanceof HttpResponseException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_error),
										3000);
							} else if (error instanceof SocketTimeoutException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_timeout),
										3000);
							} else {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_error),
										3000);
							}
						}
					}
				});
	}

	/* 获取已发送消息次数 */
	private void postSendMsgNum(String fdoctor) {
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("fdoctor", fdoctor);
		params.put("faccount", sp.getString("account", ""));
		asyncHttpClient.post(getActivity(),	"http://www.health-portal.example/drp/doctor/querySendMessageNums", params,
				new AsyncHttpResponseHandler() {
					public void onStart() {
						super.onStart();
					};

					public void onFinish() {
						super.onFinish();
					};

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String content = new String(responseBody);
						try {
							Log.e("", "dbg postLoad onSuccess content = "+ content);
							try {
							    // A missing or non-numeric field makes parseInt throw, and the
							    // inner catch shows the error toast. Because fconsultnum is
							    // assigned first, a bad fsignnum still leaves the new fconsultnum
							    // in place.
							    fconsultnum=Integer.parseInt(JSONUtil.getString(content, "fconsultnum"));
							    fsignnum=Integer.parseInt(JSONUtil.getString(content, "fsignnum"));
							} catch (Exception e) {
								if (isAdded()) {
									MsgTools.toast(getActivity(),
											getString(R.string.request_error),
											3000);
								}
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							if (isAdded()) {
								MsgTools.toast(getActivity(),
										getString(R.string.request_error),
										3000);
							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Log.e("", "dbg postLoad onFailure  = ");
						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_network_error),
										3000);
							} else if (error instanceof HttpResponseException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_error),
										3000);
							} else if (error instanceof SocketTimeoutException) {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_timeout),
										3000);
							} else {
								MsgTools.toast(
										getActivity(),
										DoctorInfoFragment.this.getString(R.string.request_error),
										3000);
							}
						}
					}
				});
	}
	
	/**
	 * 加载照片
	 * 
	 * @param strUrlIcon
	 * @param imageView
	 */
	private void loadPhoto(final String strUrlIcon, final ImageView imageView) {
		// The cache file name is the text after the last "/". Example: a path ending in
		// "/photos/p1.png" uses "p1.png". Two icons with the same final segment share one cached
		// file.
		String ficon = strUrlIcon;
		if(!StringUtils.isEmpty(ficon)){
			String filename = ficon.substring(ficon.lastIndexOf("/") + 1);
			try {
				FileInputStream fileIn = getActivity().openFileInput(filename);
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				// Copies the whole cached file in 1 KB chunks before it is decoded.
				while ((len = fileIn.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				outStream.close();
				fileIn.close();
				byte[] content_byte = outStream.toByteArray();
				Bitmap bitmap = BitmapUtil.Bytes2Bimap(content_byte);
				imageView.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				// Only a missing cache file starts a download. Other read errors are logged and
				// leave the image view as the layout set it.
				new GetHttpBitmap(imageView).execute(ficon);
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}

	/**
	 * Downloads the avatar on a worker thread, caches it, and sets it on the given view on the
	 * main thread.
	 */
	class GetHttpBitmap extends AsyncTask<Object, Object, Bitmap> {
		private ImageView imageView;

		public GetHttpBitmap(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bitmap = null;
			// params[0] must be the image URL. It is converted with toString().
			String url = params[0].toString();
			try {
				InputStream is = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				// The cache name is taken the same way as in loadPhoto, so the next loadPhoto call
				// for this URL finds the file.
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
			// A failed download or decode shows the default user drawable instead of leaving the
			// view empty.
			if (result == null) {
				imageView.setImageResource(R.drawable.ic_user_d);
			} else {
				imageView.setImageBitmap(result);
			}
		}
	}

	/**
	 * 缓存图片
	 * 
	 * @param filename
	 */

	private void cachePhoto(Bitmap bitmap, String filename) {
		// MODE_PRIVATE replaces any file of the same name in app-private storage. Write errors are
		// only logged, and loadPhoto will then download the image again next time.
		try {
			FileOutputStream outStream = getActivity().openFileOutput(filename,
					Context.MODE_PRIVATE);
			// The bitmap is written as the bytes BitmapUtil.getBitMapByte produces, which
			// loadPhoto later turns back into a bitmap with BitmapUtil.Bytes2Bimap.
			outStream.write(BitmapUtil.getBitMapByte(bitmap));
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
