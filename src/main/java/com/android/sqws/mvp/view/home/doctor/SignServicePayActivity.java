/*
 * Shows the doctor and the chosen package's price, and starts the sign-up payment. initData reads
 * the extras written by SignServiceActivity, fills the header and price labels, and hides the
 * online options when the price is zero or less. The three payment checkboxes act as one choice
 * through onCheckedChanged. The pay button goes to sendSignRequest, where only the WeChat path
 * calls postWXPay; that sends the sign request to the server and, when the reply code is "1",
 * opens WXPayEntryActivity with request code 1, whose result is handled in onActivityResult.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.content.Intent;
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
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.ConsultServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqws.mvp.model.WeChat.WeChatRequestBean;
import com.android.sqws.utils.NetworkUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.wxapi.WXPayEntryActivity;

public class SignServicePayActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.btn_pay)
    Button btn_pay;

    @BindView(R.id.ckb_weixin)
    CheckBox ckb_weixin;

    @BindView(R.id.ckb_zhifubao)
    CheckBox ckb_zhifubao;

    @BindView(R.id.ckb_card)
    CheckBox ckb_card;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_office)
    TextView tv_office;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.sign_service_price)
    TextView sign_service_price;

    @BindView(R.id.need_pay)
    TextView need_pay;

    @BindView(R.id.et_card_no)
    EditText et_card_no;

    private ReturnDoctorInfoDetailModel doctorInfo;
    /**
     * Defaults match the extras' defaults, so a missing extra gives empty text, card type id -1
     * and price 0.
     */
    String text = "";
    int card_type_id = -1;
    double sign_price = 0;



    @Override
    protected int getContentView() {
        return R.layout.activity_sign_pay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        ckb_weixin.setOnCheckedChangeListener(this);
        ckb_zhifubao.setOnCheckedChangeListener(this);
        ckb_card.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        doctorInfo = (ReturnDoctorInfoDetailModel) intent.getSerializableExtra("doctorInfo");
        text = intent.getStringExtra("text");
        card_type_id = intent.getIntExtra("card_type_id", -1);
        sign_price = intent.getDoubleExtra("price", 0);

        loadImage(iv_avatar, doctorInfo.getFavatar(), R.mipmap.avater_user_d);
        tv_name.setText(doctorInfo.getFname());
        tv_office.setText(doctorInfo.getFoffiName());
        tv_title.setText(doctorInfo.getFtitle());
        // Both labels start at the full price; only need_pay changes later with the chosen payment
        // method.
        sign_service_price.setText(getString(R.string.service_total_price, "" + sign_price));
        need_pay.setText(getString(R.string.service_total_price, "" + sign_price));

        // Example: a price of 0.0 hides WeChat and Alipay, leaving only the card option.
        if (sign_price <= 0) {
            ckb_weixin.setVisibility(View.GONE);
            ckb_zhifubao.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_pay:
                sendSignRequest();
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked(false) on another box calls back into this method with isChecked false, which
        // falls through every case, so the boxes don't loop.
        switch (buttonView.getId()) {
            case R.id.ckb_weixin:
                if (isChecked) {
                    ckb_zhifubao.setChecked(false);
                    ckb_card.setChecked(false);
                    et_card_no.setVisibility(View.GONE);
                    need_pay.setText(getString(R.string.service_total_price, ""+sign_price));
                }
                break;
            case R.id.ckb_zhifubao:
                if (isChecked) {
                    ckb_weixin.setChecked(false);
                    ckb_card.setChecked(false);
                    et_card_no.setVisibility(View.GONE);
                    need_pay.setText(getString(R.string.service_total_price, ""+sign_price));
                }
                break;
            case R.id.ckb_card:
                if (isChecked) {
                    ckb_weixin.setChecked(false);
                    ckb_zhifubao.setChecked(false);
                    et_card_no.setVisibility(View.VISIBLE);
                    // Card payment shows 0 due and reveals the card number field.
                    need_pay.setText(getString(R.string.service_total_price, "0"));
                }
                break;
        }
    }

    private void sendSignRequest() {
        String traded_notes = "示例应用-签约充值";
        if (ckb_weixin.isChecked()) {
            String payment_way = "WECHAT";
            // Yuan to fen with rounding, not truncation: 0.29*100 is 28.999999999999996 in double
            // and rounds to 29, and 120.5 gives 12050.
            String total_fee = "" + ((int) Math.round(sign_price*100)); //注意转换为分
            // The card number field's current text is sent even though it is hidden when WeChat is
            // chosen.
            postWXPay(payment_way, et_card_no.getText().toString(), total_fee, traded_notes, text);
        } else if (ckb_zhifubao.isChecked()) {
            // Alipay and card only show a toast; no request is sent for them.
            ToastSimple.show( DrpApplication.getInstance().getApplicationContext(), getString(R.string.no_pay_way));
        } else if (ckb_card.isChecked()) {
            ToastSimple.show( DrpApplication.getInstance().getApplicationContext(), getString(R.string.no_pay_way));
        } else {
            ToastSimple.show( DrpApplication.getInstance().getApplicationContext(), getString(R.string.choose_pay_way));
        }
    }

    /**
     * 在线支付
     *
     * @param payment_way  支付方式
     * @param card_no      卡号
     * @param total_fee    总费用（分）
     * @param body         商品描述
     * @param text         签约申请说明
     */
    private void postWXPay(final String payment_way, String card_no, String total_fee, String body, String text) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<WeChatRequestBean>>() {

                @Override
                public void onSuccess(BaseResultBean<WeChatRequestBean> resultBean) {
                    // The code is compared as text, so a code of 1 gives "1" and counts as
                    // success.
                    if ("1".equals("" + resultBean.code)) {
                        if ("WECHAT".equals(payment_way)) {
                            Intent intent = new Intent(SignServicePayActivity.this, WXPayEntryActivity.class);
                            intent.putExtra("request", resultBean.entity);
                            // Request code 1 is the one onActivityResult waits for.
                            startActivityForResult(intent, 1);
                        } else if ("CARD".equals(payment_way)) {

                        }
                    } else {
                        // On failure the server's desc is shown and the pay button enabled again.
                        btn_pay.setEnabled(true);
                        ToastSimple.show( DrpApplication.getInstance().getApplicationContext(), resultBean.desc);
                    }
                }
            };

            String doctorId = doctorInfo.getDoctorFid();
            // Sends user id, doctor id, payment way, card number, fee in fen, the app and merchant
            // id strings, description, device IP, apply text and card type id.
            ConsultServiceApi.sendRequestSign(new OnSuccessAndFaultSub(mListener, this), AppManager.getUserId(), doctorId, payment_way, card_no, total_fee, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_MCH_ID", body, NetworkUtil.getIPAddress(this), text, card_type_id);
        } catch (Exception e) {
            // A failure while building the request is only logged; the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * 用户在微信支付界面选择操作之后的响应结果
     * requestCode：请求码
     * resultCode：返回码，为 0 时视为签约支付成功
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付界面返回
        if (requestCode == 1 && resultCode == 0) {
            Intent intent = new Intent(this, ApplyResultActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            // Finishing removes the pay screen, so going back from the result screen skips it.
            finish();
        } else {
            ToastSimple.show( DrpApplication.getInstance().getApplicationContext(), getString(R.string.send_req_sign_fail));
        }
    }
}
