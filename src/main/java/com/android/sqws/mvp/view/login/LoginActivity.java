/*
 * Runs the login screen: a phone number and a code typed into the password field, an image-slider
 * check, and a two-stage sign-in. Pressing the send-code button loads a slider puzzle and shows
 * its panel. Releasing the slider posts the drag offset to the server; on success the panel hides
 * and a 60-second countdown starts on that button. Pressing login asks for the phone-state
 * permission, signs in to the TUIKit IM service, and then calls the login API whether or not the
 * IM step failed. The phone and code are first stored in the fphone and fpwd fields, which the
 * later steps read.
 */
package com.android.sqws.mvp.view.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.Constants;
import com.android.sqws.base.BaseLoginActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.LoginServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.UserBean;
import com.android.sqws.mvp.model.VerifyImageBean;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.mine.RegisterUserActivity;
import com.android.sqws.signature.GenerateTestUserSig;
import com.android.sqws.utils.CommonUtils;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.MyCountDownTimer;
import com.android.sqws.utils.PermissionUtils;
import com.android.sqws.utils.RegexUtils;
import com.android.sqws.utils.TDevice;
import com.android.sqws.utils.TLog;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.view.HjkFinestWebView;
import com.android.sqws.widget.SlideImageView;
import com.android.sqws.widget.dialog.ConformDialog;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.ResponseBody;

