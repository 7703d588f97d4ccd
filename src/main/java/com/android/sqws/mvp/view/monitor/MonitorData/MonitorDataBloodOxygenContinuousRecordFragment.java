/*
 * Shows a paged, date-filtered list of continuous blood-oxygen measurement groups for the
 * signed-in user or another account, and opens a detail screen when a child entry is tapped. Date
 * picks and pull-to-refresh reset the page counter start to 0, and onLoad requests the next page
 * after a delay. doGetMonitorDataRecord numbers each request through requestCount, and its
 * callback ignores any reply that is no longer the latest. A current first-page reply rebuilds the
 * adapter and restarts list_spo_record; later pages append to both. start advances only when rows
 * were returned.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.Intent;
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
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorDataSpo2GroupAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqws.mvp.model.MonitorBean.UserRecSpo2Group;
import com.android.sqws.utils.MonitorDataDealingUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.LoadListView;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * 描    述：血氧-连续监测记录界面
 */
public class MonitorDataBloodOxygenContinuousRecordFragment extends BaseFragment implements View.OnClickListener,
        LoadListView.ILoadListener, LoadListView.OnRefreshListener{
    @BindView(R.id.list_view)
    LoadListView listView;
    private CustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    private boolean isStartTime = true;
    /**
     * Page size; the request offset is start*limit, for example page 3 (start 2) starts at 100.
     */
    private int limit = 50; //每次请求数据条数
    /**
     * Counts pages loaded, not rows; 0 makes the next response rebuild the adapter.
     */
    private int start = 0;  //起始数据标
    /**
     * Incremented once per request. A callback whose captured number differs from the current
     * value belongs to an older request and is ignored. For example, if a refresh sends request 3
     * while load request 2 is still pending, the reply to request 2 returns early.
     */
    private int requestCount = 0; // 最近一次请求序号
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    private boolean is_oneself = false;      // 判断是不是自己或其他人数据
    /**
     * Read from the bundle only when is_oneself is false, and then used as the queried account.
     */
    private String other_account ;        // 其他人账号

    /**
     * Recreated on each first-page response and appended to on later pages, so it mirrors the
     * groups currently loaded.
     */
    private  List<UserRecSpo2Group>  list_spo_record ;  // 已加载的血氧连续测量数据

    /**
     * The bundle must carry "is_oneself" and, when that is false, the string "other_account";
     * initData reads both.
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataBloodOxygenContinuousRecordFragment fragment = new MonitorDataBloodOxygenContinuousRecordFragment();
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
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (isStartTime){
                    // Keeps the text before the first space and resets paging, so the new range
                    // reloads from the first page.
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0 ;
                    doGetMonitorDataRecord();
                }else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0 ;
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
        is_oneself = getArguments().getBoolean("is_oneself") ;
        if(!is_oneself){
            other_account =  getArguments().getString("other_account") ;
        }
        // The first request goes out once the arguments have been read.
        doGetMonitorDataRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date())
                        : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date())
                        : tv_end_time.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad() {
        // Requests the next page after one second without resetting start.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                doGetMonitorDataRecord();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        start = 0;
        doGetMonitorDataRecord();
    }

    /**
     * 获取血氧连续监测记录
     */
    private void doGetMonitorDataRecord() {
        try {
            // Captured per call, so the callback can tell whether a newer request was sent after
            // it.
            final int requestSeq = ++requestCount;
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2Group>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecSpo2Group>> resultBean) {
                    // A stale reply is dropped before it can change start, the adapter or
                    // list_spo_record.
                    if (requestSeq != requestCount) {
                        return;
                    }
                    if ("1".equals("" + resultBean.code)) {
                        List<UserRecSpo2Group> list = MonitorDataDealingUtil.sortUserRecSpo2GroupGradeByAddParentNode(resultBean.entity) ;
                        try {
                            // Appends only when an adapter exists and this is not the first page.
                            if(mAdapter !=null&& start !=0){
                                mAdapter.onListDataChange(list, 1);
                                list_spo_record.addAll(list) ;
                            } else {
                                mAdapter = new MonitorDataSpo2GroupAdapter<>(listView, getActivity(), list, 1);
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener () {
                                    @Override
                                    public void onClick(Node node, List<Node> visibleNodes, View v, int position) {
                                        // 仅选中所点击的子节点
                                        if (node.isLeaft()) {
                                            for (Node node1 : visibleNodes)
                                                node1.setSelected(false);
                                            node.setSelected(true);
                                            // 保存实时所测spo2数据进行查询页面跳转
                                            if(! "0".equals(node.getParentId())){
                                                Intent intent = new Intent(getActivity(), MonitorSpo2ContinuousActivity.class);
                                                intent.putExtra("spo2_list",(Serializable)(node.getFvalue4())) ;
                                                startActivity(intent);
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                                listView.setAdapter(mAdapter);
                                // Restarted together with the adapter so it holds only the current
                                // query's groups.
                                list_spo_record = new ArrayList<>() ;
                                list_spo_record.addAll(list) ;
                            }
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }
                            // start advances only on a non-empty page. An empty reply keeps the
                            // offset, and on the first page it shows the "no record" hint.
                            if (resultBean.entity != null && resultBean.entity.size() > 0) {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.GONE);
                                }
                                start++;
                            } else {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                }
                            }
                            listView.loadComplete();
                        } catch (IllegalAccessException e) {
                            ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                        }
                    } else {
                        // On a non-success code the refresh header is closed only for the first
                        // page, and the footer is always released.
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                    }
                }
            };
            // 监测人员账号
            String faccount ;
            // if (is_oneself) ,true 可查询自己血氧记录
            if(is_oneself){
                faccount = AppManager.getUserAccount() ;
            }else{
                faccount = other_account ;
            }
            // Requests from this fragment never show a progress dialog.
            OnSuccessAndFaultSub<ResponseBody> onSuccessAndFaultSub = new OnSuccessAndFaultSub<>(listener, getActivity(),false);
            // The dates come from the TextViews as displayed, and the offset is start*limit; the
            // remaining arguments are fixed for every request.
            MonitorDataServiceApi.doGetSpoGroup(onSuccessAndFaultSub,bindToLifecycle(),faccount,tv_start_time.getText().toString(),
                    tv_end_time.getText().toString(),limit,start*limit, "1" , null , null) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
