/*
 * Shows a person's blood-fat records for a chosen date range as three ring charts (record count,
 * standard rate and completion rate) and a line chart with four series. Every load goes through
 * doLoadMonitorData. It is first called from a delayed post after initData, and again after a date
 * pick, a filter change or reloadDate. Each load also asks for both rates through
 * doGetStandardAndCompletion. Records arrive in pages of limit rows at offset start*limit, and a
 * non-empty page advances start. Scrolling the chart's right edge onto the last point fetches the
 * next page, which doRenderUIMonitorData appends to the lines and axis built by the first-load
 * render, so that render must run before any append.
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
import com.android.sqws.mvp.model.MonitorBean.UserRecBfat;
import com.android.sqws.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqws.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqws.mvp.view.monitor.InputMonitorDataActivity;
import com.android.sqws.mvp.view.protocol.AgreementActivity;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.RegexUtils;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.MyHelloCharts.GLineChartView;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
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

/**
 * 血脂监测数据
 */
public class MonitorDataBloodFatChartFragment20210506 extends BaseFragment implements View.OnClickListener {

    /**
     * Used only by the Log calls that trace point indices while the chart is built.
     */
    public static final String TAG = "BloodPressureChart";

    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;

    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail;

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

    @BindView(R.id.radio_group_data)
    SegmentedGroup radio_group_data;

    @BindView(R.id.radio_group)
    SegmentedGroup radio_group;//自定义RadioGroup，可以呈现切换效果

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;

    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;

    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;

    @BindView(R.id.chart_blood)
    GLineChartView chart_blood;

    @BindView(R.id.tv_legent_1)
    TextView tv_legent_1;

    @BindView(R.id.tv_legent_2)
    TextView tv_legent_2;

    @BindView(R.id.tv_legent_3)
    TextView tv_legent_3;

    @BindView(R.id.tv_legent_4)
    TextView tv_legent_4;

    /**
     * Set when the scroll listener sends a page request, and cleared by any response or failure.
     */
    private boolean isLoadingMore;//是否正在请求下一页数据

    /**
     * Formats dates as yyyy-MM-dd. It gives today's date for the end field and serves as the
     * picker's fallback when a date field is blank.
     */
    private SimpleDateFormat sdf;
    /**
     * One picker serves both date fields; isStartTime decides which field its result is written
     * to.
     */
    private CustomDatePicker customDatePicker;
    /**
     * Running total of returned records across loaded pages. It is reset on page 0, summed on
     * later pages and shown in the count ring.
     */
    private int monitorNum = 0;//监测次数
    /**
     * True for the signed-in user's own data. False means patientInfo supplies the account, so it
     * must be non-null for every request and for the data-entry intent.
     */
    private boolean is_oneself;
    private ContactBean patientInfo;
    private boolean is_input_data;
    /**
     * Rebuilt on each doRenderUIMonitorIndex call, so it only holds the data of the last ring
     * drawn.
     */
    private PieChartData data_monitor_times;
    /**
     * hasLabels through hasCenterText2 are fixed toggles read by doRenderUIMonitorIndex; nothing
     * in this class changes them.
     */
    private boolean hasLabels = false;
    private boolean hasCenterCircle = true;
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;

    /**
     * Y-axis tick labels. Each label is parsed as an integer for its axis position, and the label
     * count minus one is the interval count used for the headroom above maxValue (7 labels give 6
     * intervals).
     */
    private String[] str_axis_y = {"0", "2", "4", "6", "8", "10", "12"};
    /**
     * Lower and upper bounds of the vertical viewport, matching the first and last tick labels.
     */
    private int minValue = 0;//y轴最小刻度
    private int maxValue = 12;//y轴最大刻度
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private Axis axisX;//X轴
    private Axis axisY;//Y轴
    /**
     * Number of points visible at once. The first render replaces it with the chart's measured
     * width divided by unit_length, capped at 7.
     */
    private int xAxisNum = 5;//x轴上可以展示的点数
    /**
     * Width in pixels assumed per point when xAxisNum is computed.
     */
    private int unit_length = 120;//每个点的宽度
    private boolean isStartTime = true;
    /**
     * Static, so shared by every instance of this fragment; SyncAreaThread posts the delayed first
     * load through it.
     */
    private static Handler handler = new Handler();

