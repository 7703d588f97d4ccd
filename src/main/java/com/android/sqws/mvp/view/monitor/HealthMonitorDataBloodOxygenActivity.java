/*
 * Shows one day's blood-oxygen readings as a list and as a horizontally scrollable line chart, for
 * either the signed-in user or a contact passed in the Intent. The text of tv_date decides which
 * day is requested. The previous-day and next-day buttons, the date picker and pull-to-refresh all
 * rewrite it or reuse it, reset start to 0 and call doGetMonitorDataRecord(true). A successful
 * reply is filtered, handed to the list adapter and then turned into label and value lists for
 * doRenderUIMonitorData, which builds the chart. The fields start, isLoadingMore, axisX, axisY and
 * xAxisNum are shared by the request callback, the chart's viewport listener and the renderer, so
 * the renderer's append branch relies on axes built by an earlier first render.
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
import com.android.sqws.app.Constants;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.monitorAdapter.MonitoringDataBloodOxygenAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.AiMultiple;
import com.android.sqws.mvp.view.protocol.AgreementActivity;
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
 * @description: 折线图-血氧
 */
public class HealthMonitorDataBloodOxygenActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {
    /**
     * Tag for the Log.i calls that trace each chart point's x index.
     */
    public static final String TAG = "MonitorBloodOxygen";
    @BindView(R.id.layout_back)
    RelativeLayout layout_back;//返回按键
    @BindView(R.id.layout_last_day)
    RelativeLayout layout_last_day;//上一天
    @BindView(R.id.layout_next_day)
    RelativeLayout layout_next_day;//下一天
    @BindView(R.id.layout_select_date)
    LinearLayout layout_select_date;//选择日期
    @BindView(R.id.tv_date)
    TextView tv_date;//日期
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;//暂无数据
    /**
     * Rebuilt on each successful reply, because requests only go out while start is 0.
     */
    private MonitoringDataBloodOxygenAdapter mAdapter;
    private SimpleDateFormat sdf;
    /**
     * Readings from the latest reply that have a positive numeric oxygen value.
     */
    private List<AiMultiple> list_data;
    /**
     * Read from the Intent and defaulting to false; when false, the account comes from patientInfo
     * instead of AppManager.getUserId().
     */
    private boolean is_oneself;
    private ContactBean patientInfo;
    HealthMonitorDataBloodOxygenActivity activity;
    private CustomDatePicker customDatePicker;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    @BindView(R.id.chart_monitor_data)
    LineChartView chart_monitor_data;//血氧折线图
    /**
     * Y tick positions and labels. Their count (6) also sets the headroom above maxValue: (100 -
     * 0) / (6 - 1) / 2 = 10 in integer arithmetic, so the chart top is 110.
     */
    private String[] str_axis_y = {"0", "20", "40", "60", "80", "100"};

    /**
     * 纵轴血氧值上下限
     */
    private int minValue = 0;
    /**
     * Used as the viewport bottom and as the base of the top calculation; readings outside 0..100
     * fall outside the visible range.
     */
    private int maxValue = 100;
    /**
     * Kept as fields so the append branch of doRenderUIMonitorData can reuse the axes built by the
     * first render.
     */
    private Axis axisX;
    private Axis axisY;
    /**
     * Caps the visible window at xAxisWidth + 1 = 7 points, however wide the chart is.
     */
    private int xAxisWidth = 6;//坐标x轴唯独个数
    /**
     * Number of points shown at once. It is recomputed in the first render from the chart width.
     */
    private int xAxisNum = 5;
    /**
     * Pixels given to each visible point. For example, a chart 1080 px wide gives 1080 / 120 = 9,
     * which the cap reduces to 7.
     */
    private int unit_length = 120;//每个坐标刻度的单位长度
    /**
     * When false, the first render draws the chart with no axes.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private int limit = 50;
    /**
     * Counts non-empty replies since the last reset. At 0 the next reply replaces the list and
     * shows or hides the empty hint. Once it is above 0, load-more calls return without sending a
     * request.
     */
    private int start = 0;
    /**
     * Set by the chart's viewport listener before it asks for more data, and cleared on reply or
     * early return, so one scroll to the end triggers one call.
     */
    private boolean isLoadingMore;//是否已请求

