/*
 * Runs the blood pressure upload path against the server that AppTestSupport provides, using
 * either a registered user or an unknown id stored under USER_ID, and watches the orders
 * UploadDataUtils passes to its callback. Network loss is simulated through Robolectric's
 * ConnectivityManager shadow so that a reading is kept in the BpmMesureResult table, and
 * startCheckDB later uploads or keeps it. Outcomes are checked in the database, in the server's
 * log and through a second API query of the stored readings. Each test closes the server with
 * try-with-resources and calls exit on the uploader before asserting.
 */
package com.peldadex.btcomlib.models.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.sqws.AppTestSupport;
import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult_Table;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Blood pressure measurements cached in the library's database and uploaded to the main API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadDataUtilsTest {

    /** Measured offline, the reading is saved; the next database check uploads it as the user's blood pressure and removes the row. */
    @Test
    public void offlineReadingIsSavedThenUploadedAndRemoved() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        CommonLib.init(context);
        try (AppTestSupport app = new AppTestSupport()) {
            // A registered user, unlike the unknown id in the next test, so the server accepts the
            // upload.
            long user = Long.parseLong(register(app, "13712346001"));
            UserSpUtil.writeLong("USER_ID", user);
            List<Object> orders = new ArrayList<>();
            UploadDataUtils upload = new UploadDataUtils((order, data) -> orders.add(order));

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The current network is kept so that it can be put back after the offline step.
            NetworkInfo network = cm.getActiveNetworkInfo();
            // A null active network makes the device look offline, and the asserts below expect
            // the reading to be cached and nothing sent.
            shadowOf(cm).setActiveNetworkInfo(null);
            upload.uploadBloodPressureDate(reading(user), true);
            assertNotNull(cached(user));
            // No upEquData entry in the server log shows nothing was sent while offline.
            assertNull(app.last("(/monitorData/upEquData)"));

            shadowOf(cm).setActiveNetworkInfo(network);
            upload.startCheckDB();
            // runUntil keeps the test going until the uploader reports an order through its
            // callback.
            AppTestSupport.runUntil(() -> !orders.isEmpty());
            upload.exit();
            assertEquals(UploadDataUtils.UPLOAD_DATA_SUCCESS, orders.get(0));
            assertNull(cached(user));
            String bp = app.post("/patientHealth/getPatientBp", "faccount=" + user);
            // The server's copy holds the values from reading(), 146/92 with pulse 78 and the test
            // time, returned as quoted strings.
            assertTrue(bp, bp.contains("\"fssy\":\"146\"") && bp.contains("\"fszy\":\"92\"") && bp.contains("\"fxl\":\"78\"")
                    && bp.contains("\"fdate\":\"2021-05-06 08:30:00\""));
        }
    }

    /** A reading the server refuses stays in the database (new or cached) and reports no success. */
    @Test
    public void refusedUploadKeepsTheRow() throws Exception {
        CommonLib.init(RuntimeEnvironment.getApplication());
        try (AppTestSupport app = new AppTestSupport()) {
            // An id that was never registered on the server.
            long stranger = 99999;
            UserSpUtil.writeLong("USER_ID", stranger);
            List<Object> orders = new ArrayList<>();
            UploadDataUtils upload = new UploadDataUtils((order, data) -> orders.add(order));

            upload.uploadBloodPressureDate(reading(stranger), true);
            // The network is left on here, so the upload is tried; the test waits until the
            // refused reading shows up in the database.
            AppTestSupport.runUntil(() -> cached(stranger) != null);
            upload.startCheckDB();
            // Waits for two 'upEquData -> 0' entries in the server log: the direct upload and
            // startCheckDB's attempt both reach the server.
            AppTestSupport.runUntil(() -> count(app, "upEquData -> 0") == 2);
            // A further 300 ms gives any late callback or deletion time to happen, so the checks
            // below do not pass just because they ran too early.
            AppTestSupport.run(300);
            upload.exit();
            assertNotNull(cached(stranger));
            assertTrue(orders.isEmpty());
        }
    }

    private static BpmMesureResult reading(long user) {
        BpmMesureResult r = new BpmMesureResult();
        r.userID = user;
        r.systolicPressure = 146;
        r.diastolicPressure = 92;
        r.pulse = 78;
        r.testTime = "2021-05-06 08:30:00";
        return r;
    }

    private static BpmMesureResult cached(long user) {
        return new Select().from(BpmMesureResult.class).where(BpmMesureResult_Table.userID.eq(user)).querySingle();
    }

    private static int count(AppTestSupport app, String text) {
        try {
            // Pattern.quote treats the text literally, and limit -1 keeps trailing empty pieces,
            // so the piece count minus one equals the number of matches even at the end of the
            // log; for example, "a X b X" splits into 3 pieces, which means 2 matches.
            return app.log.toString("UTF-8").split(Pattern.quote(text), -1).length - 1;
        } catch (Exception e) {
            // A decoding failure fails the test instead of being counted as zero.
            throw new AssertionError(e);
        }
    }

    /** Registers the phone on the server (codes from its log) and gives the user id. */
    private static String register(AppTestSupport app, String phone) throws Exception {
        app.post("/imgVerify/get", "");
        // The image code is read back from the server log first, because the SMS request needs it;
        // the SMS code that request produces is then read back for the login.
        app.post("/userPatient/sendVerifyCode", "fphone=" + phone + "&imageVerify=" + app.last("Image captcha: (\\w+)"));
        String login = app.post("/userPatient/login", "faccount=" + phone + "&fpass=" + app.last("SMS code for " + phone + ": (\\d+)") + "&fuserType=2");
        // The optional quote and \s* accept the account id whether it is quoted or bare in the
        // login JSON.
        Matcher m = Pattern.compile("\"faccountId\"\\s*:\\s*\"?(\\d+)").matcher(login);
        // Passing the login response as the message shows it when no id is found.
        assertTrue(login, m.find());
        return m.group(1);
    }
}
