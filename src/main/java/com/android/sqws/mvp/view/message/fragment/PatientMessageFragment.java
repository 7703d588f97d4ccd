/*
 * Keeps the main page's message tab current by binding a ConversationLayoutPatient and calling its
 * loadConversation on each of these events: the page becomes visible, its tab is reselected, or a
 * refresh-message broadcast arrives.
 */
package com.android.sqws.mvp.view.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.Dictionary;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.mvp.view.chat.conversation.ConversationLayoutPatient;
import com.android.sqws.mvp.view.tabs.interf.OnTabReselectListener;

/**
 * 主页“消息”标签：消息栏目和 IM 会话列表。页面显示、再次点击标签或收到刷新广播时重新读取
 */
public class PatientMessageFragment extends BaseFragment implements OnTabReselectListener {

    @BindView(R.id.conversation_layout)
    ConversationLayoutPatient conversation_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_message;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Subscribes to the refresh action after the views are bound, because the handler uses
        // conversation_layout.
        registerReceiver(new String[]{Dictionary.INTENT_ACTION_REFRESH_MESSAGE});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden tabs also receive onResume, and skipping them avoids reloading a list nobody
        // sees.
        if (conversation_layout != null && !isHidden()) {
            conversation_layout.loadConversation();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This covers tab switches done with hide and show, which don't call onResume again.
        if (!hidden && conversation_layout != null) {
            conversation_layout.loadConversation();
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if (conversation_layout != null) {
            conversation_layout.loadConversation();
        }
    }

    @Override
    public void onTabReselect() {
        // This is called without a null check, so it needs the layout field to have been bound by
        // initWidget.
        conversation_layout.loadConversation();
    }
}