public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {
	@BindView(R.id.checkbox_agreement)
	CheckBox checkbox_agreement;
	@BindView(R.id.btn_agreement)
	Button btn_agreement;
	@BindView(R.id.btn_register)
	TextView btn_register;
	@BindView(R.id.btn_login)
	Button btn_login;
	@BindView(R.id.btn_send_auth_code)
	Button btn_send_auth_code;
	@BindView(R.id.et_phone)
	EditText et_phone;
	@BindView(R.id.et_password)
	EditText et_password;
	@BindView(R.id.et_verify)
	EditText et_verify;
	@BindView(R.id.iv_verify)
	ImageView iv_verify;
	@BindView(R.id.iv_close)
	ImageView iv_close;
	@BindView(R.id.layout_verify_graph)
	ConstraintLayout layout_verify_graph;
	@BindView(R.id.layout_login)
	LinearLayout layout_login;
	@BindView(R.id.slide_image_view)
	SlideImageView slideImageView;
	@BindView(R.id.show_result)
	TextView resultText;
	@BindView(R.id.seekBar1)
	SeekBar seekBar;
	@BindView(R.id.flash_view)
	View flashView;
	@BindView(R.id.button1)
	Button button1;

	/**
	 * Set in initWidget and used as the Context for toasts, intents, dialogs and request
	 * subscribers, so it must be assigned before any of those run.
	 */
	private static LoginActivity currentUI;
	private MyCountDownTimer myCountDownTimer;
	/**
	 * Together with bln_auth_code, this decides whether btn_login is enabled; the button turns on
	 * only when both are true.
	 */
	private boolean bln_phone = false;
	private boolean bln_auth_code = false;
	/**
	 * Duration in milliseconds of the sweep animation in flashShowAnime.
	 */
	private static final int flashTime = 800;// 闪光动画时间

	@Override
	protected int getContentView() {
		return R.layout.activity_login_new;
	}

	@Override
	protected void initWidget() {
		// Assigned first, because the listeners registered below reach the activity through
		// currentUI.
		this.currentUI = this;
		btn_agreement.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_send_auth_code.setOnClickListener(this);
		iv_verify.setOnClickListener(this);
		iv_close.setOnClickListener(this);

		//----- 滑块验证登录start -----
		setButtonLoginEnable(et_phone, "phone");//登录按钮enable
		// Registered with type "code", so the login button needs at least 4 characters here and
		// has no upper limit.
		setButtonLoginEnable(et_password, "code");
		// With a maximum of 10000, progress * 0.0001 maps the thumb onto a 0..1 fraction of the
		// slide track; for example, progress 5000 gives 0.5.
		seekBar.setMax(10000);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				slideImageView.setMove((double) progress * 0.0001);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Starts the drag timer that the ACTION_UP handler below uses for timeUsed.
				timeStart = System.currentTimeMillis();
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						// Converts the elapsed milliseconds to seconds; a drag of 2350 ms gives
						// 2.35.
						timeUsed = (System.currentTimeMillis() - timeStart) / 1000.0f;
						// The cast binds before the multiply, so the dp offset is truncated and
						// then doubled, matching the doubled-dp coordinates that dragImgVerify
						// halves. A move of 61.7 dp is sent as "122".
						checkDragImage(et_phone.getText().toString(), "" + (int) TDevice.px2dp(slideImageView.getMoveX()) * 2, "" + (int) TDevice.px2dp(slideImageView.getLocatinY()) * 2, "2", Constants.forg_code, "APP");
						break;
				}
				// Returning false lets the SeekBar still handle the touch itself, so dragging
				// keeps working.
				return false;
			}
		});
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Loads a new puzzle but passes false, so the panel's visibility is left
				// unchanged.
				dragImgVerify(et_phone.getText().toString(), false);
			}
		});
		//----- 滑块验证登录end -----
	}

	@Override
	protected void initData() {//初始化上次登录
		if (!StringUtils.isTrimEmpty(AppManager.getUserAccount())) {
			et_phone.setText(AppManager.getUserAccount());
		}
		//时间倒计时
		myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000, btn_send_auth_code, R.color.transparent, R.color.transparent);
	}

	//按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_agreement:
				new HjkFinestWebView(currentUI).titleDefault(getResources().getString(R.string.setting_xieyi)).show("https://privacy.example/drp/android_privacy.html");
				break;
			case R.id.btn_register:
				Intent intent = new Intent(currentUI, RegisterUserActivity.class);
				intent.putExtra("ftitle", "注册");
				intent.putExtra("phone", et_phone.getText().toString());
				startActivity(intent);
				break;
			case R.id.btn_login:
				doLauncherAction(et_phone.getText().toString(), et_password.getText().toString());
				break;
			case R.id.btn_send_auth_code:
				// A valid number sets bln_phone here, but an invalid one does not clear it, so a
				// flag left true by the text watcher still lets the flow continue.
				if (RegexUtils.checkMobile(et_phone.getText().toString())) {
					bln_phone = true;
				}
				if (bln_phone) {
					// Passes true so the slider panel replaces the login form once the puzzle
					// image arrives.
					dragImgVerify(et_phone.getText().toString(), true);
				} else {
					ToastSimple.show(currentUI, R.string.login_label_phone_error);
					return;
				}
				break;
			case R.id.iv_verify:
				// Reloads the picture shown in iv_verify when it is tapped.
				imgVerify(null);
				break;
			case R.id.iv_close:
				layout_verify_graph.setVisibility(View.GONE);
				layout_login.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	//button登录禁可以enable 1.手机文本框 2.密码文本框
	private void setButtonLoginEnable(final EditText editText, final String type) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if ("phone".equals(type)) {
					if (RegexUtils.checkMobile(s.toString())) {
						bln_phone = true;
						if (bln_phone && bln_auth_code) {
							btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_enable));
							btn_login.setEnabled(true);
						}
					} else {
						bln_phone = false;
						btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_disable));
						btn_login.setEnabled(false);
					}
				} else if ("password".equals(type)) {
					if (s.toString().length() >= 4 && s.toString().length() <= 12) {
						bln_auth_code = true;
						if (bln_phone && bln_auth_code) {
							btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_enable));
							btn_login.setEnabled(true);
						}
					} else {
						bln_auth_code = false;
						btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_disable));
						btn_login.setEnabled(false);
					}
				} else if ("code".equals(type)) {
					if (s.toString().length() >= 4) {
						bln_auth_code = true;
						if (bln_phone && bln_auth_code) {
							btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_enable));
							btn_login.setEnabled(true);
						} else if (bln_auth_code) {//当字符变化且bln_phone未开，要重新校验手机号
							String fphone = et_phone.getText().toString();
							if (RegexUtils.checkMobile(fphone)) {
								bln_phone = true;
								if (bln_phone && bln_auth_code) {
									btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_enable));
									btn_login.setEnabled(true);
								}
							}
						}
					} else {
						bln_auth_code = false;
						btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_disable));
						btn_login.setEnabled(false);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	//----- 请求验证码start -----
	private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
		@Override
		public void onPermissionGranted(int requestCode) {
			switch (requestCode) {
				default:
					break;
			}
		}
	};
	private String fphone, fpwd;

	/**
	 * Saves both values into fields because the IM login and the login API read them later,
	 * possibly after the permission dialog returns. Request code 11008 must match the check in
	 * onRequestPermissionsResult.
	 */
	public void doLauncherAction(String fphone, final String fpwd) {
		this.fphone = fphone;
		this.fpwd = fpwd;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 11008);
		} else {
			loginTencentIM();
		}
	}

	private void doLoginDRP() {
		try {
			// Exits quietly when either value is blank or whitespace, so no request is made.
			if (StringUtils.isTrimEmpty(fphone) || StringUtils.isTrimEmpty(fpwd)) return;
			OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<UserBean>>() {
				@Override
				public void onSuccess(BaseResultBean<UserBean> resultBean) {
					// The code is compared as a string, so an int and a String code are handled
					// the same; only "1" counts as success.
					if ("1".equals(resultBean.code + "")) {
						UserBean userBean = resultBean.entity;
						// Updates the stored login record in place and then writes it back with
						// insertOrReplace, so there is a single current-user row.
						LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
						loginUserInfo.setToken(userBean.getToken());
						loginUserInfo.setFaccount(userBean.getFaccount());
						loginUserInfo.setFaccountId(userBean.getFaccountId());
						loginUserInfo.setFname(userBean.getFname());
						loginUserInfo.setFsex(userBean.getFsex());
						loginUserInfo.setFidcd(userBean.getFidcd());
						if (null != userBean.getFbdate()) {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
							// The birth date is formatted by DateUtil and is set only when the
							// server sends one; otherwise the stored value is kept.
							loginUserInfo.setFbdate(DateUtil.sFormatDate(userBean.getFbdate()));//格式化日期
						}
						loginUserInfo.setIsLogin(true);

						// Body measurements that come back as null are stored as empty strings, so
						// later readers do not get null for them.
						loginUserInfo.setFbodyHeight(userBean.getFbodyHeight() == null ? "" : userBean.getFbodyHeight());
						loginUserInfo.setFbodyWeight(userBean.getFbodyWeight() == null ? "" : userBean.getFbodyWeight());
						loginUserInfo.setFbodyWaist(userBean.getFbodyWaist() == null ? "" : userBean.getFbodyWaist());
						loginUserInfo.setFbodyStep(userBean.getFbodyStep() == null ? "" : userBean.getFbodyStep());
						loginUserInfo.setForgCode(userBean.getForgCode());
						loginUserInfo.setForg(userBean.getForg());
						loginUserInfo.setFavatar(userBean.getFavatar());

						SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

						Intent intent_home = new Intent(currentUI, HomeActivity.class);
						intent_home.putExtra("isFirstLogin", true);
						startActivity(intent_home);
						// Finishing after starting HomeActivity removes the login screen from the
						// back stack.
						finish();
					} else {
						ToastSimple.show(currentUI, resultBean.desc);
						return;
					}
				}
			};
			// The "2" is sent as the login type, and the subscriber shows a progress message while
			// the request runs.
			LoginServiceApi.doLogin(new OnSuccessAndFaultSub(mListener, currentUI, true, R.string.label_logining), fphone, fpwd, "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	//图形验证码图片
	Bitmap bitmap = null;

	//请求短信验证码
	private void doSendVerifyCode(String fphone, String verifyCode) {
		try {
			OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean>() {
				@Override
				public void onSuccess(BaseResultBean resultBean) {
					ToastSimple.show(currentUI, resultBean.desc);
					// Here code "0", not "1", is the case that reloads the picture and resets the
					// countdown.
					if ("0".equals(resultBean.code + "")) {
						imgVerify(null);
						myCountDownTimer.cancel();
						myCountDownTimer.reSet();
					}
				}
			};
			LoginServiceApi.doSendVerifyCode(new OnSuccessAndFaultSub(subscriberOnNextListener, currentUI), fphone, verifyCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loginTencentIM() {
		// Builds the IM signature from the phone number, which also serves as the IM user id.
		String userSig = GenerateTestUserSig.genTestUserSig(fphone);
		TUIKit.login(fphone, userSig, new IUIKitCallBack() {
			@Override
			public void onError(String module, final int code, final String desc) {
				// The error callback can arrive off the main thread, so the toast and the login
				// API call are posted to the UI thread.
				LoginActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastSimple.show(currentUI, "IM登录失败: " + desc);
						doLoginDRP();
					}
				});
				TLog.i(TAG, "imLogin errorCode = " + code + ", errorInfo = " + desc);
			}

			@Override
			public void onSuccess(Object data) {
				// Runs the login API after a successful IM sign-in; a failure also reaches the
				// login API (above), so the IM step never blocks login.
				doLoginDRP();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
		if (requestCode == 11008) {
			// An empty grantResults, which is possible when the request is interrupted, is handled
			// as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loginTencentIM();
			} else {
				ConformDialog.Builder builder = new ConformDialog.Builder(this);
				builder.setMessage("拒绝此功能，可能导致IM功能异常，之后可以到设置里面开启权限");
				builder.setTitle(R.string.label_prompt);
				builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Choosing confirm in the denial dialog still runs the IM login, while
						// cancel just closes the dialog and does not log in.
						loginTencentIM();
					}
				});
				builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		}
	}

	//----- 请求验证码end -----

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* 获取图形验证码图片
	 * */
	private void imgVerify(String fphone) {
		try {
			OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<ResponseBody>() {
				@Override
				public void onSuccess(ResponseBody value) {
					try {
						byte[] data = value.bytes();
						// Decodes the response bytes on the callback's thread and posts only the
						// ImageView update to the UI thread.
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								iv_verify.setImageBitmap(bitmap);
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
			LoginServiceApi.imgVerify(new OnSuccessAndFaultSub(subscriberOnNextListener, currentUI, false), Constants.forg_code);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//-----------滑块验证token start-----------

	/* 在主线程显示验证结果文字
	 * */
	private void updateText(final String s) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				resultText.setText(s);
			}
		});
	}

	/**
	 * Resets the puzzle for a new try: redraws the pieces, moves the thumb back to 0, clears the
	 * result text and hides the flash strip.
	 */
	private void reInit() {
		slideImageView.setReDraw();
		seekBar.setProgress(0);
		resultText.setText("");
		flashView.setVisibility(View.INVISIBLE);
	}

	private void flashShowAnime() {
		// Moves the strip horizontally from one of its own widths to the right to one width to the
		// left, giving a sweep across its position.
		TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(flashTime);
		flashView.setVisibility(View.VISIBLE);
		flashView.setAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				flashView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	private void dragImgVerify(String account, boolean isShow) {//获取滑块图片
		try {
			OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean<VerifyImageBean>>() {
				@Override
				public void onSuccess(BaseResultBean<VerifyImageBean> resultBean) {
					if ("1".equals(resultBean.code + "")) {
						// The background and the sliding piece arrive as Base64 strings and are
						// decoded into bitmaps.
						Bitmap bitmapB = CommonUtils.convertStringToIcon(resultBean.entity.getSrcImageBase64());
						Bitmap bitmapS = CommonUtils.convertStringToIcon(resultBean.entity.getMarkImageBase64());
						//Y像素,接口返回单位是dp，页面是px
						float y = TDevice.dp2px(Integer.parseInt(resultBean.entity.getLocationY()) / 2);
						// Scales the piece to 45 by 45 dp so it has the same size on any screen
						// density.
						bitmapS = CommonUtils.zoomImage(bitmapS, TDevice.dp2px(45), TDevice.dp2px(45));//缩放滑块图片

						slideImageView.setImageBitmap(bitmapB, bitmapS, y);//大小图
						// Called after the new images are set so the thumb and the slide offset
						// start again from zero.
						reInit();
						if (isShow) {
							layout_verify_graph.setVisibility(View.VISIBLE);
							layout_login.setVisibility(View.GONE);
						}
					}
				}
			};
			LoginServiceApi.dragImgVerify(new OnSuccessAndFaultSub(subscriberOnNextListener, currentUI, true), account);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seconds from touch-down to release, shown in the success text.
	 */
	private float timeUsed;
	private long timeStart = 0;

	private void checkDragImage(String account, String x, String y, String userType, String orgCode, String impFlag) {
		try {
			OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean>() {
				@Override
				public void onSuccess(BaseResultBean resultBean) {
					// On success the sweep plays, the time taken is shown, the countdown starts
					// and the login form returns. Any other code only shows the failure text, and
					// the puzzle stays as it is.
					if ("1".equals(resultBean.code + "")) {
						flashShowAnime();
						updateText("验证成功,耗时:" + timeUsed + "秒");
						//显示短信倒计时,进入第二步
						if (null == myCountDownTimer) {
							myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000, btn_send_auth_code, R.color.transparent, R.color.transparent);
						}
						myCountDownTimer.start();
						ToastSimple.show(LoginActivity.this, "验证码已发送");
						layout_verify_graph.setVisibility(View.GONE);
						layout_login.setVisibility(View.VISIBLE);
					}else{
						updateText("验证失败");
					}
				}
			};
			LoginServiceApi.checkDragImage(new OnSuccessAndFaultSub(subscriberOnNextListener, currentUI, true), account, x, y, userType, orgCode, impFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes Base64 with the DEFAULT flags and turns the bytes into a Bitmap.
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
	//-----------滑块验证token end-----------

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closes the activity explicitly after the default back handling.
		finish();
	}



}
