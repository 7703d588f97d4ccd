/*
 * Shows a paged, filterable list of blood uric acid records for the signed-in user or for a
 * patient passed in the fragment arguments, fetched through MonitorDataServiceApi.doGetBua. Date
 * picks, filter confirmation, pull-to-refresh and reloadDate set the page counter start to 0 and
 * refetch. Reaching the list end fetches the page at the current start after a one-second delay.
 * Page 0 builds a fresh adapter over the grouped records, and later pages append through
 * onListDataChange. A confirmed delete calls a logical-delete endpoint and then marks the node's
 * fisDel as "1" without removing the row.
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
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorDataBloodUricAcidAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqws.mvp.model.MonitorBean.UserRecBua;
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

/**
 * Serves as its own click, load-more and pull-to-refresh listener, all registered in initWidget.
 */
public class MonitorDataBloodUricAcidRecordFragment extends BaseFragment implements View.OnClickListener,
        LoadListView.ILoadListener, LoadListView.OnRefreshListener{

    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.list_view)
    LoadListView listView;

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    @BindView(R.id.lv_more_condition)
    LinearLayout lv_more_condition;


    private CustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;
    /**
     * Tells the shared date picker's result handler which field to fill; onClick sets it just
     * before showing the picker.
     */
    private boolean isStartTime = true;
    /**
     * Page size; the request offset is start * limit, so start 2 asks for rows from offset 100.
     */
    private int limit = 50;
    /**
     * Only a successful, non-empty response increments it, so after an empty page the next onLoad
     * requests the same offset again.
     */
    private int start = 0;//记录页码，从0开始，每加载一次+1
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    private ContactBean patientInfo;
    /**
     * Filled in initData from MonitorMenuUtil and passed to every ScreenPopWindow built in
     * onClick.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();
    private ScreenPopWindow screenPopWindow;
    //判断是否属于自己
    private boolean is_oneself = false;
    /**
     * The two filter values chosen in the popup; null stands for the "-1" choice and is sent to
     * doGetBua as is.
     */
    private String finType = null;
    private String fisDel = null;
    private String startv;
    private String endv;

    /**
     * The Bundle must carry "is_oneself" and, when that is false, a serializable ContactBean under
     * "patient_info", because initData reads both and each request takes the account from
     * patientInfo.
     */
    public static MyRxFragment getInstance(Bundle bd) {
        MonitorDataBloodUricAcidRecordFragment mf = new MonitorDataBloodUricAcidRecordFragment();
        mf.setArguments(bd);
        return mf;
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
        //更多条件
        lv_more_condition.setOnClickListener(this);
        lv_more_condition.setVisibility(View.VISIBLE);
        // The same formatter gives the picker's upper bound (today) and the default date shown
        // when a field is still empty.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String nowtime = (sdf.format(new Date()));
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Only the text before the first space is kept, so a result carrying a time part
                // still shows as a bare date; start is reset so the new range loads from the first
                // page and replaces the adapter.
                if (isStartTime) {
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);//选择时间后再次加载数据
                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);//选择时间后再次加载数据
                }
            }
        }, "2010-01-01", nowtime);//可选日期范围：2010-01-01至今天
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() is assumed non-null here; without arguments this throws before any data
        // loads.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        doGetMonitorDataRecord(false);//初始加载
        dictList = MonitorMenuUtil.initFiltrateBeans(getActivity());
    }

    /**
     * Public entry for reloading from the first page; the filter popup's confirm callback also
     * goes through it.
     */
    public void reloadDate(boolean isShowProgress) {
        start = 0;
        doGetMonitorDataRecord(isShowProgress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                // Opens the picker on the date already in the field, or on today when the field is
                // blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString())?sdf.format(new Date()):tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString())?sdf.format(new Date()):tv_end_time.getText().toString());
                break;
            case R.id.lv_more_condition:
                //条件筛选
                screenPopWindow = new ScreenPopWindow(getActivity(), dictList);
                screenPopWindow.build();
                screenPopWindow.showAsDropDown(lv_more_condition);
                screenPopWindow.setChecked("#ff4AA3F6");
                screenPopWindow.setOnConfirmClickListener(new ScreenPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<String> list) {
                        // Position 0 of the returned list sets finType and position 1 sets fisDel,
                        // with "-1" clearing either to null; further entries are ignored, and a
                        // shorter list leaves the missing filter unchanged.
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                if ("-1".equals(list.get(i))) {
                                    finType = null;
                                } else {
                                    finType = list.get(i);
                                }
                            } else if (i == 1) {
                                if ("-1".equals(list.get(i))) {
                                    fisDel = null;
                                } else {
                                    fisDel = list.get(i);
                                }
                            }
                        }
                        reloadDate(true);
                    }
                });
                break;
        }
    }

    @Override
    public void onLoad() {
        // 加载更多数据
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord(true);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Resetting start makes the success path rebuild the adapter instead of appending to it.
        start = 0;
        doGetMonitorDataRecord(true);//再次刷新重新获取数据
    }


    /**
     * Builds the response callback, picks the account, and requests limit rows from offset start *
     * limit within the shown dates and filters. Any exception while building the request, such as
     * a null patientInfo, is only printed, and the list's refresh or load state then stays open.
     */
    private void doGetMonitorDataRecord(boolean isShowProgress) {
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBua>>>() {

                @Override
                public void onSuccess(BaseResultBean<List<UserRecBua>> mBaseResultBean) {
                    // The code is compared as text, so a numeric or string code of 1 both count as
                    // success; any other code only ends the refresh and load states, without
                    // feedback.
                    if ("1".equals("" + mBaseResultBean.code)) {
                        // The raw entity list is regrouped under parent nodes before display; the
                        // empty-result check further down still reads the raw entity.
                        List<UserRecBua> list = MonitorDataDealingUtil.sortBloodUricAcidGradeByAddParentNode(mBaseResultBean.entity);
                        try{
                            // An existing adapter plus start other than 0 means a further page and
                            // is appended; a first-page load always replaces the adapter, dropping
                            // earlier rows.
                            if(mAdapter != null&&start != 0){
                                mAdapter.onListDataChange(list,1);
                            } else {
                                //实例化适配器
                                if (getActivity() == null) return;
                                mAdapter = new MonitorDataBloodUricAcidAdapter(listView, getActivity(), list, 1, is_oneself);
                                //点击列表项 选中和其他状态
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List<Node> totalNodes, View view, int postion) {
                                        // Selection is exclusive and limited to leaf nodes: all
                                        // nodes are cleared and the clicked leaf is set. A parent
                                        // click changes no selection but still triggers a redraw.
                                        if (node.isLeaft()) {
                                            for (Node mNode : totalNodes) {
                                                mNode.setSelected(false);
                                            }
                                            node.setSelected(true);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                                //点击垃圾箱，删除数据
                                mAdapter.setDeleteClickListener(new ExpandRefreshHeaderListViewAdapter.DeleteClickListener() {
                                    @Override
                                    public void OnDeleteClickListener(View v, Node node, int postion) {
                                        ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                                        builder.setMessage(R.string.label_prompt_logic_delete_data);
                                        builder.setTitle(R.string.label_prompt_delete_data);
                                        builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // The row position is looked up with indexOf in the
                                                // adapter's current data when the user confirms, and
                                                // the node's Fbatch is sent as the record id.
                                                dologicDeleteDataById(node.getFbatch(), mAdapter.getDatas().indexOf(node));
                                            }
                                        });
                                        builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                });
                                listView.setAdapter(mAdapter);
                            }

                            // The refresh header is closed only for first-page requests, since a
                            // load-more never opened it.
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }
                            // tv_no_record is switched only on the first page. For example, a
                            // first page of 50 rows hides it and moves start to 1, so the next
                            // onLoad asks for offset 50, while an empty first page shows it and
                            // leaves start at 0.
                            if (mBaseResultBean.entity != null && mBaseResultBean.entity.size() > 0) {
                                if (start == 0) tv_no_record.setVisibility(View.GONE);
                                start++;
                            } else {
                                if (start == 0) tv_no_record.setVisibility(View.VISIBLE);
                            }
                            listView.loadComplete();
                        } catch (IllegalAccessException e){
                            ToastSimple.show(DrpApplication.getInstance(),"实例化适配器失败");
                        }
                    } else {
                        // A response whose code is not 1 only closes the refresh and load states;
                        // the current rows and start are kept.
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                    }
                }
            };
            // A non-self view requires patientInfo from initData; for the signed-in user the
            // account comes from AppManager.
            String account = is_oneself ? AppManager.getUserAccount() : patientInfo.getFaccount();
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener, getActivity(), isShowProgress);

            // Binding to the fragment lifecycle lets the request be dropped once the fragment is
            // destroyed.
            LifecycleTransformer<ResponseBody> lifecycleTransformer = bindToLifecycle();
            //传入的起始时间格式："yyyy-MM-dd"
            MonitorDataServiceApi.doGetBua(onSuccessAndFaultSub, lifecycleTransformer, account,
                    tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, start * limit, finType, fisDel
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 逻辑删除数据
     *
     * @param fdataId
     */
    private void dologicDeleteDataById(final String fdataId, final int postion) {
        // Sends a logical delete for one record and, on a code of 1, updates only the local node,
        // so the row stays in the list flagged with fisDel "1".
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean mBaseResultBean) {
                    if ("1".equals("" + mBaseResultBean.code)) {
                        // The adapter's own list is modified by position, handed back through
                        // setDatas and redrawn; a failed code changes nothing on screen.
                        List<Node> mList = mAdapter.getDatas();
                        mList.get(postion).setFisDel("1");
                        mAdapter.setDatas(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            };
            String account = is_oneself ? AppManager.getUserAccount() : patientInfo.getFaccount();
            // No progress dialog is shown for the delete, unlike user-triggered list loads.
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener, getActivity(), false);
            LifecycleTransformer<ResponseBody> lifecycleTransformer = bindToLifecycle();

            MonitorDataServiceApi.logicDeleteDataById(onSuccessAndFaultSub, lifecycleTransformer, account, fdataId, "02");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
