/*
 * Lets a patient apply for a paid consultation with the doctor passed in through the intent.
 * initData reads the serialized doctor and shows the price and profile. The pay button runs
 * preSendConsultRequest, which checks the input, and then sendConsultRequest. That converts the
 * price to cents, and postWXPay asks the server for a WeChat payment request that
 * WXPayEntryActivity carries out. onActivityResult then opens ApplyResultActivity or re-enables
 * btn_pay, so the enabled state of btn_pay is the state shared across these steps.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.Constants;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.ConsultServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqws.mvp.model.WeChat.WeChatRequestBean;
import com.android.sqws.mvp.view.protocol.AgreementActivity;
import com.android.sqws.utils.NetworkUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.wxapi.WXPayEntryActivity;
import com.blankj.utilcode.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 功能描述：申请咨询详情页
 */
public class ConsultServiceActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;//返回
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;//头像
    @BindView(R.id.tv_name)
    TextView tv_name;//姓名
    @BindView(R.id.tv_title)
    TextView tv_title;//职称
    @BindView(R.id.tv_office)
    TextView tv_office;//科室
    @BindView(R.id.total_money)
    TextView total_money;//总计金额
    @BindView(R.id.checkbox_agreement)
    CheckBox checkbox_agreement;//协议同意
    @BindView(R.id.et_consult_apply_content)
    EditText et_consult_apply_content;//咨询说明
    @BindView(R.id.ckb_weixin)
    CheckBox ckb_weixin;//微信支付
    @BindView(R.id.ckb_zhifubao)
    CheckBox ckb_zhifubao;//支付宝支付
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;//咨询服务协议
    @BindView(R.id.btn_pay)
    Button btn_pay;  //确认支付
    /**
     * Set only by preSendConsultRequest: "WECHAT", "ALIPAY", or "" when neither box is checked;
     * sendConsultRequest and postWXPay read it afterwards.
     */
    private String payment_way = "";//支付方式
    private ReturnDoctorInfoDetailModel doctorInfo;//医生信息
    /**
     * Prints at most two fraction digits and drops trailing zeros, so a price of 50.00 shows as
     * "50" and 12.50 as "12.5".
     */
    NumberFormat nf = new DecimalFormat("#.##");

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_service;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //全屏布局，状态栏图标为深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The back button, pay button and agreement link all go to onClick; the two payment boxes
        // share onCheckedChanged.
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        ckb_weixin.setOnCheckedChangeListener(this);
        ckb_zhifubao.setOnCheckedChangeListener(this);
        tv_agreement.setOnClickListener(this);
        //下划线
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_agreement.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化总金额
        doctorInfo = (ReturnDoctorInfoDetailModel) getIntent().getSerializableExtra("doctorInfo");
        // The consult price from the doctor's service record is formatted by nf and placed into
        // the service_total_price string resource.
        total_money.setText(getString(R.string.service_total_price, nf.format(doctorInfo.getUserDoctorInfoService().getFconsultPrice())));
        //初始化申请咨询人信息
        loadImage(iv_avatar, doctorInfo.getFavatar(), R.mipmap.avater_user_d);
        tv_name.setText(doctorInfo.getFname());
        tv_office.setText(doctorInfo.getFoffiName());
        tv_title.setText(doctorInfo.getFtitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay://发送咨询申请
                preSendConsultRequest();
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_agreement://咨询服务协议
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("ftitle", getResources().getString(R.string.agreement_label_consult));
                // AgreementActivity picks which agreement to show from "ftype" and uses "ftitle"
                // as its heading.
                intent.putExtra("ftype", Constants.P_CONSULT_AGREEMENT2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the two payment boxes mutually exclusive. Checking one clears the other, and that
        // clearing calls back here with isChecked false, which does nothing, so there is no loop.
        // Unchecking a box checks nothing, so both can end up unchecked; preSendConsultRequest
        // catches that case.
        switch (buttonView.getId()) {
            case R.id.ckb_weixin://微信支付
                if (isChecked) {
                    ckb_zhifubao.setChecked(false);
                }
                break;
            case R.id.ckb_zhifubao://支付宝支付
                if (isChecked) {
                    ckb_weixin.setChecked(false);
                }
                break;
        }
    }

    /**
     * 发送咨询申请
     */
    private void preSendConsultRequest() {
        // Checks run in a fixed order: non-blank content, then a payment method, then the
        // agreement box. The first failure shows its toast and stops, so only one message appears
        // per tap.
        String content = et_consult_apply_content.getText().toString();
        // Text made only of spaces counts as empty here.
        if (StringUtils.isTrimEmpty(content)) {
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.input_prompt7));
            return;
        }
        if (ckb_weixin.isChecked()) {
            payment_way = "WECHAT";
        } else if (ckb_zhifubao.isChecked()) {
            payment_way = "ALIPAY";
        } else {
            // Cleared so that a method from an earlier tap is not kept once both boxes are
            // unchecked.
            payment_way = "";
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.choose_pay_way));
            return;
        }
        if (!checkbox_agreement.isChecked()) {
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.input_prompt6));
            return;
        }
        sendConsultRequest(payment_way, content);
    }

    private void sendConsultRequest(String payment_way, String content) {
        // Only WeChat leads to a request. For "ALIPAY" the user only gets the input_prompt8 toast,
        // and no order is sent.
        if ("WECHAT".equals(payment_way)) {
            // Disabled to block duplicate orders. It is enabled again when the server answers
            // with a code other than "1" or the payment screen returns without success.
            btn_pay.setEnabled(false);
            //金额转换为分
            BigDecimal fcharge = doctorInfo.getUserDoctorInfoService().getFconsultPrice().multiply(new BigDecimal(100));
            // For example, a price of 12.5 becomes 1250 and is sent as "1250". intValue drops any
            // fraction of a cent, so 12.345 gives 1234. The field payment_way is passed here;
            // preSendConsultRequest has just set it to the same value as the parameter.
            postWXPay(this.payment_way, "" + fcharge.intValue(), "安心医-咨询充值",content);
        } else {
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.input_prompt8));
        }
    }

    private void postWXPay(String payType, String totalFee, String body,String content) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<WeChatRequestBean>>() {
                @Override
                public void onSuccess(BaseResultBean<WeChatRequestBean> weChatRequestBean) {
                    // The code is turned into a string before the comparison, so it matches
                    // whether the server sends 1 as a number or as text.
                    if ("1".equals("" + weChatRequestBean.code)) {
                        Intent intent = new Intent(ConsultServiceActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("request", weChatRequestBean.entity);
                        // Request code 1 is the value that onActivityResult tests for.
                        startActivityForResult(intent, 1);
                    } else {
                        btn_pay.setEnabled(true);
                        ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), weChatRequestBean.desc);
                    }
                }
            };
            String doctorId = doctorInfo.getDoctorFid();
            // Sends the current user id, the doctor id, the payment type, the fee in cents, the
            // WeChat app and merchant ids, the order body, this device's IP address and the
            // consultation text in one request. Only success replies reach mListener through
            // OnSuccessAndFaultSub.
            ConsultServiceApi.sendRequestConsult(new OnSuccessAndFaultSub(mListener, ConsultServiceActivity.this), AppManager.getUserId(), doctorId, payType, totalFee, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_MCH_ID", body, NetworkUtil.getIPAddress(ConsultServiceActivity.this),content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 0 counts as a completed payment. It opens
        // ApplyResultActivity with type 0 and closes this screen. Any other result code, or a
        // result for another request code, re-enables btn_pay and shows the failure toast.
        if(requestCode==1&&resultCode==0){
            Intent it = new Intent(ConsultServiceActivity.this, ApplyResultActivity.class);
            it.putExtra("type", 0);
            startActivity(it);
            finish();
        }else{
            btn_pay.setEnabled(true);
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(),getString(R.string.send_req_consult_fail));
        }
    }
}
