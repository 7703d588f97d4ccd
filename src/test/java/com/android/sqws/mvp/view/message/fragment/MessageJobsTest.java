/*
 * Checks the message tab and contact sync against the server AppTestSupport provides: users are
 * created and named through its HTTP posts, friend and family links are made by request and reply
 * posts, and then HomeActivity is built while the tests poll its conversation list or the contact
 * store. Pushes are delivered by calling GetuiIntentService.onReceiveMessageData directly with a
 * JSON payload. The row helpers find a conversation row by its shown name and build a fresh view
 * from the adapter on every call, so each poll sees the latest state.
 */
package com.android.sqws.mvp.view.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.mvp.model.greendao.ContactBeanDao;
import com.android.sqws.mvp.view.friend.FriendRequestRecordActivity;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.service.GetuiIntentService;
import com.igexin.sdk.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/**
 * The message tab's notice rows with their unread counts and the friend request screen they open;
 * the contacts the home screen syncs from the server's friends and family.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Three accounts: the test user, one who becomes a friend and one who becomes family.
     */
    private static final String PHONE = "13712346201";
    private static final String FRIEND = "13712346202";
    private static final String FAMILY = "13712346203";

    /** A pushed friend request counts as unread on 新的好友 until its row opens the server's request to answer. */
    @Test
    public void friendRequestNoticeCountsUnreadAndOpensTheRequest() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String friend = named(app, FRIEND, "张三");
            String me = app.logIn(PHONE).getFaccountId();
            // The friend's request is posted on the server before HomeActivity exists.
            app.post("/user/requestFriend", "senderId=" + friend + "&receiverId=" + me + "&state=1");
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            // Tab index 1 is the message tab; 300 ms lets it attach before its rows are polled.
            controller.get().doSelectTabView(1);
            AppTestSupport.run(300);
            ListView rows = controller.get().findViewById(R.id.conversation_list);
            AppTestSupport.runUntil(() -> position(rows, "新的好友") >= 0);
            // The request is already on the server, but with no push yet the row shows no unread
            // badge.
            assertEquals(View.GONE, badge(rows, "新的好友").getVisibility());

            // A pushed notice without its message id is not stored.
            GetuiIntentService push = Robolectric.buildService(GetuiIntentService.class).create().get();
            push.onReceiveMessageData(push, new GTTransmitMessage("{\"messageType\":\"4\",\"messageSubType\":\"FRIEND_REQUEST\"}".getBytes("UTF-8")));
            AppTestSupport.run(300);
            // A payload without msg_id leaves the badge hidden.
            assertEquals(View.GONE, badge(rows, "新的好友").getVisibility());
            push.onReceiveMessageData(push, new GTTransmitMessage("{\"msg_id\":\"f1\",\"messageType\":\"4\",\"messageSubType\":\"FRIEND_REQUEST\"}".getBytes("UTF-8")));
            AppTestSupport.runUntil(() -> badge(rows, "新的好友").getVisibility() == View.VISIBLE);
            // The same payload with msg_id f1 raises the count to 1 on 新的好友 alone, and 家人请求 stays
            // hidden.
            assertEquals("1", badge(rows, "新的好友").getText().toString());
            assertEquals(View.GONE, badge(rows, "家人请求").getVisibility());

            // Opening the row starts FriendRequestRecordActivity; pausing and resuming home then
            // refreshes the rows and clears the badge.
            shadowOf(rows).performItemClick(position(rows, "新的好友"));
            FriendRequestRecordActivity requests = Robolectric.buildActivity(FriendRequestRecordActivity.class,
                    AppTestSupport.nextStarted(FriendRequestRecordActivity.class)).setup().get();
            controller.pause().resume();
            AppTestSupport.runUntil(() -> badge(rows, "新的好友").getVisibility() == View.GONE);

            ListView list = requests.findViewById(R.id.list_view);
            // Waits for the first request row after the header.
            AppTestSupport.runUntil(() -> request(list) != null);
            assertEquals("张三", text(request(list), R.id.tv_name));
            assertEquals("请求添加您为好友", text(request(list), R.id.tv_message));
            assertEquals(View.VISIBLE, request(list).findViewById(R.id.layout_operate).getVisibility());
        }
    }

    /** The home screen stores the server's friends and family as contacts, named by their names, once each. */
    @Test
    public void homeSyncsFriendsAndFamilyAsNamedContacts() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String friend = named(app, FRIEND, "张三");
            String family = named(app, FAMILY, "李四");
            String me = app.logIn(PHONE).getFaccountId();
            app.post("/user/requestFriend", "senderId=" + friend + "&receiverId=" + me + "&state=1");
            app.post("/user/replyFriendRequest", "senderId=" + friend + "&receiverId=" + me + "&agree=1");
            app.post("/user/requestFamily", "senderId=" + me + "&receiverId=" + family + "&state=1");
            app.post("/user/replyFamilyRequest", "senderId=" + me + "&receiverId=" + family + "&agree=1");
            // Before any sync the friend is no named contact, so getContactNick falls back to the
            // number itself.
            assertEquals(FRIEND, AppManager.getContactNick(FRIEND));

            // Building HomeActivity starts the sync, and the test waits until both names have
            // arrived.
            Robolectric.buildActivity(HomeActivity.class).setup();
            AppTestSupport.runUntil(() -> "张三".equals(AppManager.getContactNick(FRIEND)) && "李四".equals(AppManager.getContactNick(FAMILY)));
            assertEquals("2", ContactSqlManager.getContact(PHONE, FRIEND).getType_p());
            assertEquals("1", ContactSqlManager.getContact(PHONE, FAMILY).getType_p());
            // A number that is no contact still gives back itself.
            assertEquals("13000000000", AppManager.getContactNick("13000000000"));

            // Synced again after the friend renamed: the contact is replaced, not added.
            app.post("/userPatient/savePersonalInfo", "fid=" + friend + "&fname=" + AppTestSupport.encode("张小三"));
            Robolectric.buildActivity(HomeActivity.class).setup();
            AppTestSupport.runUntil(() -> "张小三".equals(AppManager.getContactNick(FRIEND)));
            // Still two rows for PHONE after the second sync, so the renamed friend replaced its
            // contact.
            assertEquals(2, DrpApplication.getInstance().getDaoSession().getContactBeanDao().queryBuilder()
                    .where(ContactBeanDao.Properties.UserId.eq(PHONE)).count());
        }
    }

    /** Registers the phone on the server with a name, as its own user would; gives the user id. */
    private static String named(AppTestSupport app, String phone, String name) throws Exception {
        // Logs in as that phone to get its account id, then saves the name under it; callers log
        // in as PHONE afterwards.
        String id = app.logIn(phone).getFaccountId();
        app.post("/userPatient/savePersonalInfo", "fid=" + id + "&fname=" + AppTestSupport.encode(name));
        return id;
    }

    /** The position of the conversation row with the name, or -1. */
    private static int position(ListView rows, String name) {
        // Checks the adapter on every step, so it returns -1 while none is set; each row view is
        // built fresh from the adapter.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            if (name.equals(text(rows.getAdapter().getView(i, null, rows), R.id.tv_conversation_name))) return i;
        }
        return -1;
    }

    private static TextView badge(ListView rows, String name) {
        // Unread-count view of the row with this name, read from a freshly built row view.
        return rows.getAdapter().getView(position(rows, name), null, rows).findViewById(R.id.tv_conversation_unread);
    }

    /** The first request row of the list (after its header), or null while there is none. */
    private static View request(ListView list) {
        // Counts only rows that are neither headers nor footers, and the first of those sits at
        // index getHeaderViewsCount.
        if (list.getAdapter() == null || list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 1) return null;
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
