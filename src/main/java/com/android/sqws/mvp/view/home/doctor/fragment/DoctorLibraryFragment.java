/*
 * Shows a paged list of doctors from the consult service, narrowed by drop-down filters and
 * keyword, and opens a doctor's detail screen on tap. Every query goes through doGetDoctors, which
 * sends one shared condition object. Filter taps, keyword search, pull-to-refresh and onResume set
 * the page counter start back to startPage before sending, while onLoad sends whatever page start
 * points at. A successful response passes a first-page flag to the adapter and advances start when
 * the page is non-empty. The counter and the condition are shared state, so the pagination depends
 * on this order of reset, send and advance.
 */
package com.android.sqws.mvp.view.home.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.ConsultServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.ConsultDoctorInfoAdapter;
import com.android.sqws.mvp.adapter.ListDropDownAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DoctorInfoBean.QueryDoctorCondition;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqws.mvp.view.home.doctor.DoctorInfoActivity;
import com.android.sqws.utils.MapBeanConvertUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.widget.DropDownMenu;
import com.android.sqws.widget.ListView.LoadListView;
import com.bigkoo.alertview.AlertView;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoctorLibraryFragment extends BaseFragment implements AdapterView.OnItemClickListener, LoadListView.ILoadListener {

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    @BindView(R.id.list_view)
    LoadListView listView;

    private AlertView mAlertView;

    /**
     * 获取当前Fragment的实例
     *
     * @param bundle
     * @return
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        // The bundle is attached through setArguments before the instance is returned, so the
        // fragment can read it from its arguments.
        MyRxFragment myRxFragment = new DoctorLibraryFragment();
        myRxFragment.setArguments(bundle);
        return myRxFragment;
    }

    /**
     * Holds only the page from the latest successful response; each success replaces it rather
     * than adding to it.
     */
    private List<ReturnDoctorInfo> list_doc = new ArrayList<>();
    private ConsultDoctorInfoAdapter adapter;
    /**
     * Page size; the server offset is start * limit, so start 2 gives offset 100.
     */
    private int limit = 50;
    private int start = 0;
    /**
     * Index of the first page; while start equals it, the next response is treated as the first
     * page.
     */
    private int startPage = 0;
    /**
     * Shared by every query path, so a name, department or service set by one path stays in later
     * queries until overwritten.
     */
    QueryDoctorCondition condition = new QueryDoctorCondition();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Tab titles, in the same order as the popup lists added below; a tab shows its title again
     * when index 0 is chosen.
     */
    private String headers[] = {"位置", "科室", "服务","评价"};
    private ListDropDownAdapter locationAdapter;
    private ListDropDownAdapter officeAdapter;
    private ListDropDownAdapter serviceAdapter;
    private ListDropDownAdapter sortAdapter;

    /**
     * Each label array runs parallel to its id array, and index 0 maps to null so that filter is
     * left unset; choosing "咨询" at index 2 sends service switch "2".
     */
    private String location[] = {"不限"};
    private String locationId[] = {null};
    private String office[] = {"不限", "全科", "中医", "专科", "护理", "其他"};
    private String officeId[] = {null, "01", "02", "03", "04", "05"};
    private String service[] = {"不限", "值班", "咨询", "签约"};
    private String serviceId[] = {null, "6", "2", "1"};
    private String sort[] = {"不限", "好评率"};
    private String sortId[] = {null, "1"};


    //筛选
    private String select_office_id = null;
    private String select_service_id = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_library;
    }

    private List<View> popupViews = new ArrayList<>();

    private boolean blnKey = false;

    @Override
    protected void initWidget(View fragmentRootView) {
        super.initWidget(fragmentRootView);
        start = startPage;
        adapter = new ConsultDoctorInfoAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registers this fragment as the load listener, so onLoad is called when more rows are
        // wanted.
        listView.setInterface(this);

        ListView locationView = new ListView(getActivity());
        locationAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(location));

        locationView.setDividerHeight(0);
        locationView.setAdapter(locationAdapter);

        ListView officeView = new ListView(getActivity());
        officeView.setDividerHeight(0);
        officeAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(office));
        officeView.setAdapter(officeAdapter);

        ListView serviceView = new ListView(getActivity());
        serviceView.setDividerHeight(0);
        serviceAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(service));
        serviceView.setAdapter(serviceAdapter);

        ListView sortView = new ListView(getActivity());
        sortView.setDividerHeight(0);
        sortAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(sort));
        sortView.setAdapter(sortAdapter);

        // The order here must match headers, because setDropDownMenu pairs titles and popup views
        // by position.
        popupViews.add(locationView);
        popupViews.add(officeView);
        popupViews.add(serviceView);
        popupViews.add(sortView);

        locationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                locationAdapter.setCheckItem(position);
                // The location choice only updates the tab and closes the menu; it sends no query.
                mDropDownMenu.setTabText(position == 0 ? headers[0] : location[position]);
                mDropDownMenu.closeMenu();
            }
        });

        officeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                officeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : office[position]);
                mDropDownMenu.closeMenu();
                // The page is reset and both filters are written before querying, so the result
                // replaces the first page; with start at 0 the offset is 0.
                select_office_id = officeId[position];
                start = startPage;
                condition.setStart(start * limit);
                condition.setLimit(limit);
                condition.setDepartmentCode(select_office_id);
                condition.setServiceSwitch(select_service_id);
                doGetDoctors(condition);
            }
        });

        serviceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                serviceAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : service[position]);
                mDropDownMenu.closeMenu();
                select_service_id = serviceId[position];
                start = startPage;
                condition.setStart(start * limit);
                condition.setLimit(limit);
                condition.setDepartmentCode(select_office_id);
                condition.setServiceSwitch(select_service_id);
                doGetDoctors(condition);
            }
        });

        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setCheckItem(position);
                // The sort choice only changes the tab text and sends no query.
                mDropDownMenu.setTabText(position == 0 ? headers[3] : sort[position]);
                mDropDownMenu.closeMenu();
            }
        });

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, null);
        listView.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second on a background thread, then reloads the first page on the main
                // thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // When the last response was empty or absent, the refresh indicator is
                        // cleared without any query.
                        if (list_doc != null && list_doc.size() > 0) {
                            start = startPage;
                            condition.setStart(start * limit);
                            condition.setLimit(limit);
                            doGetDoctors(condition);
                        }
                        // Runs on both branches, so the refresh indicator always stops.
                        listView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loads only when no page is held yet, so returning to a fragment that has data does not
        // query again.
        if (list_doc==null||list_doc.size()<=0){
            start=startPage;
            condition.setStart(start * limit);
            condition.setLimit(limit);
            doGetDoctors(condition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A null or empty key sets the name to "", which removes the name filter; limit is not set
     * here, so the query uses the limit the condition already carries.
     */
    public void doSearchDoctorByKewWord(String key) {
        if (!TextUtils.isEmpty(key)) {
            condition.setDname(key);
            start = startPage;
            condition.setStart(start * limit);
            doGetDoctors(condition);
        } else {
            start = startPage;
            condition.setDname("");
            condition.setStart(start * limit);
            doGetDoctors(condition);
        }
    }

    //查询所有医生
    private void doGetDoctors(QueryDoctorCondition queryDoctorCondition) {
        // 登录用户属于具体机构时，只查询该机构的医生
        String userOrgId = SqlManagerLoginUserInfo.getLoginUserInfo().getForgCode();
        if (!StringUtils.isTrimEmpty(userOrgId) && !"999999999999999999".equals(userOrgId)) {
            queryDoctorCondition.setForgCode(userOrgId);
        }
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnDoctorInfo>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<ReturnDoctorInfo>> listBaseResultBean) {
                    // Concatenating with "" compares the code as text whatever its type; any other
                    // code leaves list_doc and start unchanged and skips loadComplete.
                    if ("1".equals("" + listBaseResultBean.code)) {
                        list_doc = listBaseResultBean.entity;
                        // Example: after a reset start is 0, so 50 rows arrive with the true flag
                        // and start becomes 1; the next onLoad asks for offset 50, and that reply
                        // gets false and start becomes 2.
                        if (start == startPage) {
                            adapter.onListDataChange(list_doc, true);
                        } else {
                            adapter.onListDataChange(list_doc, false);
                        }
                        // An empty page leaves start unchanged, so the next onLoad asks for the
                        // same offset again.
                        if (list_doc != null && list_doc.size() > 0) {
                            start++;
                        }
                        listView.loadComplete();
                    }
                }
            };
            // The condition is turned into a request map; the subscriber gets the listener, the
            // activity, true and the loading label.
            ConsultServiceApi.getConsultDoctors(new OnSuccessAndFaultSub<>(mListener, getActivity(), true, R.string.label_loading), MapBeanConvertUtil.java2Map(queryDoctorCondition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it needs only a context; on code "1" it starts DoctorInfoActivity with the detail
     * model as the "doctorInfo" extra.
     */
    public static void doGetDoctorDetailInfo(final Context context, String doctorId) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ReturnDoctorInfoDetailModel>>() {
                @Override
                public void onSuccess(BaseResultBean<ReturnDoctorInfoDetailModel> userDoctorInfoBaseResultBean) {
                    if ("1".equals("" + userDoctorInfoBaseResultBean.code)) {
                        ReturnDoctorInfoDetailModel doctorInfo = userDoctorInfoBaseResultBean.entity;
                        Intent intent = new Intent(context, DoctorInfoActivity.class);
                        intent.putExtra("doctorInfo", doctorInfo);
                        context.startActivity(intent);
                    }
                }
            };
            // The current user's id is sent with the doctor id.
            ConsultServiceApi.getDoctorInfoByPrimaryKey(new OnSuccessAndFaultSub<>(mListener, context), doctorId, AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of adapter items, so position 1 reads item 0.
        ReturnDoctorInfo doc_info = (ReturnDoctorInfo) adapter.getItem(position - 1);
        doGetDoctorDetailInfo(getActivity(), doc_info.getDoctorFid());
    }


    @Override
    public void onLoad() {
        // The handler posts to the thread that calls onLoad; start is read when the runnable runs
        // a second later, not when it is posted.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                condition.setStart(start * limit);
                condition.setLimit(limit);
                doGetDoctors(condition);
            }
        }, 1000);
    }

}
