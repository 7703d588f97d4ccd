/*
 * Shows one night's sleep for a chosen date: the previous day's records from 20:00 onward and the
 * chosen day's records up to 08:00. Each date change fires two requests, one per day. Each success
 * callback stores its list, raises its flag and calls showData. showData clears the screen on
 * every call but only rebuilds it once both flags are set. It then fills the summary texts and the
 * record list. It also builds a per-minute series (0 gap, 1 light, 2 deep) with sparse time
 * labels, which doRenderUIMonitorData draws as a filled line chart.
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
import com.android.sqws.mvp.adapter.monitorAdapter.MonitoringDataSleepAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.AiHeartRate;
import com.android.sqws.mvp.model.MonitorBean.AiSleep;
import com.android.sqws.utils.DateUtil;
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
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Description：监测睡眠
 */
public class HealthMonitorDataSleepActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {
    public static final String TAG = "MonitorSleep";
    /**
     * Holds this instance so the anonymous picker and request callbacks can pass it as a Context.
     */
    HealthMonitorDataSleepActivity activity;
    @BindView(R.id.layout_back)
    RelativeLayout layout_back;
    @BindView(R.id.layout_last_day)
    RelativeLayout layout_last_day;
    @BindView(R.id.layout_select_date)
    LinearLayout layout_select_date;
    @BindView(R.id.layout_next_day)
    RelativeLayout layout_next_day;
    /**
     * When true, requests use the signed-in user's id; otherwise they use the contact id of
     * patientInfo from the intent, which must then be non-null.
     */
    private boolean is_oneself;
    private ContactBean patientInfo;

    @BindView(R.id.tv_date)
    TextView tv_date;
    /**
     * The "yyyy-MM-dd" format gives both the date shown in tv_date and the date sent with each
     * request.
     */
    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;

    @BindView(R.id.tv_value1)
    TextView tv_value1;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    @BindView(R.id.tv_value3)
    TextView tv_value3;
    @BindView(R.id.tv_value4)
    TextView tv_value4;
    @BindView(R.id.tv_value5)
    TextView tv_value5;
    @BindView(R.id.tv_value6)
    TextView tv_value6;

    @BindView(R.id.chart_monitor_data)
    LineChartView chart_monitor_data;
    @BindView(R.id.list_view)
    LoadListView listView;
    private MonitoringDataSleepAdapter mAdapter;
    private List<AiHeartRate> list_data;
    //显示轴的内容指定
    private String[] str_axis_y = new String[]{"0", "1", "2"};

    /**
     * Vertical range of the chart viewport; see the top-edge calculation in doRenderUIMonitorData.
     */
    private int minValue = 0;
    private int maxValue = 3;

    private Axis axisX;
    private Axis axisY;

    private int xAxisWidth = 6;
    /**
     * Overwritten with the series length on each first-load render, so the whole night fits in the
     * current viewport.
     */
    private int xAxisNum = 50;

    private boolean hasAxes = true;
    private boolean hasAxesNames = true;

    private int limit = 50;
    /**
     * Only a non-zero value makes showData reuse the adapter; every shown path that reloads resets
     * it to 0 first.
     */
    private int start = 0;

    /**
     * Sum of each record's FlightSleepCount over the night window, shown in tv_value2.
     */
    private int wakeTimes;
    private int lightTime;//浅睡时间，个数=时间
    private int deepTime;//深睡时间

    private String endSleepTime;//退出睡眠的时间
    private String startSleepTime;//开始睡眠的时间

    @Override
    protected int getContentView() {
        return R.layout.activity_hjk_health_monitor_sleep;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;

        layout_back.setOnClickListener(this);
        layout_last_day.setOnClickListener(this);
        layout_next_day.setOnClickListener(this);
        layout_select_date.setOnClickListener(this);

        listView.setInterface(this);
        listView.setonRefreshListener(this);

        Intent obj = getIntent();
        is_oneself = obj.getBooleanExtra("is_oneself", false);
        patientInfo = (ContactBean) obj.getSerializableExtra("patient_info");

        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        // The picker's range runs from a fixed earliest date up to today. Picking a date resets
        // paging and reloads both days.
        customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker may return a time part after a space; only the date before it is
                // kept, so requests get "yyyy-MM-dd".
                tv_date.setText(time.split(" ")[0]);
                start = 0;
                doGetMonitorDataRecord(true);
                doGetMonitorDataLastRecord(true);
            }
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        tv_date.setText(now);

