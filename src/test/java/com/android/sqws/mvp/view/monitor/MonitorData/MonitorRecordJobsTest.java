/*
 * Robolectric tests for the MonitorDietActivity record list and its add activities, opened
 * directly or from the inpatient, outpatient and exam archive activities. Each flow clicks
 * layout_right, takes the started-for-result Intent, and builds the add activity from it. It then
 * fills fields, picks a picture through pickPicture, saves, and waits for the add activity to
 * finish. The list is handed the result through receiveResult and polled until the new row shows.
 * The hubs pass type and type2 extras, and the last test shows that a case added under inpatient
 * values is absent from the outpatient case list.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.widget.nicespinner.NiceSpinner;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The diet/drug/check and case record lists with their add screens, reached from
 * the inpatient, outpatient and health-exam archive hubs.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorRecordJobsTest {
    /**
     * The one account all three tests log in with.
     */
    private static final String PHONE = "13800004701";

    @Test
    public void dietRecordNeedsAPictureAndIsThenListed() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), MonitorDietActivity.class).putExtra("type", "Diet").putExtra("is_oneself", true);
            MonitorDietActivity list = Robolectric.buildActivity(MonitorDietActivity.class, open).setup().get();
            assertEquals("饮食记录", list.tv_title.getText().toString());
            // No record exists yet for this account and type, so the test waits for the empty
            // notice before adding one.
            runUntil(() -> list.tv_no_record.getVisibility() == View.VISIBLE);

            // layout_right starts the add activity for a result. The same Intent is later fed back
            // through receiveResult before the new row is expected.
            list.layout_right.performClick();
            Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
            assertEquals(MonitorDataAddDietActivity.class.getName(), addIntent.getComponent().getClassName());
            MonitorDataAddDietActivity add = Robolectric.buildActivity(MonitorDataAddDietActivity.class, addIntent).setup().get();
            ((EditText) add.findViewById(R.id.et_remarks)).setText("燕麦粥");
            // A save with a remark but no picture is refused with a toast, and the activity stays
            // open.
            add.btn_save.performClick();
            assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());

            // with all nine pictures picked, deleting one tells the grid of the add cell coming back
            ArrayList<LocalMedia> nine = new ArrayList<>();
            // These paths point to no file; the items only fill the grid and are replaced before
            // the real pick.
            for (int i = 0; i < 9; i++) nine.add(new LocalMedia("/none/" + i + ".png", "image/png", true));
            // The result goes straight to onActivityResult with the media list under
            // extra_result_media, the same key pickPicture answers with.
            add.onActivityResult(188, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", nine));
            RecyclerView grid = add.findViewById(R.id.recycler);
            // The grid gets a size so that position 0 has a bound view holder whose delete button
            // can be clicked.
            grid.layout(0, 0, 900, 900);
            // told starts at the item count and follows each insert or removal the adapter
            // reports. A one-element array lets the anonymous observer change it.
            int[] told = {grid.getAdapter().getItemCount()};
            grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
                @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
            });
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
            // If the delete changes the item count without the matching insert or remove notices,
            // told drifts from getItemCount and this check fails.
            assertEquals(grid.getAdapter().getItemCount(), told[0]);
            add.onActivityResult(188, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", new ArrayList<LocalMedia>()));

            pickPicture(add);
            add.btn_save.performClick();
            // With a picture attached, the save goes through: the activity finishes and sets
            // RESULT_OK.
            runUntil(add::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

            shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
            // The row shows the type 早餐 even though the test chose no type, followed by the typed
            // remark.
            runUntil(() -> rows(list).equals("饮食类型：早餐 记录：燕麦粥"));
            assertEquals(View.GONE, list.tv_no_record.getVisibility());
        }
    }

    /**
     * The add-drug screen's unit lists come from the server; the row shows dosage and frequency
     * with them, the type by name and an empty remark empty.
     */
    @Test
    public void medicationRowShowsDosageAndFrequencyUnits() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            // The inpatient hub's second tile opens the list used here for drug records. The test
            // follows that Intent instead of building one by hand.
            MonitorZYDAActivity inpatient = Robolectric.buildActivity(MonitorZYDAActivity.class).setup().get();
            inpatient.layout_model2.performClick();
            MonitorDietActivity list = Robolectric.buildActivity(MonitorDietActivity.class, shadowOf(inpatient).getNextStartedActivity()).setup().get();
            list.layout_right.performClick();
            Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
            MonitorDataAddDietActivity add = Robolectric.buildActivity(MonitorDataAddDietActivity.class, addIntent).setup().get();
            // Saving is held back until the measure-unit spinner holds a non-empty value id, so
            // the unit list has arrived before the save.
            runUntil(() -> !((NiceSpinner) add.findViewById(R.id.type_measure_unit)).getItemValueId().isEmpty());
            ((EditText) add.findViewById(R.id.et_medication_name)).setText("阿司匹林");
            ((TextView) add.findViewById(R.id.type_measure)).setText("2");
            ((TextView) add.findViewById(R.id.type_frequency)).setText("3");
            // A picture is picked before saving, as in the diet flow.
            pickPicture(add);
            add.btn_save.performClick();
            runUntil(add::isFinishing);

            shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
            // Each typed number is shown with its unit: 2 with 片 and 3 with 次/日.
            runUntil(() -> medication(list).equals("用量:2片 频率:3次/日"));
            // No remark was typed, so the row ends right after 记录：. The type name 降压药 was not set
            // by the test.
            assertEquals("用药类型：降压药 记录：", rows(list));
        }
    }

    @Test
    public void archiveHubTilesOpenTheRecordListOfTheirKind() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            MonitorZYDAActivity inpatient = Robolectric.buildActivity(MonitorZYDAActivity.class).setup().get();
            // Tiles are clicked one at a time, and each getNextStartedActivity call takes the
            // Intent of the click just before it. That is why inpatientCases is stored before
            // layout_model3 is clicked.
            inpatient.layout_model1.performClick();
            Intent inpatientCases = shadowOf(inpatient).getNextStartedActivity();
            inpatient.layout_model3.performClick();
            // Inpatient Intents carry type2 2, while outpatient and exam Intents carry type2 1.
            // The case tiles of both hubs use type 4.
            assertExtras(shadowOf(inpatient).getNextStartedActivity(), "Laboratory", "2");
            MonitorMZDAActivity outpatient = Robolectric.buildActivity(MonitorMZDAActivity.class).setup().get();
            outpatient.layout_model1.performClick();
            Intent outpatientCases = shadowOf(outpatient).getNextStartedActivity();
            assertExtras(outpatientCases, "4", "1");
            MonitorTJDAActivity exam = Robolectric.buildActivity(MonitorTJDAActivity.class).setup().get();
            exam.findViewById(R.id.layout_model).performClick();
            assertExtras(shadowOf(exam).getNextStartedActivity(), "6", "1");

            // An inpatient case record is added from the inpatient list and only listed there.
            assertExtras(inpatientCases, "4", "2");
            MonitorDietActivity list = Robolectric.buildActivity(MonitorDietActivity.class, inpatientCases).setup().get();
            assertEquals("住院病历", list.tv_title.getText().toString());
            list.layout_right.performClick();
            Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
            // A case list opens MonitorDataAddMZActivity, not the diet add activity, and shows the
            // inpatient title.
            assertEquals(MonitorDataAddMZActivity.class.getName(), addIntent.getComponent().getClassName());
            MonitorDataAddMZActivity add = Robolectric.buildActivity(MonitorDataAddMZActivity.class, addIntent).setup().get();
            assertEquals("添加住院病历", add.tv_title.getText().toString());
            ((EditText) add.findViewById(R.id.et_checkName)).setText("肺炎");
            pickPicture(add);
            add.btn_save.performClick();
            runUntil(add::isFinishing);
            shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
            // contains is used because a case row can also append its check line after the note.
            runUntil(() -> rows(list).contains("肺炎"));

            // Opened from the outpatient Intent, this list shows no record, so the inpatient case
            // is kept to its own list.
            MonitorDietActivity other = Robolectric.buildActivity(MonitorDietActivity.class, outpatientCases).setup().get();
            assertEquals("门诊病历", other.tv_title.getText().toString());
            runUntil(() -> other.tv_no_record.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Every hub tile must open MonitorDietActivity with the given type and type2 and with
     * is_oneself true.
     */
    private static void assertExtras(Intent intent, String type, String type2) {
        assertEquals(MonitorDietActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        assertEquals(type2, intent.getStringExtra("type2"));
        assertEquals(true, intent.getBooleanExtra("is_oneself", false));
    }

    /** Taps the add-picture cell and answers the picker with one small image. */
    private static void pickPicture(Activity screen) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // Measuring and laying out the grid at 900 by 900 creates a view holder for position 0,
        // the cell whose iv_image starts the picker.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        // The tap starts the picker for a result, and that same Intent is answered below.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picked media gets a real path through a small file in the activity's cache
        // directory; the file holds four fixed bytes.
        File file = new File(screen.getCacheDir(), "record.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<LocalMedia> media = new ArrayList<>();
        media.add(new LocalMedia(file.getAbsolutePath(), "image/png", true));
        // The picker is answered with extra_result_media holding the one LocalMedia, the same
        // shape used with onActivityResult above.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", media));
    }

    /** The dosage and frequency lines of the drug rows, top to bottom. */
    private static String medication(MonitorDietActivity screen) {
        // Only rows with a tv_medication_measure view add text, and rows are appended with no
        // separator. The result is therefore clear only when a single drug row is listed.
        ListView list = screen.findViewById(R.id.diet_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView measure = row.findViewById(R.id.tv_medication_measure);
            if (measure != null) out.append(measure.getText()).append(' ').append(((TextView) row.findViewById(R.id.tv_medication_frequency)).getText());
        }
        return out.toString();
    }

    /** The type and note (and check/diagnosis line when shown) of each row, top to bottom. */
    private static String rows(MonitorDietActivity screen) {
        // Rows without a tv_type view are skipped, and the rest are joined by " | ". The tv_check
        // text is added only while it is visible.
        ListView list = screen.findViewById(R.id.diet_list);
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView type = row.findViewById(R.id.tv_type);
            if (type != null) {
                TextView check = row.findViewById(R.id.tv_check);
                out.append(out.length() > 0 ? " | " : "").append(type.getText()).append(' ')
                        .append(((TextView) row.findViewById(R.id.tv_note)).getText())
                        .append(check.getVisibility() == View.VISIBLE ? " " + check.getText() : "");
            }
        }
        return out.toString();
    }
}
