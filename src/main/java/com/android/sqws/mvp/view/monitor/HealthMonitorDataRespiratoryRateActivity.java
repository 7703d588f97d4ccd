/*
 * Shows one day of respiratory-rate readings, for either the signed-in user or a patient passed in
 * the intent, as a list and as a scrollable line chart. Changing the day with the arrows, the date
 * picker or pull-to-refresh resets start to 0 and calls doGetMonitorDataRecord, which sends one
 * request for that account and the date shown in tv_date. The success callback drops readings that
 * are not positive numbers and rebuilds the list adapter. It then turns the remaining readings
 * into point values and axis labels and hands them to doRenderUIMonitorData. The counter start and
 * the flag isLoadingMore are shared by the list footer, the chart's viewport listener and the
 * callback, and they decide whether a later load-more sends anything.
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
import com.android.sqws.mvp.adapter.monitorAdapter.MonitoringDataRespiratoryRateAdapter;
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
 * 呼吸率
 */
public class HealthMonitorDataRespiratoryRateActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {
    /**
     * Same object as this; assigned in initWidget and passed as the Context to the date picker and
     * the request subscriber.
     */
    HealthMonitorDataRespiratoryRateActivity activity;
    public static final String TAG = "MonitorRespiratoryRate";

    @BindView(R.id.layout_back)
    RelativeLayout layout_back;

    @BindView(R.id.layout_last_day)
    RelativeLayout layout_last_day;
    @BindView(R.id.layout_next_day)
    RelativeLayout layout_next_day;