    /**
     * Holds only the entity of the latest successful record response, not the accumulated records.
     */
    private List<UserRecBfat> list_blood_pressure;//监测数据
    /**
     * A page index, not a row offset: the request sends start*limit as the offset, so start 2 with
     * limit 50 asks for rows from 100 on. Each date or filter change resets it to 0, and each
     * non-empty response increments it.
     */
    private int start = 0;//分页查询页码
    private int limit = 50;//分页查询每页大小
    /**
     * Filter sent with each record request: null for button0, "0" for button1 and "1" for button2.
     */
    private String finType = null;
    /**
     * Sent as "0" with every record request; nothing in this class changes it.
     */
    private String fisDel = "0";
    private String ftype = "0";

    /**
     * Attaches the bundle that initData reads: is_oneself, is_input_data and, for a patient,
     * patient_info.
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataBloodFatChartFragment20210506 mFragment = new MonitorDataBloodFatChartFragment20210506();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_blood_fat_chart;
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);

        // All seven clickable views are routed to onClick below.
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        layout_find_doc.setOnClickListener(this);
        layout_monthy_report.setOnClickListener(this);
        layout_consumables.setOnClickListener(this);
        layout_input_data.setOnClickListener(this);
        tv_rule_detail.setOnClickListener(this);

        //添加下划线,抗锯齿
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_rule_detail.getPaint().setAntiAlias(true);

        //日期展示格式
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        //默认控件上面：结束日期与当前日期
        String now_time = sdf.format(new Date());//获取当前时间
        // The end field starts at today and the start field at DateUtil.getPastDate(30), so the
        // first load queries that range.
        tv_end_time.setText(now_time);
        //一般开始日期比结束日期小
        tv_start_time.setText(DateUtil.getPastDate(30));

        //设置日期时间选择器
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker allows dates from 2010-01-01 up to today. It returns a date and a
                // time separated by a space, and only the date part is kept. A change to either
                // field restarts paging at page 0 and reloads the rings and the chart.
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
        }, "2010-01-01", now_time);

        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 允许循环滚动
        customDatePicker.setIsLoop(true);

        //饼图
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Each ring is a square a quarter of the screen width, e.g. 270 px on a 1080 px wide
        // screen. The three charts share one LayoutParams object, so a later change to it resizes
        // all three.
        ViewGroup.LayoutParams layoutParams = chart_pie_monitor_times.getLayoutParams();
        layoutParams.width = width / 4;
        layoutParams.height = width / 4;
        chart_pie_monitor_times.setLayoutParams(layoutParams);
        chart_pie_monitor_target_rate.setLayoutParams(layoutParams);
        chart_pie_monitor_achieving_rate.setLayoutParams(layoutParams);

        //折线图
        chart_blood.setInteractive(true);//是否可交互
        chart_blood.setZoomEnabled(true);//是否可缩放
        chart_blood.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);//是否可水平滚动
        chart_blood.setValueSelectionEnabled(true);//设置节点点击后是否显示值的提示

        chart_blood.offsetLeftAndRight(20);
        chart_blood.offsetTopAndBottom(20);
        // The chart height is a third of the screen height. tv_no_record gets the same
        // LayoutParams object, so the empty-state text takes the chart's place at the same size.
        int height = dm.heightPixels;
        ViewGroup.LayoutParams layoutParams1 = chart_blood.getLayoutParams();
        layoutParams1.height = height / 3;
        chart_blood.setLayoutParams(layoutParams1);
        tv_no_record.setLayoutParams(layoutParams1);

        GradientDrawable myGrad = (GradientDrawable) tv_legent_1.getBackground();
        myGrad.setColor(getResources().getColor(R.color.monitor_systolic_pressure));
        myGrad = (GradientDrawable) tv_legent_2.getBackground();
        myGrad.setColor(getResources().getColor(R.color.monitor_diastolic_pressure));
        myGrad = (GradientDrawable) tv_legent_3.getBackground();
        myGrad.setColor(getResources().getColor(R.color.monitor_heart_rate));
        myGrad = (GradientDrawable) tv_legent_4.getBackground();
        myGrad.setColor(getResources().getColor(R.color.monitor_data_times));


        // Each button sets finType, resets paging to page 0 and reloads. A checked id outside the
        // three buttons does nothing.
        radio_group_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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

        // Each of the four buttons stores its ftype value, resets paging to page 0 and reloads
        // rings and chart.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.button_0) {
                    start = 0;
                    ftype = "0";
                    doLoadMonitorData(true);
                } else if (checkedId == R.id.button_1) {
                    start = 0;
                    ftype = "1";
                    doLoadMonitorData(true);
                } else if (checkedId == R.id.button_2) {
                    start = 0;
                    ftype = "2";
                    doLoadMonitorData(true);
                } else if (checkedId == R.id.button_3) {
                    start = 0;
                    ftype = "3";
                    doLoadMonitorData(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // getBoolean yields false when the key is absent, which takes the patient branch and
        // requires patient_info.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
            String type_p = patientInfo.getType_p();
            // For a patient whose type_p is "1", the doctor, monthly-report and consumables
            // entries are hidden. For any other type, the modules layout is hidden instead.
            if ("1".equals(type_p)) {
                layout_find_doc.setVisibility(View.GONE);
                layout_monthy_report.setVisibility(View.GONE);
                layout_consumables.setVisibility(View.GONE);
            } else {
                //隐藏模块管理
                layout_modules.setVisibility(View.GONE);
            }
        }

        is_input_data = getArguments().getBoolean("is_input_data");
        // The new thread only posts to the static handler. The first load itself runs 500 ms later
        // on that handler's looper.
        Thread myThread = new Thread(new SyncAreaThread());
        myThread.start();
    }

    /**
     * 重新加载数据
     */
    public void reloadDate() {
        // Lets callers refresh everything: back to page 0, starting rings redrawn, and records and
        // both rates fetched again.
        start = 0;
        doLoadMonitorData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                //开始日期
                isStartTime = true;
                // Opens the picker at the field's current date, or at today when the field is
                // blank. isStartTime must be set before show because the result handler reads it.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date())
                        : tv_start_time.getText().toString());
                break;

