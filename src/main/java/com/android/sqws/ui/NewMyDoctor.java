package com.android.sqws.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.fragment.mydoctor.SqwsMainPageOfMyDoctorFragment;
import com.android.sqws.utils.EncryptDES;
import com.android.sqws.utils.RegexUtils;
import com.android.sqws.widget.MsgTools;
import com.yuntongxun.ecdemo.common.base.OverflowAdapter;
import com.yuntongxun.ecdemo.common.base.OverflowHelper;
import com.zxing.activity.CaptureActivity;

import java.util.List;

/**
 * @ClassName NewMyDoctor
 * @PackageName com.android.sqws.ui
 */
public class NewMyDoctor extends FragmentActivity {
    private SqwsMainPageOfMyDoctorFragment sqwsMainPageOfMyDoctorFragment;
    private FragmentManager mFragmentManager;
    private TextView titleTv;
    private ImageButton backBtn;
    private ImageView moreBtn;
    private OverflowHelper mOverflowHelper;
    /**
     * A one-slot array whose entry is rebuilt on each "+" click before the menu is shown.
     */
    private OverflowAdapter.OverflowItem[] mItems = new OverflowAdapter.OverflowItem[1];

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back (key down) sends the whole task to the background instead of finishing this tab.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            doTaskToBackEvent();
            return true;
        }
        // Every other key goes through the normal dispatch to views and fragments.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_doctor_content_frame);
        AppManager.getAppManager().addActivity(this);
        mOverflowHelper = new OverflowHelper(this);

        titleTv = findViewById(R.id.btn_middle);
        titleTv.setText(getString(R.string.app_name));
        moreBtn = findViewById(R.id.btn_plus);
        moreBtn.setVisibility(View.VISIBLE);

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItems[0] = new OverflowAdapter.OverflowItem("扫一扫");
                controlPlusSubMenu();
            }
        });

        // Added with addToBackStack, so removeFragment's popBackStack removes this fragment.
        addFragmentContent(SqwsMainPageOfMyDoctorFragment.newInstance());
    }

    private void controlPlusSubMenu() {
        if (mOverflowHelper != null) {
            if (mOverflowHelper.isOverflowShowing()) {
                mOverflowHelper.dismiss();
            } else {
                mOverflowHelper.setOverflowItems(mItems);
                mOverflowHelper.setOnOverflowItemClickListener(mOverflowItemCliclListener);
                mOverflowHelper.showAsDropDown(findViewById(R.id.btn_plus));
            }
        }
    }

    private final AdapterView.OnItemClickListener mOverflowItemCliclListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The menu is showing at this point, so this call dismisses it.
            controlPlusSubMenu();
            switch (position) {
                case 0:
                    Intent openCameraIntent = new Intent(NewMyDoctor.this, CaptureActivity.class);
                    // This activity runs embedded in NewMainTabHost, so the request goes through
                    // the parent. The parent forwards code 12 back to onActivityResult here.
                    getParent().startActivityForResult(openCameraIntent, 12);
                    break;
            }
        }
    };

    private void addFragmentContent(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void removeFragment() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentManager.popBackStack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // mFragmentManager is set by addFragmentContent during onCreate.
        if (mFragmentManager != null) {
            List<Fragment> list = mFragmentManager.getFragments();
            // getFragments can hold null entries; instanceof is false for null, so they are
            // skipped.
            for (Fragment f : list) {
                if (f instanceof SqwsMainPageOfMyDoctorFragment) {
                    // Cached here, so getSqwsMainPageOfMyDoctorFragment returns null until the
                    // first resume has run.
                    this.sqwsMainPageOfMyDoctorFragment = (SqwsMainPageOfMyDoctorFragment) f;
                }
            }
        }
        super.onResume();
    }

    public SqwsMainPageOfMyDoctorFragment getSqwsMainPageOfMyDoctorFragment() {
        return sqwsMainPageOfMyDoctorFragment;
    }

    @Override
    public void onPause() {
        if (mFragmentManager != null) {
            List<Fragment> list = mFragmentManager.getFragments();
            for (Fragment f : list) {
                if (f instanceof SqwsMainPageOfMyDoctorFragment) {
                }
            }
        }
        super.onPause();
    }

    /**
     * Called by the tab host on the my-doctor tab click and for request code 1, to refresh the
     * fragment's red point.
     */
    public void initView() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment f : fragmentList) {
            if (f instanceof SqwsMainPageOfMyDoctorFragment) {
                SqwsMainPageOfMyDoctorFragment myDoctorFragment = (SqwsMainPageOfMyDoctorFragment) f;
                myDoctorFragment.showRedPoint();
            }
        }
    }


    public void doTaskToBackEvent() {
        moveTaskToBack(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked; any OK result is treated as a scanned card.
        if (resultCode == RESULT_OK) {
            String mobile = data.getExtras().getString("result");
            try {
                mobile = EncryptDES.decode(mobile);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed decode leaves an empty string, which fails the mobile check and falls
                // through to the error toast.
                mobile = "";
            }
            if (RegexUtils.checkMobile(mobile)) {
                // A valid mobile number opens the doctor info screen, passing the number as
                // "mRecipients".
                Intent intent = new Intent(this, SingleFragmentActivity.class);
                intent.putExtra("mRecipients", mobile);
                intent.putExtra("action", "doctor_info");
                startActivity(intent);
            } else {
                MsgTools.toast(this, "您扫描的二维码不是正确的名片", 6000);
            }
        }
    }


}
