/*
 * Lets the user enter an activation code and submits it with the current user id and the stored
 * login's ForgCode. A blank entry only raises a toast. A response code of 1 ends the screen with
 * RESULT_OK, so a caller waiting for a result can react. Any other code shows an error toast and
 * keeps the screen open for another try.
 */
package com.android.sqws.mvp.view.mlzh;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.CooperatingAgencyApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.utils.ToastSimple;
import com.blankj.utilcode.util.StringUtils;

public class RegisterActivationCodeActivity extends BaseActivity implements View.OnClickListener {
    private RegisterActivationCodeActivity activity;


    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_activation_code)
    EditText et_activation_code;

    @BindView(R.id.btn_active)
    Button btn_active;

    @Override
    protected int getContentView() {
        return R.layout.activity_register_code;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;
        // Lays the content out under the status bar and asks for dark status bar icons.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        btn_back.setOnClickListener(activity);
        btn_active.setOnClickListener(activity);


    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("激活码");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_active:{

                // The text is sent exactly as typed; trimming is used only for the emptiness test
                // below.
                String regiCode =  et_activation_code.getText().toString();
                // isTrimEmpty treats whitespace-only input as empty, so "   " shows the prompt
                // instead of sending a request.
                if(!StringUtils.isTrimEmpty(regiCode)){
                    //请求激活
                    registerVerifyActivationCode(AppManager.getUserId(),regiCode, SqlManagerLoginUserInfo.getLoginUserInfo().getForgCode());
                }else {
                    ToastSimple.show(DrpApplication.getInstance(), "请输入激活码");
                }

                break;
            }
            case R.id.btn_back:
                finish();
                break;
        }
    }



    private void registerVerifyActivationCode(String UserId, String activationCode, String ForgCode) {
        try {
            OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean result) {
                    // Same string comparison as the card list: 1 or "1" passes, and a null code
                    // becomes "null" and falls through to the error toast.
                    if ("1".equals(result.code + "")) {

                        setResult(RESULT_OK);
                        finish();

                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), "激活码错误");
                    }

                }

            };

            CooperatingAgencyApi.registerVerifyActivationCode(new OnSuccessAndFaultSub<>(listener, activity), UserId, activationCode, ForgCode);

        } catch (Exception e) {
            // Exceptions while building or sending the request are only printed; the user sees no
            // message and the screen stays open.
            e.printStackTrace();
        }
    }

}
