/*
 * Shows one day's heart-rate readings, either the signed-in user's or a chosen patient's, as a
 * list and as a line chart that scrolls sideways. The shown date lives in tv_date. The day arrows,
 * the date picker and pull-to-refresh each change or reuse that date, reset start to 0 and call
 * doGetMonitorDataRecord(true). That method requests the day's readings, refills the list adapter,
 * builds x labels and heart values from the reply and hands them to doRenderUIMonitorData. The
 * renderer either rebuilds the chart or appends points, then sets a viewport listener that asks
 * for more when the right edge meets the last point, guarded by isLoadingMore.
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
import com.android.sqws.mvp.adapter.monitorAdapter.MonitoringDataHeartRateAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.AiHeartRate;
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
 * 心率
 */

public class HealthMonitorDataHeartRateActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {

    /**
     * Set to this in initWidget and used as the Context for the date picker and the request
     * subscriber.
     */
    HealthMonitorDataHeartRateActivity activity;

    @BindView(R.id.layout_back)
    RelativeLayout layout_back;

    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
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
    private MonitoringDataHeartRateAdapter mAdapter;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    private CustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;

    @BindView(R.id.chart_monitor_data)
    LineChartView chart_monitor_data;

    private Axis axisX;
    private Axis axisY;

    /**
     * Fixed Y tick labels; each is also parsed to int for its tick position, so ticks sit at 0,
     * 32, 64, 96, 128 and 160, a step of 32.
     */
    private String[] str_axis_y = new String[]{"0", "32", "64", "96", "128", "160"};

    /**
     * Vertical range of the chart viewport; the top also gets half a tick step added (see the
     * viewport setup in doRenderUIMonitorData).
     */
    private int minValue = 0;
    private int maxValue = 165;
    private int xAxisWidth = 6;
    /**
     * How many points the current viewport shows across; recomputed on each first render as
     * measured chart width / unit_length, capped at 7.
     */
    private int xAxisNum = 5;

    private int unit_length = 120; //显示一段数据的左右间隔距离

    private boolean hasAxes = true;
    private boolean hasAxesNames = true;

    private List<AiHeartRate> list_data;

    private int limit = 50;
    /**
     * Count of non-empty successful replies for the current date; 0 means the next reply starts a
     * new list and chart. Every date change and refresh resets it, and onSuccess raises it.
     */
    private int start = 0;
    /**
     * True while a chart-triggered load is pending, so repeated viewport events at the right edge
     * send only one request.
     */
    private boolean isLoadingMore;

    /**
     * Read from the launching Intent; when false, requests use patientInfo's contact id instead of
     * the signed-in user's id.
     */
    private boolean is_oneself;
    private ContactBean patientInfo;

    public static final String TAG = "MonitorHeartRate";

