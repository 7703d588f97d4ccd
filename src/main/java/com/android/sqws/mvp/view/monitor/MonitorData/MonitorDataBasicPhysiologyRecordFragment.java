/*
 * Shows a paged, expandable list of basic physiology records for a date range, either for the
 * signed-in user or for a patient passed in the arguments. initWidget wires the two date rows, the
 * list's load-more and pull-to-refresh callbacks and a date picker, and initData reads the
 * arguments and makes the first request. Every load, whether from a date pick, a refresh or a
 * scroll to the end, goes through doGetMonitorDataRecord. That method sends the account, the two
 * date texts and an offset of start * limit, then either builds a fresh adapter or passes the page
 * to the existing one. The shared page counter start is reset to 0 by date picks and refreshes and
 * grows by one after each non-empty page, so it decides both the request offset and whether the
 * adapter is rebuilt.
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
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorDataBasicPhysiologyAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqws.mvp.model.MonitorBean.UserRecBpIndex;
import com.android.sqws.utils.MonitorDataDealingUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.LoadListView;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

public class MonitorDataBasicPhysiologyRecordFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {

    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    @BindView(R.id.list_view)
    LoadListView listView;
    private ExpandRefreshHeaderListViewAdapter mAdapter;

    private String startv;
    private String endv;
    //时间选择器结果
    private boolean isStartTime = true;
    /**
     * Set only when is_oneself is false; its account is what the request uses in that case.
     */
    private ContactBean patientInfo;

    /**
     * Page size and also the multiplier for the request offset: with start = 2 the request asks
     * for rows from offset 100.
     */
    private int limit = 50; //每页请求50条记录
    /**
     * Counts pages already shown, not rows; 0 also means the next result replaces the adapter
     * instead of feeding it.
     */
    private int start = 0; //从0开始（第一页）
    /**
     * Chooses the account source in doGetMonitorDataRecord: the signed-in user when true,
     * patientInfo when false.
     */
    private boolean is_oneself = false;

    /**
     * The bundle should carry "is_oneself" and, when that is false, a serializable "patient_info",
     * because initData reads both from the arguments.
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataBasicPhysiologyRecordFragment instance = new MonitorDataBasicPhysiologyRecordFragment();
        instance.setArguments(bundle);
        return instance;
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
        // Same day-only pattern the date texts use, so a default date from onClick matches what
        // the picker hands back.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // A local that shadows the field; it only supplies today as the picker's upper bound.
        String endv = sdf.format(new Date()); //时间选择器今日日期

        // The picker may return a string with a time part, so only the text before the first space
        // is kept. start goes back to 0 so the new range is fetched from the first page and the
        // adapter is rebuilt instead of extended. isStartTime, set in onClick just before the
        // picker opens, decides which field gets the date.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (isStartTime) {
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(); //更新报告数据
                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(); //更新报告数据
                }

            }
        }, "2010-01-01", endv);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on getInstance having set the arguments; without a bundle this line throws before
        // any request is made.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        // At this point both date texts may still be empty, and they are sent to the API as they
        // are.
        doGetMonitorDataRecord();
    }

    private CustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                // An empty field opens the picker on today, otherwise on the date already shown.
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
        // Waits one second before fetching; start is not reset, so the request asks for the page
        // after the ones already shown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Back to the first page, so the success path builds a new adapter and drops the old rows.
        start = 0;
        doGetMonitorDataRecord();
    }


    private void doGetMonitorDataRecord() {
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<UserRecBpIndex>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBpIndex>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecBpIndex>> result) {
                    // Building a string from code makes the check work the same whether code is a
                    // number or text; only "1" counts as success.
                    if ("1".equals("" + result.code)) {
                        //数据预处理
                        List<UserRecBpIndex> mList = MonitorDataDealingUtil.sortRecBpIndexGradeByAddParentNode(result.entity);
                        try {
                            // A new adapter is created when none exists yet or when start is 0
                            // (first load, refresh or new dates). Only later pages go to
                            // onListDataChange on the existing one.
                            if (mAdapter != null && start != 0) {
                                mAdapter.onListDataChange(mList, 1);
                            } else {
                                mAdapter = new MonitorDataBasicPhysiologyAdapter(listView, getActivity(), mList, 1);
                                // A leaf click clears the selection on every node in the list and
                                // selects only that node. Any click, leaf or not, redraws the
                                // list.
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List<Node> nodes, View view, int position) {
                                        if (node.isLeaft()) {
                                            //点击叶子节点时，仅将该节点设为选中
                                            for (Node nodeInner : nodes) {
                                                nodeInner.setSelected(false);
                                            }
                                            node.setSelected(true);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });

                                listView.setAdapter(mAdapter);
                            }
                            // Only a first-page load closes the pull-to-refresh header; load-more
                            // pages leave it alone.
                            if (start == 0) {
                                listView.onRefreshComplete();// 刷新界面
                            }
                            // start only advances when rows came back. An empty page leaves it
                            // unchanged, so the next load-more asks for the same offset again. For
                            // example, after two non-empty pages start is 2 and the next request
                            // uses offset 100.
                            if (result.entity != null && result.entity.size() > 0) {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.GONE);
                                }
                                start++;
                            } else {
                                // The empty notice only appears for an empty first page; an empty
                                // later page leaves the earlier rows visible.
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                }
                            }
                            listView.loadComplete(); // 加载完毕
                        } catch (IllegalAccessException e) {
                            ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");

                        }
                    } else {
                        // A non-"1" result only stops the indicators; start and the shown rows
                        // stay as they were.
                        if (start == 0) {
                            listView.onRefreshComplete();// 刷新界面
                        }
                        listView.loadComplete(); // 加载完毕
                    }
                }

            };
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            // Wraps the typed listener so the raw response body can be turned into the result
            // passed to onSuccess.
            OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<>(listener, getActivity(), false);
            // Binds the request to this fragment's lifecycle through RxLifecycle, so a response
            // arriving after the matching lifecycle event is dropped.
            LifecycleTransformer transformer = bindToLifecycle();
            // The dates are sent exactly as displayed and may be empty; the offset is rows, not
            // pages, so start = 1 sends 50.
            MonitorDataServiceApi.doGetBase(sub, transformer, faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, start * limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
