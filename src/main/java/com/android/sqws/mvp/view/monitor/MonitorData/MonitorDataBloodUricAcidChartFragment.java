/*
 * Shows blood uric acid records for either the logged-in user or a patient passed in the
 * arguments. The display has three pie charts (record count, target rate, achievement rate) and a
 * horizontally scrolling line chart for a chosen date range. initData reads the arguments and
 * posts the first load after a 500 ms delay. Picking a date, changing the segmented filter or
 * calling reloadDate resets the page index start to 0 and reloads. doLoadMonitorData resets the
 * pies, asks doGetStandardAndCompletion for the two rate pies, then fetches one page of records,
 * which doRenderUIMonitorData either draws anew or appends. Scrolling the line chart to its last
 * point requests the next page, guarded by isLoadingMore.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.Constants;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.UserRecBua;
import com.android.sqws.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqws.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqws.mvp.view.monitor.InputMonitorDataActivity;
import com.android.sqws.mvp.view.protocol.AgreementActivity;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.NumUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.ResponseBody;

/**
 * 血尿酸监测
 */
public class MonitorDataBloodUricAcidChartFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the log tag for the per-point index logging in doRenderUIMonitorData.
     */
    public static final String TAG = "BloodPressureChart";
    /**
     * Static, so every instance shares it; only SyncAreaThread uses it, to delay the first load by
     * 500 ms.
     */
    private static Handler handler = new Handler();

    /**
     * Total of raw records received so far in the current query: set to the page size on the first
     * page, increased by each later page, and reset to 0 when the first page is empty. It feeds
     * the count pie.
     */
    private int monitorNum = 0;// 监测次数

    @BindView(R.id.layout_find_doc)
    LinearLayout layout_find_doc;//找医生

    @BindView(R.id.layout_monthy_report)
    LinearLayout layout_monthy_report;//健康报告

    @BindView(R.id.layout_consumables)
    LinearLayout layout_consumables;//智能耗材

    @BindView(R.id.layout_input_data)
    LinearLayout layout_input_data;//录入数据

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;//没有监测数据

    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;

    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;

    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;

    @BindView(R.id.radio_group_data)
    SegmentedGroup radio_group_data;//segmented control

    @BindView(R.id.layout_modules)
    LinearLayout layout_modules;//模块切换

    /**
     * Overwritten by every doRenderUIMonitorIndex call, so it holds whichever pie was built last,
     * not only the count pie.
     */
    private PieChartData data_monitor_times;
    /**
     * These four flags are read by doRenderUIMonitorIndex and are never reassigned in this class,
     * so every pie has a centre hole with two centre texts and no slice labels.
     */
    private boolean hasLabels = false;
    private boolean hasCenterCircle = true;
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;


    @BindView(R.id.chart_blood_pressure)
    LineChartView chart_blood_pressure;// 血尿酸线性图表

    /**
     * Tick positions and labels of the left Y axis; each entry is parsed with Integer.parseInt.
     * Its length also sets the top padding of the viewport: (700 - 100) / (5 - 1) / 2 = 75.
     */
    private String[] str_axis_y = {"200", "300", "400", "500", "600"};
    /**
     * Fixed bottom and top of every viewport the line chart gets; with the padding above, the
     * visible Y range is 100 to 775 in integer arithmetic.
     */
    private int minValue = 100, maxValue = 700;//y轴的实际显示坐标
    private boolean hasAxes = true;//是否显示坐标轴
    private boolean hasAxesNames = true;//是否显示坐标轴名字（未启用）
    private Axis axisX, axisY, axisYR;
    /**
     * Number of X positions shown at once. It is recomputed on each fresh render as chart width /
     * unit_length, capped at 7; e.g. a 1080 px chart gives 9, capped to 7. Append renders reuse
     * the last value.
     */
    private int xAxisNum = 5;
    private int unit_length = 120;// x轴每个坐标单元的仟素长度
    /**
     * Right-axis reference values. initData swaps in {"155", "357"} when the logged-in user's sex
     * field is not "1", before the first render runs.
     */
    private String[] str_axis_y2 = {"208", "428"};

    /**
     * Only assigned when is_oneself is false; every branch that reads it checks is_oneself first.
     */
    private ContactBean patientInfo;

    /**
     * Set when a page request is triggered by scrolling, and cleared when a response arrives or the
     * request fails.
     */
    private boolean isLoadingMore;
    /**
     * Tells the shared date picker callback which TextView receives the picked date; set by the
     * two date clicks just before showing the picker.
     */
    private boolean isStartTime = true;
    private CustomDatePicker customDatePicker;
    /**
     * Formats today's date for the end field, the picker's upper bound and the picker's fallback
     * start value.
     */
    private SimpleDateFormat sdf;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;

    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail;

    /**
     * Page index, not a row offset: the request offset is start * limit, so start = 2 asks for
     * rows from 100. It is incremented after each non-empty page and reset to 0 before every fresh
     * load.
     */
    private int start = 0;
    private int limit = 50;

    /**
     * Holds only the most recent page; earlier pages live on in the chart's point list, not here.
     */
    private List<UserRecBua> list_blood_pressure;
    private boolean is_oneself = false; //是否为登录者本人查看
    private boolean is_input_data;//点击输入数据

    /**
     * The bundle must be non-null and carry "is_oneself". When that flag is false it must also
     * carry a ContactBean under "patient_info", which initData and every request read without a
     * null check.
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataBloodUricAcidChartFragment fra = new MonitorDataBloodUricAcidChartFragment();
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_blood_uric_acid_chart;
    }

    @Override
    protected void initWidget(View view) {
        // Sets up click targets, a default range from DateUtil.getPastDate(30) to today, the date
        // picker, pie sizes and the line chart's size and gestures.
        super.initWidget(view);
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);

        layout_find_doc.setOnClickListener(this);
        layout_monthy_report.setOnClickListener(this);
        layout_consumables.setOnClickListener(this);
        layout_input_data.setOnClickListener(this);
        tv_rule_detail.setOnClickListener(this);

        //设置下划戏线
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tv_rule_detail.getPaint().setAntiAlias(true);

        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date = sdf.format(new Date());
        tv_end_time.setText(date);
        tv_start_time.setText(DateUtil.getPastDate(30));

        // The picker hands back a string whose part before the first space is kept as the date.
        // Either choice restarts paging and reloads everything. Picks are bounded from 2010-01-01
        // to today.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (isStartTime) {
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doLoadMonitorData(true);
                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doLoadMonitorData(true);
                }
            }
        }, "2010-01-01", date);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true);// 允许循环滚动

        // 设置饼状图
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        // One LayoutParams object is shared by all three pies, so they stay the same square size,
        // e.g. 270 x 270 px on a 1080 px wide screen.
        ViewGroup.LayoutParams params_pie = chart_pie_monitor_times.getLayoutParams();
        params_pie.width = width / 4;
        params_pie.height = width / 4;

        chart_pie_monitor_times.setLayoutParams(params_pie);
        chart_pie_monitor_target_rate.setLayoutParams(params_pie);
        chart_pie_monitor_achieving_rate.setLayoutParams(params_pie);

        // 设置线性图表
        chart_blood_pressure.setInteractive(true);
        // Specify the type of viewport boundaries and container scroll.
        // Indicates in which way viewport will change when user will try to zoom, either
        // vertically, horizontally or both. By default ZoomType is set to HORIZONTAL_AND_VERTICAL.
        chart_blood_pressure.setZoomType(ZoomType.HORIZONTAL);
        // Only horizontal zoom and scroll are enabled, so the Y range fixed by minValue and
        // maxValue stays put while the user pages through points.
        chart_blood_pressure.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_blood_pressure.setValueSelectionEnabled(true);
        chart_blood_pressure.offsetLeftAndRight(20);
        chart_blood_pressure.offsetTopAndBottom(20);

        // 修改线性图表的大小
        int height = outMetrics.heightPixels;
        // The chart height is a third of the screen height, e.g. 640 px on a 1920 px screen.
        // tv_no_record gets the same params object so it fills the same space when the two are
        // swapped.
        ViewGroup.LayoutParams params_line = chart_blood_pressure.getLayoutParams();
        params_line.height = height / 3;
        chart_blood_pressure.setLayoutParams(params_line);
        tv_no_record.setLayoutParams(params_line);

        // Each segment sets finType, the filter sent to doGetBua (null for all, "0" or "1"), then
        // restarts paging from the first page.
        radio_group_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.button0) {
                    start = 0;
                    finType = null;
                    doLoadMonitorData(true);
                } else if (checkedId == R.id.button1) {
                    start = 0;
                    finType = "0";
                    doLoadMonitorData(true);
                } else if (checkedId == R.id.button2) {
                    start = 0;
                    finType = "1";
                    doLoadMonitorData(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The reference values on the right axis follow the logged-in user's sex field, even when
        // a patient's data is shown.
        if (!"1".equals(SqlManagerLoginUserInfo.getLoginUserInfo().getFsex())) {
            str_axis_y2 = new String[]{"155", "357"};
        }

        Bundle bundle = getArguments();
        is_oneself = bundle.getBoolean("is_oneself");
        // For a patient, type_p "1" hides the three shortcut entries and keeps the module row; any
        // other type hides the whole module row instead.
        if (!is_oneself) {
            patientInfo = (ContactBean) bundle.getSerializable("patient_info");

            if ("1".equals(patientInfo.getType_p())) {
                layout_find_doc.setVisibility(View.GONE);
                layout_monthy_report.setVisibility(View.GONE);
                layout_consumables.setVisibility(View.GONE);
            } else {
                layout_modules.setVisibility(View.GONE);
            }
        }

        is_input_data = bundle.getBoolean("is_input_data");

        // The thread only posts a delayed task to the static handler, so the actual load runs on
        // the handler's thread 500 ms later, after initWidget has set the dates the request reads.
        new Thread(new SyncAreaThread()).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                // Opens the picker at the field's current date, or at today when the field is
                // blank.
                customDatePicker.show(
                        StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date())
                                : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(
                        StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date())
                                : tv_end_time.getText().toString());
                break;
            case R.id.layout_find_doc: // 找医生
                Intent intent = new Intent(getActivity(), ConsultDoctorActivity.class);
                intent.putExtra("tabIndex", 1);
                startActivity(intent);
                break;
            case R.id.layout_monthy_report: // 健康报告
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;
            case R.id.layout_consumables: // 智能耗材
                intent = new Intent(getActivity(), EquipListManageActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_input_data: // 录入数据
                // Request code 3. When viewing a patient, their id and account are passed so the
                // entry is made for them; otherwise no user extras are added.
                intent = new Intent(getActivity(), InputMonitorDataActivity.class);
                intent.putExtra("type", "BloodUricAcid");
                if (!is_oneself) {
                    intent.putExtra("fuserId", patientInfo.getContact_id());
                    intent.putExtra("fuserAccount", patientInfo.getFaccount());
                }
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_rule_detail: // 达标/达成规则说明
                intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
                intent.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(intent);
                break;
        }
    }

    /**
     * Public entry for a full reload, e.g. after new data was entered: paging restarts and all
     * three pies and the chart are rebuilt.
     */
    public void reloadDate() {
        start = 0;
        doLoadMonitorData(true);
    }


    /**
     * Does the same as the input-data shortcut click, with the same extras and request code 3.
     */
    public void inputData() {
        // 录入数据
        Intent intent = new Intent(getActivity(), InputMonitorDataActivity.class);
        intent.putExtra("type", "BloodUricAcid");
        if (!is_oneself) {
            intent.putExtra("fuserId", patientInfo.getContact_id());
            intent.putExtra("fuserAccount", patientInfo.getFaccount());
        }
        startActivityForResult(intent, 3);
    }

    /**
     * run() does no work of its own on its thread; the load happens inside the posted task.
     */
    public class SyncAreaThread implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start = 0;
                    doLoadMonitorData(true);
                }
            }, 500);
        }
    }

    // 渲染饼状图
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2, int color_area1, int color_area2, PieChartView chart_monitor_data, boolean is_rate) {
        // Skips rendering when the fragment has no host activity, since getResources needs one;
        // the check is repeated before the chart is set.
        if (getActivity() == null) {
            return;
        }
        List<SliceValue> values = new ArrayList<SliceValue>();
        SliceValue sliceValue = new SliceValue((float) v_value1, getResources().getColor(color_area1)); // 占整体的权重
        values.add(sliceValue);
        // The second slice is added only when positive. A count pie called with 0 is one full
        // coloured ring, and a rate of 100 or more leaves no remainder slice. E.g. a rate of 75
        // gives slices 75 and 25 with centre text "75%".
        if (v_value2 > 0) {
            sliceValue = new SliceValue((float) v_value2, getResources().getColor(color_area2));
            values.add(sliceValue);
        }

        data_monitor_times = new PieChartData(values);
        data_monitor_times.setHasLabels(hasLabels);
        data_monitor_times.setHasCenterCircle(hasCenterCircle);
        data_monitor_times.setCenterCircleScale(0.8f);

        if (hasCenterText1) {
            if (is_rate) {
                // NumberFormat with the default locale keeps up to three fraction digits, so
                // 66.66667 shows as 66.667.
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");
            } else {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }
            // The dimension resource is in pixels; px2sp converts it with the scaled density into
            // the sp size the pie expects.
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_16)));
        }
        if (hasCenterText2) {
            data_monitor_times.setCenterText2(v_name);
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_12)));
        }
        if (getActivity() == null) {
            return;
        }
        chart_monitor_data.setPieChartData(data_monitor_times);
    }

    // 渲染线状图
    private void doRenderUIMonitorData(LineChartView lineChartView, boolean is_load_data, ArrayList<String> bottomDataList, ArrayList<Float> data1List1) {
        if (is_load_data) {
            List<Line> lines = new ArrayList<>(); // 所有的线
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values_ssy = new ArrayList<PointValue>();
            List<PointValue> values_szy = new ArrayList<PointValue>();
            List<PointValue> values_mb = new ArrayList<PointValue>();
            int newIndex;


            for (int j = 0; j < bottomDataList.size(); j++) {
                // X positions are plain list indices, so points are evenly spaced regardless of
                // the time between records.
                newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                // Each point's X label is its date or time string, built in doLoadMonitorData.
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            Line line = new Line(values_ssy);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);// 值点的半径
            lines.add(line);

            LineChartData data = new LineChartData(lines);
            if (hasAxes) {
                // x轴的坐标
                axisX = new Axis();
                axisX.setHasLines(true);

                // y轴的坐标
                axisY = new Axis();
                axisY.setHasLines(true);
                axisY.setMaxLabelChars(6); // 设置y轴线条左边的坐标名称的字符个数，如果设置为6，就是<= 6位的数字不会换行
                // 加载全部的标签
                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                // Left-axis ticks sit at the numeric values of their own labels, 200 to 600.
                for (int i = 0; i < str_axis_y.length; i++) {
                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }
                axisY.setValues(valuesY);

                axisX.setValues(axisValues);
                axisX.setTextSize(11);// 设置字体大小

                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);

                axisYR = new Axis();
                axisYR.setHasLines(true);
                axisYR.setTextColor(getContext().getResources().getColor(R.color.monitor_heart_body_temperature));
                axisYR.setMaxLabelChars(6); // 设置y轴线条左边的坐标名称的字符个数，如果设置为6，就是<= 6位的数字不会换行
                // 加载全部的标签
                List<AxisValue> valuesYR = new ArrayList<AxisValue>();
                // Right-axis ticks sit at the two reference values and share one colour with the
                // axis line, which sets them apart from the left axis.
                for (int i = 0; i < str_axis_y2.length; i++) {
                    AxisValue valueYR = new AxisValue(Float.parseFloat(str_axis_y2[i]));
                    String label = str_axis_y2[i];
                    valueYR.setLabel(label);
                    valueYR.setValue(Float.parseFloat(str_axis_y2[i]));
                    valuesYR.add(valueYR);
                }
                axisYR.setValues(valuesYR);
                axisYR.setLineColor(getContext().getResources().getColor(R.color.monitor_heart_body_temperature));
                data.setAxisYRight(axisYR);

            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
                data.setAxisYRight(null);
            }

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            // 重新定位坐标轴
            int width = lineChartView.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            // With fewer points than visible positions, both the maximum and the current viewport
            // are pinned to 0..xAxisNum-1, so e.g. 3 points on a 7-slot chart are not stretched
            // across the full width.
            if (data1List1.size() < xAxisNum) {
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                // Same padding formula as str_axis_y: 700 + 600 / 4 / 2 = 775.
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v); // 把坐标系扩张的更大，不会显示出来，可以使得不会闪动
                lineChartView.setCurrentViewport(v);
            } else {
                // With enough points, the maximum viewport keeps the data's X extent from the
                // library while its Y range is fixed. The current window then shows the first
                // xAxisNum points, e.g. x 0 to 6 of 50.
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v); // 把坐标系扩张的更大，不会显示出来，可以使得不会闪动
                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }


            // lastXValue is the X of the final point, e.g. 49 after a first page of 50; the
            // listener captures it.
            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp = line_temp.getValues();
            float lastXValue = values_temp.get(values_temp.size() - 1).getX();

            // A new listener replaces the old one on each render. It requests the next page only
            // when the visible right edge equals the last point exactly, i.e. the user has
            // scrolled fully to the end.
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    // isLoadingMore stops this listener from firing a second request while one is in
                    // flight. It is cleared when any response arrives, empty or not, or when the
                    // request fails.
                    if (!isLoadingMore) {
                        if (viewport.right == lastXValue) {
                            isLoadingMore = true;
                            doLoadMonitorData(false);
                        }
                    }
                }
            });
        } else {

            // New points continue the index sequence: with 50 existing points, a page of 50 gets x
            // 50 to 99.
            Line line_value = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values = line_value.getValues();
            int startIndex = values.size();
            int newIndex;
            // The X label list of axisX is extended in place so existing labels keep their
            // positions.
            List<AxisValue> axisValues = axisX.getValues();

            for (int j = 0; j < bottomDataList.size(); j++) {
                newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values.add(new PointValue(newIndex, data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            // A fresh LineChartData is built around the same, now longer, line and the axes kept
            // from the first render.
            List<Line> lines = new ArrayList<>(); // 所有的线
            line_value.setValues(values);
            lines.add(line_value);

            LineChartData data = new LineChartData(lines);

            axisX.setValues(axisValues);
            axisX.setTextSize(11);// 设置字体大小

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setAxisYRight(axisYR);
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);


            // The window is placed so its right edge is the first new point. E.g. startIndex 50
            // and xAxisNum 7 give 44..50, so the view continues from where the user stopped.
            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
            lineChartView.setMaximumViewport(v); // 把坐标系扩张的更大，不会显示出来，可以使得不会闪动
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            lineChartView.setCurrentViewport(v);


            // The listener is re-armed with the new last X, e.g. 99, so the next page is requested
            // only after scrolling to the new end.
            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp = line_temp.getValues();
            float lastXValue = values_temp.get(values_temp.size() - 1).getX();

            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isLoadingMore) {
                        if (viewport.right == lastXValue) {
                            isLoadingMore = true;
                            doLoadMonitorData(false);
                        }
                    }
                }
            });

            // Centres the chart on the window chosen above.
            lineChartView.moveTo(v.centerX(), v.centerY());
        }
    }

    /**
     * Sent as the filter of every record request; only the segmented group changes it.
     */
    private String finType = null;//筛选类型，null表示全部
    /**
     * Sent unchanged with every record request.
     */
    private String fisDel = "0";//删除标记

    // 请求监测数据
    private void doLoadMonitorData(final boolean is_load_data) {
        if (is_load_data) {
            // Placeholders are shown before any response: a count of 0 against a grey slice of 100,
            // and both rates at 0 with a full grey ring. Appending pages (is_load_data false)
            // skips this so the current pies stay.
            doRenderUIMonitorIndex("监测次数", 0, 100, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times, false);
            doRenderUIMonitorIndex("达标率", 0, 100, R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
            doRenderUIMonitorIndex("达成率", 0, 100, R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
        }

        //数据监测的标与成
        doGetStandardAndCompletion();

        try {
            // Parses one page of records into parallel label and value lists. Then it updates the
            // count pie and hands the lists to doRenderUIMonitorData, passing on the same
            // is_load_data flag.
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBua>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecBua>> userRecBuaBaseResultBean) {
                    isLoadingMore = false;
                    // The code is compared through string concatenation, so only a code whose text
                    // is "1" counts as success; other codes leave the views as they are.
                    if ("1".equals("" + userRecBuaBaseResultBean.code)) {
                        list_blood_pressure = userRecBuaBaseResultBean.entity;
                        if (userRecBuaBaseResultBean.entity == null
                                || userRecBuaBaseResultBean.entity.size() <= 0) {
                            // An empty page only clears the chart when it is the first page. On
                            // later pages the points already drawn stay, and isLoadingMore is already
                            // false, so scrolling to the end asks again.
                            if (start == 0) {
                                monitorNum = 0;
                                tv_no_record.setVisibility(View.VISIBLE);
                                chart_blood_pressure.setVisibility(View.GONE);
                            }
                            return;
                        }

                        // Tested before start is incremented below, so it identifies the first
                        // page of the current query.
                        if (start == 0) {
                            monitorNum = list_blood_pressure.size();
                            tv_no_record.setVisibility(View.GONE);
                            chart_blood_pressure.setVisibility(View.VISIBLE);
                        } else {
                            monitorNum += list_blood_pressure.size();
                        }
                        // Advances the offset for the next scroll request: after the first page,
                        // the offset goes from 0 to 50.
                        start++;

                        ArrayList<String> bottomDataList = new ArrayList<>();
                        ArrayList<Float> dataList1 = new ArrayList<>();

                        // Remembers the last date used as a label within this page, and restarts
                        // empty on each page, so a page's first plotted record always shows its
                        // date.
                        String patentDate = "";
                        try {
                            for (UserRecBua obj : list_blood_pressure) {
                                // Records with a non-numeric value or a blank date are skipped, so
                                // monitorNum, which counts raw records, can exceed the number of
                                // plotted points.
                                if (NumUtil.isNumber(obj.getFvalue())) {
                                    String currentDateAll = obj.getFdate();

                                    if (!StringUtils.isTrimEmpty(currentDateAll)) {
                                        String currentDate = currentDateAll.split(" ")[0];
                                        // Assumes fdate holds a date and a time separated by a
                                        // space.
                                        String currentTime = currentDateAll.split(" ")[1];
                                        // 同一天只显示时间，否则显示日期
                                        if (patentDate.equals(currentDate)) {
                                            bottomDataList.add(currentTime);
                                        } else {
                                            // The first record of a day is labelled with its date
                                            // minus its first two characters, i.e. without the
                                            // century digits of a four-digit year; later records
                                            // that day show only the time.
                                            bottomDataList.add(currentDate.substring(2));
                                            patentDate = currentDate;
                                        }
                                        dataList1.add(Float.parseFloat(obj.getFvalue()));
                                    }
                                }
                            }
                            // The count pie shows monitorNum as one full ring. It is redrawn only
                            // when this page had at least one plottable record.
                            if (bottomDataList.size() > 0) {
                                doRenderUIMonitorIndex("监测次数", monitorNum, 0, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times, false);
                                doRenderUIMonitorData(chart_blood_pressure, is_load_data, bottomDataList, dataList1);
                            } else {
                                // A page with records but none plottable hides the chart only on a
                                // fresh load; on an appended page the drawn points stay.
                                if (is_load_data) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                    chart_blood_pressure.setVisibility(View.GONE);
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    isLoadingMore = false;
                }
            };
            String fuserAccount = null;
                // Account is the logged-in user's when viewing oneself, otherwise the patient's.
                if (is_oneself) {
                    fuserAccount = AppManager.getUserAccount();
                } else {
                    fuserAccount = patientInfo.getFaccount();
                }
            OnSuccessAndFaultSub<ResponseBody> onSuccessAndFaultSub =
                    new OnSuccessAndFaultSub(onSuccessAndFaultListener, getActivity(), false);
            // Sends the date range as shown in the two TextViews, a page of limit rows at offset
            // start * limit, and the filter and delete flag.
            MonitorDataServiceApi.doGetBua(onSuccessAndFaultSub, bindToLifecycle(), fuserAccount
                    , tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, start * limit,finType,fisDel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //数据监测的标与成
    private void doGetStandardAndCompletion() {
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {

                @Override
                public void onSuccess(BaseResultBean<String> resultBaseResultBean) {
                    if (!StringUtils.isTrimEmpty(resultBaseResultBean.entity)) {
                        // The entity is a percentage string: e.g. "80" gives an 80 slice, a 20
                        // grey remainder and centre text "80%".
                        doRenderUIMonitorIndex("达标率", Double.parseDouble(resultBaseResultBean.entity), 100 - Double.parseDouble(resultBaseResultBean.entity), R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
                    }
                }
            };

            String fuserAccount = null;
            if (is_oneself) {
                fuserAccount = AppManager.getUserAccount();
            } else {
                fuserAccount = patientInfo.getFaccount();
            }

            OnSuccessAndFaultSub<String> onSuccessAndFaultSub
                    = new OnSuccessAndFaultSub(onSuccessAndFaultListener, mContext, false);
            MonitorDataServiceApi.doGetStandardBua(onSuccessAndFaultSub, bindToLifecycle(), fuserAccount
                    , tv_start_time.getText().toString(), tv_end_time.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }


        // 达成率
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {

                @Override
                public void onSuccess(BaseResultBean<String> resultBaseResultBean) {
                    if (!StringUtils.isTrimEmpty(resultBaseResultBean.entity)) {
                        // Same rendering as the target rate, on the achievement pie with its own
                        // colour.
                        doRenderUIMonitorIndex("达成率", Double.parseDouble(resultBaseResultBean.entity), 100 - Double.parseDouble(resultBaseResultBean.entity), R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
                    }
                }
            };

            String fuserAccount = null;
            if (is_oneself) {
                fuserAccount = AppManager.getUserAccount();
            } else {
                fuserAccount = patientInfo.getFaccount();
            }

            OnSuccessAndFaultSub<String> onSuccessAndFaultSub
                    = new OnSuccessAndFaultSub(onSuccessAndFaultListener, mContext, false);
            MonitorDataServiceApi.doGetCompletionBua(onSuccessAndFaultSub, bindToLifecycle(), fuserAccount
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
