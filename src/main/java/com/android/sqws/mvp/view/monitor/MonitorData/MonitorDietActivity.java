/*
 * Shows one patient's list of monitoring records of a single kind (diet, medication, laboratory,
 * outpatient or inpatient records, imaging, surgery, referral, physical exam) and lets users add
 * to their own. initData reads the "type", "type2" and "is_oneself" extras, picks the patient id,
 * sets the title and calls dodoGetDietDrugCheck. That method maps the screen kind to a numeric
 * code and asks MonitorDataServiceApi for the records, and a successful response puts a new
 * MonitorDietDrugCheckAdapter on the list. The same kind-to-code switch runs again after an add
 * screen returns RESULT_OK and on pull-down refresh, so initData must have set patient_id, type
 * and type2 before either happens.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.MonitorDietDrugCheckAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.DietDrugCheckRecord;
import com.android.sqws.widget.ListView.LoadListView;

import java.util.List;

/**
 *饮食、用药、检验信息
 */
public class MonitorDietActivity extends BaseActivity implements View.OnClickListener,LoadListView.ILoadListener,LoadListView.OnRefreshListener {

    public static final String TAG = "DataDietChart";
    /**
     * Holds the most recently created instance, assigned in initWidget and cleared in onDestroy.
     */
    public static MonitorDietActivity monitorDietActivity;

    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_more)
    TextView iv_more;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    @BindView(R.id.diet_list)
    LoadListView diet_list;

    /**
     * True when users view their own records; then the add button is shown and wired, and
     * patient_id comes from AppManager.getUserId() instead of from a passed contact.
     */
    private boolean is_oneself;
    private String patient_id;

    /**
     * type is the screen kind from the intent, either a word ("Diet", "Medication", "Laboratory")
     * or a code from "4" to "8". type2 goes unchanged to the request and to add screens as
     * "ftype", and a value of "2" switches the titles of kinds 4 and 7 to their inpatient form.
     */
    private String type,type2;
    private int limit = 50;
    /**
     * Page index; onSuccess only rebuilds the adapter and judges the empty view when it is 0, and
     * nothing in this class changes it, so every successful response replaces the whole list.
     */
    private int start = 0;//第0页

    private MonitorDietDrugCheckAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_data_diet_chart;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        monitorDietActivity = this;

        // Lets content draw under the status bar and asks for dark status bar icons; the title bar
        // is then painted in the app colour with a white title and back icon so it stands out
        // against that background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        r_layout_title.setBackgroundColor(this.getResources().getColor(R.color.app_main_color));
        tv_title.setTextColor(this.getResources().getColor(R.color.white));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);

        btn_back.setOnClickListener(this);
        // setInterface routes the list's load-more callback to onLoad, and the refresh listener
        // routes pull-down to onRefresh.
        diet_list.setInterface(this);

        diet_list.setonRefreshListener(this);

    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = this.getIntent();
        type= intent.getStringExtra("type");
        type2= intent.getStringExtra("type2");

        // Defaults to false, so a caller that omits the extra gets the read-only view of another
        // patient's records and must then supply patient_info.
        is_oneself = intent.getBooleanExtra("is_oneself", false);

        if(is_oneself){
            iv_right_icon.setVisibility(View.VISIBLE);
            iv_right_icon.setImageResource(R.drawable.tabbar_icon_add);
            // The add button is only made clickable for one's own records, so the layout_right
            // branch of onClick never runs for another patient.
            layout_right.setOnClickListener(this);
            patient_id = AppManager.getUserId();

        }else{
            // For another patient the id comes from the serialized ContactBean passed as
            // "patient_info".
            ContactBean patient_info = (ContactBean)intent.getSerializableExtra("patient_info");
            patient_id = patient_info.getContact_id();
        }

        // The word kinds map to codes "1" to "3", and the numeric kinds are sent as they are. For
        // example, type "Medication" sends "2", and type "4" with type2 "2" shows the
        // inpatient-record title and sends "4". A type that matches no case leaves the title unset
        // and sends no request.
        switch (type){
            case "Diet":
                tv_title.setText(R.string.monitor_index_diet);
                dodoGetDietDrugCheck("1",type2);

                break;
            case "Medication":
                tv_title.setText(R.string.monitor_index_medication);
                dodoGetDietDrugCheck("2",type2);

                break;
            case "Laboratory":
                tv_title.setText(R.string.monitor_index_laboratory);
                dodoGetDietDrugCheck("3",type2);

                break;
            case "4":
                tv_title.setText("门诊病历");
                if("2".equals(type2)){
                    tv_title.setText("住院病历");
                }

                dodoGetDietDrugCheck("4",type2);
                break;
            case "5":
                tv_title.setText("影像检查");

                dodoGetDietDrugCheck("5",type2);
                break;
            case "7":
                tv_title.setText("门诊手术");
                if("2".equals(type2)){
                    tv_title.setText("住院手术");
                }

                dodoGetDietDrugCheck("7",type2);
                break;
            case "8":
                tv_title.setText("转诊会诊");

                dodoGetDietDrugCheck("8",type2);
                break;
            case "6":
                tv_title.setText("体检档案");

                dodoGetDietDrugCheck("6",type2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_right:
                // Chooses the add screen by kind, and kinds "4" through "8" each have their own
                // screen. The three word kinds, or any other value, fall through to
                // MonitorDataAddDietActivity. Every screen gets the same extras and request code
                // 11006, which onActivityResult checks.
                if("4".equals(type)){
                    //医学门诊病历信息
                    Intent intent = new Intent(this, MonitorDataAddMZActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("ftype", type2);
                    startActivityForResult(intent, 11006);
                }else if("5".equals(type)){
                    //影像检查添加
                    Intent intent = new Intent(this, MonitorDataAddYxjcActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("ftype", type2);
                    startActivityForResult(intent, 11006);
                }else if("7".equals(type)){
                    //门诊手术
                    Intent intent = new Intent(this, MonitorDataAddMZSSActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("ftype", type2);
                    startActivityForResult(intent, 11006);
                }else if("8".equals(type)){
                    //转诊会诊
                    Intent intent = new Intent(this, MonitorDataAddZHHZActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("ftype", type2);
                    startActivityForResult(intent, 11006);
                }else if("6".equals(type)){
                    //体检档案
                    Intent intent = new Intent(this, MonitorDataAddTJDAActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("ftype", type2);
                    startActivityForResult(intent, 11006);
                }else{
                    Intent intent = new Intent(this, MonitorDataAddDietActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("ftype", type2);
                    startActivityForResult(intent, 11006);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from an add screen reloads the list, using the same kind-to-code
        // mapping as initData; a cancelled add leaves the list as it was.
        if (requestCode == 11006) {
            if (resultCode == RESULT_OK) {
                switch (type){
                    case "Diet":
                        tv_title.setText(R.string.monitor_index_diet);
                        dodoGetDietDrugCheck("1",type2);

                        break;
                    case "Medication":
                        dodoGetDietDrugCheck("2",type2);
                        tv_title.setText(R.string.monitor_index_medication);

                        break;
                    case "Laboratory":
                        dodoGetDietDrugCheck("3",type2);
                        tv_title.setText(R.string.monitor_index_laboratory);

                        break;
                    case "4":
                        tv_title.setText("门诊病历");
                        if("2".equals(type2)){
                            tv_title.setText("住院病历");
                        }
                        dodoGetDietDrugCheck("4",type2);
                        break;
                    case "5":
                        tv_title.setText("影像检查");

                        dodoGetDietDrugCheck("5",type2);
                        break;
                    case "7":
                        tv_title.setText("门诊手术");
                        if("2".equals(type2)){
                            tv_title.setText("住院手术");
                        }

                        dodoGetDietDrugCheck("7",type2);
                        break;
                    case "8":
                        tv_title.setText("转诊会诊");

                        dodoGetDietDrugCheck("8",type2);
                        break;
                    case "6":
                        tv_title.setText("体检档案");

                        dodoGetDietDrugCheck("6",type2);
                        break;
                }
            }
        }
    }

    // 获取病患病历
    private void dodoGetDietDrugCheck(final String type,final String type2) {
        // Inside this method type and type2 are the parameters, so type here is the numeric code,
        // not the word kind held in the field, and the adapter receives that code.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<DietDrugCheckRecord>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<DietDrugCheckRecord>> resultBean) {
                    // code is turned into a string before the comparison, so the check works
                    // whether it is numeric or text; for example, a code of 1 becomes "1" and
                    // counts as success. Any other code leaves the list untouched.
                    if ("1".equals(resultBean.code+"")) {

                        List<DietDrugCheckRecord> array_record = resultBean.entity;

                        // On the first page a fresh adapter replaces the old one instead of
                        // appending to it.
                        if(start==0){
                            adapter = new MonitorDietDrugCheckAdapter(array_record,MonitorDietActivity.this,type);
                            diet_list.setAdapter(adapter);
                        }

                        // The empty-state text is shown only on the first page when the server
                        // sent no list or an empty one; otherwise it is hidden.
                        if(start == 0 && (array_record==null || array_record.size() < 1)){
                            tv_no_record.setVisibility(View.VISIBLE);
                        }else{
                            tv_no_record.setVisibility(View.GONE);
                        }
                    }
                    // Runs for every response that reaches onSuccess, so the list's loading state
                    // is cleared even when the code is not 1.
                    diet_list.loadComplete();
                }
            };

            // Sends the patient id and the kind codes, and passes the lifecycle binding so the
            // request is tied to this activity's lifecycle.
            MonitorDataServiceApi.doGetDietDrugCheck(
                    new OnSuccessAndFaultSub<>(listener,MonitorDietActivity.this),
                    bindToLifecycle(),
                    patient_id,
                    type,
                    type2
            );


        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request land here; they are
            // printed and the screen stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not wipe out a newer one that has already replaced it.
        if (monitorDietActivity == this) {
            monitorDietActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLoad() {
        // Load-more ends at once, and no further page is requested.
        diet_list.loadComplete();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Reissues the request for the current kind with the same mapping as initData.
        switch (type){
            case "Diet":
                tv_title.setText(R.string.monitor_index_diet);
                dodoGetDietDrugCheck("1",type2);

                break;
            case "Medication":
                tv_title.setText(R.string.monitor_index_medication);
                dodoGetDietDrugCheck("2",type2);

                break;
            case "Laboratory":
                tv_title.setText(R.string.monitor_index_laboratory);
                dodoGetDietDrugCheck("3",type2);

                break;
            case "4":
                tv_title.setText("门诊病历");
                if("2".equals(type2)){
                    tv_title.setText("住院病历");
                }
                dodoGetDietDrugCheck("4",type2);
                break;
            case "5":
                tv_title.setText("影像检查");

                dodoGetDietDrugCheck("5",type2);
                break;
            case "7":
                tv_title.setText("门诊手术");
                if("2".equals(type2)){
                    tv_title.setText("住院手术");
                }

                dodoGetDietDrugCheck("7",type2);
                break;
            case "8":
                tv_title.setText("转诊会诊");

                dodoGetDietDrugCheck("8",type2);
                break;
            case "6":
                tv_title.setText("体检档案");

                dodoGetDietDrugCheck("6",type2);
                break;
        }

        // The pull-down indicator closes as soon as the request is issued, not when its response
        // arrives.
        diet_list.onRefreshComplete();//表示获取完毕
    }
}
