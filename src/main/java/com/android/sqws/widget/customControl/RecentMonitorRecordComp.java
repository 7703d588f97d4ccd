/*
 * Builds a recent-record tile for one of five monitoring types and lets refreshData update it in
 * place. The constructor inflates one of three layouts by getData_type(), keeps references to the
 * views that layout has, and fills labels and values. Any other type inflates
 * item_monitor_recent_more and looks up nothing. refreshData recolours the tile by warning flag
 * and rewrites only the value views. It expects a record of the same type the tile was built with,
 * since views of another layout were never looked up.
 */
package com.android.sqws.widget.customControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.MonitorBean.UserRecCommon;
import com.blankj.utilcode.util.StringUtils;

public class RecentMonitorRecordComp extends RelativeLayout {

    /**
     * Kept so refreshData can load background drawables after construction.
     */
    private Context mContext;
    private RelativeLayout layout_backgroud;
    private ImageView iv_logo;
    /**
     * These fields stay null unless the constructor's branch finds them. The single-value layouts
     * leave slots 2 to 4 null, and only the fat layout fills slot 4.
     */
    private TextView tv_name1, tv_name2, tv_name3, tv_name4;
    private TextView tv_value1, tv_value2, tv_value3, tv_value4;

    public RecentMonitorRecordComp(Context context, UserRecCommon data) {
        super(context);
        this.mContext = context;

        // A null data type throws NullPointerException in this string switch.
        switch (data.getData_type()) {
            case "BloodPressure":
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_record, this, true);
                iv_logo = findViewById(R.id.iv_logo);
                tv_name1 = findViewById(R.id.tv_name1);
                tv_name2 = findViewById(R.id.tv_name2);
                tv_name3 = findViewById(R.id.tv_name3);
                tv_value1 = findViewById(R.id.tv_value1);
                tv_value2 = findViewById(R.id.tv_value2);
                tv_value3 = findViewById(R.id.tv_value3);
                layout_backgroud = findViewById(R.id.layout_backgroud);

                tv_name1.setText(R.string.label_input_value_systolic_pressure2);
                tv_name2.setText(R.string.label_input_value_diastolic_blood_pressure2);
                tv_name3.setText(R.string.label_monitor_unit_xl);
                tv_value1.setText(data.getFssy());
                tv_value2.setText(data.getFszy());
                tv_value3.setText(data.getFxl());
                iv_logo.setImageResource(data.getImage());
                break;
            // Glucose and uric acid share the single-value layout and differ only in label text.
            case "BloodGlucose":
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_record2, this, true);
                iv_logo = findViewById(R.id.iv_logo);
                tv_name1 = findViewById(R.id.tv_name1);
                tv_value1 = findViewById(R.id.tv_value1);
                layout_backgroud = findViewById(R.id.layout_backgroud);

