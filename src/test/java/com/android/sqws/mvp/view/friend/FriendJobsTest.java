/*
 * Runs two flows against the shared test server, switching the logged-in user between phones with
 * logIn, which saves a name, sex and birth date both on the server and in the local login record.
 * The first flow renders one user's QR card and decodes its bitmap with ZXing. The other user
 * opens the result through the home tab's scan handler and sends a friend request, the first user
 * accepts it in the request list, and both the server and the reopened page are checked for the
 * friendship. The second flow adds a family member for an unregistered phone, reading the picture
 * and SMS codes from the server's log through last.
 */
package com.android.sqws.mvp.view.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.mine.MyQrCodeCardActivity;
import com.android.sqws.mvp.view.tabs.HomeTabFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Friends and family: a friend request from a scanned QR card, accepted by the other user; a
 * family member added by phone number and SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {
    private static final String PHONE_A = "13800000304";
    private static final String PHONE_B = "13800000305";
    /**
     * This phone is never logged in, so it stays unregistered for the family flow.
     */
    private static final String PHONE_NEW = "13800000306";

    /**
     * B's QR card scanned on A's home tab opens B's page; A asks to be friends; B
     * accepts in the request list; A's next start syncs the friend, and B's page then offers chat.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void friendRequestFromQrCardIsAcceptedAndShowsOnBothSides() throws Exception {
        // Native graphics mode gives the card's bitmap real pixels, which the ZXing decode below
        // needs.
        try (AppTestSupport app = new AppTestSupport()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // B's server id is kept to look up the local contact row once A has synced the friend.
            String idB = logIn(app, PHONE_B, "周敏", "2").getFaccountId();
            Intent cardIntent = new Intent().putExtra("user_name", "周敏").putExtra("user_account", PHONE_B);
            MyQrCodeCardActivity card = Robolectric.buildActivity(MyQrCodeCardActivity.class, cardIntent).setup().get();
            // The card's image view holds a BitmapDrawable, and its bitmap is decoded to the
            // card's text.
            String qr = decode(((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qr_image)).getDrawable()).getBitmap());
            assertTrue(qr, qr.startsWith("http://www.qrcard.example/admin/getDownloadUrl?number="));
            // The card carries a link with a number, but not the phone number itself.
            assertFalse(qr.contains(PHONE_B));

            logIn(app, PHONE_A, "陈刚", "1");
            // Opened by account, the page shows a stranger: add is offered, delete is not.
            FriendDetailInfoActivity byAccount = Robolectric.buildActivity(FriendDetailInfoActivity.class, new Intent().putExtra("friendAccount", PHONE_B)).setup().get();
            AppTestSupport.runUntil(() -> "周敏".equals(((TextView) byAccount.findViewById(R.id.et_contact_name)).getText().toString()));
            assertEquals(View.VISIBLE, byAccount.findViewById(R.id.btn_add_friend).getVisibility());
            assertEquals(View.GONE, byAccount.findViewById(R.id.btn_delete).getVisibility());
            // The scanned card must lead to the same user's page, with no chat entry before they
            // are friends.
            FriendDetailInfoActivity page = scan(qr);
            assertEquals("周敏", ((TextView) page.findViewById(R.id.et_contact_name)).getText().toString());
            assertEquals("女", ((TextView) page.findViewById(R.id.tv_contact_sex)).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.btn_entrance_chat).getVisibility());
            page.findViewById(R.id.btn_add_friend).performClick();
            // Sending the request closes the page, and the toast then confirms it.
            AppTestSupport.runUntil(page::isFinishing);
            assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());

            // Logging B back in makes B the current user for the request list.
            logIn(app, PHONE_B, "周敏", "2");
            FriendRequestRecordActivity requests = Robolectric.buildActivity(FriendRequestRecordActivity.class).setup().get();
            ListView list = requests.findViewById(R.id.list_view);
            // The list has header views, so rows are counted on the wrapped adapter; runUntil
            // waits for the one request to load.
            AppTestSupport.runUntil(() -> adapter(list).getCount() == 1);
            // Each row is built on demand with no recycled view, so every check below reads the
            // adapter's current state.
            View row = adapter(list).getView(0, null, list);
            assertEquals("陈刚", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.layout_operate).getVisibility());
            row.findViewById(R.id.btn_agree).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // After the dialog is confirmed, the row's state turns to accepted and its buttons are
            // hidden.
            AppTestSupport.runUntil(() -> "已同意".equals(((TextView) adapter(list).getView(0, null, list).findViewById(R.id.tv_state)).getText().toString()));
            assertEquals(View.GONE, adapter(list).getView(0, null, list).findViewById(R.id.layout_operate).getVisibility());

            // Logging A in again makes A current and gives the id for the server's friend list,
            // which must name B.
            String friends = app.post("/userPatient/getMyFriends", "fid=" + logIn(app, PHONE_A, "陈刚", "1").getFaccountId());
            assertTrue(friends, friends.contains("周敏"));
            // Home's start syncs friends; scan waits until B's contact row for A is stored, so the
            // page opens as a friend's page with chat and delete and without add.
            FriendDetailInfoActivity friend = scan(qr, () -> ContactSqlManager.getContact(PHONE_A, idB) != null);
            assertEquals(View.VISIBLE, friend.findViewById(R.id.btn_entrance_chat).getVisibility());
            assertEquals(View.VISIBLE, friend.findViewById(R.id.btn_delete).getVisibility());
            assertEquals(View.GONE, friend.findViewById(R.id.btn_add_friend).getVisibility());
        }
    }

    /**
     * A phone with no account needs the SMS code, which needs the picture code first; a wrong
     * code is refused by the server; the right one adds the member to the family.
     */
    @Test
    public void familyMemberIsAddedByPhoneAndSmsCode() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // me keeps A's account id for the family query at the end.
            LoginUserInfo me = logIn(app, PHONE_A, "陈刚", "1");
            AddFamilyActivity add = Robolectric.buildActivity(AddFamilyActivity.class).setup().get();
            ((EditText) add.findViewById(R.id.patient_phone_number)).setText(PHONE_NEW);
            // Typing an unknown phone makes the page check it and reveal the SMS code section
            // along with a not-registered toast.
            AppTestSupport.runUntil(() -> add.findViewById(R.id.layout_rondom).getVisibility() == View.VISIBLE);
            assertEquals("该用户未注册", ShadowToast.getTextOfLatestToast());
            ((EditText) add.findViewById(R.id.patient_name)).setText("陈小明");
            add.findViewById(R.id.btn_save).performClick();
            // Saving without an SMS code is refused before anything is sent.
            AppTestSupport.run(100);
            assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

            // The picture code last logged by the server before this page asks for one, so the
            // wait below can tell when a new one is logged.
            String loginCaptcha = last(app, "Image captcha: (\\w+)");
            // The first press only shows the picture code input; the code it loads must be typed
            // in before a second press sends the SMS.
            add.findViewById(R.id.btn_getRondom).performClick();
            assertEquals(View.VISIBLE, add.findViewById(R.id.iv_verify).getVisibility());
            AppTestSupport.runUntil(() -> !loginCaptcha.equals(last(app, "Image captcha: (\\w+)")));
            ((EditText) add.findViewById(R.id.et_verify)).setText(last(app, "Image captcha: (\\w+)"));
            add.findViewById(R.id.btn_getRondom).performClick();
            // The SMS code appears in the server log once it is sent; the extra run then lets the
            // success toast show.
            AppTestSupport.runUntil(() -> last(app, "SMS code for " + PHONE_NEW + ": (\\d+)") != null);
            AppTestSupport.run(200);
            assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

            EditText code = add.findViewById(R.id.et_setRondom);
            // A code the server rejects keeps the page open with an error toast.
            code.setText("12345");
            add.findViewById(R.id.btn_save).performClick();
            AppTestSupport.runUntil(() -> "短信验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(add.isFinishing());
            // The logged code for this phone is accepted, the page closes, and the member appears
            // in A's family list.
            code.setText(last(app, "SMS code for " + PHONE_NEW + ": (\\d+)"));
            add.findViewById(R.id.btn_save).performClick();
            AppTestSupport.runUntil(add::isFinishing);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            String family = app.post("/userPatient/getMyFamilys", "fid=" + me.getFaccountId());
            assertTrue(family, family.contains("陈小明") && family.contains(PHONE_NEW));
        }
    }

    /** Logs the phone in with a name, sex and birth date, on the server and on the phone. */
    private LoginUserInfo logIn(AppTestSupport app, String phone, String name, String sex) throws Exception {
        // app.logIn returns the local login record for the phone's account.
        LoginUserInfo info = app.logIn(phone);
        app.post("/userPatient/savePersonalInfo", "fid=" + info.getFaccountId() + "&fname=" + AppTestSupport.encode(name) + "&fsex=" + sex + "&fbdate=1990-01-01");
        // The same profile is written into the local record, so screens reading it agree with the
        // server.
        info.setFname(name);
        info.setFsex(sex);
        info.setFbdate("1990-01-01");
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);
        return info;
    }

    /** Starts home, waits for the condition, and hands the scanned text to the home tab as the scanner does. */
    private static FriendDetailInfoActivity scan(String qr, BooleanSupplier ready) {
        // Building HomeActivity runs its start-up work, which the ready condition waits on.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.runUntil(ready);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment) {
                // Each HomeTabFragment receives the scanned text as a successful scan result under
                // the request code its handler takes.
                f.onActivityResult(11002, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", qr));
            }
        }
        // Polls up to 200 rounds, running the app with run(50) each time, for the friend page to
        // be started.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            AppTestSupport.run(50);
            // Each round drains every started intent and keeps the friend page one, skipping any
            // other activity started along the way; the outer loop ends once next is set.
            for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && FriendDetailInfoActivity.class.getName().equals(started.getComponent().getClassName())) {
                    next = started;
                }
            }
        }
        // Fails if no friend page was started within the rounds.
        assertNotNull("the user's page did not open", next);
        return Robolectric.buildActivity(FriendDetailInfoActivity.class, next).setup().get();
    }

    private static FriendDetailInfoActivity scan(String qr) {
        // Scans without waiting for any condition.
        return scan(qr, () -> true);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // The pixels are read row by row into one array, width × height long, in the ARGB form
        // RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white, and QRCodeReader throws if it
        // finds no code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static String last(AppTestSupport app, String pattern) {
        try {
            // app.last throws a checked exception, which a BooleanSupplier lambda cannot, so it is
            // rethrown as an AssertionError; a null result, used above as not yet logged, passes
            // through.
            return app.last(pattern);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ListAdapter adapter(ListView list) {
        // The list view wraps its adapter to add header views; unwrapping gives only the request
        // rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
