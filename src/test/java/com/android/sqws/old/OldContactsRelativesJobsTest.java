/*
 * Drives the legacy phone-contacts list and relatives form against the test server. A fake
 * contacts provider, registered under the contacts authority, feeds the list four rows that cover
 * the user, non-user, own-number and short-number cases. Clicks on each row start different
 * dialogs or show toasts. The add dialog's request is then checked from the friend's side by
 * logging in as the friend. The relatives test steps through the form's validation, a wrong code
 * and the code taken from the server log, then checks the save on the server and the later lookup.
 */
package com.android.sqws.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.ui.AddFriendFromLinkmanDialog;
import com.android.sqws.ui.SendMessageFromLinkmanDialog;
import com.android.sqws.ui.SingleFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The old phone-contacts list tells the contacts who use the app (add as friend: the request
 * reaches the friend) from those who don't (invite by message); the old relatives form saves a
 * relative once the code the server sent is entered.
 */
@RunWith(RobolectricTestRunner.class)
public class OldContactsRelativesJobsTest {
    /**
     * PHONE is the user running the pages; USER is a second registered account that the address
     * book lists.
     */
    private static final String PHONE = "13800000641";
    /**
     * Logged in before PHONE in the contacts test so the server knows it as an app user.
     */
    private static final String USER = "13800000642";

