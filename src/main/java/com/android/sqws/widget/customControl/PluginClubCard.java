/*
 * Shows a membership card panel whose text and click target depend on isActive. An active card
 * reads as opened, hides the ad line and opens MembershipCardActivity when tapped. An inactive
 * card keeps the layout's default text and, on click, opens the "url" entry of result in
 * SingleWebH5Activity. That happens only when CommonUtils.isCanChangeIDNumber accepts the
 * logged-in user's org code and ID number.
 */
package com.android.sqws.widget.customControl;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.view.mlzh.MembershipCardActivity;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.utils.CommonUtils;

import java.util.Map;

public class PluginClubCard extends LinearLayout {
    LinearLayout layout_event;
    TextView tv_state;
    TextView tv_ad_content;
    TextView tv_btn_operate;


    public PluginClubCard(Context context, boolean isActive, Map<String, String> result) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.plugin_club_card_mlzh, this, true);
        layout_event = findViewById(R.id.layout_event);
        tv_state = findViewById(R.id.tv_state);
        tv_ad_content = findViewById(R.id.tv_ad_content);
        tv_btn_operate = findViewById(R.id.tv_btn_operate);
        // Only the active state changes text here; the inactive look comes entirely from the
        // layout.
        if (isActive) {
            tv_state.setText("已开卡");
            tv_ad_content.setVisibility(INVISIBLE);
            tv_btn_operate.setText("查看会员信息");
        }

        layout_event.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActive) {
                    Intent intent = new Intent(context, MembershipCardActivity.class);
                    context.startActivity(intent);
                } else {
                    // When this check returns false, the click does nothing.
                    if (CommonUtils.isCanChangeIDNumber(SqlManagerLoginUserInfo.getLoginUserInfo().getForgCode(), SqlManagerLoginUserInfo.getLoginUserInfo().getFidcd())) {
                        String s = result.get("path");
                        String url = result.get("url");

                        Intent intent = new Intent(context, SingleWebH5Activity.class);
                        // The account is appended as a query string: url "m/club" with user id 7
                        // gives "m/club?faccount=7".
                        intent.putExtra("url", url + "?faccount=" + AppManager.getUserId());
                        intent.putExtra("isSupportZoom", false);
                        intent.putExtra("send_type", "get");
                        context.startActivity(intent);
                    }
                }
            }
        });
    }
}
