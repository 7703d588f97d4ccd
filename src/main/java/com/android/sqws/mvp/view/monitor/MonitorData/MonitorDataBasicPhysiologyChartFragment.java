/*
 * Shows one person's basic physiology over a chosen date range: a line chart of systolic and
 * diastolic pressure, heart rate and body temperature, and three rings for record count, target
 * rate and achievement rate. initWidget fills both date fields and builds the date picker.
 * initData then decides whose account to query and starts the first load. Each load, from initData
 * or a picked date, empties the rings and sends three independent requests. Each callback redraws
 * only its own chart, so the callbacks may finish in any order, and all three read the two date
 * text views as shared state.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.UserRecBpIndex;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.NumUtil;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 基础生理趋势：所选日期范围内的收缩压、舒张压、心率、体温四条折线（/patientHealth/getBase），
 * 环形图为监测次数、血压达标率与达成率。
 */
public class MonitorDataBasicPhysiologyChartFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;
    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;
    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;
    @BindView(R.id.chart_blood_pressure)
    LineChartView chart_blood_pressure;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_legent_ssy)
    TextView tv_legent_ssy;
    @BindView(R.id.tv_legent_szy)
    TextView tv_legent_szy;
    @BindView(R.id.tv_legent_xl)
    TextView tv_legent_xl;
    @BindView(R.id.tv_legent_tw)
    TextView tv_legent_tw;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    /**
     * Colour per line, in the same index order as the four values built for each record and the
     * four legend tints; its length also fixes how many series are created.
     */
    private static final int[] LINE_COLORS = {R.color.monitor_systolic_pressure, R.color.monitor_diastolic_pressure,
            R.color.monitor_heart_rate, R.color.monitor_heart_body_temperature};
    /** 趋势图一次取的记录数 */
    private static final int LIMIT = 200;

    /**
     * Date-only format for today's date and for the picker's fallback value; it is created in
     * initWidget, so onClick depends on initWidget having run first.
     */
    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;
    /**
     * Tells the shared picker callback which field to fill; onClick sets it just before opening
     * the picker.
     */
    private boolean isStartTime = true;
    /**
     * When true the user's own account is queried and patientInfo is never read.
     */
    private boolean is_oneself;
    private ContactBean patientInfo;

    /**
     * The bundle must carry is_oneself and, when that is false, a ContactBean under patient_info;
     * both are read in initData.
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataBasicPhysiologyChartFragment fragment = new MonitorDataBasicPhysiologyChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_basic_physiology_chart;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);

        // The end date starts as today and the start date as whatever DateUtil.getPastDate(30)
        // returns; every request sends these texts as they are.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        tv_end_time.setText(now);
        tv_start_time.setText(DateUtil.getPastDate(30));
        // One picker serves both fields, bounded from the fixed lower limit up to today; only the
        // text before the first space of its result is kept, and every pick reloads all three
        // charts.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                (isStartTime ? tv_start_time : tv_end_time).setText(time.split(" ")[0]);
                doLoadMonitorData();
            }
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);

        // Each ring becomes a square a quarter of the screen width, e.g. a 1080 px wide screen
        // gives 270 × 270 px; the three rings share one LayoutParams object, so they keep the same
        // size.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = chart_pie_monitor_times.getLayoutParams();
        lp.width = metrics.widthPixels / 4;
        lp.height = metrics.widthPixels / 4;
        chart_pie_monitor_times.setLayoutParams(lp);
        chart_pie_monitor_target_rate.setLayoutParams(lp);
        chart_pie_monitor_achieving_rate.setLayoutParams(lp);

        MonitorChartRender.tintLegend(getResources(), tv_legent_ssy, LINE_COLORS[0]);
        MonitorChartRender.tintLegend(getResources(), tv_legent_szy, LINE_COLORS[1]);
        MonitorChartRender.tintLegend(getResources(), tv_legent_xl, LINE_COLORS[2]);
        MonitorChartRender.tintLegend(getResources(), tv_legent_tw, LINE_COLORS[3]);
    }

    @Override
    protected void initData() {
        super.initData();
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        doLoadMonitorData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                // Opens on the field's current text, or on today when the field is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
        }
    }

    /**
     * Account sent with all three requests; for another person's data it relies on patientInfo
     * having been set in initData.
     */
    private String getFaccount() {
        return is_oneself ? AppManager.getUserAccount() : patientInfo.getFaccount();
    }

    /**
     * Gives null for any text NumUtil.isNumber rejects, and that null is kept in the series as a
     * missing value.
     */
    private static Float value(String s) {
        return NumUtil.isNumber(s) ? Float.valueOf(s) : null;
    }

    private void doLoadMonitorData() {
        MonitorChartRender.renderEmptyIndexes(getResources(), chart_pie_monitor_times, chart_pie_monitor_target_rate, chart_pie_monitor_achieving_rate, 0);
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBpIndex>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<UserRecBpIndex>> result) {
                // The code is compared as text, so both a numeric and a string 1 pass; the null
                // check skips drawing once the bound chart field has been cleared.
                if (!"1".equals("" + result.code) || chart_blood_pressure == null) {
                    return;
                }
                List<String> dates = new ArrayList<>();
                List<List<Float>> series = new ArrayList<>();
                for (int i = 0; i < LINE_COLORS.length; i++) {
                    series.add(new ArrayList<Float>());
                }
                // Works on a copy so the reverse does not change result.entity; a null entity
                // becomes an empty list and leads to the no-record view.
                List<UserRecBpIndex> list = result.entity == null ? new ArrayList<UserRecBpIndex>() : new ArrayList<>(result.entity);
                // 接口按时间倒序返回，折线从早到晚画
                Collections.reverse(list);
                for (UserRecBpIndex obj : list) {
                    Float[] values = {value(obj.getFssy()), value(obj.getFszy()), value(obj.getFxl()), value(obj.getFtw())};
                    // A record is dropped only when it has no date or none of its four values is
                    // numeric. Otherwise every series gets an entry, null included, so index k of
                    // each series matches dates.get(k). E.g. systolic "120", diastolic "80", heart
                    // rate "" and temperature "36.5" add one date and 120, 80, null, 36.5.
                    if (StringUtils.isTrimEmpty(obj.getFdate()) || (values[0] == null && values[1] == null && values[2] == null && values[3] == null)) {
                        continue;
                    }
                    dates.add(obj.getFdate());
                    for (int i = 0; i < values.length; i++) {
                        series.get(i).add(values[i]);
                    }
                }
                // The count is the number of records left after filtering, not the number the
                // server returned.
                MonitorChartRender.renderIndex(getResources(), chart_pie_monitor_times, "监测次数", dates.size(), dates.isEmpty() ? 100 : 0,
                        R.color.monitor_data_times, R.color.monitor_data_defaut, false);
                if (dates.isEmpty()) {
                    tv_no_record.setVisibility(View.VISIBLE);
                    chart_blood_pressure.setVisibility(View.GONE);
                } else {
                    tv_no_record.setVisibility(View.GONE);
                    chart_blood_pressure.setVisibility(View.VISIBLE);
                    MonitorChartRender.renderLines(getResources(), chart_blood_pressure, MonitorChartRender.axisLabels(dates), series, LINE_COLORS);
                }
            }
        };
        // Asks for at most LIMIT records from offset 0 with no further pages, so only that many
        // records can ever be plotted.
        MonitorDataServiceApi.doGetBase(new OnSuccessAndFaultSub<>(listener, getActivity(), false), bindToLifecycle(), getFaccount(),
                tv_start_time.getText().toString(), tv_end_time.getText().toString(), LIMIT, 0);

        OnSuccessAndFaultListener standard = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> result) {
                if (chart_pie_monitor_target_rate != null) {
                    MonitorChartRender.renderRate(getResources(), chart_pie_monitor_target_rate, "达标率", result.entity, R.color.monitor_data_target_rate);
                }
            }
        };
        MonitorDataServiceApi.doGetStandardBp(new OnSuccessAndFaultSub<>(standard, mContext, false), bindToLifecycle(), getFaccount(),
                tv_start_time.getText().toString(), tv_end_time.getText().toString());

        OnSuccessAndFaultListener completion = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> result) {
                if (chart_pie_monitor_achieving_rate != null) {
                    MonitorChartRender.renderRate(getResources(), chart_pie_monitor_achieving_rate, "达成率", result.entity, R.color.monitor_data_achieving_rate);
                }
            }
        };
        // Achievement rate is requested with the account alone, so changing the dates does not
        // change it.
        MonitorDataServiceApi.doGetCompletionBp(new OnSuccessAndFaultSub<>(completion, mContext, false), bindToLifecycle(), getFaccount());
    }
}
