/*
 * Shows a fixed vertical list of six health-monitoring categories and sends each tap to the screen
 * for that category. initWidget wires the back and input buttons to this activity's onClick and
 * gives the RecyclerView a vertical layout manager. initData builds the category list, hands it to
 * the adapter and installs the item click listener. Each category carries a string code from "1"
 * to "6", and the listener switches on that code to choose the target activity and its extras.
 */
package com.android.sqws.mvp.view.monitor;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.adapter.MonitorDataAdapter;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.MonitorDataBean;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDietActivity;
import com.android.sqws.utils.ToastSimple;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthMonitorDataMoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Refers to this same activity and serves as the Context for intents, toasts and the adapter.
     * It stays null until initWidget assigns it, so initData, which passes it to the adapter,
     * needs initWidget to have run first.
     */
    private HealthMonitorDataMoreActivity mActivity;

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_input)
    TextView tv_input;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * The same list object is given to the adapter and read back by position in the item listener,
     * so a tapped position resolves to the entry added at that index here.
     */
    private List<MonitorDataBean> list = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_monitor_more;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lets content draw behind the status bar and asks for dark status-bar icons, which suit a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mActivity = this;
        btn_back.setOnClickListener(this);
        // mActivity is the same object as this, so both buttons end up in the one onClick switch
        // below.
        tv_input.setOnClickListener(mActivity);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each entry pairs a display name with a type code. Navigation depends on the code, not on
        // the name or the position, so entries can be reordered as long as every code still has a
        // case in the listener.
        MonitorDataBean temp = new MonitorDataBean();
        temp.setFtypeName("血压");
        temp.setFtype("1");
        list.add(temp);

        temp = new MonitorDataBean();
        temp.setFtypeName("血糖");
        temp.setFtype("2");
        list.add(temp);

        temp = new MonitorDataBean();
        temp.setFtypeName("血脂");
        temp.setFtype("3");
        list.add(temp);

        temp = new MonitorDataBean();
        temp.setFtypeName("血尿酸");
        temp.setFtype("4");
        list.add(temp);

        temp = new MonitorDataBean();
        temp.setFtypeName("饮食");
        temp.setFtype("5");
        list.add(temp);

        temp = new MonitorDataBean();
        temp.setFtypeName("体重体脂");
        temp.setFtype("6");
        list.add(temp);

        MonitorDataAdapter adapter = new MonitorDataAdapter(mActivity, list);
        adapter.setOnItemClickListener(new MonitorDataAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A switch on a String compares with equals, so a code outside "1" to "6" matches
                // no case and the tap does nothing.
                switch (list.get(position).getFtype()) {
                    case "1"://血压
                    {
                        // The four measurement types all open HealthMonitorDataActivity and differ
                        // only in the title resource and the type key. Each passes is_oneself and
                        // is_input_data as true.
                        Intent intent = new Intent(mActivity, HealthMonitorDataActivity.class);
                        intent.putExtra("title", getString(R.string.monitor_index_blood_pressure));
                        intent.putExtra("type", "BloodPressure");
                        intent.putExtra("is_oneself", true);
                        intent.putExtra("is_input_data", true);
                        startActivity(intent);
                    }
                    break;
                    case "2"://血糖
                    {
                        Intent intent = new Intent(mActivity, HealthMonitorDataActivity.class);
                        intent.putExtra("title", getString(R.string.monitor_index_blood_glucose));
                        intent.putExtra("type", "BloodGlucose");
                        intent.putExtra("is_oneself", true);
                        intent.putExtra("is_input_data", true);
                        startActivity(intent);
                    }
                    break;
                    case "3": {
                        Intent intent = new Intent(mActivity, HealthMonitorDataActivity.class);
                        intent.putExtra("title", getString(R.string.monitor_index_blood_fat));
                        intent.putExtra("type", "BloodFat");
                        intent.putExtra("is_oneself", true);
                        intent.putExtra("is_input_data", true);
                        startActivity(intent);
                    }
                    break;
                    case "4": {
                        Intent intent = new Intent(mActivity, HealthMonitorDataActivity.class);
                        intent.putExtra("title", getString(R.string.monitor_index_blood_uric_acid));
                        intent.putExtra("type", "BloodUricAcid");
                        intent.putExtra("is_oneself", true);
                        intent.putExtra("is_input_data", true);
                        startActivity(intent);
                    }
                    break;
                    case "5": {
                        // Diet has its own screen and, unlike the measurement cases, sends neither
                        // a title nor an is_input_data extra.
                        Intent intent = new Intent(mActivity, MonitorDietActivity.class);
                        intent.putExtra("type", "Diet");
                        intent.putExtra("is_oneself", true);
                        startActivity(intent);
                    }
                    break;
                    case "6":
                    {
                        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                        // Height, weight and birth date must each be non-blank after trimming. If
                        // any one is blank, a toast is shown and the return leaves the listener
                        // without opening the BMI screen.
                        if (StringUtils.isTrimEmpty(loginUserInfo.getFbodyHeight())
                                || StringUtils.isTrimEmpty(loginUserInfo.getFbodyWeight())
                                || StringUtils.isTrimEmpty(loginUserInfo.getFbdate())) {
                            ToastSimple.show(mActivity, "暂无身高、体重、年龄");
                            return;
                        }
                        Intent intent = new Intent(mActivity, HealthMonitorDataBMIActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
            }
        });
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. An id that matches no case is ignored.
        switch (view.getId()) {
            case R.id.btn_back://退出
                finish();
                break;
            case R.id.layout_xlxd://心脑血管健康
            {
                // Opens the ECG screen for the user's own data and passes no type extra.
                Intent intent = new Intent(mActivity, HealthMonitorDataECGActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
            }
            break;
            case R.id.tv_input://录入数据
            {
                Intent intent = new Intent(mActivity, InputMonitorDataActivity.class);
                // Entry is preset to blood glucose, whichever list item was last viewed. Request
                // code 1 identifies this launch when a result comes back.
                intent.putExtra("type", "BloodGlucose");
                startActivityForResult(intent, 1);
            }
            break;
        }
    }
}
