/*
 * Lists step records for the signed-in user or a patient between the chosen start and end dates,
 * one page of limit rows at a time. The start field counts the pages received. A date pick or a
 * pull-down refresh sets it to zero, so the next response rebuilds the adapter. A load-more
 * request asks for the page at offset start × limit and hands it to the existing adapter. Only a
 * non-empty response moves start on by one. Rows are tree nodes, and tapping a leaf makes it the
 * only selected visible node.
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
import com.android.sqws.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorDataRecStepsAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqws.mvp.model.MonitorBean.UserRecSteps;
import com.android.sqws.utils.MonitorDataDealingUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.LoadListView;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

public class MonitorDataSportRecordFragment extends BaseFragment implements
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
     * Created for the first page and reused for later pages until start returns to zero.
     */
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    private SimpleDateFormat sdf;
    private boolean isStartTime = true;
    private String startv, endv;
    private CustomDatePicker customDatePicker;
    /**
     * Page size. With start at 2, the request skips 2 × 50 = 100 rows.
     */
    private int limit = 50;
    /**
     * A page counter, not a row offset; it is multiplied by limit when the request is built.
     */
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
        // The bundle must hold "is_oneself" and, when that is false, a ContactBean under
        // "patient_info".
        MonitorDataSportRecordFragment monitorDataSportRecordFragment = new MonitorDataSportRecordFragment();
        monitorDataSportRecordFragment.setArguments(bundle);
        return monitorDataSportRecordFragment;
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

        // Dates are kept as yyyy-MM-dd text, the same format the picker bounds and the request
        // use.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (isStartTime) {
                    // Only the part of the picker result before the first space is kept, so any
                    // time part is dropped.
                    tv_start_time.setText(time.split(" ")[0]);
                    // Resetting start makes the next response rebuild the adapter from the first
                    // page.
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

        // A missing "is_oneself" reads as false, which selects the patient path.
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
                // Opens the picker on the shown date, or on today when the field is blank.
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
        // After one second this fetches using the current start, which is the next page after a
        // non-empty response.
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
        // start was just set to zero, so this fetches the first page, and its response replaces
        // the adapter.
        doGetMonitorDataRecord();
    }

    /**
     * 获取监测数据
     */
    private void doGetMonitorDataRecord() {
        try {

            OnSuccessAndFaultListener<BaseResultBean<List<UserRecSteps>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSteps>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecSteps>> result) {
                    // The code is compared as text, so it matches whether it is a number or the
                    // string "1". Any other code, including null, only closes the header and footer
                    // with no message.
                    if ("1".equals(result.code + "")) {
                        //数据处理
                        List<UserRecSteps> userRecStepses = MonitorDataDealingUtil.sortRecStepsGradeByAddParentNode(result.entity);
                        // The page has already been reshaped by
                        // MonitorDataDealingUtil.sortRecStepsGradeByAddParentNode. The adapter
                        // constructor can throw IllegalAccessException, which the catch below
                        // handles.
                        try {
                            // A new adapter is built for the first page, or when none exists yet.
                            // Every other page goes to onListDataChange with the same trailing 1.
                            if (mAdapter == null || start == 0) {
                                mAdapter = new MonitorDataRecStepsAdapter<>(listView, DrpApplication.getInstance(), userRecStepses, 1);
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List<Node> visibleNodes, View view, int position) {
                                        // Only leaf nodes change selection. Every visible node is
                                        // cleared first, so at most one visible leaf stays
                                        // selected, and any tap then redraws the list.
                                        if (node.isLeaft()) {
                                            for (Node visibleNode : visibleNodes) {
                                                visibleNode.setSelected(false);
                                            }
                                            node.setSelected(true);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                                listView.setAdapter(mAdapter);
                            } else {
                                mAdapter.onListDataChange(userRecStepses, 1);
                            }
                            // The refresh header is only open for a first-page request, so only
                            // that case closes it.
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }
                            // This tests the raw entity, not the processed list. A non-empty page
                            // moves start on so the next load asks for the following page; an
                            // empty page keeps start, so a later load repeats the same offset.
                            if (result.entity != null && result.entity.size() > 0) {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.GONE);
                                }
                                start ++;
                            } else {
                                // An empty later page leaves the label alone, so earlier rows stay
                                // on screen.
                                if (start == 0)
                                    tv_no_record.setVisibility(View.VISIBLE);
                            }

                            // Closes the load-more footer after every successful page, whatever
                            // its number.
                            listView.loadComplete();
                        } catch (IllegalAccessException e) {
                            // The current list stays as it was, and a short toast reports the
                            // failure.
                            ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                        }

                    } else {
                        // On any other code, start is unchanged. The header closes only for a
                        // first-page request, and the footer always closes.
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                    }
                }
            };

            // Steps are requested by account name, while the sleep list uses the user id.
            String faccount;
            //判断是否是自己
            if (is_oneself)
                faccount = AppManager.getUserAccount();
            else
                faccount = patientInfo.getFaccount();

            OnSuccessAndFaultSub<ResponseBody> onSuccessAndFaultSub = new OnSuccessAndFaultSub<>(listener, getActivity(), false);

            // Both dates are sent exactly as the text fields hold them, and the offset is start ×
            // limit.
            MonitorDataServiceApi.doGetPatientStep(onSuccessAndFaultSub, bindToLifecycle(), faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, start * limit);

        } catch (Exception e) {
            // Any exception while building the request, such as a null patientInfo on the patient
            // path, is printed, and no request is sent.
            e.printStackTrace();
        }

    }

}
