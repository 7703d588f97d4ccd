/*
 * Shows and edits one user's profile: name, ID number, birth date, sex, height, weight, step
 * length and waist. The values come from the "userInfo" SharedPreferences and are posted to a
 * remote service. onViewCreated calls initView, which binds the views, fills them from preferences
 * and wires the listeners. The save button checks the name and ID number, sets the birth date from
 * the ID, then calls postUpload. Only a reply whose fid is "1" writes the field values back to
 * preferences. Two text watchers keep the two waist fields in step by detaching each other while
 * one updates the other.
 */
package com.android.sqws.fragment.personal;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.sqws.R;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.sdk.StringUtils;
import com.android.sqws.sdk.VerifyIdCard;
import com.android.sqws.ui.ApplicationController;
import com.android.sqws.widget.MsgTools;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

@SuppressLint("NewApi") public class SqwsProsonalUserDataFragment extends Fragment{

	private EditText et_name;
	private EditText et_age;
	private EditText et_height;
	private EditText et_weight;
	private EditText et_step_length;
	private EditText et_waist;
	private EditText et_waist2;
	private EditText et_idcd;
    /**
     * Opened in initView; the success callback of postUpload also uses it to store the saved
     * values.
     */
    SharedPreferences sp;
    private Button btn_save;

	private RadioGroup sex_choice;
	private RadioButton r_man;
	private RadioButton r_woman;

