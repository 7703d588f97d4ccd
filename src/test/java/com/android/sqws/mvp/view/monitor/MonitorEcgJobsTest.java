/*
 * Drives the ECG screens against the simulated watch, each test starting from a fresh login store
 * with Bluetooth enabled and coarse location granted. The live test goes through the unbound and
 * unconnected prompts, a run that is too short, and a full one-minute run that opens the report
 * screen, whose automatic save is then checked on the server. The records test points the watch at
 * a generated data file holding two records, syncs one from the record list, checks that one
 * record is left on the watch and opens the synced one in detail. Helpers read dialog and view
 * texts, build list rows and count drawn samples through a static field of the ECG views.
 */
package com.android.sqws.mvp.view.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.mine.equipment.EquipmentBindE80Activity;
import com.android.sqws.mvp.view.mine.equipment.EquipmentJobsTest;
import com.android.sqws.mvp.view.mine.equipment.WatchJobsTest;
import com.android.sqws.utils.DateUtil;
import com.lanrovio.ycbtsdk.YCBTClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

/**
 * ECG with the simulated watch: the live measurement and its report upload, and the
 * records kept on the watch, diagnosed, uploaded and deleted there, opened in detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorEcgJobsTest {
    private static final String PHONE = "13800004201";
    private static final String WATCH_MAC = "E8:80:00:00:00:01";

    /**
     * Runs before each test so neither test sees the other's stored login or watch binding.
     */
    @Before
    public void setUp() throws Exception {
        EquipmentJobsTest.freshLoginStore();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void liveEcgNeedsAConnectedWatchThenStreamsOpensAndSavesItsReport() throws Exception {
        // The report snapshot is written to the app's data directory by a relative path, which
        // on the phone resolves from "/".
        File dataDir = new File("data/data/com.android.sqws");
        // mkdirs is true only when this call created the directories, so the cleanup removes them
        // only in that case and leaves an existing tree alone.
        boolean madeDir = dataDir.mkdirs();
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo user = app.logIn(PHONE);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataECGActivity.class).putExtra("is_oneself", true);
            HealthMonitorDataECGActivity screen = Robolectric.buildActivity(HealthMonitorDataECGActivity.class, open).setup().get();
            View operate = screen.findViewById(R.id.layout_operate);

            // With no watch MAC stored, the first tap asks to bind, and the positive button opens
            // the bind screen.
            operate.performClick();
            assertEquals("您还未绑定手表，是否前去绑定？", dialogMessage());
            ShadowDialog.getLatestDialog().findViewById(R.id.conform_positive).performClick();
            assertEquals(EquipmentBindE80Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

            // Storing a MAC moves the same tap to the next check, which is connection.
            user.setBle_watch_mac(WATCH_MAC);
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(user);
            operate.performClick();
            assertEquals("您还未连接手表，是否前去连接？", dialogMessage());
            ShadowDialog.getLatestDialog().dismiss();

            // Stopped within its first second the run has no blood pressure or HRV: no report.
            WatchJobsTest.connectWatch();
            // Started and stopped again 500 ms later, well inside the run's first second.
            operate.performClick();
            idle(500);
            operate.performClick();
            idle(100);
            assertEquals("测试时间过短，请重新测量", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());

            // The sample list is static and keeps what earlier runs drew, so growth is measured
            // from this baseline.
            int drawn = ecgSamplesDrawn();
            operate.performClick();
            idle(3000);
            assertEquals("75", text(screen, R.id.tv_value1));
            assertEquals("42.0", text(screen, R.id.tv_value2));
            assertEquals("118/76", text(screen, R.id.tv_value3));
            assertEquals(View.GONE, screen.findViewById(R.id.tv_dianji_state).getVisibility());
            // Three seconds of streaming must have drawn at least 2 × 250 = 500 new samples.
            assertTrue(ecgSamplesDrawn() - drawn >= 250 * 2);

            // The bar fills in about a minute and the run ends by itself with the diagnosis.
            idle(60000);
            assertEquals("100%", text(screen, R.id.tv_progress));
            Intent reportIntent = shadowOf(screen).getNextStartedActivity();
            assertEquals(HealthMonitorDataECGReportActivity.class.getName(), reportIntent.getComponent().getClassName());
            assertEquals("75", reportIntent.getStringExtra("heart"));
            assertEquals(1, reportIntent.getIntExtra("qrstype", -1));
            // A full minute of samples, at least 250 × 60 = 15,000 values.
            assertTrue(reportIntent.getIntegerArrayListExtra("mData").size() >= 250 * 60);

            HealthMonitorDataECGReportActivity report = Robolectric.buildActivity(HealthMonitorDataECGReportActivity.class, reportIntent).setup().get();
            assertEquals("75", text(report, R.id.tv_heart));
            assertTrue(text(report, R.id.tv_result).startsWith("正常") && !text(report, R.id.tv_result).contains("血压异常"));
            assertEquals("血压：118/76", text(report, R.id.tv_blood_pressure));
            // Saved by itself a second later; back then leaves without asking.
            AppTestSupport.runUntil(() -> report.findViewById(R.id.layout_save).getVisibility() == View.GONE);
            assertEquals(report.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
            String saved = app.post("/smarthealth/listEcg", "userId=" + user.getFaccountId());
            // The server keeps the heart rate variability as "42", while the screen showed "42.0".
            assertTrue(saved, saved.contains("\"fheartRate\":\"75\"") && saved.contains("\"fhrv\":\"42\"") && saved.contains("\"fimg\":\"http"));
            report.findViewById(R.id.layout_back).performClick();
            assertTrue(report.isFinishing());
        } finally {
            // Cleanup runs even when an assertion fails; the snapshot file is removed first so the
            // directories under it can be deleted.
            new File(dataDir, "file.jpg").delete();
            if (madeDir) {
                // Deletes data/data/com.android.sqws, then data/data, then data, innermost first.
                dataDir.delete();
                dataDir.getParentFile().delete();
                dataDir.getParentFile().getParentFile().delete();
            }
        }
    }

    @Test
    public void watchRecordsAreListedDiagnosedUploadedDeletedFromTheWatchAndOpenInDetail() throws Exception {
        // Half past midnight today; the second record starts 10 × 60,000 ms later, at 00:40.
        Calendar morning = Calendar.getInstance();
        morning.set(Calendar.HOUR_OF_DAY, 0);
        morning.set(Calendar.MINUTE, 30);
        morning.set(Calendar.SECOND, 0);
        morning.set(Calendar.MILLISECOND, 0);
        long first = morning.getTimeInMillis(), second = first + 10 * 60000L;
        // The simulated watch reads its stored data from the file named by this property, which is
        // cleared in the finally block.
        System.setProperty("sqws.watch.history", watchFileWithRecords(first, second).getPath());
        try (AppTestSupport app = new AppTestSupport()) {
            YCBTClient.initClient(RuntimeEnvironment.getApplication(), false);
            LoginUserInfo user = app.logIn(PHONE);
            user.setBle_watch_mac(WATCH_MAC);
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(user);
            WatchJobsTest.connectWatch();

            HealthMonitorDataECGActivity ecg = Robolectric.buildActivity(HealthMonitorDataECGActivity.class).setup().get();
            ecg.findViewById(R.id.re_record).performClick();
            Intent open = shadowOf(ecg).getNextStartedActivity();
            HealthMonitorDataECGRecordActivity records = Robolectric.buildActivity(HealthMonitorDataECGRecordActivity.class, open).setup().get();
            ListView list = records.findViewById(R.id.list_view);
            // The rows helper counts only rows with a sync button, so two means both watch records
            // are listed.
            AppTestSupport.runUntil(() -> rows(list).size() == 2);
            // Each record still on the watch offers syncing, under its own start time.
            assertEquals(View.VISIBLE, rows(list).get(1).findViewById(R.id.layout_no_sync).getVisibility());
            // Rows come in start order, the 00:30 record above the 00:40 one.
            assertEquals(DateUtil.stampToTime(first) + " " + DateUtil.stampToTime(second),
                    text(rows(list).get(0), R.id.tv_collect_time) + " " + text(rows(list).get(1), R.id.tv_collect_time));

            rows(list).get(1).findViewById(R.id.btn_sync).performClick();
            // Once synced, the row shows its record layout in place of the sync offer.
            AppTestSupport.runUntil(() -> rows(list).size() == 2 && rows(list).get(1).findViewById(R.id.layout_record).getVisibility() == View.VISIBLE);
            View synced = rows(list).get(1);
            // The synced row shows the 00:40 start time worked out above.
            assertEquals("00:40:00", text(synced, R.id.tv_date));
            assertEquals("正常", text(synced, R.id.tv_value));
            assertEquals(DateUtil.stampToTime(first), text(rows(list).get(0), R.id.tv_collect_time));
            List<Object> left = new ArrayList<>();
            // The callback collects the records still kept on the watch; idling the main looper
            // lets it run before the count is read.
            YCBTClient.collectEcgList((code, ratio, map) -> left.addAll((List<?>) map.get("data")));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, left.size());

            // ListView positions count header views, so the second record is at 1 plus the number
            // of headers.
            list.performItemClick(synced, 1 + list.getHeaderViewsCount(), 0);
            Intent detailIntent = shadowOf(records).getNextStartedActivity();
            assertEquals(HealthMonitorDataECGReportDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
            // Baseline of the static detail sample list, for the same reason as in the live test.
            int drawn = ecgDetailSamplesDrawn();
            HealthMonitorDataECGReportDetailActivity detail = Robolectric.buildActivity(HealthMonitorDataECGReportDetailActivity.class, detailIntent).setup().get();
            assertEquals("75", text(detail, R.id.tv_heart));
            assertTrue(text(detail, R.id.tv_result).startsWith("正常"));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_ecg).getVisibility());
            // No snapshot for a watch record: its samples are fetched and drawn.
            AppTestSupport.runUntil(() -> ecgDetailSamplesDrawn() - drawn == 10 * 250);
        } finally {
            System.clearProperty("sqws.watch.history");
        }
    }

    /** The watch data file with a stored 10-second ECG record started at each given time. */
    private static File watchFileWithRecords(long... starts) throws Exception {
        // Builds the temp file from the bundled asset, with its ecgRecords replaced by one entry
        // for each start time.
        JSONObject data;
        // The \A delimiter makes a single next() return the whole stream.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("ycbt/watch-history.json");
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            data = new JSONObject(s.next());
        }
        JSONArray records = new JSONArray();
        for (long start : starts) {
            // Each record is sent 10,000 ms after it starts, matching its 10 seconds.
            records.put(new JSONObject().put("collectStartTime", start).put("collectSendTime", start + 10000).put("seconds", 10));
        }
        data.put("ecgRecords", records);
        File file = File.createTempFile("watch", ".json");
        // The file is removed when the test JVM exits, not when the method returns.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Advances the main looper's clock, running every task due within that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The message text of the latest confirm dialog.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.conform_message)).getText().toString();
    }

    /**
     * Searches the whole window through its decor view.
     */
    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh view for each adapter position and keeps only the rows that have a sync
     * button; with no adapter set, it returns an empty list.
     */
    private static List<View> rows(ListView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.btn_sync) != null) {
                out.add(row);
            }
        }
        return out;
    }

    /** Samples the live trace has been given (the view keeps them in a static list). */
    private static int ecgSamplesDrawn() {
        return samples(com.android.sqws.widget.ecg.ECGView.class);
    }

    private static int ecgDetailSamplesDrawn() {
        return samples(com.android.sqws.widget.ecg.ECGViewDetail.class);
    }

    /**
     * Reads the static refreshList field with a null receiver and returns its size; a missing
     * field is rethrown unchecked.
     */
    private static int samples(Class<?> view) {
        try {
            Field list = view.getDeclaredField("refreshList");
            list.setAccessible(true);
            return ((List<?>) list.get(null)).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
