/*
 * A settings screen that shows the installed app version and sends each tapped row to another
 * screen or to an update check. initWidget makes this activity the one click listener for eight
 * views, initData fills the title and the version label, and onClick picks its action from the
 * tapped view's id. Before the wristband update check runs, it requires a stored band MAC and a
 * shared BLE device in DrpApplication that is currently connected; otherwise it offers to open the
 * equipment list.
 */
package com.android.sqws.mvp.view.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.Constants;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.bluetooth.BlueWristBandUtil;
import com.android.sqws.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqws.mvp.view.protocol.AgreementActivity;
import com.android.sqws.update.version_update.utils.UpdateChecker;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.dialog.ConformDialog;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;

public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.lv_cpassworld)
    LinearLayout lv_cpassworld;
    @BindView(R.id.lv_update)
    LinearLayout lv_update;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.lv_update_wrist_band)
    LinearLayout lv_update_wrist_band;
    @BindView(R.id.lv_xieyi)
    LinearLayout lv_xieyi;
    @BindView(R.id.lv_tixing)
    LinearLayout lv_tixing;
    @BindView(R.id.lv_yuyan)
    LinearLayout lv_yuyan;
    @BindView(R.id.lv_guanyu)
    LinearLayout lv_guanyu;
    /**
     * Holds "V" plus the package versionName once initData succeeds, e.g. versionName 2.3.1 gives
     * "V2.3.1"; it stays empty if the lookup throws.
     */
    private String version = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // 设置黑色字体
        getWindow().getDecorView().setSystemUiVisibility(9216);
        // Every listener here is this activity, so all taps arrive in onClick below; a row left
        // unregistered never reaches its case.
        btn_back.setOnClickListener(this);
        lv_cpassworld.setOnClickListener(this);
        lv_update.setOnClickListener(this);
        lv_xieyi.setOnClickListener(this);
        lv_tixing.setOnClickListener(this);
        lv_yuyan.setOnClickListener(this);
        lv_guanyu.setOnClickListener(this);
        lv_update_wrist_band.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.personal_setting);
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 asks for no extra package details, since only versionName is read; on
            // NameNotFoundException the label keeps its layout text.
            info = manager.getPackageInfo(this.getPackageName(), 0);
            version = "V" + info.versionName;
            tv_update.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Each case matches one id registered in initWidget; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.lv_cpassworld:
                // Opens the password screen with a title and an "ftype" of "1" as extras, which
                // the receiving activity reads under these keys.
                Intent intent = new Intent(PersonalSettingActivity.this, ForgetPasswordActivity.class);
                intent.putExtra("ftitle", getResources().getString(R.string.setting_cpassword));
                intent.putExtra("ftype", "1");
                startActivity(intent);
                break;
            case R.id.lv_update:
                // Same checker as the wristband case below, but with "PATIENT" instead of
                // "BLUETOOTH" as its third argument.
                UpdateChecker.checkForDialog(this, null, "PATIENT", -1);
                break;
            case R.id.lv_xieyi:
                // The agreement and about rows open the same AgreementActivity and differ only in
                // the title string and the ftype constant.
                Intent intent1 = new Intent(PersonalSettingActivity.this, AgreementActivity.class);
                intent1.putExtra("ftitle", getResources().getString(R.string.setting_xieyi));
                intent1.putExtra("ftype", Constants.P_USER_AGREEMENT);
                startActivity(intent1);
                break;
            case R.id.lv_tixing:
                Intent intent2 = new Intent(PersonalSettingActivity.this, MessageWarnActivity.class);
                startActivity(intent2);
                break;
            case R.id.lv_yuyan:
                // 修改语言
                Intent mIntent = new Intent(PersonalSettingActivity.this, ChangeLanguageActivity.class);
                startActivity(mIntent);
                break;

            case R.id.lv_guanyu:
                Intent intent3 = new Intent(PersonalSettingActivity.this, AgreementActivity.class);
                intent3.putExtra("ftitle", getResources().getString(R.string.setting_about));
                intent3.putExtra("ftype", Constants.P_ABOUT_AGREEMENT);
                startActivity(intent3);
                break;
            case R.id.lv_update_wrist_band:
                // The three tests short-circuit in order: no saved MAC (null or only whitespace),
                // no device object, or not connected. The null test comes before isConnected, so a
                // null device is never passed to it.
                if (StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())
                        || DrpApplication.myBleDevice == null
                        || !BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                    ConformDialog.Builder builder = new ConformDialog.Builder(this);
                    builder.setMessage(R.string.label_bluetooth_no_wrist_band);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming opens device management with an empty "scan_no" extra so
                            // the user can bind or reconnect a band.
                            Intent intent = new Intent(PersonalSettingActivity.this, EquipListManageActivity.class);
                            intent.putExtra("scan_no", "");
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
                } else {
                    // Reached only when a band MAC is saved and its device is connected.
                    UpdateChecker.checkForDialog(this, null, "BLUETOOTH", -1);
                }
                break;
        }
    }


    private void updateApk() {

    }


    private void toastTest(final String tips) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            public void run() {
                ToastSimple.show(PersonalSettingActivity.this, tips, Gravity.CENTER);
            }
        });
    }


}
