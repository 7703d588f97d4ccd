/*
 * Renders one selectable sign-up service item for a single CardType. It shows a coloured code
 * badge, the card name, a price line, an accept checkbox, an agreement checkbox and an underlined
 * agreement link. The CardType constructor fills the views once and keeps the card, so the three
 * getters can later report both checkbox states and the card's price to whoever collected this
 * view. Tapping the link opens AgreementByUrlActivity with the card's doctor agreement URL.
 */
package com.android.sqws.widget.customControl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.mvp.model.DoctorInfoBean.CardType;
import com.android.sqws.mvp.view.protocol.AgreementByUrlActivity;

import java.math.BigDecimal;

/**
 * 签约服务（单套餐）
 */
public class PluginSignService extends LinearLayout {
    private TextView tv_sign_combo_card_code;
    private TextView tv_sign_combo_card_name;
    private CheckBox ckb_accept_sign;
    private TextView tv_price;
    private EditText et_price;
    private TextView tv_agreement;
    private CheckBox ckb_agreement;
    private LinearLayout layout_sign_combo_card_detail;
    private TextView tv_edit_price;

    private int flag = 0;

    private CardType cardType;

    /**
     * Inflates nothing and leaves every view field and cardType null, so the getters work only on
     * instances built with the CardType constructor.
     */
    public PluginSignService(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PluginSignService(final Context context, CardType signCombo) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.adapter_sign_service, this, true);
        tv_sign_combo_card_code = findViewById(R.id.tv_sign_combo_card_code);
        tv_sign_combo_card_name = findViewById(R.id.tv_sign_combo_card_name);
        ckb_accept_sign = findViewById(R.id.ckb_accept_sign);
        tv_price = findViewById(R.id.tv_price);
        et_price = findViewById(R.id.et_price);
        tv_agreement = findViewById(R.id.tv_agreement);
        ckb_agreement = findViewById(R.id.ckb_agreement);
        layout_sign_combo_card_detail = findViewById(R.id.layout_sign_combo_card_detail);
        tv_edit_price = findViewById(R.id.tv_edit_price);

        cardType = signCombo;

        tv_sign_combo_card_code.setText(signCombo.getFcode());
        // The badge background is looked up by name from the lowercased code. Any code starting
        // with "a" maps to shape_health_combo_a and any starting with "b" to shape_health_combo_b;
        // other codes keep their full text, so "C2" becomes shape_health_combo_c2. getIdentifier
        // returns 0 when no such drawable exists, and getDrawable then throws
        // Resources.NotFoundException.
        String cardCode = cardType.getFcode().toLowerCase();
        if (cardCode.startsWith("a")) cardCode = "a";
        if (cardCode.startsWith("b")) cardCode = "b";
        int drawbleId = getResources().getIdentifier("shape_health_combo_" + cardCode, "drawable", AppManager.getContext().getPackageName());
        tv_sign_combo_card_code.setBackground(getResources().getDrawable(drawbleId));
        tv_sign_combo_card_name.setText(cardType.getFname());


        // compareTo ignores scale, so 0, 0.0 and 0.00 all count as free and show the health-card
        // text. Any other amount is shown without trailing zeros: 120.50 becomes "120.5", and 1E+2
        // becomes "100" through toPlainString.
        if (cardType.getFmoney().compareTo(new BigDecimal(0.00)) == 0) {
            this.tv_price.setText(getResources().getString(R.string.service_health_card));
        } else {
            this.tv_price.setText(getResources().getString(R.string.service_detail, cardType.getFmoney().stripTrailingZeros().toPlainString()));
        }

        // An unchecked card leaves the checkbox at its layout default rather than forcing it off.
        if (cardType.isChecked()) {
            ckb_accept_sign.setChecked(cardType.isChecked());
        }

        this.tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        this.tv_agreement.getPaint().setAntiAlias(true);// 抗锯齿

        tv_agreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgreementByUrlActivity.class);
                intent.putExtra("ftitle", "协议");
                
                // The doctor agreement URL is passed under the extra key "ftype". getAgreement()
                // must be non-null by the time the link is tapped.
                intent.putExtra("ftype", (cardType.getAgreement().getFdoctorUrl()));
                context.startActivity(intent);
            }
        });
    }


    /**
     * 获取是否勾选某个服务复选框状态
     */
    public boolean getCheckBoxState() {
        return ckb_accept_sign.isChecked();
    }

    /**
     * 获取是否勾选同意协议复选框状态
     */
    public boolean getCheckBoxAgreementState() {
        return ckb_agreement.isChecked();
    }


    /**
     * 获取套餐价格
     */
    public BigDecimal getPrice() {
        // Returns the card's raw amount rather than the formatted text; it can be zero for a free
        // card.
        return cardType.getFmoney();
    }
}
