/*
 * Shows the home tab: latest health readings, the watch connection status, three news headlines
 * and a picture banner, with shortcuts to the monitoring, device and mini-program screens.
 * onAttach registers a Bluetooth broadcast receiver on the host activity, and onDestroy
 * unregisters it. initWidget wires every click to onClick, builds the banner, and connects the
 * saved watch if the watch SDK is not already connected. Each onResume starts two background
 * threads that fetch the latest records, banner slides and articles, and it redraws the connection
 * indicator. Network callbacks check the shared activity field before posting UI work to it.
 */
package com.android.sqws.mvp.view.tabs;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.bluetooth.BlueWristBandUtil;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.api.SystemNoticeServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.MonitorBean.AiLastRecord;
import com.android.sqws.mvp.model.MonitorBean.UserRecCommon;
import com.android.sqws.mvp.model.NewsBean;
import com.android.sqws.mvp.model.WebcrawlerArticle;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqws.mvp.view.hospital.ClinicServiceActivity;
import com.android.sqws.mvp.view.message.WarningRecordActivity;
import com.android.sqws.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataAIMoreActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataAnimalHeatActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataBMIActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataBloodOxygenActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataBloodPressureActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataECGActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataHeartRateActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataMoreActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataRespiratoryRateActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataSleepActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataSportActivity;
import com.android.sqws.mvp.view.monitor.InputMonitorDataActivity;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDietActivity;
import com.android.sqws.mvp.view.tabs.adapter.MultiViewTypesAdapter;
import com.android.sqws.mvp.view.tabs.bean.BannerData;
import com.android.sqws.mvp.view.tabs.interf.OnTabReselectListener;
import com.android.sqws.mvp.view.web.SingleWebThirdPartyActivity;
import com.android.sqws.service.ReceiveBluetoothNotifyService;
import com.android.sqws.utils.BluetoothUtils;
import com.android.sqws.utils.CommonUtils;
import com.android.sqws.utils.ScanQRCodeUtil;
import com.android.sqws.utils.SelfDefinedUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.view.HjkFinestWebView;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.dialog.ECProgressDialog;
import com.android.sqws.widget.titleBar.TitleHomeBar;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.google.zxing.activity.CaptureActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.bean.ScanDeviceBean;
import com.lanrovio.ycbtsdk.response.BleConnectResponse;
import com.lanrovio.ycbtsdk.response.BleScanResponse;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeTabFragment extends BaseFragment implements OnTabReselectListener,
        View.OnClickListener, AdapterView.OnItemClickListener, BannerViewPager.OnPageClickListener {
    /**
     * Only dismissPostingDialog touches this dialog, and it acts only when the dialog is non-null
     * and showing, then drops the reference.
     */
    private ECProgressDialog progressDialog;
    @BindView(R.id.nav_title_bar)
    TitleHomeBar titleHomeBar;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.layout_bluetooth)
    LinearLayout layout_bluetooth;
    @BindView(R.id.layout_store)
    LinearLayout layout_store;
    @BindView(R.id.layout_xlxd)
    LinearLayout layout_xlxd;
    @BindView(R.id.tv_connect_state)
    TextView tv_connect_state;
    @BindView(R.id.tv_input_oneself)
    TextView tv_input_oneself;
    @BindView(R.id.tv_monitor_more)
    TextView tv_monitor_more;
    @BindView(R.id.tv_monitor_ai_more)
    TextView tv_monitor_ai_more;
    @BindView(R.id.tv_first_news)
    TextView tv_first_news;
    @BindView(R.id.tv_second_news)
    TextView tv_second_news;
    @BindView(R.id.tv_third_news)
    TextView tv_third_news;
    @BindView(R.id.tv_sleep)
    TextView tv_sleep;
    @BindView(R.id.tv_heart_rate)
    TextView tv_heart_rate;
    @BindView(R.id.tv_blood_oxygen)
    TextView tv_blood_oxygen;
    @BindView(R.id.tv_bp)
    TextView tv_bp;
    /**
     * Bound as a TextView. Tapping it asks whether to open the WeChat mini program at a fixed page
     * path.
     */
    @BindView(R.id.layout_live)
    TextView layout_live;

    @BindView(R.id.layout_xns)
    FrameLayout layout_xns;
    @BindView(R.id.layout_xt)
    FrameLayout layout_xt;
    @BindView(R.id.layout_xy)
    FrameLayout layout_xy;
    @BindView(R.id.layout_xz)
    FrameLayout layout_xz;
    @BindView(R.id.layout_ai_heart_rate)
    ConstraintLayout layout_ai_heart_rate;
    @BindView(R.id.layout_sleep)
    ConstraintLayout layout_sleep;
    @BindView(R.id.layout_ai_blood_pressure)
    ConstraintLayout layout_ai_blood_pressure;
    @BindView(R.id.layout_blood_oxygen_single)
    ConstraintLayout layout_blood_oxygen_single;

    @BindView(R.id.banner_view)
    BannerViewPager mViewPagerHorizontal;
    @BindView(R.id.layout_indicator)
    RelativeLayout mRlIndicator;
    @BindView(R.id.indicator_view)
    IndicatorView mIndicatorView;
    @BindView(R.id.tv_banner_title)
    TextView tv_title;

    FrameLayout layout_more;
    /**
     * Created on first registration and set back to null on unregistration, so
     * unregisterBluetoothReceiver does nothing on a second call.
     */
    private BluetoothStateBroadcastReceive mReceive;
    /**
     * onTabReselect passes a reselection on to this fragment only when it implements
     * OnTabReselectListener.
     */
    private Fragment mCurFragment;
    /**
     * Set in onAttach and cleared in onDetach. The success callbacks post UI work only while it is
     * non-null, so responses that arrive after detach are dropped.
     */
    private HomeActivity activity;
    /**
     * The slider response replaces this list as a whole. Banner page positions index straight into
     * it, because the same list is handed to refreshData.
     */
    private List<BannerData> bannerDataList;
    /**
     * Rebuilt from scratch on every non-empty article response.
     */
    private List<NewsBean> todayNewsList = new ArrayList<>();
    /**
     * Sent as the article category to doGetArticleByType on every resume.
     */
    private String ftypeName = "生命科学";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hjk_home_tab;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // HomeActivity.
        activity = (HomeActivity) context;
        // Registration runs after super.onAttach so that getActivity() already returns the host
        // inside registerBluetoothReceiver.
        registerBluetoothReceiver();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, pending network callbacks skip their runOnUiThread work.
        activity = null;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Title bar icon clicks come to this fragment's onClick, which dispatches on the clicked
        // view's id like the other views wired below.
        titleHomeBar.setLeftIconOnClickListener(this);
        titleHomeBar.setIconOnClickListener(this);
        titleHomeBar.setBleOnClickListener(this);
        titleHomeBar.setTitle(R.string.app_name);
        initViewRecentMonitorData();
        tv_first_news.setOnClickListener(this);
        tv_second_news.setOnClickListener(this);
        tv_third_news.setOnClickListener(this);
        tv_monitor_ai_more.setOnClickListener(this);
        tv_monitor_more.setOnClickListener(this);
        tv_input_oneself.setOnClickListener(this);
        layout_ai_heart_rate.setOnClickListener(this);
        layout_sleep.setOnClickListener(this);
        layout_ai_blood_pressure.setOnClickListener(this);
        layout_blood_oxygen_single.setOnClickListener(this);
        layout_xlxd.setOnClickListener(this);
        layout_xy.setOnClickListener(this);
        layout_xt.setOnClickListener(this);
        layout_xns.setOnClickListener(this);
        layout_xz.setOnClickListener(this);
        layout_bluetooth.setOnClickListener(this);
        layout_live.setOnClickListener(this);
        layout_store.setOnClickListener(this);
        ImmersionBar.with(this).keyboardEnable(true).init();
        // Configures the banner and calls create(). initHorizontalBannerData later only refreshes
        // its data, so this setup must run first.
        initHorizontalBanner();

        // The code treats states 6 and 10 as connected, per the comment below. Every other value
        // starts a scan for the saved watch.
        int bleState = YCBTClient.connectState();
        if (bleState == 6 || bleState == 10) {
            //已连接
            iv_image.setImageResource(R.mipmap.icon_device_connect);
            tv_connect_state.setText("设备已链接");
            // When the watch is already connected, its data is requested at once without scanning.
            DrpApplication.getInstance().doGetWatchE80Data(getActivity());
        } else {
            YCBTClient.startScanBle(new BleScanResponse() {
                @Override
                public void onScanResponse(int i, ScanDeviceBean scanDeviceBean) {
                    // The scan reports each device it finds. Only a device whose MAC equals the
                    // non-blank saved watch MAC starts a connection; other devices are just
                    // logged.
                    if (scanDeviceBean != null) {
                        LoginUserInfo userInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                        if (userInfo != null
                                && !StringUtils.isTrimEmpty(userInfo.getBle_watch_mac())
                                && userInfo.getBle_watch_mac().equals(scanDeviceBean.getDeviceMac())) {
                            YCBTClient.connectBle(userInfo.getBle_watch_mac(), new BleConnectResponse() {
                                @Override
                                public void onConnectResponse(final int code) {
                                    // The connect response can arrive off the main thread, so view
                                    // updates are posted to the UI thread.
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 0 counts as a successful connection. The
                                            // getActivity() check skips the work if the fragment
                                            // was detached while connecting.
                                            if (code == 0 && getActivity() != null) {
                                                iv_image.setImageResource(R.mipmap.icon_device_connect);
                                                tv_connect_state.setText("设备已链接");
                                                DrpApplication.getInstance().doGetWatchE80Data(getActivity());
                                                // The name check keeps a second instance of the
                                                // notify service from starting. From Android O on, a
                                                // service started from the background must go
                                                // through startForegroundService.
                                                if (!SelfDefinedUtil.isServiceRunning(getActivity(), "com.android.sqws.service.ReceiveBluetoothNotifyService")) {
                                                    Intent forgroundService = new Intent(getActivity(), ReceiveBluetoothNotifyService.class);
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                        getActivity().startForegroundService(forgroundService);
                                                    } else {
                                                        getActivity().startService(forgroundService);
                                                    }
                                                }
                                            }
                                        }
                                    });

                                }
                            });
                            // Scanning stops as soon as the matching watch is seen, so later
                            // reports of the same device do not call connectBle again. The connect
                            // result still arrives later through the callback above.
                            YCBTClient.stopScanBle();
                        }
                        // Logs every reported device, matching or not.
                        Log.e("device", "mac=" + scanDeviceBean.getDeviceMac() + ";name=" + scanDeviceBean.getDeviceName() + "rssi=" + scanDeviceBean.getDeviceRssi());
                    }
                }
            }, 5);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the layout draw behind the status bar and asks for dark status bar icons. This runs
        // on every resume because the host activity may have changed the flags.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Shows the account when the user name is empty.
        titleHomeBar.setUserName(StringUtils.isEmpty(AppManager.getUserName())?AppManager.getUserAccount(): AppManager.getUserName());
        loadImage(titleHomeBar.getmUserIcon(), AppManager.getFavatar(), R.mipmap.avater_user_p);
        //更新实时监测数据
        new Thread(doGetRecentData).start();
        new Thread(doGetNewsData).start();
        //检测命令链接该状态
        int bleState = YCBTClient.connectState();
        // A device connected through BleManager takes priority. In that case the watch SDK state
        // is not checked and no watch data is requested.
        if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
            iv_image.setImageResource(R.mipmap.icon_device_connect);
            tv_connect_state.setText("设备已链接");
        } else {
            // Same connected states as in initWidget. Here a disconnected watch only updates the
            // indicator and does not start a scan.
            if (bleState == 6 || bleState == 10) {
                //已连接
                iv_image.setImageResource(R.mipmap.icon_device_connect);
                tv_connect_state.setText("设备已链接");
                DrpApplication.getInstance().doGetWatchE80Data(getActivity());
            } else {
                iv_image.setImageResource(R.mipmap.icon_device_disconnect);
                tv_connect_state.setText("设备未连接");
            }
        }
        // For this one account the store and live entries are hidden. The check is an exact string
        // match on the stored account.
        if ("13000000000".equals(AppManager.getUserAccount())){
            layout_store.setVisibility(View.GONE);
            layout_live.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabReselect() {
        if (mCurFragment != null && mCurFragment instanceof OnTabReselectListener) {
            ((OnTabReselectListener) mCurFragment).onTabReselect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onAttach. Because mReceive is nulled afterwards, a
        // repeated call is harmless.
        unregisterBluetoothReceiver();
    }

    //初始化最近监测数据
    private void initViewRecentMonitorData() {

    }

    /**
     * Sends two requests: the latest AI record for the current user id, and the picture slider
     * list of type "2". The listeners update the views.
     */
    Runnable doGetRecentData = new Runnable() {
        @Override
        public void run() {
            try {
                OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<AiLastRecord>>() {
                    @Override
                    public void onSuccess(BaseResultBean<AiLastRecord> resultBean) {
                        // The code is turned into a string before comparing, so a numeric or a
                        // string 1 both mean success. Any other code leaves the views unchanged.
                        if ("1".equals(resultBean.code + "")) {
                            AiLastRecord result = resultBean.entity;
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (result.getStep() != null && !StringUtils.isTrimEmpty(result.getStep().getFstep())) {

                                        }
                                        // The heart rate is shown as received, with no unit.
                                        if (result.getHeart() != null && !StringUtils.isTrimEmpty(result.getHeart().getFheartNum())) {
                                            tv_heart_rate.setText(result.getHeart().getFheartNum()+"");
                                        }
                                        if (result.getTemp() != null && !StringUtils.isTrimEmpty(result.getTemp().getFtemp())) {

                                        }
                                        // Blood oxygen is shown as received with a percent sign
                                        // added.
                                        if (result.getSpo2() != null && !StringUtils.isTrimEmpty(result.getSpo2().getFbloodOxygen())) {
                                            tv_blood_oxygen.setText(result.getSpo2().getFbloodOxygen()+"%");
                                        }
                                        if (result.getBreathe() != null && !StringUtils.isTrimEmpty(result.getBreathe().getFrespiratoryRate())) {

                                        }
                                        // Deep and light sleep are expected as integer minute
                                        // strings. A blank value counts as 0. Example: deep "150"
                                        // and light "200" give 350 minutes, shown as 5h50m.
                                        if (result.getSleep() != null) {
                                            if (!StringUtils.isTrimEmpty(result.getSleep().getFdeepSleepTotal()) || !StringUtils.isTrimEmpty(result.getSleep().getFlightSleepTotal())) {
                                                String deepSleep = result.getSleep().getFdeepSleepTotal();
                                                String lightSleep = result.getSleep().getFlightSleepTotal();
                                                // 缺失的一项按 0 分钟计
                                                int sleepTotal = (StringUtils.isTrimEmpty(deepSleep) ? 0 : Integer.parseInt(deepSleep))
                                                        + (StringUtils.isTrimEmpty(lightSleep) ? 0 : Integer.parseInt(lightSleep));
                                                // Integer division gives the hours and the remainder
                                                // gives the minutes, so 59 minutes shows as 0h59m.
                                                tv_sleep.setText(sleepTotal/60+"h"+sleepTotal%60+"m");
                                            }
                                        }
                                        // Shows getFdbp, a slash, then getFsbp. Only getFdbp is
                                        // checked for blank before the text is set.
                                        if (result.getBp() != null && !StringUtils.isTrimEmpty(result.getBp().getFdbp())) {
                                            tv_bp.setText(result.getBp().getFdbp()+"/"+result.getBp().getFsbp());
                                        }
                                    }
                                });
                            }
                        }
                    }
                };
                // Uses the same success listener contract as the other requests here: onSuccess
                // gets the wrapped result bean.
                MonitorDataServiceApi.aiGetLastRecord(new OnSuccessAndFaultSub(mListener, false), bindToLifecycle(), AppManager.getUserId());
                OnSuccessAndFaultListener mListener2 = new OnSuccessAndFaultListener<BaseResultBean<List<BannerData>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<BannerData>> resultBean) {
                        if ("1".equals(resultBean.code + "")) {
                            // The list is assigned before the UI post. initHorizontalBannerData
                            // and onPageClick then read this same field.
                            bannerDataList = resultBean.entity;
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initHorizontalBannerData();
                                    }
                                });
                            }
                        }
                    }
                };
                // Requests the slide list with type "2". Every successful response replaces
                // bannerDataList and refreshes the banner.
                SystemNoticeServiceApi.doGetPictureSliderByType(new OnSuccessAndFaultSub(mListener2, false), "2");

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Expects a message whose bundle holds an ArrayList of string maps under "value". Only items
     * with ftype "bp" change the screen: their "bpFxl" value is written to the heart rate view
     * with a per-minute suffix.
     */
    Handler handlerGetRecentData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message without the "value" entry yields null here, and the loop below then
            // throws.
            ArrayList<Map<String, String>> recent_data = (ArrayList<Map<String, String>>) msg.getData().getSerializable("value");
            new UserRecCommon();
            for (Map<String, String> item : recent_data
            ) {
                if ("bp".equals(item.get("ftype"))) {
                    tv_heart_rate.setText(item.get("bpFxl") + "次/分");
                } else if ("spo".equals(item.get("ftype"))) {

                } else if ("glu".equals(item.get("ftype"))) {

                } else if ("bua".equals(item.get("ftype"))) {

                } else if ("bfat".equals(item.get("ftype"))) {

                } else if ("step".equals(item.get("ftype"))) {

                } else if ("sleep".equals(item.get("ftype"))) {

                }
            }
        }
    };

    /**
     * Requests articles of category ftypeName with arguments 1 and 5. A non-empty success fills
     * the three headline views and rebuilds todayNewsList.
     */
    Runnable doGetNewsData = new Runnable() {
        @Override
        public void run() {
            try {
                OnSuccessAndFaultListener mListener2 = new OnSuccessAndFaultListener<BaseResultBean<List<WebcrawlerArticle>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<WebcrawlerArticle>> resultBean) {
                        if ("1".equals(resultBean.code + "")) {
                            List<WebcrawlerArticle> result = resultBean.entity;
                            // A null or empty list leaves the earlier headlines and todayNewsList
                            // unchanged.
                            if (result != null && result.size() > 0) {
                                todayNewsList = new ArrayList<>();
                                NewsBean obj = null;
                                // The break ends the loop after the first article, so
                                // todayNewsList holds one NewsBean built from that article's type
                                // name, picture path, title and URL.
                                for (WebcrawlerArticle temp : result
                                ) {
                                    obj = new NewsBean();
                                    obj.setFdate(temp.getFtypeName());
                                    obj.setImage(temp.getFpicPath());
                                    obj.setFcontent(temp.getFtitle());
                                    obj.setFurl(temp.getFurl());
                                    todayNewsList.add(obj);
                                    tv_first_news.setText(temp.getFtitle());
                                    break;
                                }
                                // Fills as many headlines as there are results, up to three.
                                // Example: with two articles, the third view keeps whatever text
                                // it had before.
                                tv_first_news.setText(result.get(0).getFtitle());
                                if (result.size() > 1) {
                                    tv_second_news.setText(result.get(1).getFtitle());
                                }
                                if (result.size() > 2) {
                                    tv_third_news.setText(result.get(2).getFtitle());
                                }
                            }
                        }
                    }
                };
                SystemNoticeServiceApi.doGetArticleByType(new OnSuccessAndFaultSub(mListener2, false), ftypeName, 1, 5);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. Ids with no case here, including those set up for
        // onItemClick, do nothing.
        switch (v.getId()) {
            // Switches HomeActivity to tab 3. The two cases below both switch to tab 2.
            case R.id.image_user_bg:
                ((HomeActivity) getActivity()).doSelectTabView(3);
                break;
            case R.id.layout_monitor_more: {
                ((HomeActivity) getActivity()).doSelectTabView(2);
            }
            break;
            case R.id.layout_more: {
                ((HomeActivity) getActivity()).doSelectTabView(2);
            }
            break;
            case R.id.lv_right: {
                // Without camera permission, only the request is made, with code 11003. Because it
                // goes through the activity, the result reaches the activity, and the user has to
                // tap again to scan.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            11003);
                } else {
                    //跳二维码
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    // Request code 11002 is the one onActivityResult checks before reading the
                    // scanned text.
                    startActivityForResult(intent, 11002);
                }
            }
            break;
            case R.id.title_bar_mydoctor: {//报警
                Intent intent = new Intent(getActivity(), WarningRecordActivity.class);
                // Opened for a result with code 11005, which onActivityResult here does not
                // handle.
                startActivityForResult(intent, 11005);
            }
            break;
            case R.id.lv_find_doctor: {
                //找医生
                Intent intent = new Intent(getActivity(), ConsultDoctorActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_sleep: {//睡眠
                Intent intent = new Intent(getActivity(), HealthMonitorDataSleepActivity.class);
                // Every detail screen opened from this tab gets is_oneself set to true.
                intent.putExtra("is_oneself", true);
                startActivity(intent);
            }
            break;
            case R.id.tv_monitor_more: {
                //健康监测
                Intent intent = new Intent(getActivity(), HealthMonitorDataMoreActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.tv_monitor_ai_more: {
                //健康监测
                Intent intent = new Intent(getActivity(), HealthMonitorDataAIMoreActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.tv_input_oneself: {
                //手动录入
                Intent intent = new Intent(getActivity(), InputMonitorDataActivity.class);
                intent.putExtra("type", "BloodGlucose");
                // Opens manual entry preset to the BloodGlucose type, with request code 1.
                startActivityForResult(intent, 1);
            }
            break;
            case R.id.layout_outpatient_service: {
                //门诊服务
                Intent intent = new Intent(getActivity(), ClinicServiceActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_xlxd: //心电图
            {
                Intent intent = new Intent(getActivity(), HealthMonitorDataECGActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
            }
            break;
            // All three headlines open the same category page, whichever one was tapped. The
            // intent variable declared in this case stays in scope for every later case, which
            // assign it instead of declaring their own. Wrapping this case in braces would stop
            // those cases from compiling.
            case R.id.tv_first_news:
            case R.id.tv_second_news:
            case R.id.tv_third_news:
                //1 健康资讯点击
                Intent intent = new Intent(getActivity(), SingleWebThirdPartyActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_5));
                intent.putExtra("type", "get");
                intent.putExtra("ftype", "1");
                intent.putExtra("url", "http://app.example:8804/myHealth/toHealthInfoByType");
                startActivity(intent);
                break;
            case R.id.layout_xt: //血糖
            {
                // Blood glucose, blood pressure, blood fat and uric acid all open
                // HealthMonitorDataActivity. The type extra selects the index and the title extra
                // holds its label.
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_glucose));
                intent.putExtra("type", "BloodGlucose");
                intent.putExtra("is_oneself", true);
                intent.putExtra("is_input_data", true);
                startActivity(intent);
            }
            break;
            case R.id.layout_bluetooth: //设备管理
            {
                intent = new Intent(getActivity(), EquipListManageActivity.class);
                // Opens device management with an empty scan_no extra.
                intent.putExtra("scan_no", "");
                startActivity(intent);
            }
            break;
            case R.id.layout_xy: //血压
            {
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_pressure));
                intent.putExtra("type", "BloodPressure");
                intent.putExtra("is_oneself", true);
                intent.putExtra("is_input_data", true);
                startActivity(intent);
            }
            break;
            case R.id.layout_xz://血脂
            {
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_fat));
                intent.putExtra("type", "BloodFat");
                intent.putExtra("is_oneself", true);
                intent.putExtra("is_input_data", true);
                startActivity(intent);
            }
            break;
            case R.id.layout_xns://血尿酸
            {
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_uric_acid));
                intent.putExtra("type", "BloodUricAcid");
                intent.putExtra("is_oneself", true);
                intent.putExtra("is_input_data", true);
                startActivity(intent);
            }
            break;
            case R.id.layout_consult_doctor://咨询医生
            {
                intent = new Intent(getActivity(), ConsultDoctorActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_ai_heart_rate://心率
            {
                intent = new Intent(getActivity(), HealthMonitorDataHeartRateActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
            }
            break;
            case R.id.layout_ai_animal_heat://体温
            {
                intent = new Intent(getActivity(), HealthMonitorDataAnimalHeatActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
            }
            break;
            case R.id.layout_ai_sport://运动
            {
                intent = new Intent(getActivity(), HealthMonitorDataSportActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_sport));
                intent.putExtra("type", "Sport");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
            }
            break;
            case R.id.layout_ai_blood_pressure://血压
            {
                intent = new Intent(getActivity(), HealthMonitorDataBloodPressureActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
            }
            break;
            case R.id.layout_blood_oxygen_single://血氧
            {
                intent = new Intent(getActivity(), HealthMonitorDataBloodOxygenActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
            }
            break;
            case R.id.layout_diet: //饮食
            {
                intent = new Intent(getActivity(), MonitorDietActivity.class);
                intent.putExtra("type", "Diet");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
            }
            break;
            case R.id.layout_ai_respiratory_rate: //呼吸率
            {
                intent = new Intent(getActivity(), HealthMonitorDataRespiratoryRateActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
            }
            break;
            case R.id.layout_bmi: //bmi
            {
                // The BMI screen opens only when height, weight and getFbdate are all non-blank.
                // Otherwise a toast appears and the method returns, which here has the same effect
                // as break.
                LoginUserInfo loginUser = SqlManagerLoginUserInfo.getLoginUserInfo();
                if (StringUtils.isTrimEmpty(loginUser.getFbodyHeight())
                        || StringUtils.isTrimEmpty(loginUser.getFbodyWeight())
                        || StringUtils.isTrimEmpty(loginUser.getFbdate())) {
                    ToastSimple.show(getActivity(), "暂无身高、体重、年龄");
                    return;
                }
                intent = new Intent(getActivity(), HealthMonitorDataBMIActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_live://直播间
            {
                // Two checks in a row: the CommonUtils check, then the WeChat SDK's
                // isWXAppInstalled. Either one failing shows a toast instead of the dialog.
                if (!CommonUtils.isWeixinAvilible(getActivity())) {
                    ToastSimple.show(getActivity(), "请先安装微信");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
                if (api.isWXAppInstalled()) {
                    ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                    builder.setMessage("是否跳转到微信小程序？");
                    builder.setTitle(R.string.label_prompt);
                    // Only the Yes button launches the mini program. It dismisses the dialog
                    // first, then sends the request through the api created above.
                    builder.setPositiveButton(R.string.btn_yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                    req.miniprogramType = 0;
                                    req.path = "/pages/index/index?page_id=19";// 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                                    api.sendReq(req);
                                }
                            }
                    );
                    builder.setNegativeButton(R.string.btn_no,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    builder.create().show();
                } else {
                    ToastSimple.show("微信未安装");
                }
            }
            break;
            case R.id.layout_store://商城
            {
                // Same flow as the live entry, except that no path is set, so the mini program
                // opens at its default page.
                if (!CommonUtils.isWeixinAvilible(getActivity())) {
                    ToastSimple.show(getActivity(), "请先安装微信");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
                if (api.isWXAppInstalled()) {
                    ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                    builder.setMessage("是否跳转到微信小程序？");
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                    req.miniprogramType = 0;
                                    api.sendReq(req);
                                }
                            }
                    );
                    builder.setNegativeButton(R.string.btn_no,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    builder.create().show();
                } else {
                    ToastSimple.show("微信未安装");
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the QR scanner is handled. The scanner must put its text
        // under qr_scan_result, which ScanQRCodeUtil then routes to the matching page.
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            String scanResult = data.getExtras().getString("qr_scan_result");
            ScanQRCodeUtil.toResultPageByCode(getActivity(), scanResult, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void onPageClick(View clickedView, int position) {
        // position indexes bannerDataList directly, since that list is what the banner shows.
        // Slides with a blank URL ignore the click. Otherwise the URL opens in a web view titled
        // with the slide's content.
        if(bannerDataList!=null && !StringUtils.isTrimEmpty(bannerDataList.get(position).getFurl())){
            HjkFinestWebView finestWebView = new HjkFinestWebView(activity);
            finestWebView.titleDefault(bannerDataList.get(position).getFcontent()).show(bannerDataList.get(position).getFurl());
        }
    }

    private void registerBluetoothReceiver() {
        if (mReceive == null) {
            mReceive = new BluetoothStateBroadcastReceive();
        }
        // Listens for adapter on/off changes and for ACL connect and disconnect of any remote
        // device. The two extra action strings have no case in the receiver, so they trigger
        // nothing.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        // Registered on the host activity, so the receiver lives until unregisterBluetoothReceiver
        // is called, not only while this view exists.
        getActivity().registerReceiver(mReceive, filter);
    }

    private void unregisterBluetoothReceiver() {
        if (mReceive != null) {
            getActivity().unregisterReceiver(mReceive);
            mReceive = null;
        }
    }

    private void dismissPostingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Runs on the main thread and writes directly to this fragment's indicator views. It also
     * starts or stops the notify service as the adapter turns on or off.
     */
    private class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A switch on a String throws on a null action. Actions with no case here are ignored.
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED://蓝牙开启和关闭的广播
                    // A missing extra yields 0, which none of the adapter state cases below uses,
                    // so it falls to default.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Toast.makeText(context, "蓝牙已开启", Toast.LENGTH_SHORT).show();
                            // Reconnects only when the stored connect request is "2" and a
                            // wristband MAC is saved. It first saves auto-connect as true on the
                            // login user, then scans only if connectBluetooth returns true.
                            if("2".equals(BlueWristBandUtil.getMyBandWristConnectRequest()) && !StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())){
                                LoginUserInfo item = SqlManagerLoginUserInfo.getLoginUserInfo();
                                item.setBle_auto_connect(true);
                                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(item);
                                if(BluetoothUtils.connectBluetooth(activity, null)){
                                    BleManager.getInstance().scan(new BleScanCallback() {
                                        @Override
                                        public void onScanStarted(boolean success) {
                                        }

                                        @Override
                                        public void onLeScan(BleDevice bleDevice) {
                                            super.onLeScan(bleDevice);

                                        }

                                        @Override
                                        public void onScanning(BleDevice result) {
                                        }

                                        @Override
                                        public void onScanFinished(List<BleDevice> scanResultList) {
                                            // When the scan finishes, the notify service is
                                            // started if it is not running, whatever the scan
                                            // found.
                                            if(!SelfDefinedUtil.isServiceRunning(getActivity(), "com.android.sqws.service.ReceiveBluetoothNotifyService")){
                                                Intent forgroundService = new Intent(getActivity(), ReceiveBluetoothNotifyService.class);
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    getActivity().startForegroundService(forgroundService);
                                                } else {
                                                    getActivity().startService(forgroundService);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Toast.makeText(context, "蓝牙已关闭", Toast.LENGTH_SHORT).show();
                            // Turning Bluetooth off resets the indicator and stops the notify
                            // service if it is running.
                            iv_image.setImageResource(R.mipmap.icon_device_disconnect);
                            tv_connect_state.setText("设备未链接");
                            if(SelfDefinedUtil.isServiceRunning(getActivity(), "com.android.sqws.service.ReceiveBluetoothNotifyService")){
                                Intent forgroundService = new Intent(getActivity(), ReceiveBluetoothNotifyService.class);
                                getActivity().stopService(forgroundService);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    // These ACL events fire for any remote device, so the indicator follows the
                    // last connect or disconnect seen, not only the saved watch.
                    iv_image.setImageResource(R.mipmap.icon_device_connect);
                    tv_connect_state.setText("设备已链接");
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    iv_image.setImageResource(R.mipmap.icon_device_disconnect);
                    tv_connect_state.setText("设备未链接");
                    break;
            }
        }
    }

    /**
     * 初始化横向轮播
     */
    private void initHorizontalBanner() {
        // Auto-scrolls every 3000 ms with a 600 ms page animation. The indicator is drawn in
        // mIndicatorView with the two given colors, and page clicks go to onPageClick.
        mViewPagerHorizontal.setScrollDuration(600)
                .setOffScreenPageLimit(2)
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorStyle(0)
                .setIndicatorSlideMode(3)
                .setInterval(3000)
                .setIndicatorGravity(4)
                .setIndicatorSliderRadius(getResources().getDimensionPixelSize(R.dimen.lay_3))
                .disallowParentInterceptDownEvent(true)
                .setIndicatorView(mIndicatorView)
                .setIndicatorSliderColor(getResources().getColor(R.color.app_main_color), getResources().getColor(R.color.colorSendName1))
                .setAdapter(new MultiViewTypesAdapter())
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Casts the selected item to BannerData and shows its content as the
                        // caption under the banner.
                        BannerData data = (BannerData)mViewPagerHorizontal.getData().get(position);
                        tv_title.setText(data.getFcontent());
                        BannerUtils.log("position:" + mViewPagerHorizontal.getCurrentItem());
                    }
                })
                .setOnPageClickListener(this)
                .create();
    }

    private void initHorizontalBannerData() {
        // Before refreshing, sets the first slide's type to 10001, so only that item carries this
        // type for the adapter. An empty or null list is passed through unchanged.
        if(bannerDataList!=null && bannerDataList.size()>0){
            bannerDataList.get(0).setType(10001);
        }
        mViewPagerHorizontal.refreshData(bannerDataList);
    }

}
