/*
 * Shows step trends over a start and end date picked on screen, either for the signed-in user or
 * for a person passed in the arguments. Every load first blanks the three pie charts and then
 * issues three independent requests. The step list fills the line chart and the record-count pie,
 * while the standard and completion requests each fill one rate pie. Each callback draws only
 * while its view is still bound. Clicks on the module entries and the rule link open other
 * screens, and the picker's result goes to the start or end field depending on isStartTime.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.Constants;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.UserRecSteps;
import com.android.sqws.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqws.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqws.mvp.view.protocol.AgreementActivity;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.NumUtil;
import com.android.sqws.utils.ToastSimple;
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
 * 运动趋势：所选日期范围内每天的步数折线（/patientHealth/getPatientStep），
 * 环形图为记录天数、步数达标率（/user/getStandardSteps）与今日完成率（/user/getCompletionSteps）。
 */
public class MonitorDataSportChartFragment extends BaseFragment implements View.OnClickListener {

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
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    @BindView(R.id.layout_modules)
    LinearLayout layout_modules;
    @BindView(R.id.layout_find_doc)
    LinearLayout layout_find_doc;
    @BindView(R.id.layout_monthy_report)
    LinearLayout layout_monthy_report;
    @BindView(R.id.layout_consumables)
    LinearLayout layout_consumables;
    @BindView(R.id.layout_input_data)
    LinearLayout layout_input_data;
    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail;

    /**
     * Holds a single colour, the main app colour, because renderLines receives only one series
     * here.
     */
    private static final int[] LINE_COLORS = {R.color.app_main_color};
    /**
     * Sent as the limit argument of the step request, with 0 as the argument after it.
     */
    private static final int LIMIT = 200;

    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;
    /**
     * Set by onClick just before the picker opens and read when it returns, so the result goes
     * into the field whose row was tapped.
     */
    private boolean isStartTime = true;
    private boolean is_oneself;
    private ContactBean patientInfo;

    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataSportChartFragment fragment = new MonitorDataSportChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_sport_chart;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        layout_find_doc.setOnClickListener(this);
        layout_monthy_report.setOnClickListener(this);
        layout_consumables.setOnClickListener(this);
        tv_rule_detail.setOnClickListener(this);
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_rule_detail.getPaint().setAntiAlias(true);
        // 步数来自计步设备，不能手动录入
        layout_input_data.setVisibility(View.GONE);

        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        tv_end_time.setText(now);
        // The default range runs from the date returned by DateUtil.getPastDate(30) up to today.
        // Both are plain yyyy-MM-dd text that is later sent as request parameters.
        tv_start_time.setText(DateUtil.getPastDate(30));
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            // Writes the date part of the result into whichever field isStartTime selects, then
            // reloads all three requests.
            @Override
            public void handle(String time) {
                (isStartTime ? tv_start_time : tv_end_time).setText(time.split(" ")[0]);
                doLoadMonitorData();
            }
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // All three pies receive this one LayoutParams instance, sized to a square a quarter of
        // the screen width. For example, a screen 1080 pixels wide gives 270 by 270. Changing lp
        // later would change all three.
        ViewGroup.LayoutParams lp = chart_pie_monitor_times.getLayoutParams();
        lp.width = metrics.widthPixels / 4;
        lp.height = metrics.widthPixels / 4;
        chart_pie_monitor_times.setLayoutParams(lp);
        chart_pie_monitor_target_rate.setLayoutParams(lp);
        chart_pie_monitor_achieving_rate.setLayoutParams(lp);

