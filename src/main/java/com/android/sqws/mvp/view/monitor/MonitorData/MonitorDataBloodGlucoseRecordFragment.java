/*
 * Shows a paged, date-filtered list of blood glucose records for either the signed-in user or
 * another contact, and lets the user mark a record as deleted. initData reads the bundle arguments
 * and sends the first request. Picking a date, confirming the filter popup, pull-to-refresh and
 * reloadDate all reset the page counter start to 0 before requesting again, while onLoad asks for
 * the next page. doGetMonitorDataRecord sends the date range, page size, offset (start*limit) and
 * the optional type and deletion filters. On the first page it builds a new adapter; on later
 * pages it appends to the existing one. A delete goes through a confirmation dialog to
 * dologicDeleteDataById, which flags the node in place instead of removing it.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.DialogInterface;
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
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorDataBloodGlucoseAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqws.mvp.model.MonitorBean.UserRecGlu;
import com.android.sqws.utils.MonitorDataDealingUtil;
import com.android.sqws.utils.MonitorMenuUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.LoadListView;
import com.android.sqws.widget.ScreenPopupWindow.FiltrateBean;
import com.android.sqws.widget.ScreenPopupWindow.ScreenPopWindow;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.android.sqws.widget.dialog.ConformDialog;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * 描    述：血糖记录、查询界面
 */
