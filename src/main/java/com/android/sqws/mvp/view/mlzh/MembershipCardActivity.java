/*
 * Lists the signed-in user's membership cards and opens CodeInfoActivity for the tapped one.
 * initData installs an empty adapter and starts the request, and the success listener fills that
 * adapter later. onItemClick reads the card back from the same adapter by position and passes its
 * getHykh value as "card_no", which CodeInfoActivity shows and encodes.
 */
package com.android.sqws.mvp.view.mlzh;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.CooperatingAgencyApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.MembershipAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.Mlzh.MembershipCard;

import java.util.List;

public class MembershipCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MembershipCardActivity activity;


    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.list_view)
    ListView listView;

    //会员卡适配器
    private MembershipAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_membership_card;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText("示例商户-会员卡");
        activity = this;

        btn_back.setOnClickListener(this);

        // activity was assigned just above, so the item listener registered here is this instance.
        listView.setOnItemClickListener(activity);

    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter starts with a null list, so the list shows nothing until the request
        // returns.
        adapter = new MembershipAdapter(activity, null);
        listView.setAdapter(adapter);

        //加载会员卡列表
        doLoadDatas();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is cast back to MembershipCard, the type the success listener hands to the
        // adapter.
        MembershipCard membershipCard = (MembershipCard) adapter.getItem(position);

        Intent intent = new Intent(activity,CodeInfoActivity.class);
        intent.putExtra("card_no",membershipCard.getHykh());
        startActivity(intent);

    }


    /***
     * 加载会员卡列表
     */
    private void doLoadDatas() {
        OnSuccessAndFaultListener<BaseResultBean<List<MembershipCard>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<MembershipCard>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<MembershipCard>> result) {
                // Appending "" turns code into a string whatever its type, so 1 and "1" both
                // match, while a null code becomes "null" and is skipped. Any other code leaves
                // the list unchanged and shows no message.
                if ("1".equals(result.code + "")) {
                    //成功获取到数据，刷新列表
                    List<MembershipCard> list = result.entity;
                    adapter.onListDataChange(list, true);
                }
            }
        };
        // The subscriber gets this activity along with the listener, and the request is keyed by
        // the current user id from AppManager.
        CooperatingAgencyApi.doGetCardInfo(new OnSuccessAndFaultSub<>(listener, this), AppManager.getUserId());
    }


}
