/*
 * Shows one person's blood glucose records as a scrollable line chart, plus three ring charts
 * (record count, reach-standard rate, completion rate) and links to related screens. The account
 * is either the signed-in user or a patient passed in the arguments. The date range, the
 * measurement-type segment (ftype) and the insulin filter (finType) go into every record request.
 * doLoadMonitorData(true) resets the rings, asks for both rates and fetches page 0, and its
 * callback hands the parsed points to doRenderUIMonitorData, which builds the chart. Scrolling the
 * chart's right edge onto the last point calls doLoadMonitorData(false), which uses the shared
 * start counter to fetch and append the next page, while isLoadingMore blocks overlapping page
 * requests.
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
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.UserRecGlu;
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

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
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
 * Handles clicks on its own rows through onClick. The fields below hold paging, filter and axis
 * state that the request callbacks and both render methods share.
 */
public class MonitorDataBloodGlucoseChartFragment extends BaseFragment implements View.OnClickListener {
    //血糖监测曲线图
    @BindView(R.id.radio_group)
    SegmentedGroup radio_group;
    /**
     * Draws the glucose line. It shares one LayoutParams object with tv_no_record, and the two
     * swap visibility depending on whether the first page has usable records.
     */
    @BindView(R.id.chart_blood_pressure)
    LineChartView chart_blood_pressure;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    //监测指标统计概况
    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;
    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;
    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;
    //便捷服务项目
    @BindView(R.id.layout_consumables)
    LinearLayout layout_consumables;
    @BindView(R.id.layout_find_doc)
    LinearLayout layout_find_doc;
    @BindView(R.id.layout_monthy_report)
    LinearLayout layout_monthy_report;
    //监测数据列表
    @BindView(R.id.radio_group_data)
    SegmentedGroup radio_group_data;
    @BindView(R.id.layout_input_data)
    LinearLayout layout_input_data;
    /**
     * Hidden when a patient's type_p is anything other than "1"; shown for the signed-in user.
     */
    @BindView(R.id.layout_modules)
    LinearLayout layout_modules;
    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail; //达标规则详情
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    public static final String TAG = "BloodGlucoseChart";
    /**
     * Only set when is_oneself is false; every read of it below is behind an is_oneself check.
     */
    private ContactBean patientInfo;
    private boolean is_oneself;
    private boolean is_input_data;

    /**
     * One picker serves both date rows; isStartTime tells its callback which text view to fill.
     */
    private CustomDatePicker customDatePicker;
    /**
     * yyyy-MM-dd format used for today's end date and for the picker's fallback value when a date
     * field is blank.
     */
    private SimpleDateFormat sdf;
    /**
     * Running count of records fetched since the last first load; shown in the count ring.
     */
    private int monitorNum = 0;
    private List<UserRecGlu> list_data;

    //血糖监测曲线图
    private Axis axisX; // X 轴
    private Axis axisY; // Y 轴
    private Axis axisYR;
    private boolean hasLabels = false;      //是否显示文字
    private boolean hasCenterCircle = true; //是否有饼图的圈圈
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;

    /**
     * Left-axis ticks. They are parsed with Integer.parseInt, so every entry must be a whole
     * number.
     */
    private String[] str_axis_y = {"3", "6", "9", "12", "15", "18", "21"};
    /**
     * Vertical viewport bounds. The top is computed as maxValue + (21 - 0) / 6 / 2 in integer
     * math, i.e. 21 + 3 / 2 = 21 + 1 = 22.
     */
    private int minValue = 0;
    private int maxValue = 21;
    private int xAxisWidth = 6;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Number of points visible at once, recomputed from the chart width on every first load.
     */
    private int xAxisNum = 5; //x轴显示节点个数
    /**
     * Pixels given to each visible point when deriving xAxisNum.
     */
    private int unit_length = 120;  //单位长度

    /**
     * Right-axis marks for the target range of the selected segment; replaced in the segment
     * listener.
     */
    private String[] str_axis_y2 = {"3.9", "6.2"};

    //监测指标统计概况
    private PieChartData data_monitor_times;