    /**
     * Holds "男" or "女", kept current by the radio group listener and sent and stored as is; stored
     * "1"/"2" codes are mapped to these at load time.
     */
    private String sex="男";
    private AsyncHttpClient asyncHttpClient;
    private Dialog dialog;
    private ImageView iv_age_btn;
	
    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static SqwsProsonalUserDataFragment newInstance() {
    	SqwsProsonalUserDataFragment fragment = new SqwsProsonalUserDataFragment();
	    Bundle args = new Bundle();
		fragment.setArguments(args);
	    return fragment;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sqws_personal_info_userdata, container, false);
	}

	/**
	 * Must run after the view is inflated, because every field is looked up from the given view.
	 */
	private void initView(View view) {
		sp = getActivity().getSharedPreferences("userInfo", 0);
		// Holds today's date, which becomes the starting date of the birth date picker.
		final Calendar cd = Calendar.getInstance();
		Date date1 = new Date();
		cd.setTime(date1);
		
		btn_save = view.findViewById(R.id.save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String fname = et_name.getText().toString();
				if(StringUtils.isNullOrEmpty(fname)){
					MsgTools.toast(getActivity(), "请输入姓名",3000);
					return ;
				}
				String fidcd = et_idcd.getText().toString();
				if(StringUtils.isNullOrEmpty(fidcd)){
					MsgTools.toast(getActivity(), "请输入身份证号",3000);
					return ;
				}
				// The name check above rejects an empty entry, so the length is at least 1 here.
				// Only the characters before the last must be digits, leaving room for a trailing
				// X; since "[0-9]*" also matches an empty string, a one-character entry passes
				// this step.
				String noX = fidcd.substring(0, fidcd.length()-1);
				Pattern pattern = Pattern.compile("[0-9]*");
				Matcher match = pattern.matcher(noX);
				if(!match.matches()){
					MsgTools.toast(getActivity(), "身份证号输入有误",3000);
					et_idcd.requestFocus();
					return ;
				}
				// Only this local copy is upper-cased for verification and birth date parsing;
				// postUpload reads et_idcd again, so the sent and stored ID keeps the case the
				// user typed.
				fidcd = fidcd.replace("x", "X");
				VerifyIdCard verifyIdCard = new VerifyIdCard();
				if(!verifyIdCard.verify(fidcd)){
					MsgTools.toast(getActivity(), "身份证号输入有误",3000);
					et_idcd.requestFocus();
					return ;
				}
				if(!StringUtils.isNullOrEmpty(fidcd)){
					// Overwrites the shown birth date, so the fbdate sent by postUpload is the one
					// taken from the ID number.
					String birthDay = getBirthdayByIdCard(fidcd);
					et_age.setText(birthDay);
				}
				postUpload();
			}
		});
		et_name = view.findViewById(R.id.et_name);
		et_idcd = view.findViewById(R.id.et_idcd);
		et_age = view.findViewById(R.id.et_age);
		iv_age_btn = view.findViewById(R.id.iv_age_btn);
		et_age.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_age_btn.callOnClick();
			}
		});
		// With the field disabled, the birth date normally comes from the ID number or from
		// preferences.
		et_age.setEnabled(false);
		iv_age_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								String monthStr = "";
								// DatePicker months are zero-based: March arrives as 2, becomes 3
								// and is padded to "03".
								monthOfYear += 1;
								if (monthOfYear >= 1 && monthOfYear <= 9) {
									monthStr = "0" + String.valueOf(monthOfYear);
								} else {
									monthStr = String.valueOf(monthOfYear);
								}
								String dayOfMonthStr = "";
								if (dayOfMonth >= 1 && dayOfMonth <= 9) {
									dayOfMonthStr = "0"+ String.valueOf(dayOfMonth);
								} else {
									dayOfMonthStr = String.valueOf(dayOfMonth);
								}
								long setTime = DateUtil.parse(year+"-"+monthStr+"-"+dayOfMonthStr,"yyyy-MM-dd").getTime();
								// Today is formatted and parsed back so its time of day is
								// dropped; picking today's date gives equal times and is accepted.
								long currentTime = DateUtil.parse(DateUtil.format(new Date(), "yyyy-MM-dd"),"yyyy-MM-dd").getTime();
							    if(setTime<=currentTime){
							    	et_age.setText(year + "-" + monthStr + "-"+ dayOfMonthStr);
							    }else{
							    	MsgTools.toast(getActivity(),"出生日期不得大于当前日期，请重新输入",3000);
							    }
								
							}
						}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH),
						cd.get(Calendar.DAY_OF_MONTH));
				dialog.show();
			}
		});
		iv_age_btn.setVisibility(View.GONE);
		
		et_height = view.findViewById(R.id.et_height);
		et_weight = view.findViewById(R.id.et_weight);
		et_step_length = view.findViewById(R.id.et_step_length);
		et_waist = view.findViewById(R.id.et_waist);
		et_waist2 = view.findViewById(R.id.et_waist2);
		
		sex_choice = view.findViewById(R.id.sex_choice);
		
		r_man = view.findViewById(R.id.man);
		r_woman = view.findViewById(R.id.woman);
		sex_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.man) {
                        	sex="男";
                        } else if (checkedId == R.id.woman) {
                        	sex="女";
                        }
                    }
                });
		// When the ID field loses focus, the birth date is refreshed from whatever it holds,
		// without the checks the save button runs.
		et_idcd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String fidcd = et_idcd.getText().toString();
				if(!hasFocus){
					if(!StringUtils.isNullOrEmpty(fidcd)){
						String birthDay = getBirthdayByIdCard(fidcd);
						et_age.setText(birthDay);
					}
				}
			}
		});
		// The birth date is stored under "fage".
		et_age.setText(sp.getString("fage", ""));
		// "1" or "男" selects man and "2" or "女" selects woman; any other stored value, and a
		// missing one (default "男"), falls back to man.
		if("1".equals(sp.getString("fsex", "男"))||"男".equals(sp.getString("fsex", "男"))){
			r_man.setChecked(true);
			sex="男";
		}else if("2".equals(sp.getString("fsex", "男"))||"女".equals(sp.getString("fsex", "男"))){
			r_woman.setChecked(true);
			sex="女";
		}else{
			r_man.setChecked(true);
			sex="男";
		}
		et_name.setText(sp.getString("name", ""));
		et_idcd.setText(sp.getString("fidcd", ""));
		et_height.setText(sp.getString("fheight", "0"));
		et_weight.setText(sp.getString("fweight", "0"));
		et_step_length.setText(sp.getString("step_length", "0"));
		// The stored waist must parse as an integer. For 80 the second field gets 80/33.33 + 0.05
		// ≈ 2.45, which ".0" formats as "2.5"; any result below 1 is shown as "1.0".
		String numberStr = sp.getString("fwc", "0");
		et_waist.setText(numberStr);
		if(!"".equals(numberStr)){
			int number = Integer.parseInt(numberStr);
			float waistLine = number/33.33F+0.05F;
			DecimalFormat format = new DecimalFormat(".0");
			if(waistLine<1){
				et_waist2.setText("1.0");
			}else{
				et_waist2.setText(format.format(waistLine));
			}
		}
		// The watchers are attached only after both fields are filled, so loading does not start
		// the conversion in either direction.
		et_waist.addTextChangedListener(textWatcher);
		et_waist2.addTextChangedListener(textWatcher2);
	}
	
	/**
	 * Converts the integer waist into the second waist field. beforeTextChanged detaches
	 * textWatcher2 so that setText on et_waist2 does not convert back and overwrite what the user
	 * is typing; afterTextChanged attaches it again.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			et_waist2.removeTextChangedListener(textWatcher2);
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String numberStr = et_waist.getText().toString();
			// An empty field leaves et_waist2 unchanged.
			if(!"".equals(numberStr)){
				int number = Integer.parseInt(numberStr);
				float waistLine = number/33.33F+0.05F;
				DecimalFormat format = new DecimalFormat(".0");
				if(waistLine<1){
					et_waist2.setText("1.0");
				}else{
					et_waist2.setText(format.format(waistLine));
				}
			}
			et_waist2.addTextChangedListener(textWatcher2);
		}
	};
	/**
	 * Reverse of textWatcher: the second waist value is multiplied by 33.33 and rounded, so "2.5"
	 * gives 83.325 and then 83. The round trip is not exact (80 becomes "2.5", which comes back as
	 * 83), which is why each watcher detaches the other while it writes.
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			et_waist.removeTextChangedListener(textWatcher);
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String numberStr = et_waist2.getText().toString();
			// A lone "." is skipped because Float.parseFloat would throw on it.
			if(!"".equals(numberStr) && !".".equals(numberStr)){
				float fvalue = Float.parseFloat(numberStr);
				fvalue = (float) (fvalue * 33.33);
				et_waist.setText(String.valueOf(Math.round(fvalue)));
			}
			et_waist.addTextChangedListener(textWatcher);
		}
	};
	
	/**
	 * 根据身份证号码取出出生日期（yyyy-MM-dd）
	 */
	private String getBirthdayByIdCard(String idCard) {
		idCard = idCard.trim();
		String birthday = null;
		int idCardLength = idCard.length();
		if (idCard != null && !"".equals(idCard)) {
			if (idCardLength == 18) {
			    // 对年、月、日依此进行截取
			    String year = idCard.substring(6, 10);
			    String month = idCard.substring(10, 12);
			    String day = idCard.substring(12, 14);
			    birthday = year +"-" +month +"-" +day;
			}
			if (idCardLength == 15) {
				birthday = "19" + idCard.substring(6, 8) +"-" +idCard.substring(8, 10) +"-" +idCard.substring(10, 12);
			}
		} 
		return birthday;
	}
	private void onClick() {
	}

	/**
	 * initView runs here rather than in onCreateView because it needs the inflated view.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		onClick();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Casts the application object; postUpload reads the account through it via getUserBean.
	 */
	public ApplicationController getContext(){
		return (ApplicationController)getActivity().getApplicationContext();
	}
	/**
	 * 数据提交
	 */
	private void postUpload() {
		// Kept in a field so the loading dialog's dismiss listener can cancel this client's
		// requests.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// Every field is read from the views at send time, not from preferences.
		rp.put("faccount", getContext().getUserBean().getFACCOUNT());
		rp.put("fname", et_name.getText()!=null?et_name.getText().toString():"");
		rp.put("fsex", sex);
		rp.put("fheight", et_height.getText()!=null?et_height.getText().toString():"");
		rp.put("fweight", et_weight.getText()!=null?et_weight.getText().toString():"");
		rp.put("fstep", et_step_length.getText()!=null?et_step_length.getText().toString():"");
		rp.put("fbdate", et_age.getText()!=null?et_age.getText().toString():"");
		rp.put("fwc", et_waist.getText()!=null?et_waist.getText().toString():"");
		rp.put("fidcd", et_idcd.getText()!=null?et_idcd.getText().toString():"");
		
		asyncHttpClient.post(getActivity(),"http://www.health-service.example/drp/patient/updatePersonalInfo", rp, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				dialog = new Dialog(getActivity(),R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				// The dialog can be cancelled; any dismissal, whether by the user or by onFinish,
				// cancels this activity's requests through the dismiss listener.
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						asyncHttpClient.cancelRequests(getActivity(), true);
					}
				});
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decoded with the platform default charset; fid and fdesc are then pulled out of
				// the reply through JSONUtil.
				String content = new String(responseBody);
				Log.e("", "zsp postUpload onSuccess content = "+content);
				String fid = JSONUtil.getString(content, "fid");
				String fdesc = JSONUtil.getString(content, "fdesc");
				Log.e("", "zsp postUpload onSuccess fid = "+fid);
				Log.e("", "zsp postUpload onSuccess fdesc = "+fdesc);
		        // Only fid "1" saves locally. The values are read from the views again, so they
		        // match what was sent only if nothing was edited during the request.
		        if (fid.equals("1")) {
		        	SharedPreferences.Editor edit = sp.edit();
		    		String name = et_name.getText()!=null?et_name.getText().toString():"";
		    		String fheight = et_height.getText()!=null?et_height.getText().toString():"";
		    		String fweight = et_weight.getText()!=null?et_weight.getText().toString():"";
		    		String fstep = et_step_length.getText()!=null?et_step_length.getText().toString():"";
		    		String fbdate = et_age.getText()!=null?et_age.getText().toString():"";
		    		String fwc = et_waist.getText()!=null?et_waist.getText().toString():"";
		    		String fidcd = et_idcd.getText()!=null?et_idcd.getText().toString():"";

		            edit.putString("name", name);
		            edit.putString("fage", fbdate);
		            edit.putString("fsex", sex);
		            edit.putString("fheight", fheight);
		            edit.putString("fweight", fweight);
		            edit.putString("step_length", fstep);
		            edit.putString("fwc", fwc);
		            edit.putString("fidcd", fidcd);
		            // commit writes synchronously on the calling thread.
		            edit.commit();
		        }
		        // The server's fdesc message is shown whatever fid was.
		        MsgTools.toast(getActivity(), fdesc,3000);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Unknown host gives the network error text, HttpResponseException and any
				// unlisted error give the general request error, and a socket timeout gives the
				// timeout text.
				if(error instanceof UnknownHostException){
					MsgTools.toast(getActivity(), getString(R.string.request_network_error),3000);
				}else if(error instanceof HttpResponseException){
					MsgTools.toast(getActivity(), getString(R.string.request_error),3000);
				}else if(error instanceof SocketTimeoutException){
					MsgTools.toast(getActivity(), getString(R.string.request_timeout),3000);
				}else{
					MsgTools.toast(getActivity(), getString(R.string.request_error),3000);
				}
			}
		});
	}
}
