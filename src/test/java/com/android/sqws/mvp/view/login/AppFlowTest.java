/*
 * Runs the whole first-use path under Robolectric with native graphics, against a BackendServer
 * started on a free port for each test. setUp clears local stores, captures System.out so the SMS
 * code the server prints can be read back, points the app at the server through the sqws.server
 * property and grants phone-state permission; tearDown undoes the property, the server and the
 * output capture. The test launches the app, dismisses the notice, registers through the slider
 * puzzle, fails and then succeeds at login, visits each home tab and launches again. findPiece and
 * field solve the slider from the puzzle view's private bitmaps, read by reflection.
 */
package com.android.sqws.mvp.view.login;

import static com.android.sqws.AppTestSupport.run;
import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.message.fragment.PatientMessageFragment;
import com.android.sqws.mvp.view.mine.RegisterUserActivity;
import com.android.sqws.mvp.view.tabs.HealthTabFragment;
import com.android.sqws.mvp.view.tabs.HomeTabFragment;
import com.android.sqws.mvp.view.tabs.MeTabFragment;
import com.android.sqws.server.BackendServer;
import com.android.sqws.widget.SlideImageView;
import com.android.sqws.widget.dialog.NoteDialogEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app as a person starts it: launch with the privacy notice, register, log in, the home screen
 * with its four tabs, a wrong password, and a second launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppFlowTest {
    private static final String PHONE = "13900139000";
    /**
     * Collects everything printed while a test runs; register searches it for the SMS code.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * The real System.out, put back in tearDown.
     */
    private PrintStream out;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshLocalStores();
        out = System.out;
        // Autoflush makes printed lines reach the buffer at once, and UTF-8 matches the charset
        // register decodes the buffer with.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        // Port 0 lets the server choose a free port, which port() reports back.
        server = BackendServer.start(0);
        System.setProperty("sqws.server", "http://127.0.0.1:" + server.port());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        System.clearProperty("sqws.server");
        server.stop();
        System.setOut(out);
    }

    @Test
    public void freshInstallShowsNoticeThenRegisteredAccountLogsInToHomeAndLaunchesStraightHomeAfter() throws Exception {
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        NoteDialogEx notice = (NoteDialogEx) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Accepting the notice and then running 3.5 s of scheduled work sets the first-open flag
        // to 1 and starts LoginActivity.
        notice.dialog_buttons.performClick();
        run(3500);
        assertEquals("1", SqlManagerLoginUserInfo.getLoginUserInfo().getIs_first_open());
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        register("abc12345");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A wrong password shows the error toast and starts nothing; logIn returns as soon as
        // either a toast or a started activity appears.
        logIn(login, "abc00000");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        logIn(login, "abc12345");
        runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        run(1000);
        // Expected fragment for each tab index, 0 to 3, in the order doSelectTabView takes them.
        Class<?>[] tabs = {HomeTabFragment.class, PatientMessageFragment.class, HealthTabFragment.class, MeTabFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            homeActivity.doSelectTabView(i);
            run(500);
            Fragment shown = null;
            // The fragment counted as shown is the last visible one in main_container; if a tab
            // leaves none there, the assertion fails with that tab's class name as its message.
            for (Fragment f : homeActivity.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && f.getId() == R.id.main_container) {
                    shown = f;
                }
            }
            assertNotNull(tabs[i].getSimpleName(), shown);
            assertEquals(tabs[i], shown.getClass());
        }

        // A second launch goes straight home (screens home itself opens, e.g. the profile guide, are passed over).
        final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A one-element array, so the lambda can set the flag.
        final boolean[] home2 = {false};
        runUntil(() -> {
            // Each poll drains every started intent, since HomeActivity may be neither the first
            // nor the only one started; once seen, the flag stays true.
            for (Intent i; (i = shadowOf(launch).getNextStartedActivity()) != null; ) {
                home2[0] |= i.getComponent() != null && HomeActivity.class.getName().equals(i.getComponent().getClassName());
            }
            return home2[0];
        });
    }

    /** The register screen: phone, slider puzzle, SMS code from the server's log, new password. */
    private void register(String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterUserActivity.class).putExtra("ftitle", "注册");
        Activity screen = Robolectric.buildActivity(RegisterUserActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(PHONE);
        screen.findViewById(R.id.btn_send_auth_code).performClick();
        final View puzzle = screen.findViewById(R.id.layout_verify_graph);
        runUntil(() -> puzzle.getVisibility() == View.VISIBLE);
        SlideImageView slide = screen.findViewById(R.id.slide_image_view);
        slide.draw(new Canvas(Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888)));
        SeekBar seekBar = screen.findViewById(R.id.seekBar1);
        // getLocatinY is doubled into background pixels, and the x found there is halved again in
        // the next step.
        int x = findPiece((Bitmap) field(slide, "bitmap"), (Bitmap) field(slide, "verifyBitmap"), (int) slide.getLocatinY() * 2);
        // Converts the pixel offset into progress scaled by 10000 of moveMax, e.g. x = 300 gives
        // 150, and with moveMax 600 that is 2500; ceil keeps a fraction from rounding short.
        seekBar.setProgress((int) Math.ceil(x / 2.0 / (Float) field(slide, "moveMax") * 10000));
        long now = SystemClock.uptimeMillis();
        // The ACTION_UP submits the slider position, and the puzzle is hidden once the server
        // accepts it.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        runUntil(() -> puzzle.getVisibility() == View.GONE);
        // The last match wins, so a code sent again for the same phone replaces earlier ones.
        Matcher sms = Pattern.compile("SMS code for " + PHONE + ": (\\d+)").matcher(log.toString("UTF-8"));
        String code = null;
        while (sms.find()) {
            code = sms.group(1);
        }
        assertNotNull(code);
        ((EditText) screen.findViewById(R.id.et_auth_code)).setText(code);
        screen.findViewById(R.id.btn_next).performClick();
        final View newPassword = screen.findViewById(R.id.layout_new_pwd);
        runUntil(() -> newPassword.getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_next).performClick();
        final View success = screen.findViewById(R.id.layout_pwd_success);
        runUntil(() -> success.getVisibility() == View.VISIBLE);
    }

    /**
     * Fills in phone and password, clicks login, then waits for either a new toast, counted
     * against the total before the click, or a started activity.
     */
    private static org.robolectric.shadows.ShadowActivity logIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        Button button = login.findViewById(R.id.btn_login);
        // The login button must already be enabled once both fields are filled.
        assertTrue(button.isEnabled());
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        runUntil(() -> ShadowToast.shownToastCount() > toasts || shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login);
    }

    /** Where the darkened hole in the background matches the piece (background pixels; piece drawn at half size). */
    private static int findPiece(Bitmap background, Bitmap piece, int y) {
        int best = -1;
        long bestDiff = Long.MAX_VALUE;
        // Piece pixels are mapped at twice their spacing when the background is more than twice as
        // tall as the piece.
        int scale = background.getHeight() > 2 * piece.getHeight() ? 2 : 1;
        // Steps two pixels at a time and keeps the whole scaled piece inside the background's
        // width.
        for (int x = 0; x + piece.getWidth() * scale <= background.getWidth(); x += 2) {
            long diff = 0;
            for (int i = 0; i < piece.getWidth(); i += 4) {
                // Samples every fourth pixel in each direction and skips rows that would fall past
                // the background's bottom.
                for (int j = 0; j < piece.getHeight() && y + j * scale < background.getHeight(); j += 4) {
                    // Compares only the low byte (& 0xff) of each pixel, with the piece value
                    // scaled down by 105/255 to match the darkened hole.
                    diff += Math.abs((background.getPixel(x + i * scale, y + j * scale) & 0xff) - (piece.getPixel(i, j) & 0xff) * 105 / 255);
                }
            }
            // Strict less-than keeps the leftmost x on ties; -1 is returned only when no x fits.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = x;
            }
        }
        return best;
    }

    /**
     * Reads a private field declared on the object's own class; fields inherited from a superclass
     * are not found.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
