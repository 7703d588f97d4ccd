/*
 * Shows the launch screen and decides where the user goes next. initData reads the stored login
 * record and blanks its second user id. On first open (empty is_first_open) it shows a privacy
 * notice; otherwise it calls handleLogin. handleLogin logs into TUIKit with the stored account
 * when the record says logged in and both token and user id are present, then opens an
 * offline-push target or HomeActivity. When not logged in, or when the IM login fails, redirectTo
 * plays a 3000 ms fade on the hint image and then opens LoginActivity.
 */
package com.android.sqws.mvp.view.login;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseLoginActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.signature.GenerateTestUserSig;
import com.android.sqws.thirdpush.OfflineMessageDispatcher;
import com.android.sqws.utils.TLog;
import com.android.sqws.view.HjkFinestWebView;
import com.android.sqws.widget.dialog.NoteDialogEx;
import com.android.sqws.widget.textView.SecretTextView;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class LaunchActivity extends BaseLoginActivity {

    /**
     * These fields are filled by LaunchActivity_ViewBinding from the layout ids.
     */
    @BindView(R.id.hintImage)
    ImageView hintImage;
    @BindView(R.id.hintText_version)
    SecretTextView hintText_version;
    @BindView(R.id.aboutText)
    SecretTextView aboutText;

    @Override
    protected int getContentView() {

        return R.layout.activity_launch;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Both texts get a 3000 ms duration, the same length as the fade in redirectTo.
        hintText_version.setmDuration(3000);
        hintText_version.setIsVisible(true);
        aboutText.setmDuration(3000);
        aboutText.setIsVisible(true);
        aboutText.show();
        hintText_version.show();
    }

    @Override
    protected void initData() {
        super.initData();
        StringUtils.isTrimEmpty(DrpApplication.forgCode);

        // The record is updated and saved before the first-open check, so the check reads the same
        // record that was just written.
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        loginUserInfo.setBle_data_second_userid("");
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
        // is_first_open is set to "1" only by the notice's confirm button, so leaving through
        // cancel keeps it empty and the notice appears again on the next launch.
        if (StringUtils.isEmpty(loginUserInfo.getIs_first_open())) {
            //第一次打开，先展示隐私政策
            showNoticeDialog();
        } else {
            //非第一次打开
            handleLogin();
        }
    }

    /**
     * 处理登录
     */
    private void handleLogin() {
        // Each call resets the second user id to empty and the xt, xy and ns fields to "0",
        // persisting them before any navigation.
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        loginUserInfo.setBle_data_second_userid("");
        loginUserInfo.setBle_data_second_xt("0");
        loginUserInfo.setBle_data_second_xy("0");
        loginUserInfo.setBle_data_second_ns("0");
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
        //未登录或缺少token、userid时，跳转到登录页
        if (!loginUserInfo.getIsLogin() || StringUtils.isEmpty(AppManager.getUserToken()) || StringUtils.isEmpty(AppManager.getUserId())) {
            doMerge();
            return;
        }

        String fphone = loginUserInfo.getFaccount();
        // The signature is computed from the stored account, which is also passed to TUIKit as the
        // IM user id.
        String userSig = GenerateTestUserSig.genTestUserSig(fphone);
        TUIKit.login(fphone, userSig, new IUIKitCallBack() {
            @Override
            public void onError(String module, final int code, final String desc) {
                // The toast and the animation started by doMerge are posted to the UI thread
                // because they touch views; the log line below runs on the callback's own thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastLongMessage("登录失败, errCode = " + code + ", errInfo = " + desc);
                        doMerge();
                    }
                });
                TLog.i(TAG, "imLogin errorCode = " + code + ", errorInfo = " + desc);
            }

            @Override
            public void onSuccess(Object data) {
                //判断是否是通过离线推送消息打开的应用
                OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(getIntent());
                if (bean != null) {
                    OfflineMessageDispatcher.redirect(bean);
                    finish();
                    return;
                }

                Intent intent = new Intent(LaunchActivity.this, HomeActivity.class);
                // isFirstLogin is passed as false because this path reuses a stored login.
                intent.putExtra("isFirstLogin", false);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Only delegates to redirectTo; both the not-logged-in path and the IM error path come through
     * here.
     */
    private void doMerge() {
        redirectTo();

    }

    private void redirectTo() {
        // The 0.9 to 1.0 alpha change is barely visible. The animation mainly acts as a 3000 ms
        // timer whose end callback opens LoginActivity and finishes this activity.
        Animation aAnimation = new AlphaAnimation(0.9f, 1.0f);
        aAnimation.setDuration(3000);
        aAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Navigation depends on this animation reaching onAnimationEnd, so hintImage must be bound
        // and on screen.
        hintImage.startAnimation(aAnimation);
    }

    /**
     * Returns the application singleton, not this activity.
     */
    public DrpApplication getContext() {
        return DrpApplication.getInstance();
    }

    /**
     * Builds the first-launch privacy notice. Confirm continues to handleLogin, cancel opens the
     * login screen, and tapping the message opens the full policy.
     */
    public void showNoticeDialog() {
        final NoteDialogEx alert = new NoteDialogEx(this);
        alert.setTitle("温馨提示");
        alert.setMessageGravity(Gravity.START);
        alert.setMsg(Html.fromHtml("感谢您对睿安的新任，我们依据最新的监管要求更新了" + getString(R.string.login_label_user_agreement_html) + "，特向您说明如下："));
        alert.setMessage("\n" +
                "本应用尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。但本应用将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。本应用会不时更新本隐私权政策。 您在同意本应用服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于本应用服务使用协议不可分割的一部分。\n" +
                "\n" +
                "1.适用范围\n" +
                "\n" +
                "(a) 在您注册本应用帐号时，您根据本应用要求提供的个人注册信息；\n" +
                "(b) 本应用集成了腾讯IM及时通讯SDK，该服务会收集用户的mac地址，此信息只是作为通讯需要，本应用不会保存或者泄露该信息；\n" +
                "(c) 本应用集成了华为推送、个推服务，用于及时向用户推送通知，此功能仅在用户关注了对应的好友，才会获取推送，本应用不会擅自推送内容。；\n" +
                "\n" +
                "您了解并同意，以下信息不适用本隐私权政策：\n" +
                "(a) 您在使用本应用平台提供的搜索服务时输入的关键字信息；\n" +
                "(b) 本应用收集到的您在本应用发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；\n" +
                "(c) 违反法律规定或违反本应用规则行为及本应用已对您采取的措施。\n" +
                "\n" +
                "2.信息的使用\n" +
                "\n" +
                "a)在获得您的数据之后，本软件会将其上传至服务器，以生成您的排行榜数据，以便您能够更好地使用服务。\n" +
                "\n" +
                "3.信息披露\n" +
                "\n" +
                "a)本软件不会将您的信息披露给不受信任的第三方。\n" +
                "\n" +
                "b)根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n" +
                "\n" +
                "c)如您出现违反中国有关法律、法规或者相关规则的情况，需要向第三方披露；\n" +
                "\n" +
                "4.信息存储和交换\n" +
                "\n" +
                "本软件收集的有关您的信息和资料将保存在本软件及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本软件收集信息和资料所在地的境外并在境外被访问、存储和展示。\n" +
                "\n" +
                "5.信息安全\n" +
                "\n" +
                "a)在使用本软件网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，请您立即联络本软件客服，以便本软件采取相应措施。\n"
        );
        // setOnClickListener below makes the view clickable again, so confirm taps still reach its
        // handler.
        alert.dialog_buttons.setClickable(false);
        // Touching outside does not dismiss the dialog, so the user must choose confirm or cancel.
        alert.setCanceledOnTouchOutside(false);
        alert.dialog_buttons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Marking is_first_open as "1" makes initData skip the notice on later launches;
                // it is saved before handleLogin reads the record again.
                LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                loginUserInfo.setIs_first_open("1");
                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                handleLogin();
            }
        });
        alert.dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes straight to LoginActivity, with no fade delay and without marking
                // first open.
                alert.dismiss();
                Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
//       隐私协议点击事件
        alert.dialog_msg.setOnClickListener(new View.OnClickListener() {
            // Opens the privacy policy page in an in-app web view titled with the agreement
            // string.
            @Override
            public void onClick(View v) {
                //隐私协议
                new HjkFinestWebView(LaunchActivity.this)
                        .titleDefault(getResources().getString(R.string.setting_xieyi))
                        .show("https://app.example/privacy/android_privacy.html");
            }
        });
        alert.show();
    }
}
