/*
 * Drives a two-step password-reset screen: first the user proves control of a phone number, then
 * sets a new password, with a success page at the end. A slider puzzle must be solved before a
 * verification code is sent. The dragImgVerify call loads the puzzle images, and releasing the
 * seek bar posts the drag offset to checkDragImage, whose success starts the resend countdown. The
 * `sign` field records the current step and is shared by the Next button, the back icon and the
 * input watchers. doPreModifyPassword moves it from 0 to 1 and stores the returned token, and
 * doModifyPassword moves it from 1 to 2.
 */
package com.android.sqws.mvp.view.mine;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.Constants;
import com.android.sqws.base.BaseLoginActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.LoginServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.VerifyImageBean;
import com.android.sqws.utils.CommonUtils;
import com.android.sqws.utils.MyCountDownTimer;
import com.android.sqws.utils.RegexUtils;
import com.android.sqws.utils.TDevice;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.SlideImageView;
import com.android.sqws.widget.titleBar.TitleBar;
import com.blankj.utilcode.util.StringUtils;

public class RegisterUserActivity extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Duration in milliseconds of the sweep animation played by flashShowAnime after a successful
     * slide.
     */
    private static final int flashTime = 800;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.layout_verify_graph)
    ConstraintLayout layout_verify_graph;
    @BindView(R.id.btn_send_auth_code)
    Button btn_send_auth_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_auth_code)
    EditText et_auth_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.layout_phone_number)
    LinearLayout layout_phone_number;
    @BindView(R.id.v_diviler_line1)
    View v_diviler_line1;
    @BindView(R.id.v_diviler_line2)
    View v_diviler_line2;
    @BindView(R.id.layout_phone_auth_code)
    RelativeLayout layout_phone_auth_code;
    @BindView(R.id.layout_new_pwd)
    LinearLayout layout_new_pwd;
    @BindView(R.id.layout_pwd_success)
    LinearLayout layout_pwd_success;
    @BindView(R.id.seekBar1)
    SeekBar seekBar;
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.slide_image_view)
    SlideImageView slideImageView;
    @BindView(R.id.flash_view)
    View flashView;
    @BindView(R.id.show_result)
    TextView resultText;
    /**
     * Kept so listeners inside anonymous classes can pass the activity as a context without
     * qualifying `this`.
     */
    private RegisterUserActivity currentUI;
    /**
     * Set by the phone watcher from RegexUtils.checkMobile; the Next button's enabled state is set
     * only from the code and password checks.
     */
    private boolean bln_phone = false;
    private boolean bln_auth_code = false;
    private boolean bln_pass = false;
    /**
     * Wall-clock time in milliseconds when the user first touched the slider; read on ACTION_UP to
     * compute timeUsed.
     */
    private long timeStart = 0;
    /**
     * Seconds the last drag took, shown in the success text after the server accepts the slide.
     */
    private float timeUsed;
    /**
     * Counts down 60 seconds in 1-second ticks on btn_send_auth_code; cancelled in onDestroy and
     * restarted after each accepted slide.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Read by onClick to choose the Next and back actions and by the watchers to decide whether to
     * enable Next; changed only by the two server success callbacks and the back handler.
     */
    private int sign = 0;//0为预修改密码阶段；1为修改密码阶段；2为修改成功阶段

    @Override
    protected int getContentView() {
        return R.layout.activity_register_user;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //状态栏采用白底黑字样式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Wires the title bar's left icon, the send-code button, Next and the puzzle close icon to
        // this activity's onClick switch.
        currentUI = this;
        titleBar.setLeftIconOnClickListener(this);//titleBar左边按钮
        btn_send_auth_code.setOnClickListener(this);//发送验证码
        btn_next.setOnClickListener(this);//下一步
        iv_close.setOnClickListener(this);
        // With a maximum of 10000, onProgressChanged maps progress to a 0.0–1.0 fraction; for
        // example, progress 5000 moves the puzzle piece to 0.5 of its track.
        seekBar.setMax(10000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                slideImageView.setMove(progress * 0.0001);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Captured at touch start so the duration covers the whole drag, not just the last
                // move.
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
                        // Casting the long difference to float before dividing keeps the fraction:
                        // a 1500 ms drag gives 1.5.
                        timeUsed = (float) (System.currentTimeMillis() - timeStart) / 1000;
                        // The offsets are converted to dp, truncated to int, then doubled,
                        // matching the halving applied to locationY in dragImgVerify. For example,
                        // 90 px on a density-3 screen gives 30 dp and is sent as "60".
                        checkDragImage(et_phone.getText().toString(),
                                "" + (int) TDevice.px2dp(slideImageView.getMoveX()) * 2,
                                "" + (int) TDevice.px2dp(slideImageView.getLocatinY()) * 2, "2", Constants.forg_code, "APP");
                        break;
                }
                // Returning false leaves the event unconsumed so the SeekBar still handles the
                // drag itself.
                return false;
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh button: fetches a new puzzle for the same phone number without touching
                // the panel's visibility, because isShow is false.
                dragImgVerify(et_phone.getText().toString(), false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Each watcher keys its validation on the type string, so the strings here must match the
        // ones tested in setButtonLoginEnable.
        setButtonLoginEnable(et_auth_code, "code");//输入框输入监听
        setButtonLoginEnable(et_phone, "phone");//账号输入框监听
        setButtonLoginEnable(et_password, "password");//密码输入框监听
        String ftitle = getIntent().getStringExtra("ftitle");//标题
        getIntent().getStringExtra("ftype");
        titleBar.setTitle(ftitle);
        String phone = getIntent().getStringExtra("phone");//手机号
        // A prefilled phone number triggers the phone watcher, so bln_phone reflects it
        // immediately.
        if (!StringUtils.isTrimEmpty(phone)) {
            et_phone.setText(phone);
        }
        // MyCountDownTimer 初始化
        myCountDownTimer = new MyCountDownTimer(60000, 1000, btn_send_auth_code, R.color.transparent, R.color.transparent);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer does not keep updating btn_send_auth_code after the
        // activity is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击下一步按钮
            case R.id.btn_next:
                // Next submits the phone and code in step 0, submits the new password in step 1,
                // and closes the screen in step 2.
                if (sign == 0) {
                    doPreModifyPassword(et_phone.getText().toString(), et_auth_code.getText().toString());
                } else if (sign == 1) {
                    doModifyPassword(et_phone.getText().toString(), et_password.getText().toString());
                } else if (sign == 2) {
                    finish();
                }
                break;
            case R.id.btn_send_auth_code://发送验证码
                // The phone is checked locally before any network call; a valid number only opens
                // the slider, and the code is sent after the slide is accepted.
                if (RegexUtils.checkMobile(et_phone.getText().toString())) {//判断电话号码输入是否正确
                    dragImgVerify(et_phone.getText().toString(), true);
                } else {
                    ToastSimple.show(currentUI, R.string.login_label_phone_error);
                }
                break;
            case R.id.iv_close://关闭滑块弹窗
                // Hiding the puzzle restores Next, which dragImgVerify hid when it showed the
                // panel.
                layout_verify_graph.setVisibility(View.GONE);
                btn_next.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_left:
                if (sign == 0) {
                    finish();
                } else if (sign == 1) {
                    // Back from step 1 restores the phone and code layout instead of leaving the
                    // screen.
                    layout_phone_number.setVisibility(View.VISIBLE);
                    v_diviler_line1.setVisibility(View.VISIBLE);
                    layout_phone_auth_code.setVisibility(View.VISIBLE);
                    layout_new_pwd.setVisibility(View.GONE);
                    v_diviler_line2.setVisibility(View.VISIBLE);
                    layout_pwd_success.setVisibility(View.GONE);
                    sign = 0;
                    // The code watcher does not fire when the field's text is unchanged, so Next
                    // is re-enabled here if a 4-character code is still present.
                    if (et_auth_code.getText().toString().length() == 4) {
                        bln_auth_code = true;
                        btn_next.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                        btn_next.setEnabled(true);
                    }
                } else if (sign == 2) {
                    finish();
                }
                break;
        }
    }


    /**
     * Requests a puzzle for the given phone number and, on a "1" result code, decodes the base64
     * background and piece images into the SlideImageView. Any other result code leaves the view
     * unchanged, and exceptions thrown while the call is being set up are only printed.
     */
    private void dragImgVerify(String name, boolean isShow) {
        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean<VerifyImageBean>>() {
                @Override
                public void onSuccess(BaseResultBean<VerifyImageBean> resultBean) {

                    if ("1".equals("" + resultBean.code)) {
                        Bitmap bitmapB = CommonUtils.convertStringToIcon(resultBean.entity.getSrcImageBase64());
                        Bitmap bitmapS = CommonUtils.convertStringToIcon(resultBean.entity.getMarkImageBase64());
                        // The server's Y offset is halved with integer division before dp-to-px
                        // conversion; "61" becomes 30 dp, so odd values lose their remainder.
                        float y = TDevice.dp2px(Integer.parseInt(resultBean.entity.getLocationY()) / 2);
                        // The piece is scaled to 45×45 dp so it fits the slot drawn in the
                        // background.
                        bitmapS = CommonUtils.zoomImage(bitmapS, TDevice.dp2px(45), TDevice.dp2px(45));
                        slideImageView.setImageBitmap(bitmapB, bitmapS, y);
                        // Resets the slider to zero and clears the old result text for the new
                        // puzzle.
                        reInit();
                        // Only the send-code path opens the panel, and it hides Next while the
                        // panel is visible.
                        if (isShow) {
                            layout_verify_graph.setVisibility(View.VISIBLE);
                            btn_next.setVisibility(View.GONE);
                        }
                    }

                }
            };
            // The phone number doubles as the puzzle request's name parameter.
            LoginServiceApi.dragImgVerify(new OnSuccessAndFaultSub<>(subscriberOnNextListener, currentUI, true), name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the piece at its start, moves the seek bar back to 0 (which calls setMove(0)), and
     * hides the result text and sweep.
     */
    private void reInit() {
        slideImageView.setReDraw();
        seekBar.setProgress(0);
        resultText.setText("");
        flashView.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts the text change to the UI thread, so callers on any thread can update the result
     * label.
     */
    private void updateText(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultText.setText(s);
            }
        });
    }

    /**
     * Sends the released drag position for server verification; the same phone number used for the
     * puzzle must be passed as the name.
     */
    private void checkDragImage(String name, String locationX, String locationY, String locationType, String orgCode, String impFlag) {
        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // On a "1" code the slide counts as solved: the sweep plays, the elapsed time
                    // is shown, the countdown starts, and the panel closes to reveal Next again.
                    if ("1".equals("" + resultBean.code)) {
                        flashShowAnime();
                        updateText("验证成功,耗时:" + timeUsed + "秒");
                        // Guards against a missing timer so start() cannot hit null if initData
                        // has not created it.
                        if (myCountDownTimer == null) {
                            myCountDownTimer = new MyCountDownTimer(60000, 1000, btn_send_auth_code, R.color.transparent, R.color.transparent);
                        }
                        myCountDownTimer.start();
                       ToastSimple.show(currentUI,"验证码已发送");
                       layout_verify_graph.setVisibility(View.GONE);
                       btn_next.setVisibility(View.VISIBLE);
                    } else {
                        updateText("验证失败");
                    }
                }
            };
            LoginServiceApi.checkDragImage(new OnSuccessAndFaultSub<>(subscriberOnNextListener, currentUI, true), name, locationX, locationY, locationType, orgCode, impFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void flashShowAnime() {
        // Moves the flash view horizontally from one of its own widths to the right to one width
        // to the left, with no vertical movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setDuration(flashTime);
        // Made visible just for the sweep; the listener below hides it again when the animation
        // ends.
        flashView.setVisibility(View.VISIBLE);
        flashView.setAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                flashView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

    }

    /**
     * 忘记密码预修改密码操作
     */
    private void doPreModifyPassword(String phone, String code) {
        // Sends the phone and entered code. On success, hides the phone and code rows, shows the
        // new-password row, advances sign to 1, and stores the returned entity as the login token.
        // On failure, shows the server's desc message.
        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    if ("1".equals("" + resultBean.code)) {
                        layout_phone_number.setVisibility(View.GONE);
                        v_diviler_line1.setVisibility(View.GONE);
                        layout_phone_auth_code.setVisibility(View.GONE);
                        layout_new_pwd.setVisibility(View.VISIBLE);
                        v_diviler_line2.setVisibility(View.VISIBLE);
                        layout_pwd_success.setVisibility(View.GONE);
                        sign = 1;
                        /**存储 loginUserInfo*/
                        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                        // Overwrites the token on the stored login record before saving it back
                        // with insert-or-replace; doModifyPassword depends on this record.
                        loginUserInfo.setToken(resultBean.entity);
                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                        // Next starts disabled in step 1; the password watcher enables it once the
                        // length is 4–12.
                        btn_next.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
                        btn_next.setEnabled(false);
                    } else {
                        ToastSimple.show(currentUI, resultBean.desc);
                    }
                }
            };
            LoginServiceApi.doPreModifyPassword(new OnSuccessAndFaultSub<>(subscriberOnNextListener, currentUI), phone, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 忘记密码修改密码操作
     */
    private void doModifyPassword(String username, String password) {
        // Sends the phone number as the username with the new password; on a "1" code, shows only
        // the success layout and sets sign to 2.
        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    if ("1".equals("" + resultBean.code)) {
                        layout_phone_number.setVisibility(View.GONE);
                        v_diviler_line1.setVisibility(View.GONE);
                        layout_phone_auth_code.setVisibility(View.GONE);
                        layout_new_pwd.setVisibility(View.GONE);
                        v_diviler_line2.setVisibility(View.GONE);
                        layout_pwd_success.setVisibility(View.VISIBLE);
                        // From this point Next and the back icon both just finish the activity.
                        sign = 2;
                        // Relabels Next to the go-to-login text, since its click now closes this
                        // screen.
                        btn_next.setText(R.string.login_label_to_login);
                    } else {
                        ToastSimple.show(currentUI, resultBean.desc);
                    }
                }
            };
            LoginServiceApi.doModifyPassword(new OnSuccessAndFaultSub<>(subscriberOnNextListener, currentUI), username, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 输入框输入监听
     */
    private void setButtonLoginEnable(final EditText editText, final String type) {

        // All three watchers share the same flags and Next button; each change is evaluated
        // against the current `sign`.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone branch only records validity and never changes the Next button.
                if ("phone".equals(type)) {
                    if (RegexUtils.checkMobile(s.toString())) {
                        bln_phone = true;
                    } else {
                        bln_phone = false;
                    }
                } else if ("code".equals(type)) {
                    // The code enables Next only when it is exactly 4 characters long during step
                    // 0. Any other code edit disables Next, whatever the step.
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

                    // Password length must be between 4 and 12 inclusive, and it enables Next only
                    // in step 1; any out-of-range edit disables Next.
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
}
