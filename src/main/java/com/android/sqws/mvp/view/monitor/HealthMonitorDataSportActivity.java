/*
 * Shows one day's step readings, either for the signed-in user or for a contact: a list, a line
 * chart of steps per reading, and the day's totals of steps, distance and calories. The date text
 * view holds the day being shown. The arrows, the date picker, pull-to-refresh and the initial
 * load all reset start to 0 and call doGetMonitorDataRecord(true), which sends that date to
 * aiListStep. A successful reply replaces the list adapter and is summed into the totals. It is
 * then handed to doRenderUIMonitorData, which builds the chart and attaches a viewport listener.
 * That listener and the list's load-more both call doGetMonitorDataRecord(false), and the shared
 * start and isLoadingMore fields decide whether a request is actually sent.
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
import com.android.sqws.mvp.adapter.monitorAdapter.MonitoringDataSportAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.AiHeartStep;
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

public class HealthMonitorDataSportActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {
    public static final String TAG = "MonitorDataSport";
    @BindView(R.id.layout_back) RelativeLayout layout_back;
    @BindView(R.id.layout_last_day) RelativeLayout layout_last_day;
    @BindView(R.id.layout_next_day) RelativeLayout layout_next_day;
    @BindView(R.id.layout_select_date) LinearLayout layout_select_date;
    @BindView(R.id.tv_date) TextView tv_date;
    @BindView(R.id.list_view) LoadListView listView;
    @BindView(R.id.tv_no_record) TextView tv_no_record;
    @BindView(R.id.tv_steps_value) TextView tv_steps_value;
    @BindView(R.id.tv_distance_value) TextView tv_distance_value;
    @BindView(R.id.tv_calorie_value) TextView tv_calorie_value;
    @BindView(R.id.chart_monitor_data) LineChartView chart_monitor_data;
    HealthMonitorDataSportActivity activity;
    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;
    private boolean is_oneself;
    private ContactBean patientInfo;
    /**
     * Running totals for the shown day, summed from each reading in the reply and zeroed before
     * every request.
     */
    private int steps;
    private int distance;
    private int calorie;
    private Axis axisX;
    private Axis axisY;
    /**
     * Y tick labels, parsed to ints for the tick positions; the array length (4) also sets the
     * tick step used for the headroom above maxValue.
     */
    private String[] str_axis_y = {"0", "1000", "2000",  "3000"};
    /**
     * Fixed Y range for every viewport set in doRenderUIMonitorData; readings above 3000 steps
     * fall above the last tick but inside the half-step headroom only up to 3500.
     */
    private int minValue = 0;
    private int maxValue = 3000;
    private int xAxisWidth = 6;
    /**
     * Recomputed on each first-load render as the chart width divided by unit_length, so this
     * starting value is only used if an append render runs first.
     */
    private int xAxisNum = 5; //最大7个点
    /**
     * Pixels per chart point in that division, e.g. a 600 px wide chart gives 600 / 120 = 5
     * visible points.
     */
    private int unit_length = 120; //每个单位的长度
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private int limit = 50;
    /**
     * Counts non-empty successful replies since the last reset; 0 means the next reply replaces
     * the adapter and may toggle the no-record text, nonzero makes a load-more call return at
     * once.
     */
    private int start = 0;
    /**
     * Set before a chart scroll asks for more data, and cleared by a successful response or by a
     * load-more that has nothing to fetch.
     * This stops the same scroll from firing more than one request.
     */
    private boolean isLoadingMore; //防止图表多次重复请求数据
    private MonitoringDataSportAdapter mAdapter;
    /**
     * Holds the latest reply's entity list, which the chart loop walks.
     */
    private List<AiHeartStep> list_blood_pressure;

    @Override
    protected int getContentView() {
        return R.layout.activity_hjk_health_monitor_sport;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Kept as the context for the date picker and the request subscriber.
        activity = HealthMonitorDataSportActivity.this;
        layout_back.setOnClickListener(this);
        layout_last_day.setOnClickListener(this);
        layout_next_day.setOnClickListener(this);
        layout_select_date.setOnClickListener(this);
        listView.setInterface(this);
        listView.setonRefreshListener(this);
        Intent intent = getIntent();
        // When false the contact passed as patient_info supplies the account queried; that extra
        // is only read on this path.
        is_oneself = intent.getBooleanExtra("is_oneself", false);
        patientInfo = (ContactBean) intent.getSerializableExtra("patient_info");
        // One yyyy-MM-dd format serves today's date, the picker's lower and upper bounds and the
        // text in tv_date, which is sent as the request date.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker hands back a date and a time separated by a space; only the date part
                // is kept.
                tv_date.setText(time.split(" ")[0]);
                start = 0;
                doGetMonitorDataRecord(true);
            }
        }, "2010-01-01", now);
        // Time columns are hidden so only a day can be picked.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
        tv_date.setText(now);
        // Horizontal zoom and container scrolling let a long day of readings be panned while the Y
        // range stays fixed.
        chart_monitor_data.setInteractive(true);
        chart_monitor_data.setZoomType(ZoomType.HORIZONTAL);
        chart_monitor_data.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_monitor_data.setValueSelectionEnabled(true);
        chart_monitor_data.offsetLeftAndRight(20);
        chart_monitor_data.offsetTopAndBottom(20);
    }

    @Override
    protected void initData() {
        super.initData();
        doGetMonitorDataRecord(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_last_day:
                // Moves the shown date through DateUtil.getPastDate with offset 1 (the next-day
                // button uses -1) and reloads from the start.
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
                // Opens the picker on the shown date, falling back to today when the text is
                // blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_date.getText().toString()) ? sdf.format(new Date()) :
                        tv_date.getText().toString());
                break;
        }
    }

    /**
     * 获取数据列表
     */
    private void doGetMonitorDataRecord(final boolean isFirstLoad) {
        // A first load always proceeds; a non-first load proceeds only while start is still 0,
        // that is, before any non-empty reply since the last reset.
        if (!isFirstLoad && start != 0) {
            // The day's readings come whole in one reply and are already shown, so a load-more
            // has nothing new to fetch.
            listView.loadComplete();
            isLoadingMore = false;
            return;
        }
        try {
            // Totals and their text are cleared before the request, so a failed call or a reply
            // whose code is not "1" leaves them blank.
            steps = 0;
            distance = 0;
            calorie = 0;
            tv_steps_value.setText(null);
            tv_distance_value.setText(null);
            tv_calorie_value.setText(null);
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<AiHeartStep>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<AiHeartStep>> resultBean) {
                    // The code is compared as text, so a numeric 1 and the string "1" both count
                    // as success. Any other code leaves the list, chart and totals untouched, and
                    // isLoadingMore stays as it was.
                    if ("1".equals(resultBean.code + "")) {
                        // A request is only sent with start 0 (a load-more sends none), so the
                        // adapter is replaced.
                        if (mAdapter == null || start == 0) {
                            mAdapter = new MonitoringDataSportAdapter(resultBean.entity, DrpApplication.getInstance());
                            listView.setAdapter(mAdapter);
                        } else {
                            mAdapter.onListDataChange(resultBean.entity, true);
                        }
                        if (start == 0) {
                            listView.onRefreshComplete();//关闭refresh
                        }
                        listView.loadComplete();//关闭load
                        list_blood_pressure = resultBean.entity;
                        isLoadingMore = false;
                        // A null or empty entity list takes the else branch: the no-record text
                        // and a cleared chart.
                        if (resultBean.entity != null && resultBean.entity.size() > 0) {
                            if (start == 0) {
                                tv_no_record.setVisibility(View.GONE);
                            }
                            // Once start is nonzero, later load-more calls stop at the guard at
                            // the top of this method.
                            start++;
                            ArrayList<String> bottomDataList = new ArrayList<>();
                            ArrayList<Integer> dataList1 = new ArrayList<>();
                            ArrayList<Integer> dataList2 = new ArrayList<>();
                            ArrayList<Integer> dataList3 = new ArrayList<>();
                            //同一日期的后续点只显示时间，日期变化时显示日期
                            String patentDate = "";
                            try {
                                for (AiHeartStep pressureRecord : list_blood_pressure) {
                                    // A reading whose step field is not numeric is skipped
                                    // entirely, adding neither a chart point nor anything to the
                                    // totals.
                                    if (!NumUtil.isNumber(pressureRecord.getFstep()))
                                        continue;
                                    String currentDateAll = pressureRecord.getFstartTime();
                                    // A blank start time also skips the reading, totals included,
                                    // because the sums sit inside this branch.
                                    if (!StringUtils.isTrimEmpty(currentDateAll)) {
                                        String[] tempDate = currentDateAll.split(" ");
                                        // A start time with no space is labelled by its date alone
                                        // and still resets patentDate.
                                        if (tempDate.length < 2) { //时间中没有空格分隔时只显示日期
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
                                        // Only steps are charted; the step value is parsed twice,
                                        // once for the point and once for the total.
                                        dataList1.add(StringUtils.isTrimEmpty(pressureRecord.getFstep()) ? 0 :
                                                Integer.parseInt(pressureRecord.getFstep()));
                                        steps = steps + (StringUtils.isTrimEmpty(pressureRecord.getFstep()) ? 0 :
                                                Integer.parseInt(pressureRecord.getFstep()));
                                        // A distance or calorie value that is not an integer
                                        // throws NumberFormatException, caught below, which skips
                                        // the chart redraw and leaves the totals text blank.
                                        distance = distance + (StringUtils.isTrimEmpty(pressureRecord.getFdist()) ?
                                                0 : Integer.parseInt(pressureRecord.getFdist()));
                                        calorie = calorie + (StringUtils.isTrimEmpty(pressureRecord.getFcalo()) ? 0
                                                : Integer.parseInt(pressureRecord.getFcalo()));
                                    }
                                }
                                // 重绘图表
                                if (isFirstLoad || !bottomDataList.isEmpty()) {
                                    doRenderUIMonitorData(chart_monitor_data, isFirstLoad, bottomDataList, dataList1,
                                            dataList2, dataList3);
                                }
                                // Units appended to the totals are steps, metres and calories in
                                // Chinese.
                                tv_steps_value.setText(steps + "步");
                                tv_distance_value.setText(distance + "米");
                                tv_calorie_value.setText(calorie + "卡");
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The no-record text is shown only when nothing has been loaded since
                            // the reset; the chart is cleared either way.
                            if (start == 0) {
                                tv_no_record.setVisibility(View.VISIBLE);
                            }
                            chart_monitor_data.setLineChartData(null);
                        }
                    }
                }
            };
            String faccount;
            // The account queried is the signed-in user's id for one's own data, otherwise the
            // contact's id.
            if (is_oneself) {
                faccount = AppManager.getUserId();
            } else {
                faccount = patientInfo.getContact_id();
            }
            String fdate = tv_date.getText().toString();
            // The request is bound to the activity lifecycle, and its reply reaches the listener
            // above through OnSuccessAndFaultSub.
            MonitorDataServiceApi.aiListStep(new OnSuccessAndFaultSub(listener, activity, true), bindToLifecycle
                    (), faccount, fdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoad() {
        // Defers the load-more call by 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord(false);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current date from the start.
        start = 0;
        doGetMonitorDataRecord(true);
    }

    /**
     * 重绘监测数据图表UI
     */
    private void doRenderUIMonitorData(final LineChartView lineChartView, final boolean isFirstLoad,
                                       ArrayList<String> bottomDataList, ArrayList<Integer> data1List1,
                                       ArrayList<Integer> data1List2, ArrayList<Integer> data1List3) {
        // A first load builds a new line and axes from scratch; otherwise the new points are
        // appended to the existing line and X axis, continuing their X indices.
        if (isFirstLoad) {
            List<Line> lines = new ArrayList<Line>(); // 坐标点之间线条集合
            List<AxisValue> axisValues = new ArrayList<AxisValue>(); //底部坐标值
            List<PointValue> values_ssy = new ArrayList<PointValue>();
            for (int j = 0; j < bottomDataList.size(); j++) {
                // Point j sits at x = j, and its label shares that x so each tick lines up with
                // its reading.
                int newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            Line line = new Line(values_ssy);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.white));
            line.setShape(ValueShape.CIRCLE); //折线图上每个数据点的形状  （这里是圆形 ）可以自定义
            line.setCubic(false);  //曲线是否平滑，即是曲线还是折线
            line.setFilled(false); //是否填充曲线的面积
            line.setHasLabels(false);  //曲线的数据坐标是否加上备注   设置是否为每个点设置标题
            line.setHasLabelsOnlyForSelected(true); //点击的时候显示备注
            line.setHasLines(true);  //是否用线显示。如果为false 则没有曲线只有点显示
            line.setHasPoints(true);  //是否显示圆点 如果为false 则没有原点只有点显示（每个数据点都是个大的圆点）
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            lines.add(line);
            LineChartData data = new LineChartData(lines);
            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);//设置为false则不显示X轴竖的浅灰色格子
                axisX.setTextColor(getResources().getColor(R.color.white)); //text颜色
                axisY = new Axis().setHasLines(true);//设置为false则不显示Y轴横的浅灰色格子
                axisY.setTextColor(getResources().getColor(R.color.white));
                axisY.setMaxLabelChars(6);
                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                for (int i = 0; i < str_axis_y.length; i++) {
                    // Y ticks are placed at 0, 1000, 2000 and 3000 and labelled with the same
                    // text.
                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }
                axisY.setValues(valuesY);
                axisX.setValues(axisValues);
                axisX.setTextSize(11);//设置文字大小
                data.setAxisXBottom(axisX);   //x 轴在底部
                data.setAxisYLeft(axisY);  //y 轴在左边
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            data.setBaseValue(Float.NEGATIVE_INFINITY); //设置曲线报表的数据基线值是负无穷大
            lineChartView.setLineChartData(data);
            // If the chart has not been measured yet its width is 0, which makes xAxisNum 0; a
            // 1000 px width gives 8, capped to 7.
            int width = lineChartView.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            // With fewer points than fit on screen, the maximum viewport is pinned to xAxisNum
            // slots so the chart cannot be panned.
            if (data1List1.size() < xAxisNum) { // 数据点少于一屏可显示的点数
                // 设置最大的显示窗口,防止上下左右滚动
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                // Top is 3000 + 3000 / 3 / 2 = 3500, half a tick step above the highest label, so
                // top points are not clipped.
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v); //固定视图大小，不能左右拖动；
                lineChartView.setCurrentViewport(v);
            } else {
                // With enough points, the maximum viewport keeps the X extent from the data and
                // only its Y range is fixed; the current window then shows x 0 to xAxisNum - 1.
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }
            /*当我们拖动到屏幕点右边时加载更多*/
            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();
            if (values.isEmpty()) {
                return;
            }
            // This holds the X value of the last point. More data is requested
            // only when the viewport's right edge is exactly equal to it.
            final float lastXValue = values.get(values.size() - 1).getX();
            // Each render replaces the listener, so only the newest lastXValue is compared.
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isLoadingMore && viewport.right == lastXValue) {
                        isLoadingMore = true;
                        doGetMonitorDataRecord(false);
                    }
                }
            });
        } else {
            // Append path: reuses the line and the axisX created by the first-load render, so a
            // first-load render with axes must have run before.
            Line line_ssy = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_ssy = line_ssy.getValues();
            // New points continue after the existing ones, e.g. 10 existing and 3 new readings get
            // x 10, 11 and 12.
            int startIndex = values_ssy.size();
            // The axis's own value list is extended in place and then set back on axisX.
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            List<Line> lines = new ArrayList<Line>(); // 坐标点之间线条集合
            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);
            LineChartData data = new LineChartData(lines);
            axisX.setValues(axisValues);
            axisX.setTextSize(11);//设置文字大小
            data.setAxisXBottom(axisX);   //x 轴在底部
            data.setAxisYLeft(axisY);  //y 轴在左边
            data.setBaseValue(Float.NEGATIVE_INFINITY); //设置曲线报表的数据基线值是负无穷大
            lineChartView.setLineChartData(data);
            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
            lineChartView.setMaximumViewport(v);
            // Scrolls so the first appended point is at the right edge, e.g. startIndex 10 and
            // xAxisNum 5 show x 6 to 10.
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            lineChartView.setCurrentViewport(v);
            Line line_temp2 = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp2 = line_temp2.getValues();
            // The trigger point moves to the last appended point, so the next load-more fires only
            // when scrolled to the new end.
            final float lastXValue = values_temp2.get(values_temp2.size() - 1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isLoadingMore && viewport.right == lastXValue) {
                        isLoadingMore = true;
                        doGetMonitorDataRecord(false);
                    }
                }
            });
            // Pans the chart to the middle of the window just set.
            lineChartView.moveTo(v.centerX(), v.centerY());
        }
    }
}
