/*
 * Lets the user set a new password and request an SMS code that is guarded by an image captcha.
 * onClick handles every tap. The save button validates both password fields and sends the new
 * password for the account taken from AppManager. The send button checks the phone number,
 * requires captcha text, starts a countdown on the button and requests the code. Tapping the
 * captcha image fetches a new one, and the right header item finishes the activity. Replies arrive
 * in listeners passed to LoginServiceApi: a password change with code 1 closes the screen, and a
 * send with code 0 refreshes the captcha and resets the countdown.
 */
package com.android.sqws.mvp.view.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.Constants;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.LoginServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.utils.MyCountDownTimer;
import com.android.sqws.utils.RegexUtils;
import com.android.sqws.utils.ToastSimple;
import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.iv_more)
    TextView iv_more;

    /**
     * Shared between the send tap and the send reply. It is started on a valid send, and cancelled
     * and reset when the reply's code is 0.
     */
    private MyCountDownTimer myCountDownTimer;
    // 手机号
    @BindView(R.id.et_phone)
    EditText et_phone;
    private boolean bln_phone = false;
    @BindView(R.id.et_newpwd)
    EditText et_newpwd;
    @BindView(R.id.et_repwd)
    EditText et_repwd;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.btn_send_auth_code)
    Button btn_send_auth_code;
    private boolean bln_auth_code = false;

    @BindView(R.id.btn_changepwd)
    Button btn_changepwd;

    @BindView(R.id.iv_verify)
    ImageView iv_verify;
    @BindView(R.id.et_verify)
    EditText et_verify;

    /**
     * Read from the launching intent's "flag" extra, defaulting to false. When true, the password
     * hints and the save button text switch to the new-password wording.
     */
    private boolean flag = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_changepassword;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        //设置状态栏黑色字体，布局延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        btn_back.setOnClickListener(this);
        btn_send_auth_code.setOnClickListener(this);
        btn_changepwd.setOnClickListener(this);

        // The back arrow is hidden, and the right header item, which calls finish, serves as the
        // header's exit instead.
        btn_back.setVisibility(View.GONE);

        layout_right.setOnClickListener(this);
        iv_more.setVisibility(View.VISIBLE);

        iv_verify.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_more.setText(R.string.guide_label_input_later);
        iv_more.setTextColor(getResources().getColor(R.color.gradient_startColor));
        tv_title.setText("设置密码");

        flag = getIntent().getBooleanExtra("flag", false);
        if (flag) {
            et_newpwd.setHint("请输入新密码");
            et_repwd.setHint("再次输入密码");
            btn_changepwd.setText("保存密码");
        }
        // Built with 60000, 1000 and the send button that it drives.
        myCountDownTimer = new MyCountDownTimer(60000, 1000, btn_send_auth_code, R.color.transparent, R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_changepwd:
                if (et_newpwd.getText() == null) {
                    ToastSimple.show(ChangePasswordActivity.this, "请先输入新密码！");
                } else if(!et_repwd.getText().toString().equals(et_newpwd.getText().toString()) || et_newpwd.getText().toString().length()<6 || et_newpwd.getText().toString().length() > 12){
                    ToastSimple.show(ChangePasswordActivity.this, "您输入的密码格式不正确或两次输入的密码不一致！");
                } else {
                    // Sends the repeated entry, which equals the new one at this point, with the
                    // account from AppManager rather than the phone field's text.
                    doModifyPassword(AppManager.getUserAccount(), et_repwd.getText().toString());
                }
                break;
            case R.id.btn_send_auth_code:
                // bln_phone is set here on every tap from the number currently in the field.
                bln_phone = RegexUtils.checkMobile(et_phone.getText().toString());

                if (bln_phone) {
                    String verifyCode = et_verify.getText().toString();
                    // isTrimEmpty treats whitespace-only input as empty. Entering only spaces
                    // therefore reveals the captcha image and field, loads a fresh image and
                    // returns before the timer starts.
                    if (StringUtils.isTrimEmpty(verifyCode)) {
                        iv_verify.setVisibility(View.VISIBLE);
                        et_verify.setVisibility(View.VISIBLE);
                        imgVerify(null);
                        ToastSimple.show(ChangePasswordActivity.this, R.string.login_label_img_verify);
                        return;
                    }

                    // Normally already built in initData; rebuilt here only if it is missing.
                    if (null == myCountDownTimer) {
                        myCountDownTimer = new MyCountDownTimer(60000, 1000, btn_send_auth_code, R.color.transparent, R.color.transparent);
                    }
                    // The countdown starts when the request is made, not when its reply arrives.
                    myCountDownTimer.start();
                    doSendVerifyCode(et_phone.getText().toString(), verifyCode);
                } else {
                    ToastSimple.show(ChangePasswordActivity.this, R.string.login_label_phone_error);
                }
                break;
            case R.id.iv_verify:
                imgVerify(null);
                break;
            case R.id.layout_right:
                finish();
                break;
        }
    }

    /**
     * 拉取短信验证码
     *
     * @param fphone
     * @param verifyCode
     */
    private void doSendVerifyCode(String fphone, String verifyCode) {
        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // The reply's desc is shown whatever the code is, through the application
                    // context.
                    ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                    // Prefixing "" turns code into a string, so a code of 0 matches. In that case
                    // a fresh captcha is loaded and the countdown is cancelled and reset.
                    if ("0".equals("" + resultBean.code)) {
                        imgVerify(null);
                        myCountDownTimer.cancel();
                        myCountDownTimer.reSet();
                    }
                }
            };
            LoginServiceApi.doSendVerifyCode(new OnSuccessAndFaultSub(subscriberOnNextListener, ChangePasswordActivity.this), fphone, verifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doModifyPassword(String phone, String pass) {
        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // Only code 1 closes the screen. Any other code leaves it open and shows desc.
                    if ("1".equals("" + resultBean.code)) {
                        finish();
                    } else {
                        ToastSimple.show(ChangePasswordActivity.this, resultBean.desc);
                    }
                }
            };
            LoginServiceApi.doModifyPassword(new OnSuccessAndFaultSub(subscriberOnNextListener, ChangePasswordActivity.this), phone, pass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the most recently decoded captcha image so the Runnable below can read it.
     */
    Bitmap bitmap = null;

    /**
     * 获取图形验证码
     */
    private void imgVerify(String fphone) {
        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody value) {
                    try {
                        // bytes() reads the whole body into memory. A read failure lands in the
                        // IOException catch and leaves the previous image in place.
                        byte[] data = value.bytes();
                        // decodeByteArray returns null when the data is not a decodable image, and
                        // that null then clears the ImageView.
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                        // Posts the image update to the main thread, where views may be changed.
                        // If already on that thread, it runs at once.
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
            LoginServiceApi.imgVerify(new OnSuccessAndFaultSub(subscriberOnNextListener, ChangePasswordActivity.this, false), Constants.forg_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