    @BindView(R.id.layout_select_date)
    LinearLayout layout_select_date;
    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.list_view)
    LoadListView listView;

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    @BindView(R.id.chart_monitor_data)
    LineChartView chart_monitor_data;

    /**
     * Readings kept from the last successful response after filtering; each response replaces the
     * list rather than adding to it.
     */
    private List<AiMultiple> list_data;
    private MonitoringDataRespiratoryRateAdapter mAdapter;

    private CustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;

    /**
     * Read only when is_oneself is false, to supply the patient's contact id for the request.
     */
    private ContactBean patientInfo;
    private boolean is_oneself;

    /**
     * Kept across renders so the append path can reuse the X axis labels and the Y axis built by
     * the first render.
     */
    private Axis axisX, axisY;

    /**
     * Fixed Y axis ticks; their count also sets the padding above maxValue in every viewport built
     * by doRenderUIMonitorData.
     */
    private String[] str_axis_y = {"0", "6", "18", "24", "30"};
    /**
     * With maxValue 36 and five ticks the viewport top is 36 + 36 / 4 / 2 = 36 + 4 = 40 in integer
     * math; xAxisNum is recomputed from the chart width on each first render, one slot per
     * unit_length pixels.
     */
    private int minValue = 0, maxValue = 36, xAxisWidth = 6, xAxisNum = 5, unit_length = 120;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;

    /**
     * Set while a scroll-triggered load is in flight so the viewport listener does not fire the
     * same request repeatedly. Cleared on every successful response.
     */
    private boolean isLoadingMore;

    /**
     * start stays 0 until a non-empty response for the current date arrives, and is then
     * incremented; every date change and refresh resets it, and it decides both the adapter
     * rebuild and whether a load-more returns early.
     */
    private int limit = 50, start = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_hjk_health_monitor_respiratory_rate;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        activity = HealthMonitorDataRespiratoryRateActivity.this;

        layout_back.setOnClickListener(this);

        layout_last_day.setOnClickListener(this);
        layout_next_day.setOnClickListener(this);
        layout_select_date.setOnClickListener(this);
        listView.setInterface(this);
        // The list reports its load-more and pull-to-refresh gestures to onLoad and onRefresh.
        listView.setonRefreshListener(this);

        Intent intent = getIntent();
        // When true the request uses the signed-in user's id; otherwise it uses the patient's
        // contact id.
        is_oneself = intent.getBooleanExtra("is_oneself", false);
        patientInfo = (ContactBean) intent.getSerializableExtra("patient_info");

        // 日期格式为yyyy-MM-dd
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Today's date is both the picker's upper bound and the initial tv_date text, so the first
        // request asks for today.
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Keeps only the part before the first space, so any time suffix from the picker
                // never reaches the request.
                tv_date.setText(time.split(" ")[0]);
                // Reset so the response replaces the list and redraws the chart instead of being
                // treated as a load-more.
                start = 0;
                doGetMonitorDataRecord(true);
            }
        }, "2010-01-01", now);

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        tv_date.setText(now);

        chart_monitor_data.setInteractive(true);
        chart_monitor_data.setZoomType(ZoomType.HORIZONTAL);//仅可以进行 水平缩放
        // Container scrolling is enabled horizontally so the chart can be dragged sideways inside
        // a scrolling parent.
        chart_monitor_data.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_monitor_data.setValueSelectionEnabled(true);
        // Shifts the chart view 20 px right and 20 px down from its laid-out position.
        chart_monitor_data.offsetLeftAndRight(20);
        chart_monitor_data.offsetTopAndBottom(20);
    }

    @Override
    protected void initData() {
        super.initData();

        // First fetch, for the date that initWidget wrote to tv_date.
        doGetMonitorDataRecord(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back: // 返回
                finish();
                break;

            case R.id.layout_last_day: // 前一天
                // The new date is written to tv_date before the fetch because the request reads
                // its date from that text.
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), 1));
                start = 0;
                doGetMonitorDataRecord(true);
                break;

            case R.id.layout_next_day: // 后一天
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), -1));
                start = 0;
                doGetMonitorDataRecord(true);
                break;

            case R.id.layout_select_date: // 选择日期
                // Opens the picker on the shown date, or on today when the text is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_date.getText().toString()) ? sdf.format(new Date()) : tv_date.getText().toString());
                break;

            default:
                break;
        }
    }

    /**
     * isFirstLoad is captured by the callback and picks the render mode: true rebuilds the chart
     * and false appends to the existing line. A request is sent only when isFirstLoad is true or
     * start is still 0.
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
            OnSuccessAndFaultListener<BaseResultBean<List<AiMultiple>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<AiMultiple>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<AiMultiple>> result) {
                    isLoadingMore = false;
                    // Appending an empty string lets the comparison work whether code is a number
                    // or a string; any other code leaves the list and chart as they were.
                    if ("1".equals(result.code + "")) {
                        try {
                            List<AiMultiple> tempList = new ArrayList<>();
                            for (AiMultiple temp : result.entity) {
                                // Keeps only readings whose rate parses as a number above 0, so
                                // zero or non-numeric rates never reach the list or the chart.
                                if (NumUtil.isNumber(temp.getFrespiratoryRate()) && Double.parseDouble(temp.getFrespiratoryRate()) > 0)
                                    tempList.add(temp);
                            }
                            list_data = tempList;

                            // A request is only sent with start 0 (a load-more sends none), so
                            // the adapter is recreated.
                            if (null == mAdapter || start == 0) {
                                mAdapter = new MonitoringDataRespiratoryRateAdapter(list_data, DrpApplication.getInstance());
                                listView.setAdapter(mAdapter);
                            } else {
                                mAdapter.onListDataChange(list_data, true);
                            }

                            // The pull-to-refresh header is closed only after a fresh load, while
                            // the footer is closed in both cases.
                            if (start == 0)
                                listView.onRefreshComplete();
                            listView.loadComplete();

                            isLoadingMore = false;

                            // An empty result clears the chart only when nothing was loaded before
                            // for this date, and only then is the "no record" text shown.
                            if (null == list_data || list_data.size() <= 0) {
                                if (start == 0) tv_no_record.setVisibility(View.VISIBLE);
                                if (start == 0) chart_monitor_data.setLineChartData(null);
                            } else {
                                if (start == 0) tv_no_record.setVisibility(View.GONE);
                                // Marks the date as loaded, so later load-more calls return early.
                                start++;

                                ArrayList<String> bottomDataList = new ArrayList<>();

                                ArrayList<Float> dataList1 = new ArrayList<>();
                                ArrayList<Integer> dataList2 = new ArrayList<>();
                                ArrayList<Integer> dataList3 = new ArrayList<>();

                                // Date of the last label written; a reading on the same date gets
                                // only its time as its label, so each day's date appears once, at
                                // its first reading.
                                String patentDate = "";

                                try {
                                    for (AiMultiple obj : list_data) {
                                        // A reading with a blank start time gets neither a label
                                        // nor a value, which keeps bottomDataList and dataList1
                                        // the same length for the index-based loop in
                                        // doRenderUIMonitorData.
                                        if (NumUtil.isNumber(obj.getFrespiratoryRate())) {
                                            String currentDateAll = obj.getFstartTime();
                                            if (!StringUtils.isTrimEmpty(currentDateAll)) {
                                                String[] tempDate = currentDateAll.split(" ");
                                                if (tempDate.length < 2) {
                                                    String currentDate = tempDate[0];
                                                    // substring(2) drops the first two characters, so a
                                                    // four-digit year prints as two digits.
                                                    bottomDataList.add(currentDate.substring(2));
                                                    patentDate = currentDate;
                                                } else {
                                                    String currentDate = tempDate[0], currentTime = tempDate[1];
                                                    if (patentDate.equals(currentDate)) {
                                                        bottomDataList.add(currentTime);
                                                    } else {
                                                        bottomDataList.add(currentDate.substring(2));
                                                        patentDate = currentDate;
                                                    }
                                                }

                                                dataList1.add(Float.parseFloat(obj.getFrespiratoryRate()));
                                            }
                                        }
                                    }

                                    doRenderUIMonitorData(chart_monitor_data, isFirstLoad, bottomDataList, dataList1, dataList2, dataList3);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

            String faccount;
            if (is_oneself)
                faccount = AppManager.getUserId();
            else
                faccount = patientInfo.getContact_id();
            String fdate = tv_date.getText().toString();

            // bindToLifecycle() ties the call to this activity's lifecycle; the result arrives on
            // the listener above.
            MonitorDataServiceApi.aiListMultiple(new OnSuccessAndFaultSub<>(listener, activity, true), bindToLifecycle(), faccount, fdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoad() {
        // Waits one second, then closes the loading footer; the day's readings are already all
        // shown.
        Handler handler = new Handler(); // handler只是用来延时显示任务
        // The Handler posts to the thread that called onLoad, so the delayed call touches the list
        // on that same thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord(false);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Same reset as a date change; the date shown is kept.
        start = 0;
        doGetMonitorDataRecord(true);
    }

    /**
     * Reads bottomDataList and data1List1 by the same index, so bottomDataList must not be longer
     * than data1List1.
     */
    private void doRenderUIMonitorData(final LineChartView lineChartView, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> data1List1, ArrayList<Integer> data1List2, ArrayList<Integer> data1List3) {
        LineChartData data;
        // true builds a new line, axes and viewport; false appends to the line and X axis labels
        // already in the chart.
        if (isFirstLoad) {
            List<Line> lines = new ArrayList<>();
            List<AxisValue> axisValues = new ArrayList<>();

            List<PointValue> values_ssy = new ArrayList<>();
            for (int j = 0; j < bottomDataList.size(); j++) {
                // Points sit one x unit apart, so each point's x equals the reading's index.
                int newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);

                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            Line line = new Line(values_ssy);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.white));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            // A value label appears only on the point the user selects.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            lines.add(line);

            data = new LineChartData(lines);

            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisX.setTextColor(getResources().getColor(R.color.white));

                axisY = new Axis().setHasLines(true);
                axisY.setTextColor(getResources().getColor(R.color.white));

                // Reserves room for up to six label characters on the Y axis.
                axisY.setMaxLabelChars(6);

                List<AxisValue> valuesY = new ArrayList<>();
                for (int i = 0; i < str_axis_y.length; i++) {
                    // Each tick is placed at the integer value of its own label, so every label
                    // matches its position.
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
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            int width = lineChartView.getMeasuredWidth();
            // Example: a measured width of 720 px gives 720 / 120 = 6 visible slots, while 1080 px
            // gives 9, which is capped to 7.
            xAxisNum = width / unit_length;

            if (xAxisNum > 7) xAxisNum = 7;

            // With fewer readings than slots, both the maximum and the current viewport span x 0
            // to xAxisNum - 1; for example, 3 readings with 6 slots sit at the left of a window
            // that cannot scroll further.
            if (data1List1.size() < xAxisNum) {
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;

                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;

                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            } else {
                // With enough readings to scroll, the maximum viewport keeps the chart's computed
                // x range over all points, with y fixed to 0..40, and the current viewport shows
                // the first xAxisNum slots.
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;

                lineChartView.setMaximumViewport(v);

                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }

            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();
            // This is the x of the last point. Scrolling until the right edge
            // equals it exactly triggers the next load.
            final float lastXValue = values.get(values.size() - 1).getX();

            // 滑动到最后一个点时加载更多
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isLoadingMore) {
                        if (viewport.right == lastXValue) {
                            isLoadingMore = true;
                            doGetMonitorDataRecord(false);
                        }
                    }
                }
            });
        } else {
            // Appends after the last existing point: with 10 points already drawn, the new ones
            // get x 10, 11 and so on, and their labels go into the same X axis list.
            Line line_ssy = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_ssy = line_ssy.getValues();
            int startIndex = values_ssy.size();

            // Reuses axisX from the first render, so this path needs a first render to have run
            // before it.
            List<AxisValue> axisValues = axisX.getValues();

            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);

                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            List<Line> lines = new ArrayList<>();

            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);

            // A new LineChartData wraps the grown line and the saved axes, with the same base
            // value as the first render.
            data = new LineChartData(lines);

            axisX.setValues(axisValues);

            axisX.setTextSize(11);

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;

            lineChartView.setMaximumViewport(v);

            // The window ends at the first new point: with startIndex 10 and xAxisNum 5 it spans x
            // 6 to 10.
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            lineChartView.setCurrentViewport(v);

            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp = line_temp.getValues();
            final float lastXValue = values_temp.get(values_temp.size() - 1).getX();

            // Registers an edge listener against the new last point's x, replacing the one from
            // the previous render.
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isLoadingMore) {
                        if (viewport.right == lastXValue) {
                            isLoadingMore = true;
                            doGetMonitorDataRecord(false);
                        }
                    }
                }
            });

            // Scrolls the chart so that its center is the center of that window.
            lineChartView.moveTo(v.centerX(), v.centerY());
        }
    }
}
