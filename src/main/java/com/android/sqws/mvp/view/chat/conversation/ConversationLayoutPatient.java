/*
 * Builds one list with local message columns first and IM conversations after them, and opens the
 * matching screen when a row is tapped. loadConversation reads the columns through
 * loadSystemNotices, asks the IM kit for conversations, and hands the combined list to showRows,
 * which swaps it into RowAdapter. Rows are plain Objects, so each consumer uses instanceof
 * ConversationInfo to tell the two kinds apart and treats anything else as a SystemNoticeBean.
 * Tapping a column marks its unread notices as read and then starts the activity for its type.
 */
package com.android.sqws.mvp.view.chat.conversation;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.database.ConversationSqlManager;
import com.android.sqws.mvp.model.DataBase.MsgNoticeBean;
import com.android.sqws.mvp.model.DataBase.SystemNoticeBean;
import com.android.sqws.mvp.model.greendao.MsgNoticeBeanDao;
import com.android.sqws.mvp.model.greendao.SystemNoticeBeanDao;
import com.android.sqws.mvp.view.friend.FamilyRequestRecordActivity;
import com.android.sqws.mvp.view.friend.FriendRequestRecordActivity;
import com.android.sqws.mvp.view.message.SystemMessageActivity;
import com.android.sqws.mvp.view.message.WarningRecordActivity;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 患者端会话列表：上面是本地的消息栏目（监测预警、系统通知、好友/亲属请求等，来自 SystemNoticeBean 表，
 * 未读数来自 MsgNoticeBean 表），下面是 IM 会话。点击栏目打开对应的消息页面，点击会话打开聊天
 */
public class ConversationLayoutPatient extends LinearLayout implements AdapterView.OnItemClickListener {

    private final ListView listView;
    private final TextView emptyView;
    private final RowAdapter adapter = new RowAdapter();

    public ConversationLayoutPatient(Context context) {
        this(context, null);
    }

