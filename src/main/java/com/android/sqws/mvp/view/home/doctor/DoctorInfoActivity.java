/*
 * Shows one doctor's profile, taken from the "doctorInfo" extra, and turns the doctor's service
 * switches and the user's follow, sign and consult states into the enabled state, colour and text
 * of the action buttons. initData fills the screen and starts loading the doctor's experts; only a
 * non-empty expert list enables the appointment button. onResume refreshes missingInfoText, which
 * onClick checks before the focus, sign, consult and on-duty actions. onClick sends each control
 * to another screen, a chat, the dialer, or one of two network requests. requestAttention writes
 * the new follow state back into doctorInfo and the local contact store, so the next focus click
 * sends the opposite request.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.ConsultServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.CommentAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqws.mvp.model.DoctorInfoBean.UserCommentResultModel;
import com.android.sqws.mvp.model.DoctorInfoBean.UserDoctorInfoService;
import com.android.sqws.mvp.model.DoctorInfoBean.UserDoctorInfoServiceSign;
import com.android.sqws.mvp.model.WeChat.WeChatRequestBean;
import com.android.sqws.mvp.view.mine.PersonalInfoActivity;
import com.android.sqws.utils.CommonUtils;
import com.android.sqws.utils.ImageLoader;
import com.android.sqws.utils.NetworkUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.textView.CollapsibleTextView;
import com.android.sqws.widget.titleBar.SubTitleBar;
import com.blankj.utilcode.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so every control registered in initWidget is handled by
 * the single switch in onClick.
 */
