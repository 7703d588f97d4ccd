/*
 * Lists the sign-up service packages a doctor offers and sends the user on to the package's
 * agreement text or to payment. initData reads the doctor from the "doctorInfo" extra, sorts its
 * service-sign list by card type code, and adds one PluginSignServiceCombo row per enabled entry
 * to layout_sign_combo. Each row's callback goes through setCheckBoxValue, which unchecks the
 * other rows and records selectedCardType. onClick then needs at least one checked row: the
 * agreement link opens AgreementActivity for the selected code, and the next button passes doctor,
 * card type id, apply text and price to SignServicePayActivity once the agreement box is ticked.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.Constants;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.mvp.model.DoctorInfoBean.CardType;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqws.mvp.model.DoctorInfoBean.UserDoctorInfoServiceSign;
import com.android.sqws.mvp.view.protocol.AgreementActivity;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.customControl.PluginSignServiceCombo;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class SignServiceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    @BindView(R.id.checkbox_agreement)
    CheckBox checkbox_agreement;

    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.layout_sign_combo)
    LinearLayout layout_sign_combo;

    @BindView(R.id.et_sign_apply_text)
    EditText et_sign_apply_text;

    /**
     * Doctor detail taken from the intent; forwarded unchanged to the pay screen, including the
     * list that initData reorders in place.
     */
    private ReturnDoctorInfoDetailModel doctorInfo;
    /**
     * Card type last reported by a row's callback; read by the agreement link and by the next
     * button.
     */
    private CardType selectedCardType;

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_service;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lets content draw behind the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        btn_next.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched back on afterwards.
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agreement.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra leaves doctorInfo null; the NullPointerException on the next line is
        // caught below and no rows are added.
        doctorInfo = (ReturnDoctorInfoDetailModel) getIntent().getSerializableExtra("doctorInfo");
        try {
            if (doctorInfo.getUserDoctorInfoService() != null && doctorInfo.getUserDoctorInfoService().getUserDoctorServiceSigns() != null && doctorInfo.getUserDoctorInfoService().getUserDoctorServiceSigns().size() > 0) {
                // 排序
                List<UserDoctorInfoServiceSign> list = doctorInfo.getUserDoctorInfoService().getUserDoctorServiceSigns();
                // In-place exchange sort, ascending by the string order of fcode; a pair where
                // either item or its card type is null is never swapped. Example: "V1","A0","V0"
                // becomes "A0","V1","V0" after i=0 and "A0","V0","V1" after i=1.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = i + 1; j < list.size(); j++) {
                        if (list.get(i) != null && list.get(j) != null && list.get(i).getCardType() != null && list.get(j).getCardType() != null && list.get(i).getCardType().getFcode().compareTo(list.get(j).getCardType().getFcode()) > 0) {
                            UserDoctorInfoServiceSign temp = list.get(i);
                            list.set(i, list.get(j));
                            list.set(j, temp);
                        }
                    }
                }
                for (UserDoctorInfoServiceSign signItem : list) {
                    // A row is shown only when the item has a card type and a switch value that is
                    // neither blank nor "0"; for example "1" is shown, while "0" and "  " are
                    // skipped.
                    if (signItem.getCardType() != null  && !StringUtils.isTrimEmpty(signItem.getFsignServiceSwitch()) && !"0".equals(signItem.getFsignServiceSwitch())) {
                        // The row receives fsignServicePrice, while the price sent to the pay
                        // screen comes from the card type's fmoney.
                        PluginSignServiceCombo pluginSignServiceCombo = new PluginSignServiceCombo(this, signItem.getCardType(), signItem.getFsignServicePrice());
                        pluginSignServiceCombo.setCustomCallBack(new PluginSignServiceCombo.CustomCallBack() {
                            @Override
                            public void onCheckedChanged(View v, CardType cardType) {
                                setCheckBoxValue(cardType);
                            }
                        });
                        // Only combos are ever added to this layout, which the casts in onClick
                        // and setCheckBoxValue rely on.
                        layout_sign_combo.addView(pluginSignServiceCombo);
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops adding rows; rows added before it stay on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_agreement:
                // Scans every row rather than trusting selectedCardType, so the link only works
                // while some row is still checked.
                boolean isChecked = false;
                int count = layout_sign_combo.getChildCount();
                for (int i = 0; i < count; i++) {
                    PluginSignServiceCombo combo = (PluginSignServiceCombo) layout_sign_combo.getChildAt(i);
                    if (combo.getCheckBoxState()) {
                        isChecked = true;
                    }
                }
                if (!isChecked) {
                    ToastSimple.show( DrpApplication.getInstance().getApplicationContext(), getString(R.string.choose_sign_type));
                } else {
                    intent = new Intent(this, AgreementActivity.class);
                    // The code comes from the last callback, not from the scan; a code not listed
                    // here leaves the click with no effect.
                    switch (selectedCardType.getFcode()) {
                        case "V0":
                            intent.putExtra("ftitle", getResources().getString(R.string.signing_service0));
                            intent.putExtra("ftype", Constants.P_SIGN_AGREEMENT1);
                            startActivity(intent);
                            break;
                        case "V1":
                            intent.putExtra("ftitle", getResources().getString(R.string.signing_service1));
                            intent.putExtra("ftype", Constants.P_SIGN_AGREEMENT5);
                            startActivity(intent);
                            break;
                        case "V2":
                            intent.putExtra("ftitle", getResources().getString(R.string.signing_service2));
                            intent.putExtra("ftype", Constants.P_SIGN_AGREEMENT6);
                            startActivity(intent);
                            break;
                        case "A0":
                            intent.putExtra("ftitle", getResources().getString(R.string.signing_service5));
                            intent.putExtra("ftype", Constants.P_SIGN_AGREEMENT2);
                            startActivity(intent);
                            break;
                        case "B0":
                            intent.putExtra("ftitle", getResources().getString(R.string.signing_service6));
                            intent.putExtra("ftype", Constants.P_SIGN_AGREEMENT3);
                            startActivity(intent);
                            break;
                    }
                }
                break;
            case R.id.btn_next:
                toSignServicePayBoundary();
                break;
        }
    }

    /**
     * Keeps the rows as a single choice: every row whose card type is a different object (compared
     * by reference) is unchecked, then obj, which may be null, becomes the selection.
     */
    private void setCheckBoxValue(CardType obj) {
        int count = layout_sign_combo.getChildCount();
        for (int i = 0; i < count; i++) {
            PluginSignServiceCombo combo = (PluginSignServiceCombo) layout_sign_combo.getChildAt(i);
            if (combo.getCardType() != obj) {
                combo.setCheckBoxValue(false);
            }
        }
        if (obj != null) {
            selectedCardType = obj;
        } else {
            selectedCardType = null;
        }
    }

    /**
     * 显示签约支付页面
     */
    private void toSignServicePayBoundary() {
        // The apply text is read before validation and sent as is, empty included.
        String text = et_sign_apply_text.getText().toString();
        boolean isChecked = false;
        int count = layout_sign_combo.getChildCount();
        for (int i = 0; i < count; i++) {
            PluginSignServiceCombo combo = (PluginSignServiceCombo) layout_sign_combo.getChildAt(i);
            if (combo.getCheckBoxState()) {
                isChecked = true;
            }
        }
        if (!isChecked) {
            ToastSimple.show( DrpApplication.getInstance().getApplicationContext(), getString(R.string.choose_sign_type));
        } else {
            // Checks run in a fixed order: a package must be chosen first, then the agreement box,
            // each failure with its own toast.
            if (!checkbox_agreement.isChecked()) {
                ToastSimple.show( DrpApplication.getInstance().getApplicationContext(), getString(R.string.input_prompt6));
            } else {
                Intent intent = new Intent(this, SignServicePayActivity.class);
                intent.putExtra("doctorInfo", doctorInfo);
                // Read on the pay screen with getIntExtra and a default of -1.
                intent.putExtra("card_type_id", selectedCardType.getFid());
                intent.putExtra("text", text);
                // fmoney is turned into a double through its text form, for example 120.5 gives
                // "120.5" and then 120.5; the pay screen reads it with getDoubleExtra.
                intent.putExtra("price", Double.parseDouble(selectedCardType.getFmoney().toString()));
                startActivity(intent);
            }
        }
    }
}