        chart_monitor_data.setInteractive(true);
        chart_monitor_data.setZoomType(ZoomType.HORIZONTAL);
        chart_monitor_data.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_monitor_data.setValueSelectionEnabled(true);
        // These View offsets move the chart 20 px right and 20 px down within its parent.
        chart_monitor_data.offsetLeftAndRight(20);
        chart_monitor_data.offsetTopAndBottom(20);
    }

    @Override
    protected void initData() {
        super.initData();
        // The two requests run independently and may finish in either order; showData waits until
        // both have succeeded.
        doGetMonitorDataRecord(true);
        doGetMonitorDataLastRecord(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_last_day:
                // getPastDate with 1 steps one day back, and with -1 (next case) one day forward.
                // The displayed text is the source of truth for which date is loaded.
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), 1));
                start = 0;
                doGetMonitorDataRecord(true);
                doGetMonitorDataLastRecord(true);
                break;
            case R.id.layout_next_day:
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), -1));
                start = 0;
                doGetMonitorDataRecord(true);
                doGetMonitorDataLastRecord(true);
                break;
            case R.id.layout_select_date:
                // Opens the picker on the displayed date, or on today when the text is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_date.getText().toString()) ? sdf.format(new Date()) : tv_date.getText().toString());
                break;
        }
    }


    private boolean isLoadingMore;

    /**
     * Requests the sleep records of the displayed date. The flag and list are reset first, so a
     * stale result cannot count toward the both-loaded check in showData.
     */
    private void doGetMonitorDataRecord(final boolean isFirstLoad) {
        try {
            today = false;
            listToday = new ArrayList<>();

            OnSuccessAndFaultListener subscriberOnNextListener =
                    new OnSuccessAndFaultListener<BaseResultBean<List<AiSleep>>>() {

                        @Override
                        public void onSuccess(BaseResultBean<List<AiSleep>> resultBean) {
                            // The code is stringified before comparison, so it matches whether the
                            // server sends 1 as a number or a string. Any other code leaves today
                            // false, and the night is never drawn.
                            if ("1".equals("" + resultBean.code)) {
                                today = true;
                                // An empty or null entity keeps the empty list set above, so
                                // showData can still run with only the previous day's data.
                                if (resultBean.entity != null && resultBean.entity.size() > 0) {
                                    listToday = resultBean.entity;
                                }
                                showData();
                            }
                        }
                    };
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserId();
            } else {
                faccount = patientInfo.getContact_id();
            }
            String fdate = tv_date.getText().toString();
            MonitorDataServiceApi.aiListSleep(new OnSuccessAndFaultSub<>(subscriberOnNextListener, activity, true), bindToLifecycle(), faccount, fdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both flags must be true before showData builds anything. Each request clears its own flag
     * when it is sent.
     */
    private boolean lastday = false;
    private boolean today = false;

    /**
     * Same as doGetMonitorDataRecord but for the day before the displayed date. The early-evening
     * part of the night comes from those records.
     */
    private void doGetMonitorDataLastRecord(final boolean isFirstLoad) {
        try {
            lastday = false;
            listLastday = new ArrayList<>();

            OnSuccessAndFaultListener subscriberOnNextListener =
                    new OnSuccessAndFaultListener<BaseResultBean<List<AiSleep>>>() {

                        @Override
                        public void onSuccess(BaseResultBean<List<AiSleep>> resultBean) {
                            if ("1".equals("" + resultBean.code)) {
                                lastday = true;
                                if (resultBean.entity != null && resultBean.entity.size() > 0) {
                                    listLastday = resultBean.entity;
                                }
                                showData();
                            }
                        }
                    };
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserId();
            } else {
                faccount = patientInfo.getContact_id();
            }
            String fdate = DateUtil.getPastDate(tv_date.getText().toString(), 1);
            MonitorDataServiceApi.aiListSleep(new OnSuccessAndFaultSub<>(subscriberOnNextListener, activity, true), bindToLifecycle(), faccount, fdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<AiSleep> listToday = new ArrayList<>();
    private List<AiSleep> listLastday = new ArrayList<>();
    /**
     * Records that fall inside the night window, in processing order, and the source of the list
     * view's rows.
     */
    private List<AiSleep> listTotal = new ArrayList<>();

    /**
     * Parallel per-minute lists: each value pushed to dataList gets exactly one label pushed to
     * bottomDataList, because the chart indexes both by the same position.
     */
    ArrayList<Integer> dataList = new ArrayList<>();
    ArrayList<String> bottomDataList = new ArrayList<>();

    /**
     * Rebuilds the summary, list and chart from listLastday and listToday. It first clears
     * everything and draws an empty chart, so a partial load shows a blank screen rather than the
     * previous night.
     */
    private void showData() {
        startSleepTime = "";
        endSleepTime = "";
        wakeTimes = 0;
        lightTime = 0;
        deepTime = 0;

        tv_value1.setText(null);
        tv_value2.setText(null);
        tv_value3.setText(null);
        tv_value4.setText(null);
        tv_value5.setText(null);
        tv_value6.setText(null);

        listTotal = new ArrayList<>();

        if (mAdapter != null) {
            mAdapter.onListDataChange(new ArrayList<AiSleep>(), true);
        }

        dataList = new ArrayList<>();
        bottomDataList = new ArrayList<>();
        doRenderUIMonitorData(chart_monitor_data, true, new ArrayList<String>(), new ArrayList<Integer>());

        if (today && lastday) {
            // The window runs from 20:00:00 on the previous day to 08:00:00 on the displayed day.
            // The format "yyyy-MM-dd HH:mm:ss" is what strToDateLong is given.
            String fdateStr = tv_date.getText().toString() + " 08:00:00";
            String fdateLastStr = DateUtil.getPastDate(tv_date.getText().toString(), 1) + " 20:00:00";
            Date todayD = DateUtil.strToDateLong(fdateStr);
            Date lastdayD = DateUtil.strToDateLong(fdateLastStr);

            String startTimeTemp = "";//存放每个时间节点的开始时间
            String lastEndTime = "";//存放每个时间节点的结束时间
            // Walks the previous day's list from its last element to its first, keeping records
            // that start at or after 20:00. The gap logic below assumes each kept record starts
            // after the end of the one processed before it.
            for (int i = listLastday.size() - 1; i >= 0; i--) {
                Date dayTemp = DateUtil.strToDateLong(listLastday.get(i).getFstartTime());
                if (dayTemp.compareTo(lastdayD) >= 0) {
                    listTotal.add(listLastday.get(i));

                    // These are plain string comparisons; they order correctly because both values
                    // use the same fixed-width date-time layout. endSleepTime ends as the latest
                    // end and startSleepTime as the earliest start.
                    if (StringUtils.isEmpty(endSleepTime)) {
                        endSleepTime = listLastday.get(i).getFendTime();
                    }
                    if (!StringUtils.isEmpty(endSleepTime) && endSleepTime.compareTo(listLastday.get(i).getFendTime()) < 0) {
                        endSleepTime = listLastday.get(i).getFendTime();
                    }
                    if (StringUtils.isEmpty(startSleepTime)) {
                        startSleepTime = listLastday.get(i).getFstartTime();
                    }
                    if (!StringUtils.isEmpty(startSleepTime) && startSleepTime.compareTo(listLastday.get(i).getFstartTime()) > 0) {
                        startSleepTime = listLastday.get(i).getFstartTime();
                    }

                    if (StringUtils.isEmpty(startTimeTemp)) {
                        startTimeTemp = listLastday.get(i).getFstartTime();
                        startTimeTemp = startTimeTemp.split(" ")[1].substring(0, 5);
                    }
                    String currentTimeTemp = listLastday.get(i).getFstartTime();
                    // Cuts "yyyy-MM-dd HH:mm:ss" down to "HH:mm". A value without a space or
                    // shorter than five characters after it throws, and showData does not catch
                    // it.
                    currentTimeTemp = currentTimeTemp.split(" ")[1].substring(0, 5);
                    // Totals are minute counts sent as strings. A non-numeric value throws
                    // NumberFormatException out of the success callback.
                    int lightTimeTemp = Integer.parseInt(listLastday.get(i).getFlightSleepTotal());
                    lightTime += lightTimeTemp;
                    int deepTimeTemp = Integer.parseInt(listLastday.get(i).getFdeepSleepTotal());
                    deepTime += deepTimeTemp;
                    wakeTimes += Integer.parseInt(listLastday.get(i).getFlightSleepCount());
                    int hour = Integer.parseInt(currentTimeTemp.split(":")[0]);
                    int minite = Integer.parseInt(currentTimeTemp.split(":")[1]);
                    //处理未活动时间
                    if (!StringUtils.isEmpty(lastEndTime)) {
                        int hourL = Integer.parseInt(lastEndTime.split(":")[0]);
                        int miniteL = Integer.parseInt(lastEndTime.split(":")[1]);
                        // Handles a gap that crosses midnight. For example, a previous end of
                        // 23:50 and a start of 00:10 become 24:10 against 23:50, so errorTime =
                        // 1450 − 1430 = 20 gap minutes. A negative result (overlap) adds no
                        // points.
                        if (hour < hourL) {
                            hour += 24;
                        }
                        int errorTime = hour * 60 + minite - (hourL * 60) - miniteL;
                        for (int t = 0; t < errorTime; t++) {
                            dataList.add(0);
                            bottomDataList.add("");
                        }
                    }

                    //处理浅睡时间
                    for (int t = 0; t < lightTimeTemp; t++) {
                        dataList.add(1);
                        // The clock is advanced before the label is made, so each label shows the
                        // end of its minute. A segment starting at 22:59 gets the first label
                        // "23:00", and the hour wraps from 23 to 0.
                        if (minite + 1 > 59) {
                            minite = 0;
                            if (hour + 1 > 23) {
                                hour = 0;
                            } else {
                                hour++;
                            }
                        } else {
                            minite++;
                        }

                        // Only the first and last minute of a segment get a time; the rest get
                        // blank labels to keep the axis readable. For example, three light minutes
                        // from 01:10 give "01:11", "", "01:13". A one-minute segment gets a single
                        // label.
                        if (t == 0 || t == lightTimeTemp - 1) {
                            bottomDataList.add((hour < 10 ? "0" + hour : "" + hour) + ":" + (minite < 10 ? "0" + minite : "" + minite));
                        } else {
                            bottomDataList.add("");
                        }
                    }
                    //处理深睡时间
                    for (int t = 0; t < deepTimeTemp; t++) {
                        dataList.add(2);
                        if (minite + 1 > 59) {
                            minite = 0;
                            if (hour + 1 > 23) {
                                hour = 0;
                            } else {
                                hour++;
                            }
                        } else {
                            minite++;
                        }

                        if (t == 0 || t == deepTimeTemp - 1) {
                            bottomDataList.add((hour < 10 ? "0" + hour : "" + hour) + ":" + (minite < 10 ? "0" + minite : "" + minite));
                        } else {
                            bottomDataList.add("");
                        }

                    }

                    //计算每个时间点的结束时间
                    lastEndTime = listLastday.get(i).getFendTime();
                    lastEndTime = lastEndTime.split(" ")[1].substring(0, 5);
                }
            }
            // Handles the displayed day's records the same way, after the previous day's, so the
            // series runs from evening into morning. Here only records starting at or before 08:00
            // are kept.
            for (int i = listToday.size() - 1; i >= 0; i--) {
                Date dayTemp = DateUtil.strToDateLong(listToday.get(i).getFstartTime());
                if (dayTemp.compareTo(todayD) <= 0) {
                    listTotal.add(listToday.get(i));

                    if (StringUtils.isEmpty(endSleepTime)) {
                        endSleepTime = listToday.get(i).getFendTime();
                    }
                    if (!StringUtils.isEmpty(endSleepTime) && endSleepTime.compareTo(listToday.get(i).getFendTime()) < 0) {
                        endSleepTime = listToday.get(i).getFendTime();
                    }
                    if (StringUtils.isEmpty(startSleepTime)) {
                        startSleepTime = listToday.get(i).getFstartTime();
                    }
                    if (!StringUtils.isEmpty(startSleepTime) && startSleepTime.compareTo(listToday.get(i).getFstartTime()) > 0) {
                        startSleepTime = listToday.get(i).getFstartTime();
                    }

                    if (StringUtils.isEmpty(startTimeTemp)) {
                        startTimeTemp = listToday.get(i).getFstartTime();
                        startTimeTemp = startTimeTemp.split(" ")[1].substring(0, 5);
                    }
                    String currentTimeTemp = listToday.get(i).getFstartTime();
                    currentTimeTemp = currentTimeTemp.split(" ")[1].substring(0, 5);
                    int lightTimeTemp = Integer.parseInt(listToday.get(i).getFlightSleepTotal());
                    lightTime += lightTimeTemp;
                    int deepTimeTemp = Integer.parseInt(listToday.get(i).getFdeepSleepTotal());
                    deepTime += deepTimeTemp;
                    wakeTimes += Integer.parseInt(listToday.get(i).getFlightSleepCount());
                    int hour = Integer.parseInt(currentTimeTemp.split(":")[0]);
                    int minite = Integer.parseInt(currentTimeTemp.split(":")[1]);

                    //处理未活动时间
                    if (!StringUtils.isEmpty(lastEndTime)) {
                        int hourL = Integer.parseInt(lastEndTime.split(":")[0]);
                        int miniteL = Integer.parseInt(lastEndTime.split(":")[1]);
                        if (hour < hourL) {
                            hour += 24;
                        }
                        int errorTime = hour * 60 + minite - (hourL * 60) - miniteL;
                        for (int t = 0; t < errorTime; t++) {
                            dataList.add(0);
                            bottomDataList.add("");
                        }
                    }

                    //处理浅睡时间
                    for (int t = 0; t < lightTimeTemp; t++) {
                        dataList.add(1);

                        if (minite + 1 > 59) {
                            minite = 0;
                            if (hour + 1 > 23) {
                                hour = 0;
                            } else {
                                hour++;
                            }
                        } else {
                            minite++;
                        }

                        if (t == 0 || t == lightTimeTemp - 1) {
                            bottomDataList.add((hour < 10 ? "0" + hour : "" + hour) + ":" + (minite < 10 ? "0" + minite : "" + minite));
                        } else {
                            bottomDataList.add("");
                        }
                    }
                    //处理深睡时间
                    for (int t = 0; t < deepTimeTemp; t++) {
                        dataList.add(2);

                        if (minite + 1 > 59) {
                            minite = 0;
                            if (hour + 1 > 23) {
                                hour = 0;
                            } else {
                                hour++;
                            }
                        } else {
                            minite++;
                        }

                        if (t == 0 || t == deepTimeTemp - 1) {
                            bottomDataList.add((hour < 10 ? "0" + hour : "" + hour) + ":" + (minite < 10 ? "0" + minite : "" + minite));
                        } else {
                            bottomDataList.add("");
                        }
                    }

                    //计算每个时间点的结束时间
                    lastEndTime = listToday.get(i).getFendTime();
                    lastEndTime = lastEndTime.split(" ")[1].substring(0, 5);
                }
            }

            // Stays blank unless at least one record fell inside the window, because
            // startSleepTime is only set for kept records.
            if ((listToday.size() > 0 || listLastday.size() > 0) && !StringUtils.isEmpty(startSleepTime)) {
                // Minutes are split into hours and remainder; for example, 430 minutes gives
                // "7小时10分钟" (7 hours 10 minutes).
                tv_value1.setText(((lightTime + deepTime) / 60) + "小时" + ((lightTime + deepTime) % 60) + "分钟");
                tv_value2.setText(wakeTimes + "");
                // Shows only the time part after the space of the earliest start and latest end.
                tv_value3.setText(startSleepTime.split(" ")[1]);
                tv_value4.setText(endSleepTime.split(" ")[1]);
                tv_value5.setText((deepTime / 60) + "小时" + (deepTime % 60) + "分钟");
                tv_value6.setText((lightTime / 60) + "小时" + (lightTime % 60) + "分钟");

                // Otherwise a fresh adapter is attached over listTotal, which replaces the list
                // shown for the previous night.
                if (mAdapter != null && start != 0) {
                    mAdapter.onListDataChange(listTotal, true);
                } else {
                    mAdapter = new MonitoringDataSleepAdapter(listTotal, DrpApplication.getInstance());
                    listView.setAdapter(mAdapter);
                }
                if (start == 0) {
                    listView.onRefreshComplete();
                }
                listView.loadComplete();

                // Replaces the empty chart drawn at the top of this method with the assembled
                // series.
                doRenderUIMonitorData(chart_monitor_data, true, bottomDataList, dataList);
            }
        }
    }

    @Override
    public void onLoad() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.loadComplete();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Resetting start means the next showData builds a new adapter. Only the loading state is
        // cleared here; no request is sent.
        start = 0;
        listView.loadComplete();
    }

    /**
     * Draws a filled line with one point per minute. In first-load mode it builds new chart data.
     * Otherwise it appends to the existing line and x-axis, and then relies on axisX and axisY
     * having been set by an earlier first-load call. It reads data1List1 at every index of
     * bottomDataList, so the two lists must be the same length.
     */
    private void doRenderUIMonitorData(LineChartView lineChartView, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Integer> data1List1) {
        if (isFirstLoad) {
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<>();
            List<PointValue> values_ssy = new ArrayList<PointValue>();
            for (int j = 0; j < bottomDataList.size(); ++j) {
                // Points are spaced one unit apart on x, so an x value is a minute offset from the
                // start of the series.
                int newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                // The label is the text stored for that minute; blank entries draw no time under
                // the point.
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            Line line = new Line(values_ssy);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.white));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(true);
            line.setHasLabels(false);
            // Value labels stay hidden until a point is selected, which works with the value
            // selection enabled in initWidget.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(false);//设置是否显示点
            line.setStrokeWidth(1);
            lines.add(line);
            LineChartData data = new LineChartData(lines);
            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisX.setTextColor(getResources().getColor(R.color.white));
                axisY = new Axis().setHasLines(true);
                axisY.setTextColor(getResources().getColor(R.color.white));

                //设置显示Y轴的内容
                axisY.setMaxLabelChars(6);
                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                AxisValue valueY;
                // Gives the three Y positions fixed labels: 0 is blank, 1 is 浅睡 (light sleep), 2
                // is 深睡 (deep sleep).
                for (int i = 0; i < str_axis_y.length; i++) {
                    valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = "";
                    if ("1".equals(str_axis_y[i])) {
                        label = "浅睡";
                    } else if ("2".equals(str_axis_y[i])) {
                        label = "深睡";
                    }
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }
                axisY.setValues(valuesY);
                axisX.setValues(axisValues);
                axisX.setTextSize(11);
                // Allows labels up to 60 × 12 = 720 characters.
                axisX.setMaxLabelChars(60 * 12);
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);
            Viewport v = null;

            lineChartView.getMeasuredWidth();

            // Makes the current viewport span the whole series, from index 0 to size − 1. With an
            // empty series it spans 0 to −1.
            xAxisNum = data1List1.size();
            if (data1List1.size() < xAxisNum) {
                v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                // Adds half a step of headroom above the highest level using integer arithmetic:
                // (3 − 0) / (3 − 1) = 1, and 1 / 2 = 0, so the top stays at 3.
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;

                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            } else {
                // The maximum viewport gets the fixed vertical range before the horizontal bounds
                // are set. The same object is then narrowed to the series and used as the current
                // viewport.
                v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;

                lineChartView.setCurrentViewport(v);
            }

            Line line_temp;
            line_temp = lineChartView.getLineChartData().getLines().get(0);
            line_temp.getValues();
        } else {
            // Append mode: new points continue numbering after the existing ones, so indices stay
            // contiguous with the line already drawn.
            Line line_ssy = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_ssy = line_ssy.getValues();
            int startIndex = values_ssy.size();
            List<AxisValue> axisValues = axisX.getValues();

            for (int j = 0; j < bottomDataList.size(); ++j) {
                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            List<Line> lines = new ArrayList<>();

            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);

            LineChartData data = new LineChartData(lines);
            axisX.setValues(axisValues);
            axisX.setTextSize(11);
            axisX.setMaxLabelChars(60 * 12);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
            lineChartView.setMaximumViewport(v);
            // Scrolls so the newest xAxisNum points are visible. For example, startIndex 100 and
            // xAxisNum 50 give a window from 51 to 100.
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            lineChartView.setCurrentViewport(v);

            Line line_temp;
            line_temp = lineChartView.getLineChartData().getLines().get(0);
            line_temp.getValues();
            lineChartView.moveTo(23.5f, 11.5f);
        }
    }
}
