/*
 * Drives a seven-day sleep chart that ends on a chosen date. The first data load and each date
 * pick call doLoadMonitorData, which fires one request per day in parallel and collects deep and
 * light totals into a shared grid. A shared counter and a load serial decide when the last answer
 * of the current load has arrived. Only then are both lines drawn through MonitorChartRender, or
 * the empty text shown instead. The viewed user comes from the fragment arguments.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.os.Bundle;
import android.view.View;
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
import com.android.sqws.mvp.model.MonitorBean.AiSleep;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.NumUtil;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * 睡眠趋势：截至所选日期的 7 天里每天的深睡、浅睡时长（分钟）两条折线，
 * 每天的睡眠记录来自手表上传的数据（AI:/smarthealth/listSleep，按天查询）。
 */
public class MonitorDataSleepChartFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_legent_deep)
    TextView tv_legent_deep;
    @BindView(R.id.tv_legent_light)
    TextView tv_legent_light;
    @BindView(R.id.chart_sleep)
    LineChartView chart_sleep;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    private static final int DAYS = 7;
    /**
     * Index 0 colours the deep line and index 1 the light line. This matches rows 0 and 1 of the
     * totals grid and the two legend tints set in initWidget.
     */
    private static final int[] LINE_COLORS = {R.color.monitor_diastolic_pressure, R.color.monitor_heart_body_temperature};

    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;
    private boolean is_oneself;
    private ContactBean patientInfo;
    /** 每次加载加一，旧的请求结果到达时据此丢弃 */
    private int loadSerial;

    /**
     * Expects arguments holding the boolean "is_oneself" and, when it is false, a serializable
     * ContactBean under "patient_info". initData reads both.
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataSleepChartFragment fragment = new MonitorDataSleepChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_sleep_chart;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        lv_end_time.setOnClickListener(this);
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        tv_end_time.setText(now);
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            // The picker returns date and time separated by a space. Only the date part is kept,
            // and a full seven-day reload then starts from the new end date.
            @Override
            public void handle(String time) {
                tv_end_time.setText(time.split(" ")[0]);
                doLoadMonitorData();
            }
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
        MonitorChartRender.tintLegend(getResources(), tv_legent_deep, LINE_COLORS[0]);
        MonitorChartRender.tintLegend(getResources(), tv_legent_light, LINE_COLORS[1]);
    }

    @Override
    protected void initData() {
        super.initData();
        // When viewing oneself, patientInfo stays null, so every later use of it must sit behind
        // the is_oneself test.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        doLoadMonitorData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_end_time:
                // Opens the picker at the date shown, or at today if the text is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
        }
    }

    /**
     * 依次查询 7 天，全部返回（成功或失败）后画图；某天没有记录时该点不画
     */
    private void doLoadMonitorData() {
        // Taking a new serial first makes every callback still pending from an earlier load fail
        // the serial check in onAnswered. An older range therefore cannot overwrite a newer chart.
        final int serial = ++loadSerial;
        final List<String> dates = new ArrayList<>();
        // Row 0 holds deep totals and row 1 light totals. A slot stays null until its day returns
        // records, so a failed or empty day leaves a gap.
        final Float[][] totals = new Float[2][DAYS];
        // A one-element array, so that all the anonymous listeners of this load can share and
        // increment one count.
        final int[] answered = {0};
        String userId = is_oneself ? AppManager.getUserId() : patientInfo.getContact_id();
        for (int i = 0; i < DAYS; i++) {
            // Fills dates oldest first: i = 0 asks for DAYS - 1 - 0 = 6 days before the end date,
            // and i = 6 asks for the end date itself. Index i is therefore that day's x position.
            dates.add(DateUtil.getPastDate(tv_end_time.getText().toString(), DAYS - 1 - i));
        }
        for (int i = 0; i < DAYS; i++) {
            final int day = i;
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<AiSleep>>>() {
                // Sums every record of the day, counting a non-numeric deep or light total as 0.
                // For example, two records with deep "30" and "45" give 75. Both slots are set
                // together, so the two lines always have the same gaps.
                @Override
                public void onSuccess(BaseResultBean<List<AiSleep>> result) {
                    if ("1".equals("" + result.code) && result.entity != null && !result.entity.isEmpty()) {
                        float deep = 0;
                        float light = 0;
                        for (AiSleep sleep : result.entity) {
                            deep += NumUtil.isNum(sleep.getFdeepSleepTotal()) ? Integer.parseInt(sleep.getFdeepSleepTotal()) : 0;
                            light += NumUtil.isNum(sleep.getFlightSleepTotal()) ? Integer.parseInt(sleep.getFlightSleepTotal()) : 0;
                        }
                        totals[0][day] = deep;
                        totals[1][day] = light;
                    }
                    onAnswered();
                }

                // A failed day still counts as answered; without this the count would never reach
                // DAYS and the chart would not draw.
                @Override
                public void onFault(String errorMsg) {
                    onAnswered();
                }

                private void onAnswered() {
                    // Answers from a stale load return before they are counted. The current load
                    // draws only on its seventh answer, and not at all once unbind has cleared
                    // chart_sleep.
                    if (serial != loadSerial || ++answered[0] < DAYS || chart_sleep == null) {
                        return;
                    }
                    boolean hasData = false;
                    List<List<Float>> series = new ArrayList<>();
                    for (Float[] line : totals) {
                        List<Float> values = new ArrayList<>();
                        for (Float v : line) {
                            values.add(v);
                            // A single non-null value among the fourteen slots is enough to show
                            // the chart.
                            hasData |= v != null;
                        }
                        series.add(values);
                    }
                    tv_no_record.setVisibility(hasData ? View.GONE : View.VISIBLE);
                    chart_sleep.setVisibility(hasData ? View.VISIBLE : View.GONE);
                    if (hasData) {
                        MonitorChartRender.renderLines(getResources(), chart_sleep, MonitorChartRender.axisLabels(dates), series, LINE_COLORS);
                    }
                }
            };
            // Each request carries its own date and gets bindToLifecycle(), tying it to the
            // fragment's lifecycle. Answers may arrive in any order, because the captured day
            // fixes each one's slot.
            MonitorDataServiceApi.aiListSleep(new OnSuccessAndFaultSub<>(listener, getActivity(), false), bindToLifecycle(), userId, dates.get(i));
        }
    }
}
