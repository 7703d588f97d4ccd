/*
 * Runs a three-step password reset screen driven by the integer sign: step 0 takes a phone number,
 * an image code and an SMS code, step 1 takes the new password, and step 2 shows success. Text
 * watchers set the bln_ flags and enable or grey out btn_next. onClick dispatches on sign to the
 * matching request, and each request's success callback swaps the visible layouts and advances
 * sign. The image code is fetched on start and again on demand, and a 60-second countdown is bound
 * to the send button.
 */
package com.android.sqws.mvp.view.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.Constants;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.LoginServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.utils.MyCountDownTimer;
import com.android.sqws.utils.RegexUtils;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.titleBar.SubTitleBar;
import com.android.sqws.widget.titleBar.TitleBar;
import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.layout_phone_number)
    LinearLayout layout_phone_number;//手机号
    @BindView(R.id.v_diviler_line1)
    View v_diviler_line1;//分割线
    @BindView(R.id.v_diviler_line2)
    View v_diviler_line2;//分割线
    @BindView(R.id.layout_pwd_success)
    LinearLayout layout_pwd_success;//密码修改成功
    @BindView(R.id.layout_phone_auth_code)
    RelativeLayout layout_phone_auth_code;//手机验证码
    @BindView(R.id.layout_new_pwd)
    LinearLayout layout_new_pwd;//新密码

    @BindView(R.id.sub_title_forget_pwd)
    SubTitleBar sub_title;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_auth_code)
    EditText et_auth_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_send_auth_code)
    Button btn_send_auth_code;
    @BindView(R.id.iv_verify)
    ImageView iv_verify;
    @BindView(R.id.et_verify)
    EditText et_verify;
    @BindView(R.id.layout_verify)
    LinearLayout layout_verify;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Created in initData and created again in onClick if null; sendVerifyCode's callback cancels
     * and resets it.
     */
    private MyCountDownTimer myCountDownTimer;//倒计时工具

    /**
     * Validity flags kept by the text watchers. bln_phone gates sending the SMS code, and
     * bln_auth_code decides whether going back to step 0 re-enables btn_next.
     */
    private boolean bln_phone = false;
    private boolean bln_auth_code = false;
    private boolean bln_pass = false;

    private int sign = 0;// 0：输入手机号和验证码    1：提交新密码  2：密码修改成功

    /**
     * Written by the image-code callback and read by the runnable it posts, so iv_verify shows the
     * most recently decoded image.
     */
    Bitmap bitmap = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Light status bar icons, with the content drawn under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        btn_next.setOnClickListener(this);
        titleBar.setLeftIconOnClickListener(this);
        btn_send_auth_code.setOnClickListener(this);
        iv_verify.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Watchers are attached before the phone field is prefilled below, so those setText calls
        // run the phone check and set bln_phone for a prefilled number.
        setButtonLoginEnable(et_auth_code, "code");
        setButtonLoginEnable(et_phone, "phone");
        setButtonLoginEnable(et_password, "password");

        String ftitle = getIntent().getStringExtra("ftitle");
        String ftype = getIntent().getStringExtra("ftype");

        titleBar.setTitle(ftitle);

        // When ftype is "1", the number comes from AppManager and the field is locked. Any other
        // value, or none, takes an optional "phone" extra and leaves the field editable.
        if (!StringUtils.isTrimEmpty(ftype) && ftype.equals("1")) {
            sub_title.setVisibility(View.GONE);

            et_phone.setText(AppManager.getUserAccount());
            et_phone.setEnabled(false);

        } else {
            String phone = getIntent().getStringExtra("phone");
            if (!StringUtils.isTrimEmpty(phone)) {
                et_phone.setText(phone);
            }
        }

        // The countdown runs 60000 ms in 1000 ms ticks, which is 60 ticks, and is bound to the
        // send button.
        myCountDownTimer = new MyCountDownTimer(60000, 1000,
                btn_send_auth_code, R.color.transparent, R.color.transparent);

        // Loads the first image code so it is on screen before the user asks for an SMS code.
        imgVerify(null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Back depends on the step: at 0 or 2 it closes the screen, while at 1 it restores
                // the step-0 layouts and sets sign back to 0 instead of leaving.
                if (sign == 0) {
                    finish();
                } else if (sign == 1) {
                    layout_phone_number.setVisibility(View.VISIBLE);
                    v_diviler_line1.setVisibility(View.VISIBLE);
                    layout_phone_auth_code.setVisibility(View.VISIBLE);
                    layout_verify.setVisibility(View.VISIBLE);
                    layout_new_pwd.setVisibility(View.GONE);
                    v_diviler_line2.setVisibility(View.VISIBLE);
                    layout_pwd_success.setVisibility(View.GONE);
                    sign = 0;
                    // doPreModifyPassword disabled btn_next when moving to step 1. If the SMS code
                    // still has 4 characters, the button is turned back on here, because the
                    // watcher only fires on new edits.
                    if (bln_auth_code) {
                        btn_next.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                        btn_next.setEnabled(true);
                    }
                } else if (sign == 2) {
                    finish();
                }
                break;
            case R.id.btn_send_auth_code:
                // An SMS code is requested only for a number that passed the mobile check. If the
                // image-code field is empty, the image-code views are shown, a fresh image is
                // loaded, and the method returns before the countdown starts.
                if (bln_phone) {
                    String verifyCode = et_verify.getText().toString();
                    if (StringUtils.isTrimEmpty(verifyCode)) {
                        iv_verify.setVisibility(View.VISIBLE);
                        et_verify.setVisibility(View.VISIBLE);
                        imgVerify(null);
                        ToastSimple.show(this, R.string.login_label_img_verify);
                        return;
                    }
                    if (myCountDownTimer == null)
                        myCountDownTimer = new MyCountDownTimer(60000, 1000,
                                btn_send_auth_code, R.color.transparent, R.color.transparent);
                    // The countdown starts before the request is sent, so the button stays locked
                    // while the request is pending.
                    myCountDownTimer.start();
                    sendVerifyCode(et_phone.getText().toString(), verifyCode);
                } else {
                    ToastSimple.show(this, R.string.login_label_phone_error);
                }
                break;
            case R.id.btn_next:
                // btn_next acts by step: at 0 it verifies the SMS code, at 1 it submits the new
                // password, and at 2 it closes after success.
                if (sign == 0) {
                    //校验手机验证码
                    doPreModifyPassword(et_phone.getText().toString(), et_auth_code.getText().toString());
                } else if (sign == 1) {
                    //修改密码
                    doModifyPassword(et_phone.getText().toString(), et_password.getText().toString());
                } else if (sign == 2) {
                    //密码修改成功
                    finish();
                }
                break;
            // Tapping the image fetches a new image code.
            case R.id.iv_verify:
                imgVerify(null);
                break;
        }
    }

    /**
     * Requests an SMS code for fphone with the typed image code. Exceptions thrown while building
     * or sending the request are only printed.
     */
    private void sendVerifyCode(String fphone, String verifyCode) {
        try {
            OnSuccessAndFaultListener<BaseResultBean> subscriberOnNextListener =
                    new OnSuccessAndFaultListener<BaseResultBean>() {
                        @Override
                        public void onSuccess(BaseResultBean resultBean) {
                            ToastSimple.show(ForgetPasswordActivity.this, resultBean.desc);
                            // Every result's desc is toasted first. The code is turned into text
                            // with "" + so the comparison works whatever type code has. On "0",
                            // the image code is refreshed and the countdown cancelled and reset,
                            // freeing the button for another try.
                            if ("0".equals("" + resultBean.code)) {
                                imgVerify(null);
                                myCountDownTimer.cancel();
                                myCountDownTimer.reSet();
                            }
                        }
                    };
            LoginServiceApi.doSendVerifyCode(
                    new OnSuccessAndFaultSub(subscriberOnNextListener, ForgetPasswordActivity.this),
                    fphone, verifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the SMS code. On result code "1" it moves to step 1; otherwise it toasts the server's
     * desc and stays on step 0.
     */
    private void doPreModifyPassword(String phone, String code) {
        try {
            OnSuccessAndFaultListener<BaseResultBean<String>> subscriberOnNextListener =
                    new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                        @Override
                        public void onSuccess(BaseResultBean<String> resultBean) {
                            if ("1".equals("" + resultBean.code)) {
                                //验证码校验通过，进入设置新密码
                                layout_phone_number.setVisibility(View.GONE);
                                v_diviler_line1.setVisibility(View.GONE);
                                layout_phone_auth_code.setVisibility(View.GONE);
                                layout_verify.setVisibility(View.GONE);
                                layout_new_pwd.setVisibility(View.VISIBLE);
                                v_diviler_line2.setVisibility(View.VISIBLE);
                                layout_pwd_success.setVisibility(View.GONE);
                                sign = 1;

                                // The entity returned on success is stored as the login token,
                                // replacing the saved record, so the following password change can
                                // use it.
                                LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                                loginUserInfo.setToken(resultBean.entity);
                                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                                // btn_next stays greyed and disabled until the password watcher
                                // sees 4 to 12 characters while sign is 1.
                                btn_next.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
                                btn_next.setEnabled(false);
                            } else {
                                ToastSimple.show(ForgetPasswordActivity.this, resultBean.desc);
                            }
                        }
                    };
            LoginServiceApi.doPreModifyPassword(
                    new OnSuccessAndFaultSub(subscriberOnNextListener, ForgetPasswordActivity.this),
                    phone, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits the new password for the phone number. On code "1" it shows the success layout, sets
     * sign to 2 and relabels btn_next, so its next tap closes the screen.
     */
    private void doModifyPassword(String phone, String pass) {
        try {
            OnSuccessAndFaultListener<BaseResultBean> subscriberOnNextListener =
                    new OnSuccessAndFaultListener<BaseResultBean>() {
                        @Override
                        public void onSuccess(BaseResultBean resultBean) {
                            if ("1".equals("" + resultBean.code)) {
                                //修改密码成功
                                layout_phone_number.setVisibility(View.GONE);
                                v_diviler_line1.setVisibility(View.GONE);
                                layout_phone_auth_code.setVisibility(View.GONE);
                                layout_new_pwd.setVisibility(View.GONE);
                                v_diviler_line2.setVisibility(View.GONE);
                                layout_pwd_success.setVisibility(View.VISIBLE);
                                sign = 2;

                                btn_next.setText(R.string.login_label_to_login);
                            } else {
                                ToastSimple.show(ForgetPasswordActivity.this, resultBean.desc);
                            }
                        }
                    };
            LoginServiceApi.doModifyPassword(
                    new OnSuccessAndFaultSub(subscriberOnNextListener, ForgetPasswordActivity.this),
                    phone, pass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a watcher that re-checks one field on every change; type names the field as
     * "phone", "code" or "password".
     */
    private void setButtonLoginEnable(EditText editText, final String type) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("phone".equals(type)) {
                    if (RegexUtils.checkMobile(s.toString())) {
                        bln_phone = true;
                    } else {
                        bln_phone = false;
                    }
                } else if ("code".equals(type)) {
                    // The SMS code must be exactly 4 characters and the screen must be on step 0.
                    // For example, "123" or "12345" disables btn_next, and so does any edit here
                    // while sign is not 0.
                    if (s.toString().length() == 4 && sign == 0) {
                        bln_auth_code = true;
                        if (bln_auth_code) {
                            btn_next.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                            btn_next.setEnabled(true);
                        }
                    } else {
                        bln_auth_code = false;
                        btn_next.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
                        btn_next.setEnabled(false);
                    }

                } else if ("password".equals(type)) {
                    // A length of 4 to 12 inclusive sets bln_pass, but btn_next is enabled only on
                    // step 1. For example, 3 or 13 characters grey the button out on any step.
                    if (s.toString().length() >= 4 && s.toString().length() <= 12) {
                        bln_pass = true;
                        if (bln_pass && sign == 1) {
                            btn_next.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                            btn_next.setEnabled(true);
                        }
                    } else {
                        bln_pass = false;
                        btn_next.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
                        btn_next.setEnabled(false);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches the image code for Constants.forg_code, decodes the response bytes into a bitmap and
     * shows it in iv_verify.
     */
    private void imgVerify(String fphone) {
        try {
            OnSuccessAndFaultListener<ResponseBody> subscriberOnNextListener =
                    new OnSuccessAndFaultListener<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody value) {
                            // An IOException while reading the body is printed and leaves the
                            // previous image in place.
                            try {
                                byte[] data = value.bytes();
                                bitmap = BitmapFactory.decodeByteArray(data, 0,
                                        data.length);
                                // The view is updated through runOnUiThread because views may only
                                // be touched on the main thread.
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
            LoginServiceApi.imgVerify(
                    new OnSuccessAndFaultSub<>(subscriberOnNextListener, ForgetPasswordActivity.this, false), Constants.forg_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
