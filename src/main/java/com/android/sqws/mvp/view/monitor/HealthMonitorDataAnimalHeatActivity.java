/*
 * Shows one day's body-temperature readings, for the signed-in user or a contact passed in the
 * intent, as a list and a line chart. Every way of choosing a day (previous/next buttons, the date
 * picker, pull-to-refresh, initData) writes the day into tv_date, sets start to 0 and calls
 * doGetMonitorDataRecord(true). That method requests the day's readings, keeps the usable ones,
 * sets the list adapter and passes labels and values to doRenderUIMonitorData to draw the chart.
 * The fields start and isLoadingMore are shared by the list footer, the chart's scroll listener
 * and the request callback; once a day has loaded, start is above 0 and load-more calls end at
 * once.
 */
package com.android.sqws.mvp.view.monitor;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.monitorAdapter.MonitoringDataAnimalHeatAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.AiMultiple;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.NumUtil;
import com.android.sqws.widget.ListView.LoadListView;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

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
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Acts as its own click, load-more and pull-to-refresh listener, so every user action comes back
 * into the methods below.
 */
public class HealthMonitorDataAnimalHeatActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {
    public static final String TAG = "MonitorAnimalHeat";

    @BindView(R.id.layout_back)
    RelativeLayout layout_back;                  //返回
    @BindView(R.id.layout_last_day)
    RelativeLayout layout_last_day;             //上一天
    @BindView(R.id.layout_next_day)
    RelativeLayout layout_next_day;             //下一天
    @BindView(R.id.layout_select_date)
    LinearLayout layout_select_date;            //选择日期
    @BindView(R.id.tv_date)
    TextView tv_date;                            //当前日期
    @BindView(R.id.list_view)
    LoadListView listView;                  //列表
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;           //无数据


    /**
     * Formats and reads the "yyyy-MM-dd" day string that tv_date holds and that is sent as the
     * request date.
     */
    private SimpleDateFormat sdf;
    /**
     * Readings kept from the last successful reply; it is replaced on each reply, never merged.
     */
    private List<AiMultiple> list_data;
    private MonitoringDataAnimalHeatAdapter mAdapter;
    private boolean is_oneself;                                 //是否是查看自己的
    private ContactBean patientInfo;                            //查看对象信息
    private CustomDatePicker customDatePicker;                  //日期选择
    /**
     * Same object as this, used where an inner class needs the Activity as a Context.
     */
    HealthMonitorDataAnimalHeatActivity activity;               //当前的Activity

    //是否正在加载更多数据
    private boolean isLoadingMore;

    //体温曲线图
    @BindView(R.id.chart_monitor_data)
    LineChartView chart_monitor_data;

    /**
     * Kept across calls so the append branch of doRenderUIMonitorData can extend the X labels of
     * the chart built earlier.
     */
    private Axis axisX;
    private Axis axisY;
    //Y轴数据源
    private String[] str_axis_y = new String[]{"0", "8", "16", "24", "32", "40"};

    /**
     * Together with maxValue this fixes the visible temperature range; the top is raised by half a
     * label step: 42 + ((42 - 0) / 5) / 2 = 42 + 8 / 2 = 46 in integer arithmetic.
     */
    private int minValue = 0;            //最小的Y轴值
    private int maxValue = 42;                //最大的Y轴值
    private int xAxisWidth = 6;          //X轴之间的间隔
    /**
     * Recomputed from the chart width each time the chart is built from scratch; it is the number
     * of points visible before scrolling.
     */
    private int xAxisNum = 5;               //X轴上显示的项数
    /**
     * Chart width is divided by this to get xAxisNum: a 1080 px wide chart gives 9, which is then
     * capped at 7.
     */
    private int unit_length = 120;                  //每个数据之间的间隔距离（单位：像素）
    private boolean hasAxes = true;                //是否显示坐标轴
    private boolean hasAxesNames = true;         //是否显示坐标轴名称

