/*
 * Pages through single blood-oxygen readings for the chosen date range and shows them as a
 * date-grouped expandable list. initData, the date picker and pull-to-refresh start at page 0 and
 * call doGetMonitorDataRecord. Load-more waits one second and then fetches the page numbered by
 * start. The response callback uses start to decide whether to build a fresh adapter or append to
 * the current one, and moves start forward only after a non-empty page. start, mAdapter and the
 * two date fields are shared between these callbacks.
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
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorDataBloodOxygenAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqws.mvp.model.MonitorBean.UserRecSpo2;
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

/**
 * 血氧-单次测量记录：所选日期范围内的单次血氧读数（/patientHealth/getSpos），按日期分组，
 * 每页 50 条，上拉加载下一页，下拉或改日期后从第一页重新加载。
 */
public class MonitorDataBloodOxygenSingleRecordFragment extends BaseFragment implements View.OnClickListener,
        LoadListView.ILoadListener, LoadListView.OnRefreshListener {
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

    private ExpandRefreshHeaderListViewAdapter mAdapter;
    private CustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;
    /**
     * Set by onClick before the shared picker opens, telling the picker's callback which field to
     * fill.
     */
    private boolean isStartTime = true;
    /**
     * Page size; each request asks for at most this many records.
     */
    private int limit = 50;
    /**
     * 已加载的页数，请求偏移为 start * limit
     */
    private int start = 0;
    /**
     * When true the user's own account is queried and patientInfo is never read.
     */
    private boolean is_oneself = false;
    private ContactBean patientInfo;

    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataBloodOxygenSingleRecordFragment fragment = new MonitorDataBloodOxygenSingleRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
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

        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        // Picking either date restarts at page 0, so the callback builds a new adapter instead of
        // appending to results from the old range; only the text before the first space is kept.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                (isStartTime ? tv_start_time : tv_end_time).setText(time.split(" ")[0]);
                start = 0;
                doGetMonitorDataRecord();
            }
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void initData() {
        super.initData();
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        doGetMonitorDataRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                // Opens on the field's current date, or on today if the field is blank.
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
        // The next page is fetched one second later with whatever start holds then, e.g. after two
        // non-empty pages start is 2 and the offset is 100.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Resetting start makes the callback replace the adapter and end the refresh indicator.
        start = 0;
        doGetMonitorDataRecord();
    }

    @SuppressWarnings("unchecked")
    private void doGetMonitorDataRecord() {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecSpo2>> result) {
                    // On a non-success code both indicators stop and start is left unchanged, so
                    // the next load-more asks for the same page again.
                    if (!"1".equals("" + result.code)) {
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                        return;
                    }
                    // 分组整理按记录字段上的树节点注解进行，与记录类型无关；工具类没有单次血氧的入口，借用血氧组的
                    List<UserRecSpo2> list = MonitorDataDealingUtil.sortUserRecSpo2GroupGradeByAddParentNode((List) result.entity);
                    try {
                        // Pages after the first go to the existing adapter through
                        // onListDataChange. Page 0, or the first response ever, gets a new adapter
                        // that replaces whatever list was shown.
                        if (mAdapter != null && start != 0) {
                            mAdapter.onListDataChange(list, 1);
                        } else {
                            mAdapter = new MonitorDataBloodOxygenAdapter<>(listView, getActivity(), list, 1);
                            // Clicking a leaf clears the selection of every visible node and
                            // selects only that leaf; any click redraws the list. The listener
                            // reads the mAdapter field, so it redraws whichever adapter is current
                            // at click time.
                            mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                @Override
                                public void onClick(Node node, List<Node> visibleNodes, View view, int position) {
                                    if (node.isLeaft()) {
                                        for (Node n : visibleNodes) {
                                            n.setSelected(false);
                                        }
                                        node.setSelected(true);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                            listView.setAdapter(mAdapter);
                        }
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        // start grows only when the page had records, so an empty page does not
                        // skip ahead; the no-record text is shown or hidden only on page 0.
                        if (result.entity != null && result.entity.size() > 0) {
                            if (start == 0) {
                                tv_no_record.setVisibility(View.GONE);
                            }
                            start++;
                        } else if (start == 0) {
                            tv_no_record.setVisibility(View.VISIBLE);
                        }
                        listView.loadComplete();
                    } catch (IllegalAccessException e) {
                        // If the adapter cannot be built, the rest of this block is skipped and a
                        // toast reports the failure.
                        ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                    }
                }
            };
            // The request offset is start * limit, e.g. start 3 asks for records from 150 on.
            String faccount = is_oneself ? AppManager.getUserAccount() : patientInfo.getFaccount();
            OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<>(listener, getActivity(), false);
            MonitorDataServiceApi.doGetSpos(sub, bindToLifecycle(), faccount, tv_start_time.getText().toString(),
                    tv_end_time.getText().toString(), limit, start * limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
