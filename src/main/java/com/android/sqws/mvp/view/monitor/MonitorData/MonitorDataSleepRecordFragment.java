/*
 * Shows one day's sleep records for either the signed-in user or a patient passed in the
 * arguments. initData reads which of the two is shown and fetches once; later fetches come from a
 * date pick, a pull-down refresh or a load-more request. Each fetch calls
 * MonitorDataServiceApi.aiListSleep. On a success code it replaces the list's adapter with one
 * built from the response, so the list only ever holds the latest response. The isStartTime flag
 * is set when a date row is tapped and tells the shared picker's callback which text field to
 * fill.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.monitorAdapter.MonitoringDataSleepAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.AiSleep;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.widget.ListView.LoadListView;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonitorDataSleepRecordFragment extends BaseFragment implements
        View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    /**
     * Rebuilt on every successful response rather than updated in place.
     */
    private MonitoringDataSleepAdapter mAdapter;
    private SimpleDateFormat sdf;
    /**
     * True when the picker was opened from the start-date row; the picker callback reads it to
     * choose the field to fill.
     */
    private boolean isStartTime = true;
    private String startv, endv;
    private CustomDatePicker customDatePicker;
    private int limit = 50;
    private int start = 0;

    /**
     * 个人还是他人
     */
    private boolean is_oneself = false;
    /**
     * 患者信息
     */
    private ContactBean patientInfo;

    /**
     * 静态构造方法，
     *
     * @param bundle
     * @return
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        // The bundle must hold the boolean "is_oneself" and, when that is false, a serializable
        // ContactBean under "patient_info", because initData reads both.
        MonitorDataSleepRecordFragment monitorDataSleepRecordFragment = new MonitorDataSleepRecordFragment();
        monitorDataSleepRecordFragment.setArguments(bundle);
        return monitorDataSleepRecordFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monitor_data_record;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        listView.setInterface(this);
        listView.setonRefreshListener(this);

        // Dates are kept as yyyy-MM-dd text. The same format supplies the picker's upper bound,
        // its opening value and the request date.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        // The picker runs from a fixed lower bound up to today, so no future day can be chosen.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (isStartTime) {
                    // The picker result may carry a time after a space. Only the part before the
                    // first space is kept, so "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd".
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord();
                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord();
                }
            }
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void initData() {
        super.initData();

        // A missing "is_oneself" reads as false, so the patient branch is taken.
        is_oneself = getArguments().getBoolean("is_oneself");
        //判断是否是自己或者其他
        if (!is_oneself)
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");

        doGetMonitorDataRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                // Opens the picker on the date already shown, or on today when the field is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
        }
    }


    @Override
    public void onLoad() {
        // The fetch runs one second later on the thread that created the Handler. It repeats the
        // same one-day request, and the response replaces the list rather than adding to it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //加载更多
                //加载列表数据
                doGetMonitorDataRecord();

            }
        }, 1000);

    }

    @Override
    public void onRefresh() {
        //下拉刷新
        start = 0;
        doGetMonitorDataRecord();
    }

    /**
     * 获取监测数据
     */
    private void doGetMonitorDataRecord() {
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<AiSleep>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<AiSleep>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<AiSleep>> result) {
                    // The code is joined into text, so a numeric 1 and the string "1" both pass,
                    // while a null code becomes "null" and fails.
                    if ("1".equals(result.code + "")) {
                        // A null entity is treated as an empty list, which shows the no-record
                        // label.
                        List<AiSleep> list = result.entity == null ? new ArrayList<AiSleep>() : result.entity;
                        mAdapter = new MonitoringDataSleepAdapter(list, DrpApplication.getInstance());
                        listView.setAdapter(mAdapter);
                        listView.onRefreshComplete();
                        tv_no_record.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        listView.loadComplete();
                    } else {
                        // On any other code the old adapter and the no-record label stay as they
                        // were; only the refresh header and load footer are closed.
                        listView.onRefreshComplete();
                        listView.loadComplete();
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    listView.onRefreshComplete();
                    listView.loadComplete();
                }
            };

            // On the other-person path a null patientInfo throws here. The catch below prints the
            // exception, and no request is sent.
            String userId = is_oneself ? AppManager.getUserId() : patientInfo.getContact_id();
            // The chart's sleep list (AI:/smarthealth/listSleep) answers one day: the end date,
            // today until one is picked.
            String date = StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString();
            // bindToLifecycle ties the call to this fragment's lifecycle, so a result that arrives
            // after the fragment is torn down is dropped.
            MonitorDataServiceApi.aiListSleep(new OnSuccessAndFaultSub<>(listener, getActivity(), false), bindToLifecycle(), userId, date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