public class MonitorDataBloodGlucoseRecordFragment extends BaseFragment implements View.OnClickListener,
        LoadListView.ILoadListener, LoadListView.OnRefreshListener{
    /**
     * This fragment registers itself as both the load-more listener and the pull-to-refresh
     * listener of this list in initWidget.
     */
    @BindView(R.id.list_view)
    LoadListView listView;
    /**
     * One picker serves both date fields; isStartTime decides which TextView receives the picked
     * date.
     */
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
    /**
     * Set in onClick just before the picker is shown and read back in the picker's handle
     * callback.
     */
    private boolean isStartTime = true;
    private int limit = 50; //每次请求数据条数
    /**
     * Counts pages already loaded, not rows. When it is 0, the next successful response rebuilds
     * the adapter instead of appending to it.
     */
    private int start = 0;  //起始数据标
    /**
     * Replaced on every first-page response; the delete callback compares against this reference
     * to detect a reload.
     */
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    @BindView(R.id.lv_more_condition)
    LinearLayout lv_more_condition;
    private ScreenPopWindow screenPopWindow;
    /**
     * Starts empty and is replaced in initData; each filter popup is built from its current
     * contents.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();
    private boolean is_oneself = false;      // 判断是不是自己或其他人数据
    /**
     * Only assigned when is_oneself is false, and only read in that case to get the account.
     */
    private ContactBean patientInfo ;        // 其他人信息
    /**
     * finType and fisDel are sent as request filters; null means no filtering. The filter popup
     * sets them, and "-1" clears them.
     */
    private String finType = null ;
    private String fisDel = null ;

    /**
     * The bundle must carry the boolean "is_oneself" and, when that is false, a serializable
     * ContactBean under "patient_info"; initData reads both.
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataBloodGlucoseRecordFragment fragment = new MonitorDataBloodGlucoseRecordFragment();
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
        // 筛选条件
        lv_more_condition.setOnClickListener(this);
        lv_more_condition.setVisibility(View.VISIBLE);

        // The same yyyy-MM-dd format gives the picker's upper bound (today) and its default value
        // when a date field is blank.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (isStartTime){
                    // Only the text before the first space is kept, so any time part the picker
                    // appends is dropped. Resetting start makes the response rebuild the list from
                    // the first page.
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0 ;
                    doGetMonitorDataRecord(true);
                }else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0 ;
                    doGetMonitorDataRecord(true);
                }
            }
        }, "2010-01-01", now);

        // Date-only picking with looping wheels.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments is dereferenced directly, so the fragment has to be created through
        // getInstance or given an equivalent bundle.
        is_oneself = getArguments().getBoolean("is_oneself") ;
        if(!is_oneself){
            patientInfo =  (ContactBean) getArguments().getSerializable("patient_info") ;
        }
        // The first load shows no progress dialog; later user-triggered loads pass true.
        doGetMonitorDataRecord(false);

        // 筛选条件
        dictList = MonitorMenuUtil.initFiltrateBeans(getActivity()) ;
    }

    // 更新数据
    public void reloadDate(boolean isShowProgress){
        start = 0 ;
        doGetMonitorDataRecord(isShowProgress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                // The picker opens on the date shown in the field, or on today when the field is
                // empty or only whitespace.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date())
                        : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date())
                        : tv_end_time.getText().toString());
                break;
            case R.id.lv_more_condition:
                // A new popup is built from dictList on every tap.
                screenPopWindow =  new ScreenPopWindow(getActivity(),dictList) ;
                screenPopWindow.build() ;
                screenPopWindow.showAsDropDown(lv_more_condition) ;
                screenPopWindow.setChecked("#ff4AA3F6") ;
                screenPopWindow.setOnConfirmClickListener(new ScreenPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<String> data) {
                        // Position 0 of the confirmed selection feeds finType and position 1 feeds
                        // fisDel; further entries are ignored. If the list is shorter, the missing
                        // filter keeps its previous value.
                        for (int i = 0 ; i<data.size(); i++){
                            if(i == 0){
                                if("-1".equals(data.get(i))){
                                    finType = null ;
                                }else{
                                    finType = data.get(i) ;
                                }
                            }else if(i == 1){
                                if("-1".equals(data.get(i))){
                                    fisDel = null ;
                                }else{
                                    fisDel = data.get(i) ;
                                }
                            }
                        }
                        // Restarts from the first page with a progress dialog, so the list
                        // reflects the new filters.
                        reloadDate(true);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad() {
        // Fetches the next page after a one-second delay. start is not reset, so the offset
        // continues from the pages already loaded.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
               doGetMonitorDataRecord(true);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        start = 0;
        doGetMonitorDataRecord(true);
    }

    /**
     * 获取血糖记录
     */
    private void doGetMonitorDataRecord(boolean isShowProgress) {
        try {
            // The response is handled against the current value of start, so the same code path
            // serves both refreshes and next-page loads.
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecGlu>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecGlu>> resultBean) {
                    // The code is concatenated to a string, so the check works whatever type code
                    // is declared as; only "1" counts as success.
                    if ("1".equals("" + resultBean.code)) {
                        // The flat entity list is turned into a node list with parent nodes added
                        // before it reaches the adapter.
                        List<UserRecGlu> list = MonitorDataDealingUtil.sortBloodGlucoseGradeByAddParentNode(resultBean.entity) ;
                        try {
                            // Appends only when an adapter exists and this is not the first page.
                            // Otherwise a new adapter and new listeners are created.
                            if(mAdapter !=null&&start !=0){
                                mAdapter.onListDataChange(list, 1);
                            } else {
                                // The fragment is no longer attached to an activity, so the
                                // response is dropped without touching the views.
                                if(getActivity() == null){
                                    return;
                                }
                                mAdapter = new MonitorDataBloodGlucoseAdapter<>(listView, DrpApplication.getInstance(), list, 1 ,is_oneself);
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener () {
                                    @Override
                                    public void onClick(Node node, List<Node> visibleNodes, View v, int position) {
                                        // 仅选中所点击的子节点
                                        if (node.isLeaft()) {
                                            for (Node node1 : visibleNodes)
                                                node1.setSelected(false);
                                            node.setSelected(true);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });

                                // 删除血糖记录回调接口的实现
                                mAdapter.setDeleteClickListener(new ExpandRefreshHeaderListViewAdapter.DeleteClickListener() {
                                    @Override
                                    public void OnDeleteClickListener(View v, Node node, int postion) {
                                        ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                                        builder.setMessage(R.string.label_prompt_logic_delete_data);
                                        builder.setTitle(R.string.label_prompt_delete_data);
                                        builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // The record's fbatch is sent as the id. The index
                                                // is looked up in the adapter's data at the moment
                                                // of confirmation and is later used to flag that
                                                // node.
                                                dologicDeleteDataById(node.getFbatch() , mAdapter.getDatas().indexOf(node)) ;
                                            }
                                        });
                                        builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                });
                                listView.setAdapter(mAdapter);
                            }
                            // The refresh header is closed only for first-page responses;
                            // loadComplete below ends the footer in every success case.
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }
                            // start advances only when rows came back. For example, after two
                            // non-empty pages start is 2 and the next offset is 100; an empty
                            // third response leaves start at 2, so the next onLoad asks for offset
                            // 100 again. The "no record" hint is toggled only on the first page.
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
                        // A non-success code stops both loading indicators and leaves the current
                        // list untouched.
                        listView.onRefreshComplete();
                        listView.loadComplete();
                    }
                }
            };
            // 监测人员账号
            String faccount ;
            // if (is_oneself) ,true 可查询自己血糖记录
            if(is_oneself){
                faccount = AppManager.getUserAccount() ;
            }else{
                // Relies on patientInfo having been set in initData for the other-person case.
                faccount = patientInfo.getFaccount() ;
            }
            // isShowProgress controls whether the subscriber shows a progress dialog for this
            // request.
            OnSuccessAndFaultSub<ResponseBody> onSuccessAndFaultSub = new OnSuccessAndFaultSub<>(listener, getActivity(),isShowProgress);
            // The offset is start*limit, for example 0 for the first page and 50 for the second.
            // The date bounds are read from the two TextViews as displayed.
            MonitorDataServiceApi.doLoadMonitorGlu(onSuccessAndFaultSub,bindToLifecycle(),faccount,null,tv_start_time.getText().toString(),
                    tv_end_time.getText().toString(),limit,start*limit, finType , fisDel) ;
        } catch (Exception e) {
            // Any exception thrown while building the request is only printed; the list's loading
            // indicators are not reset here.
            e.printStackTrace();
        }
    }

    // 逻辑删除记录
    private void dologicDeleteDataById(String fdataId , final int postion){
        try {
            // The adapter is captured at request time. If a reload has replaced mAdapter by the
            // time the reply arrives, the update is skipped so the stale index is not applied to a
            // different list.
            final ExpandRefreshHeaderListViewAdapter requestAdapter = mAdapter;
            // 成功回调处理
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResultBean) {
                    if ("1".equals("" + baseResultBean.code) && requestAdapter == mAdapter) {
                        List<Node> mList = mAdapter.getDatas() ;
                        // The node stays in the list with fisDel set to "1"; the data is set back
                        // on the adapter and redrawn.
                        mList.get(postion).setFisDel("1");
                        mAdapter.setDatas(mList);
                        mAdapter.notifyDataSetChanged() ;
                    }
                }
            };
            // 监测人员账号
            String faccount ;
            // if (is_oneself) ,true 可查询自己血糖记录
            if(is_oneself){
                faccount = AppManager.getUserAccount() ;
            }else{
                faccount = patientInfo.getFaccount() ;
            }
            // 请求数据
            MonitorDataServiceApi.logicDeleteDataById(new OnSuccessAndFaultSub<>(listener,getActivity(), false),bindToLifecycle() , faccount , fdataId , "01");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