    /**
     * Declared but not read by any code in this class.
     */
    private int limit = 50;
    /**
     * 0 means the day is not yet loaded; it is raised by one after a non-empty reply, and the
     * early return in doGetMonitorDataRecord uses it.
     */
    private int start = 0;      //起始位置

    @Override
    protected int getContentView() {
        return (R.layout.activity_hjk_health_monitor_animal_heat);
    }

    /**
     * Runs before initData; intent extras, the date picker and the chart settings must be ready
     * before the first request reads them.
     */
    @Override
    protected void initWidget() {
        super.initWidget();

        activity = this;
        layout_back.setOnClickListener(this);
        layout_last_day.setOnClickListener(this);
        layout_next_day.setOnClickListener(this);
        layout_select_date.setOnClickListener(this);

        //上拉刷新数据
        listView.setInterface(this);
        //下拉刷新数据
        listView.setonRefreshListener(this);

        Intent intent = getIntent();
        // With is_oneself false, patient_info must carry a ContactBean, because the request reads
        // its contact id.
        is_oneself = intent.getBooleanExtra("is_oneself", false);
        patientInfo = (ContactBean) intent.getSerializableExtra("patient_info");

        // Locale.CHINA fixes the digits and order of the day string.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        //日期选择
        customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {     //当调用show()方法的时候，会调用回调接口的方法
                tv_date.setText(time.split(" ")[0]);
                start = 0;
                doGetMonitorDataRecord(true);
            }
        }, "2010-01-01", now); // 初始化开始日期和结束日期
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        tv_date.setText(now);

        chart_monitor_data.setInteractive(true);
        chart_monitor_data.setZoomType(ZoomType.HORIZONTAL);
        chart_monitor_data.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_monitor_data.setValueSelectionEnabled(true);
        // Moves the chart view 20 px right and down from its laid-out position.
        chart_monitor_data.offsetLeftAndRight(20);
        chart_monitor_data.offsetTopAndBottom(20);
    }

    @Override
    protected void initData() {
        super.initData();

        //获取监测数据记录
        doGetMonitorDataRecord(true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_last_day:
                // DateUtil.getPastDate is given 1 here and -1 for the next-day control; the result
                // replaces the date text before the request reads it.
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), 1));
                start = 0;
                doGetMonitorDataRecord(true);
                break;
            case R.id.layout_next_day:
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), -1));
                start = 0;
                doGetMonitorDataRecord(true);
                break;
            case R.id.layout_select_date:
                // A blank date text opens the picker on today.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_date.getText().toString()) ? sdf.format(new Date()) : tv_date.getText().toString());
                break;
        }
    }

    /**
     * 获取所选日期的体温监测数据
     */
    private void doGetMonitorDataRecord(final boolean isFirstLoad) {
        if (!isFirstLoad && start != 0) {
            // The day's readings come whole in one reply and are already shown, so a load-more
            // has nothing new to fetch.
            listView.loadComplete();
            isLoadingMore = false;
            return;
        }
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<AiMultiple>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<AiMultiple>> resultBean) {
                    // The code is compared as text, so a numeric 1 or a string "1" both count as
                    // success.
                    if ("1".equals("" + resultBean.code)) {
                        try {
                            List<AiMultiple> tempList = new ArrayList<>();

                            for (AiMultiple temp : resultBean.entity) {
                                // Readings whose temperature is not numeric, or is 0 or below,
                                // never reach the list or chart.
                                if (NumUtil.isNumeric(temp.getFtemp()) && Double.parseDouble(temp.getFtemp()) > 0) {
                                    tempList.add(temp);
                                }
                            }
                            list_data = tempList;
                            // A request is only sent with start 0 (a load-more sends none), so
                            // a new adapter replaces the old list.
                            if (mAdapter != null && start != 0) {
                                mAdapter.onListDataChange(list_data, true);
                            } else {
                                mAdapter = new MonitoringDataAnimalHeatAdapter(list_data, DrpApplication.getInstance());
                                listView.setAdapter(mAdapter);
                            }
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }

                            //加载完成
                            listView.loadComplete();
                            // Cleared here so the chart's scroll listener can ask for more again.
                            isLoadingMore = false;
                            if (list_data != null && list_data.size() > 0) {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.GONE);
                                }
                                // After this, a load-more from the list footer or the chart
                                // returns at the start check without a request.
                                start++;

                                ArrayList<String> bottomDataList = new ArrayList<>();
                                ArrayList<Float> dataList1 = new ArrayList<>();
                                ArrayList<Integer> dataList2 = new ArrayList<>();
                                ArrayList<Integer> dataList3 = new ArrayList<>();

                                String patentDate = "";
                                try {
                                    for (AiMultiple item : list_data) {
                                        // Labels and values are added only together, inside the
                                        // non-blank start-time branch, so bottomDataList and
                                        // dataList1 keep the same length and index order that
                                        // doRenderUIMonitorData relies on.
                                        if (NumUtil.isNumeric(item.getFtemp())) {
                                            String currentDateAll = item.getFstartTime();
                                            if (!StringUtils.isTrimEmpty(currentDateAll)) {
                                                String[] tempDate = currentDateAll.split(" ");
                                                String currentDate, currentTime;
                                                // A time with no space is only a date, e.g.
                                                // "yyyy-MM-dd" becomes label "yy-MM-dd" after
                                                // substring(2).
                                                if (tempDate.length < 2) {
                                                    currentDate = tempDate[0];
                                                    bottomDataList.add(currentDate.substring(2));
                                                    patentDate = currentDate;
                                                } else {
                                                    currentDate = tempDate[0];
                                                    currentTime = tempDate[1];
                                                    // The first reading of a date is labelled with the
                                                    // short date and the next readings of that same date
                                                    // with their time, e.g. "D T1","D T2" gives labels
                                                    // "D without century","T2".
                                                    if (patentDate.equals(currentDate)) {
                                                        bottomDataList.add(currentTime);
                                                    } else {
                                                        bottomDataList.add(currentDate.substring(2));
                                                        patentDate = currentDate;
                                                    }
                                                }

                                                dataList1.add(Float.parseFloat(item.getFtemp()));
                                            }
                                        }
                                    }

                                    //数据处理
                                    doRenderUIMonitorData(chart_monitor_data, isFirstLoad, bottomDataList, dataList1, dataList2, dataList3);

                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // On an empty day the no-record text shows and the old curve is
                                // removed; the new empty adapter has already replaced the list.
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                }

                                //清除绘制曲线
                                chart_monitor_data.setLineChartData(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On a failure code the refresh and loading indicators stop, and the list,
                        // chart and start keep their previous state.
                        listView.onRefreshComplete();
                        listView.loadComplete();
                        isLoadingMore = false;
                    }
                }
            };

            // The account is the signed-in user id for one's own data, otherwise the contact id of
            // patientInfo.
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserId();
            } else {
                faccount = patientInfo.getContact_id();
            }

            String fdate = tv_date.getText().toString();

            // bindToLifecycle ties the request to this Activity, and the date sent is whatever
            // tv_date shows at call time.
            MonitorDataServiceApi.aiListBodytemp(new OnSuccessAndFaultSub(listener, activity, true), bindToLifecycle(), faccount, fdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoad() {
        // One second after the list asks for more, the loading footer is closed; the day's
        // readings are already all shown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the Handler's thread after 1000 ms and passes false, so it ends at the
                // start check once the day is loaded.
                doGetMonitorDataRecord(false);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Resetting start is what lets the forced reload below send a request.
        start = 0;
        doGetMonitorDataRecord(true);
    }


    /******************************************************
     * 方法名称：doRenderUIMonitorData
     * 方法参数：bottomDataList X轴标签，valueList体温数据
     * 方法描述：处理返回的监测数据
     ******************************************************/
    private void doRenderUIMonitorData(LineChartView lineChartView, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> valueList, ArrayList<Integer> intList2, ArrayList<Integer> intList3) {
        // The first-load branch draws a new chart; the other branch appends points after the ones
        // already on the existing line.
        if (isFirstLoad) {
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();

            List<PointValue> values_ssy = new ArrayList<PointValue>();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                // X is the point's index and Y the temperature, and the X label at the same index
                // is the date or time text, so a label sits under each point.
                values_ssy.add(new PointValue(newIndex, valueList.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            Line line = new Line(values_ssy);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.white));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            lines.add(line);

            LineChartData data = new LineChartData(lines);
            if (hasAxes) {
                axisX = new Axis();  //X轴
                axisX.setHasLines(true);
                axisX.setTextColor(getResources().getColor(R.color.white));

                axisY = new Axis().setHasLines(true);  //Y轴
                axisY.setTextColor(getResources().getColor(R.color.white));
                axisY.setMaxLabelChars(6);

                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                AxisValue valueY;
                // Each label's value and text are the same string, e.g. "16" is placed at Y = 16.
                for (int i = 0; i < str_axis_y.length; i++) {
                    valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }

                axisY.setValues(valuesY);

                axisX.setValues(axisValues);
                axisX.setTextSize(11);

                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);

            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);
            // 控制可视区域 (Viewport)
            int width = lineChartView.getMeasuredWidth(); // 获取表格宽度
            // getMeasuredWidth is 0 until the view is measured, which would make the count 0.
            xAxisNum = width / unit_length; // 一屏显示的X轴项数，最多7项
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            // With fewer points than slots, the maximum viewport is fixed to 0..xAxisNum-1 so
            // points keep their spacing; e.g. 3 points with xAxisNum 7 sit at 0, 1, 2 on an axis
            // to 6.
            if (valueList.size() < xAxisNum) {
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                v.top = maxValue + ((maxValue - minValue) / (str_axis_y.length - 1)) / 2;
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            } else {
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + ((maxValue - minValue) / (str_axis_y.length - 1)) / 2;

                // The maximum keeps the full X range of the data and only its Y range is fixed;
                // the current viewport below then shows only the first xAxisNum slots.
                lineChartView.setMaximumViewport(v);

                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }
            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();
            // This is the X of the last point.
            final float lastXValue = values.get(values.size() - 1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    // Reaching the last point by scrolling asks for more, which fetches nothing once the
                    // day is shown. isLoadingMore blocks repeat triggers until it is cleared.
                    if (!isLoadingMore && viewport.right == lastXValue) {
                        isLoadingMore = true;
                        doGetMonitorDataRecord(false);
                    }
                }
            });
        } else {
            Line line_ssy = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_ssy = line_ssy.getValues();
            // New points continue the X indices; with 10 points already drawn, three new ones get
            // X 10, 11 and 12.
            int startIndex = values_ssy.size();
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, valueList.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            List<Line> lines = new ArrayList<Line>();
            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);

            LineChartData data = new LineChartData(lines);

            axisX.setValues(axisValues);
            axisX.setTextSize(11);

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);
            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + ((maxValue - minValue) / (str_axis_y.length - 1)) / 2;

            lineChartView.setMaximumViewport(v);

            // The window ends at the first new point; startIndex 10 with xAxisNum 7 shows X 4 to
            // 10.
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            lineChartView.setCurrentViewport(v);

            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp = line_temp.getValues();
            final float lastXValue = values_temp.get(values_temp.size() - 1).getX();
            // A new listener with the new lastXValue replaces the one from the earlier build.
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isLoadingMore && viewport.right == lastXValue) {
                        isLoadingMore = true;
                        doGetMonitorDataRecord(false);
                    }
                }
            });
            // Centres the chart on the window set above, e.g. X (4 + 10) / 2 = 7 and Y (0 + 46) /
            // 2 = 23.
            lineChartView.moveTo((v.left + v.right) / 2, (v.bottom + v.top) / 2);
        }
    }

}
