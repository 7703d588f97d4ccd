/*
 * Shows one package option with a name, a price line and a checkbox, and reports each newly
 * checked package through CustomCallBack. The constructor also writes the supplied price into the
 * CardType via setFmoney, so getCardType() returns a card whose fmoney is that price.
 * setCustomCallBack must run before the box can become checked, including through
 * setCheckBoxValue(true).
 */
package com.android.sqws.widget.customControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.DoctorInfoBean.CardType;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * 签约服务（套餐）
 */
public class PluginSignServiceCombo extends LinearLayout {
    private TextView tv_sign_combo_name;
    private TextView tv_sign_combo_price;
    private CheckBox ckb_sign_combo;
    private CardType cardType;

    public PluginSignServiceCombo(Context context, CardType signCombo, BigDecimal fsignServicePrice) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.plugin_item_sign_service_combo, this, true);
        tv_sign_combo_name = findViewById(R.id.tv_sign_combo_name);
        tv_sign_combo_price = findViewById(R.id.tv_sign_combo_price);
        ckb_sign_combo = findViewById(R.id.ckb_sign_combo);
        this.cardType = signCombo;

        tv_sign_combo_name.setText(signCombo.getFname());
        // Zero or negative prices show "健康卡". Positive prices are formatted by the default-locale
        // NumberFormat into service_total_price, so 1234.5 becomes "1,234.5" in an English locale.
        if (fsignServicePrice.compareTo(BigDecimal.ZERO) <= 0) {
            tv_sign_combo_price.setText("健康卡");
        } else {
            tv_sign_combo_price.setText(getResources().getString(R.string.service_total_price, NumberFormat.getInstance().format(fsignServicePrice)));
        }

        // A card-only package always shows "健康卡", overriding whatever price text was chosen above.
        if("1".equals(cardType.getFcardOnly())){
            tv_sign_combo_price.setText("健康卡");
        }
        cardType.setFmoney(fsignServicePrice);


        ckb_sign_combo.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking fires the callback; unchecking is silent. If customCallBack is
                // null, checking the box throws NullPointerException.
                if (isChecked) {
                    customCallBack.onCheckedChanged(buttonView, cardType);
                }
            }
        });
    }

    public void setCheckBoxValue(boolean checkBoxValue) {
        this.ckb_sign_combo.setChecked(checkBoxValue);
    }

    public CardType getCardType() {
        return this.cardType;
    }

    /**
     * 获取是否勾选套餐复选框状态
     */
    public boolean getCheckBoxState() {
        return ckb_sign_combo.isChecked();
    }


    public interface CustomCallBack {
        void onCheckedChanged(View buttonView, CardType cardType);
    }
    private CustomCallBack customCallBack;

    public void setCustomCallBack(CustomCallBack customCallBack) {
        this.customCallBack = customCallBack;
    }
}
