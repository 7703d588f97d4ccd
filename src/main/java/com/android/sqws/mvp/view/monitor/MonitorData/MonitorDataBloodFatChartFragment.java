/*
 * Shows a line chart of one of four blood-fat readings for the signed-in user or a patient passed
 * in the arguments, over a chosen date range, next to three ring charts for the record count and
 * two server-computed percentages. initData posts a delayed first call to doLoadMonitorData(true).
 * That call resets the rings, asks doGetStandardAndCompletion for the percentages, and requests
 * one page of records. Its success callback turns the page into x labels and value lists and hands
 * one list, chosen by ftype, to doRenderUIMonitorData, which either builds the chart or appends to
 * it. The chart's viewport listener requests the next page when the user scrolls onto the last
 * point. Paging is driven by the shared fields start, limit and isLoadingMore, so any filter or
 * date change must reset start to 0 and reload with isFirstLoad true.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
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

import okhttp3.ResponseBody;

public class MonitorDataBloodFatChartFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the log tag for the point indexes logged in doRenderUIMonitorData.
     */
    public static final String TAG="BloodPressureChart";
    @BindView(R.id.chart_blood)
    GLineChartView chart_blood;

    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;

    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;

    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;

    //监测次数
    private int monitorNum=0;
    /**
     * Set to true by the viewport listener just before it requests the next page, and cleared in
     * both onSuccess and onFault, so only one page request is in flight from scrolling at a time.
     */
    private boolean isLoadingMore;
    private boolean is_input_data;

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

    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_legent_1)
    TextView tv_legent_1;
    @BindView(R.id.tv_legent_2)
    TextView tv_legent_2;
    @BindView(R.id.tv_legent_3)
    TextView tv_legent_3;
    @BindView(R.id.tv_legent_4)
    TextView tv_legent_4;

    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail;

    /**
     * Rebuilt on every doRenderUIMonitorIndex call and handed to whichever ring is being drawn, so
     * it holds only the data of the ring rendered last.
     */
    private PieChartData data_monitor_times;
    /**
     * These four flags are never changed in the code shown: slices get no labels, and each ring
     * has a hollow centre with a number line and a name line.
     */
    private boolean hasLabels = false;
    private boolean hasCenterCircle =  true;
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;

    /**
     * Holds only the most recent page from the server; each successful reply replaces it rather
     * than adding to it.
     */
    private List<UserRecBfat> list_blood_pressure;

    /**
     * Day-only pattern used for the default end date and as the picker's fallback when a date
     * field is blank.
     */
    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;
    /**
     * Set by onClick before the picker opens, so the picker callback knows which of the two date
     * fields to fill.
     */
    private boolean isStartTime = true;

    /**
     * Read only when is_oneself is false; it supplies the account used in every request and the id
     * and account passed to the input screen.
     */
    private ContactBean patientInfo;


    /**
     * Left Y-axis labels; doRenderUIMonitorData parses them with Integer.parseInt, so each must be
     * an integer string, and its length sets the padding above the top label.
     */
    private String[] str_axis_y = { "0", "2", "4","6","8","10","12"};
    /**
     * minValue stays 0 in the code shown; the radio listener sets maxValue to the last entry of
     * str_axis_y, so the vertical viewport matches the left axis labels.
     */
    private int minValue = 0,  maxValue = 12;
    /**
     * Chooses which of the four readings is drawn by setting ftype and both axis label sets.
     */
    @BindView(R.id.radio_group)
    SegmentedGroup radio_group;
    /**
     * Sets finType to null, "0" or "1", which is passed unchanged as a filter on the record
     * request.
     */
    @BindView(R.id.radio_group_data)
    SegmentedGroup radio_group_data;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Built on a first load and reused by the append branch of doRenderUIMonitorData, so an append
     * needs an earlier first load to have created them.
     */
    private Axis axisX;
    private Axis axisY,axisYR;
    /**
     * Number of points visible at once; it stays 5 until the first render computes measured width
     * / unit_length capped at 7, e.g. 720 px / 120 = 6, and 1080 px / 120 = 9 becomes 7.
     */
    private int xAxisNum = 5;
    /**
     * Width in pixels set aside for each visible point when computing xAxisNum.
     */
    private int unit_length=120;//加载数据点的单位长度



    //为了显示右边的Y轴数据
    private String[] str_axis_y2 = {"2.8","5.17"};


    /**
     * The bundle must hold "is_oneself", plus "patient_info" when that is false, and
     * "is_input_data"; initData reads these from the fragment arguments.
     */
    public static MyRxFragment getInstance(Bundle bundle){
        MonitorDataBloodFatChartFragment fragment=new MonitorDataBloodFatChartFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_blood_fat_chart;
    }


    /**
     * Wires the click and radio listeners, sets the default range from 30 days ago to today, and
     * sizes the charts from the screen metrics. Every filter or date change goes through the same
     * sequence: reset start to 0, then doLoadMonitorData(true), which rebuilds the chart from the
     * first page.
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
        //下划线
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tv_rule_detail.getPaint().setAntiAlias(true);

        // Locale.CHINA fixes the digits and separators of the date text, which is sent as-is in
        // the requests.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        //设置初始时间
        String time =sdf.format(new Date());
        tv_end_time.setText(time);
        tv_start_time.setText(DateUtil.getPastDate(30));//默认查询一个月的数据

        //时间选择器
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker hands back a string with a time part after a space, so only the part
                // before the space is kept to match the yyyy-MM-dd fields; start is reset so the
                // new range is fetched from offset 0.
                if(isStartTime){
                    tv_start_time.setText(time.split(" ")[0]);
                    start=0;
                    doLoadMonitorData(true);
                }else{
                    tv_end_time.setText(time.split(" ")[0]);
                    start=0;
                    doLoadMonitorData(true);
                }
            }
        },  "2010-01-01", time);

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        // Reads the screen size in pixels; the width sizes the rings and the height sizes the line
        // chart.
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = manager.getDefaultDisplay();
        display.getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        ViewGroup.LayoutParams params =chart_pie_monitor_times.getLayoutParams();
        // Each ring is square at a quarter of the screen width, e.g. 1080 px gives 270 × 270.
        params.width = width/4;
        params.height = width/4;

        // One LayoutParams object is shared by all three rings, so changing it later resizes every
        // ring.
        chart_pie_monitor_times.setLayoutParams(params);
        chart_pie_monitor_target_rate.setLayoutParams(params);
        chart_pie_monitor_achieving_rate.setLayoutParams(params);

        chart_blood.setInteractive(true);
        chart_blood.setZoomEnabled(true);
        chart_blood.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_blood.setValueSelectionEnabled(true);
        // Shifts the chart view 20 px right and 20 px down from its laid-out position.
        chart_blood.offsetLeftAndRight(20);
        chart_blood.offsetTopAndBottom(20);

        int height = outMetrics.heightPixels;
        ViewGroup.LayoutParams params_line =chart_blood.getLayoutParams();
        // The line chart gets a third of the screen height, and tv_no_record shares the same
        // params object so the empty-state text fills the same space when it replaces the chart.
        params_line.height = height/3;
        chart_blood.setLayoutParams(params_line);
        tv_no_record.setLayoutParams(params_line);

        //为圆点设置颜色
        final GradientDrawable labelDrawable =  (GradientDrawable)tv_legent_1.getBackground();
        // The cast assumes each legend TextView has a GradientDrawable background; only its fill
        // colour changes here, to match the chart colours.
        labelDrawable.setColor(getResources().getColor(R.color.monitor_systolic_pressure));

        final GradientDrawable labelDrawable2 =  (GradientDrawable)tv_legent_2.getBackground();
        labelDrawable2.setColor(getResources().getColor(R.color.monitor_diastolic_pressure));

        final GradientDrawable labelDrawable3 =  (GradientDrawable)tv_legent_3.getBackground();
        labelDrawable3.setColor(getResources().getColor(R.color.monitor_heart_rate));

        final GradientDrawable labelDrawable4 =  (GradientDrawable)tv_legent_4.getBackground();
        labelDrawable4.setColor(getResources().getColor(R.color.monitor_data_times));

        radio_group_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // button0 sends a null finType, so the request carries no value for that filter.
                if (checkedId == R.id.button0) {
                    start=0;
                    finType = null;
                    doLoadMonitorData(true);
                } else if (checkedId == R.id.button1) {
                    start=0;
                    finType = "0";
                    doLoadMonitorData(true);
                } else if (checkedId == R.id.button2) {
                    start=0;
                    finType = "1";
                    doLoadMonitorData(true);
                }
            }
        });


        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each reading has its own left-axis scale and right-axis labels; in every branch
                // maxValue equals the last left label, so the viewport top lines up with the axis.
                if (checkedId == R.id.button_0) {
                    start=0;
                    ftype="0";
                    str_axis_y =new String[]{"0", "2", "4","6","8","10","12"};
                    maxValue=12;
                    //胆固醇
                    str_axis_y2 =new String[]{"2.8","5.17"};

                    doLoadMonitorData(true);
                } else if (checkedId == R.id.button_1) {
                    start=0;
                    ftype="1";
                    str_axis_y =new String[]{"0", "2", "4","6"};
                    maxValue=6;

                    //甘油三酯
                    str_axis_y2 =new String[]{"0.56","1.7"};

                    doLoadMonitorData(true);
                } else if (checkedId == R.id.button_2) {
                    start=0;
                    ftype="2";
                    str_axis_y =new String[]{"0", "2", "4","6","8","10","12"};
                    maxValue=12;
                    str_axis_y2 =new String[]{"0","3.1"};
                    doLoadMonitorData(true);
                }else if (checkedId == R.id.button_3) {
                    start=0;
                    ftype="3";
                    str_axis_y =new String[]{"0", "2", "4"};
                    maxValue=4;
                    // For the fourth reading the right-axis pair depends on the logged-in user's
                    // Fsex value, with "1" choosing the first pair; the value comes from the
                    // stored login user even when a patient is shown.
                    if("1".equals(SqlManagerLoginUserInfo.getLoginUserInfo().getFsex())){
                        str_axis_y2 =new String[]{"0.96","1.15"};
                    }else{
                        str_axis_y2 =new String[]{"0.9","1.55"};
                    }
                    doLoadMonitorData(true);
                }
            }
        });
    }

    /**
     * Reads the arguments, hides entry layouts depending on whose data is shown, then starts
     * SyncAreaThread, which queues the first load 500 ms later.
     */
    @Override
    protected void initData() {
        super.initData();

        is_oneself =  getArguments().getBoolean("is_oneself");
        if(!is_oneself){
            patientInfo = (ContactBean)getArguments().getSerializable("patient_info");
            // For a patient whose type_p is "1", only the three entry layouts are hidden; for any
            // other patient the whole layout_modules container is hidden instead.
            if("1".equals(patientInfo.getType_p())){
                layout_find_doc.setVisibility(View.GONE);
                layout_monthy_report.setVisibility(View.GONE);
                layout_consumables.setVisibility(View.GONE);
            }else{
                layout_modules.setVisibility(View.GONE);
            }
        }

        is_input_data =  getArguments().getBoolean("is_input_data");

        new Thread(new SyncAreaThread()).start();
    }

    /**
     * Restarts paging and reloads as a first load, so the chart is rebuilt from offset 0 with the
     * current dates and filters.
     */
    public void reloadDate() {
        start=0;
        doLoadMonitorData(true);
    }


    @Override
    public void onClick(View v) {
        // The date pickers open on the current field value, or on today when the field is blank
        // after trimming.
        switch (v.getId()){
            case R.id.lv_start_time:
                isStartTime=true;
                //通过日期格式的字符串初始化
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString())?sdf.format(new Date()):tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime=false;
                //通过日期格式的字符串初始化
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString())?sdf.format(new Date()):tv_end_time.getText().toString());
                break;
            case R.id.layout_find_doc:
                /*发现医生 */
                Intent layout_find_doc = new Intent(getActivity(), ConsultDoctorActivity.class);
                layout_find_doc.putExtra("tabIndex",1);
                startActivity(layout_find_doc);

                break;
            case R.id.layout_monthy_report:
                //月度报告
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;
            case R.id.layout_consumables:
                /*设备管理 */
                Intent layout_consumables = new Intent(getActivity(), EquipListManageActivity.class);
                startActivity(layout_consumables);
                break;
            case R.id.layout_input_data:
                Intent layout_input_data = new Intent(getActivity(), InputMonitorDataActivity.class);
                layout_input_data.putExtra("type","BloodFat");
                // For a patient, the patient's contact id and account are passed so the input
                // screen records data for that user rather than the signed-in one.
                if(!is_oneself){
                    layout_input_data.putExtra("fuserId",patientInfo.getContact_id());
                    layout_input_data.putExtra("fuserAccount",patientInfo.getFaccount());
                }
                // Started with request code 4.
                startActivityForResult(layout_input_data,4);
                break;
            case R.id.tv_rule_detail:
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("ftitle",getResources().getString(R.string.reach_standard_rule));
                intent.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(intent);
                break;
        }
    }


    /**
     * Draws one ring with a first slice of v_value1 and, only when v_value2 > 0, a second slice of
     * v_value2; the centre shows v_value1, with "%" appended when isPercent, above v_name. For
     * example, a rate of 85 becomes slices 85 and 15 and the centre text "85%". It returns early
     * when the fragment has no activity, because getResources needs an attached fragment.
     */
    private void doRenderUIMonitorIndex(String v_name,double v_value1,double v_value2,int color1,int color2, PieChartView pieChartView,boolean isPercent) {
        if(getActivity() == null){
            return;
        }
        List<SliceValue> values = new ArrayList<SliceValue>();

        SliceValue sliceValue = new SliceValue((float)v_value1, getResources().getColor(color1));
        values.add(sliceValue);

        // A count passed with v_value2 = 0 fills the whole ring with one colour, while the
        // placeholder call (0, 100) draws a full ring in the default colour around the number 0.
        if(v_value2>0){
            sliceValue = new SliceValue((float)v_value2, getResources().getColor(color2));
            values.add(sliceValue);
        }

        data_monitor_times = new PieChartData(values);
        data_monitor_times.setHasLabels(hasLabels);
        data_monitor_times.setHasCenterCircle(hasCenterCircle);
        data_monitor_times.setCenterCircleScale(0.80f);

        if(hasCenterText1){
            //中间的字
            if(isPercent){
                // NumberFormat.getInstance uses the device's default locale, so grouping and
                // decimal marks follow the device settings.
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1)+"%");
            }else{
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }
            // Font sizes come from dimension resources in pixels and are converted to sp, as
            // setCenterText1FontSize expects.
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.lay_16)));
        }

        //中间的字
        if(hasCenterText2){
            data_monitor_times.setCenterText2(v_name);
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.lay_12)));
        }
        pieChartView.setPieChartData(data_monitor_times);
    }


    /**
     * Static, so every instance of this fragment shares one Handler; posted runnables run on the
     * looper of the thread that first loaded this class.
     */
    private static Handler handler=new Handler();

    /**
     * The new thread only posts a runnable; the load itself runs on the handler's thread 500 ms
     * later, with start reset to 0.
     */
    public class SyncAreaThread implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start=0;
                    doLoadMonitorData(true);
                }
            }, 500 );
        }
    }

    /**
     * On a first load it builds a new single line with points at x = 0..n-1, an x axis labelled
     * from bottomDataList, an integer left axis and a coloured right axis, then sets the
     * viewports. Otherwise it appends points after the existing ones and moves the view.
     * bottomDataList and data1List1 must have the same size, and on a first load they must not be
     * empty, because the last point is read to arm the paging listener.
     */
    private void doRenderUIMonitorData(GLineChartView lineChartView,boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> data1List1){

        if(isFirstLoad){
            List<Line> lines = new ArrayList<Line>();

            List<AxisValue>  axisValues=new ArrayList<AxisValue>();

            List<PointValue> values1 = new ArrayList<PointValue>();
            int newIndex = 0;
            // Points are numbered by their position in the page, so the x labels and the values
            // stay paired by index.
            for (int j = 0; j < bottomDataList.size(); ++j) {
                newIndex=j*1;
                Log.i(TAG, "generateData: newIndex="+newIndex);
                values1.add(new PointValue(newIndex,data1List1.get(j)));
                //横坐标
                axisValues.add(new AxisValue(newIndex,bottomDataList.get(j).toCharArray()));
            }

            Line line = new Line(values1);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);

            // Shows the selected point's value with two decimal places.
            LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(2);
            line.setFormatter(chartValueFormatter);

            lines.add(line);

            LineChartData data = new LineChartData(lines);

            // hasAxes is never set to false in the code shown, so the three axes are built on each
            // first load.
            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);

                axisY = new Axis().setHasLines(true);
                //标签最大字符数
                axisY.setMaxLabelChars(6);
                //左边Y轴
                List<AxisValue> valuesY = new ArrayList<>();
                // Left-axis ticks sit at the integer values of str_axis_y, and each tick shows the
                // same text as its label.
                for (int i = 0; i < str_axis_y.length; ++i) {
                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }
                axisY.setValues(valuesY);

                axisX.setValues(axisValues);
                axisX.setTextSize(11);

                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);

                //右边Y轴来显示参考值
                axisYR = new Axis().setHasLines(true).setTextColor(getContext().getResources().getColor(R.color.monitor_heart_body_temperature));
                //标签最大字符数
                axisYR.setMaxLabelChars(6);
                // Right-axis ticks sit at the values in str_axis_y2, which change with the
                // selected reading, and are drawn in their own colour to stand apart from the left
                // axis.
                List<AxisValue> valuesYR = new ArrayList<>();
                for (int i = 0; i < str_axis_y2.length; ++i) {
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

            // 如果想要把折现画到X轴负半轴上去 就得设置
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);


            // Reads the chart's measured width to work out xAxisNum, e.g. 720 px gives 720 / 120 =
            // 6 visible points.
            int width=lineChartView.getMeasuredWidth();
            //一屏最多展示7个点
            xAxisNum=width/unit_length;
            if(xAxisNum>7){
                xAxisNum=7;
            }

            // With fewer points than visible slots, both viewports are widened to x =
            // 0..xAxisNum-1 so the few points sit on the left at normal spacing, e.g. 3 points and
            // xAxisNum 6 give a range of 0..5 for both viewports.
            if(data1List1.size()<xAxisNum){
                Viewport v = new Viewport(lineChartView.getMaximumViewport());

                v.left =0;
                v.right =xAxisNum-1;
                //左下角参数
                v.bottom=minValue;

                //右上角参数
                v.top=maxValue+(maxValue-minValue)/(str_axis_y.length-1)/2;
                // The top gets half a label step of headroom, using integer division: with
                // maxValue 12 and 7 labels it is 12 + 12/6/2 = 13, with 6 and 4 labels it is 6 +
                // 6/3/2 = 7, and with 4 and 3 labels it is 4 + 4/2/2 = 5.
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            }else{
                // With at least xAxisNum points, the maximum viewport keeps the full data width
                // and only the current viewport is narrowed to the first xAxisNum points, e.g. 50
                // points give a maximum of 0..49 and a view of 0..5.
                Viewport v = new Viewport(lineChartView.getMaximumViewport());

                //左下角参数
                v.bottom=minValue;

                //右上角参数
                v.top=maxValue+(maxValue-minValue)/(str_axis_y.length-1)/2;

                lineChartView.setMaximumViewport(v);

                v.left =0;
                v.right =xAxisNum-1;
                lineChartView.setCurrentViewport(v);
            }

            // The last x is read from the line now set on the chart.
            Line line_temp =lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp= line_temp.getValues();
            // lastXValue is the x of the last point in the line, which is where
            // the next page is requested.
            final float lastXValue = values_temp.get(values_temp.size()-1).getX();

            // Each render replaces the listener, so only the newest lastXValue is compared
            // against.
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    // Loads the next page only when the user scrolls the right edge exactly onto
                    // the last point's x. isLoadingMore blocks repeat requests until a reply or a
                    // failed request sets it back to false.
                    if(!isLoadingMore&&viewport.right==lastXValue){
                        isLoadingMore=true;
                        doLoadMonitorData(false);
                    }
                }
            });

        }
        else {
            // The points list of the existing line is extended in place, and new x values continue
            // from its size, so indexes stay contiguous across pages.
            Line line_value1 =lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_1= line_value1.getValues();

            int startIndex = values_1.size();

            // The existing x-axis label list is extended in the same loop, so labels and points
            // keep matching indexes.
            List<AxisValue>  axisValues=axisX.getValues();

            for (int j = 0; j < bottomDataList.size(); ++j) {
                int newIndex=startIndex+j;
                Log.i(TAG, "generateData: newIndex="+newIndex);
                values_1.add(new PointValue(newIndex,data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex,bottomDataList.get(j).toCharArray()));
            }

            List<Line> lines = new ArrayList<Line>();

            // The same line, now longer, is wrapped in fresh LineChartData together with the axes
            // kept from the first load.
            line_value1.setValues(values_1);
            lines.add(line_value1);

            LineChartData data= new LineChartData(lines);

            axisX.setValues(axisValues);
            axisX.setTextSize(11);

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setAxisYRight(axisYR);

            // 如果想要把折现画到X轴负半轴上去 就得设置
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            // The maximum viewport now covers the new data width, with the same vertical bounds
            // and headroom as on a first load.
            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            //左下角参数
            v.bottom=minValue;

            //右上角参数
            v.top=maxValue+(maxValue-minValue)/(str_axis_y.length-1)/2;
            lineChartView.setMaximumViewport(v);

            // The view ends at the first appended point and spans xAxisNum slots, e.g. 50 existing
            // points and xAxisNum 6 give left 45 and right 50.
            v.left = startIndex-xAxisNum+1;
            v.right =startIndex;
            lineChartView.setCurrentViewport(v);

            Line line_temp2 =lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp2= line_temp2.getValues();

            final float lastXValue = values_temp2.get(values_temp2.size()-1).getX();

            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    // Same trigger as on first load, but lastXValue now points at the last
                    // appended point.
                    if(!isLoadingMore&&viewport.right==lastXValue){
                        isLoadingMore=true;
                        doLoadMonitorData(false);
                    }
                }
            });
            // Centres the chart on the viewport just computed, which scrolls the view to that
            // window.
            lineChartView.moveTo(v.centerX(), v.centerY());
        }
    }


    /**
     * Page index of the next request; the offset sent is limit × start, e.g. start 2 requests
     * records 100 to 149. It is reset to 0 by every filter or date change.
     */
    private int start=0;

    /**
     * Page size, used both as the request limit and as the multiplier for the offset.
     */
    private int limit=50;
    /**
     * Chooses whether requests use the signed-in account or patientInfo's account.
     */
    private boolean is_oneself=false;

    private String finType = null;
    /**
     * Sent unchanged as the fisDel parameter of the record request.
     */
    private String fisDel = "0";


    /**
     * A first load resets all three rings to zero placeholders before any request goes out. The
     * two percentage requests are re-sent on every call, including paging calls. The record
     * request then fills or extends the chart through the listener below.
     */
    private void doLoadMonitorData(final boolean isFirstLoad){
        if(isFirstLoad){
            doRenderUIMonitorIndex("监测次数",0,100,R.color.monitor_data_times,R.color.monitor_data_defaut,chart_pie_monitor_times,false);
            doRenderUIMonitorIndex("达标率",0,100,R.color.monitor_data_target_rate,R.color.monitor_data_defaut,chart_pie_monitor_target_rate,true);
            doRenderUIMonitorIndex("达成率",0,100,R.color.monitor_data_achieving_rate,R.color.monitor_data_defaut,chart_pie_monitor_achieving_rate,true);
        }

        doGetStandardAndCompletion();

        try{
            OnSuccessAndFaultListener listener;
            listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBfat>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecBfat>> object) {
                    isLoadingMore=false;
                    // The code field is compared as text, so only a reply whose code prints as "1"
                    // is processed; any other code is ignored silently, apart from clearing
                    // isLoadingMore.
                    if ("1".equals(object.code + "")) {
                        list_blood_pressure=object.entity;
                        if(object.entity!=null&&object.entity.size()>0){
                            // start is still 0 only for the first page of a query, so the count
                            // restarts there and later pages add to it; the count includes records
                            // that the validation below later drops.
                            if(start==0){
                                monitorNum=list_blood_pressure.size();
                                tv_no_record.setVisibility(View.GONE);
                                chart_blood.setVisibility(View.VISIBLE);
                            }else{
                                monitorNum+=list_blood_pressure.size();
                            }
                            // start advances only after a non-empty reply, so the next scroll
                            // request asks for the following offset.
                            start++;


                            ArrayList<String> bottomDataList=new ArrayList<>();
                            ArrayList<Float> dataList1=new ArrayList<>();
                            ArrayList<Float> dataList2=new ArrayList<>();
                            ArrayList<Float> dataList3=new ArrayList<>();
                            ArrayList<Float> dataList4=new ArrayList<>();
                            String patentDate="";

                            try{
                                for (UserRecBfat obj :list_blood_pressure) {
                                    // A record is used only if all four readings pass
                                    // RegexUtils.checkDecimals2 and its date text is not blank;
                                    // any other record is dropped from the chart while still
                                    // counted.
                                    if(RegexUtils.checkDecimals2(obj.getFzdgc())
                                            &&RegexUtils.checkDecimals2(obj.getFgysz())
                                            &&RegexUtils.checkDecimals2(obj.getFdmdzdb())
                                            &&RegexUtils.checkDecimals2(obj.getFgmdzdb())
                                            ){
                                        // The date text must have a time part after a space,
                                        // because element [1] of the split is read.
                                        String currentDateAll =obj.getFdate();
                                        if(!StringUtils.isTrimEmpty(currentDateAll)){
                                            String currentDate=currentDateAll.split(" ")[0];
                                            String currentTime=currentDateAll.split(" ")[1];
                                            // Consecutive records on the same day are labelled
                                            // with their time, and the first record of each day is
                                            // labelled with its date.
                                            if(patentDate.equals(currentDate)){
                                                bottomDataList.add(currentTime);
                                            }else {
                                                // substring(2) drops the first two characters of the
                                                // date, so a four-digit year is shown with two
                                                // digits.
                                                bottomDataList.add(currentDate.substring(2));
                                                patentDate=currentDate;
                                            }
                                            dataList1.add(Float.parseFloat(obj.getFzdgc()));
                                            dataList2.add(Float.parseFloat(obj.getFgysz()));
                                            dataList3.add(Float.parseFloat(obj.getFdmdzdb()));
                                            dataList4.add(Float.parseFloat(obj.getFgmdzdb()));
                                        }


                                    }
                                }

                                // All four value lists are filled, but only the one matching ftype
                                // is drawn; the count ring is updated only when at least one
                                // record passed validation.
                                if(bottomDataList.size()>0){
                                    doRenderUIMonitorIndex("监测次数",monitorNum,0,R.color.monitor_data_times,R.color.monitor_data_defaut,chart_pie_monitor_times,false);

                                    if("0".equals(ftype)){
                                        doRenderUIMonitorData(chart_blood,isFirstLoad,bottomDataList,dataList1);
                                    }else if("1".equals(ftype)){
                                        doRenderUIMonitorData(chart_blood,isFirstLoad,bottomDataList,dataList2);
                                    }else if("2".equals(ftype)){
                                        doRenderUIMonitorData(chart_blood,isFirstLoad,bottomDataList,dataList3);
                                    }else if("3".equals(ftype)){
                                        doRenderUIMonitorData(chart_blood,isFirstLoad,bottomDataList,dataList4);
                                    }
                                }else{
                                    if(isFirstLoad){
                                        tv_no_record.setVisibility(View.VISIBLE);
                                        chart_blood.setVisibility(View.GONE);
                                    }
                                }


                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }


                        }else{
                            // An empty reply on a later page changes nothing on screen, and start
                            // stays where it is, so reaching the edge again re-requests the same
                            // offset.
                            if(start==0){
                                monitorNum=0;
                                tv_no_record.setVisibility(View.VISIBLE);
                                chart_blood.setVisibility(View.GONE);
                            }
                        }

                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    // Only the paging guard is reset on failure; the chart and the rings keep what
                    // they showed.
                    isLoadingMore=false;
                }
            };

            // The same account choice is repeated in each request method, and for a patient it
            // relies on patientInfo having been set in initData.
            String faccount=null;
            if(is_oneself){
                faccount=AppManager.getUserAccount();
            }else{
                faccount=patientInfo.getFaccount();
            }

            OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<ResponseBody>(listener, getActivity(), false);
            // Sends the account, the two date field texts, the page size, the offset limit ×
            // start, finType and fisDel; bindToLifecycle ties the request to this fragment's
            // lifecycle.
            MonitorDataServiceApi.doGetBloodFat(sub, bindToLifecycle(),faccount,tv_start_time.getText().toString(),tv_end_time.getText().toString(),limit,limit*start,finType,fisDel);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //当前显示的血脂指标，取值 0-3
    private String ftype="0";

    /*
     * 获取达标率和达成率
     */
    private void doGetStandardAndCompletion(){
        // Sends two independent requests, one for each percentage ring. Each success with a
        // non-blank entity parses it as a percentage and draws that value plus the remainder, e.g.
        // "80" gives slices 80 and 20 with the centre text "80%". A blank entity leaves the zero
        // placeholder drawn by doLoadMonitorData.
        try{
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> object) {
                    if (!StringUtils.isTrimEmpty(object.entity)) {
                        doRenderUIMonitorIndex("达标率", Double.parseDouble(object.entity),100-Double.parseDouble(object.entity), R.color.monitor_data_target_rate,R.color.monitor_data_defaut,chart_pie_monitor_target_rate,true);
                    }
                }
            };
            String faccount=null;
            if(is_oneself){
                faccount=AppManager.getUserAccount();
            }else{
                faccount=patientInfo.getFaccount();
            }

            // The first rate request is limited to the current date range.
            MonitorDataServiceApi.doGetStandardBfat(new OnSuccessAndFaultSub<ResponseBody>(listener, mContext, false),bindToLifecycle(),faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString());

        }catch(Exception e){
            e.printStackTrace();
        }

        try{
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> object) {
                    if (!StringUtils.isTrimEmpty(object.entity)) {
                        doRenderUIMonitorIndex("达成率", Double.parseDouble(object.entity),100-Double.parseDouble(object.entity), R.color.monitor_data_achieving_rate,R.color.monitor_data_defaut,chart_pie_monitor_achieving_rate,true);
                    }
                }
            };
            String faccount=null;
            if(is_oneself){
                faccount=AppManager.getUserAccount();
            }else{
                faccount=patientInfo.getFaccount();
            }
            // The second rate request carries only the account, so it does not change with the
            // chosen dates.
            MonitorDataServiceApi.doGetCompletionBfat(new OnSuccessAndFaultSub<ResponseBody>(listener, mContext, false),bindToLifecycle(),faccount);

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
