/*
 * Runs the main screen after login. It places a bottom navigation fragment over a content
 * container, starts the push SDK, creates notification channels and hooks IM unread counts to tab
 * 1's red dot. It also resets the locally stored user record and then re-syncs it. initWidget does
 * the setup and initData starts a 30-second loop that restarts the notification-listener service
 * when the band's connection state is 6 or 10. Background threads with their own Looper send
 * network requests, and their callbacks write bound-device serials and answer state into the
 * shared LoginUserInfo row and may open guidance screens. The static mainUI reference is the
 * instance those callbacks, push jumps and exit use; onDestroy clears it and stops the loop.
 */
package com.android.sqws.mvp.view.home;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.sqws.BuildConfig;
import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.CooperatingAgencyApi;
import com.android.sqws.http.api.LoginServiceApi;
import com.android.sqws.http.api.MonitorServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.http.service.HttpRequestUtil;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DataBase.MsgNoticeBean;
import com.android.sqws.mvp.model.DataBase.SystemNoticeBean;
import com.android.sqws.mvp.model.UserBean;
import com.android.sqws.mvp.model.UserEquipmentBind;
import com.android.sqws.mvp.model.greendao.SystemNoticeBeanDao;
import com.android.sqws.mvp.view.home.nav.NavFragment2;
import com.android.sqws.mvp.view.home.nav.NavigationButton;
import com.android.sqws.mvp.view.login.GuidePageActivity;
import com.android.sqws.mvp.view.message.SystemMessageActivity;
import com.android.sqws.mvp.view.message.WarningRecordActivity;
import com.android.sqws.mvp.view.mine.ChangePasswordActivity;
import com.android.sqws.mvp.view.mlzh.PromptHintActivity;
import com.android.sqws.mvp.view.tabs.interf.OnTabReselectListener;
import com.android.sqws.service.E80NLService;
import com.android.sqws.service.ReceiveBluetoothNotifyService;
import com.android.sqws.signature.GenerateTestUserSig;
import com.android.sqws.update.version_update.utils.UpdateChecker;
import com.android.sqws.utils.DoubleClickExitHelper;
import com.android.sqws.utils.MapBeanConvertUtil;
import com.android.sqws.utils.SelfDefinedUtil;
import com.android.sqws.utils.TLog;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.dialog.ECProgressDialog;
import com.blankj.utilcode.util.StringUtils;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.lanrovio.ycbtsdk.YCBTClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseActivity implements NavFragment2.OnNavigationReselectListener, ConversationManagerKit.MessageUnreadWatcher {
    /**
     * Set in initWidget before any background work starts, because callbacks build intents and
     * toasts from it; onDestroy nulls it only when it still points at the instance being
     * destroyed, so a newer instance is not wiped.
     */
    public static HomeActivity mainUI;
    /**
     * Intent extra checked in onNewIntent; when it is true the intent is not routed to a tab or
     * chat.
     */
    public static final String TAG_EXIT = "exit";
    private static final String TAG = "HomeActivity";
    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, here the thread
     * that first loads this class; SyncAreaThread posts onto it.
     */
    private static Handler handler = new Handler();
    private ECProgressDialog dialog;
    public NavFragment2 mNavBar;
    /**
     * Receives every back-key press from onKeyDown, and its return value is passed back to the
     * framework.
     */
    DoubleClickExitHelper doubleClick = new DoubleClickExitHelper(this);
    /**
     * Read from the launching intent's "isFirstLogin" extra and defaults to false when the extra
     * is absent.
     */
    private boolean isFirstLogin = false;
    private boolean isOnResume = false;
    /**
     * Intent action that makes doNewIntent switch to tab 1 when no chat session id is supplied.
     */
    public static final String ACTION_NOTICE = "ACTION_NOTICE";

    @Override
    protected int getContentView() {
        return R.layout.activity_main_ui;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    /**
     * 初始化个推sdk
     */
    private void initSdk() {
        // Push initialisation must come before doUpdateGetuiCid can have a client id to report.
        PushManager.getInstance().initialize(this);

        if (BuildConfig.DEBUG) {
            // 推送日志监听类
            PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
                @Override
                public void log(String tag) {
                }
            });
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setShowStatusBar(false);
        // mainUI is assigned first because the network callbacks and initSystemNotices-era code
        // all read it rather than this.
        mainUI = this;
        // 把activity对象存放到共通对象中
        DrpApplication.homeActivity = new WeakReference<>(mainUI);

        initSdk();

        // 腕表是否需要重新连接
        LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
        // The wrist mac is blanked and the connect request set to "0" on every entry; the
        // equipment sync in doHasPassAndPersonInfo restores the mac and sets "2" only if the
        // server still lists a band.
        info.setBle_wrist_mac("");
        info.setBle_auto_connect(true);
        info.setBle_connect_request("0");
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);

        // Taken from the intent that launched this screen, so later onNewIntent calls do not
        // change it.
        isFirstLogin = getIntent().getBooleanExtra("isFirstLogin", false);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // init navbar
        mNavBar = (NavFragment2) fragmentManager.findFragmentById(R.id.fag_nav);
        // setup needs the fragment manager and the container id where tab fragments go; passing
        // this makes onReselect receive repeat taps.
        mNavBar.setup(this, fragmentManager, R.id.main_container, this);

        // 判断是否获取了安装权限
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.REQUEST_INSTALL_PACKAGES)
                != PackageManager.PERMISSION_GRANTED) {
            // 11007 is only the request code attached to this permission request.
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 11007);
        }
        // 只有8.0以上版本才需要显式创建通知通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "patient_chat_1";
            String channelName = "聊天消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The first channel carries chat messages and the second download messages, both at
            // high importance.
            createNotificationChannel(channelId, channelName, importance);

            channelId = "patient_chat_download";
            channelName = "下载消息";
            importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(channelId, channelName, importance);
        }
        // 发送初始化完成广播
        Intent intentGroup = new Intent();
        // This is a normal (not local) broadcast, so receivers outside the app process can also
        // get it.
        intentGroup.setAction("com.yuntongxun.ecdemo.inited");
        sendBroadcast(intentGroup);

        // 初始化基础数据
        initBasicData();

        // 检测是否有新的版本
        UpdateChecker.checkForDialog(this, "home", "PATIENT", -1);

        // FileUtil paths are prepared before the IM kits below are touched.
        FileUtil.initPath();

        // Registering as watcher makes the conversation kit call updateUnread, which sets the red
        // dot count on tab 1.
        ConversationManagerKit.getInstance().addUnreadWatcher(mainUI);
        GroupChatManagerKit.getInstance();
        // The broadcast registered here is dispatched to handleReceiver further down.
        registerReceiver(new String[]{"com.tencent.new_message"});

        // 判断应用是否勾选了通知使用权限
        if (!NotificationManagerCompat.getEnabledListenerPackages(mainUI).contains(getPackageName())) {
            ConformDialog.Builder conformDialog = new ConformDialog.Builder(mainUI);
            conformDialog.setMessage("为了手表能够接收通知提醒，请打开和家康通知使用权限");
            conformDialog.setTitle(R.string.label_prompt);
            conformDialog.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // This action string equals Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                    // the screen where the user grants listener access.
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
            });
            conformDialog.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            conformDialog.create().show();
        }

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // The filter's action is the package name, and LocalBroadcastManager delivers only within
        // this process; onDestroy unregisters the same receiver.
        intentFilter.addAction(getPackageName());
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("text");
        }
    };

    @Override
    protected void initData() {
        // Runs once after setup: the first collector check happens at once, not after 30 seconds,
        // and the questionnaire check starts only for one organisation code.
        super.initData();

        // 每隔30秒判断采集服务是否运行
        noticeServiceHandler.post(noticeServiceRunnable);

        // 判断是否开通健康码
        initJudgeOpenMemberCard();
    }


    @Override
    public void onReselect(NavigationButton navigationButton) {
        Fragment fragment = navigationButton.getFragment();
        // Reselect is forwarded only to tab fragments that implement OnTabReselectListener; other
        // fragments ignore repeat taps.
        if (fragment != null && fragment instanceof OnTabReselectListener) {
            OnTabReselectListener onTabReselectListener = (OnTabReselectListener) fragment;
            onTabReselectListener.onTabReselect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 清除消息选项卡的红点
        if (mNavBar != null) {
            // Each return to the foreground clears tab 1's red dot, even if updateUnread set a
            // count while paused.
            mNavBar.setRedPoint(1, 0);
        }
        // 如果TIM未登录,则登录
        int login_state = V2TIMManager.getInstance().getLoginStatus();
        // Only the logged-out status triggers an IM login; logged-in and logging-in states fall
        // through with no action.
        switch (login_state) {
            case V2TIMManager.V2TIM_STATUS_LOGOUT:
                // The signature is generated on the device from the account, and the same account
                // is passed as the IM user id.
                String userSig = GenerateTestUserSig.genTestUserSig(AppManager.getUserAccount());
                TUIKit.login(AppManager.getUserAccount(), userSig, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // to do nothing
                    }

                    @Override
                    public void onError(String module, final int errCode, final String errInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                        // A failed login is only logged; the next onResume tries again because the
                        // status is still logged out.
                        TLog.i(TAG, "imLogin errorCode = " + errCode + ", errorInfo = " + errInfo);
                    }
                });
                break;
        }
    }

    public void doSelectTabView(int index) {
        // The null check allows calls before initWidget has found the navigation fragment.
        if (mNavBar != null) {
            mNavBar.select(index);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is fully handled by the double-click helper, so the activity is finished only
            // when it decides so.
            return doubleClick.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // An intent flagged with TAG_EXIT skips routing; any other non-null intent goes to
            // doNewIntent.
            boolean isExit = intent.getBooleanExtra(TAG_EXIT, false);
            if (!isExit) {
                doNewIntent(intent, false);
            }
        }
    }

    /**
     * With an empty "Main_Session" extra, only an ACTION_NOTICE intent does anything (select tab
     * 1). Otherwise tab 1 is selected and a chat is opened. Example: sessionId "abc" with
     * fromUserName "Ann" selects tab 1, then opens chat "abc" titled by "Ann". The isCreate
     * argument does not change the flow.
     */
    private void doNewIntent(Intent intent, boolean isCreate) {
        //接受传过来的sessionId
        String sessionId = intent.getStringExtra("Main_Session");
        //如果没有吸取到sessionId,则执行下面的操作
        if (TextUtils.isEmpty(sessionId)) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(ACTION_NOTICE)) {

                    if (mNavBar != null) {
                        mNavBar.select(1);
                    }
                    return;
                }
            }
            return;
        }
        // 选择选项卡
        this.doSelectTabView(1);
        // Session ids containing "HJK" only switch to tab 1 and open no chat screen.
        if (!sessionId.contains("HJK")) {
            String fromUserName = intent.getStringExtra("Main_FromUserName");
            // 打开聊天页面
            AppManager.startChattingAction(sessionId, fromUserName, false);
        }
    }

    /**
     * Serves only as a timer for noticeServiceRunnable; no messages are sent to it.
     */
    private Handler noticeServiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    Runnable noticeServiceRunnable = new Runnable() {
        @Override
        public void run() {
            int bleState = YCBTClient.connectState();
            // Only connection states 6 and 10 lead to the collector check; all other states skip
            // it for this round.
            if (bleState == 6 || bleState == 10) {
                ensureCollectorRunning();
            }
            // The runnable reposts itself every 30000 ms (30 s) whatever the state, so the loop
            // runs until onDestroy removes it.
            noticeServiceHandler.postDelayed(noticeServiceRunnable, 30000);
        }
    };

    private void initBasicData() {
        // The thread prepares its own Looper, posts the request runnable to it and blocks in
        // Looper.loop, so the request starts on this thread instead of the UI thread.
        new Thread() {
            public void run() {
                Looper.prepare();
                new android.os.Handler().post(doHasPassAndPersonInfo);
                Looper.loop();
            }
        }.start();
        // SyncAreaThread itself only posts to the static handler, so contact init runs on that
        // handler's thread.
        new Thread(new SyncAreaThread()).start();
        // The notice rows are written synchronously on the calling thread, unlike the two requests
        // above.
        initSystemNotices();
    }

    /**
     * 1.判断是否修改过密码，如没有，则引导修改
     * 2.判断个人信息是否完善，如没有，则引导完善
     * 3.同步该用户已绑定的设备
     */
    Runnable doHasPassAndPersonInfo = new Runnable() {
        @Override
        public void run() {
            try {
                OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<Map<String, String>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<Map<String, String>> stringBaseResultBean) {
                        // Appending "" turns the code into text, so the check works whether code
                        // is a number or a string.
                        String code = stringBaseResultBean.code + "";
                        if ("1".equals(code)) {
                            Map<String, String> mapData = stringBaseResultBean.entity;
                            String hasPass = mapData.get("password");
                            String hasPersonInfo = mapData.get("personalInfo");
                            // The change-password screen opens only when the server does not
                            // report "1" for password and the local user name is blank; "flag"
                            // true is passed to that screen.
                            if (!"1".equals(hasPass)
                                    && StringUtils.isTrimEmpty(AppManager.getUserName())) {
                                Intent intent = new Intent(HomeActivity.mainUI, ChangePasswordActivity.class);
                                intent.putExtra("flag", true);
                                startActivity(intent);
                            }

                            // Independent of the password check, so both screens can open one
                            // after the other from a single reply.
                            if (!"1".equals(hasPersonInfo)) {
                                Intent intent = new Intent(HomeActivity.mainUI, GuidePageActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            // A non-"1" code only shows the server's desc text; no screen is
                            // opened.
                            ToastSimple.show(HomeActivity.mainUI, stringBaseResultBean.desc);
                        }
                    }
                };
                LoginServiceApi.doHasPassAndPersonInfo(new OnSuccessAndFaultSub(mListener, HomeActivity.mainUI, false), AppManager.getUserId());

                OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserEquipmentBind>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<UserEquipmentBind>> resultBean) {
                        String code = "" + resultBean.code;
                        if ("1".equals(code)) {
                            List<UserEquipmentBind> list_quip = resultBean.entity;
                            // One flag per device type; a type not found in the list has its
                            // stored fields cleared below.
                            boolean hasWrisBand = false, hasEquXTY = false, hasEquXYJ = false, hasEquYTJ = false, hasEquYTJDGN = false, hasEquXTNSY = false, hasEquXLXL = false;
                            LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
                            if (list_quip != null && list_quip.size() > 0) {
                                for (UserEquipmentBind bind : list_quip) {
                                    // Types are matched by exact two-digit strings: "05", "04",
                                    // "03", "02", "07", "06" and "08" each fill one serial/id
                                    // pair, "09" and unknown types are ignored, and a later entry
                                    // of the same type overwrites an earlier one.
                                    if ("05".equals(bind.getFEQU_TYPE())) { // 腕表
                                        info.setBle_wrist_mac(bind.getFSN());
                                        info.setBle_wrist_mac_id(bind.getFID());
                                        info.setBle_connect_request("2");
                                        hasWrisBand = true;
                                    } else if ("04".equals(bind.getFEQU_TYPE())) { // 血糖仪
                                        info.setEqu_xty(bind.getFSN());
                                        info.setEqu_xty_id(bind.getFID());
                                        hasEquXTY = true;
                                    } else if ("03".equals(bind.getFEQU_TYPE())) { // 血压仪
                                        info.setEqu_xyj(bind.getFSN());
                                        info.setEqu_xyj_id(bind.getFID());
                                        hasEquXYJ = true;
                                    } else if ("02".equals(bind.getFEQU_TYPE())) {
                                        info.setEqu_ytj(bind.getFSN());
                                        info.setEqu_ytj_id(bind.getFID());
                                        hasEquYTJ = true;
                                    } else if ("07".equals(bind.getFEQU_TYPE())) {
                                        info.setEqu_dgnytj(bind.getFSN());
                                        info.setEqu_dgnytj_id(bind.getFID());
                                        hasEquYTJDGN = true;
                                    } else if ("06".equals(bind.getFEQU_TYPE())) {
                                        info.setBle_equ_xtnsy_mac(bind.getFSN());
                                        info.setBle_equ_xtnsy_mac_id(bind.getFID());
                                        hasEquXTNSY = true;
                                    } else if ("08".equals(bind.getFEQU_TYPE())) {
                                        info.setBle_equ_xlxd_mac(bind.getFSN());
                                        info.setBle_equ_xlxd_mac_id(bind.getFID());
                                        hasEquXLXL = true;
                                    } else if ("09".equals(bind.getFEQU_TYPE())) {
                                    }
                                }
                            }
                            // Example: a reply with one "05" bind keeps the band mac with request
                            // "2" and blanks the six other pairs; an empty or null list blanks all
                            // seven and sets the request to "0".
                            if (!hasWrisBand) {
                                info.setBle_wrist_mac_id("");
                                info.setBle_wrist_mac("");
                                info.setBle_connect_request("0");
                            }
                            if (!hasEquXTY) {
                                info.setEqu_xty("");
                                info.setEqu_xty_id("");
                            }
                            if (!hasEquXYJ) {
                                info.setEqu_xyj("");
                                info.setEqu_xyj_id("");
                            }
                            if (!hasEquYTJ) {
                                info.setEqu_ytj("");
                                info.setEqu_ytj_id("");
                            }
                            if (!hasEquYTJDGN) {
                                info.setEqu_dgnytj("");
                                info.setEqu_dgnytj_id("");
                            }
                            if (!hasEquXTNSY) {
                                info.setBle_equ_xtnsy_mac("");
                                info.setBle_equ_xtnsy_mac_id("");
                            }
                            if (!hasEquXLXL) {
                                info.setBle_equ_xlxd_mac("");
                                info.setBle_equ_xlxd_mac_id("");
                            }
                            // All device fields are saved in one write after the loop; a failed
                            // code leaves the stored row untouched.
                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);
                        } else {
                            ToastSimple.show(HomeActivity.mainUI, resultBean.desc);
                        }
                    }
                };
                // The request body is the UserBean turned into a map, with only fid set to the
                // current user id.
                UserBean obj = new UserBean();
                obj.setFid(AppManager.getUserId());
                MonitorServiceApi.getEquipmentList(new OnSuccessAndFaultSub(listener, HomeActivity.mainUI, false), MapBeanConvertUtil.java2Map(obj));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 判断是否有开通健康码
     */
    private void initJudgeOpenMemberCard() {
        String jgmCode = SqlManagerLoginUserInfo.getLoginUserInfo().getForgCode();
        // Only users whose stored organisation code equals this fixed value get the answer-count
        // check.
        if ("692180318970449920".equals(jgmCode)) {
            // Same pattern as initBasicData: a private Looper thread runs the request runnable.
            new Thread() {
                public void run() {
                    Looper.prepare();
                    new Handler().post(countAnswersByUserid);
                    Looper.loop();
                }
            }.start();
        }
    }

    /**
     * 查询用户的责任状答案数量，没有答案时打开提示页面
     * <p>
     * 参数
     * 用户Id
     * <p>
     * 返回值：
     * 责任状答案数量
     */

    Runnable countAnswersByUserid = new Runnable() {
        @Override
        public void run() {
            try {
                OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<Integer>>() {
                    @Override
                    public void onSuccess(BaseResultBean<Integer> resultBean) {
                        // The row is read when the reply arrives and written back whole at the
                        // end, so Is_answer_wj is saved for every reply code.
                        LoginUserInfo userInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                        String code = "" + resultBean.code;
                        if ("1".equals(code)) {
                            // A count of 0 stores "0" and opens the prompt page; any other count
                            // stores "1".
                            if (resultBean.entity == 0) { // 没有填写过责任状答案
                                userInfo.setIs_answer_wj("0");
                                Intent promptIntent = new Intent(HomeActivity.mainUI, PromptHintActivity.class);
                                startActivity(promptIntent);
                            } else { // 填写过责任状答案
                                userInfo.setIs_answer_wj("1");
                            }
                        } else {
                            // A failed code is stored as answered ("1"), so the prompt page does
                            // not open; only the desc toast is shown.
                            userInfo.setIs_answer_wj("1");
                            ToastSimple.show(HomeActivity.mainUI, resultBean.desc);
                        }
                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(userInfo);
                    }
                };

                CooperatingAgencyApi.countAnswersByUserid(new OnSuccessAndFaultSub(mListener, HomeActivity.mainUI, false),
                        AppManager.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void updateUnread(int count) {
        // Called by the conversation kit; count replaces whatever value tab 1's dot had.
        mNavBar.setRedPoint(1, count);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Conversation data is torn down every time the screen leaves the foreground, not only on
        // destroy.
        ConversationManagerKit.getInstance().destroyConversation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        // Compared by identity so that a newer HomeActivity that has already taken mainUI keeps
        // it.
        if (mainUI == this) {
            mainUI = null;
        }
        if (noticeServiceHandler != null && noticeServiceRunnable != null) {
            // Removing the pending runnable ends the 30-second loop; without it the loop would
            // keep touching this instance.
            noticeServiceHandler.removeCallbacks(noticeServiceRunnable);
        }
    }

    /**
     * Writes five fixed notice rows for the current account (msg01, msg02, msg04, msg06, msg05),
     * each with unread count 0 and its own icon; msg04 and msg06 set no content text and msg05
     * sets empty content.
     */
    private void initSystemNotices() {
        SystemNoticeBeanDao systemNoticeBeanDao = DrpApplication.getInstance().getDaoSession().getSystemNoticeBeanDao();
        SystemNoticeBean noticeBean = new SystemNoticeBean();
        // The id is left null so the DAO assigns the key on insert.
        noticeBean.setId(null);
        noticeBean.setUserId(AppManager.getUserAccount());
        noticeBean.setMsgId("msg01");
        noticeBean.setMsgType("1");
        noticeBean.setMsgName(getString(R.string.msg_type1));
        noticeBean.setUnreadCount(0);
        noticeBean.setImg(R.mipmap.msg_jianceyujing);
        noticeBean.setMsgContent(getString(R.string.msg_no_type1));
        systemNoticeBeanDao.insertOrReplace(noticeBean);

        noticeBean = new SystemNoticeBean();
        noticeBean.setId(null);
        noticeBean.setUserId(AppManager.getUserAccount());
        noticeBean.setMsgId("msg02");
        noticeBean.setMsgType("2");
        noticeBean.setMsgName(getString(R.string.msg_type2));
        noticeBean.setUnreadCount(0);
        noticeBean.setImg(R.mipmap.msg_xitongtongzhi);
        noticeBean.setMsgContent(getString(R.string.msg_no_type2));
        systemNoticeBeanDao.insertOrReplace(noticeBean);

        noticeBean = new SystemNoticeBean();
        noticeBean.setId(null);
        noticeBean.setUserId(AppManager.getUserAccount());
        noticeBean.setMsgId("msg04");
        noticeBean.setMsgType("4");
        noticeBean.setMsgName(getString(R.string.msg_type4));
        noticeBean.setUnreadCount(0);
        noticeBean.setImg(R.mipmap.icon_column_manage);
        systemNoticeBeanDao.insertOrReplace(noticeBean);

        noticeBean = new SystemNoticeBean();//待办任务
        noticeBean.setId(null);
        noticeBean.setUserId(AppManager.getUserAccount());
        noticeBean.setMsgId("msg06");
        noticeBean.setMsgType("6");
        noticeBean.setMsgName(getString(R.string.msg_type_health));
        noticeBean.setUnreadCount(0);
        noticeBean.setImg(R.mipmap.msg_daibanrenwu);
        systemNoticeBeanDao.insertOrReplace(noticeBean);

        noticeBean = new SystemNoticeBean();
        noticeBean.setId(null);
        noticeBean.setUserId(AppManager.getUserAccount());
        noticeBean.setMsgId("msg05");
        noticeBean.setMsgType("5");
        noticeBean.setMsgName(getString(R.string.msg_type5));
        noticeBean.setUnreadCount(0);
        noticeBean.setImg(R.mipmap.zixunqingqiu);
        noticeBean.setMsgContent("");
        systemNoticeBeanDao.insertOrReplace(noticeBean);
    }

    /**
     * run executes on a new thread, but its only work is to post onto the static handler, so
     * initContacts runs there 5 ms later.
     */
    public class SyncAreaThread implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HttpRequestUtil.initContacts(mainUI);
                }
            }, 5);
        }
    }

    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // Called only from the API 26 branch in initWidget, since NotificationChannel does not
        // exist below it.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Any new-message broadcast clears tab 1's dot to 0 instead of adding to the count.
        if ("com.tencent.new_message".equals(intent.getAction())) {
            mNavBar.setRedPoint(1, 0);
        }
    }


    // Secure setting that lists the enabled notification listeners.
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";

    /*
     * check notification listener status
     */
    private boolean isEnabled() {
        // Returns true as soon as one enabled listener's package equals this app's package; an
        // empty or null setting gives false.
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            // Example: "a.b/.Svc:c.d/.X" splits into two names; the first unflattens to package
            // "a.b".
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                // Entries that cannot be parsed into a ComponentName are skipped instead of ending
                // the scan.
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks for E80NLService among running services and restarts the listener only if it is not
     * found in this process.
     */
    private void ensureCollectorRunning() {
        Log.i(TAG, "ensureCollectorRunning");
        ComponentName collectorComponent = new ComponentName(this, E80NLService.class);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean collectorRunning = false;
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        // A null list returns early, so nothing is toggled when the list cannot be read.
        if (runningServices == null) {
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                // A match counts only when its pid is this process, so a copy in another process
                // does not stop the restart.
                if (service.pid == android.os.Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            return;
        }
        Log.i(TAG, "ensureCollectorRunning........................");
        toggleNotificationListenerService();
    }

    /*
     * 重新启动通知监听服务(NotificationListenerService)
     */
    private void toggleNotificationListenerService() {
        ComponentName thisComponent = new ComponentName(this, E80NLService.class);
        PackageManager pm = getPackageManager();
        // Disabling and then enabling the component with DONT_KILL_APP makes the system rebind the
        // listener service without killing the app process.
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Sends the push client id together with the user id; success is silent and only a non-"1"
     * code shows the desc toast.
     */
    public void doUpdateGetuiCid(String cid) {
        OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<Map<String, String>>>() {
            @Override
            public void onSuccess(BaseResultBean<Map<String, String>> stringBaseResultBean) {
                String code = stringBaseResultBean.code + "";
                if (!"1".equals(code)) {
                    ToastSimple.show(HomeActivity.mainUI, stringBaseResultBean.desc);
                }
            }
        };
        LoginServiceApi.updateGetuiCid(new OnSuccessAndFaultSub(mListener, mainUI, false), AppManager.getUserId(), cid);
    }

    // 处理新消息以及推送消息点击后的跳转
    public void dealNewMsgJump(MsgNoticeBean noticeBean) {
        // A null notice returns at once, so callers may pass unparsed results straight in.
        if (noticeBean == null) {
            return;
        }
        String massageType = noticeBean.getMessageType();
        // "1" opens the warning records and "2" the system messages, both after selecting tab 1;
        // "3" only selects tab 1; "4", "5" and any other type do nothing.
        switch (massageType) {
            case "1":
                this.doSelectTabView(1);
                Intent intent = new Intent(mainUI, WarningRecordActivity.class);
                startActivity(intent);
                break;
            case "2":
                this.doSelectTabView(1);
                Intent intent2 = new Intent(mainUI, SystemMessageActivity.class);
                startActivity(intent2);
                break;
            case "3":
                this.doSelectTabView(1);
                break;
            case "4":
            case "5":
                break;
        }
    }

    // 退出应用
    public void doExitApp() {
        // Success and error both call the same cleanup, so exit goes on even when IM logout fails;
        // the error only adds a toast.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                logout();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("logout fail: " + errCode + "=" + errMsg);
                logout();
            }

            // Order of cleanup: band disconnect, app logout, IM uninit, then, only while mainUI is
            // set, stop the foreground service if it is running and finish the screen.
            private void logout() {
                // 关闭蓝牙
                YCBTClient.disconnectBle();
                // 退出登录 销毁应用
                BaseActivity.logout(DrpApplication.getInstance(), false);
                // 注销IM SDK
                TUIKit.unInit();
                // 结束主页面
                if (mainUI != null) {
                    // stopService is called only when the service is found running.
                    if (SelfDefinedUtil.isServiceRunning(mainUI, ReceiveBluetoothNotifyService.class.getName())) {
                        Intent forgroundService = new Intent(mainUI, ReceiveBluetoothNotifyService.class);
                        stopService(forgroundService);
                    }
                    mainUI.finish();
                }
            }
        });
    }
}
