/*
 * Shows the user's name and a QR code built from the account passed in the intent. initData reads
 * "user_name" and "user_account", encodes the account with EncryptDES, appends it to a fixed
 * address and renders a QR bitmap into the image view. An empty account shows a toast instead. Any
 * exception in these steps is printed, and the screen stays without a code.
 */
package com.android.sqws.mvp.view.mine;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.utils.EncryptDES;
import com.android.sqws.utils.ToastSimple;
import com.google.zxing.encoding.EncodingHandler;

public class MyQrCodeCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.personalTv)
    TextView personalTv;
    @BindView(R.id.iv_qr_image)
    ImageView qrImgImageView;

    /**
     * Both values come from the launching intent; user_account is replaced by its encoded form
     * before use.
     */
    private String user_name,user_account;

    @Override
    protected int getContentView() {
        return R.layout.activity_myqrcode_card;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        try{
            user_name = getIntent().getStringExtra("user_name");
            user_account = getIntent().getStringExtra("user_account");

            personalTv.setText(user_name);

            if(!user_account.equals("")){
                user_account = EncryptDES.encode(user_account);
                // The encoded account becomes the value of the number parameter, and the bitmap is
                // requested at size 750.
                Bitmap qrCodeBitmap = EncodingHandler.createQRCode("http://www.qrcard.example/admin/getDownloadUrl?number="+user_account, 750);
                qrImgImageView.setImageBitmap(qrCodeBitmap);
            }else{
                ToastSimple.show(this, "账号不能为空，请重新登录");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon is the only click handled, and it closes the screen.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
