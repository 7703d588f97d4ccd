/*
 * Drives the home screen and the screens it starts under Robolectric, logging in an account
 * through AppTestSupport and checking both the views and what AppTestSupport.post gets back from
 * the server endpoints. Activities started by the code under test are moved by drain from the
 * application's started-activity queue into the started list. waitFor then claims the first intent
 * there for a given screen class, and the test builds that screen itself from the captured intent.
 * The remaining helpers count entries in the log, read list rows without header and footer views,
 * and read TextViews, failing with an assertion when a view id is absent.
 */
package com.android.sqws.mvp.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DataBase.MsgNoticeBean;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqws.mvp.model.UserModel.UserPatientInfo;
import com.android.sqws.mvp.view.chat.ChatActivity;
import com.android.sqws.mvp.view.friend.FamilyGroupDataActivity;
import com.android.sqws.mvp.view.friend.FriendDetailInfoActivity;
import com.android.sqws.mvp.view.friend.HealthArchivesActivity;
import com.android.sqws.mvp.view.friend.fragment.PatientPreviousHistoryFragment;
import com.android.sqws.mvp.view.home.doctor.DoctorInfoActivity;
import com.android.sqws.mvp.view.home.doctor.SignDoctorsListActivity;
import com.android.sqws.mvp.view.login.GuidePageActivity;
import com.android.sqws.mvp.view.message.SystemMessageActivity;
import com.android.sqws.mvp.view.message.WarningRecordActivity;
import com.android.sqws.mvp.view.mine.ChangePasswordActivity;
import com.android.sqws.mvp.view.mine.equipment.EquipmentBindDetailActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataActivity;
import com.android.sqws.utils.EncryptDES;
import com.android.sqws.utils.ScanQRCodeUtil;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The home screen's jobs: the forced first password, the profile guide, QR scan dispatch, and the
 * notices that open warnings, system messages and chat.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * PHONE is the account each test acts as; FRIEND is a second account that serves as the
     * scanned friend, the friend-request sender and the family member.
     */
    private static final String PHONE = "13712340401";
    private static final String FRIEND = "13712340402";
    /**
     * Intents collected by drain but not yet claimed by waitFor. JUnit makes a new instance per
     * test method, so the list starts empty for each test and carries unclaimed intents between
     * that test's steps.
     */
    private final List<Intent> started = new ArrayList<>();

    @Test
    public void newAccountIsMadeToSetAPasswordThatThenLogsIn() throws Exception {
        // Each test holds its AppTestSupport in try-with-resources so it is closed even when an
        // assertion fails.
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            // home() passes isFirstLogin=true; for this fresh account the password screen is then
            // started with its flag extra set to true, as checked next.
            home();
            Intent intent = waitFor(ChangePasswordActivity.class);
            assertTrue(intent.getBooleanExtra("flag", false));
            // The screen is built from the captured intent so it sees the same flag extra, under
            // which the save button shows the first-password label asserted below.
            ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
            TextView save = screen.findViewById(R.id.btn_changepwd);
            assertEquals("保存密码", save.getText().toString());
            ((EditText) screen.findViewById(R.id.et_newpwd)).setText("abc123");
            ((EditText) screen.findViewById(R.id.et_repwd)).setText("abc124");
            // The two fields hold abc123 and abc124, which differ, so saving is refused with the
            // mismatch toast and the screen stays open.
            save.performClick();
            assertEquals("您输入的密码格式不正确或两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            ((EditText) screen.findViewById(R.id.et_repwd)).setText("abc123");
            // With both fields at abc123 the save goes through; the screen's finishing is awaited
            // with runUntil rather than checked at once.
            save.performClick();
            AppTestSupport.runUntil(screen::isFinishing);
            // Logging in on the server with the new password shows it was stored: the answer must
            // carry code 1.
            assertTrue(app.post("/userPatient/login", "faccount=" + PHONE + "&fpass=abc123&fuserType=2").contains("\"code\":1"));
        }
    }

    @Test
    public void guidePageSavesTheProfileSoHomeStopsAskingAndTheArchiveShowsIt() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // The returned record is kept for its account id, which the server check below needs.
            LoginUserInfo me = app.logIn(PHONE);
            home();
            // The same first-login start of home also starts the guide page; its intent is claimed
            // from started, while the password screen's intent may remain there unclaimed.
            GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, waitFor(GuidePageActivity.class)).setup().get();
            ((EditText) guide.findViewById(R.id.et_name)).setText("张三");
            // A name is filled but no sex is chosen, so next is refused with the choose-sex toast.
            guide.findViewById(R.id.btn_next).performClick();
            assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
            ((RadioGroup) guide.findViewById(R.id.group_sex)).check(R.id.rb_guide_female);
            // Tapping the birthday row opens a date picker dialog; confirming it untouched keeps
            // its initial date, which the next lines expect to be today in yyyy-MM-dd.
            guide.findViewById(R.id.layout_birthday).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.picker_confirm).performClick();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            assertEquals(today, text(guide, R.id.et_birthday));
            guide.findViewById(R.id.btn_next).performClick();
            // After a complete next, the guide finishes and the server reports personalInfo "1"
            // for this account.
            AppTestSupport.runUntil(guide::isFinishing);
            assertTrue(app.post("/userPatient/hasPassAndPersonInfo", "fid=" + me.getFaccountId()).contains("\"personalInfo\":\"1\""));

            // The next start asks for neither the guide nor (the user now has a name) a password.
            started.clear();
            // asked is how many times "hasPassAndPersonInfo -> 1" appears in the log so far; the
            // new home has run its own check once that count grows.
            int asked = count(app, "hasPassAndPersonInfo -> 1");
            HomeActivity home = home();
            AppTestSupport.runUntil(() -> count(app, "hasPassAndPersonInfo -> 1") > asked);
            // The extra 500 ms gives any screen that the check's answer would start time to be
            // queued before drain collects it.
            AppTestSupport.run(500);
            drain();
            // No collected intent may target the guide or the password screen; the intent's text
            // becomes the failure message.
            for (Intent i : started) {
                assertFalse(i.toString(), String.valueOf(i.getComponent()).matches(".*(GuidePage|ChangePassword)Activity.*"));
            }

            // Tab index 2 is selected and given 300 ms to show, since the basic-archives row is
            // looked up through home's views.
            home.doSelectTabView(2);
            AppTestSupport.run(300);
            home.findViewById(R.id.layout_basic_archives).performClick();
            HealthArchivesActivity archives = Robolectric.buildActivity(HealthArchivesActivity.class, waitFor(HealthArchivesActivity.class)).setup().get();
            assertEquals("张三", text(archives, R.id.tv_name));
            assertEquals("女", text(archives, R.id.tv_sex));
            // The birthday was set to today, so the age shown is 0岁.
            assertEquals("0岁", text(archives, R.id.tv_age));
            // Phone and birthday are read only after a further 300 ms wait, while name, sex and
            // age are asserted without one.
            AppTestSupport.run(300);
            assertEquals(PHONE, text(archives, R.id.tv_phone));
            assertEquals(today, text(archives, R.id.tv_birthday));
        }
    }

    @Test
    public void scannedCodesOpenTheFriendDoctorDeviceOrCardDoctorsPage() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // FRIEND first gets an account and a saved name on the server, so scanning its card
            // finds a named user; logging in as PHONE afterwards makes PHONE the current user.
            String friend = app.logIn(FRIEND).getFaccountId();
            app.post("/userPatient/savePersonalInfo", "fid=" + friend + "&fname=" + AppTestSupport.encode("李四"));
            app.logIn(PHONE);
            HomeActivity home = home();
            // Granting the camera permission up front lets the scan button start the capture
            // screen directly.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            home.findViewById(R.id.lv_right).performClick();
            Intent scan = waitFor(CaptureActivity.class);
            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
            // The capture screen's first content child is used as a form: child 0 is the EditText
            // taking the code text, child 1 the button that returns it as the activity result.
            ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) form.getChildAt(0)).setText(card(FRIEND));
            form.getChildAt(1).performClick();
            // The capture result is handed back to home as a finished scan, which leads home to
            // the friend's detail screen with the patient record in the pationInfo extra.
            shadowOf(home).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            UserPatientInfo person = (UserPatientInfo) waitFor(FriendDetailInfoActivity.class).getSerializableExtra("pationInfo");
            assertEquals("李四", person.getFname());
            assertEquals(FRIEND, person.getUserAccount().getFaccount());

            // Later codes go straight to ScanQRCodeUtil.toResultPageByCode with home as context,
            // skipping the camera; the user's own card gives the cannot-add-yourself toast.
            ScanQRCodeUtil.toResultPageByCode(home, card(PHONE), null);
            AppTestSupport.runUntil(() -> "不能添加自己为好友".equals(ShadowToast.getTextOfLatestToast()));
            // A card for 13900000001 opens the doctor's page with the doctor's detail in the
            // doctorInfo extra.
            ScanQRCodeUtil.toResultPageByCode(home, card("13900000001"), null);
            ReturnDoctorInfoDetailModel doctor = (ReturnDoctorInfoDetailModel) waitFor(DoctorInfoActivity.class).getSerializableExtra("doctorInfo");
            assertEquals("王建国", doctor.getFname());

            // A device link carries the device number in its number parameter; the bind screen
            // gets it as scan_no together with equ_type "01".
            ScanQRCodeUtil.toResultPageByCode(home, "http://www.sqws.net/d?number=8612345678901", null);
            Intent bind = waitFor(EquipmentBindDetailActivity.class);
            assertEquals("8612345678901", bind.getStringExtra("scan_no"));
            assertEquals("01", bind.getStringExtra("equ_type"));
            // A HEALTHCARD_ prefix before the DES-encoded card number opens the signed-doctors
            // list and stores the decoded card number locally.
            ScanQRCodeUtil.toResultPageByCode(home, "HEALTHCARD_" + EncryptDES.encode("HC01000123"), null);
            waitFor(SignDoctorsListActivity.class);
            assertEquals("HC01000123", SqlManagerLoginUserInfo.getHealthcardCardNo());
            // A link whose host is not one of those above is rejected with the cannot-recognise
            // toast.
            ScanQRCodeUtil.toResultPageByCode(home, "http://other.example/?number=123", null);
            assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void noticesOpenWarningsSystemMessagesThatMarkReadAndChat() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // Logging in as FRIEND first creates that account; logging in as PHONE second leaves
            // PHONE as the current user.
            String friend = app.logIn(FRIEND).getFaccountId();
            String me = app.logIn(PHONE).getFaccountId();
            // FRIEND sends PHONE a friend request with state=1, which becomes the one system
            // message checked below.
            app.post("/user/requestFriend", "senderId=" + friend + "&receiverId=" + me + "&state=1");
            // One blood-pressure reading of 190/120 with pulse 88, dated now, is the one row
            // expected in the red warning list.
            app.post("/monitorData/upEquData", "fuserid=" + me + "&dataType=01&fssy=190&fszy=120&fxl=88&fdate=" + AppTestSupport.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            // The controller is kept so that a new intent can be delivered to this home later in
            // the test.
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = controller.get();

            MsgNoticeBean notice = new MsgNoticeBean();
            // Message type "1" makes dealNewMsgJump open the warning records.
            notice.setMessageType("1");
            home.dealNewMsgJump(notice);
            Activity warnings = Robolectric.buildActivity(WarningRecordActivity.class, waitFor(WarningRecordActivity.class)).setup().get();
            ListView red = warnings.findViewById(R.id.list_view_red);
            AppTestSupport.runUntil(() -> rows(red) == 1);
            assertEquals("190", text(row(red, 0), R.id.tv_value1));

            // The same notice object is reused with type "2", which opens the system messages
            // instead.
            notice.setMessageType("2");
            home.dealNewMsgJump(notice);
            SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class, waitFor(SystemMessageActivity.class)).setup().get();
            ListView list = messages.findViewById(R.id.lv_messages);
            RadioButton tab = messages.findViewById(R.id.rb_type_system);
            // Before reading, the system tab's label carries the dot marker and the single row
            // shows its unread mark.
            AppTestSupport.runUntil(() -> rows(list) == 1 && "系统消息 ●".equals(tab.getText().toString()));
            assertEquals("好友申请", text(row(list, 0), R.id.tv_message_title));
            assertEquals(FRIEND + "请求添加您为好友", text(row(list, 0), R.id.tv_message_content));
            assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_message_unread).getVisibility());
            // Clicking the row marks it read: the tab loses its marker, the row's unread view is
            // hidden, and the server reports fstate "1" for the type-1 messages.
            shadowOf(list).performItemClick(0);
            AppTestSupport.runUntil(() -> "系统消息".equals(tab.getText().toString()));
            assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_message_unread).getVisibility());
            assertTrue(app.post("/user/getByTypeCode", "userId=" + me + "&messageType=1").contains("\"fstate\":\"1\""));

            // A new intent to the running home with Main_Session and Main_FromUserName opens chat
            // for that session, and the chat title shows the given name.
            controller.newIntent(new Intent().putExtra("Main_Session", FRIEND).putExtra("Main_FromUserName", "李四"));
            Activity chat = Robolectric.buildActivity(ChatActivity.class, waitFor(ChatActivity.class)).setup().get();
            assertEquals("李四", text(chat, R.id.tv_title));
            ((EditText) chat.findViewById(R.id.et_chat_input)).setText("你好");
            // The sent text is the adapter's first item right after the click; the wait then
            // requires exactly one successful sendCallWordRecord in the log.
            chat.findViewById(R.id.btn_chat_send).performClick();
            ListView lines = chat.findViewById(R.id.lv_chat_messages);
            assertEquals("你好", lines.getAdapter().getItem(0));
            AppTestSupport.runUntil(() -> count(app, "sendCallWordRecord -> 1") == 1);
        }
    }

    /**
     * The red warnings hold the family member's readings too (the watch's fdbp is the systolic
     * pressure: the user's 126/79 is normal), but not the watch's, which the member's blood pressure
     * screen can't list without a heart rate; the member's row opens the member's readings.
     */
    @Test
    public void warningsListTheFamilysReadingsAndOpenTheMembersPage() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String member = app.logIn(FRIEND).getFaccountId();
            String me = app.logIn(PHONE).getFaccountId();
            // PHONE asks FRIEND into the family and the reply agrees, which makes FRIEND's
            // readings part of PHONE's warnings.
            app.post("/user/requestFamily", "senderId=" + me + "&receiverId=" + member + "&state=1");
            app.post("/user/replyFamilyRequest", "senderId=" + me + "&receiverId=" + member + "&agree=1");
            String now = AppTestSupport.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            app.post("/smarthealth/sendBp", "fuserId=" + me + "&fdbp=126&fsbp=79&startTime=" + now);
            app.post("/smarthealth/sendBp", "fuserId=" + member + "&fdbp=210&fsbp=130&startTime=" + now);
            // This monitor reading of 200/125 is the only row the red list is expected to hold.
            app.post("/monitorData/upEquData", "fuserid=" + member + "&dataType=01&fssy=200&fszy=125&fxl=80&fdate=" + now);
            // Home is started only so that the family member reaches the local contact table; the
            // wait ends once ContactSqlManager finds the PHONE/FRIEND contact.
            Robolectric.buildActivity(HomeActivity.class).setup();
            AppTestSupport.runUntil(() -> ContactSqlManager.getContact(PHONE, FRIEND) != null);

            Activity warnings = Robolectric.buildActivity(WarningRecordActivity.class).setup().get();
            ListView red = warnings.findViewById(R.id.list_view_red);
            AppTestSupport.runUntil(() -> rows(red) > 0);
            // Another 200 ms after the first row appears lets any later rows arrive, so the check
            // for exactly one row is not made too early.
            AppTestSupport.run(200);
            assertEquals(1, rows(red));
            assertEquals("200/125", text(row(red, 0), R.id.tv_value1) + "/" + text(row(red, 0), R.id.tv_value2));
            // performItemClick takes a position that counts header views, so adding the header
            // count selects the first data row.
            shadowOf(red).performItemClick(red.getHeaderViewsCount());
            // The member's row starts the family group data screen, which in turn starts the
            // monitor data screen; waiting for more than one row lets row index 1 be read.
            Robolectric.buildActivity(FamilyGroupDataActivity.class, waitFor(FamilyGroupDataActivity.class)).setup();
            ListView bp = Robolectric.buildActivity(HealthMonitorDataActivity.class, waitFor(HealthMonitorDataActivity.class)).setup().get().findViewById(R.id.list_view);
            AppTestSupport.runUntil(() -> rows(bp) > 1);
            assertEquals("200", text(row(bp, 1), R.id.tv_value_ssy));
        }
    }

    /** The archive's previous history lists the user's diseases. */
    @Test
    public void previousHistoryListsTheUsersDiseases() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // The test expects this account's previous history to list exactly two diseases.
            app.logIn("13800138000");
            HealthArchivesActivity archives = Robolectric.buildActivity(HealthArchivesActivity.class).setup().get();
            // The archive holds PatientPreviousHistoryFragment instances told apart by their title
            // argument; the one titled 既往史 is chosen, and get() fails the test when none matches.
            View history = archives.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PatientPreviousHistoryFragment && "既往史".equals(f.getArguments().getString("title"))).findFirst().get().getView();
            ListView list = history.findViewById(R.id.list_view);
            AppTestSupport.runUntil(() -> list.getCount() == 2);
            assertEquals("高血压 糖尿病", list.getItemAtPosition(0) + " " + list.getItemAtPosition(1));
        }
    }

    private HomeActivity home() {
        // Home is built with isFirstLogin set to true, the start under which the first two tests
        // see the password and guide screens opened.
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("isFirstLogin", true)).setup().get();
    }

    /** The QR card another user shows (MyQrCodeCardActivity): the account, encrypted, in a link. */
    private static String card(String phone) throws Exception {
        // The account number is DES-encoded by EncryptDES and placed in the link's number
        // parameter, from which the scan handling recovers the account.
        return "http://www.qrcard.example/admin/getDownloadUrl?number=" + EncryptDES.encode(phone);
    }

    /** Waits until the screen has been started and takes its intent. */
    private Intent waitFor(Class<?> screen) {
        // A one-element array lets the lambda record the match it finds.
        Intent[] found = {null};
        AppTestSupport.runUntil(() -> {
            drain();
            for (Intent i : started) {
                // Only the first matching intent is kept; intents without a component and those
                // for other screens stay in started.
                if (found[0] == null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        // Claiming removes the intent, so a later waitFor for the same screen needs a new start.
        started.remove(found[0]);
        return found[0];
    }

    private void drain() {
        // getNextStartedActivity dequeues, so each started intent is moved into started once; the
        // loop ends when it returns null.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(i);
        }
    }

    private static int count(AppTestSupport app, String text) {
        try {
            // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is
            // the number of matches, e.g. "aXbX" split on X gives three parts, count 2.
            // Pattern.quote makes the text match literally, and a decoding failure becomes an
            // AssertionError.
            return app.log.toString("UTF-8").split(java.util.regex.Pattern.quote(text), -1).length - 1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The list's rows without its header and footer views. */
    private static int rows(ListView list) {
        // With no adapter yet the count is 0; an adapter of 3 items with one header and one footer
        // gives 1.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int index) {
        // populateItems lays out the list's children so getChildAt can reach the row; the index is
        // offset by the header count to skip header views.
        shadowOf(list).populateItems();
        return list.getChildAt(list.getHeaderViewsCount() + index);
    }

    private static String text(Activity screen, int id) {
        // Searching from the decor view covers the whole window, not only the content view.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // A missing id fails as an assertion rather than as a NullPointerException.
        assertNotNull(view);
        return view.getText().toString();
    }
}
