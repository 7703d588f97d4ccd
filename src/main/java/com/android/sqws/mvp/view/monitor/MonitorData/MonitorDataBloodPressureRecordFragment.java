/*
 * Shows a paged, filterable list of blood pressure records for either the signed-in user or a
 * patient passed in the fragment arguments. The date picker and the filter popup set the query
 * values. Each change resets the page counter start to 0 and calls doGetMonitorDataRecord, which
 * requests limit rows at offset start*limit. A first page builds a fresh adapter with its expand
 * and delete listeners, and later pages are appended to the existing one. Deleting asks for
 * confirmation, calls the logical-delete service, and then marks the node's fisDel as "1" in
 * place. Arguments must be set before initData runs, as getInstance does.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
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
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorDataBloodPressureAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqws.mvp.model.MonitorBean.UserRecBp;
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
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/**  血压
 * 记录
 */

public class MonitorDataBloodPressureRecordFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {

    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.lv_more_condition)
    LinearLayout lv_more_condition;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    /**
     * Tells the shared date picker's result handler which text view to fill; onClick sets it just
     * before showing the picker.
     */
    private boolean isStartTime = true;
    private CustomDatePicker customDatePicker;
    private ContactBean patientInfo;

    private ExpandRefreshHeaderListViewAdapter mAdapter;
    /**
     * Page size sent with every request.
     */
    private int limit = 50;
    /**
     * Page counter rather than a row offset: the request offset is start*limit, so start=2 asks
     * for rows from 100. It advances only when a page returns rows.
     */
    private int start = 0;
    private SimpleDateFormat sdf;
    private ScreenPopWindow screenPopWindow;
    private String startv;
    private String endv;
    private List<FiltrateBean> dictList = new ArrayList<>();
    private boolean is_oneself = false;
    /**
     * Filter values sent with the query; null means the popup's "-1" choice, i.e. no filter on
     * that field.
     */
    private String finType = null;
    private String fisDel = null;

    /**
     * The bundle must carry "is_oneself" and, when that is false, a serializable ContactBean under
     * "patient_info"; initData reads both.
     */
    public static MyRxFragment getInstance(Bundle bundle){
        MonitorDataBloodPressureRecordFragment monitorDataRecordFragment = new MonitorDataBloodPressureRecordFragment();
        monitorDataRecordFragment.setArguments(bundle);
        return monitorDataRecordFragment;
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        lv_more_condition.setOnClickListener(this);
        lv_more_condition.setVisibility(View.VISIBLE);
        // Formats today's date as the picker's upper bound and as its default when a date field is
        // blank.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns text with a time after a space, and only the date part is
                // kept; both branches restart from the first page and show a progress indicator.
                if(isStartTime){
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);
                }else{
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);
                }
            }
        }, "2010-01-01", now);
        // Selectable range runs from 2010-01-01 to today; only the date is picked, not a time.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // When not viewing one's own data, patientInfo must be present, because every request
        // takes the account from it.
        is_oneself = getArguments().getBoolean("is_oneself");
        if(!is_oneself){
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        // The first load runs without a progress indicator, and the filter options are loaded
        // after it starts; they are needed only once the popup opens.
        doGetMonitorDataRecord(false);
        dictList = MonitorMenuUtil.initFiltrateBeans(getActivity());
    }
    /**
     * Public entry for callers to re-query from the first page.
     */
    public void reloadDate(boolean isProgress) {
        start = 0;
        doGetMonitorDataRecord(isProgress);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lv_more_condition:
                // A new popup is built on each click from the current dictList.
                screenPopWindow = new ScreenPopWindow(getActivity(), dictList);
                screenPopWindow.build();
                screenPopWindow.showAsDropDown(lv_more_condition);
                screenPopWindow.setChecked("#ff4AA3F6");
                screenPopWindow.setOnConfirmClickListener(new ScreenPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<String> list) {
                        StringBuilder builder = new StringBuilder();
                        for(int i = 0; i < list.size(); i++){
                            if(i == 0){
                                if("-1".equals(list.get(i))){
                                    finType = null;
                                }else{
                                    finType = list.get(i);
                                }
                            }else if(i == 1){
                                if("-1".equals(list.get(i))){
                                    fisDel = null;
                                }else{
                                    fisDel = list.get(i);
                                }
                            }
                        }
                        reloadDate(true);
                    }
                });
                break;
            case R.id.lv_start_time:
                isStartTime = true;
                String text_start_time = tv_start_time.getText().toString();
                // Opens the picker on the date already shown, or on today when the field is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(text_start_time) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                String text_end_time = tv_end_time.getText().toString();
                customDatePicker.show(StringUtils.isTrimEmpty(text_end_time) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
        }
    }

    @Override
    public void onLoad() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord(true);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts paging, so the next success builds a new adapter.
        start = 0;
        doGetMonitorDataRecord(true);
    }

    private void doGetMonitorDataRecord(final boolean isProgrss){
        try{
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBp>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecBp>> entity) {
                    // The code is compared as text, so a numeric 1 and a string "1" both count as
                    // success.
                    if("1".equals(entity.code + "")){
                        List<UserRecBp> bp = entity.entity;
                        // Records are regrouped into parent and child nodes before display.
                        List<UserRecBp> list = MonitorDataDealingUtil.sortGradeByAddParentNode(bp);
                        try{
                            // Rows are appended only for later pages with an existing adapter.
                            // Otherwise a new adapter replaces the old one and drops the rows it
                            // held.
                            if(mAdapter != null && start != 0){
                                mAdapter.onListDataChange(list,1);
                            } else {
                                // Building the adapter needs the activity, so the response is
                                // dropped once the fragment is detached.
                                if (getActivity() == null) return;
                                mAdapter = new MonitorDataBloodPressureAdapter<>(listView,getActivity(),list,1,is_oneself);
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List<Node> data, View view, int state) {
                                        // Only a leaf click changes the selection: every node is
                                        // cleared and then the clicked one is set, so at most one
                                        // is selected.
                                        if(node.isLeaft()){
                                            for (Node n : data) {
                                                n.setSelected(false);
                                            }
                                            node.setSelected(true);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                                mAdapter.setDeleteClickListener(new ExpandRefreshHeaderListViewAdapter.DeleteClickListener() {
                                    @Override
                                    public void OnDeleteClickListener(View v, final Node node, final int postion) {
                                        ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                                        builder.setMessage(R.string.label_prompt_logic_delete_data);
                                        builder.setTitle(R.string.label_prompt_delete_data);
                                        builder.setPositiveButton(R.string.btn_yes,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        // The position is looked up again with indexOf when
                                                        // the user confirms, instead of using the index
                                                        // passed to the listener.
                                                        dologicDeleteDataById(node.getFbatch(), mAdapter.getDatas().indexOf(node));
                                                    }
                                                });
                                        builder.setNegativeButton(R.string.btn_no,
                                                new android.content.DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.create().show();                             }
                                });
                                listView.setAdapter(mAdapter);
                            }
                            // A pull-to-refresh indicator is finished only for first-page loads,
                            // while the load-more footer is finished on every path.
                            if(start == 0){
                                listView.onRefreshComplete();
                            }
                            // An empty first page shows the no-record text. An empty later page
                            // leaves start unchanged, so the next onLoad asks for the same offset
                            // again.
                            if(entity.entity != null && entity.entity.size() > 0){
                                if(start == 0){
                                    tv_no_record.setVisibility(View.GONE);
                                }
                                start++;
                            } else {
                                if(start == 0){
                                    tv_no_record.setVisibility(View.VISIBLE);
                                }
                            }
                            listView.loadComplete();
                        }catch (IllegalAccessException e){
                            ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                        }
                    } else {
                        // A non-success code leaves the list as it was and only stops the
                        // indicators.
                        if(start == 0){
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                    }
                }
            };
            // The account queried is the signed-in user's or the patient's, depending on
            // is_oneself.
            String faccount = null;
            if(is_oneself){
                faccount = AppManager.getUserAccount();
            }else {
                faccount = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub<ResponseBody>(onSuccessAndFaultListener,getActivity(),isProgrss);
            // The start and end dates are sent exactly as the text views show them, blank when
            // none has been picked.
            MonitorDataServiceApi.doLoadMonitorBp(onSuccessAndFaultSub, bindToLifecycle(), faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, start * limit, finType,fisDel);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void dologicDeleteDataById(String fdataId, final int postion){
        try{
            // Keeps the adapter in use when the request is sent. If a reload replaces it before
            // the reply arrives, the reply is ignored, because postion would index the old list.
            final ExpandRefreshHeaderListViewAdapter requestAdapter = mAdapter;
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean entity) {
                    if("1".equals(entity.code + "")){
                        if(mAdapter != requestAdapter) return;
                        List<Node> mList = mAdapter.getDatas();
                        // The row stays in the list and is only flagged as deleted, so the adapter
                        // can redraw it.
                        mList.get(postion).setFisDel("1");
                        mAdapter.setDatas(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            };
            String faccount = null;
            if(is_oneself){
                faccount = AppManager.getUserAccount();
            }else {
                faccount = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub<ResponseBody>(onSuccessAndFaultListener,getActivity(),false);
            MonitorDataServiceApi.logicDeleteDataById(onSuccessAndFaultSub,bindToLifecycle(),faccount,fdataId, "05");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
