/*
 * Shows a WheelViewDialog in a Robolectric activity with four items, offset 1 and item 1 selected.
 * It then scrolls the wheel by hand and releases it to check where the wheel settles, which index
 * and item the wheel listener receives, and how the cancel and select buttons behave. The test's
 * ok handler returns the last item the listener reported and dismisses the dialog itself, while
 * cancel only records the click.
 */
package com.peldadex.btcomlib.views.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wheel dialog opens on the given item, a scroll settles on the nearest item, and select returns it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewDialogTest {

    @Test
    public void scrollSettlesOnTheNearestItemAndSelectReturnsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> chosen = new ArrayList<>();
        final List<String> returned = new ArrayList<>();
        WheelViewDialog dialog = new WheelViewDialog(activity);
        dialog.setOffeset(1);
        dialog.setItems(Arrays.asList("5分钟", "10分钟", "15分钟", "30分钟"));
        dialog.setSelectPosition(1);
        dialog.setOnWheelViewListener((index, item) -> chosen.add(index + " " + item));
        dialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog d) {
                returned.add("cancel");
            }

            @Override
            public void ok(Dialog d) {
                // The last item the listener reported, so select returns where the wheel settled.
                returned.add(chosen.get(chosen.size() - 1));
                d.dismiss();
            }
        });
        dialog.show();
        // Idling the main looper lets the dialog lay out and take its initial scroll before any
        // sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView wheel = dialog.findViewById(R.id.wheelView_dialog);
        // The test takes a row as a third of the wheel's height: three visible rows with offset 1.
        int row = wheel.getHeight() / 3;
        // With item 1 selected, the wheel starts scrolled one row down, so scrollY = 1 × row.
        assertEquals(row, wheel.getScrollY());

        // Let go a little past the middle between 15 and 30 minutes: it settles on 30.
        wheel.scrollTo(0, row * 2 + row * 6 / 10);
        // The ACTION_UP ends the drag at scrollY = 2.6 rows, nearer row 3 than row 2; with row =
        // 100 that is 260, which settles at 300, item 3.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Two seconds of looper time let the settling scroll run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("3 30分钟"), chosen);
        assertEquals(row * 3, wheel.getScrollY());

        // Cancel is recorded, but neither the dialog nor the test's handler dismisses it, so the
        // dialog stays showing.
        dialog.findViewById(R.id.tv_cancle).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_select).performClick();
        assertEquals(Arrays.asList("cancel", "3 30分钟"), returned);
        // The ok handler's d.dismiss() is what closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
