/*
 * A form fragment where the signed-in account, read from the "userInfo" preferences, adds a
 * relative to its family group. Typing an 11-character phone number queries any existing record
 * and fills the form from it. The code button asks the server to send a verification code and then
 * runs a 60-second countdown. Save checks the required fields and the ID number, then posts the
 * whole form with the code. On a positive reply it copies the profile into the same preferences
 * and closes the host activity. The handlers share several fields: the chosen sex, the countdown
 * counter and its Timer, the HTTP client, and the save button's original background.
 */
package com.android.sqws.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.sqws.R;
import com.android.sqws.bean.UserBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.sdk.StringUtils;
import com.android.sqws.sdk.VerifyIdCard;
import com.android.sqws.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FamilyGroupRelativesFragment extends Fragment {
	private ImageView patient_age_btn;
	private EditText patient_name, patient_phone_number,
			patient_id_number, patient_device_number,
			patient_height, patient_weight, patient_waist, patient_stride;
	private RadioGroup sex_choice;
	private RadioButton r_man, r_woman;
	private Spinner patient_relation;
	private AsyncHttpClient asyncHttpClient;
	private SharedPreferences sp;
	private Button save,getRondom;
	private Drawable saveBackground;
	private EditText setRondom;
	/**
	 * Log tag used by the save request's handlers; the other requests log with an empty tag.
	 */
	private String TAG = "FamilyGroupRelativesFragment";
	/**
	 * Created only after a code request succeeds, and cancelled either when the countdown reaches
	 * zero or in onStop.
	 */
	Timer timer = null;
	/**
	 * Seconds left on the code countdown; reset to 60 on each successful code reply and
	 * decremented once per tick.
	 */
	private int recLen = 60;
	/**
	 * 1 for male, 2 for female. It is sent and stored as "男" or "女", and defaults to male until a
	 * radio button or a loaded record changes it.
	 */
	private int sex = 1;
	
	/**
	 * The arguments bundle is empty, so the fragment builds everything from its layout and the
	 * shared preferences.
	 */
	public static FamilyGroupRelativesFragment newInstance(){
		FamilyGroupRelativesFragment fragment = new FamilyGroupRelativesFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sqws_familygroup_relatives_userdata, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The "account" entry of these preferences identifies the current user in every request
		// this fragment sends.
		sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		Calendar cd = Calendar.getInstance();
		Date date = new Date();
		cd.setTime(date);
		patient_name = view
				.findViewById(R.id.patient_name);
		patient_phone_number = view
				.findViewById(R.id.patient_phone_number);
		// Only the phone field is watched, so text that postLoadPatient writes into the other
		// fields does not start another lookup.
		patient_phone_number.addTextChangedListener(textWatcher);
		patient_id_number = view
				.findViewById(R.id.patient_id_number);
		patient_height = view.findViewById(R.id.patient_height);
		patient_weight = view.findViewById(R.id.patient_weight);
		patient_waist = view.findViewById(R.id.patient_waist);
		patient_stride = view.findViewById(R.id.patient_stride);
		sex_choice = view.findViewById(R.id.sex_choice);
		r_man = view.findViewById(R.id.man);
		r_woman = view.findViewById(R.id.woman);
		// Keeps the sex field in step with the radio group; any other checked id leaves the
		// previous value.
		sex_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.man){
					sex = 1;
				}else if(checkedId==R.id.woman){
					sex = 2;
				}
			}
		});
		patient_relation = view
				.findViewById(R.id.patient_relation);
		// Relation labels come from a string-array resource; addPatient sends the selected index
		// plus one, not the label.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
				R.array.relation_arry, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		patient_relation.setAdapter(adapter);
		patient_device_number = view
				.findViewById(R.id.patient_device_number);
		save = view.findViewById(R.id.save);
		// Before the request starts, the button is disabled and greyed and its original background
		// is kept. Each later exit of addPatient restores both: a validation failure or the
		// request's onFinish.
		save.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The verification code is required before anything else; an empty code
						// only moves focus to its field.
						if(StringUtils.isNullOrEmpty(setRondom.getText())){
							  MsgTools.toast(getActivity(), "请输入验证码！", 3000);
							  setRondom.setFocusable(true);
							  setRondom.setFocusableInTouchMode(true);
							  setRondom.requestFocus();
						  }else{
							  save.setClickable(false);
							  saveBackground = save.getBackground();
							  save.setBackgroundColor(Color.parseColor("#C8C8C8"));
							  addPatient();
						  }
					}
				});
		 // The save listener reads setRondom only when clicked, so assigning it after the listener
		 // is registered is enough.
		 setRondom = view.findViewById(R.id.setRondom); 
		getRondom = view.findViewById(R.id.getRondom);
		getRondom.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(StringUtils.isNullOrEmpty(patient_phone_number.getText())){
							  MsgTools.toast(getActivity(), "请输入患者手机号码！", 3000);
							  patient_phone_number.setFocusable(true);
							  patient_phone_number.setFocusableInTouchMode(true);
							  patient_phone_number.requestFocus();
						  }else{
								// The button stays unclickable until the reply either reports fid
								// "0" or the countdown ends.
								getRondom.setClickable(false);
		                        String account = patient_phone_number.getText().toString().trim();
		                        postRondom(account);
						  }
					}
				});
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}
	
	//获取验证码
	private void postRondom(final String fpatient) {
		Log.e("", "test-- postRondom username = "+fpatient);
		  asyncHttpClient = new AsyncHttpClient();
		  RequestParams rp = new RequestParams();
		  rp.put("fpatient", fpatient);
		  rp.put("fdoctor", sp.getString("account", ""));
		  asyncHttpClient.post(getActivity(),
		    "http://www.health.example/drp/doctor/saveNewPatientAuthcode", rp, new AsyncHttpResponseHandler() {
		     @Override
		     public void onStart() {
		      super.onStart();
		     }
		     @Override
		     public void onFinish() {
		      super.onFinish();
		     }
		     @Override
		     public void onSuccess(int statusCode, Header[] headers,
		       byte[] responseBody) {
		      // The reply can arrive after the fragment has left its activity; getString and the
		      // toasts need a live activity, so the reply is dropped.
		      if (getActivity() == null) {
		      	return;
		      }
		      String content = new String(responseBody);
		      Log.e("", "test-- postRondom username = "+fpatient   +  " onSuccess");
		      Log.e("", "test-- postRondom content = "+content);
		      recLen = 60;
		     try {
		      JSONObject jObj = new JSONObject(content);
		      String fid = jObj.getString("fid");
		      String fdesc = jObj.getString("fdesc");
		      // fid "0" means no code was sent. The button comes back straight away instead of
		      // waiting out the countdown.
		      if ("0".equals(fid)) {
		       getRondom.setClickable(true);
		       MsgTools.toast(getActivity(), fdesc, 3000);
		      }else{
		    	  getRondom.setClickable(false);
		    	  timer = new Timer();
		    	  // The timer runs on its own thread, so each tick posts its view changes to the
		    	  // UI thread. It also skips the tick while the fragment is detached.
		    	  TimerTask task = new TimerTask() {
						
						@Override
						public void run() {
							if (getActivity() != null) {
								getActivity().runOnUiThread(new Runnable() { // UI thread
									@Override
									public void run() {
										// The first tick comes one second after scheduling and
										// shows "(59)". After 60 ticks recLen reaches 0, and both
										// the timer and this task are cancelled.
										recLen--;
										getRondom.setText("(" + recLen + ")");
										if (recLen <= 0) {
											timer.cancel();
											cancel();
											getRondom.setText("获取验证码");
											getRondom.setClickable(true);
										}
									}
								});
							}
						}
					};
					// The first run comes after a 1000 ms delay and then repeats every 1000 ms.
					timer.schedule(task, 1000, 1000);
		       MsgTools.toast(getActivity(), "成功发送获取验证请求", 3000);
		      }
		     } catch (Exception e) {
		      // This covers a body that is not JSON or lacks "fid" or "fdesc"; both getString
		      // calls throw in that case.
		      MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
		     }
		}
		     @Override
		     public void onFailure(int statusCode, Header[] headers,
		       byte[] responseBody, Throwable error) {
		    	 if (getActivity() == null) {
		    	 	return;
		    	 }
		    	 Log.e("", "test-- postRondom username = "+fpatient   +  " onFailure");
		      // An unknown host gets the network-error message and a timeout gets the timeout
		      // message. An HTTP error status and every other failure share the generic request
		      // error.
		      if (error instanceof UnknownHostException) {
		    	  MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
		      }else if (error instanceof HttpResponseException) {				MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
		      }else if (error instanceof SocketTimeoutException) {
		    	  MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);

		      }else {
		    	  MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
		      }
		     }
		    });
		 }
	
	/**
	 * Gathers every form field and requires name, device number, phone and ID number. The relation
	 * value comes from an int and so is never empty. The ID must then pass VerifyIdCard before
	 * anything is posted. Each early return restores the save button that the click handler
	 * disabled.
	 */
	protected void addPatient() {
		final String name = patient_name.getEditableText().toString();
		final String device_number = patient_device_number
				.getEditableText().toString();
		final String phone_number = patient_phone_number
				.getEditableText().toString();
		final String id_number = patient_id_number
				.getEditableText().toString();
		// The spinner position is zero-based; adding one makes the first relation "1".
		final String relation = String.valueOf(patient_relation.getSelectedItemPosition()+1);
		final String fauthcode = setRondom.getEditableText().toString();
		final String fheight= patient_height.getEditableText().toString();
		final String fweight = patient_weight.getEditableText().toString();
		final String fwaist = patient_waist.getEditableText().toString();
		final String fstride = patient_stride.getEditableText().toString();
		if (!StringUtils.isNullOrEmpty(name)
				&& !StringUtils.isNullOrEmpty(device_number)
				&& !StringUtils.isNullOrEmpty(phone_number)
				&& !StringUtils.isNullOrEmpty(id_number)
				&& !StringUtils.isNullOrEmpty(relation)) {
			VerifyIdCard verify = new VerifyIdCard();
			boolean state = verify.verify(id_number);
			if(!state) {
				Toast.makeText(getActivity(), "请输入正确的身份证号码", 1000).show();
				save.setClickable(true);
				save.setBackground(saveBackground);
			} else {
				// Reuses whichever client an earlier code or lookup request created, and makes one
				// only if none exists yet.
				if (asyncHttpClient == null) {
					asyncHttpClient = new AsyncHttpClient();
				}
				RequestParams rp = new RequestParams();
				rp.put("faccount", sp.getString("account", ""));
				rp.put("fname", name);
				rp.put("fphone", phone_number);
				rp.put("fsex", sex == 1 ? "男" : "女");
				rp.put("fidcd", id_number);
				rp.put("fsbbm", device_number);
				rp.put("frelation", relation); 
				rp.put("fheight", fheight);
				rp.put("fweight", fweight);
				rp.put("fwaist", fwaist);
				rp.put("fstride", fstride);
				rp.put("fauthcode", fauthcode);
				asyncHttpClient.post(getActivity(),
						"http://www.health.example/drp/patient/saveFamilyGroupRelatives", rp,
						new AsyncHttpResponseHandler() {

							@Override
							public void onStart() {
								super.onStart();
							}

							// onFinish restores the save button whether the post succeeded or
							// failed, so the user can retry.
							@Override
							public void onFinish() {
								super.onFinish();
								save.setClickable(true);
								save.setBackground(saveBackground);
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								if (getActivity() == null) {
									return;
								}
								String content = new String(responseBody);
								Log.e(TAG, "drpdrpdrpdrp content = "+content);
									try {
										Log.e(TAG, "drpdrpdrpdrp  onSuccess");
										String fid = JSONUtil.getString(content, "fid");
										String fdesc = JSONUtil.getString(content, "fdesc");
										// fid "0" or "2" only shows the server's message and keeps
										// the form open. Any other value counts as saved.
										if(fid.equals("0")||fid.equals("2")){
											MsgTools.toast(getActivity(), fdesc, 3000);
										}else{
											//保存配置信息
											SharedPreferences.Editor edit = sp.edit();
											edit.putString("name", name);
											edit.putString("fsex", sex == 1 ? "男" : "女");
											edit.putString("fheight", fheight);
											edit.putString("fweight", fweight);
											edit.putString("step_length", fstride);
											edit.putString("fidcd", id_number);
											edit.putString("fwc", fwaist);
											edit.putString("deviceNum1", device_number);
										    edit.commit();
										    MsgTools.toast(getActivity(), fdesc, 3000);
										    // finish closes the whole host activity, not just this
										    // fragment.
										    getActivity().finish();
										}
									} catch (Exception e) {
										Log.e(TAG, "drpdrpdrpdrp onSuccess Exception");
										e.printStackTrace();
										MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
									}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								if (getActivity() == null) {
									return;
								}
								Log.e(TAG, "drpdrpdrpdrp onFailure = ");
								// Same failure mapping as the code request, with a numbered log
								// line for each branch.
								if (error instanceof UnknownHostException) {
									Log.e(TAG, "drpdrpdrpdrp 1");
									MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
								}else if (error instanceof HttpResponseException) {
									Log.e(TAG, "drpdrpdrpdrp 2");
									MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
								} else if (error instanceof SocketTimeoutException) {
									Log.e(TAG, "drpdrpdrpdrp 3");
									MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
								} else {
									Log.e(TAG, "drpdrpdrpdrp 4");
									MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
								}
							}

						});
			}
		} else {
			Toast.makeText(getActivity(), "请完善亲友信息", 1000).show();
			save.setClickable(true);
			save.setBackground(saveBackground);
		}
	}
	
	/**
	 * Builds "yyyy-MM-dd" from the birth digits of an ID number and returns null for any other
	 * length. For 18 characters, positions 6–9, 10–11 and 12–13 give year, month and day, so
	 * "ABCDEF19900307XXXX" yields "1990-03-07". For 15 characters, positions 6–7 get "19" in
	 * front, and 8–9 and 10–11 follow.
	 */
	private String getBirthdayByIdCard(String idCard) {
		String idCardNumber = idCard.trim();
		int idCardLength = idCardNumber.length();
		String birthday = null;
		if(idCardNumber != null && !"".equals(idCardNumber)) {
			if(idCardLength == 18) {
				birthday = idCardNumber.substring(6,10)+"-"+idCardNumber.substring(10,12)+"-"+idCardNumber.substring(12,14);
			}
			if(idCardLength == 15) {
				birthday = "19"+idCardNumber.substring(6,8)+"-"+idCardNumber.substring(8,10)+"-"+idCardNumber.substring(10,12);
			}
		}
		return birthday;
	}
	

	/**
	 * Only afterTextChanged does anything. A lookup fires each time the field holds exactly 11
	 * characters, including when an edit leaves the length at 11.
	 */
	private TextWatcher textWatcher = new TextWatcher() {  
	     public void beforeTextChanged(CharSequence s, int start, int count, int after) { }  
	     public void onTextChanged(CharSequence s, int start, int before, int count) { }  
	  
	     public void afterTextChanged(Editable s) { 
	    	 String faccount = patient_phone_number.getText().toString();
	    	 if(!"".equals(faccount)&&faccount.length()==11) {
	    		 postLoadPatient(faccount,getActivity());
	    	 }
	     }  
	}; 
	
	//按手机号查询亲友信息并填入表单
	private void postLoadPatient(final String faccount, Context context) {
		  asyncHttpClient = new AsyncHttpClient();
		  RequestParams rp = new RequestParams();
		  rp.put("friend", faccount);
		  asyncHttpClient.post(context,
		    "http://www.health.example/drp/patient/queryFriendDetail", rp, new AsyncHttpResponseHandler() {
		     @Override
		     public void onStart() {
		      super.onStart();
		     }
		     @Override
		     public void onFinish() {
		      super.onFinish();
		     }
		     @Override
		     public void onSuccess(int statusCode, Header[] headers,
		       byte[] responseBody) {
		      // Lookups start while the user is typing, so a reply can arrive after the fragment
		      // has gone; it is then ignored.
		      if (getActivity() == null) {
		      	return;
		      }
		      String content = new String(responseBody);
		     try {
		    	 if(!"0".equals(content)) {
		    		 JSONObject jObj = new JSONObject(content);
		    		 Gson gson = new Gson();
			 		 UserBean friendBean = gson.fromJson(jObj.getString("patient"), new TypeToken<UserBean>() {}.getType());
			 		patient_name.setText(friendBean.getFNAME());
			 		// Sex may arrive as a code ("1"/"2") or as a character ("男"/"女"). Any other
			 		// value, null included, falls back to male so that the radio group and the sex
			 		// field stay in agreement.
			 		if("1".equals(friendBean.getFSEX())||"男".equals(friendBean.getFSEX())) {
			 			r_man.setChecked(true);
			 			sex = 1;
			 		} else if("2".equals(friendBean.getFSEX())||"女".equals(friendBean.getFSEX())) {
			 			sex= 2;
			 			r_woman.setChecked(true);
			 		} else {
			 			sex= 1;
			 			r_man.setChecked(true);
			 		}
			 		patient_height.setText(friendBean.getFHEIGHT());
			 		patient_weight.setText(friendBean.getFWEIGHT());
			 		patient_stride.setText(friendBean.getFSTEP());
			 		// The getFSBBM1 value is preferred; the getFSBBM3 value fills the device field
			 		// only when the first is null or empty.
			 		if("".equals(friendBean.getFSBBM1())||friendBean.getFSBBM1()==null) {
			 			patient_device_number.setText(friendBean.getFSBBM3());
			 		} else {
			 			patient_device_number.setText(friendBean.getFSBBM1());
			 		}
		    	 }else{
		    		 MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
		    	 }
		     } catch (Exception e) {
		      // Any parse or mapping error, such as a missing "patient" key, ends with the generic
		      // error and leaves already-filled fields as they are.
		      e.printStackTrace();
		      MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
		     }
		}
		     @Override
		     public void onFailure(int statusCode, Header[] headers,
		       byte[] responseBody, Throwable error) {
		      if (getActivity() == null) {
		      	return;
		      }
		      // Failure messages follow the same mapping as the other two requests.
		      if (error instanceof UnknownHostException) {
		    	  MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
		      }else if (error instanceof HttpResponseException) {				MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
		      }else if (error instanceof SocketTimeoutException) {
		    	  MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);

		      }else {
		    	  MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
		      }
		     }
		    });
		 }

	

}
