/*
 * Renders a ChartView3 with one point into a bitmap canvas whose drawText overload is overridden
 * to record each string drawn. With isDisplayXDateFlag set, the single X label, a date and a time,
 * must come out as two texts in that order. Measure and layout run first so the view has a size to
 * draw into.
 */
package com.peldadex.btcomlib.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** With the date flag set, an X label shows its date on the first row and its time on the second. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartView3Test {

    @Test
    public void dateFlagDrawsTheDateAndTheTimeOnTheirOwnRows() {
        ChartView3 chart = new ChartView3(RuntimeEnvironment.getApplication());
        Map<String, Float> value = new HashMap<>();
        value.put("t0", 30f);
        chart.setxPointColor(Collections.singletonList(Color.RED));
        chart.setdisXValue(Collections.singletonList("2026-12-17 08:30"));
        chart.setValue(value, Collections.singletonList("t0"), Arrays.asList(25f, 45f));
        chart.isDisplayXDateFlag = true;
        // Measure and layout at 2000 × 600 give the view its size before draw; the bitmap below
        // has the same size.
        chart.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 2000, 600);
        final List<String> texts = new ArrayList<>();
        chart.draw(new Canvas(Bitmap.createBitmap(2000, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                texts.add(text.substring(start, end));
            }
        });
        // The list holds exactly the two halves, so no other text went through the recorded
        // drawText overload.
        assertEquals(Arrays.asList("2026-12-17", "08:30"), texts);
    }
}