                tv_name1.setText(context.getResources().getString(R.string.monitor_index_blood_glucose));
                tv_value1.setText(data.getFvalue());
                iv_logo.setImageResource(data.getImage());
                break;
            case "BloodOxygenSingle":
                // Oxygen reuses the blood-pressure layout and overwrites its three labels to match
                // the oxygen values.
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_record, this, true);
                iv_logo = findViewById(R.id.iv_logo);
                tv_name1 = findViewById(R.id.tv_name1);
                tv_name2 = findViewById(R.id.tv_name2);
                tv_name3 = findViewById(R.id.tv_name3);
                tv_value1 = findViewById(R.id.tv_value1);
                tv_value2 = findViewById(R.id.tv_value2);
                tv_value3 = findViewById(R.id.tv_value3);
                layout_backgroud = findViewById(R.id.layout_backgroud);

                tv_name1.setText(R.string.monitor_index_blood_oxygen);
                tv_name2.setText(R.string.label_monitor_unit_xl);
                tv_name3.setText(R.string.label_monitor_body_temperature);
                tv_value1.setText(data.getFxybhd());
                tv_value2.setText(data.getFxl());
                tv_value3.setText(data.getFtw());

                iv_logo.setImageResource(data.getImage());
                break;
            case "BloodUricAcid":
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_record2, this, true);
                iv_logo = findViewById(R.id.iv_logo);
                tv_name1 = findViewById(R.id.tv_name1);
                tv_value1 = findViewById(R.id.tv_value1);
                layout_backgroud = findViewById(R.id.layout_backgroud);

                tv_name1.setText(context.getResources().getString(R.string.monitor_index_blood_uric_acid));
                tv_value1.setText(data.getFvalue());
                iv_logo.setImageResource(data.getImage());
                break;
            case "BloodFat":
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_record3, this, true);
                iv_logo = findViewById(R.id.iv_logo);
                tv_name1 = findViewById(R.id.tv_name1);
                tv_value1 = findViewById(R.id.tv_value1);
                tv_name2 = findViewById(R.id.tv_name2);
                tv_value2 = findViewById(R.id.tv_value2);
                tv_name3 = findViewById(R.id.tv_name3);
                tv_value3 = findViewById(R.id.tv_value3);
                tv_name4 = findViewById(R.id.tv_name4);
                tv_value4 = findViewById(R.id.tv_value4);
                layout_backgroud = findViewById(R.id.layout_backgroud);

                // Fat values are set raw here, blanks included, while refreshData replaces blank
                // ones with "--". The four labels come from the layout.
                tv_value1.setText(data.getFzdgc());
                tv_value2.setText(data.getFgysz());
                tv_value3.setText(data.getFdmdzdb());
                tv_value4.setText(data.getFgmdzdb());
                iv_logo.setImageResource(data.getImage());
                break;
            default:
                // The fallback tile holds no value or background references. refreshData on it
                // only works with a flag other than "1" or "2" and a data type outside the five
                // cases; otherwise it hits a null view.
                LayoutInflater.from(context).inflate(R.layout.item_monitor_recent_more, this, true);
                break;
        }
    }

    /**
     * Updates the colour first and then the values, from a record assumed to share this tile's
     * type.
     */
    public void refreshData(UserRecCommon data) {
        // Flag "1" turns the background orange and "2" turns it red. Any other flag leaves the
        // current background, so a tile once coloured stays coloured after the warning clears.
        if (!StringUtils.isTrimEmpty(data.getFlag())) {
            if ("1".equals(data.getFlag())) {
                layout_backgroud.setBackground(mContext.getResources().getDrawable(R.drawable.shape_home_rect_corners_orange));
            } else if ("2".equals(data.getFlag())) {
                layout_backgroud.setBackground(mContext.getResources().getDrawable(R.drawable.shape_home_rect_corners_red));
            }
        }
        switch (data.getData_type()) {
            case "BloodPressure":
                tv_value1.setText(data.getFssy());
                tv_value2.setText(data.getFszy());
                tv_value3.setText(data.getFxl());
                break;
            case "BloodGlucose":
                tv_value1.setText(data.getFvalue());
                break;
            case "BloodOxygenSingle":
                tv_value1.setText(data.getFxybhd());
                tv_value2.setText(data.getFxl());
                tv_value3.setText(data.getFtw());
                break;
            case "BloodUricAcid":
                tv_value1.setText(data.getFvalue());
                break;
            case "BloodFat":
                // Only the fat row substitutes "--" for null or whitespace-only values, so a blank
                // getFgysz shows "--". The other types copy values as given.
                tv_value1.setText(StringUtils.isTrimEmpty(data.getFzdgc()) ? "--" : data.getFzdgc());
                tv_value2.setText(StringUtils.isTrimEmpty(data.getFgysz()) ? "--" : data.getFgysz());
                tv_value3.setText(StringUtils.isTrimEmpty(data.getFdmdzdb()) ? "--" : data.getFdmdzdb());
                tv_value4.setText(StringUtils.isTrimEmpty(data.getFgmdzdb()) ? "--" : data.getFgmdzdb());
                break;
            default:
                break;
        }
    }
}