        MonitorChartRender.tintLegend(getResources(), tv_legent_ssy, LINE_COLORS[0]);
    }

    @Override
    protected void initData() {
        super.initData();
        is_oneself = getArguments().getBoolean("is_oneself");
        // Viewing oneself keeps every module entry. For another person, the type_p check below
        // decides what to hide.
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
            // 与血压趋势页相同：查看家人（type_p 为 1）时不显示找医生等入口，否则不显示模块栏
            if ("1".equals(patientInfo.getType_p())) {
                layout_find_doc.setVisibility(View.GONE);
                layout_monthy_report.setVisibility(View.GONE);
                layout_consumables.setVisibility(View.GONE);
            } else {
                layout_modules.setVisibility(View.GONE);
            }
        }
        doLoadMonitorData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
            case R.id.layout_find_doc:
                Intent intent = new Intent(getActivity(), ConsultDoctorActivity.class);
                // Passes tabIndex 1 to the doctor consultation screen.
                intent.putExtra("tabIndex", 1);
                startActivity(intent);
                break;
            case R.id.layout_monthy_report:
                // The monthly report entry only shows a toast and opens no screen.
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;
            case R.id.layout_consumables:
                startActivity(new Intent(getActivity(), EquipListManageActivity.class));
                break;
            case R.id.tv_rule_detail:
                Intent rule = new Intent(getActivity(), AgreementActivity.class);
                // The rule screen takes its title from the reach_standard_rule string and its
                // content type from Constants.A_DD_AGREEMENT.
                rule.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
                rule.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(rule);
                break;
        }
    }

    private String getFaccount() {
        // patientInfo is set only when not viewing oneself, so the is_oneself test must come
        // first. All three requests use this account.
        return is_oneself ? AppManager.getUserAccount() : patientInfo.getFaccount();
    }

    private void doLoadMonitorData() {
        // Resets the three pies to their empty state before any answer arrives, so values from the
        // previous range do not stay on screen while loading. A non-success step answer leaves
        // them empty.
        MonitorChartRender.renderEmptyIndexes(getResources(), chart_pie_monitor_times, chart_pie_monitor_target_rate, chart_pie_monitor_achieving_rate, 0);
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSteps>>>() {
            // Ignores answers whose code is not "1", and answers that arrive after unbind has
            // cleared the chart field.
            @Override
            public void onSuccess(BaseResultBean<List<UserRecSteps>> result) {
                if (!"1".equals("" + result.code) || chart_blood_pressure == null) {
                    return;
                }
                List<String> dates = new ArrayList<>();
                List<Float> steps = new ArrayList<>();
                // Copies the entity into a new list, so reversing it below does not change the
                // response object. A null entity becomes an empty list.
                List<UserRecSteps> list = result.entity == null ? new ArrayList<UserRecSteps>() : new ArrayList<>(result.entity);
                // 接口按日期倒序返回，折线从早到晚画
                Collections.reverse(list);
                for (UserRecSteps obj : list) {
                    // Skips entries with a blank date or non-numeric steps, adding date and steps
                    // together so index i of both lists is the same day. For example, three
                    // entries with steps "800", "" and "1200" keep two points.
                    if (!StringUtils.isTrimEmpty(obj.getFdate()) && NumUtil.isNumber(obj.getFsteps())) {
                        dates.add(obj.getFdate());
                        steps.add(Float.valueOf(obj.getFsteps()));
                    }
                }
                // The count pie shows how many days survived the filter rather than how many
                // entries were returned; in the example above that is 2.
                MonitorChartRender.renderIndex(getResources(), chart_pie_monitor_times, "监测次数", dates.size(), dates.isEmpty() ? 100 : 0,
                        R.color.monitor_data_times, R.color.monitor_data_defaut, false);
                // With no usable day, the line chart is hidden and the empty text shown. Otherwise
                // it is the reverse, and the chart is redrawn with the single step series.
                if (dates.isEmpty()) {
                    tv_no_record.setVisibility(View.VISIBLE);
                    chart_blood_pressure.setVisibility(View.GONE);
                } else {
                    tv_no_record.setVisibility(View.GONE);
                    chart_blood_pressure.setVisibility(View.VISIBLE);
                    List<List<Float>> series = new ArrayList<>();
                    series.add(steps);
                    MonitorChartRender.renderLines(getResources(), chart_blood_pressure, MonitorChartRender.axisLabels(dates), series, LINE_COLORS);
                }
            }
        };
        // Start and end are sent as the raw text of the two date fields. This request and the two
        // below run independently and can finish in any order.
        MonitorDataServiceApi.doGetPatientStep(new OnSuccessAndFaultSub<>(listener, getActivity(), false), bindToLifecycle(), getFaccount(),
                tv_start_time.getText().toString(), tv_end_time.getText().toString(), LIMIT, 0);

        OnSuccessAndFaultListener standard = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
            // The rate text from the server goes to renderRate unchanged, and the answer's code is
            // not checked first.
            @Override
            public void onSuccess(BaseResultBean<String> result) {
                if (chart_pie_monitor_target_rate != null) {
                    MonitorChartRender.renderRate(getResources(), chart_pie_monitor_target_rate, "达标率", result.entity, R.color.monitor_data_target_rate);
                }
            }
        };
        // Depends only on the account and not on the picked dates, so changing the range requests
        // the same value again.
        MonitorDataServiceApi.doGetStandardSteps(new OnSuccessAndFaultSub<>(standard, mContext, false), bindToLifecycle(), getFaccount());

        OnSuccessAndFaultListener completion = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
            // Follows the same pattern for the completion pie: there is no code check, and it
            // draws only while the view is still bound.
            @Override
            public void onSuccess(BaseResultBean<String> result) {
                if (chart_pie_monitor_achieving_rate != null) {
                    MonitorChartRender.renderRate(getResources(), chart_pie_monitor_achieving_rate, "达成率", result.entity, R.color.monitor_data_achieving_rate);
                }
            }
        };
        // Also takes no dates, so its result does not depend on the selected range.
        MonitorDataServiceApi.doGetCompletionSteps(new OnSuccessAndFaultSub<>(completion, mContext, false), bindToLifecycle(), getFaccount());
    }
}
