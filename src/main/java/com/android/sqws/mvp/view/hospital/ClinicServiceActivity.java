/*
 * Shows the list of services for the logged-in user's organisation and opens the chosen one in a
 * web page. initData reads the organisation code from the stored login record and requests the
 * services. onSuccess turns each returned key-value map into a display name and an address. These
 * go into two lists kept in matching order, and the list view's adapter is backed by the names
 * list. onItemClick uses the tapped position to read both lists and passes the title and address
 * to SingleWebH5Activity.
 */
package com.android.sqws.mvp.view.hospital;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.http.base.RetrofitServiceManager;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 门诊服务：列出用户所属医院（机构）开放的服务，点击后在网页中打开该服务的地址。
 * 每个服务是一组键值，值以 http 开头的是服务地址，其余第一个非空值作为服务名称。
 */
public class ClinicServiceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    /**
     * names and urls are parallel lists, and index i of each describes the same service;
     * onItemClick depends on this, so they must always be added to or cleared together.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_clinic_service;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(R.string.clinic_service_title);
        btn_back.setOnClickListener(this);
        // The adapter wraps the names list itself, so changing names and then calling
        // notifyDataSetChanged is enough to redraw the list.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        // With no stored login record, orgId stays null and is still sent with the request.
        String orgId = loginUserInfo == null ? null : loginUserInfo.getForgCode();
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<Map<String, String>>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<Map<String, String>>> result) {
                // Both lists are cleared before parsing, so each reply replaces the old contents
                // and does not add to them.
                names.clear();
                urls.clear();
                // Joining code to an empty string turns it into text, so this check works whatever
                // type code has.
                if ("1".equals("" + result.code) && result.entity != null) {
                    for (Map<String, String> service : result.entity) {
                        String name = null;
                        String url = null;
                        // Values are read in the map's own iteration order and blank ones are
                        // skipped. The first value starting with "http" becomes the address and
                        // the first other value becomes the name. For example, {a: "Registration",
                        // b: "http…"} gives name "Registration" and the http value as the address.
                        for (String value : service.values()) {
                            if (value == null || value.trim().isEmpty()) {
                                continue;
                            }
                            if (url == null && value.startsWith("http")) {
                                url = value;
                            } else if (name == null && !value.startsWith("http")) {
                                name = value;
                            }
                        }
                        // A service with no http value is dropped; one with no name uses its
                        // address as the label.
                        if (url != null) {
                            names.add(name == null ? url : name);
                            urls.add(url);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                tv_no_record.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the lists keep whatever they held before, and only the empty-state
                // text is shown.
                tv_no_record.setVisibility(View.VISIBLE);
            }
        };
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetHosServUrl(orgId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(listener, this, true));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SingleWebH5Activity.class);
        intent.putExtra("title", names.get(position));
        intent.putExtra("url", urls.get(position));
        // Tells the web page to load the address with a GET request.
        intent.putExtra("send_type", "get");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
