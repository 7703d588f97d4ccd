/*
 * Serves as the entry screen for heart-rate/ECG monitoring, with a start button, a back control
 * and a link to the record list. Pressing start runs checks against the stored login user in a
 * fixed order: a step length must be set, the phone must support BLE,
 * BluetoothUtils.connectBluetooth must return true for type code "08", a device MAC must be
 * stored, and BleManager must report that MAC as connected. The first failing check shows a
 * confirm dialog, which can lead to the personal-info or device-binding screen. SportMapActivity
 * opens only when every check passes.
 */
package com.android.sqws.mvp.view.monitor.Xlxd;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.EquipmentBean;
import com.android.sqws.mvp.view.mine.PersonalInfoActivity;
import com.android.sqws.mvp.view.mine.equipment.EquipmentBindDetailActivity;
import com.android.sqws.utils.BluetoothUtils;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.dialog.ConformDialog;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;

import java.text.DecimalFormat;

/**
 * 心率心电 首页
 */
public class HealthMonitorXlXdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.re_back)
    RelativeLayout re_back;
    @BindView(R.id.re_record)
    RelativeLayout re_record;
    @BindView(R.id.tv_sport_mile)
    TextView tvSportMile;
    @BindView(R.id.tv_sport_count)
    TextView tvSportCount;
    @BindView(R.id.tv_sport_time)
    TextView tvSportTime;
    @BindView(R.id.btStart)
    Button btStart;

    /**
     * Holds this activity so the click wiring and the anonymous dialog listeners can use it as
     * listener and Context.
     */
    private HealthMonitorXlXdActivity activity;

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Request codes for startActivityForResult: SPORT goes with SportMapActivity and BLE with
     * EquipmentBindDetailActivity.
     */
    private final int SPORT = 18;
    private final int BLE = 22;


    @Override
    protected int getContentView() {
        return R.layout.activity_health_monitor_xlxd;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must be assigned before the listener registrations below, which pass this field.
        activity = this;
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        re_back.setOnClickListener(activity);
        btStart.setOnClickListener(this);
        re_record.setOnClickListener(activity);


    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void onClick(View view) {
        // Read from the database on every click, so a step length or device MAC saved on another
        // screen is seen on the next press.
        LoginUserInfo loginUserInfo= SqlManagerLoginUserInfo.getLoginUserInfo();
        switch (view.getId()) {

            case R.id.btStart:
                //判读是否输入
                if (StringUtils.isTrimEmpty(loginUserInfo.getFbodyStep())) {
                    // A blank or whitespace-only step length counts as missing. Confirming opens
                    // PersonalInfoActivity with is_bind_equip=true, and cancelling only closes the
                    // dialog.
                    ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                    builder.setMessage("您还未输入步长，是否前往设置？");
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent_main = new Intent(activity, PersonalInfoActivity.class);
                            intent_main.putExtra("is_bind_equip",true);
                            startActivity(intent_main);
                        }
                    });
                    builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                } else {//判读蓝牙是否支持
                    // Without BLE support the user gets only a toast. With BLE support, the click
                    // goes on only if BluetoothUtils.connectBluetooth returns true for type "08".
                    // When it returns false, this method does nothing more.
                    if (BleManager.getInstance().isSupportBle()) {

                        //看当前是否连接有心电设备和是否连接成功
                        if(BluetoothUtils.connectBluetooth(activity,"08")){
                            // A blank or whitespace-only stored MAC is treated as no bound device.
                            if (StringUtils.isTrimEmpty(loginUserInfo.getBle_equ_xlxd_mac())) { //未绑定
                                ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                                builder.setMessage("您还未绑定心率心电设备，是否前往连接？");
                                builder.setTitle(R.string.label_prompt);
                                builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The bean handed to EquipmentBindDetailActivity carries
                                        // the display name, type code "08", an icon, and the
                                        // user's stored MAC and MAC id as Fcode and Fid.
                                        EquipmentBean equipmentBean=new EquipmentBean();
                                        equipmentBean.setFname(getString(R.string.device_label_xlxdy));
                                        equipmentBean.setFtype("08");
                                        equipmentBean.setIcon(R.mipmap.ic_btn_monitor_xueya);
                                        equipmentBean.setFcode(loginUserInfo.getBle_equ_xlxd_mac());
                                        equipmentBean.setFid(loginUserInfo.getBle_equ_xlxd_mac_id());
                                        Intent intent_HealthMonitorXlXdActivity = new Intent(activity, EquipmentBindDetailActivity.class);
                                        intent_HealthMonitorXlXdActivity.putExtra("equip", equipmentBean);
                                        startActivityForResult(intent_HealthMonitorXlXdActivity, BLE);
                                    }
                                });
                                builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }else{ //未连接
                                // A MAC is stored but BleManager does not report it as connected.
                                // The dialog offers the same route to EquipmentBindDetailActivity
                                // under request code BLE.
                                if (!BleManager.getInstance().isConnected(loginUserInfo.getBle_equ_xlxd_mac())) {
                                    ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                                    builder.setMessage("您还未连接心率心电设备，是否前往连接？");
                                    builder.setTitle(R.string.label_prompt);
                                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            EquipmentBean equipmentBean=new EquipmentBean();
                                            equipmentBean.setFname(getString(R.string.device_label_xlxdy));
                                            equipmentBean.setFtype("08");
                                            equipmentBean.setIcon(R.mipmap.ic_btn_monitor_xueya);
                                            equipmentBean.setFcode(loginUserInfo.getBle_equ_xlxd_mac());
                                            equipmentBean.setFid(loginUserInfo.getBle_equ_xlxd_mac_id());
                                            Intent intent_HealthMonitorXlXdActivity = new Intent(activity, EquipmentBindDetailActivity.class);
                                            intent_HealthMonitorXlXdActivity.putExtra("equip", equipmentBean);
                                            startActivityForResult(intent_HealthMonitorXlXdActivity, BLE);
                                        }
                                    });
                                    builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                }else{
                                    // Every check passed, so the sport map opens with its result
                                    // expected under SPORT.
                                    Intent intent_SportNumberActivity = new Intent(this, SportMapActivity.class);
                                    startActivityForResult(intent_SportNumberActivity, SPORT);
                                }
                            }
                        }
                    } else {
                        ToastSimple.show(activity, "抱歉，您的设备不支持该蓝牙功能！");
                    }

                }


                break;
            // Back only finishes the screen and sets no result.
            case R.id.re_back:
                finish();
                break;
                case R.id.re_record://记录
                    // Passing is_oneself=true makes MonitorXLXDRecordActivity query the logged-in
                    // user's account instead of reading other_account.
                    Intent intent_heart_rate = new Intent(activity, MonitorXLXDRecordActivity.class);
                    intent_heart_rate.putExtra("title", getString(R.string.monitor_index_xlxd));
                    intent_heart_rate.putExtra("is_oneself", true);
                    startActivity(intent_heart_rate);
                    break;
            default:
                break;
        }
    }

    /**
     * Results for SPORT and BLE are passed only to the superclass, and nothing on this screen is
     * refreshed from them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
