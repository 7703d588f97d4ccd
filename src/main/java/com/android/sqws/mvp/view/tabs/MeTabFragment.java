/*
 * Implements the profile tab inside HomeActivity. initWidget registers this fragment as the click
 * handler of every menu row, and onClick maps each row's id to an activity, a dialog, or the
 * logout sequence. For one organisation code only, initData runs a membership lookup on a
 * short-lived looper thread. Its response sets the card row's text and bln_membership_state, and
 * keeps the response entity in result. onClick later reads that flag and map when the card row is
 * tapped. onResume refreshes the avatar and user name on every return to the tab.
 */
package com.android.sqws.mvp.view.tabs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.CooperatingAgencyApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.mine.OrderRecordActivity;
import com.android.sqws.mvp.view.mine.PersonalAccountActivity;
import com.android.sqws.mvp.view.mine.PersonalEvaluateActivity;
import com.android.sqws.mvp.view.mine.PersonalHelpActivity;
import com.android.sqws.mvp.view.mine.PersonalInfoActivity;
import com.android.sqws.mvp.view.mine.PersonalScoreActivity;
import com.android.sqws.mvp.view.mine.PersonalSettingActivity;
import com.android.sqws.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqws.mvp.view.mlzh.MembershipCardActivity;
import com.android.sqws.mvp.view.tabs.interf.OnTabReselectListener;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.service.ReceiveBluetoothNotifyService;
import com.android.sqws.utils.CommonUtils;
import com.android.sqws.utils.SelfDefinedUtil;
import com.android.sqws.widget.dialog.ConformDialog;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.lanrovio.ycbtsdk.YCBTClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

public class MeTabFragment extends BaseFragment implements OnTabReselectListener, View.OnClickListener {
    @BindView(R.id.tv_personal_column1)
    LinearLayout tv_personal_column1;//我的信息
    @BindView(R.id.tv_personal_score)
    LinearLayout tv_personal_score;//我的积分
    @BindView(R.id.tv_personal_column0)
    LinearLayout tv_personal_column0;//我的账户

    @BindView(R.id.tv_personal_device)
    LinearLayout tv_personal_device;//设备管理
    @BindView(R.id.tv_personal_evaluate)
    LinearLayout tv_personal_evaluate;//我的点评
    @BindView(R.id.tv_personal_order_record)
    LinearLayout tv_personal_order_record;//预约记录


    @BindView(R.id.tv_personal_setting)
    LinearLayout tv_personal_setting;//设置
    @BindView(R.id.tv_personal_help)
    LinearLayout tv_personal_help;//帮助与反馈

    @BindView(R.id.layout_membership_card)
    LinearLayout layout_membership_card;//开卡
    @BindView(R.id.tv_membership_state)
    TextView tv_membership_state;

    @BindView(R.id.layout_logout)
    LinearLayout layout_logout;

    @BindView(R.id.image_user_bg)
    CircleImageView image_user_bg;//背景图
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;//用户名

