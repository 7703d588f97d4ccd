/*
 * Lists the points of one continuous blood-oxygen measurement, taken from the spo2_list argument
 * rather than fetched. initData groups the records with MonitorDataDealingUtil and hands them to
 * MonitorDataBloodOxygenAdapter; the list's load and refresh callbacks only end their indicators,
 * because there is nothing more to fetch.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorDataBloodOxygenAdapter;
import com.android.sqws.mvp.model.MonitorBean.UserRecSpo2;
import com.android.sqws.utils.MonitorDataDealingUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.LoadListView;

import java.util.List;

/**
 * 描    述：血氧-一次连续测量的各点记录（时间、血氧饱和度、心率、体温），数据由上个页面随 "spo2_list" 带来
 */
public class MonitorDataBloodOxygenContinuousSingleRecordFragment extends BaseFragment implements
        LoadListView.ILoadListener, LoadListView.OnRefreshListener {

    /**
     * Both views are looked up in initWidget with findViewById, and initData relies on them being
     * set.
     */
    private LoadListView listView;
    private TextView tv_no_record;

    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataBloodOxygenContinuousSingleRecordFragment fragment = new MonitorDataBloodOxygenContinuousSingleRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spo2_record;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        listView = root.findViewById(R.id.list_view);
        tv_no_record = root.findViewById(R.id.tv_no_record);
        listView.setInterface(this);
        listView.setonRefreshListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        super.initData();
        List<UserRecSpo2> list = (List<UserRecSpo2>) getArguments().getSerializable("spo2_list");
        // 分组整理按记录字段上的树节点注解进行，与记录类型无关；工具类没有单次血氧的入口，借用血氧组的
        List<UserRecSpo2> nodes = MonitorDataDealingUtil.sortUserRecSpo2GroupGradeByAddParentNode((List) list);
        // An empty grouping shows only the no-record text and leaves the list without an adapter.
        if (nodes.isEmpty()) {
            tv_no_record.setVisibility(View.VISIBLE);
            return;
        }
        // The adapter constructor can throw IllegalAccessException; it is caught and reported with
        // a toast, and the list stays empty.
        try {
            listView.setAdapter(new MonitorDataBloodOxygenAdapter<>(listView, getActivity(), nodes, 1));
        } catch (IllegalAccessException e) {
            ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
        }
    }

    @Override
    public void onLoad() {
        // 一次测量的数据已全部显示，没有下一页
        listView.loadComplete();
    }

    /**
     * Pull-to-refresh has nothing to reload, so it only ends the refresh indicator.
     */
    @Override
    public void onRefresh() {
        listView.onRefreshComplete();
    }
}
