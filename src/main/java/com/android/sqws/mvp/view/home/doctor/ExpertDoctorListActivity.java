/*
 * Shows the expert doctors passed in through the "experts" extra; the list is never fetched from
 * the network. Pull-to-refresh and load-more both end at once. Each row's add action opens a web
 * booking page built from the current user, the doctorId extra and that expert's id. The static
 * doGetDoctorDetailInfo lets any screen fetch a doctor's details and open DoctorInfoActivity.
 * onDestroy clears the health card number on the stored login user.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.ConsultServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.ExpertDoctorInfoAdapter;
import com.android.sqws.mvp.adapter.ListDropDownAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.widget.DropDownMenu;
import com.android.sqws.widget.ListView.LoadListView;
import com.bigkoo.alertview.AlertView;

import java.util.ArrayList;
import java.util.List;

public class ExpertDoctorListActivity extends BaseActivity implements LoadListView.ILoadListener, AdapterView.OnItemClickListener,View.OnClickListener {
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private ListDropDownAdapter officeAdapter;
    private ListDropDownAdapter serviceAdapter;
    private ListDropDownAdapter sortAdapter;
    private ListDropDownAdapter locationAdapter;
    private ExpertDoctorInfoAdapter adapter;
    /**
     * Filled from the intent in initData and then handed to the adapter created in doGetDoctors.
     */
    private List<ReturnDoctorInfo> list_doc = new ArrayList<>();
    private ExpertDoctorListActivity activityUI;
    private AlertView mAlertView;
    private String doctorId;
    private String select_office_id = null;
    private String select_service_id = null;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Static, so one value is shared by every caller of doGetDoctorDetailInfo, which forwards it
     * to DoctorInfoActivity as "signType".
     */
    public static String signType = "health_card";

    @Override
    protected int getContentView() {
        return R.layout.activity_expert_doctor;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activityUI = this;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        listView.setInterface(this);
        listView.setOnItemClickListener(this);
        layout_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // This first adapter is replaced by doGetDoctors a few lines later. The add-click listener
        // is attached after that call, so it reaches the adapter that is actually shown. Attaching
        // it earlier would leave the visible list without a listener.
        adapter = new ExpertDoctorInfoAdapter(activityUI);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // The doctor named in the intent, used as the second path segment of the booking URL.
        doctorId = getIntent().getStringExtra("doctorId");
        list_doc = (List<ReturnDoctorInfo>) getIntent().getSerializableExtra("experts");
        doGetDoctors();
        listView.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only dismisses the refresh indicator; the list stays as it was passed in.
                listView.onRefreshComplete();
            }
        });
        adapter.setOnAddClickListener(new ExpertDoctorInfoAdapter.OnAddClickListener() {
            @Override
            public void onItemClick(int postion,ReturnDoctorInfo expert_info) {
                // The path joins the current user id, the doctorId extra and the tapped expert's
                // id, in that order.
                String url = "http://appointment.example:8816/PatientAppointment/" + AppManager.getUserId() + "/" + doctorId + "/" +expert_info.getDoctorFid();
                Intent intent = new Intent(ExpertDoctorListActivity.this, SingleWebH5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "专家预约服务");
                // Tells SingleWebH5Activity how to load the page; "get" is the mode used for this
                // booking page.
                intent.putExtra("send_type", "get");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoad() {
        // Nothing more is loaded, so the footer is dismissed at once.
        listView.loadComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReturnDoctorInfo item = (ReturnDoctorInfo) adapter.getItem(position - 1);
    }

    private void doGetDoctors() {
        // The list from the intent is shown as it is, and loadComplete is called so the footer
        // does not stay in its loading state.
        adapter = new ExpertDoctorInfoAdapter(list_doc, activityUI);
        listView.setAdapter(adapter);
        listView.loadComplete();
    }

    /**
     * 查询医生信息
     */
    public static void doGetDoctorDetailInfo(final Context context, String doctorId) {
        // Needs only a Context, so other screens can call it. When the reply code is "1", it opens
        // DoctorInfoActivity with the returned entity and the shared signType. Any other code does
        // nothing visible here.
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ReturnDoctorInfoDetailModel>>() {
                @Override
                public void onSuccess(BaseResultBean<ReturnDoctorInfoDetailModel> userDoctorInfoBaseResultBean) {
                    if ("1".equals("" + userDoctorInfoBaseResultBean.code)) {
                        ReturnDoctorInfoDetailModel doctorInfo = userDoctorInfoBaseResultBean.entity;
                        Intent intent = new Intent(context, DoctorInfoActivity.class);
                        intent.putExtra("doctorInfo", doctorInfo);
                        intent.putExtra("signType", signType);
                        context.startActivity(intent);
                    }
                }
            };
            // The current user id is sent along with the doctor id.
            ConsultServiceApi.getDoctorInfoByPrimaryKey(new OnSuccessAndFaultSub(mListener, context), doctorId, AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When a login record exists, its health card number is reset to an empty string as this
        // screen closes; when there is none, nothing happens.
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        if (loginUserInfo != null) {
            loginUserInfo.setHealthcard_card_no("");
        }
    }
}
