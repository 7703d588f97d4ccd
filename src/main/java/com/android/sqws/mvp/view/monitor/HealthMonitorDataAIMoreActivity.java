/*
 * Shows a dashboard of the user's latest health readings and opens a detail screen for each
 * measure. initWidget registers the activity as click listener on the measure cards; initData
 * starts a background thread that requests the last AI record and builds an eight-entry list whose
 * ftype codes choose the screen for an item click. When the request returns code 1, the UI work is
 * posted to the main thread: a step pie chart against a 10000 target plus text for temperature,
 * respiratory rate and blood pressure. The BMI entry and card open the BMI web page in a
 * HjkFinestWebView, with the user id and token in the query.
 */
package com.android.sqws.mvp.view.monitor;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.MonitorAiDataAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.MonitorAiDataBean;
import com.android.sqws.mvp.model.MonitorBean.AiLastRecord;
import com.android.sqws.view.HjkFinestWebView;
import com.blankj.utilcode.util.StringUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class HealthMonitorDataAIMoreActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;

    /**
     * Set to this in initWidget and used as the Context for intents and as click listener; the
     * success callback and doRenderUIMonitorIndex check it for null before touching views.
     */
    private HealthMonitorDataAIMoreActivity mActivity;

    @BindView(R.id.chart_pie_monitor_steps)
    PieChartView chart_pie_monitor_steps;

    @BindView(R.id.layout_huxilv)
    CardView layout_huxilv;

    @BindView(R.id.layout_sport_main)
    ConstraintLayout layout_sport;

    @BindView(R.id.layout_xueya)
    CardView layout_xueya;

    @BindView(R.id.layout_tiwen)
    CardView layout_tiwen;

    @BindView(R.id.layout_bmi)
    CardView layout_bmi;

    @BindView(R.id.tv_value_tiwen)
    TextView tv_value_tiwen;

    @BindView(R.id.tv_value_huxilv)
    TextView tv_value_huxilv;

    @BindView(R.id.tv_value_xueya)
    TextView tv_value_xueya;

    private int monitorNum = 0;

    /**
     * These flags feed doRenderUIMonitorIndex: no slice labels, a center circle, and both lines of
     * center text.
     */
    private boolean hasLabels = false;
    private boolean hasCenterCircle = true;

    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;

    /**
     * Replaced by a new PieChartData on each doRenderUIMonitorIndex call.
     */
    private PieChartData data_monitor_times;

    @Override
    protected int getContentView() {
        return R.layout.activity_monitor_ai_more;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Assigned before the listener calls below, which pass mActivity rather than this.
        mActivity = this;
        btn_back.setOnClickListener(this);
        layout_xueya.setOnClickListener(mActivity);
        layout_tiwen.setOnClickListener(mActivity);
        layout_huxilv.setOnClickListener(mActivity);
        layout_sport.setOnClickListener(mActivity);
        layout_bmi.setOnClickListener(mActivity);
        // The ECG card has no bound field, so it is looked up directly; onClick handles its id as
        // layout_xlxd.
        findViewById(R.id.layout_xlxd).setOnClickListener(mActivity);
    }

    /**
     * Filled in initData; item click positions index into it, so its order must match the order of
     * the adapter's items.
     */
    private List<MonitorAiDataBean> list = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        // The request runs on a new thread while the list below is built; its result arrives later
        // through the listener in doGetRecentData.
        new Thread(doGetRecentData).start();
        //初始化列表数据
        MonitorAiDataBean mBean = new MonitorAiDataBean();
        mBean.setFtypeName("血压");
        mBean.setFtype("1");
        mBean.setIconId(R.mipmap.ic_xueya_new2021);
        list.add(mBean);
        mBean = new MonitorAiDataBean();
        mBean.setFtypeName("心率");
        mBean.setFtype("2");
        mBean.setIconId(R.mipmap.ic_xinlv_new2021);
        list.add(mBean);
        mBean = new MonitorAiDataBean();
        mBean.setFtypeName("体温");
        mBean.setFtype("3");
        mBean.setIconId(R.mipmap.ic_tiwen_new2021);
        list.add(mBean);
        mBean = new MonitorAiDataBean();
        mBean.setFtypeName("血氧");
        mBean.setFtype("4");
        mBean.setIconId(R.mipmap.ic_xueyang_new2021);
        list.add(mBean);
        mBean = new MonitorAiDataBean();
        mBean.setFtypeName("睡眠");
        mBean.setFtype("5");
        mBean.setIconId(R.mipmap.ic_shuimian_new2021);
        list.add(mBean);
        mBean = new MonitorAiDataBean();
        mBean.setFtypeName("呼吸率");
        mBean.setFtype("6");
        mBean.setIconId(R.mipmap.ic_huxilv_new2021);
        list.add(mBean);
        mBean = new MonitorAiDataBean();
        mBean.setFtypeName("运动");
        mBean.setFtype("7");
        mBean.setIconId(R.mipmap.ic_xueya_new2021);
        list.add(mBean);
        mBean = new MonitorAiDataBean();
        mBean.setFtypeName("BMI");
        mBean.setFtype("8");
        mBean.setIconId(R.mipmap.ic_bmi_new2021);
        list.add(mBean);
        MonitorAiDataAdapter mTempAdapter = new MonitorAiDataAdapter(mActivity, list);
        mTempAdapter.setOnItemClickListener(new MonitorAiDataAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent mIntent;
                // Every detail screen gets "is_oneself" true; the sport screen also gets a title
                // and the type "Sport".
                switch (list.get(position).getFtype()) {
                    case "1":
                        //血压
                        mIntent = new Intent(mActivity, HealthMonitorDataBloodPressureActivity.class);
                        mIntent.putExtra("is_oneself", true);
                        startActivity(mIntent);
                        break;
                    case "2":
                        //心率
                        mIntent = new Intent(mActivity, HealthMonitorDataHeartRateActivity.class);
                        mIntent.putExtra("is_oneself", true);
                        startActivity(mIntent);
                        break;
                    case "3":
                        //体温
                        mIntent = new Intent(mActivity, HealthMonitorDataAnimalHeatActivity.class);
                        mIntent.putExtra("is_oneself", true);
                        startActivity(mIntent);
                        break;
                    case "4":
                        //血氧
                        mIntent = new Intent(mActivity, HealthMonitorDataBloodOxygenActivity.class);
                        mIntent.putExtra("is_oneself", true);
                        startActivity(mIntent);
                        break;
                    case "5":
                        //睡眠
                        mIntent = new Intent(mActivity, HealthMonitorDataSleepActivity.class);
                        mIntent.putExtra("is_oneself", true);
                        startActivity(mIntent);
                        break;
                    case "6":
                        //呼吸率
                        mIntent = new Intent(mActivity, HealthMonitorDataRespiratoryRateActivity.class);
                        mIntent.putExtra("is_oneself", true);
                        startActivity(mIntent);
                        break;
                    case "7":
                        //运动
                        mIntent = new Intent(mActivity, HealthMonitorDataSportActivity.class);
                        mIntent.putExtra("title", getString(R.string.monitor_index_sport));
                        mIntent.putExtra("type", "Sport");
                        mIntent.putExtra("is_oneself", true);
                        startActivity(mIntent);
                        break;
                    case "8":
                        //BMI
                        String str_url = "https://www.health-monitor.example/myHealth/tobmi" + "?userId="+ AppManager.getUserId()+"&token=" + AppManager.getUserToken();
                        new HjkFinestWebView(mActivity)
                                .titleDefault(getResources().getString(R.string.msg_type_health))
                                .show(str_url);
                        break;
                }
            }
        });
    }

    /**
     * Runs on the thread started in initData. It builds the success listener and calls
     * aiGetLastRecord with bindToLifecycle(), which ties the request to this activity's lifecycle;
     * exceptions thrown while making the call are caught and printed.
     */
    Runnable doGetRecentData = new Runnable() {
        @Override
        public void run() {
            try {
                OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<AiLastRecord>>() {
                    @Override
                    public void onSuccess(final BaseResultBean<AiLastRecord> resultBean) {
                        // The code is compared as text, so a numeric 1 and a string "1" both
                        // match; any other code leaves the screen unchanged.
                        if ("1".equals("" + resultBean.code) == true) {
                            final AiLastRecord result = resultBean.entity;
                            if (mActivity == null) {
                                return;
                            }
                            //成功
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With fstep "6500" the chart gets slices of 6500 and 3500,
                                    // center text "6,500" in an English locale, and "目标：10000"
                                    // below it. At 10000 steps or more the second value is zero or
                                    // negative, and doRenderUIMonitorIndex drops that slice.
                                    if (result.getStep() != null && !StringUtils.isTrimEmpty(result.getStep().getFstep())) {
                                        doRenderUIMonitorIndex("目标：" + 10000, Double.parseDouble(result.getStep().getFstep()), 10000 - Double.parseDouble(result.getStep().getFstep()), R.color.monitor_data_target_rate, R.color.white, chart_pie_monitor_steps, false);
                                    } else {
                                        // Without a step count the first slice is 0 and the second
                                        // 100000, so the ring shows only the second color and the
                                        // center reads "0".
                                        doRenderUIMonitorIndex("目标：" + 10000, 0, 100000, R.color.monitor_data_target_rate, R.color.white, chart_pie_monitor_steps, false);
                                    }
                                    if (result.getHeart() != null && !StringUtils.isTrimEmpty(result.getHeart().getFheartNum())) {

                                    }
                                    // Temperature is shown with a "℃" suffix, e.g. "36.5℃".
                                    if (result.getTemp() != null && !StringUtils.isTrimEmpty(result.getTemp().getFtemp())) {
                                        tv_value_tiwen.setText(result.getTemp().getFtemp() + "℃");
                                    }
                                    if (result.getSpo2() != null && !StringUtils.isTrimEmpty(result.getSpo2().getFbloodOxygen())) {

                                    }
                                    if (result.getBreathe() != null && !StringUtils.isTrimEmpty(result.getBreathe().getFrespiratoryRate())) {
                                        tv_value_huxilv.setText(result.getBreathe().getFrespiratoryRate() + "Bpm");

                                    }
                                    // Only fdbp is checked before both values are shown as
                                    // fdbp/fsbp, e.g. "80/120".
                                    if (result.getBp() != null && !StringUtils.isTrimEmpty(result.getBp().getFdbp())) {
                                        tv_value_xueya.setText(result.getBp().getFdbp() + "/" + result.getBp().getFsbp());

                                    }
                                }
                            });
                        }
                    }
                };
                MonitorDataServiceApi.aiGetLastRecord(new OnSuccessAndFaultSub(mListener, false), bindToLifecycle(), AppManager.getUserId
                        ());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onClick(View v) {
        // Each handled id opens its detail screen with "is_oneself" true, except back, which
        // closes the activity; ids not listed do nothing.
        Intent mIntent = null;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_xueya:
                //血压
                mIntent = new Intent(mActivity, HealthMonitorDataBloodPressureActivity.class);
                mIntent.putExtra("is_oneself", true);
                startActivity(mIntent);
                break;
            case R.id.layout_xlxd:
                //心电
                mIntent = new Intent(mActivity, HealthMonitorDataECGActivity.class);
                mIntent.putExtra("is_oneself", true);
                startActivity(mIntent);
                break;
            case R.id.layout_tiwen:
                //体温
                mIntent = new Intent(mActivity, HealthMonitorDataAnimalHeatActivity.class);
                mIntent.putExtra("is_oneself", true);
                startActivity(mIntent);
                break;
            case R.id.layout_huxilv:
                //呼吸率
                mIntent = new Intent(mActivity, HealthMonitorDataRespiratoryRateActivity.class);
                mIntent.putExtra("is_oneself", true);
                startActivity(mIntent);
                break;
            case R.id.layout_sport_main:
                mIntent = new Intent(mActivity, HealthMonitorDataSportActivity.class);
                mIntent.putExtra("title", getString(R.string.monitor_index_sport));
                mIntent.putExtra("type", "Sport");
                mIntent.putExtra("is_oneself", true);
                startActivity(mIntent);
                break;
            case R.id.layout_bmi:
              String  str_url = "https://www.health-monitor.example/myHealth/tobmi" + "?userId="+ AppManager.getUserId()+"&token=" + AppManager.getUserToken();
              new HjkFinestWebView(mActivity)
                        .titleDefault(getResources().getString(R.string.msg_type_health))
                        .show(str_url);
                break;
        }
    }

    /**
     * Draws a ring: one slice for v_value1 in color1, a second for v_value2 in color2 when
     * positive. For example 2500 and 7500 fill a quarter of the ring with color1. Center text 1
     * shows v_value1, with "%" when isPercent is set, and center text 2 shows v_name.
     */
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2, int color1, int color2, PieChartView pieChartView, boolean isPercent) {
        //饼状图
        List<SliceValue> values = new ArrayList<SliceValue>();
        SliceValue sliceValue = new SliceValue((float) v_value1, getResources().getColor(color1));
        values.add(sliceValue);

        // A zero or negative remainder is left out, so a value at or above its target draws a full
        // ring of color1.
        if (v_value2 > 0) {
            sliceValue = new SliceValue((float) v_value2, getResources().getColor(color2));
            values.add(sliceValue);
        }

        data_monitor_times = new PieChartData(values);
        data_monitor_times.setHasLabels(hasLabels);
        data_monitor_times.setHasCenterCircle(hasCenterCircle);
        // The center circle covers 80% of the ring's radius, leaving the slices as a thin band.
        data_monitor_times.setCenterCircleScale(0.8f);

        if (hasCenterText1) {
            if (isPercent) {
                // NumberFormat.getInstance() uses the default locale, with grouping and up to
                // three fraction digits, e.g. 6500.0 gives "6,500" in English.
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");
            } else {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }

            // Get font size from dimens.xml and convert it to sp(library uses sp values).
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_16)));
        }
        if (hasCenterText2) {
            data_monitor_times.setCenterText2(v_name);
            // Get font size from dimens.xml and convert it to sp(library uses sp values).
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_12)));
        }
        // Skips setting chart data when mActivity is null; the data object is already built by
        // this point.
        if (mActivity == null) return;
        pieChartView.setPieChartData(data_monitor_times);
    }
}
