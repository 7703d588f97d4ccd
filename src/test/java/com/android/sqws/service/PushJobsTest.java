/*
 * Drives the push intent service inside a logged-in app and checks two paths. A client id handed
 * to the service must reach the server's user record, and a pushed message whose messageType is 1
 * must start the warning record screen. The home activity is set up before either push arrives.
 * Both checks poll with runUntil, and the second uses drain to move started intents into the
 * started list between polls.
 */
package com.android.sqws.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.sqws.AppTestSupport;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.message.WarningRecordActivity;
import com.igexin.sdk.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The Getui service hands the push client id to the home screen and a pushed warning opens the warning list. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private static final String PHONE = "13712340801";
    /**
     * Class names of the activities started so far, filled by drain over several polls; it is an
     * instance field, so each test starts with it empty.
     */
    private final List<String> started = new ArrayList<>();

    @Test
    public void clientIdIsSavedOnTheServerAndPushedWarningOpensWarnings() throws Exception {
        // The support object is closed when the block ends, whether the assertions pass or throw.
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            // Home is running before any push is delivered, so the client id has a home screen to
            // reach.
            Robolectric.buildActivity(HomeActivity.class).setup();
            GetuiIntentService push = Robolectric.buildService(GetuiIntentService.class).create().get();

            push.onReceiveClientId(push, "cid0801");
            // Polls the server's user record for the account until its JSON carries the new id as
            // fcid, so the save is checked on the server and not only in the app.
            AppTestSupport.runUntil(() -> post(app, "/user/getUserModelByFaccount", "faccount=" + PHONE).contains("\"fcid\":\"cid0801\""));

            // The payload is UTF-8 JSON with msg_id w1 and messageType 1, the type this test
            // expects to open the warning list.
            push.onReceiveMessageData(push, new GTTransmitMessage("{\"msg_id\":\"w1\",\"messageType\":\"1\"}".getBytes("UTF-8")));
            // drain always returns false, so the condition holds only once the warning screen's
            // class name has been collected; each false round drains new intents and runUntil
            // checks again.
            AppTestSupport.runUntil(() -> started.contains(WarningRecordActivity.class.getName()) || drain());
        }
    }

    private static String post(AppTestSupport app, String path, String form) {
        try {
            return app.post(path, form);
        } catch (Exception e) {
            // Turns checked exceptions into an AssertionError so post can be called inside the
            // runUntil lambda without a throws clause.
            throw new AssertionError(e);
        }
    }

    /** Takes the screens started so far into {@link #started}; false, so a wait checks again. */
    private boolean drain() {
        // getNextStartedActivity hands out each queued intent once and returns null when the queue
        // is empty, so the loop empties the queue.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                started.add(i.getComponent().getClassName());
            }
        }
        return false;
    }
}