    /**
     * Only read in onTabReselect, where null means there is no child to forward to.
     */
    private Fragment mCurFragment;
    /**
     * Set in onAttach from the attach context. The logout path uses it to stop the Bluetooth
     * service even while getActivity() may be null.
     */
    private HomeActivity activity;//获取hostActivity
    /**
     * Stays false until a lookup response reports code 1, so a tap before any response takes the
     * non-member branch.
     */
    private boolean bln_membership_state=false;//会员状态
    /**
     * Filled only by a non-member response. Its "url" entry is the base of the card-opening web
     * page.
     */
    private Map<String, String> result;
    //获取会员状态
    Runnable doSearchMember = new Runnable() {
        @Override
        public void run() {
            // The response code is concatenated onto "" so the comparison works whatever type code
            // has. For example, a code of 1 becomes "1" and marks the user as a member. Any other
            // value, including null, takes the non-member branch. Both branches make the card row
            // visible, so the row appears only after a response arrives.
            try {
                OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<Map<String, String>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<Map<String, String>> stringBaseResultBean) {
                        if("1".equals(""+stringBaseResultBean.code)){
                            layout_membership_card.setVisibility(View.VISIBLE);
                            bln_membership_state=true;
                            tv_membership_state.setText("已开卡");
                        }else{
                            result=stringBaseResultBean.entity;
                            layout_membership_card.setVisibility(View.VISIBLE);
                            bln_membership_state=false;
                            tv_membership_state.setText("未开卡");
                        }
                    }
                };
                CooperatingAgencyApi.doSearchMember(new OnSuccessAndFaultSub<BaseResultBean<Map<String, String>>>(mListener, getActivity(), false),
                        AppManager.getUserAccount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The cast makes HomeActivity a precondition: attaching this fragment to any other activity
     * throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (HomeActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_tab;
    }

    /**
     * Every listed row shares this one listener. onClick tells them apart by view id, so a new row
     * needs both a registration here and a case there.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        layout_logout.setOnClickListener(this);
        tv_personal_device.setOnClickListener(this);
        tv_personal_column1.setOnClickListener(this);
        tv_personal_score.setOnClickListener(this);
        tv_personal_column0.setOnClickListener(this);

        tv_personal_evaluate.setOnClickListener(this);
        tv_personal_order_record.setOnClickListener(this);

        tv_personal_setting.setOnClickListener(this);
        tv_personal_help.setOnClickListener(this);
        layout_membership_card.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The membership lookup runs only when the logged-in user's organisation code equals this
        // fixed value. For other users, the card row's state is never updated by this fragment.
        if ("692180318970449920".equals(SqlManagerLoginUserInfo.getLoginUserInfo().getForgCode())) {
            new Thread() {
                @Override
                public void run() {
                    // new Handler() needs a Looper on the current thread, so prepare() must come
                    // first. loop() then keeps this thread alive to process the posted runnable,
                    // and the looper quits once that runnable has run.
                    Looper.prepare();
                    Handler handler = new Handler();
                    handler.post(doSearchMember);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Looper.myLooper().quit();
                        }
                    });
                    Looper.loop();
                }
            }.start();
        }

    }

    /**
     * Forwards a reselect of this tab to the current child fragment, but only if one is set and it
     * implements the same listener.
     */
    @Override
    public void onTabReselect() {
        if (mCurFragment != null) {
            if (mCurFragment instanceof OnTabReselectListener) {
                ((OnTabReselectListener) mCurFragment).onTabReselect();
            }
        }
    }

    /**
     * The layout flags let content draw behind the status bar. The avatar and name are reloaded on
     * each resume, so edits made in the opened profile screens show when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        //设置状态栏透明
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        loadImage(image_user_bg,AppManager.getFavatar(),R.mipmap.avater_user_p);
        tv_user_name.setText(AppManager.getUserName());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_membership_card://开卡会员卡
                if(bln_membership_state){
                    //跳转到会员卡展示页面
                    Intent intent = new Intent(getActivity(), MembershipCardActivity.class);
                    startActivity(intent);
                }else{
                    // Returns the text of missing profile fields. isTrimEmpty treats null or
                    // whitespace-only text as complete, and only then is the web page opened.
                    String missingInfoText = CommonUtils.doCheckUserInfoComplete(true);
                    if (StringUtils.isTrimEmpty(missingInfoText)) {
                        String s = result.get("path");
                        String url = result.get("url");

                        Intent intent = new Intent(getActivity(), SingleWebH5Activity.class);
                        // The user id is appended as a query parameter. For a stored url U and
                        // user id 42, the page loaded is U?faccount=42. The page also gets zoom
                        // disabled and a "get" send type.
                        intent.putExtra("url", url+"?faccount="+AppManager.getUserId());
                        intent.putExtra("isSupportZoom", false);
                        intent.putExtra("send_type", "get");
                        startActivity(intent);
                    }else{
                        // With an incomplete profile, the dialog names the missing fields. Confirm
                        // opens the personal info screen to fill them in; cancel only closes the
                        // dialog.
                        ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, missingInfoText));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
                break;
            case R.id.tv_personal_column0://我的账户
                Intent intent000 = new Intent(getActivity(), PersonalAccountActivity.class);
                startActivity(intent000);
                break;
            case R.id.tv_personal_column1://个人信息
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_personal_order_record://预约记录
                Intent intent01 = new Intent(getActivity(), OrderRecordActivity.class);
                startActivity(intent01);
                break;
            case R.id.tv_personal_evaluate://我的点评
                Intent intent02 = new Intent(getActivity(), PersonalEvaluateActivity.class);
                startActivity(intent02);
                break;
            case R.id.tv_personal_device://设备管理
                Intent intent1 = new Intent(getActivity(), EquipListManageActivity.class);
                // The device list is opened with an empty scan_no extra.
                intent1.putExtra("scan_no", "");
                startActivity(intent1);
                break;

            case R.id.tv_personal_score://我的积分
                Intent intent3 = new Intent(getActivity(), PersonalScoreActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_personal_setting://设置
                Intent intent4 = new Intent(getActivity(), PersonalSettingActivity.class);
                startActivity(intent4);
                break;
            case R.id.tv_personal_help://帮助与反馈
                Intent intent5 = new Intent(getActivity(), PersonalHelpActivity.class);
                startActivity(intent5);
                break;
            case R.id.layout_logout://退出登录

                final TUIKitDialog dialog= new TUIKitDialog(getActivity()).builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle("您确定要退出登录么？")
                        .setDialogWidth(0.75f);
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TUIKit logout is asynchronous. The local logout runs from both the
                        // success and the error callback, so an IM logout failure only shows a
                        // toast and never blocks leaving the account.
                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                stopService();
                                logout();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                ToastUtil.toastLongMessage("logout fail: " + errCode + "=" + errMsg);
                                logout();
                            }

                            // Order matters here. The wristband is disconnected first and the
                            // notification service is stopped if it is running, before the login
                            // state is cleared and TUIKit is uninitialised. The host is finished
                            // last. The null check covers the callback arriving after this
                            // fragment has detached.
                            private void logout() {

                                //退出登录把连接的手环断开
                                YCBTClient.disconnectBle();

                                if (SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())) {
                                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                                    activity.stopService(forgroundService);
                                }
                                BaseActivity.logout(DrpApplication.getInstance(), false);

                                TUIKit.unInit();
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        });

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
        }
    }

    private void stopService() {
    }

}