    /** The phone's address book: one contact who uses the app, one who doesn't, the phone itself, a short number. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[][] rows = {{"1", "老李", "+86" + USER}, {"2", "小赵", "138-0000-0643"}, {"3", "我", PHONE}, {"4", "客服", "10086"}};
            for (Object[] row : rows) {
                cursor.newRow().add(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, row[0])
                        .add(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, row[1])
                        .add(ContactsContract.CommonDataKinds.Phone.NUMBER, row[2])
                        .add(ContactsContract.CommonDataKinds.Photo.PHOTO_ID, 0L);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are ignored; the list only queries.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsTellUsersFromOthers() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(USER);
            app.logIn(PHONE);
            // Registering under ContactsContract.AUTHORITY routes the app's contacts queries to
            // AddressBook.
            ProviderInfo info = new ProviderInfo();
            info.authority = ContactsContract.AUTHORITY;
            Robolectric.buildContentProvider(AddressBook.class).create(info);
            SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class,
                    new Intent().putExtra("action", "linkman_listview")).setup().get();
            ListView list = page.findViewById(R.id.contacts_listview);
            // All four rows are listed, including the phone's own number and the short number;
            // they are refused only on click.
            assertEquals(4, list.getAdapter().getCount());

            // Row 0 carries +86 plus USER; the started intent holds USER without the prefix. The
            // start comes after an asynchronous check, hence the poll.
            list.performItemClick(null, 0, 0);
            AppTestSupport.runUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent add = shadowOf(page).getNextStartedActivity();
            assertEquals(AddFriendFromLinkmanDialog.class.getName(), add.getComponent().getClassName());
            assertEquals(USER, add.getStringExtra("friend"));

            // Row 1 is not an app user, so the invite dialog starts with the number's dashes
            // removed.
            list.performItemClick(null, 1, 0);
            AppTestSupport.runUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent invite = shadowOf(page).getNextStartedActivity();
            assertEquals(SendMessageFromLinkmanDialog.class.getName(), invite.getComponent().getClassName());
            assertEquals("13800000643", invite.getStringExtra("phoneNumber"));

            // The phone's own number and the short number each get a toast instead of a dialog.
            list.performItemClick(null, 2, 0);
            assertEquals("此号码不能添加好友", ShadowToast.getTextOfLatestToast());
            list.performItemClick(null, 3, 0);
            assertEquals(page.getString(R.string.number_null), ShadowToast.getTextOfLatestToast());
            // Waiting 300 ms lets any late start appear before asserting that nothing was started.
            AppTestSupport.run(300);
            assertEquals(null, shadowOf(page).getNextStartedActivity());

            // 发送 in the add dialog: the request and its note reach the friend's 新的朋友 list
            AddFriendFromLinkmanDialog dialog = Robolectric.buildActivity(AddFriendFromLinkmanDialog.class, add).setup().get();
            // The note typed here must reach the friend's list after the phone number.
            text(dialog, R.id.consult_input, "我是老张");
            dialog.findViewById(R.id.conform_positive).performClick();
            // The dialog finishes once the request has been sent.
            AppTestSupport.runUntil(dialog::isFinishing);
            // Switching the login to USER shows the friend's side of the request.
            app.logIn(USER);
            ListView applies = AppTestSupport.fragmentHost(new Intent().putExtra("action", "newfriend_list")).findViewById(R.id.new_friend_listview);
            AppTestSupport.runUntil(() -> applies.getAdapter().getCount() == 1);
            // Each item is the requester's number, a full-width colon, then the note.
            assertEquals(PHONE + "：我是老张", applies.getAdapter().getItem(0));
            // a failure answered after the user left the list shows nothing and does not crash
            AppTestSupport.openAndLeave(new Intent().putExtra("action", "newfriend_list"));
        }
    }

    @Test
    public void relativeIsSavedWithTheCodeTheServerSent() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class,
                    new Intent().putExtra("action", "relatives_info")).setup().get();
            // With an empty form, asking for a code needs the phone number first, and saving
            // checks the code before any other field.
            page.findViewById(R.id.getRondom).performClick();
            assertEquals("请输入患者手机号码！", ShadowToast.getTextOfLatestToast());
            page.findViewById(R.id.save).performClick();
            assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());

            // Setting the text fires the field's watcher, which starts the server lookup.
            text(page, R.id.patient_phone_number, "13800000644");
            // A phone the server doesn't know yet fills nothing in (its lookup answers with an error).
            AppTestSupport.runUntil(() -> page.getString(R.string.request_error).equals(ShadowToast.getTextOfLatestToast()));
            page.findViewById(R.id.getRondom).performClick();
            AppTestSupport.runUntil(() -> "成功发送获取验证请求".equals(ShadowToast.getTextOfLatestToast()));
            text(page, R.id.patient_name, "张母");
            text(page, R.id.patient_id_number, "110105194912310021");
            text(page, R.id.patient_device_number, "SB0644");
            text(page, R.id.setRondom, "000000");
            text(page, R.id.patient_waist, "80");
            text(page, R.id.patient_stride, "65");
            page.findViewById(R.id.save).performClick();
            // The two ID numbers differ only in the last character, so this rejection comes from
            // checking that character. It happens before any request, and save stays clickable.
            assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
            assertTrue(page.findViewById(R.id.save).isClickable());
            text(page, R.id.patient_id_number, "11010519491231002X");
            page.findViewById(R.id.save).performClick();
            // The wrong code is refused by the server; the page stays open and save is re-enabled
            // only after the answer, hence the poll.
            AppTestSupport.runUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(page.isFinishing());
            AppTestSupport.runUntil(() -> page.findViewById(R.id.save).isClickable());

            // app.last pulls the code the server logged as sent to this number.
            text(page, R.id.setRondom, app.last("SMS code for 13800000644: (\\d+)"));
            page.findViewById(R.id.save).performClick();
            AppTestSupport.runUntil(page::isFinishing);
            // Asking the server directly confirms the relative was stored under PHONE.
            String family = app.post("/drp/patient/queryFriendList", "faccount=" + PHONE + "&pageIndex=1&pageSize=20");
            assertTrue(family, family.contains("13800000644"));

            // the saved relative's phone fills the form again, the step length in its own field
            SingleFragmentActivity again = Robolectric.buildActivity(SingleFragmentActivity.class,
                    new Intent().putExtra("action", "relatives_info")).setup().get();
            text(again, R.id.patient_phone_number, "13800000644");
            // The lookup fills the form asynchronously, so the name is polled for before the
            // stride is read.
            AppTestSupport.runUntil(() -> "张母".equals(((EditText) again.findViewById(R.id.patient_name)).getText().toString()));
            assertEquals("65", ((EditText) again.findViewById(R.id.patient_stride)).getText().toString());

            // a lookup answered after the user left the form shows nothing and does not crash
            AppTestSupport.openAndLeave(new Intent().putExtra("action", "relatives_info"),
                    form -> text(form, R.id.patient_phone_number, "13800000644"));
        }
    }

    /**
     * setText triggers the field's TextWatchers, the same as typing.
     */
    private static void text(Activity page, int id, String value) {
        ((EditText) page.findViewById(id)).setText(value);
    }
}