public class DoctorInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_consult) Button btn_consult;
    @BindView(R.id.btn_on_duty) Button btn_on_duty;
    @BindView(R.id.btn_register) Button btn_register;
    @BindView(R.id.btn_focus) Button btn_focus;
    @BindView(R.id.btn_sign) Button btn_sign;
    @BindView(R.id.iv_avatar) CircleImageView iv_avatar;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_office) TextView tv_office;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.iv_share) ImageView iv_share;
    @BindView(R.id.sign_num) TextView signNum;
    @BindView(R.id.consultNum) TextView consultNum;
    @BindView(R.id.attentionNum) TextView attentionNum;
    @BindView(R.id.goodComment) TextView goodComment;
    @BindView(R.id.list_comments) ListView listView;
    @BindView(R.id.rv_title) TextView rv_title;
    @BindView(R.id.collapsibletextview) CollapsibleTextView collapsibletextview;
    @BindView(R.id.layout_registration) LinearLayout layout_registration;
    @BindView(R.id.layout_sign) LinearLayout layout_sign;
    @BindView(R.id.layout_consult) LinearLayout layout_consult;
    @BindView(R.id.layout_duty) LinearLayout layout_duty;
    @BindView(R.id.btn_make_an_appointment) Button btn_make_an_appointment;
    @BindView(R.id.all_comments) SubTitleBar all_comments;
    @BindView(R.id.scrollView) ScrollView myScrollView;
    /**
     * The call and chat entries, which onClick opens only when the user is signed with or
     * consulting the doctor, or when isAttention is "3".
     */
    @BindView(R.id.layout_btn_agree) LinearLayout layout_btn_agree;
    @BindView(R.id.layout_btn_im) LinearLayout layout_btn_im;

    /**
     * Starts empty but is replaced in initData by the doctor's own comment list, which is then
     * handed to the adapter.
     */
    private List<UserCommentResultModel> comment_list = new ArrayList<UserCommentResultModel>();
    /**
     * Comes from the intent and is required, because initData dereferences it at once;
     * requestAttention also changes its isAttention value after a successful request.
     */
    private ReturnDoctorInfoDetailModel doctorInfo;
    private CommentAdapter adapter;
    /**
     * When equal to SignDoctorsListActivity.signType, the screen runs in health-card signing mode:
     * initData hides duty, consult and registration, and the sign button opens a confirmation that
     * calls sendSignRequest.
     */
    private String signType;
    /**
     * Read from the stored health card only in signing mode; it is shown in the sign confirmation
     * and sent with the sign request.
     */
    private String cardNo;
    /**
     * Stays null until doLoadExperts succeeds, and it is passed to ExpertDoctorListActivity.
     */
    List<ReturnDoctorInfo> experts;

    /**
     * Formats consult prices with at most two decimals and no trailing zeros, so 12.50 becomes
     * "12.5" and 30.00 becomes "30".
     */
    NumberFormat nf = new DecimalFormat("#.##");

    /**
     * Empty means the user's profile counts as complete; any other text names what is missing and
     * blocks the gated actions in onClick.
     */
    private String missingInfoText = "";
    Boolean flag = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_doctor_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // LAYOUT_FULLSCREEN lets the content draw under the status bar, and LIGHT_STATUS_BAR asks
        // for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//改变状态栏字体颜色

        // Every listener points at this activity, so a newly registered control also needs a case
        // in onClick; otherwise it falls into the default branch and does nothing.
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        btn_focus.setOnClickListener(this);
        btn_sign.setOnClickListener(this);
        btn_consult.setOnClickListener(this);
        btn_on_duty.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        all_comments.setOnClickListener(this);
        layout_btn_agree.setOnClickListener(this);
        layout_btn_im.setOnClickListener(this);
        btn_make_an_appointment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        // The same object is later passed on to SignServiceActivity and ConsultServiceActivity
        // under the same "doctorInfo" key.
        doctorInfo = (ReturnDoctorInfoDetailModel) intent.getSerializableExtra("doctorInfo");
        signType = intent.getStringExtra("signType");

        // The title falls back to a fixed label only when the name is null; an empty name still
        // wins and leaves the title blank.
        if (doctorInfo.getFname() != null) {
            rv_title.setText(doctorInfo.getFname().toString());
        } else {
            rv_title.setText(R.string.home_label_mydoctor);
        }

        ImageLoader.loadImage(getImgLoader(), iv_avatar, doctorInfo.getFavatar(), R.mipmap.avater_user_d);
        tv_name.setText(doctorInfo.getFname());
        if (doctorInfo.getDepartment() != null) {
            tv_office.setText(doctorInfo.getDepartment().getFname());
        }
        tv_title.setText(doctorInfo.getFtitleName());
        // Concatenating with "" turns each count into text, so the CharSequence overload of
        // setText is used instead of the resource-id overload that a numeric value would select.
        signNum.setText(doctorInfo.getSignNum() + "");
        consultNum.setText(doctorInfo.getConsultNum() + "");
        attentionNum.setText(doctorInfo.getAttentionNum() + "");
        // A null rating shows "0%"; otherwise the value gets a percent sign, so 98 shows "98%".
        goodComment.setText(doctorInfo.getGoodComment() == null ? "0%" : doctorInfo.getGoodComment() + "%");

        // Without a service record, the else branch below disables and greys the duty, sign,
        // consult and registration buttons.
        if (doctorInfo.getUserDoctorInfoService() != null) {
            UserDoctorInfoService service = doctorInfo.getUserDoctorInfoService();
            // The duty button stays enabled only when fdutySwitch is exactly "1"; null, blank or
            // any other value disables and greys it.
            if (!StringUtils.isTrimEmpty(service.getFdutySwitch()) && "1".equals(service.getFdutySwitch())) {
                btn_on_duty.setText(R.string.on_duty);
            } else {
                btn_on_duty.setEnabled(false);
                btn_on_duty.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
            }

            // Sign starts disabled and grey, and the loop re-enables it if any sign service has
            // fsignServiceSwitch "1", so one open service is enough and null entries are skipped.
            // The sign list itself must not be null, or the loop throws.
            btn_sign.setEnabled(false);
            btn_sign.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
            for (UserDoctorInfoServiceSign signService: service.getUserDoctorServiceSigns()) {
                if (signService != null && "1".equals(signService.getFsignServiceSwitch())) {
                    btn_sign.setText(R.string.service_detail2);
                    btn_sign.setBackgroundColor(getResources().getColor(R.color.consult));
                    btn_sign.setEnabled(true);
                }
            }

            // fconsultSwitch decides the consult button: "2" shows the price and stays enabled,
            // "0" disables it, "1" shows the price but disables it when the price is zero or
            // negative, and any other value, null included, disables it. With "1" or "2" the price
            // must be non-null, since format and compareTo both need it.
            if ("2".equals(service.getFconsultSwitch())) {
                btn_consult.setText(getResources().getString(R.string.service_price, nf.format(service.getFconsultPrice())));
            } else if ("0".equals(service.getFconsultSwitch())) {
                btn_consult.setEnabled(false);
                btn_consult.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
            } else if ("1".equals(service.getFconsultSwitch())) {
                // A price of 0.00 with switch "1" disables the button, yet the next line still
                // labels it with the formatted "0".
                if (service.getFconsultPrice().compareTo(BigDecimal.ZERO) <= 0) {
                    btn_consult.setEnabled(false);
                    btn_consult.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
                }
                btn_consult.setText(getResources().getString(R.string.service_price, nf.format(service.getFconsultPrice())));
            } else {
                btn_consult.setEnabled(false);
                btn_consult.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
            }
        } else {
            btn_on_duty.setEnabled(false);
            btn_sign.setEnabled(false);
            btn_consult.setEnabled(false);
            btn_register.setEnabled(false);
            btn_on_duty.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
            btn_sign.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
            btn_consult.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
            btn_register.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
        }

        // This runs after either branch, so the registration button always gets the disabled text
        // and grey colour here; only the no-service branch also calls setEnabled(false) on it.
        btn_register.setText(getResources().getString(R.string.service_disable));
        btn_register.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));

        // isAttention "1" means already followed, "3" gets its own label and cannot be unfollowed
        // in onClick, and any other value keeps the layout's default label.
        if ("1".equals(doctorInfo.getIsAttention())) {
            btn_focus.setText(R.string.has_attention);
        } else if ("3".equals(doctorInfo.getIsAttention())) {
            btn_focus.setText(R.string.relation32);
        }

        // This check comes after the service switches so that a signed doctor overrides them: the
        // sign button gets the signed label and consult is disabled even when its switch was open.
        if ("1".equals(doctorInfo.getIsSign())) {
            btn_sign.setText(R.string.has_sign);
            btn_consult.setEnabled(false);
            btn_consult.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
        }
        // Only the label changes here; whether consult is enabled was decided above, and onClick
        // opens the chat directly when isConsult is "1".
        if ("1".equals(doctorInfo.getIsConsult())) {
            btn_consult.setText(R.string.consulting);
        }

        // The appointment button starts disabled; only doLoadExperts enables it, after a non-empty
        // expert list arrives.
        btn_make_an_appointment.setEnabled(false);
        btn_make_an_appointment.setText(getResources().getString(R.string.service_disable));
        btn_make_an_appointment.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));

        // In signing mode, the sign label set above is replaced by fixed text, and the card number
        // is read once here for the sign dialog and request.
        if (!StringUtils.isTrimEmpty(signType) && signType.equals(SignDoctorsListActivity.signType)) {
            layout_duty.setVisibility(View.GONE);
            layout_consult.setVisibility(View.GONE);
            layout_registration.setVisibility(View.GONE);
            btn_sign.setText("健康卡签约");
            cardNo = SqlManagerLoginUserInfo.getHealthcardCardNo();
        }

        String mydata = doctorInfo.getFmotto();
        // A null or empty motto falls back to the no-brief text; a motto made only of spaces is
        // shown as it is.
        if (mydata != null && !"".equals(mydata)) {
            collapsibletextview.setDesc(mydata, TextView.BufferType.NORMAL);
        } else {
            collapsibletextview.setDesc(getResources().getString(R.string.no_doctor_brief), TextView.BufferType.NORMAL);
        }
        comment_list = doctorInfo.getUserComments();

        adapter = new CommentAdapter(comment_list, this);
        listView.setAdapter(adapter);
        adapter.onListDataChange(comment_list, true);

        myScrollView.smoothScrollTo(0, 20);

        // The expert request starts last, after the appointment button has been put into its
        // disabled state, so the success callback's enable is not overwritten by that step.
        doLoadExperts(doctorInfo.getDoctorFid());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check runs again on every resume, so returning from PersonalInfoActivity after
        // filling in the profile unlocks the gated buttons without reopening this screen.
        missingInfoText = CommonUtils.doCheckUserInfoComplete(true);
    }


    /**
     * Focus, sign, consult and on-duty each first show the same completion prompt while
     * missingInfoText is non-empty. Confirming opens PersonalInfoActivity, and the clicked action
     * is not carried out.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_focus:
                if (!StringUtils.isTrimEmpty(missingInfoText)) {
                    ConformDialog.Builder builder = new ConformDialog.Builder(this);
                    builder.setMessage(getString(R.string.label_prompt_info_input_params, missingInfoText));
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(DoctorInfoActivity.this,
                                            PersonalInfoActivity.class);
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton(R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    return;
                }
                // The request argument is the wanted new state: a followed doctor ("1") gets "0",
                // state "3" only shows a toast, and every other value, null included, gets "1".
                if ("1".equals(doctorInfo.getIsAttention())) {
                    //取消关注
                    requestAttention("0");
                } else if ("3".equals(doctorInfo.getIsAttention())) {
                    ToastSimple.show(DrpApplication.getInstance(), "医生已经关注了您，暂时不可以取消关注");
                } else {
                    //关注
                    requestAttention("1");
                }

                break;
            case R.id.all_comments:
                Intent intent = new Intent(this, CommentRecordActivity.class);
                // Only the doctor id is passed, under the key "fdoctorId"; the comments already
                // shown here are not handed over.
                intent.putExtra("fdoctorId", doctorInfo.getDoctorFid());
                startActivity(intent);

                break;
            case R.id.btn_make_an_appointment:
                Intent bintent = new Intent(this, ExpertDoctorListActivity.class);
                bintent.putExtra("doctorId", doctorInfo.getDoctorFid());
                // The button that leads here is enabled only after a non-empty list has arrived,
                // so experts is set by then; the cast relies on the list being Serializable.
                bintent.putExtra("experts", (Serializable) experts);
                startActivity(bintent);
                break;

            case R.id.btn_sign:
                if (!StringUtils.isTrimEmpty(missingInfoText)) {
                    ConformDialog.Builder builder = new ConformDialog.Builder(this);
                    builder.setMessage(getString(R.string.label_prompt_info_input_params, missingInfoText));
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(DoctorInfoActivity.this,
                                            PersonalInfoActivity.class);
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton(R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    return;
                }
                // An already signed doctor goes straight to the chat after a toast, so neither the
                // sign confirmation nor SignServiceActivity is opened.
                if ("1".equals(doctorInfo.getIsSign())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                    AppManager.startChattingAction(doctorInfo.getFaccount(),doctorInfo.getFname(), false);
                    return;
                }
                // Signing mode needs user confirmation: the dialog shows cardNo and the doctor's
                // name, and only the positive button sends the request.
                if (!StringUtils.isTrimEmpty(signType) && signType.equals(SignDoctorsListActivity.signType)) {
                    ConformDialog.Builder builder = new ConformDialog.Builder(this);
                    builder.setMessage(getString(R.string.service_apply_sign, cardNo, doctorInfo.getFname()), true);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    sendSignRequest();
                                }
                            });
                    builder.setNegativeButton(R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    return;
                }
                // In normal mode, the whole doctor record is handed to SignServiceActivity.
                Intent ssintent = new Intent(this, SignServiceActivity.class);
                ssintent.putExtra("doctorInfo", doctorInfo);
                startActivity(ssintent);
                break;
            case R.id.btn_consult:
                if (!StringUtils.isTrimEmpty(missingInfoText)) {
                    ConformDialog.Builder builder = new ConformDialog.Builder(this);
                    builder.setMessage(getString(R.string.label_prompt_info_input_params, missingInfoText));
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(DoctorInfoActivity.this,
                                            PersonalInfoActivity.class);
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton(R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    return;
                }
                // An ongoing consultation opens the chat with the doctor's account instead of
                // opening ConsultServiceActivity.
                if ("1".equals(doctorInfo.getIsConsult())) {
                    AppManager.startChattingAction(doctorInfo.getFaccount(),doctorInfo.getFname(), false);
                    return;
                }
                Intent cintent = new Intent(this, ConsultServiceActivity.class);
                cintent.putExtra("doctorInfo", doctorInfo);
                startActivity(cintent);
                break;
            case R.id.btn_on_duty:
                if (!StringUtils.isTrimEmpty(missingInfoText)) {
                    ConformDialog.Builder builder = new ConformDialog.Builder(this);
                    builder.setMessage(getString(R.string.label_prompt_info_input_params, missingInfoText));
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(DoctorInfoActivity.this,
                                            PersonalInfoActivity.class);
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton(R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    return;
                }

                // Any stored contact for this user and doctor account is looked up so that the new
                // record keeps its type_d, fmutual and fstate; without one, the bean keeps
                // whatever its constructor set from "1", "4", "7".
                ContactBean old_ContactBean = ContactSqlManager.getContact(AppManager.getUserAccount(), doctorInfo.getFaccount());
                ContactBean contactBean = new ContactBean(AppManager.getUserAccount(), doctorInfo, "1", "4", "7");
                if (old_ContactBean != null) {
                    contactBean.setType_d(old_ContactBean.getType_d());
                    contactBean.setFmutual(old_ContactBean.getFmutual());
                    contactBean.setFstate(old_ContactBean.getFstate());
                }
                // The contact is marked with is_duty "1" and stored before the chat opens, so the
                // chat starts with the local record already written.
                contactBean.setIs_duty("1");
                ContactSqlManager.doStorageContactPatientToLocal(contactBean);

                AppManager.startChattingAction(doctorInfo.getFaccount(),doctorInfo.getFname(), false);
                break;
            case R.id.layout_btn_agree:
                // Calling is allowed only if the user is signed with or consulting the doctor, or
                // isAttention is "3"; otherwise a toast refuses and nothing is dialled.
                if ("1".equals(doctorInfo.getIsSign()) || "1".equals(doctorInfo.getIsConsult()) || "3".equals(doctorInfo.getIsAttention())) {
                    ConformDialog.Builder builder2 = new ConformDialog.Builder(this);
                    builder2.setMessage(getString(R.string.label_calling, doctorInfo.getFname()), true);
                    builder2.setTitle(R.string.label_prompt);
                    builder2.setPositiveButton(R.string.btn_yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // ACTION_DIAL only opens the dialer with faccount filled in as
                                    // the phone number; the user still places the call.
                                    Intent mintent = new Intent(Intent.ACTION_DIAL);
                                    mintent.setData(Uri.parse("tel:" + doctorInfo.getFaccount()));
                                    startActivity(mintent);
                                }
                            });
                    builder2.setNegativeButton(R.string.btn_no,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder2.create().show();
                } else {
                    ToastSimple.show(DrpApplication.getInstance(), "您还未和医生进行签约或者咨询，暂无权限！");
                    return;
                }

                break;
            case R.id.layout_btn_im:
                if ("1".equals(doctorInfo.getIsSign()) || "1".equals(doctorInfo.getIsConsult()) || "3".equals(doctorInfo.getIsAttention())) {
                    AppManager.startChattingAction(doctorInfo.getFaccount(),doctorInfo.getFname(), false);
                } else {
                    ToastSimple.show(DrpApplication.getInstance(), "您还未和医生进行签约或者咨询，暂无权限！");
                    return;
                }

                break;
            default:
                break;
        }
    }

    /**
     * 请求关注或取消关注  0：取消关注   1：关注
     */
    private void requestAttention(final String state) {
        // state is both the value sent to ConsultServiceApi and the value written back on success,
        // so only "0" and "1" change anything locally. Any exception while building or sending the
        // request is only printed, which leaves the screen unchanged.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // Concatenating with "" lets the check work whatever type code has; a null
                    // code becomes "null" and leads to the desc toast.
                    if ("1".equals("" + resultBean.code)) {
                        if ("1".equals(state)) {
                            // Writing the state back into doctorInfo is what makes the next focus
                            // click send the opposite request.
                            doctorInfo.setIsAttention("1");
                            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), R.string.attention_add_success);
                            btn_focus.setText(R.string.has_attention);

                            //本地创建联系人信息
                            ReturnDoctorInfo obj = new ReturnDoctorInfo();
                            obj.setDoctorFid(doctorInfo.getDoctorFid());
                            obj.setFaccount(doctorInfo.getFaccount());
                            obj.setFname(doctorInfo.getFname());
                            obj.setFavatar(doctorInfo.getFavatar());
                            obj.setFmotto(doctorInfo.getFmotto());
                            obj.setFconsultPrice(doctorInfo.getFconsultPrice());
                            obj.setFconsultCount(doctorInfo.getFconsultCount());
                            obj.setFstate(doctorInfo.getFstate());
                            obj.setFoffi(doctorInfo.getFoffi());
                            obj.setFoffiName(doctorInfo.getFoffiName());
                            obj.setFtitle(doctorInfo.getFtitle());
                            obj.setFtitleName(doctorInfo.getFtitleName());
                            obj.setFmutual("0");

                            ContactSqlManager.doStorageContactPatientToLocal(new ContactBean(AppManager.getUserAccount(), obj, "1", "3", "7"));
                        } else if ("0".equals(state)) {
                            doctorInfo.setIsAttention("0");
                            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), R.string.attention_cancel_success);
                            btn_focus.setText(R.string.focus_doctor);

                            // Unfollowing removes the stored contact by the user's account and the
                            // doctor's id.
                            ContactSqlManager.deleteContact(AppManager.getUserAccount(), doctorInfo.getDoctorFid());
                        }
                    } else {
                        ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), resultBean.desc);
                    }
                }
            };

            String doctorId = doctorInfo.getDoctorFid();
            ConsultServiceApi.requestAttention(new OnSuccessAndFaultSub(listener, this, false), AppManager.getUserId(), doctorId, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the health-card sign request for this doctor with cardNo. It is reached only from the
     * signing-mode confirmation, so cardNo was read in initData. On a success code, the card
     * number on the loaded login record is blanked, a success toast shows and the screen closes;
     * any other code shows the server's desc.
     */
    private void sendSignRequest() {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<WeChatRequestBean>>() {
                @Override
                public void onSuccess(BaseResultBean<WeChatRequestBean> resultBean) {
                    if ("1".equals("" + resultBean.code)) {
                        if (!"WECHAT".equals("CARD") && "CARD".equals("CARD")) {
                            LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                            if (loginUserInfo != null) {
                                // The login record is changed only if one exists; a null record
                                // still gets the toast and the finish.
                                loginUserInfo.setHealthcard_card_no("");
                            }
                            ToastSimple.show(DrpApplication.getInstance(), R.string.service_sign_apply_success);
                            DoctorInfoActivity.this.finish();
                        }
                    } else {
                        ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), resultBean.desc);
                    }
                }
            };

            String doctorId = doctorInfo.getDoctorFid();
            ConsultServiceApi.sendRequestSign(new OnSuccessAndFaultSub(mListener, this), AppManager.getUserId(),
                    doctorId, "CARD", cardNo, null, "YOUR_WECHAT_APP_ID", "YOUR_MERCHANT_ID", null,
                    NetworkUtil.getIPAddress(this), null, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the experts linked to doctorId. A success code stores the entity in experts, even
     * when it is empty or null, but the appointment button becomes an enabled, coloured booking
     * button only when that list has at least one entry. A failure code or an exception leaves the
     * button disabled.
     */
    private void doLoadExperts(String doctorId) {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnDoctorInfo>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<ReturnDoctorInfo>> resultBean) {
                    if ("1".equals("" + resultBean.code)) {
                        experts = resultBean.entity;
                        if (experts != null && experts.size() > 0) {
                            btn_make_an_appointment.setEnabled(true);
                            btn_make_an_appointment.setText("预约");
                            btn_make_an_appointment.setBackgroundColor(DoctorInfoActivity.this.getResources().getColor(R.color.btn_1));
                        }
                    }
                }
            };

            ConsultServiceApi.doGetMyExperts(new OnSuccessAndFaultSub(listener), doctorId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
