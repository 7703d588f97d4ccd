/*
 * Shows one person's blood-pressure records for a chosen date range as a scrolling three-line
 * chart, plus three ring charts for record count, target rate and achieving rate. initWidget wires
 * the clicks, the date picker and the filter radio group, and sizes the charts from the screen;
 * initData reads the arguments and schedules the first load. Every load goes through
 * doLoadMonitorData, which also refreshes both rates through doGetStandardAndCompletion and, when
 * records come back, hands them to doRenderUIMonitorData. A first load rebuilds the chart from x =
 * 0, while scrolling to the right edge fetches the next page of 50 and appends it; start,
 * monitorNum, isLoadingMore and the axisX built on the first load are shared between these steps.
 * Requests use the signed-in user's account unless the fragment was opened for a patient.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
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
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.UserRecBp;
import com.android.sqws.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqws.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqws.mvp.view.monitor.InputMonitorDataActivity;
import com.android.sqws.mvp.view.protocol.AgreementActivity;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.NumUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.MyHelloCharts.GLineChartView;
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
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.ResponseBody;

/**
 * 血压监测
 */
public class MonitorDataBloodPressureChartFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.layout_input_data)
    LinearLayout layout_input_data;
    /**
     * Filter control: each of its three buttons sets finType and reloads from the first page, as
     * wired in initWidget.
     */
    @BindView(R.id.radio_group_data)
    SegmentedGroup radio_group_data;

    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;
    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;
    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;

    @BindView(R.id.chart_blood_pressure)
    GLineChartView chart_blood_pressure;

    /**
     * Shown in place of the line chart when a first load yields no usable record; initWidget gives
     * it the same height as the chart.
     */
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    @BindView(R.id.layout_find_doc)
    LinearLayout layout_find_doc;
    @BindView(R.id.layout_monthy_report)
    LinearLayout layout_monthy_report;
    @BindView(R.id.layout_consumables)
    LinearLayout layout_consumables;
    @BindView(R.id.layout_modules)
    LinearLayout layout_modules;

    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail;

    /**
     * Legend swatches for the three chart lines; initWidget tints their backgrounds with the same
     * colours the lines are drawn in.
     */
    @BindView(R.id.tv_legent_ssy)
    TextView tv_legent_ssy;
    @BindView(R.id.tv_legent_szy)
    TextView tv_legent_szy;
    @BindView(R.id.tv_legent_xl)
    TextView tv_legent_xl;

    /**
     * Produces the yyyy-MM-dd texts in the date fields; it is set in initWidget and read later by
     * onClick.
     */
    private SimpleDateFormat sdf;// 格式化时间
    /**
     * One picker serves both date fields; isStartTime tells its callback which field to fill.
     */
    private CustomDatePicker customDatePicker;

    /**
     * Holds the pie data last built by doRenderUIMonitorIndex, whichever of the three rings it
     * went to.
     */
    private PieChartData data_monitor_times;

    /**
     * Guards the load-more request started from the viewport listeners in doRenderUIMonitorData.
     */
    private boolean isLoadingMore;

    private ContactBean patientInfo; // 病人信息
    /**
     * When false, patientInfo must have been passed in, because its account and id are used for
     * every request and for data entry.
     */
    private boolean is_oneself;// 是否是本人查看
    private boolean is_input_data;// 是否是录入数据

    /**
     * Records counted so far: each first load resets it to that page's size, each later page adds
     * its size, and the count ring shows it.
     */
    private int monitorNum = 0;// 监测次数
    /**
     * Ring-chart switches read by doRenderUIMonitorIndex.
     */
    private boolean hasLabels = false;
    private boolean hasCenterCircle = true;
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;

    /**
     * Fixed y-axis labels; minValue and maxValue equal its first and last entries, and the
     * viewport height is derived from all three, so they must change together.
     */
    private String[] str_axis_y = {"40", "80", "120", "160", "200"};
    private int minValue = 40;
    private int maxValue = 200;
    private Axis axisX;
    private Axis axisY;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;

    /**
     * Number of points visible across the chart at once: chart width / unit_length, at most 7. A
     * 600 px chart gives 5; a 1080 px chart gives 9, which is capped to 7.
     */
    private int xAxisNum = 5;
    private int unit_length = 120;

    /**
     * Set by onClick before the picker opens, so the shared picker callback knows which date field
     * it is answering.
     */
    private boolean isStartTime = true;

    /**
     * Holds only the latest page returned, not the points accumulated on the chart.
     */
    private List<UserRecBp> list_blood_pressure;
    /**
     * Page index: the request offset is start * limit, so 0 asks for records from offset 0 and 1
     * from offset 50. Every filter change, date change and reload resets it to 0.
     */
    private int start = 0;
    private int limit = 50;
    /**
     * Filter sent with each record request: null for button0, "0" for button1, "1" for button2.
     */
    private String finType = null;
    /**
     * Sent unchanged with every record request.
     */
    private String fisDel = "0";
    private String ftype = "0";

    /**
     * Static, so it is shared by all instances; SyncAreaThread posts the first load onto it.
     */
    private static Handler handler = new Handler();

    public static final String TAG = "BloodPressureChart";

    /**
     * 获得碎片的实例
     *
     * @param bundle Bundle
     * @return MyRxFragment
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        // initData reads is_oneself and is_input_data from this bundle, and also patient_info as a
        // ContactBean when is_oneself is false, so callers must supply them.
        MonitorDataBloodPressureChartFragment fragment = new MonitorDataBloodPressureChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_blood_pressure_chart;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // All these clicks go to onClick, which switches on the view id.
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        layout_find_doc.setOnClickListener(this);
        layout_monthy_report.setOnClickListener(this);
        layout_consumables.setOnClickListener(this);
        layout_input_data.setOnClickListener(this);
        tv_rule_detail.setOnClickListener(this);
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_rule_detail.getPaint().setAntiAlias(true);//抗锯齿

        // Gives the date fields the yyyy-MM-dd form, the same form the picker callback writes
        // after cutting off the time part.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        tv_end_time.setText(now);
        // The default range ends today and starts at the date DateUtil.getPastDate(30) returns;
        // the first load queries this range.
        tv_start_time.setText(DateUtil.getPastDate(30));
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker hands back a date and a time separated by a space, and only the date
                // part is kept. A change to either field restarts paging at 0 and does a first
                // load.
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
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;

        // The three rings share one LayoutParams object, so each is a square a quarter of the
        // screen width, for example 270 px on a 1080 px wide screen.
        ViewGroup.LayoutParams lp = chart_pie_monitor_times.getLayoutParams();
        lp.width = screenWidth / 4;
        lp.height = screenWidth / 4;
        chart_pie_monitor_times.setLayoutParams(lp);
        chart_pie_monitor_target_rate.setLayoutParams(lp);
        chart_pie_monitor_achieving_rate.setLayoutParams(lp);

        // 设置交互监听
        chart_blood_pressure.setInteractive(true);
        // Zooming and container scrolling are horizontal only, so the fixed y range stays in place
        // while the user moves through time.
        chart_blood_pressure.setZoomType(ZoomType.HORIZONTAL);
        // 设置外部滚动
        chart_blood_pressure.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_blood_pressure.setValueSelectionEnabled(true);
        //设置图标边距
        chart_blood_pressure.offsetLeftAndRight(20);
        chart_blood_pressure.offsetTopAndBottom(20);

        // The chart is a third of the screen height; the no-record view gets the same params, so
        // swapping the two keeps the layout height.
        int screen_heigth = outMetrics.heightPixels;
        ViewGroup.LayoutParams lp2 = chart_blood_pressure.getLayoutParams();
        lp2.height = screen_heigth / 3;
        chart_blood_pressure.setLayoutParams(lp2);
        tv_no_record.setLayoutParams(lp2);

        // The cast requires the legend backgrounds to be GradientDrawable shapes; they are filled
        // with the same colours as the three lines.
        GradientDrawable myGrad = (GradientDrawable) tv_legent_ssy.getBackground();
        myGrad.setColor(getResources().getColor(R.color.monitor_systolic_pressure));
        myGrad = (GradientDrawable) tv_legent_szy.getBackground();
        myGrad.setColor(getResources().getColor(R.color.monitor_diastolic_pressure));
        myGrad = (GradientDrawable) tv_legent_xl.getBackground();
        myGrad.setColor(getResources().getColor(R.color.monitor_heart_rate));

        radio_group_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every button restarts paging at 0 and does a first load with its own filter
                // value.
                if (i == R.id.button0) {
                    start = 0;
                    finType = null;
                    doLoadMonitorData(true);
                } else if (i == R.id.button1) {
                    start = 0;
                    finType = "0";
                    doLoadMonitorData(true);
                } else if (i == R.id.button2) {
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

        // For a patient, getType_p decides which shortcut blocks stay: "1" hides find-doctor,
        // monthly report and consumables; any other value hides layout_modules.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
            if ("1".equals(patientInfo.getType_p())) {
                layout_find_doc.setVisibility(View.GONE);
                layout_monthy_report.setVisibility(View.GONE);
                layout_consumables.setVisibility(View.GONE);
            } else {
                layout_modules.setVisibility(View.GONE);
            }
        }

        is_input_data = getArguments().getBoolean("is_input_data");

        // The first load is not started here directly: SyncAreaThread posts it to the static
        // handler, where it runs after 500 ms.
        new Thread(new SyncAreaThread()).start();
    }

    /**
     * 刷新信息
     */
    public void reloadDate() {
        // Public entry for an outside reload: paging restarts at the first page and a full first
        // load runs.
        start = 0;
        doLoadMonitorData(true);
    }

    /**
     * 录入数据
     */
    public void inputData() {
        // Opens blood-pressure data entry with request code 1; for a patient, the patient's id and
        // account go with it so the record is entered for that patient.
        Intent i = new Intent(mContext, InputMonitorDataActivity.class);
        i.putExtra("type", "BloodPressure");
        if (!is_oneself) {
            i.putExtra("fuserId", patientInfo.getContact_id());
            i.putExtra("fuserAccount", patientInfo.getFaccount());
        }
        startActivityForResult(i, 1);
    }

    public class SyncAreaThread implements Runnable {
        @Override
        public void run() {
            // The background thread only posts the runnable; the load itself runs when the handler
            // delivers it 500 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start = 0;
                    doLoadMonitorData(true);
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // isStartTime is set before the picker opens so its callback fills the right field;
            // the picker starts at the field's date, or at today when the field is blank.
            case R.id.lv_start_time:
                isStartTime = true;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
            case R.id.layout_find_doc:
                Intent intent1 = new Intent(getActivity(), ConsultDoctorActivity.class); //发现医生
                intent1.putExtra("tabIndex", 1);
                startActivity(intent1);
                break;
            // Shows only a toast; no screen is opened.
            case R.id.layout_monthy_report:
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;
            case R.id.layout_consumables:
                Intent intent2 = new Intent(getActivity(), EquipListManageActivity.class); //监测设备
                startActivity(intent2);
                break;
            // Opens the agreement page with the rule title and the A_DD_AGREEMENT type.
            case R.id.tv_rule_detail:
                Intent intent3 = new Intent(getActivity(), AgreementActivity.class);
                intent3.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
                intent3.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(intent3);
                break;
            // Builds the same intent as inputData(), with the same request code 1.
            case R.id.layout_input_data:
                Intent i2 = new Intent(getActivity(), InputMonitorDataActivity.class);
                i2.putExtra("type", "BloodPressure");
                if (!is_oneself) {
                    i2.putExtra("fuserId", patientInfo.getContact_id());
                    i2.putExtra("fuserAccount", patientInfo.getFaccount());
                }
                startActivityForResult(i2, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Draws one ring: v_value1 in index_1_color, plus v_value2 in index_2_color only when v_value2
     * is above 0, so a zero remainder leaves one full-colour ring. The centre shows v_value1,
     * followed by % when is_percent is true, above v_name.
     */
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2,
                                        int index_1_color, int index_2_color, PieChartView ui_pcv,
                                        boolean is_percent) {
        // Responses can arrive after the fragment has left its activity; getResources would then
        // throw, so nothing is drawn.
        if (getActivity() == null) {
            return;
        }
        List<SliceValue> values = new ArrayList<>();
        SliceValue sliceValue = new SliceValue((float) v_value1, getResources().getColor(index_1_color));
        values.add(sliceValue);
        if (v_value2 > 0) {
            sliceValue = new SliceValue((float) v_value2, getResources().getColor(index_2_color));
            values.add(sliceValue);
        }
        data_monitor_times = new PieChartData(values);
        data_monitor_times.setHasLabels(hasLabels);
        data_monitor_times.setHasCenterCircle(hasCenterCircle);
        data_monitor_times.setCenterCircleScale(0.8f);
        if (hasCenterText1) {
            if (is_percent) {
                // NumberFormat uses the default locale, so the decimal mark follows the device;
                // for example, 85.5 is shown as "85.5%".
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");
            } else {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }
            // The dimension resources are in pixels, so px2sp converts them with the scaled
            // density into the sp sizes the centre texts take.
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.lay_16)));
        }
        if (hasCenterText2) {
            data_monitor_times.setCenterText2(v_name);
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.lay_12)));
        }
        ui_pcv.setPieChartData(data_monitor_times);
    }

    /**
     * Turns parallel lists of labels and ssy, szy and xl values into the three chart lines. A
     * first load rebuilds the lines, both axes and the viewport from x = 0. Otherwise the page is
     * appended after the points already shown, and the view scrolls to where the new points begin.
     * Either way, a viewport listener is installed that requests the next page when the view
     * reaches the last point.
     */
    private void doRenderUIMonitorData(GLineChartView ui_chart, boolean isFirstLoad,
                                       ArrayList<String> bottom_data, ArrayList<Integer> top_data_1,
                                       ArrayList<Integer> top_data_2, ArrayList<Integer> top_data_3) {
        if (isFirstLoad) {

            List<Line> lines = new ArrayList<Line>();

            List<AxisValue> axisValues = new ArrayList<>(); //x轴刻度值

            List<PointValue> values_ssy = new ArrayList<PointValue>();//y轴数据
            List<PointValue> values_szy = new ArrayList<PointValue>();//y轴数据
            List<PointValue> values_xl = new ArrayList<PointValue>();//y轴数据

            // The four lists are parallel: index j in each describes the same record, and j is
            // also its x value and the x of its axis label.
            for (int j = 0; j < bottom_data.size(); j++) {
                int newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, top_data_1.get(j)));
                values_szy.add(new PointValue(newIndex, top_data_2.get(j)));
                values_xl.add(new PointValue(newIndex, top_data_3.get(j)));
                axisValues.add(new AxisValue(newIndex, bottom_data.get(j).toCharArray()));
            }

            // Lines are added in the order ssy, szy, xl; the append branch reads them back by
            // index 0, 1 and 2, so this order must stay.
            Line line_ssy = new Line(values_ssy);
            line_ssy.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));
            line_ssy.setShape(ValueShape.CIRCLE);
            line_ssy.setCubic(false);
            line_ssy.setFilled(false);
            line_ssy.setHasLabels(false);
            line_ssy.setHasLabelsOnlyForSelected(true);
            line_ssy.setHasLines(true);
            line_ssy.setHasPoints(true);
            line_ssy.setStrokeWidth(1);
            line_ssy.setPointRadius(3);
            lines.add(line_ssy);

            Line line_szy = new Line(values_szy);
            line_szy.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_diastolic_pressure));
            line_szy.setShape(ValueShape.CIRCLE);
            line_szy.setCubic(false);
            line_szy.setFilled(false);
            line_szy.setHasLabels(false);
            line_szy.setHasLabelsOnlyForSelected(true);
            line_szy.setHasLines(true);
            line_szy.setHasPoints(true);
            line_szy.setStrokeWidth(1);
            line_szy.setPointRadius(3);
            lines.add(line_szy);

            Line line_xl = new Line(values_xl);
            line_xl.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_heart_rate));
            line_xl.setShape(ValueShape.CIRCLE);
            line_xl.setCubic(false);
            line_xl.setFilled(false);
            line_xl.setHasLabels(false);
            line_xl.setHasLabelsOnlyForSelected(true);
            line_xl.setHasLines(true);
            line_xl.setHasPoints(true);
            line_xl.setStrokeWidth(1);
            line_xl.setPointRadius(3);
            lines.add(line_xl);

            LineChartData data = new LineChartData(lines);

            // The axes built here are kept in fields; the append branch reuses axisX's value list
            // and axisY, so an append must follow a first load.
            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisY = new Axis().setHasLines(true);
                axisY.setMaxLabelChars(6);//设置左侧坐标能接受的最大字符数
                List<AxisValue> values = new ArrayList<AxisValue>();
                for (int i = 0; i < str_axis_y.length; ++i) {
                    // Each y label is placed at the value it names, from 40 up to 200.
                    @SuppressWarnings("SuspiciousNameCombination") AxisValue value = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    value.setLabel(label);
                    values.add(value);
                }
                axisY.setValues(values);
                axisX.setValues(axisValues);
                axisX.setTextSize(11);//设置横坐标字体大小
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            ui_chart.setLineChartData(data);

            // The measured chart width decides how many points fit, at 120 px each and never more
            // than 7.
            int lv_width = ui_chart.getMeasuredWidth();
            xAxisNum = lv_width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            // When there are fewer points than fit, the whole x range is fixed to 0..xAxisNum-1,
            // so the points keep normal spacing at the left instead of stretching across the
            // width. For example, 3 points with xAxisNum 5 fill slots 0, 1 and 2 of 0..4.
            if (top_data_1.size() < xAxisNum) {
                Viewport v = new Viewport(ui_chart.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                // The top is half a label step above 200: (200 - 40) / (5 - 1) / 2 = 20 in integer
                // maths, giving 220 and leaving room above the highest label.
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                ui_chart.setMaximumViewport(v);
                ui_chart.setCurrentViewport(v);
            } else {
                // 设置行为属性，缩放属性
                Viewport v = new Viewport(ui_chart.getMaximumViewport());
                // Same vertical range as above; the current viewport is then narrowed to x
                // 0..xAxisNum-1, so the chart opens on the first xAxisNum points and the rest are
                // reached by scrolling.
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                ui_chart.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                ui_chart.setCurrentViewport(v);
            }

            // The last x of the first line marks the right edge; when the viewport's right side
            // equals it exactly, the next page is requested.
            Line line_temp = ui_chart.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();
            final float lastXValue = values.get(values.size() - 1).getX();//判断是否达到最右侧
            //图标滚动距离监听
            ui_chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    // isLoadingMore blocks further requests until a response or a failure clears it, so
                    // repeated viewport callbacks at the edge send only one request.
                    if (!isLoadingMore && viewport.right == lastXValue) {
                        isLoadingMore = true;
                        doLoadMonitorData(false);
                    }
                }
            });

        } else {
            Line line_temp_ssy = ui_chart.getLineChartData().getLines().get(0);
            List<PointValue> line_temp_ssy_value = line_temp_ssy.getValues();
            Line line_temp_szy = ui_chart.getLineChartData().getLines().get(1);
            List<PointValue> line_temp_szy_value = line_temp_szy.getValues();
            Line line_temp_xl = ui_chart.getLineChartData().getLines().get(2);
            List<PointValue> line_temp_xl_value = line_temp_xl.getValues();

            // New points continue the x sequence; with 50 points already on the chart, the new
            // page starts at x = 50.
            int startIndex = line_temp_ssy_value.size();//原来数据的大小
            List<AxisValue> temp_axisValues = axisX.getValues();
            for (int j = 0; j < bottom_data.size(); j++) {
                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                line_temp_ssy_value.add(new PointValue(newIndex, top_data_1.get(j)));
                line_temp_szy_value.add(new PointValue(newIndex, top_data_2.get(j)));
                line_temp_xl_value.add(new PointValue(newIndex, top_data_3.get(j)));
                temp_axisValues.add(new AxisValue(newIndex, bottom_data.get(j).toCharArray()));
            }

            List<Line> lines = new ArrayList<Line>();
            line_temp_ssy.setValues(line_temp_ssy_value);
            lines.add(line_temp_ssy);
            line_temp_szy.setValues(line_temp_szy_value);
            lines.add(line_temp_szy);
            line_temp_xl.setValues(line_temp_xl_value);
            lines.add(line_temp_xl);

            // A new LineChartData wraps the same lines and axes so the chart takes in the added
            // points.
            LineChartData data = new LineChartData(lines);

            axisX.setValues(temp_axisValues);
            axisX.setTextSize(11);//设置横坐标字体大小

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            ui_chart.setLineChartData(data);

            // The window is placed so its right end is the first new point; with 50 old points and
            // xAxisNum 5 it spans x 46..50.
            Viewport v = new Viewport(ui_chart.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
            ui_chart.setMaximumViewport(v);
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            ui_chart.setCurrentViewport(v);

            // lastXValue is now the last appended point, so the listener set below replaces the
            // earlier one and fires at the new right edge.
            Line line_temp2 = ui_chart.getLineChartData().getLines().get(0);
            List<PointValue> values2 = line_temp2.getValues();
            final float lastXValue = values2.get(values2.size() - 1).getX();//判断是否达到最右侧
            //图标滚动距离监听
            ui_chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isLoadingMore && viewport.right == lastXValue) {
                        isLoadingMore = true;
                        doLoadMonitorData(false);
                    }
                }
            });

            // Moves the view to the centre of the window computed above.
            ui_chart.moveTo(v.centerX(), v.centerY());
        }
    }

    /**
     * Requests one page of records and refreshes both rates. With isFirstLoad true (new range, new
     * filter or reload), the rings are reset and the chart is rebuilt from the page. With false,
     * the page is appended after a scroll to the right edge.
     */
    private void doLoadMonitorData(final boolean isFirstLoad) {
        if (isFirstLoad) {
            // Placeholder rings shown until the responses arrive: the count ring starts at 0 with a
            // default-coloured slice of 100 and both rates start at 0.
            doRenderUIMonitorIndex("监测次数", 0, 100,
                    R.color.monitor_data_times, R.color.monitor_data_defaut,
                    chart_pie_monitor_times,
                    false);
            doRenderUIMonitorIndex("达标率", 0, 100,
                    R.color.monitor_data_target_rate, R.color.monitor_data_defaut,
                    chart_pie_monitor_target_rate,
                    true);
            doRenderUIMonitorIndex("达成率", 0, 100,
                    R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut,
                    chart_pie_monitor_achieving_rate,
                    true);
        }

        // Both rates are requested on every call, including load-more pages.
        doGetStandardAndCompletion();

        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBp>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecBp>> result) {
                    isLoadingMore = false;
                    // Only code "1" is handled. Any other response leaves the chart and the count
                    // unchanged.
                    if ("1".equals(result.code + "")) {
                        // Each page replaces list_blood_pressure; only the chart keeps the
                        // accumulated points.
                        list_blood_pressure = result.entity;
                        if (result.entity != null && result.entity.size() > 0) {
                            if (isFirstLoad) {
                                // On a first page, start is set to 0 and then incremented below,
                                // so the next request asks from offset 50. monitorNum counts every
                                // returned record, including any skipped later for non-numeric
                                // values.
                                start = 0;
                                monitorNum = list_blood_pressure.size();
                                tv_no_record.setVisibility(View.GONE);
                                chart_blood_pressure.setVisibility(View.VISIBLE);
                            } else {
                                monitorNum = monitorNum + list_blood_pressure.size();
                            }
                            // The page index advances even when none of this page's records turn
                            // out usable, so the next edge request moves past this page.
                            start++;
                            ArrayList<String> bottom_data = new ArrayList<>();
                            ArrayList<Integer> top_data_1 = new ArrayList<>();
                            ArrayList<Integer> top_data_2 = new ArrayList<>();
                            ArrayList<Integer> top_data_3 = new ArrayList<>();
                            // patentDate holds the date of the last labelled record. The first
                            // record of each date is labelled with that date minus its first two
                            // characters (yyyy-MM-dd becomes yy-MM-dd); consecutive records of the
                            // same date are labelled with the text after the space.
                            String patentDate = "";
                            try {
                                String time_temp;
                                for (UserRecBp obj : list_blood_pressure) {
                                    // A record is charted only if all three values pass
                                    // NumUtil.isNumber and its date is not blank; skipping the
                                    // whole record keeps the four lists the same length.
                                    if (NumUtil.isNumber(obj.getFssy())
                                            && NumUtil.isNumber(obj.getFszy())
                                            && NumUtil.isNumber(obj.getFxl())) {
                                        time_temp = obj.getFdate();
                                        if (!StringUtils.isTrimEmpty(time_temp)) {
                                            String date = time_temp.split(" ")[0];
                                            String time = time_temp.split(" ")[1];
                                            if (patentDate.equals(date)) {
                                                bottom_data.add(time);
                                            } else {
                                                bottom_data.add(date.substring(2));
                                                patentDate = date;
                                            }
                                            // A NumberFormatException here jumps to the catch
                                            // below, so nothing from this page is drawn even
                                            // though start has already advanced.
                                            top_data_1.add(Integer.parseInt(obj.getFssy()));
                                            top_data_2.add(Integer.parseInt(obj.getFszy()));
                                            top_data_3.add(Integer.parseInt(obj.getFxl()));
                                        }
                                    }
                                }
                                if (bottom_data.size() > 0) {
                                    // The count ring gets no remainder slice, so it is one full
                                    // ring with monitorNum in the middle.
                                    doRenderUIMonitorIndex("监测次数", monitorNum, 0,
                                            R.color.monitor_data_times, R.color.monitor_data_defaut,
                                            chart_pie_monitor_times,
                                            false);
                                    doRenderUIMonitorData(chart_blood_pressure, isFirstLoad, bottom_data, top_data_1, top_data_2, top_data_3);
                                } else {
                                    // Nothing usable in the page: a first load swaps to the
                                    // no-record view, and a later page leaves the chart as it is.
                                    if (isFirstLoad) {
                                        tv_no_record.setVisibility(View.VISIBLE);
                                        chart_blood_pressure.setVisibility(View.GONE);
                                    }
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty later page changes nothing. isLoadingMore is already false, so
                            // reaching the right edge again requests the same offset.
                            if (start == 0) {
                                // start is 0 here only on a first load, since any earlier page
                                // with records advanced it; the count is then cleared and the
                                // no-record view shown.
                                monitorNum = 0;
                                tv_no_record.setVisibility(View.VISIBLE);
                                chart_blood_pressure.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    // Clearing the flag lets the next scroll to the right edge retry the same
                    // offset.
                    isLoadingMore = false;
                }
            };
            // The signed-in user's account, or the patient's account when viewing someone else.
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub<ResponseBody> onSubscriber = new OnSuccessAndFaultSub<>(listener,
                    getActivity(), false);
            // Sends the account, the start and end dates as shown in the fields, page size limit,
            // offset start * limit, finType and fisDel.
            MonitorDataServiceApi.doLoadMonitorBp(onSubscriber
                    , bindToLifecycle()
                    , faccount, tv_start_time.getText().toString()
                    , tv_end_time.getText().toString()
                    , limit
                    , start * limit
                    , finType
                    , fisDel
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the two rates for the rings: the target rate for the chosen date range, and the
     * achieving rate, whose request carries only the account. Each reply is parsed as a percentage
     * and its remainder to 100 fills the rest of the ring; a blank reply leaves whatever ring is
     * already shown.
     */
    private void doGetStandardAndCompletion() {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> result) {
                    if (!StringUtils.isTrimEmpty(result.entity)) {
                        // For example, "72.5" gives slices 72.5 and 27.5; "100" gives a remainder
                        // of 0, so only the full slice is drawn.
                        doRenderUIMonitorIndex("达标率", Double.parseDouble(result.entity),
                                (100 - Double.parseDouble(result.entity)),
                                R.color.monitor_data_target_rate, R.color.monitor_data_defaut,
                                chart_pie_monitor_target_rate,
                                true);
                    }
                }
            };

            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            // The two requests sit in separate try blocks, so a failure while starting one still
            // lets the other start.
            MonitorDataServiceApi.doGetStandardBp(new OnSuccessAndFaultSub<>(listener, mContext, false),
                    bindToLifecycle(),
                    faccount,
                    tv_start_time.getText().toString(), tv_end_time.getText().toString()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> result) {
                    if (!StringUtils.isTrimEmpty(result.entity)) {
                        doRenderUIMonitorIndex("达成率", Double.parseDouble(result.entity),
                                (100 - Double.parseDouble(result.entity)),
                                R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut,
                                chart_pie_monitor_achieving_rate,
                                true);
                    }
                }
            };
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            // No date range is sent, so this ring does not change with the chosen dates.
            MonitorDataServiceApi.doGetCompletionBp(new OnSuccessAndFaultSub<>(listener, mContext, false),
                    bindToLifecycle(),
                    faccount
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