    @Override
    protected int getContentView() {
        return R.layout.activity_hjk_health_monitor_heart_rate;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        activity = HealthMonitorDataHeartRateActivity.this;

        layout_back.setOnClickListener(this);

        layout_last_day.setOnClickListener(this);
        layout_next_day.setOnClickListener(this);
        layout_select_date.setOnClickListener(this);

        listView.setInterface(this);
        listView.setonRefreshListener(this);

        rl_right.setOnClickListener(this);

        //是否是本人操作
        Intent obj = getIntent();
        is_oneself = obj.getBooleanExtra("is_oneself", false);
        // patientInfo is read only when is_oneself is false, where it supplies the account for the
        // request.
        patientInfo = (ContactBean) obj.getSerializableExtra("patient_info");

        // Same yyyy-MM-dd form as the date label, the picker bounds and the fdate request
        // parameter.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());

        // The picker runs from a fixed earliest day up to today; a pick keeps only the text before
        // the first space, resets start and reloads.
        customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_date.setText(time.split(" ")[0]);
                start = 0;
                doGetMonitorDataRecord(true);
            }
        }, "2010-01-01", now);

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        tv_date.setText(now);

        // Horizontal zoom and container scrolling let the user pan along the day's points; value
        // selection works with setHasLabelsOnlyForSelected below, so a value is shown only for the
        // tapped point.
        chart_monitor_data.setInteractive(true);
        chart_monitor_data.setZoomType(ZoomType.HORIZONTAL);
        chart_monitor_data.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_monitor_data.setValueSelectionEnabled(true);

        // Shifts the chart view 20 px right and 20 px down from its laid-out position.
        chart_monitor_data.offsetLeftAndRight(20);
        chart_monitor_data.offsetTopAndBottom(20);

    }

    @Override
    protected void initData() {
        super.initData();

        // Relies on tv_date already holding today's date, set in initWidget, because the request
        // reads the date from that label.
        doGetMonitorDataRecord(true);

    }

    @Override
    public void onClick(View v) {
        // The day buttons shift the date label by one day through DateUtil.getPastDate (1 back, -1
        // forward), reset start and reload for the new date.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_last_day:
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
                // Opens the picker at the shown date, or at today when the label is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_date.getText().toString()) ? sdf.format(new Date()) : tv_date.getText().toString());
                break;
            case R.id.rl_right:
                // Opens the warning-rule text page, passing its title and agreement type as
                // extras.
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("ftitle", getResources().getString(R.string.warning_rule));
                intent.putExtra("ftype", Constants.A_WARING_AGREEMENT);
                startActivity(intent);
                break;
        }
    }

    //获取列表
    private void doGetMonitorDataRecord(final boolean isFirstLoad) {
        // A fresh load (isFirstLoad true) always sends a request; a load-more sends one only while
        // start is still 0, meaning no non-empty reply has yet arrived for this date.
        if (!isFirstLoad && start != 0) {
            // The day's readings come whole in one reply and are already shown, so a load-more
            // has nothing new to fetch.
            listView.loadComplete();
            isLoadingMore = false;
            return;
        }
        try {
            // Runs on a successful reply; a reply whose code is not 1 changes nothing here except
            // clearing isLoadingMore.
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<AiHeartRate>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<AiHeartRate>> resultBean) {
                    isLoadingMore = false;
                    // Concatenating with an empty string makes the check work whether code is
                    // numeric or a string.
                    if ("1".equals(resultBean.code + "")) {

                        // start == 0 means a new date or a refresh, so the list adapter is
                        // replaced; a load-more sends no request.
                        if (mAdapter == null || start == 0) {
                            mAdapter = new MonitoringDataHeartRateAdapter(resultBean.entity, DrpApplication.getInstance());
                            listView.setAdapter(mAdapter);
                        } else {
                            mAdapter.onListDataChange(resultBean.entity, true);
                        }

                        if (start == 0) {
                            listView.onRefreshComplete();// 获取完数据之后重置顶部视图的状态
                        }
                        listView.loadComplete();// 获取完数据之后重置加载视图的状态

                        // Kept in a field; the label and value loop below reads it.
                        list_data = resultBean.entity;
                        isLoadingMore = false;

                        // A null or empty entity list stops here before start is raised, so start
                        // stays 0 and a later load-more still sends a request.
                        if (resultBean.entity == null || resultBean.entity.size() <= 0) {
                            if (start == 0) {
                                tv_no_record.setVisibility(View.VISIBLE);

                                // An empty first page clears the chart; a later empty page keeps
                                // it.
                                chart_monitor_data.setLineChartData(null);
                            }

                            return;
                        }

                        if (start == 0) {
                            tv_no_record.setVisibility(View.GONE);
                        }

                        // Raised only after a non-empty reply, which makes later load-more calls
                        // return at the top of this method.
                        start++;

                        // Only the heart values and their labels are filled; the breath and step
                        // lists are passed empty, and the renderer reads only the first value
                        // list.
                        ArrayList<String> bottomDataList = new ArrayList<>();
                        ArrayList<Integer> dataList_heart = new ArrayList<>();
                        ArrayList<Integer> dataList_breath = new ArrayList<>();
                        ArrayList<Integer> dataList_step = new ArrayList<>();

                        String patentDate = "";

                        try {
                            // The label and value lists grow together only for readings with a
                            // numeric heart value and a non-blank start time, so label j always
                            // belongs to value j.
                            for (AiHeartRate obj : list_data) {
                                if (NumUtil.isNumber(obj.getFheartNum())) {

                                    String currentDateAll = obj.getFstartTime();
                                    if (StringUtils.isTrimEmpty(currentDateAll)) {
                                        continue;
                                    }

                                    // Label rule: the first kept reading of a calendar day shows
                                    // its date without the first two characters (yy-MM-dd from
                                    // yyyy-MM-dd), and later readings of the same day show only
                                    // the time part. patentDate starts empty, so the first kept
                                    // reading always gets a date label.
                                    String[] tempDate = currentDateAll.split(" ");

                                    // A start time with no space has no time part, so it always
                                    // gets a date label.
                                    if (tempDate.length < 2) {
                                        String currentDate = tempDate[0];

                                        bottomDataList.add(currentDate.substring(2));

                                        patentDate = currentDate;

                                    } else {
                                        String currentDate = tempDate[0];
                                        String currentTime = tempDate[1];

                                        if (patentDate.equals(currentDate)) {
                                            bottomDataList.add(currentTime);
                                        } else {
                                            bottomDataList.add(currentDate.substring(2));
                                            patentDate = currentDate;
                                        }
                                    }

                                    // If Integer.parseInt throws NumberFormatException, the catch
                                    // below skips the chart update for this whole reply, while the
                                    // list adapter has already been updated.
                                    dataList_heart.add(StringUtils.isTrimEmpty(obj.getFheartNum()) ? 0 : Integer.parseInt(obj.getFheartNum()));
                                }
                            }

                            doRenderUIMonitorData(chart_monitor_data, isFirstLoad, bottomDataList, dataList_heart, dataList_breath, dataList_step);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

            // Own readings use the signed-in user's id; otherwise the chosen patient's contact id
            // is used.
            String faccount = is_oneself ? AppManager.getUserId() : patientInfo.getContact_id();
            String fdate = tv_date.getText().toString();

            // Sends the account and the shown date; the reply arrives in listener.onSuccess above.
            MonitorDataServiceApi.aiListHeart(new OnSuccessAndFaultSub(listener, activity, true), bindToLifecycle(), faccount, fdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoad() {
        // After a 1000 ms delay the loading footer is closed; the day's readings are already all
        // shown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                doGetMonitorDataRecord(false);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads the shown date from scratch.
        start = 0;
        doGetMonitorDataRecord(true);
    }

    /**
     * When isFirstLoad is true, this replaces the chart data, the axes and both viewports. When it
     * is false, it appends the new points after the existing ones on the same line and axes. Both
     * paths end by installing a viewport listener keyed to the x of the last point.
     */
    private void doRenderUIMonitorData(LineChartView lineChartView, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Integer> data1List1, ArrayList<Integer> data1List2, ArrayList<Integer> data1List3) {
        if (isFirstLoad) {
            List<Line> lines = new ArrayList<Line>();

            List<AxisValue> axisValues = new ArrayList<AxisValue>();

            List<PointValue> values_ssy = new ArrayList<PointValue>();

            int j;

            for (j = 0; j < bottomDataList.size(); j++) {

                // x is the position in the lists, so points are evenly spaced whatever their
                // times; the axis value at the same x carries the text label.
                int newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));

                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            // One white line with circle markers and straight segments; a label shows only for the
            // tapped point.
            Line line_ssy = new Line(values_ssy);
            line_ssy.setColor(DrpApplication.getInstance().getResources().getColor(R.color.white));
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

            LineChartData data = new LineChartData(lines);

            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisX.setTextColor(getResources().getColor(R.color.white));

                // setMaxLabelChars(6) reserves room for up to 6 label characters on the Y axis.
                axisY = new Axis().setHasLines(true);
                axisY.setTextColor(getResources().getColor(R.color.white));
                axisY.setMaxLabelChars(6);

                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                for (int i = 0; i < str_axis_y.length; i++) {
                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }

                axisY.setValues(valuesY);

                axisX.setValues(axisValues);
                axisX.setTextSize(11);//设置横坐标字体大小

                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);

            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            // The viewport steps below start from the chart's maximum viewport, read after this
            // data is set.
            lineChartView.setLineChartData(data);

            // The measured width is in pixels; for example 720 px gives 720 / 120 = 6 points in
            // view, and 1080 px gives 9, capped to 7.
            int width = lineChartView.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }

            // With fewer points than fit, both the maximum and the current viewport are pinned to
            // x 0 .. xAxisNum-1, so the points start at the left and panning has no room.
            // Otherwise the maximum keeps the data's x range and only the current window is
            // narrowed to the first xAxisNum points.
            if (data1List1.size() < xAxisNum) {
                final Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                // Top = 165 + 165 / 5 / 2 = 165 + 33 / 2 = 165 + 16 = 181 in int arithmetic,
                // leaving about half a tick step above the highest label.
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;

                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);//当前视窗

            } else {
                final Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;

                lineChartView.setMaximumViewport(v);//最大视窗

                v.left = 0;//设定当前视窗X坐标轴方向左侧坐标
                v.right = xAxisNum - 1;//设定当前视窗X坐标轴方向右侧坐标

                lineChartView.setCurrentViewport(v);
            }

            final Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();
            if (values.isEmpty()) {
                return;
            }
            // This is the x of the last plotted point. The listener below asks for more once the
            // visible right edge reaches it exactly, which fetches nothing once the day is shown.
            final float lastXValue = values.get(values.size() - 1).getX();

            // 滑到最右侧的点时加载更多
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    // isLoadingMore blocks repeated requests while the viewport stays at the right end.
                    // It is cleared in the success callback or when a load-more has nothing to fetch.
                    if (!isLoadingMore && viewport.right == lastXValue) {
                        isLoadingMore = true;
                        doGetMonitorDataRecord(false);
                    }
                }
            });

        } else {
            // Appends to the line from the previous render; this branch relies on axisX and axisY
            // having been created by an earlier first-load render.
            Line line_ssy = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_ssy = line_ssy.getValues();
            // New points take x values from the current count onward; for example, 40 existing
            // points and 10 new ones give x 40 to 49.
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
            axisX.setTextSize(11);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            final Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
            lineChartView.setMaximumViewport(v);

            // The window ends at x startIndex, the first new point; with 40 existing points and
            // xAxisNum 6 it spans 35 to 40, the last five old points plus the first new one.
            v.left = startIndex - xAxisNum + 1;//设定当前视窗X坐标轴方向左侧坐标
            v.right = startIndex;//设定当前视窗X坐标轴方向右侧坐标

            lineChartView.setCurrentViewport(v);

            final Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp = line_temp.getValues();
            if (values_temp.isEmpty()) {
                return;
            }
            // The listener is replaced, so it now fires at the x of the new last point.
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

            // Centres the current viewport on the window just set after the append.
            lineChartView.moveTo(v.centerX(), v.centerY());

        }
    }

}