            case R.id.lv_end_time:
                //结束日期
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date())
                        : tv_end_time.getText().toString());
                break;

            case R.id.tv_rule_detail:
                //达标率规则详情
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
                intent.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(intent);
                break;

            case R.id.layout_find_doc:
                Intent intent_find_doc = new Intent(getActivity(), ConsultDoctorActivity.class);
                intent_find_doc.putExtra("tabIndex", 1);
                startActivity(intent_find_doc);
                break;

            case R.id.layout_consumables:
                Intent intent_consumables = new Intent(getActivity(), EquipListManageActivity.class);
                startActivity(intent_consumables);
                break;

            case R.id.layout_monthy_report:
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;

            case R.id.layout_input_data:
                Intent intent_input_data = new Intent(getActivity(), InputMonitorDataActivity.class);
                intent_input_data.putExtra("type", "BloodFat");
                // For a patient, the entry screen also receives the patient's contact id and
                // account. Request code 4 tags the result coming back from this screen.
                if (!is_oneself) {
                    intent_input_data.putExtra("fuserId", patientInfo.getContact_id());
                    intent_input_data.putExtra("fuserAccount", patientInfo.getFaccount());
                }
                startActivityForResult(intent_input_data, 4);
                break;
        }
    }

    /**
     * Builds one ring. The first slice is v_value1 in color1, and a second slice v_value2 in
     * color2 is added only when v_value2 is above 0, so a zero remainder fills the whole ring with
     * color1. The large center text is v_value1 formatted by the default-locale NumberFormat, with
     * "%" added when isPercent, and the small text is v_name. Example: 85.5 and 14.5 give two
     * slices and the center text "85.5%".
     */
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2, int color1,
                                        int color2, PieChartView pieChartView, boolean isPercent) {
        List<SliceValue> values = new ArrayList<>();
        SliceValue sliceValue = new SliceValue((float) v_value1, getResources().getColor(color1));
        values.add(sliceValue);
        if (v_value2 > 0) {
            sliceValue = new SliceValue((float) v_value2, getResources().getColor(color2));
            values.add(sliceValue);
        }

        data_monitor_times = new PieChartData(values);
        data_monitor_times.setHasLabels(hasLabels);//false;是否显示每一个饼图的对应数值的label
        data_monitor_times.setHasCenterCircle(hasCenterCircle);//true;中间是否有圆圈
        data_monitor_times.setCenterCircleScale(0.80f);//占总大小的多少

        if (hasCenterText1) {
            /**下面两个是中间的文字，两段文字分别有不同的大小
             */
            if (isPercent) {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");
            } else {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }
            // Font sizes are read as dimension pixels and converted to sp with the scaled density
            // before being set.
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.lay_16)));
        }
        if (hasCenterText2) {
            data_monitor_times.setCenterText2(v_name);
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.lay_12)));
        }
        pieChartView.setPieChartData(data_monitor_times);
    }

    /**
     * 渲染血脂图表
     */
    private void doRenderUIMonitorData(final GLineChartView lineChartView, final boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> data1List1
            , ArrayList<Float> data1List2, ArrayList<Float> data1List3, ArrayList<Float> data1List4) {
        // A first load builds the whole chart from this page. A scroll load takes the else branch,
        // which appends to the lines and axis left by the first load. doLoadMonitorData fills all
        // five lists in step, so index j is valid in each.
        if (isFirstLoad) {
            List<Line> lines = new ArrayList<>();
            List<AxisValue> axisValues = new ArrayList<>();
            List<PointValue> values1 = new ArrayList<>();
            List<PointValue> values2 = new ArrayList<>();
            List<PointValue> values3 = new ArrayList<>();
            List<PointValue> values4 = new ArrayList<>();
            // Each point uses its position j as x, so x runs from 0 to n-1 and each axis label
            // sits under its point.
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = 1 * j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values1.add(new PointValue(newIndex, data1List1.get(j)));
                values2.add(new PointValue(newIndex, data1List2.get(j)));
                values3.add(new PointValue(newIndex, data1List3.get(j)));
                values4.add(new PointValue(newIndex, data1List4.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            // The four lines are added in this order, and the append branch reads them back by
            // index 0 to 3, so the order must stay fixed.
            Line lineChart01 = new Line(values1);
            lineChart01.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));
            lineChart01.setShape(ValueShape.CIRCLE);
            lineChart01.setCubic(false);
            lineChart01.setFilled(false);
            lineChart01.setHasLabels(false);//曲线的数据坐标是否显示
            lineChart01.setHasLabelsOnlyForSelected(true);//点击数据坐标提示数据（设置了这个lineChart01.setHasLabels(true);就无效）
            lineChart01.setHasLines(true);
            lineChart01.setHasPoints(true);
            lineChart01.setStrokeWidth(1);
            lineChart01.setPointRadius(3);

            // The formatter shows two decimal digits in the popup of a selected point; all four
            // lines share the one instance.
            String yAxisData = "" + 2;
            LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(Integer.parseInt(yAxisData));
            lineChart01.setFormatter(chartValueFormatter);
            lines.add(lineChart01);

            Line lineChart02 = new Line(values2);
            lineChart02.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_diastolic_pressure));
            lineChart02.setShape(ValueShape.CIRCLE);
            lineChart02.setCubic(false);
            lineChart02.setFilled(false);
            lineChart02.setHasLabels(false);//曲线的数据坐标是否显示
            lineChart02.setHasLabelsOnlyForSelected(true);//点击数据坐标提示数据（设置了这个lineChart01.setHasLabels(true);就无效）
            lineChart02.setHasLines(true);
            lineChart02.setHasPoints(true);
            lineChart02.setStrokeWidth(1);
            lineChart02.setPointRadius(3);
            lineChart02.setFormatter(chartValueFormatter);
            lines.add(lineChart02);

            Line lineChart03 = new Line(values3);
            lineChart03.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_heart_rate));
            lineChart03.setShape(ValueShape.CIRCLE);
            lineChart03.setCubic(false);
            lineChart03.setFilled(false);
            lineChart03.setHasLabels(false);//曲线的数据坐标是否显示
            lineChart03.setHasLabelsOnlyForSelected(true);//点击数据坐标提示数据（设置了这个lineChart01.setHasLabels(true);就无效）
            lineChart03.setHasLines(true);
            lineChart03.setHasPoints(true);
            lineChart03.setStrokeWidth(1);
            lineChart03.setPointRadius(3);
            lineChart03.setFormatter(chartValueFormatter);
            lines.add(lineChart03);

            Line lineChart04 = new Line(values4);
            lineChart04.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_data_times));
            lineChart04.setShape(ValueShape.CIRCLE);
            lineChart04.setCubic(false);
            lineChart04.setFilled(false);
            lineChart04.setHasLabels(false);//曲线的数据坐标是否显示
            lineChart04.setHasLabelsOnlyForSelected(true);//点击数据坐标提示数据（设置了这个lineChart01.setHasLabels(true);就无效）
            lineChart04.setHasLines(true);
            lineChart04.setHasPoints(true);
            lineChart04.setStrokeWidth(1);
            lineChart04.setPointRadius(3);
            lineChart04.setFormatter(chartValueFormatter);
            lines.add(lineChart04);

            LineChartData mlData = new LineChartData(lines);
            //坐标轴
            if (hasAxes) {
                //X轴是底部坐标轴，Y轴是左边
                axisX = new Axis();
                // axisX and axisY are kept in fields because the append branch reuses them and
                // adds new labels to axisX's value list.
                axisX.setHasLines(true);
                axisY = new Axis().setHasLines(true);
                axisY.setMaxLabelChars(6);
                List<AxisValue> list_axis_y = new ArrayList<>();
                // Y ticks come straight from str_axis_y: each label is parsed to its integer
                // position, giving ticks at 0, 2, and so on up to 12.
                for (int i = 0; i < str_axis_y.length; i++) {
                    AxisValue value_axis_y = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    value_axis_y.setLabel(label);
                    list_axis_y.add(value_axis_y);
                }
                axisY.setValues(list_axis_y);

                axisX.setValues(axisValues);
                axisX.setTextSize(11);//设置字体大小
                mlData.setAxisXBottom(axisX);
                mlData.setAxisYLeft(axisY);

            } else {
                mlData.setAxisXBottom(null);
                mlData.setAxisYLeft(null);
            }
            mlData.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(mlData);

            //x轴上展示的点数按每个点120的宽度计算，最多7个
            int width = lineChartView.getMeasuredWidth();
            // Example: a measured width of 1080 px gives 1080 / 120 = 9, capped to 7; a width of
            // 600 px gives 5.
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            // When there are fewer points than fit on screen, both viewports span x 0 to
            // xAxisNum-1. For example, 3 points with xAxisNum 7 fill the left three of seven slots
            // instead of spreading across the width.
            if (data1List1.size() < xAxisNum) {
                //数据不足一屏时，固定x坐标的最大值最小值
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                // Integer arithmetic gives 12 + 12 / 6 / 2 = 13, which leaves half a tick interval
                // above the top label.
                v.top = (maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2);
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            } else {
                // With enough points to scroll, the maximum viewport keeps the chart's computed
                // horizontal extent but takes the fixed vertical range. The current viewport then
                // shows the first xAxisNum points, e.g. x 0 to 6.
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = (maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2);
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }

            // The trigger x is the last point of the first line. With a first page of 50 points it
            // is 49, so scrolling until the right edge sits on 49 requests the page given by
            // start.
            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp = line_temp.getValues();
            final float lastXValue = values_temp.get(values_temp.size() - 1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport newViewport) {
                    // isLoadingMore blocks further page requests until a response or a failure
                    // clears it, so one scroll to the end sends one request.
                    if (!isLoadingMore) {
                        // The comparison is exact, so the request fires only when the right edge
                        // lands exactly on the last x value.
                        if (newViewport.right == lastXValue) {
                            isLoadingMore = true;
                            doLoadMonitorData(false);
                            return;
                        }
                    }

                }
            });
        } else {
            // The lines are fetched by the indices fixed on first load: 0 to 3 in series order.
            Line line_value_1 = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_1 = line_value_1.getValues();
            Line line_value_2 = lineChartView.getLineChartData().getLines().get(1);
            List<PointValue> values_2 = line_value_2.getValues();
            Line line_value_3 = lineChartView.getLineChartData().getLines().get(2);
            List<PointValue> values_3 = line_value_3.getValues();
            Line line_value_4 = lineChartView.getLineChartData().getLines().get(3);
            List<PointValue> values_4 = line_value_4.getValues();
            // New points continue the x sequence: with 50 points present and 50 arriving, they get
            // x 50 to 99, and their labels are added to axisX's own value list.
            int startIndex = values_1.size();
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_1.add(new PointValue(newIndex, data1List1.get(j)));
                values_2.add(new PointValue(newIndex, data1List2.get(j)));
                values_3.add(new PointValue(newIndex, data1List3.get(j)));
                values_4.add(new PointValue(newIndex, data1List4.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            // The same Line objects are wrapped in a new LineChartData with the stored axes, so
            // earlier points and labels stay.
            List<Line> lines = new ArrayList<>();
            line_value_1.setValues(values_1);
            lines.add(line_value_1);

            line_value_2.setValues(values_2);
            lines.add(line_value_2);

            line_value_3.setValues(values_3);
            lines.add(line_value_3);

            line_value_4.setValues(values_4);
            lines.add(line_value_4);

            LineChartData mlData = new LineChartData(lines);

            axisX.setValues(axisValues);
            axisX.setTextSize(11);//设置字体大小
            mlData.setAxisXBottom(axisX);
            mlData.setAxisYLeft(axisY);
            mlData.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(mlData);
            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = (maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2);
            lineChartView.setMaximumViewport(v);
            // The window ends on the last old point. With startIndex 50 and xAxisNum 7, it spans x
            // 44 to 50, so the new page lies just off to the right.
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            lineChartView.setCurrentViewport(v);

            Line line_temp2 = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp2 = line_temp2.getValues();
            // The listener is replaced so the trigger moves to the new last point, 99 in the
            // example; the next page loads only after scrolling there.
            final float lastXValue = values_temp2.get(values_temp2.size() - 1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport newViewport) {
                    if (!isLoadingMore) {
                        if (newViewport.right == lastXValue) {
                            isLoadingMore = true;
                            doLoadMonitorData(false);
                            return;
                        }
                    }
                }
            });

            // Scrolls the view to the centre of the window just set.
            lineChartView.moveTo(v.centerX(), v.centerY());
        }
    }

    /**
     * 加载监测数据
     *
     * @param isFirstLoad 是否第一次加载
     */
    private void doLoadMonitorData(final boolean isFirstLoad) {
        // isFirstLoad is true for every restart at page 0 and false only for a scroll-triggered
        // next page. The rate rings are requested again in both cases.
        if (isFirstLoad) {
            // Placeholder rings before the responses arrive: the count at 0 with a remainder of 100
            // in the default color, and both rates at 0 out of 100.
            doRenderUIMonitorIndex("监测次数", 0, 100, R.color.monitor_data_times, R.color.monitor_data_defaut,
                    chart_pie_monitor_times, false);
            doRenderUIMonitorIndex("达标率", 0, 100, R.color.monitor_data_target_rate, R.color.monitor_data_defaut,
                    chart_pie_monitor_target_rate, true);
            doRenderUIMonitorIndex("达成率", 0, 100, R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut,
                    chart_pie_monitor_achieving_rate, true);
        }

        // The two rate requests run independently of the record request and redraw their rings
        // whenever their responses arrive.
        doGetStandardAndCompletion();

        try {
            OnSuccessAndFaultListener<BaseResultBean<List<UserRecBfat>>> onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBfat>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecBfat>> result) {
                    // Cleared before the code check, so any response, even one with a failing
                    // code, lets the next scroll try again.
                    isLoadingMore = false;
                    // Concatenating with "" compares the code as text, whatever type code has.
                    if ("1".equals(result.code + "")) {
                        list_blood_pressure = result.entity;
                        if (result.entity == null || result.entity.size() <= 0) {
                            // An empty page 0 means no records in range, so the chart is swapped
                            // for the empty-state text. An empty later page changes nothing and
                            // leaves start as it is, so the next scroll asks for the same offset
                            // again.
                            if (start == 0) {
                                monitorNum = 0;
                                tv_no_record.setVisibility(View.VISIBLE);
                                chart_blood.setVisibility(View.GONE);
                            }
                        } else {
                            if (start == 0) {
                                // monitorNum counts every returned record, including ones skipped
                                // below because of bad values or a blank date.
                                monitorNum = list_blood_pressure.size();
                                tv_no_record.setVisibility(View.GONE);
                                chart_blood.setVisibility(View.VISIBLE);
                            } else {
                                monitorNum = monitorNum + list_blood_pressure.size();
                            }
                            // Incremented before parsing, so the next request asks for the
                            // following page.
                            start++;

                            ArrayList<String> bottomDataList = new ArrayList<>();
                            ArrayList<Float> dataList1 = new ArrayList<>();
                            ArrayList<Float> dataList2 = new ArrayList<>();
                            ArrayList<Float> dataList3 = new ArrayList<>();
                            ArrayList<Float> dataList4 = new ArrayList<>();

                            // Date of the previous kept record within this page. It starts empty
                            // for each page, so a page's first label always shows a date.
                            String patentDate = "";
                            try {
                                for (UserRecBfat fBean : list_blood_pressure) {
                                    // A record is plotted only when all four values pass
                                    // RegexUtils.checkDecimals2 and its date is non-blank.
                                    // Otherwise it adds neither a point nor a label, which keeps
                                    // the five lists the same length.
                                    if (RegexUtils.checkDecimals2(fBean.getFzdgc())
                                            && RegexUtils.checkDecimals2(fBean.getFgysz())
                                            && RegexUtils.checkDecimals2(fBean.getFdmdzdb())
                                            && RegexUtils.checkDecimals2(fBean.getFgmdzdb())) {
                                        String currentDateAll = fBean.getFdate();
                                        if (!StringUtils.isTrimEmpty(currentDateAll)) {
                                            // fdate is split at spaces: the first part is the date
                                            // and the second the time.
                                            String currentDate = currentDateAll.split(" ")[0];
                                            String currentTime = currentDateAll.split(" ")[1];
                                            // The first record of a date is labelled with the date
                                            // minus its first two characters. Consecutive records
                                            // with that same date are labelled with their time
                                            // part only.
                                            if (patentDate.equals(currentDate)) {
                                                bottomDataList.add(currentTime);
                                            } else {
                                                bottomDataList.add(currentDate.substring(2));
                                                patentDate = currentDate;
                                            }
                                            dataList1.add(Float.parseFloat(fBean.getFzdgc()));
                                            dataList2.add(Float.parseFloat(fBean.getFgysz()));
                                            dataList3.add(Float.parseFloat(fBean.getFdmdzdb()));
                                            dataList4.add(Float.parseFloat(fBean.getFgmdzdb()));
                                        }
                                    }
                                }

                                // The count ring is drawn with a remainder of 0, so it fills the
                                // whole ring.
                                if (bottomDataList.size() > 0) {
                                    doRenderUIMonitorIndex("监测次数", monitorNum, 0, R.color.monitor_data_times,
                                            R.color.monitor_data_defaut, chart_pie_monitor_times, false);
                                    doRenderUIMonitorData(chart_blood, isFirstLoad, bottomDataList, dataList1,
                                            dataList2, dataList3, dataList4);
                                } else {
                                    // When every record on the page fails the checks, the
                                    // empty-state text appears only on a first load; on a scroll
                                    // load the chart keeps its points.
                                    if (isFirstLoad) {
                                        tv_no_record.setVisibility(View.VISIBLE);
                                        chart_blood.setVisibility(View.GONE);
                                    }
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    isLoadingMore = false;
                }
            };
            // The record request uses the signed-in account for the user's own data, otherwise the
            // patient's account.
            String fuserAccount;
            if (is_oneself) {
                fuserAccount = AppManager.getUserAccount();
            } else {
                fuserAccount = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub onSubscriber = new OnSuccessAndFaultSub(onSuccessAndFaultListener, getActivity(), false);
            // bindToLifecycle ties the subscription to this fragment's lifecycle, so it ends at
            // the matching lifecycle event instead of outliving the view.
            LifecycleTransformer lifecycleTransformer = bindToLifecycle();
            // Sends the dates as shown in the two fields, limit rows per page and the offset
            // start*limit; start 1 gives rows 50 to 99.
            MonitorDataServiceApi.doGetBloodFat(onSubscriber, lifecycleTransformer, fuserAccount, tv_start_time.getText().toString(),
                    tv_end_time.getText().toString(), limit, start * limit, finType, fisDel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 达标率和达成率
     */
    private void doGetStandardAndCompletion() {
        // Two separate requests run here: the standard rate uses the current date range, the
        // completion rate only the account. Each answers with a percentage string, drawn as the
        // value and 100 minus the value; a blank entity leaves the starting ring in place.
        try {
            OnSuccessAndFaultListener<BaseResultBean<String>> onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> result) {
                    if (!StringUtils.isTrimEmpty(result.entity)) {
                        // Example: "85.5" draws 85.5 in the rate color and 14.5 in the default
                        // color, with "85.5%" in the centre. A value of 100 or more leaves no
                        // positive remainder, so the ring is a single slice.
                        doRenderUIMonitorIndex("达标率", Double.parseDouble(result.entity), 100 - Double.parseDouble(result.entity),
                                R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
                    }
                }
            };
            String fuserAccount;
            if (is_oneself) {
                fuserAccount = AppManager.getUserAccount();
            } else {
                fuserAccount = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener, mContext, false);
            LifecycleTransformer lifecycleTransformer = bindToLifecycle();
            MonitorDataServiceApi.doGetStandardBfat(onSuccessAndFaultSub, lifecycleTransformer, fuserAccount, tv_start_time.getText().toString(),
                    tv_end_time.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            OnSuccessAndFaultListener<BaseResultBean<String>> onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> result) {
                    if (!StringUtils.isTrimEmpty(result.entity)) {
                        doRenderUIMonitorIndex("达成率", Double.parseDouble(result.entity), 100 - Double.parseDouble(result.entity),
                                R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
                    }
                }
            };
            String fuserAccount;
            if (is_oneself) {
                fuserAccount = AppManager.getUserAccount();
            } else {
                fuserAccount = patientInfo.getFaccount();
            }

            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener, mContext, false);
            LifecycleTransformer lifecycleTransformer = bindToLifecycle();
            // No dates are sent here, so the completion ring does not follow the picked range.
            MonitorDataServiceApi.doGetCompletionBfat(onSuccessAndFaultSub, lifecycleTransformer, fuserAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initData runs this on a new thread. It only schedules the first page-0 load, which runs 500
     * ms later on the static handler's looper.
     */
    public class SyncAreaThread implements Runnable {

        @Override
        public void run() {
            // 延迟500毫秒执行
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same reset and load as reloadDate: page 0, starting rings, then all three
                    // requests.
                    start = 0;
                    doLoadMonitorData(true);
                }
            }, 500);
        }
    }
}
