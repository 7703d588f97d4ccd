/*
 * Shows a one-to-one chat screen for the contact passed in the Intent. Each message the user sends
 * is added to an in-memory list on this page only, and is also reported to the server as a
 * conversation record. The chatInfo read in initData supplies both the title and the receiver id
 * that sendMessage uses. When that extra is missing, the page closes itself.
 */
package com.android.sqws.mvp.view.chat;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.IMstatisticsApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.utils.TLog;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;

/**
 * 聊天页面：Intent 附加数据 "chatInfo"（ChatInfo）给出对方账号和名称。
 * 没有 IM 服务时发送的消息只显示在本页，同时向服务器提交一条会话统计
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private ChatInfo chatInfo;
    private EditText et_input;
    /**
     * Backed by a new ArrayList, so the shown messages last only as long as this activity
     * instance.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.iv_back).setOnClickListener(this);
        et_input = findViewById(R.id.et_chat_input);
        Button btn_send = findViewById(R.id.btn_chat_send);
        btn_send.setOnClickListener(this);
        adapter = new ArrayAdapter<>(this, R.layout.item_chat_message, R.id.tv_chat_text, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_chat_messages)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without this extra there is no receiver id for sendMessage, so the page finishes instead
        // of showing.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (chatInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(chatInfo.getChatName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_chat_send:
                sendMessage(et_input.getText().toString());
                break;
        }
    }

    private void sendMessage(String content) {
        // Blank or whitespace-only input is dropped: nothing is shown and no record is sent.
        if (StringUtils.isTrimEmpty(content)) {
            return;
        }
        // The message is shown and the input cleared before the request is made, so the page
        // updates whether or not the server call succeeds.
        adapter.add(content);
        et_input.setText("");
        OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                // Only the result code is logged; the reply does not change the message already
                // shown.
                TLog.i(TAG, "sendCallWordRecord code = " + result.code);
            }
        };
        // 会话统计：发送方、接收方、内容，非值班咨询
        IMstatisticsApi.doSendCallWordRecord(new OnSuccessAndFaultSub<BaseResultBean>(listener, this, false),
                AppManager.getUserId(), chatInfo.getId(), content, "0");
    }
}
