/*
 * Doctor-side conversation list that reuses the patient layout and only replaces the source of the
 * message columns.
 */
package com.android.sqws.mvp.view.chat.conversation;

import android.content.Context;
import android.util.AttributeSet;

import com.android.sqws.database.SystemNoticeSqlManager;
import com.android.sqws.mvp.model.DataBase.SystemNoticeBean;

import java.util.List;

/**
 * 医生端会话列表：消息栏目只有好友请求和亲属请求两项，其余与患者端相同
 */
public class ConversationLayoutDoctor extends ConversationLayoutPatient {

    public ConversationLayoutDoctor(Context context) {
        super(context);
    }

    public ConversationLayoutDoctor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These rows still pass through latestPerColumn, so only one row per msgId is kept.
     */
    @Override
    protected List<SystemNoticeBean> loadSystemNotices() {
        return latestPerColumn(SystemNoticeSqlManager.getSystemNoticeNewFriendAndFamily());
    }
}