    private boolean isStartTime = true;
    /**
     * Page index. The request offset is limit * start, and start is reset to 0 before every first
     * load.
     */
    private int start = 0;
    private int limit = 50;
    private static Handler handler = new Handler();
    private String ftype = "0";
    private String finType = null; //胰岛素使用 （0：有使用；1：没有使用；空：所有）
    /**
     * Only assigned here, so it is sent as "0" with every record request.
     */
    private String fisDel = "0";

    /**
     * The bundle must hold is_oneself, and also patient_info when is_oneself is false, because
     * initData reads them without checks.
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataBloodGlucoseChartFragment fragment = new MonitorDataBloodGlucoseChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_blood_glucose_chart;
    }

    /**
     * Wires every clickable row to onClick, fills the default date range, sizes the charts from
     * the screen and attaches both segment listeners, each of which triggers a fresh first load.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        layout_find_doc.setOnClickListener(this);
        layout_monthy_report.setOnClickListener(this);
        layout_consumables.setOnClickListener(this);
        layout_input_data.setOnClickListener(this);
        tv_rule_detail.setOnClickListener(this);
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_rule_detail.getPaint().setAntiAlias(true);//抗锯齿
        //设置日期格式
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The end date defaults to today and the start date to 30 days earlier via DateUtil; both
        // strings are sent as-is in the requests.
        String now = sdf.format(new Date());
        tv_end_time.setText(now);
        tv_start_time.setText(DateUtil.getPastDate(30));
        // The picker only allows dates from its fixed earliest date up to today. Its result is
        // split on the space and only the date part is kept, then paging restarts with a first
        // load.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                if (isStartTime) {
                    tv_start_time.setText(time.split(" ")[0]);
                    //加载数据
                    start = 0;
                    doLoadMonitorData(true);
                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    //加载数据
                    start = 0;
                    doLoadMonitorData(true);
                }
            }
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Full screen width in pixels; the three rings each get a quarter of it as a square.
        int width = outMetrics.widthPixels; //得到宽度
        // 动态设置饼图大小
        ViewGroup.LayoutParams params = chart_pie_monitor_times.getLayoutParams();
        params.width = width / 4;
        params.height = width / 4;
        chart_pie_monitor_times.setLayoutParams(params);
        chart_pie_monitor_target_rate.setLayoutParams(params);
        chart_pie_monitor_achieving_rate.setLayoutParams(params);
        //设置血糖折线图大小
        chart_blood_pressure.setInteractive(true);
        chart_blood_pressure.setZoomType(ZoomType.HORIZONTAL);
        chart_blood_pressure.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_blood_pressure.setValueSelectionEnabled(true);

        chart_blood_pressure.offsetLeftAndRight(20); //向右偏移
        chart_blood_pressure.offsetTopAndBottom(20); //向下偏移
        // The line chart and the no-record text each get a third of the screen height through one
        // shared params object.
        int height = outMetrics.heightPixels   ; //得到高度
        ViewGroup.LayoutParams params_line = chart_blood_pressure.getLayoutParams();
        params_line.height = height / 3;
        chart_blood_pressure.setLayoutParams(params_line);
        tv_no_record.setLayoutParams(params_line);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Each segment sets ftype and the right-axis target marks: segment 0 uses 3.9 and
                // 6.2, segments 1 to 3 use 3.9 and 7.8, and segment 4 uses 7.8 and 11.1. Paging
                // then restarts from page 0.
                if (arg1 == R.id.button_0) {
                    ftype = "0";
                    start = 0;
                    str_axis_y2 = new String[]{"3.9", "6.2"};
                    doLoadMonitorData(true);
                } else if (arg1 == R.id.button_1) {
                    ftype = "1";
                    start = 0;
                    str_axis_y2 = new String[]{"3.9", "7.8"};
                    doLoadMonitorData(true);
                } else if (arg1 == R.id.button_2) {
                    ftype = "2";
                    start = 0;
                    str_axis_y2 = new String[]{"3.9", "7.8"};
                    doLoadMonitorData(true);
                } else if (arg1 == R.id.button_3) {
                    ftype = "3";
                    start = 0;
                    str_axis_y2 = new String[]{"3.9", "7.8"};
                    doLoadMonitorData(true);
                } else if (arg1 == R.id.button_4) {
                    ftype = "4";
                    start = 0;
                    str_axis_y2 = new String[]{"7.8", "11.1"};
                    doLoadMonitorData(true);
                }
            }
        });

        // Insulin filter: null requests all records, "0" those with insulin and "1" those without.
        // Each choice restarts paging.
        radio_group_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                if (arg1 == R.id.button0) { //全部
                    start = 0;
                    finType = null;
                    doLoadMonitorData(true);
                } else if (arg1 == R.id.button1) { //使用
                    start = 0;
                    finType = "0";
                    doLoadMonitorData(true);
                } else if (arg1 == R.id.button2) { //未使用
                    start = 0;
                    finType = "1";
                    doLoadMonitorData(true);
                }
            }
        });
    }

    /**
     * Reads the arguments that choose whose data is shown and which service rows stay visible,
     * then schedules the first load.
     */
    @Override
    protected void initData() {
        super.initData();
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
            // Patients whose type_p is "1" lose the doctor, report and consumables rows; any other
            // type hides the whole service block instead.
            if ("1".equals(patientInfo.getType_p())) {
                layout_find_doc.setVisibility(View.GONE);
                layout_monthy_report.setVisibility(View.GONE);
                layout_consumables.setVisibility(View.GONE);
            } else {
                layout_modules.setVisibility(View.GONE);
            }
        }
        is_input_data = getArguments().getBoolean("is_input_data");
        //重新请求数据
        new Thread(new SyncAreaThread()).start();
    }

    /**
     * Runnable posted from initData; it resets start and does a first load after the delay.
     */
    public class SyncAreaThread implements Runnable {
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start = 0;
                    doLoadMonitorData(true);
                }
            }, 500L);
        }
    }

    /**
     * Public entry point that restarts paging and rebuilds all charts from page 0.
     */
    public void reloadDate() {
        start = 0;
        doLoadMonitorData(true);
    }

    /**
     * Opens the entry screen for a glucose record. For a patient it passes the patient's id and
     * account so the record is saved for that person; request code 2 identifies the result.
     */
    public void inputData() {
        Intent intent = new Intent(getActivity(), InputMonitorDataActivity.class);
        intent.putExtra("type", "BloodGlucose");
        if (!is_oneself) {
            intent.putExtra("fuserId", patientInfo.getContact_id());
            intent.putExtra("fuserAccount", patientInfo.getFaccount());
        }
        startActivityForResult(intent, 2);
    }

    /**
     * Dispatches taps on the rows registered in initWidget; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_find_doc:
                //找医生
                Intent intent_find_doc = new Intent(getActivity(), ConsultDoctorActivity.class);
                intent_find_doc.putExtra("tabIndex", 1);
                startActivity(intent_find_doc);
                break;
            case R.id.layout_consumables:
                //器材耗材
                Intent intent = new Intent(getActivity(), EquipListManageActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_monthy_report:
                // The monthly report row only shows a toast message.
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;
            case R.id.lv_start_time:
                // The flag must be set before show, because the shared picker callback reads it to
                // choose which date field to update.
                isStartTime = true;
                // Opens the picker on the field's current date, or on today when the field is
                // blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
            case R.id.layout_input_data:
                inputData();
                break;
            case R.id.tv_rule_detail:
                // Opens the agreement screen with the reach-standard rule title and type.
                Intent ddintent = new Intent(getActivity(), AgreementActivity.class);
                ddintent.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
                ddintent.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(ddintent);
                break;
        }
    }

    //设置各占比的值
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2,
                                        int color1, int color2, PieChartView pieChartView, boolean isPercent) {
        // Fills one ring chart. Slice one is v_value1 in color1; slice two is v_value2 in color2,
        // added only when it is positive. The center shows v_value1 (with % when isPercent) above
        // v_name. The early return skips rendering once the fragment has no host, since
        // getResources() would then throw.
        if (getActivity() == null) {
            return;
        }
        List<SliceValue> values = new ArrayList<SliceValue>();
        SliceValue sliceValue = new SliceValue((float) v_value1, getResources().getColor(color1));
        values.add(sliceValue);
        // For example, a rate of 75 gives slices 75 and 25 with 75% in the center. A rate of 100
        // or a count paired with 0 adds no second slice, so the ring is fully colored.
        if (v_value2 > 0) {
            sliceValue = new SliceValue((float) v_value2, getResources().getColor(color2));
            values.add(sliceValue);
        }
        data_monitor_times = new PieChartData(values);
        data_monitor_times.setHasLabels(hasLabels);
        data_monitor_times.setHasCenterCircle(hasCenterCircle);
        data_monitor_times.setCenterCircleScale(0.8f);
        if (hasCenterText1) {
            if (isPercent) {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");
            } else {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }
            // Get font size from dimens.xml and convert it to sp(library uses sp values).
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

    //设置曲线图数据
    private void doRenderUIMonitorData(final LineChartView lineChartView,final boolean isFirstLoad,ArrayList<String> bottomDataList,ArrayList<Float> data1List1){

        //数据及样式设置
        if(isFirstLoad) {
            //数据
            List<Line> lines = new ArrayList<Line>();
            // First-load branch, which builds the line from scratch. Point j sits at x = j with
            // bottomDataList[j] as its axis label, so x runs 0..n-1. Callers only pass non-empty
            // lists of equal length, and the last-point lookup below relies on that.
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values_ssy = new ArrayList<PointValue>();
            int i_index = 0;
            for (int j = 0; j < bottomDataList.size(); j++) {
                i_index = 1 * j;
                Log.i(TAG, "generateData: newIndex=" + i_index);
                values_ssy.add(new PointValue(i_index, data1List1.get(j)));
                axisValues.add(new AxisValue(i_index, bottomDataList.get(j).toCharArray()));
            }

            Line line = new Line(values_ssy);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));          //设置折线的颜色
            line.setShape(ValueShape.CIRCLE);             //折线图上每个数据点的形状  这里是圆形
            line.setCubic(false);                        //曲线是否平滑
            line.setFilled(false);                        //是否填充曲线的面积
            line.setHasLabels(false);                     //曲线的数据坐标是否加上备注
            line.setHasLabelsOnlyForSelected(true);     //点击数据坐标提示数据（设置了这个line.setHasLabels(true);就无效）
            line.setHasLines(true);                       //是否用线显示。如果为false 则没有曲线只有点显示
            line.setHasPoints(true);                      //是否显示圆点 如果为false 则没有原点只有点显示
            line.setStrokeWidth(1);                        //线的线宽（dp）
            line.setPointRadius(3);                         //点的半径（dp）
            // Shows one digit after the decimal point in the label of a selected point.
            LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
            line.setFormatter(chartValueFormatter);

            lines.add(line);
            LineChartData data_blood_pressure = new LineChartData(lines);

            // hasAxes is never changed, so all three axes are always built here.
            if (hasAxes) {
                //X轴数据设置
                axisX = new Axis();  //X轴
                axisX.setHasLines(true);
                axisY = new Axis().setHasLines(true);  //Y轴
                if (hasAxesNames) {
                    axisX.setName(getResources().getString(R.string.monitor_index_blood_glucose) + "mmol/L");  //轴名称
                }
                axisX.setTextColor(getResources().getColor(R.color.text_date));  //设置字体颜色
                axisY.setTextColor(getResources().getColor(R.color.text_date));  //设置字体颜色
                axisY.setMaxLabelChars(6);
                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                // Builds left-axis ticks at 3, 6, …, 21, each labeled with its own text.
                for (int i = 0; i < str_axis_y.length; i++) {
                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }
                axisY.setValues(valuesY);
                axisX.setValues(axisValues);
                axisX.setTextSize(11);//设置字体大小
                data_blood_pressure.setAxisXBottom(axisX); //x 轴在底部
                data_blood_pressure.setAxisYLeft(axisY);  //Y轴设置在左边
                //Y轴设置右边
                axisYR = new Axis().setHasLines(true).setTextColor(getContext().getResources().getColor(R.color.monitor_heart_body_temperature));
                axisYR.setMaxLabelChars(6);
                List<AxisValue> valuesYR = new ArrayList<AxisValue>();
                for (int i = 0; i < str_axis_y2.length; i++) {
                    AxisValue valueYR = new AxisValue(Float.parseFloat(str_axis_y2[i]));
                    String labelR = str_axis_y2[i];
                    valueYR.setLabel(labelR);
                    valueYR.setValue(Float.parseFloat(str_axis_y2[i]));
                    valuesYR.add(valueYR);
                }
                axisYR.setValues(valuesYR);
                axisYR.setLineColor(getContext().getResources().getColor(R.color.monitor_heart_body_temperature));
                data_blood_pressure.setAxisYRight(axisYR);
            } else {
                data_blood_pressure.setAxisXBottom(null);
                data_blood_pressure.setAxisYLeft(null);
                data_blood_pressure.setAxisYRight(null);
            }
            data_blood_pressure.setBaseValue(Float.NEGATIVE_INFINITY);

            lineChartView.setLineChartData(data_blood_pressure);

            //x轴方向上的显示数据范围
            int width = lineChartView.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }

            //重新设置x轴方向上的显示数据范围,最多显示7条数据
            if (data1List1.size() < xAxisNum) {
                // Set visible viewport and restore current viewport.
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            } else {
                // Set visible viewport and restore current viewport.
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }

            //设置滑动边界
            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();
            // This is the x of the last point. Scrolling the right edge exactly
            // onto it requests the next page.
            final float lastXValue = values.get(values.size() - 1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    // isLoadingMore blocks repeat requests while a page is loading. It is cleared when
                    // any response arrives or the request fails.
                    if (!isLoadingMore && viewport.right == lastXValue) {
                        isLoadingMore = true;
                        doLoadMonitorData(false);
                    }
                }
            });
        }else{
            //数据集
            Line line_ssy = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_ssy = line_ssy.getValues();
            int i_index = values_ssy.size();
            List<AxisValue> axisValues = axisX.getValues();
            // 修改数据
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = i_index + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            List<Line> lines = new ArrayList<Line>();
            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);
            // 修改数据
            LineChartData data_blood_pressure = new LineChartData(lines);
            axisX.setValues(axisValues);
            axisX.setTextSize(11);//设置字体大小
            data_blood_pressure.setAxisXBottom(axisX); //x 轴在底部
            data_blood_pressure.setAxisYLeft(axisY);  //Y轴设置在左边
            data_blood_pressure.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data_blood_pressure);

            //保证高度一致
            Viewport v1 = new Viewport(lineChartView.getMaximumViewport());
            v1.bottom = minValue;
            v1.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
            lineChartView.setMaximumViewport(v1);

            //x轴方向上的显示数据范围
            v1.left = i_index - xAxisNum + 1;
            v1.right = i_index;
            lineChartView.setCurrentViewport(v1);

            //设置滑动边界
            Line line_temp2 = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp2 = line_temp2.getValues();
            // The listener is replaced with one bound to the new last x, so the next request
            // happens only at the end of the appended data.
            final float lastXValue2 = values_temp2.get(values_temp2.size() - 1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isLoadingMore && viewport.right == lastXValue2) {
                        isLoadingMore = true;
                        doLoadMonitorData(false);
                    }
                }
            });
            // Scrolls the view to the center of the window just set.
            lineChartView.moveTo(v1.centerX(), v1.centerY());
        }
    }

    /**
     * Set by the viewport listeners before a page request and cleared by either callback of that
     * request; first loads don't check it.
     */
    private boolean isLoadingMore;
    /**
     * With isFirstLoad true the caller has already reset start to 0: the count is cleared, the
     * rings show placeholders and the chart is rebuilt from the response. With false, the page at
     * offset limit * start is appended to the current line. Both cases request the two rate rings
     * again.
     */
    private void doLoadMonitorData(final boolean isFirstLoad) {
        if (isFirstLoad) {
            monitorNum = 0;
            // Value 0 with 100 in the default color draws a plain ring reading 0 or 0% until real
            // numbers arrive.
            doRenderUIMonitorIndex("监测次数", 0, 100, R.color.monitor_data_times,
                    R.color.monitor_data_defaut, chart_pie_monitor_times, false);
            doRenderUIMonitorIndex("达标率", 0, 100, R.color.monitor_data_target_rate,
                    R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
            doRenderUIMonitorIndex("达成率", 0, 100, R.color.monitor_data_achieving_rate,
                    R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
        }
        //监测指标概述
        doGetStandardAndCompletion();
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<UserRecGlu>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecGlu>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecGlu>> resultBean) {
                    // Cleared first, so any response, even one with a failing code, lets paging
                    // continue.
                    isLoadingMore = false;
                    // The code is compared as text, so it matches whether the server sends it as a
                    // number or a string.
                    if ("1".equals("" + resultBean.code)) {
                        list_data = resultBean.entity;
                        if (resultBean.entity != null && resultBean.entity.size() > 0) {
                            //记录监测次数
                            if (start == 0) {
                                monitorNum = list_data.size();
                                tv_no_record.setVisibility(View.GONE);
                                chart_blood_pressure.setVisibility(View.VISIBLE);
                            } else {
                                monitorNum += list_data.size();
                            }
                            // After page 0 succeeds, start becomes 1, so the next request uses
                            // offset 50.
                            start++;
                            ArrayList<String> bottomDataList = new ArrayList<>();
                            ArrayList<Float> dataList1 = new ArrayList<>();

                            String patentDate = "";
                            try {
                                for (UserRecGlu obj : list_data) {

                                    // Records with a non-numeric value or a blank date are skipped
                                    // for the chart, but they are still counted in monitorNum.
                                    if (NumUtil.isNumber(obj.getFvalue())) {
                                        String currentDateAll = obj.getFdate();
                                        if (!StringUtils.isTrimEmpty(currentDateAll)) {
                                            //设置x轴坐标：日期变化时显示yy-MM-dd，同一天内显示时间
                                            String currentDate = currentDateAll.split(" ")[0];
                                            String currentTime = currentDateAll.split(" ")[1];
                                            if (patentDate.equals(currentDate)) {
                                                bottomDataList.add(currentTime);
                                            } else {
                                                bottomDataList.add(currentDate.substring(2));
                                                patentDate = currentDate;
                                            }
                                            dataList1.add(Float.parseFloat(obj.getFvalue()));
                                        }
                                    }
                                }

                                // If the page had records but none were usable, a first load falls
                                // back to the no-record text and a later page changes nothing.
                                if (bottomDataList.size() > 0) {
                                    doRenderUIMonitorIndex("监测次数", monitorNum, 0, R.color.monitor_data_times,
                                            R.color.monitor_data_defaut, chart_pie_monitor_times, false);
                                    doRenderUIMonitorData(chart_blood_pressure,isFirstLoad,bottomDataList,dataList1);
                                } else if (isFirstLoad) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                    chart_blood_pressure.setVisibility(View.GONE);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if (start == 0) {
                            monitorNum = 0;
                            tv_no_record.setVisibility(View.VISIBLE);
                            chart_blood_pressure.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    isLoadingMore = false;
                }
            };

            // Requests go to the signed-in account, or to the patient's account when viewing
            // someone else.
            String faccount = "";
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub(listener, getActivity(), false);
            // The offset is limit * start, e.g. start 2 skips the first 100 records. Both dates
            // are sent exactly as shown in the text views.
            MonitorDataServiceApi.doLoadMonitorGlu(sub, bindToLifecycle(), faccount, ftype,
                    tv_start_time.getText().toString(), tv_end_time.getText().toString(),
                    limit, limit * start, finType, fisDel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends two independent requests that fill the reach-standard and completion rings. The first
     * is limited to the chosen date range; the second takes only the account. Each entity is a
     * percentage string, and a blank one leaves the ring as it was.
     */
    private void doGetStandardAndCompletion() {
        try {
            OnSuccessAndFaultListener<BaseResultBean<String>> listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    if (!StringUtils.isTrimEmpty(resultBean.entity)) {
                        // The string is parsed twice, once as the rate and once for the 100 - rate
                        // remainder slice; for example, "80" gives 80% and a slice of 20.
                        doRenderUIMonitorIndex("达标率", Double.parseDouble(resultBean.entity), 100 - Double.parseDouble(resultBean.entity),
                                R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
                    }
                }
            };
            String faccount = "";
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            MonitorDataServiceApi.doGetStandardGlu(
                    new OnSuccessAndFaultSub(listener, mContext, false),
                    bindToLifecycle(), faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            OnSuccessAndFaultListener<BaseResultBean<String>> listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    if (!StringUtils.isTrimEmpty(resultBean.entity)) {
                        doRenderUIMonitorIndex("达成率", Double.parseDouble(resultBean.entity), 100 - Double.parseDouble(resultBean.entity),
                                R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
                    }
                }
            };
            String faccount = "";
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            MonitorDataServiceApi.doGetCompletionGlu(
                    new OnSuccessAndFaultSub(listener, mContext, false),
                    bindToLifecycle(), faccount
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