    @Override
    protected int getContentView() {
        return R.layout.activity_hjk_health_monitor_blood_oxygen;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;
        layout_back.setOnClickListener(activity);
        layout_last_day.setOnClickListener(activity);
        layout_next_day.setOnClickListener(activity);
        layout_select_date.setOnClickListener(activity);
        // onLoad and onRefresh below are the list's load-more and pull-to-refresh callbacks.
        listView.setInterface(this);
        listView.setonRefreshListener(this);
        rl_right.setOnClickListener(this);
        /**
         * 获取intent，区分本人或他人
         */
        Intent obj = getIntent();
        is_oneself = obj.getBooleanExtra("is_oneself", false);
        //自己
        patientInfo = (ContactBean) obj.getSerializableExtra("patient_info");//别人
        // The same yyyy-MM-dd pattern formats today's date, the picker's upper bound and the date
        // sent to the server through tv_date.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        // The picker result may carry a time part after a space, so only the text before the first
        // space is kept. The list then reloads from the first page for that day.
        customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_date.setText(time.split(" ")[0]);
                start = 0;
                doGetMonitorDataRecord(true);
            }
        }, "2010-01-01", now);
        // 是否显示时间选择;
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
        // Starts on today, which is the date initData's first request uses.
        tv_date.setText(now);
        //设置折线图初始化数据
        chart_monitor_data.setInteractive(true);
        chart_monitor_data.setZoomType(ZoomType.HORIZONTAL);
        chart_monitor_data.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_monitor_data.setValueSelectionEnabled(true);
        // View offsets move the chart 20 px right and 20 px down from where the layout placed it.
        chart_monitor_data.offsetLeftAndRight(20);
        chart_monitor_data.offsetTopAndBottom(20);
    }

    @Override
    protected void initData() {
        super.initData();
        // First fetch, for the date set in initWidget.
        doGetMonitorDataRecord(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back://返回
                finish();
                break;
            case R.id.layout_last_day://上一天
                // start is reset so the reply rebuilds the list and chart instead of being skipped
                // as a load-more.
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), 1));
                start = 0;
                doGetMonitorDataRecord(true);
                break;
            case R.id.layout_next_day://下一天
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), -1));
                start = 0;
                doGetMonitorDataRecord(true);
                break;
            case R.id.layout_select_date://选择日期
                // Opens the picker on the shown date, or on today if the label is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_date.getText().toString()) ?
                        sdf.format(new Date()) : tv_date.getText().toString());
                break;
            case R.id.rl_right:
                //预警说明
                Intent intent = new Intent(activity, AgreementActivity.class);
                // Title and type extras that AgreementActivity uses to choose the rule text it
                // shows.
                intent.putExtra("ftitle", getResources().getString(R.string.warning_rule));
                intent.putExtra("ftype", Constants.A_WARING_AGREEMENT);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 请求接口：获取指定日期的血氧监测记录
     */
    private void doGetMonitorDataRecord(final boolean isFirstLoad) {
        // With isFirstLoad false and start still 0 (for example after an empty reply), the request
        // is sent again.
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
                    isLoadingMore = false;
                    // Compares the code as text, so it matches whether code holds a number or a
                    // string.
                    if ("1".equals("" + resultBean.code)) {
                        List<AiMultiple> tempList = new ArrayList<AiMultiple>();
                        // Drops readings whose oxygen value is not numeric or is 0 or below. For
                        // example, "0" and "--" are left out of both the list and the chart.
                        for (AiMultiple temp : resultBean.entity) {
                            if (NumUtil.isNumber(temp.getFbloodOxygen()) && Double.parseDouble(temp.getFbloodOxygen()) > 0) {
                                tempList.add(temp);
                            }
                        }
                        list_data = tempList;
                        // A request is only sent with start 0 (a load-more sends none), so a
                        // new adapter is built.
                        if (mAdapter != null && start != 0) {
                            mAdapter.onListDataChange(list_data, true);
                        } else {
                            mAdapter = new MonitoringDataBloodOxygenAdapter(list_data, DrpApplication.getInstance());
                            listView.setAdapter(mAdapter);
                        }
                        //刷新完成
                        if (start == 0) {
                            // Only a fresh load ends the pull-to-refresh header; loadComplete
                            // below ends the load-more footer either way.
                            listView.onRefreshComplete();
                        }
                        //加载完成
                        listView.loadComplete();
                        isLoadingMore = false;
                        // An empty day clears the chart and returns before start++, so start stays
                        // 0 and the next call still sends a request.
                        if (list_data == null || list_data.size() <= 0) {
                            if (start == 0) {
                                //暂无数据
                                tv_no_record.setVisibility(View.VISIBLE);
                            }
                            chart_monitor_data.setLineChartData(null);
                            return;
                        } else {
                            if (start == 0) {
                                tv_no_record.setVisibility(View.GONE);
                            }
                            // Marks the day as loaded, which makes later load-more calls return
                            // early.
                            start++;
                        }
                        /**
                         * 监测数据在下方折线图中显示
                         */
                        ArrayList<String> bottomDataList = new ArrayList<>();
                        ArrayList<Float> dataList1 = new ArrayList<>();
                        ArrayList<Integer> dataList2 = new ArrayList<>();
                        ArrayList<Integer> dataList3 = new ArrayList<>();
                        // Date of the previous kept reading. The first reading of each day is
                        // labelled with its date and later readings on that day with their time
                        // only.
                        String patentDate = "";
                        try {
                            for (AiMultiple obj : list_data) {
                                if (NumUtil.isNumber(obj.getFbloodOxygen())) {
                                    /**
                                     * 横坐标
                                     */
                                    String currentDateAll = obj.getFstartTime();
                                    // A reading with no start time is skipped whole, so labels and
                                    // values stay aligned.
                                    if (StringUtils.isTrimEmpty(currentDateAll)) {
                                        continue;
                                    }
                                    String currentDate;
                                    String currentTime;
                                    // For a start time of the form yyyy-MM-dd HH:mm:ss, the first
                                    // reading of a day gets the label yy-MM-dd and the readings
                                    // after it get HH:mm:ss.
                                    String[] tempDate = currentDateAll.split(" ");
                                    if (tempDate.length < 2) {
                                        currentDate = tempDate[0];
                                        // substring(2) drops the first two characters, turning a
                                        // yyyy-MM-dd date into yy-MM-dd.
                                        bottomDataList.add(currentDate.substring(2));
                                    } else {
                                        currentDate = tempDate[0];
                                        currentTime = tempDate[1];
                                        if (patentDate.equals(currentDate)) {
                                            bottomDataList.add(currentTime);
                                        } else {
                                            bottomDataList.add(currentDate.substring(2));
                                        }
                                    }
                                    patentDate = currentDate;
                                    // If isNumber accepts text that parseFloat rejects, the
                                    // NumberFormatException below abandons the whole chart render.
                                    dataList1.add(Float.parseFloat(obj.getFbloodOxygen()));
                                }
                            }
                            // isFirstLoad chooses between rebuilding the chart and appending to it
                            // in the renderer.
                            doRenderUIMonitorData(chart_monitor_data, isFirstLoad, bottomDataList, dataList1, dataList2, dataList3);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            String faccount;
            if (is_oneself) {//自己
                faccount = AppManager.getUserId();
            } else {//别人
                faccount = patientInfo.getContact_id();
            }
            // The label text is sent as the query date, so it must stay in yyyy-MM-dd form.
            String fdate = tv_date.getText().toString();
            // bindToLifecycle ties the request to this activity's lifecycle; the listener runs
            // only on a reply the wrapper treats as a success.
            MonitorDataServiceApi.aiListSpo2(new OnSuccessAndFaultSub(listener, activity, true), bindToLifecycle(), faccount, fdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {
        //延迟handler
        Handler handler = new Handler();
        // Load-more waits 1000 ms, so the list's loading footer stays visible briefly; the day's
        // readings are already all shown, so nothing is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isFirstLoad is false here, so the early-return check in doGetMonitorDataRecord
                // applies.
                doGetMonitorDataRecord(false);
            }
        }, 1000);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Reloads the current day from scratch, as the date buttons do.
        start = 0;
        doGetMonitorDataRecord(true);
    }

    /**
     * 生成监控数据
     */
    private void doRenderUIMonitorData(LineChartView lineChartView, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> data1List1, ArrayList<Integer> data1List2, ArrayList<Integer> data1List3) {
        // A first load builds the chart, axes and viewport from scratch; otherwise the new points
        // are added after the existing ones.
        if (isFirstLoad) {
            //血氧
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values_ssy = new ArrayList<PointValue>();
            for (int j = 0; j < bottomDataList.size(); j++) {
                // The x value is the reading's position, not its time, so points are evenly spaced
                // and the axis labels carry the time.
                int newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                // The label text replaces the numeric x on the axis.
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
                axisX = new Axis();
                axisX.setHasLines(true);
                //xy轴字体色
                axisX.setTextColor(getResources().getColor(R.color.white));
                axisY = new Axis().setHasLines(true);
                axisY.setTextColor(getResources().getColor(R.color.white));
                axisY.setMaxLabelChars(6);
                //设置y轴刻度
                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                // Ticks at 0, 20, ..., 100, each labelled with its own string.
                for (int i = 0; i < str_axis_y.length; i++) {
                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }
                axisY.setValues(valuesY);
                axisX.setValues(axisValues);
                //横坐标字体大小
                axisX.setTextSize(11);
                //X轴在底部
                data.setAxisXBottom(axisX);
                //Y轴在左边
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            //填充方式
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);
            // Depends on the chart having been measured. For example, 840 px / 120 = 7 visible
            // points.
            int width = lineChartView.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > xAxisWidth + 1) {
                xAxisNum = xAxisWidth + 1;
            }
            // When there are fewer readings than visible slots, the maximum and current viewports
            // are both pinned to 0..xAxisNum-1. For example, 3 readings with xAxisNum 7 sit at x 0
            // to 2 of a 0 to 6 window.
            if (data1List1.size() < xAxisNum) {
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            } else {
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                // The maximum viewport is set before left and right change, so it keeps the full x
                // span of the data and only the current view is narrowed to the first xAxisNum
                // points.
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }
            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();
            // The x of the last point. Scrolling until the right edge reaches it exactly triggers
            // the next load once, guarded by isLoadingMore.
            final float lastXValue = values.get(values.size() - 1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    // Exact float equality: the listener fires only when the right edge lands
                    // exactly on the last point's x, which the viewport limits allow at the scroll
                    // end.
                    if (!isLoadingMore && viewport.right == lastXValue) {
                        isLoadingMore = true;
                        doGetMonitorDataRecord(false);
                    }
                }
            });
        } else {
            //血氧
            Line line_ssy = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_ssy = line_ssy.getValues();
            // New points continue from the existing count. For example, with 20 points already
            // drawn, the new ones get x 20, 21 and so on.
            int startIndex = values_ssy.size();
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            List<Line> lines = new ArrayList<Line>();
            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);
            LineChartData data = new LineChartData(lines);

            axisX.setValues(axisValues);
            //横坐标字体大小
            axisX.setTextSize(11);
            //X轴在底部
            data.setAxisXBottom(axisX);
            //Y轴在左边
            data.setAxisYLeft(axisY);
            //填充方式
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);
            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
            lineChartView.setMaximumViewport(v);
            // The view ends at the first new point and shows xAxisNum points. For example,
            // startIndex 20 and xAxisNum 7 give 14..20.
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            lineChartView.setCurrentViewport(v);
            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp = line_temp.getValues();
            // The listener is replaced so it watches the new last point instead of the old one.
            final float lastXValue = values_temp.get(values_temp.size() - 1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isLoadingMore && viewport.right == lastXValue) {
                        isLoadingMore = true;
                        doGetMonitorDataRecord(false);
                    }
                }
            });
            //移动到某个值指定的位置
            lineChartView.moveTo(v.centerX(), v.centerY());
        }
    }
}
