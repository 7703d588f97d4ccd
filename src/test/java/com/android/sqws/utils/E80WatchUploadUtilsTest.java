/*
 * Checks that heart and blood-pressure readings from the YCBT client's simulated watch history
 * each become one upload to a local HttpServer. The test serves /smarthealth/ on a free port and
 * points the "sqws.server" property at it. It points "sqws.watch.history" at a temp JSON file with
 * two heart readings and one blood reading, connects the client, asks for history twice and passes
 * every entry to E80WatchUploadUtils. Requests arrive on the server's own thread, so a latch and a
 * synchronized list carry them back to the test thread. tearDown undoes the properties, the client
 * and the server.
 */
package com.android.sqws.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleConnectResponse;
import com.lanrovio.ycbtsdk.response.BleDataResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The simulated watch's heart and blood-pressure history, read as EquipmentBindE80Activity reads
 * it, becomes one AI upload per reading with the reading's values and millisecond time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class E80WatchUploadUtilsTest {

    /**
     * Set only inside the test, so it is still null in tearDown if the test failed before creating
     * it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // Properties are JVM-wide, so both are cleared to keep later tests in this JVM from using
        // the dead server or the temp history file.
        System.clearProperty("sqws.server");
        System.clearProperty("sqws.watch.history");
        // Back to the default watch data, disconnected, for whatever runs next in this sandbox.
        YCBTClient.initClient(RuntimeEnvironment.getApplication(), false);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void historyReadingsBecomeOneUploadEach() throws Exception {
        final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        // One count per reading, two heart and one blood, so the await below returns only after
        // all three uploads have been answered.
        final CountDownLatch received = new CountDownLatch(3);
        // Port 0 lets the system pick a free port; the chosen one is read back into "sqws.server"
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/smarthealth/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads the whole request body in 1024-byte chunks until read returns -1 at its
                // end.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // Each request is recorded as path plus URL-decoded body, so the assertions can
                // look for plain pairs such as fheartNum=72.
                requests.add(exchange.getRequestURI().getPath() + "?" + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
                // Every upload gets the same answer, with code 1, so each upload's callback path
                // finishes.
                byte[] answer = "{\"code\":1,\"desc\":\"ok\"}".getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
                // Counted down only after the response is written and closed, so the test never
                // stops the server while an exchange is still open.
                received.countDown();
            }
        });
        server.start();
        System.setProperty("sqws.server", "http://127.0.0.1:" + server.getAddress().getPort());

        File history = File.createTempFile("watch-history", ".json");
        history.deleteOnExit();
        FileOutputStream file = new FileOutputStream(history);
        // The file mimics the watch's history: a "heart" list of start time and value, and a
        // "blood" list of start time with SBP and DBP fields.
        file.write(("{\"history\":{"
                + "\"heart\":[{\"heartStartTime\":1716166800000,\"heartValue\":72},"
                + "{\"heartStartTime\":1716167400000,\"heartValue\":76}],"
                + "\"blood\":[{\"bloodStartTime\":1716170400000,\"bloodSBP\":80,\"bloodDBP\":122}]}}").getBytes("UTF-8"));
        file.close();
        System.setProperty("sqws.watch.history", history.getPath());

        final Application app = RuntimeEnvironment.getApplication();
        YCBTClient.initClient(app, false);
        YCBTClient.connectBle("E8:80:00:00:00:01", new BleConnectResponse() {
            @Override
            public void onConnectResponse(int code) {
            }
        });
        // Runs what the connect call posted on the main looper, so connection work is done before
        // any history is asked for.
        shadowOf(Looper.getMainLooper()).idle();

        // The callback reads heart fields from each entry of the "data" list, as this request's
        // answer carries the heart readings.
        YCBTClient.healthHistoryData(1286, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap resultMap) {
                for (HashMap map : (ArrayList<HashMap>) resultMap.get("data")) {
                    // The casts need the values as Integer and Long; the start time is passed in
                    // milliseconds, and the assertions expect it unchanged.
                    E80WatchUploadUtils.doAISendHeart(app, "u1", (int) map.get("heartValue"), (long) map.get("heartStartTime"), () -> { });
                }
            }
        });
        YCBTClient.healthHistoryData(1288, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap resultMap) {
                for (HashMap map : (ArrayList<HashMap>) resultMap.get("data")) {
                    // The entry's bloodDBP value is passed before bloodSBP, and the server must
                    // see them as fdbp=122 and fsbp=80.
                    E80WatchUploadUtils.aiSendBp(app, "u1", (Integer) map.get("bloodDBP"), (Integer) map.get("bloodSBP"),
                            (long) map.get("bloodStartTime"), () -> { });
                }
            }
        });
        // Delivers both history answers, which start the three uploads; these then finish off the
        // main thread while the test waits on the latch.
        shadowOf(Looper.getMainLooper()).idle();

        // Up to 20 s for all three uploads to reach the server; a timeout fails with this message
        // rather than hanging.
        assertTrue("uploads reached the server", received.await(20, TimeUnit.SECONDS));
        assertEquals(3, requests.size());
        List<String> sorted = new ArrayList<>(requests);
        // Uploads may arrive in any order, so the list is sorted: sendBp sorts before sendHeart,
        // and the reading with value 72 sorts before the one with 76.
        Collections.sort(sorted);
        assertTrue(sorted.get(0), sorted.get(0).startsWith("/smarthealth/sendBp?"));
        assertTrue(sorted.get(0), sorted.get(0).contains("fuserId=u1") && sorted.get(0).contains("fdbp=122")
                && sorted.get(0).contains("fsbp=80") && sorted.get(0).contains("startTime=1716170400000"));
        assertTrue(sorted.get(1), sorted.get(1).startsWith("/smarthealth/sendHeart?"));
        assertTrue(sorted.get(1), sorted.get(1).contains("fheartNum=72") && sorted.get(1).contains("startTime=1716166800000"));
        assertTrue(sorted.get(2), sorted.get(2).contains("fheartNum=76") && sorted.get(2).contains("startTime=1716167400000"));
    }
}
