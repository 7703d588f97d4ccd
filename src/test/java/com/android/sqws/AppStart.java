/*
 * Runs the app once from the command line and reports what its first screen shows. main starts the
 * backend on the port given as the first argument, or on any free port, and publishes its address.
 * It then runs the Run test in this same JVM, stops the server and exits with 0 on success or 1 on
 * failure. Run opens the launcher activity and follows up to five screens it starts. It then
 * prints the visible texts and any dialog that is showing, and writes a PNG of the window.
 */
package com.android.sqws;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sqws.server.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start under Robolectric (the app's host): starts the backend replacement, points the app at
 * it with sqws.server, starts the launcher activity from the manifest's launcher intent inside the
 * app's Application, lets it run, prints the screen that shows with its texts and saves a
 * screenshot to target/start-screen.png.
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        // Set before JUnit creates the Robolectric runner, so the setting is in effect when that
        // runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Port 0 lets the system choose a free port; server.port() reports the port it chose.
        BackendServer server = BackendServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        // Set before the test runs, so the app started under Robolectric sends its requests to
        // this server.
        System.setProperty("sqws.server", "http://127.0.0.1:" + server.port());
        Result result = new JUnitCore().run(Run.class);
        server.stop();
        if (!result.wasSuccessful()) {
            // Only the first failure's stack trace is printed.
            System.out.println(result.getFailures().get(0).getTrace());
        }
        // System.exit also ends any threads the server or the app left running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            // The intent is limited to the app's own package. found.get(0) throws if the manifest
            // declares no launcher activity.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            // Naming the class makes the intent explicit, which show needs because it reads
            // getComponent.
            launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            Activity activity = show(launcher);
            // Screens the app opens are started in turn, as the system would.
            for (int i = 0; i < 5; i++) {
                // Each call takes the next recorded startActivity intent. An implicit intent or an
                // empty queue stops the chain. The loop caps it at five screens so a screen that
                // keeps starting others cannot loop forever.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null || next.getComponent() == null) {
                    break;
                }
                activity = show(next);
            }
            System.out.println("Screen: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The latest dialog may belong to an earlier screen; isShowing skips dialogs that were
            // dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
            // createBitmap throws on a zero size, which a root that never got laid out would have,
            // so each side is at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory. The target folder must
            // already exist, or opening the stream throws.
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }

        /**
         * setup takes the activity through create, start, resume and visible. Then 40 steps of 100
         * ms on the main looper advance simulated time by 4 seconds. The 20 ms real sleep in each
         * step lets background work, such as requests to the backend, finish and post back.
         */
        private static Activity show(Intent intent) throws Exception {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            return activity;
        }

        private static void printTexts(View view) {
            // Hidden views are skipped with all their children. TextViews with empty text are not
            // printed.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
