/*
 * Shows a paged, filterable list of one person's blood-fat records and lets the user mark a record
 * as deleted. initWidget wires the two date rows, the filter row and the list's refresh and load
 * callbacks. initData reads whether the records are the user's own or a patient's, then fires the
 * first fetch. Every fetch goes through doGetMonitorDataRecord, which sends the date texts, the
 * two filter values and an offset of start * limit, then either builds a new adapter or hands the
 * page to the existing one. The shared start counter is reset to 0 by date changes, filters,
 * reloadDate and pull-to-refresh, and is advanced only by a successful page that has rows.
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
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorDataBloodFatAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqws.mvp.model.MonitorBean.UserRecBfat;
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

public class MonitorDataBloodFatRecordFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {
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

    @BindView(R.id.lv_more_condition)
    LinearLayout lv_more_condition;

    @BindView(R.id.list_view)
    LoadListView listView;

    private String startv;
    private String endv;
    private CustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;
    /**
     * Tells the date picker's single callback which text view to write to; onClick sets it just
     * before showing the picker.
     */
    private boolean isStartTime = true;
    //是否是本人
    private boolean is_oneself;
    //显示多少条
    private int limit = 50;
    //从那条开始
    private int start = 0;

    private ScreenPopWindow screenPopWindow;
    /**
     * Replaced in initData by MonitorMenuUtil's list; it feeds the filter popup that is built on
     * each click of the more-condition row.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();
    //异常程度
    private String finType = null;
    /**
     * Second filter value chosen in the popup, or null when the option "-1" is picked; it is sent
     * with finType on every fetch.
     */
    private String fisDel = null;
    /**
     * Built anew on each first-page response and reused for later pages; the delete flow reads and
     * writes its node list.
     */
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    //患者相关信息
    private ContactBean patientInfo;

    /**
     * The bundle must carry the boolean "is_oneself" and, when that is false, a serializable
     * ContactBean under "patient_info", because initData reads both.
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataBloodFatRecordFragment detailFragment = new MonitorDataBloodFatRecordFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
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
        lv_more_condition.setOnClickListener(this);
        lv_more_condition.setVisibility(View.VISIBLE);
        // Day-only format, used both for today's date as the picker's upper bound and as the
        // picker's default when a date field is blank.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        //初始化
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker result is cut at the first space so only the date part is shown;
                // either date change restarts paging at the first page and refetches with a
                // progress indicator.
                if (isStartTime) {
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);
                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);
                }
            }
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() must not be null here; patientInfo stays null for the user's own records,
        // and each request picks its account from is_oneself, so the two must agree.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        // The first fetch runs without a progress indicator.
        doGetMonitorDataRecord(false);
        dictList = MonitorMenuUtil.initFiltrateBeans(getActivity());
    }

    //刷新数据(传递)
    public void reloadDate(boolean isShowProgress) {
        start = 0;
        doGetMonitorDataRecord(isShowProgress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_end_time:
                isStartTime = false;
                // An empty end-date field opens the picker on today; otherwise it opens on the
                // date already shown.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
            case R.id.lv_start_time:
                isStartTime = true;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_more_condition:
                // A new popup is built from dictList on each click; the values the user confirms
                // are kept in finType and fisDel.
                screenPopWindow = new ScreenPopWindow(getActivity(), dictList);
                screenPopWindow.build();
                screenPopWindow.showAsDropDown(lv_more_condition);
                screenPopWindow.setChecked("#ff4AA3F6");
                screenPopWindow.setOnConfirmClickListener(new ScreenPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<String> list) {
                        // Position 0 of the confirmed list sets finType and position 1 sets
                        // fisDel; "-1" clears a filter to null, further entries are ignored, and a
                        // shorter list leaves the missing filter unchanged. Example: ["-1","0"]
                        // clears finType and sets fisDel to "0".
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
                        // Filters change the result set, so paging restarts at the first page.
                        reloadDate(true);
                    }
                });
                break;
        }
    }

    //上拉加载更多
    @Override
    public void onLoad() {
        // The next page is fetched after a one-second delay without resetting start, so with limit
        // 50 and start 1 the request asks for offset 50.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord(true);
            }
        }, 1000);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh drops back to the first page, and its response rebuilds the adapter.
        start = 0;
        doGetMonitorDataRecord(true);
    }

    /**
     * Any exception while building the request is only printed, and then no request is sent. The
     * request is bound to the fragment lifecycle, and a response code other than "1" only ends the
     * refresh and load states.
     */
    private void doGetMonitorDataRecord(boolean isShowProgress) {
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<UserRecBfat>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBfat>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecBfat>> resultBean) {
                    // The code is turned into text so the check against "1" works whatever type
                    // the code field has.
                    String code = resultBean.code + "";
                    if ("1".equals(code)) {
                        // The raw entity list goes through MonitorDataDealingUtil before display,
                        // while the empty check further down looks at resultBean.entity itself.
                        List<UserRecBfat> list = MonitorDataDealingUtil.sortBloodFatGradeByAddParentNode(resultBean.entity);
                        try {
                            // A later page (start > 0) goes to the existing adapter; the first
                            // page, or a missing adapter, builds a new one so a refresh replaces
                            // the old rows. If the fragment is detached, no adapter is built and
                            // the loading states are left open.
                            if (mAdapter != null && start != 0) {
                                mAdapter.onListDataChange(list, 1);
                            } else {
                                if (getActivity() == null)
                                    return;
                                mAdapter = new MonitorDataBloodFatAdapter(listView, getActivity(), list, 1, is_oneself);
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {

                                    @Override
                                    public void onClick(Node node, List<Node> visibleNodes, View view, int position) {

                                        // Picking a leaf first clears selection on all visible
                                        // nodes, so at most one visible leaf is marked; other
                                        // nodes only trigger a redraw.
                                        if (node.isLeaft()) {
                                            for (Node node1 : visibleNodes) {
                                                node1.setSelected(false);
                                            }
                                            node.setSelected(true);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                                //删除事件
                                mAdapter.setDeleteClickListener(new ExpandRefreshHeaderListViewAdapter.DeleteClickListener() {
                                    @Override
                                    public void OnDeleteClickListener(View v, Node node, int postion) {
                                        ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                                        builder.setMessage(R.string.label_prompt_logic_delete_data);
                                        builder.setTitle(R.string.label_prompt_delete_data);
                                        builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // The node's position is looked up in the adapter's
                                                // current list when the user confirms, and its
                                                // fbatch value is sent as the record id.
                                                dologicDeleteDataById(node.getFbatch(), mAdapter.getDatas().indexOf(node));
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
                            // The refresh header closes only for a first-page response.
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }
                            // start advances only when the raw page has rows. An empty first page
                            // shows the no-record text, and an empty later page leaves start as it
                            // is, so the next load asks for the same offset again.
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
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                    }
                }
            };
            // Own records use the signed-in account and a patient's records use that patient's
            // account, so patientInfo must be set whenever is_oneself is false.
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<>(listener, getActivity(), isShowProgress);
            LifecycleTransformer<ResponseBody> lifecycleTransformer = this.bindToLifecycle();
            // Both dates are sent as shown in the text views; the offset is the page counter times
            // limit, so start 2 gives 100.
            MonitorDataServiceApi.doGetBloodFat(sub, lifecycleTransformer, faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, start * limit, finType, fisDel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to mark one record deleted, passing a fixed type code. On code "1" the node
     * at postion gets fisDel "1" and the list is redrawn, so postion must still match the
     * adapter's list when the response arrives.
     */
    private void dologicDeleteDataById(String fdataId, int postion) {
        try {
            OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    String code = resultBean.code + "";
                    if ("1".equals(code)) {
                        List<Node> mList = mAdapter.getDatas();
                        mList.get(postion).setFisDel("1");
                        mAdapter.setDatas(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            };
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            // Deletion runs without a progress indicator.
            OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<>(listener, getActivity(), false);
            LifecycleTransformer<ResponseBody> lifecycleTransformer = this.bindToLifecycle();
            MonitorDataServiceApi.logicDeleteDataById(sub, lifecycleTransformer, faccount, fdataId, "03");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
