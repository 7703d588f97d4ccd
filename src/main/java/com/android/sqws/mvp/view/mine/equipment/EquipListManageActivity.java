/*
 * Shows a fixed list of device types the user can bind and opens a bind screen for the one tapped.
 * initWidget sets up the list view and its click handling, and initData fills it with eight
 * entries keyed by type code. Every onResume asks the server which devices the current user has
 * bound. The reply is written into the shared LoginUserInfo record and stored through
 * SqlManagerLoginUserInfo. The item click reads that same record to copy a device's stored code
 * and id into the bean it passes on, so a tap forwards the values from the last successful fetch,
 * or from the record as loaded at start.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.bluetooth.BlueWristBandUtil;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.EquipmentInfoAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.EquipmentBean;
import com.android.sqws.mvp.model.UserBean;
import com.android.sqws.mvp.model.UserEquipmentBind;
import com.android.sqws.utils.MapBeanConvertUtil;
import com.android.sqws.utils.RecyclerViewUtil;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for the back button click, pull-to-refresh and load-more.
 */
public class EquipListManageActivity extends BaseActivity implements View.OnClickListener, LucklyRecyclerView.OnRefreshListener, LucklyRecyclerView.OnLoadMoreListener {
    /**
     * Same object as this; it is kept in a field so the anonymous item listener below can use the
     * activity as context and listener, where this would mean the listener.
     */
    private EquipListManageActivity activityUI;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected int getContentView() {
        return R.layout.activity_equip_list;
    }

    @BindView(R.id.load_list_data)
    LucklyRecyclerView mLRecyclerView;
    /**
     * Created once in initWidget; initData and the fetch callback both use it, so neither may run
     * before initWidget or it is still null.
     */
    EquipmentInfoAdapter adapter;
    /**
     * Holds only the eight fixed entries built in initData; the server reply never changes this
     * list, only the binding values kept in loginUserInfo.
     */
    List<EquipmentBean> list = new ArrayList<>();
    /**
     * Shared record that is loaded in initWidget, changed in place by the fetch callback and read
     * on each item click; both callers assume it is not null.
     */
    private LoginUserInfo loginUserInfo;

