/*
 * Runs one WeChat payment and also serves as the screen the WeChat SDK reports back to. initData
 * either hands an incoming SDK intent to handleIntent, or builds a PayReq from the order in the
 * request extra and sends it. The result arrives in onResp, possibly through onNewIntent when the
 * activity is already open. The activity result starts as cancelled and is replaced by the SDK
 * error code once a pay response arrives.
 */
package com.android.sqws.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.mvp.model.WeChat.WeChatRequestBean;
import com.android.sqws.utils.TLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付页：Intent 附加数据 "request"（WeChatRequestBean）为服务器下单返回的支付参数。
 * 微信回调 onResp 后显示结果，并把 errCode 作为页面结果返回（0 为支付成功）。
 * 本机没有安装微信时不发起支付，显示未支付
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private IWXAPI api;
    private TextView tv_pay_result;

    @Override
    protected int getContentView() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tv_pay_result = findViewById(R.id.tv_pay_result);
        findViewById(R.id.btn_pay_close).setOnClickListener(this);
        // 在收到支付结果之前离开本页算作未支付
        setResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        // initData and onNewIntent both use api, so it must be created here before they run.
        api = WXAPIFactory.createWXAPI(this, AppManager.APP_ID_WX);
    }

    @Override
    protected void initData() {
        super.initData();
        // A true return means the intent came from WeChat and was passed to onResp, so no new
        // payment is started.
        if (api.handleIntent(getIntent(), this)) {
            return;
        }
        WeChatRequestBean request = (WeChatRequestBean) getIntent().getSerializableExtra("request");
        if (request == null || !api.isWXAppInstalled()) {
            tv_pay_result.setText(R.string.wxpay_unpaid);
            return;
        }
        // registerApp uses the app id from the order, not AppManager.APP_ID_WX, which was used to
        // create api.
        api.registerApp(request.getAppid());
        PayReq req = new PayReq();
        req.appId = request.getAppid();
        req.partnerId = request.getPartnerid();
        req.prepayId = request.getPrepayid();
        req.packageValue = request.getPackageValue();
        req.nonceStr = request.getNoncestr();
        req.timeStamp = request.getTimestamp();
        req.sign = request.getSign();
        if (!api.sendReq(req)) {
            tv_pay_result.setText(R.string.wxpay_unpaid);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent delivered to this already
        // running activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        TLog.i(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Responses of other command types are ignored and leave the cancelled default in place.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            setResult(resp.errCode);
            tv_pay_result.setText(resp.errCode == BaseResp.ErrCode.ERR_OK ? R.string.wxpay_success : R.string.wxpay_unpaid);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay_close) {
            finish();
        }
    }
}
