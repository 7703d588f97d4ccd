/*
 * Lists notification messages page by page, one message type per tab. initData makes two requests.
 * One gets the latest message of each type and adds a "new" mark to any tab with unread messages;
 * the other loads the first page of the selected type. Switching tabs changes messageType and
 * reloads from offset zero. Reaching the end of the list loads the next page at an offset equal to
 * the number already held. Tapping an unread message marks it read on the server; on success it is
 * marked read locally and the tab marks are refreshed.
 */
package com.android.sqws.mvp.view.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.http.base.RetrofitServiceManager;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.SystemMessage.Message;
import com.android.sqws.mvp.model.SystemMessage.MessageListModel;
import com.android.sqws.utils.ToastSimple;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知：按类型（系统消息、入组消息、应用变更）分页列出推送消息，有未读新消息的类型在标签上标出；
 * 点击未读消息时标为已读
 */
public class SystemMessageActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * A page this size or larger is taken to mean more messages may follow.
     */
    private static final int PAGE_SIZE = 20;
    /** 标签依次对应的消息类型 */
    private static final String[] TYPES = {"1", "3", "4"};
    /**
     * TYPES, TAB_IDS and TAB_NAMES are matched by index: entry i of each describes the same tab,
     * so all three must change together.
     */
    private static final int[] TAB_IDS = {R.id.rb_type_system, R.id.rb_type_group, R.id.rb_type_app};
    private static final int[] TAB_NAMES = {R.string.sys_msg_type_system, R.string.sys_msg_type_group, R.string.sys_msg_type_app};

    private TextView tv_no_record;
    /**
     * Shared by the page loader, the click handler and the adapter, which reads this list
     * directly.
     */
    private final List<MessageListModel> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private String messageType = TYPES[0];
    /**
     * Set while a page request is running, so onScroll does not start a second request for the
     * same page.
     */
    private boolean loading;
    /**
     * False until a page comes back full, so scrolling never loads more before the first reply.
     */
    private boolean hasMore;

    @Override
    protected int getContentView() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.sys_msg_title);
        tv_no_record = findViewById(R.id.tv_no_record);
        ListView lv_messages = findViewById(R.id.lv_messages);
        lv_messages.setAdapter(adapter);
        lv_messages.setOnItemClickListener(this);
        lv_messages.setOnScrollListener(this);
        ((RadioGroup) findViewById(R.id.rg_message_type)).setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        loadLastMessages();
        loadPage(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the index of the checked button and reloads from offset zero with the type at that
        // index.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                messageType = TYPES[i];
                loadPage(0);
            }
        }
    }

    /**
     * 各类型最新的一条消息：未读的类型在标签文字后加标记
     */
    private void loadLastMessages() {
        OnSuccessAndFaultListener<BaseResultBean<List<Message>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<Message>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<Message>> result) {
                // A failed or empty reply leaves the tab texts unchanged, with no message to the
                // user.
                if (result.code != 1 || result.entity == null) {
                    return;
                }
                for (int i = 0; i < TYPES.length; i++) {
                    boolean unread = false;
                    for (Message message : result.entity) {
                        // A tab is marked when any returned message has that tab's type and state
                        // "0".
                        unread |= TYPES[i].equals(message.getFmessageType()) && "0".equals(message.getFstate());
                    }
                    String name = getString(TAB_NAMES[i]);
                    ((RadioButton) findViewById(TAB_IDS[i])).setText(unread ? getString(R.string.sys_msg_tab_new, name) : name);
                }
            }
        };
        RetrofitServiceManager.getInstance().toSubscribe(
                RetrofitServiceManager.getInstance().getHttpService().getThreeTypeLastMessage(AppManager.getUserId()).compose(this.<BaseResultBean<List<Message>>>bindToLifecycle()),
                new OnSuccessAndFaultSub<BaseResultBean<List<Message>>>(listener, this, false));
    }

    /**
     * 读取当前类型的一页消息，start 为第一条的位置，0 表示重新读取
     */
    private void loadPage(final int start) {
        loading = true;
        // Captures the type when the request is made, so the reply can be compared with the tab
        // that is selected when it arrives.
        final String type = messageType;
        OnSuccessAndFaultListener<BaseResultBean<List<MessageListModel>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<MessageListModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<MessageListModel>> result) {
                // A reply for a tab that is no longer selected is dropped, and loading is left as
                // the newer request set it.
                if (!type.equals(messageType)) {
                    return;
                }
                loading = false;
                if (result.code != 1) {
                    ToastSimple.show(SystemMessageActivity.this, result.desc);
                    return;
                }
                // A null entity counts as an empty page.
                List<MessageListModel> page = result.entity == null ? new ArrayList<MessageListModel>() : result.entity;
                // Offset zero means a fresh load for a tab, so the old rows are removed before the
                // new ones are added.
                if (start == 0) {
                    messages.clear();
                }
                messages.addAll(page);
                // For example, 20 rows back means more may follow and 7 means the end; when
                // exactly 20 were left, one more request returns nothing and sets this to false.
                hasMore = page.size() >= PAGE_SIZE;
                adapter.notifyDataSetChanged();
                tv_no_record.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFault(String errorMsg) {
                // Only a failure for the current type clears loading, and hasMore keeps its old
                // value.
                if (type.equals(messageType)) {
                    loading = false;
                }
            }
        };
        RetrofitServiceManager.getInstance().toSubscribe(
                RetrofitServiceManager.getInstance().getHttpService().getMessagesByTypeCode(AppManager.getUserId(), type, start, PAGE_SIZE)
                        .compose(this.<BaseResultBean<List<MessageListModel>>>bindToLifecycle()),
                new OnSuccessAndFaultSub<BaseResultBean<List<MessageListModel>>>(listener, this, start == 0));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滑到最后一条时读取下一页
        if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The next offset is the number of rows already loaded.
            loadPage(messages.size());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final MessageListModel message = messages.get(position);
        // Only unread messages (state "0") send a request; tapping a read one does nothing.
        if (!"0".equals(message.getFstate())) {
            return;
        }
        OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                if (result.code == 1) {
                    // Updates the row in place instead of reloading the page, then asks again for
                    // each type's latest message so the tab marks match.
                    message.setFstate("1");
                    adapter.notifyDataSetChanged();
                    loadLastMessages();
                }
            }
        };
        RetrofitServiceManager.getInstance().toSubscribe(
                RetrofitServiceManager.getInstance().getHttpService().doUpdateMessageStateRead(message.getFid()).compose(this.<BaseResultBean>bindToLifecycle()),
                new OnSuccessAndFaultSub<BaseResultBean>(listener, this, false));
    }

    /**
     * Draws rows straight from the activity's messages list; the item id is just the position.
     */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its views, and every field is set again below, so no value is
            // left over from an earlier message.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false);
            }
            MessageListModel message = messages.get(position);
            ((TextView) convertView.findViewById(R.id.tv_message_title)).setText(message.getFtitle());
            ((TextView) convertView.findViewById(R.id.tv_message_content)).setText(message.getFcontent());
            ((TextView) convertView.findViewById(R.id.tv_message_date)).setText(message.getFdate());
            // The unread mark uses the same rule as the click handler: state "0" means unread.
            convertView.findViewById(R.id.tv_message_unread).setVisibility("0".equals(message.getFstate()) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