    @Override
    protected void initWidget() {
        super.initWidget();
        //透明状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activityUI = this;

        iv_back.setOnClickListener(this);

        mLRecyclerView.setOnRefreshListener(activityUI);
        mLRecyclerView.setLoadMoreListener(activityUI);
        mLRecyclerView.setOnClickEmptyOrErrorToRefresh(true);
        mLRecyclerView.setEmptyView(R.layout.view_list_empty);
        // The list is complete from the start, so the view goes straight to its no-more and
        // complete states, and below its loading footer is hidden.
        mLRecyclerView.setLoadingNoMore();
        mLRecyclerView.setLoadingComplete("");

        mLRecyclerView.setFooterVisiable(false);//不显示on loading

        // The null check keeps a single adapter if initWidget runs again.
        if (adapter == null) {
            adapter = new EquipmentInfoAdapter(activityUI);
        }
        RecyclerViewUtil.init(activityUI, mLRecyclerView, adapter);
        // Read once here; later fetches update this same object rather than reloading it.
        loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        mLRecyclerView.setOnItemClickListener(new LucklyRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View rootView, int position) {
                // The intent defaults to the detail screen, and each branch fills the bean's code
                // and id from the stored record. For example, a tap on the "07" entry with a
                // stored equ_dgnytj of "X1" and an id of "42" sends a bean with fcode "X1" and fid
                // "42".
                EquipmentBean equipmentBean = adapter.getItem(position);
                Intent intent = new Intent(activityUI, EquipmentBindDetailActivity.class);
                if ("05".equals(equipmentBean.getFtype())) {
                    // Type "05" takes its code from BlueWristBandUtil instead of the record, while
                    // its id still comes from the record.
                    equipmentBean.setFcode(BlueWristBandUtil.getMyBandWristMac());
                    equipmentBean.setFid(loginUserInfo.getBle_wrist_mac_id());
                } else if ("04".equals(equipmentBean.getFtype())) {
                    equipmentBean.setFcode(loginUserInfo.getEqu_xty());
                    equipmentBean.setFid(loginUserInfo.getEqu_xty_id());
                } else if ("03".equals(equipmentBean.getFtype())) {
                    equipmentBean.setFcode(loginUserInfo.getEqu_xyj());
                    equipmentBean.setFid(loginUserInfo.getEqu_xyj_id());
                } else if ("02".equals(equipmentBean.getFtype())) {
                    equipmentBean.setFcode(loginUserInfo.getEqu_ytj());
                    equipmentBean.setFid(loginUserInfo.getEqu_ytj_id());
                } else if ("07".equals(equipmentBean.getFtype())) {
                    equipmentBean.setFcode(loginUserInfo.getEqu_dgnytj());
                    equipmentBean.setFid(loginUserInfo.getEqu_dgnytj_id());
                } else if ("06".equals(equipmentBean.getFtype())) {
                    equipmentBean.setFcode(loginUserInfo.getBle_equ_xtnsy_mac());
                    equipmentBean.setFid(loginUserInfo.getBle_equ_xtnsy_mac_id());
                } else if ("08".equals(equipmentBean.getFtype())) {
                    equipmentBean.setFcode(loginUserInfo.getBle_equ_xlxd_mac());
                    equipmentBean.setFid(loginUserInfo.getBle_equ_xlxd_mac_id());
                } else if ("09".equals(equipmentBean.getFtype())) {
                    equipmentBean.setFcode(loginUserInfo.getBle_watch_mac());
                    equipmentBean.setFid(loginUserInfo.getBle_watch_mac_id());
                    // Type "09" swaps in a different target activity and returns early, so the
                    // shared putExtra and startActivity at the end are skipped.
                    intent = new Intent(activityUI, EquipmentBindE80Activity.class);
                    intent.putExtra("equip", equipmentBean);
                    startActivity(intent);
                    return;
                } else if ("10".equals(equipmentBean.getFtype())) {
                    equipmentBean.setFcode(loginUserInfo.getNb_tzc());
                    equipmentBean.setFid(loginUserInfo.getNb_tzc());
                } else if ("11".equals(equipmentBean.getFtype())) {
                    // Type "11" returns before any activity is started, so tapping that entry does
                    // nothing.
                    return;
                }
                // Every type that reaches this point, including any not matched above, opens
                // EquipmentBindDetailActivity with the bean under the key "equip"; putExtra needs
                // EquipmentBean to be Serializable or Parcelable.
                intent.putExtra("equip", equipmentBean);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View rootView, int position) {
            }
        });
    }

    /**
     * Builds the entries in fixed display order, each with a name from string resources, a type
     * code and an icon. None of them carries a code or id yet, because those are filled at click
     * time. The list is then handed to the adapter and the refresh indicator is ended.
     */
    @Override
    protected void initData() {
        super.initData();
        // The one variable is reassigned to a new object for each entry, so the list holds eight
        // distinct beans.
        EquipmentBean equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_xyxt));
        equipmentBean.setFtype("02");
        equipmentBean.setIcon(R.mipmap.ic_btn_monitor_xuetang);
        list.add(equipmentBean);
        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_dgn));
        equipmentBean.setFtype("07");
        equipmentBean.setIcon(R.mipmap.ic_btn_monitor_xuezhi);
        list.add(equipmentBean);

        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_glucose_uric));
        equipmentBean.setFtype("06");
        equipmentBean.setIcon(R.mipmap.question);
        list.add(equipmentBean);

        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_bluetooth_wristband));
        equipmentBean.setFtype("05");
        equipmentBean.setIcon(R.mipmap.jiankanggongju);
        list.add(equipmentBean);

        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_xlxdy));
        equipmentBean.setFtype("08");
        equipmentBean.setIcon(R.mipmap.ic_btn_monitor_xueya);
        list.add(equipmentBean);

        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_e80));
        equipmentBean.setFtype("09");
        equipmentBean.setIcon(R.mipmap.ic_jiankangdangan);
        list.add(equipmentBean);

        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_4g));
        equipmentBean.setFtype("11");
        equipmentBean.setIcon(R.mipmap.ic_jiyinshi);
        list.add(equipmentBean);

        equipmentBean = new EquipmentBean();
        equipmentBean.setFname(getString(R.string.device_label_nb));
        equipmentBean.setFtype("10");
        equipmentBean.setIcon(R.mipmap.icon_task_monitor);
        list.add(equipmentBean);

        adapter.onListDataChange(list, true);
        mLRecyclerView.setRefreshComplete();
    }

    /**
     * Re-reads the bindings from the server each time the screen comes to the front, including on
     * return from a screen started by an item tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getEquipmentList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }

    /**
     * Nothing is paged in, so load-more only ends the indicator to stop it spinning.
     */
    @Override
    public void onLoadMore() {
        mLRecyclerView.setRefreshComplete();
    }

    /**
     * Pull-to-refresh does not call getEquipmentList; it only ends the indicator, so the bindings
     * are re-fetched only in onResume.
     */
    @Override
    public void onRefresh() {
        mLRecyclerView.setRefreshComplete();
    }

    /**
     * 获取设备信息
     */
    private void getEquipmentList() {
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserEquipmentBind>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserEquipmentBind>> resultBean) {
                    // Prefixing "" turns code into a string whatever its type, so a numeric 1
                    // becomes "1" and matches. Any other code, or null, which becomes "null",
                    // skips the whole block, and nothing is cleared or saved.
                    if ("1".equals("" + resultBean.code)) {
                        List<UserEquipmentBind> list_quip = resultBean.entity;
                        // There is one flag per handled type, set when the reply contains that
                        // type; the flags decide below which stored bindings get cleared.
                        boolean hasWrisBand = false;
                        boolean hasEquXTY = false;
                        boolean hasEquXYJ = false;
                        boolean hasEquYTJ = false;
                        boolean hasEquYTJDGN = false;
                        boolean hasEquXTNSY = false;
                        boolean hasEquXLXL = false;
                        // A null or empty list copies nothing, so the clearing below removes
                        // every stored binding, as when the last device was unbound.
                        if (list_quip != null && list_quip.size() > 0) {
                            // Each entry copies its FSN into the type's code field and its FID
                            // into the id field, and for a repeated type the last entry wins.
                            // Codes "09", "10" and "11" and any unknown code are not handled, so
                            // their stored values are neither set nor cleared by this fetch.
                            for (UserEquipmentBind equipment : list_quip) {
                                if ("05".equals(equipment.getFEQU_TYPE())) {
                                    loginUserInfo.setBle_wrist_mac(equipment.getFSN());
                                    loginUserInfo.setBle_wrist_mac_id(equipment.getFID());
                                    hasWrisBand = true;
                                } else if ("04".equals(equipment.getFEQU_TYPE())) {
                                    loginUserInfo.setEqu_xty(equipment.getFSN());
                                    loginUserInfo.setEqu_xty_id(equipment.getFID());
                                    hasEquXTY = true;
                                } else if ("03".equals(equipment.getFEQU_TYPE())) {//血压
                                    loginUserInfo.setEqu_xyj(equipment.getFSN());
                                    loginUserInfo.setEqu_xyj_id(equipment.getFID());
                                    hasEquXYJ = true;
                                } else if ("02".equals(equipment.getFEQU_TYPE())) {//血糖
                                    loginUserInfo.setEqu_ytj(equipment.getFSN());
                                    loginUserInfo.setEqu_ytj_id(equipment.getFID());
                                    hasEquYTJ = true;
                                } else if ("07".equals(equipment.getFEQU_TYPE())) {
                                    loginUserInfo.setEqu_dgnytj(equipment.getFSN());
                                    loginUserInfo.setEqu_dgnytj_id(equipment.getFID());
                                    hasEquYTJDGN = true;
                                } else if ("06".equals(equipment.getFEQU_TYPE())) {//尿酸
                                    loginUserInfo.setBle_equ_xtnsy_mac(equipment.getFSN());
                                    loginUserInfo.setBle_equ_xtnsy_mac_id(equipment.getFID());
                                    hasEquXTNSY = true;
                                } else if ("08".equals(equipment.getFEQU_TYPE())) {
                                    loginUserInfo.setBle_equ_xlxd_mac(equipment.getFSN());
                                    loginUserInfo.setBle_equ_xlxd_mac_id(equipment.getFID());
                                    hasEquXLXL = true;
                                }
                            }
                        }
                        // Each of the seven handled types missing from the reply gets an empty
                        // code and id, so a later tap passes empty values. For "05" the connect
                        // request flag is also reset to "0".
                        if (!hasWrisBand) {
                            loginUserInfo.setBle_wrist_mac_id("");
                            loginUserInfo.setBle_wrist_mac("");
                            loginUserInfo.setBle_connect_request("0");
                        }
                        if (!hasEquXTY) {
                            loginUserInfo.setEqu_xty("");
                            loginUserInfo.setEqu_xty_id("");
                        }
                        if (!hasEquXYJ) {
                            loginUserInfo.setEqu_xyj("");
                            loginUserInfo.setEqu_xyj_id("");
                        }
                        if (!hasEquYTJ) {
                            loginUserInfo.setEqu_ytj("");
                            loginUserInfo.setEqu_ytj_id("");
                        }
                        if (!hasEquYTJDGN) {
                            loginUserInfo.setEqu_dgnytj("");
                            loginUserInfo.setEqu_dgnytj_id("");
                        }
                        if (!hasEquXTNSY) {
                            loginUserInfo.setBle_equ_xtnsy_mac("");
                            loginUserInfo.setBle_equ_xtnsy_mac_id("");
                        }
                        if (!hasEquXLXL) {
                            loginUserInfo.setBle_equ_xlxd_mac("");
                            loginUserInfo.setBle_equ_xlxd_mac_id("");
                        }
                        // The record is saved only after every field is set or cleared, then the
                        // rows are redrawn.
                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                        adapter.notifyDataSetChanged();
                    }
                }
            };
            // The request carries only the current user id, converted from a UserBean into a map.
            UserBean useBean = new UserBean();
            useBean.setFid(AppManager.getUserId());
            // Only onSuccess is overridden, so the wrapper passed this activity handles the call,
            // and a failed request leaves the stored bindings unchanged.
            MonitorServiceApi.getEquipmentList(new OnSuccessAndFaultSub<BaseResultBean<List<UserEquipmentBind>>>(onSuccessAndFaultListener, this, false),
                    MapBeanConvertUtil.java2Map(useBean));
        } catch (Exception e) {
            // Any exception while building or sending the request is printed and dropped, and the
            // screen keeps its current values.
            e.printStackTrace();
        }
    }
}
