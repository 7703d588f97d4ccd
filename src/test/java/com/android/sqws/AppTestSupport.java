package com.android.sqws;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.database.SystemNoticeSqlManager;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.server.BackendServer;
import com.android.sqws.ui.SingleFragmentActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For screen tests: the backend replacement with sqws.server pointing at it, a user registered on it
 * and logged in on the phone as LoginActivity leaves it, and running the main looper while the
 * server answers.
 */
public class AppTestSupport implements AutoCloseable {
    public final BackendServer server;
    public final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream out = System.out;

    public AppTestSupport() throws Exception {
        freshLocalStores();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        server = BackendServer.start(0);
        System.setProperty("sqws.server", "http://127.0.0.1:" + server.port());
    }

    /**
     * The local stores keep their DAO in static fields, which outlive a test's application: each
     * test opens its own database again, as on a fresh install.
     */
    public static void freshLocalStores() throws Exception {
        for (Class<?> store : new Class<?>[]{SqlManagerLoginUserInfo.class, SystemNoticeSqlManager.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Registers the phone on the server (SMS code from its log) and stores the login as the app does. */
    public LoginUserInfo logIn(String phone) throws Exception {
        post("/imgVerify/get", "");
        String image = last("Image captcha: (\\w+)");
        post("/userPatient/sendVerifyCode", "fphone=" + phone + "&imageVerify=" + image);
        String login = post("/userPatient/login", "faccount=" + phone + "&fpass=" + last("SMS code for " + phone + ": (\\d+)") + "&fuserType=2");
        LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
        info.setFaccount(phone);
        info.setFaccountId(field(login, "faccountId"));
        info.setToken(field(login, "token"));
        info.setIsLogin(true);
        info.setIs_first_open("1");
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);
        return info;
    }

    /** A form POST to the server, as the app's requests are; returns the body. */
    public String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    public static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /** The last match of the pattern's group in the server's log. */
    public String last(String pattern) throws Exception {
        Matcher m = Pattern.compile(pattern).matcher(log.toString("UTF-8"));
        String found = null;
        while (m.find()) {
            found = m.group(1);
        }
        return found;
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** Lets the main looper run until the condition holds, as the server answers. */
    public static void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            run(50);
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The next started screen of the class, skipping the others the home screen starts on its own. */
    public static Intent nextStarted(Class<?> screen) {
        Intent[] found = {null};
        runUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The old version's fragment host, started with the intent's action as the old screens start it. */
    public static SingleFragmentActivity fragmentHost(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class);
        SingleFragmentActivity host = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Opens a fragment screen, lets its fragment send its first request and leaves before the server fails it. */
    public static void openAndLeave(Intent intent) throws Exception {
        openAndLeave(intent, page -> { });
    }

    /** As openAndLeave, with what the user does on the screen (which sends the request) before leaving it. */
    public static void openAndLeave(Intent intent, Consumer<SingleFragmentActivity> act) throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            try {
                left.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String server = System.getProperty("sqws.server");
        System.setProperty("sqws.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        intent.setClass(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class);
        ActivityController<SingleFragmentActivity> host = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup();
        host.get().getSupportFragmentManager().executePendingTransactions();
        act.accept(host.get());
        host.pause().stop().destroy();
        left.countDown();
        run(1000);
        System.setProperty("sqws.server", server);
        failing.stop(0);
    }

    @Override
    public void close() {
        System.clearProperty("sqws.server");
        server.stop();
        System.setOut(out);
    }
}
