/*
 * Builds one monitoring-record row from a UserRecCommon and picks the layout by getData_type().
 * "BloodPressure" and "BloodOxygenSingle" get a three-value row, "BloodGlucose" gets a
 * single-value row, and any other type inflates nothing. All the work happens in the constructor:
 * it looks up only the views its chosen layout holds, fills them from the record, and shows a
 * yellow or red warning icon for flag "1" or "2". The row has no refresh method, so a new record
 * needs a new instance.
 */
package com.android.sqws.widget.customControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.MonitorBean.UserRecCommon;
import com.blankj.utilcode.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Only the constructor branch that runs fills the view fields. Views absent from the chosen
 * layout, such as tv_name2 in the glucose row, stay null.
 */
public class NewMonitorRecordComp extends RelativeLayout {
    private CircleImageView civ_icon;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_value1;
    private TextView tv_value2;
    private TextView tv_value3;
    private ImageView iv_warning;

    public NewMonitorRecordComp(Context context, UserRecCommon data) {
        super(context);
        // The switch matches exact, case-sensitive strings. A null data type throws
        // NullPointerException here, and an unknown type leaves this view with no children.
        switch (data.getData_type()) {
            case "BloodPressure":
                LayoutInflater.from(context).inflate(R.layout.item_new_monitor_record, this, true);
                civ_icon = findViewById(R.id.civ_icon);
                tv_name1 = findViewById(R.id.tv_name1);
                tv_name2 = findViewById(R.id.tv_name2);
                tv_name3 = findViewById(R.id.tv_name3);
                tv_value1 = findViewById(R.id.tv_value1);
                tv_value2 = findViewById(R.id.tv_value2);
                tv_value3 = findViewById(R.id.tv_value3);
                iv_warning = findViewById(R.id.iv_warning);

                // Only the values are set here, so the three labels keep the text the layout gives
                // them. The oxygen branch, which reuses this layout, sets its labels explicitly.
                tv_value1.setText(data.getFssy());
                tv_value2.setText(data.getFszy());
                tv_value3.setText(data.getFxl());
                civ_icon.setImageResource(data.getImage());

                // Only the exact strings "1" (yellow) and "2" (red) make the icon visible. Any
                // other flag, including null or blank, leaves iv_warning in its layout-defined
                // state. Each branch repeats this same rule.
                if (!StringUtils.isTrimEmpty(data.getFlag()) && "1".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(data.getFlag()) && "2".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_red);
                }
                break;
            case "BloodGlucose":
                LayoutInflater.from(context).inflate(R.layout.item_new_monitor_record2, this, true);
                civ_icon = findViewById(R.id.civ_icon);
                tv_name1 = findViewById(R.id.tv_name1);
                tv_value1 = findViewById(R.id.tv_value1);
                iv_warning = findViewById(R.id.iv_warning);
                // Ftype selects one of five label strings, so for example "2" gives
                // type_blood_glucose_value2. A number outside 0–4 leaves the layout's own label. A
                // non-numeric or null ftype makes parseInt throw NumberFormatException, which
                // fails the constructor.
                if (Integer.parseInt(data.getFtype()) == 0) {
                    tv_name1.setText(context.getResources().getString(R.string.type_blood_glucose_value0));
                } else if (Integer.parseInt(data.getFtype()) == 1) {
                    tv_name1.setText(context.getResources().getString(R.string.type_blood_glucose_value1));
                } else if (Integer.parseInt(data.getFtype()) == 2) {
                    tv_name1.setText(context.getResources().getString(R.string.type_blood_glucose_value2));
                } else if (Integer.parseInt(data.getFtype()) == 3) {
                    tv_name1.setText(context.getResources().getString(R.string.type_blood_glucose_value3));
                } else if (Integer.parseInt(data.getFtype()) == 4) {
                    tv_name1.setText(context.getResources().getString(R.string.type_blood_glucose_value4));
                }
                tv_value1.setText(data.getFvalue());
                civ_icon.setImageResource(data.getImage());

                if (!StringUtils.isTrimEmpty(data.getFlag()) && "1".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(data.getFlag()) && "2".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_red);
                }
                break;
            case "BloodOxygenSingle":
                LayoutInflater.from(context).inflate(R.layout.item_new_monitor_record, this, true);
                civ_icon = findViewById(R.id.civ_icon);
                tv_name1 = findViewById(R.id.tv_name1);
                tv_name2 = findViewById(R.id.tv_name2);
                tv_name3 = findViewById(R.id.tv_name3);
                tv_value1 = findViewById(R.id.tv_value1);
                tv_value2 = findViewById(R.id.tv_value2);
                tv_value3 = findViewById(R.id.tv_value3);
                iv_warning = findViewById(R.id.iv_warning);

                // Oxygen reuses the blood-pressure layout, so its three labels are overwritten
                // here to match getFxybhd, getFxl and getFtw in that order.
                tv_name1.setText(R.string.label_monitor_xybhd);
                tv_name2.setText(R.string.label_monitor_unit_xl);
                tv_name3.setText(R.string.label_monitor_body_temperature);
                tv_value1.setText(data.getFxybhd());
                tv_value2.setText(data.getFxl());
                tv_value3.setText(data.getFtw());
                civ_icon.setImageResource(data.getImage());
                if (!StringUtils.isTrimEmpty(data.getFlag()) && "1".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(data.getFlag()) && "2".equals(data.getFlag())) {
                    iv_warning.setVisibility(View.VISIBLE);
                    iv_warning.setImageResource(R.mipmap.alarm_red);
                }
                break;
            default:
                break;
        }

    }
}
