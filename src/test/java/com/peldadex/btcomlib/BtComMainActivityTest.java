/*
 * Smoke test that BtComMainActivity starts through the full Robolectric lifecycle and shows the
 * demo title from its layout.
 */
package com.peldadex.btcomlib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BtComMainActivityTest {

    @Test
    public void startsWithItsLayout() {
        BtComMainActivity activity = Robolectric.buildActivity(BtComMainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layout's root is the first child of the content view, and its first child is the
        // TextView holding the title string.
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.btcom_demo_title), title.getText().toString());
    }
}