    public ConversationLayoutPatient(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates the layout into this view itself, so the list and empty-state views can only be
        // found after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_conversation, this, true);
        listView = findViewById(R.id.conversation_list);
        emptyView = findViewById(R.id.conversation_empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 重新读取消息栏目和 IM 会话
     */
    public void loadConversation() {
        // Column rows are read synchronously and placed first, and conversations from the callback
        // are appended after them, so the columns always lead the list.
        final List<Object> rows = new ArrayList<Object>(loadSystemNotices());
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Anything in the result that is not a ConversationInfo is skipped, so an
                // unexpected payload shows the columns alone.
                if (data instanceof List) {
                    for (Object o : (List<?>) data) {
                        if (o instanceof ConversationInfo) {
                            rows.add(o);
                        }
                    }
                }
                showRows(rows);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On an IM error the local columns are still shown, so the list is not left stale.
                showRows(rows);
            }
        });
    }

    private void showRows(List<Object> rows) {
        // The adapter keeps this list object itself rather than a copy, so later changes to it
        // appear on the next redraw.
        adapter.rows = rows;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 当前用户的消息栏目，每个栏目（msgId）只取最后写入的一行，按 msgId 排序
     */
    protected List<SystemNoticeBean> loadSystemNotices() {
        SystemNoticeBeanDao dao = DrpApplication.getInstance().getDaoSession().getSystemNoticeBeanDao();
        List<SystemNoticeBean> list = dao.queryBuilder()
                .where(SystemNoticeBeanDao.Properties.UserId.eq(AppManager.getUserAccount()))
                .orderAsc(SystemNoticeBeanDao.Properties.MsgId, SystemNoticeBeanDao.Properties.Id).list();
        // Ordering by msgId and then by Id ascending makes the last row of each msgId the one with
        // the highest Id, and that is the row latestPerColumn keeps.
        return latestPerColumn(list);
    }

    /** 同一栏目（msgId）有多行时只保留列表中靠后的一行，栏目顺序不变 */
    protected static List<SystemNoticeBean> latestPerColumn(List<SystemNoticeBean> list) {
        // A LinkedHashMap keeps the position where a key was first put, and a repeated put only
        // replaces the value. For msgIds A(Id 1), A(Id 3), B(Id 2) the result is A(Id 3), B(Id 2).
        Map<String, SystemNoticeBean> columns = new LinkedHashMap<>();
        for (SystemNoticeBean bean : list) {
            columns.put(bean.getMsgId(), bean);
        }
        return new ArrayList<>(columns.values());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = adapter.getItem(position);
        if (row instanceof ConversationInfo) {
            ConversationInfo info = (ConversationInfo) row;
            AppManager.startChattingAction(info.getId(), info.getTitle(), info.isGroup());
            return;
        }
        // Any row that is not a conversation is a notice, because showRows only receives those two
        // kinds from loadConversation.
        SystemNoticeBean notice = (SystemNoticeBean) row;
        Class<?> target = null;
        // String.valueOf turns a null type into "null", so the switch does not throw and the row
        // simply matches no case.
        switch (String.valueOf(notice.getMsgType())) {
            case "1":
                target = WarningRecordActivity.class;
                break;
            case "2":
                target = SystemMessageActivity.class;
                break;
            case "4":
                target = FriendRequestRecordActivity.class;
                break;
            case "5":
                target = FamilyRequestRecordActivity.class;
                break;
        }
        // Types with no case open nothing, and their unread notices are left unchanged.
        if (target == null) {
            return;
        }
        // Marking the notices read before starting the screen means the badge shows no count the
        // next time this row is redrawn.
        markTypeRead(notice.getMsgType());
        getContext().startActivity(new Intent(getContext(), target));
    }

    /** 把该类型的新消息通知全部标为已读 */
    private void markTypeRead(String msgType) {
        MsgNoticeBeanDao dao = DrpApplication.getInstance().getDaoSession().getMsgNoticeBeanDao();
        // Selects only this user's unread notices of the given type; notices of other users or
        // other types keep their state.
        List<MsgNoticeBean> unread = dao.queryBuilder()
                .where(MsgNoticeBeanDao.Properties.UserId.eq(AppManager.getUserAccount()),
                        MsgNoticeBeanDao.Properties.MessageType.eq(msgType),
                        MsgNoticeBeanDao.Properties.Is_read.eq(0)).list();
        for (MsgNoticeBean bean : unread) {
            bean.setIs_read(1);
        }
        dao.updateInTx(unread);
    }

    private class RowAdapter extends BaseAdapter {
        List<Object> rows = new ArrayList<>();

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
            }
            ImageView icon = convertView.findViewById(R.id.iv_conversation_icon);
            TextView name = convertView.findViewById(R.id.tv_conversation_name);
            TextView content = convertView.findViewById(R.id.tv_conversation_content);
            TextView unread = convertView.findViewById(R.id.tv_conversation_unread);
            Object row = rows.get(position);
            int count;
            if (row instanceof ConversationInfo) {
                ConversationInfo info = (ConversationInfo) row;
                icon.setImageResource(R.drawable.conversation_icon_chat);
                name.setText(info.getTitle());
                content.setText("");
                count = info.getUnRead();
            } else {
                SystemNoticeBean notice = (SystemNoticeBean) row;
                // A notice whose image resource is 0 falls back to the default chat icon.
                if (notice.getImg() != 0) {
                    icon.setImageResource(notice.getImg());
                } else {
                    icon.setImageResource(R.drawable.conversation_icon_chat);
                }
                name.setText(notice.getMsgName());
                content.setText(notice.getMsgContent());
                // The unread count for a column is queried from the database on every bind rather
                // than stored on the notice row.
                count = ConversationSqlManager.getInstance().queryMessageUnreadNumByType(AppManager.getUserAccount(), notice.getMsgType());
            }
            // The badge is hidden for zero or negative counts, and its text is capped: a count of
            // 7 shows "7", and 150 shows "99+".
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            return convertView;
        }
    }
}
