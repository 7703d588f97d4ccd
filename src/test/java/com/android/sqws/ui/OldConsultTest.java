/*
 * Exercises the consult-the-doctor screen in SingleFragmentActivity for a logged-in patient. The
 * list first shows the doctors on duty, then all doctors, and the overflow menu opens the search
 * by disease and the search by district. The menu helper clicks an overflow item and hosts the
 * screen it starts. The results helper hosts the result screen and joins the doctor names into one
 * string for comparison. SearchDoctorResultFragment.isOnline is static and follows the tab chosen
 * on the consult screen, so the test reads it after each menu opens.
 */
package com.android.sqws.ui;

import static com.android.sqws.AppTestSupport.fragmentHost;
import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.fragment.SqwsConsultFragment;
import com.android.sqws.fragment.searchdoctor.SearchDoctorResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 咨询医生: the online or all doctors, and the search by disease or by hospital from the
 * overflow menu, which keeps to online doctors while the online tab is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class OldConsultTest {

    @Test
    public void consultListsDoctorsAndFindsThemByDiseaseAndHospital() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn("13800001104");
            // state is static, so it is reset before the screen is built; with 0 the list starts
            // with only the 2 doctors on duty.
            SqwsConsultFragment.state = 0;
            SingleFragmentActivity consult = fragmentHost(new Intent().putExtra("action", "consult"));
            final ListView doctors = (ListView) consult.findViewById(R.id.consult_listview);
            // 赵磊 is off duty
            runUntil(() -> doctors.getAdapter().getCount() == 2);
            consult.findViewById(R.id.consult_all).performClick();
            // The all tab adds the doctor who is off duty, so the count goes from 2 to 3.
            runUntil(() -> doctors.getAdapter().getCount() == 3);

            SingleFragmentActivity disease = menu(consult, 1, "search_doctor_by_disease");
            // The all tab was the last one chosen, so the disease search carries an empty online
            // flag and is not limited to online doctors.
            assertEquals("", SearchDoctorResultFragment.isOnline);
            disease.findViewById(R.id.disease_search).performClick();
            assertEquals("请输入疾病或科室", ShadowToast.getTextOfLatestToast());
            // The empty-key click must start nothing, so a later getNextStartedActivity returns
            // only the real search.
            assertNull(shadowOf(disease).getNextStartedActivity());
            ((EditText) disease.findViewById(R.id.disease_key)).setText("糖尿病");
            disease.findViewById(R.id.disease_search).performClick();
            assertEquals("[刘敏]", results(disease, "search_doctor_by_disease_result", 1));

            // Choosing the online tab before opening the district search sets isOnline to 1, so
            // the district results keep to online doctors.
            consult.findViewById(R.id.consult_online).performClick();
            SingleFragmentActivity hospital = menu(consult, 2, "search_doctor_by_district");
            assertEquals("1", SearchDoctorResultFragment.isOnline);
            ((EditText) hospital.findViewById(R.id.district_hospital)).setText("城东");
            hospital.findViewById(R.id.district_search).performClick();
            assertEquals("[王建国, 刘敏]", results(hospital, "search_doctor_by_district_result", 2));

            // the results left before a failed search answers: the answer finds the screen gone
            hospital.findViewById(R.id.district_search).performClick();
            // The second search's result screen is opened and left at once, so the search's answer
            // arrives after the screen is gone.
            AppTestSupport.openAndLeave(shadowOf(hospital).getNextStartedActivity());
        }
    }

    /**
     * Opens the overflow menu, clicks the given row, checks the started intent's action and
     * returns the hosted screen. Row 1 is the disease search and row 2 the district search.
     */
    private static SingleFragmentActivity menu(SingleFragmentActivity consult, int item, String action) {
        consult.findViewById(R.id.moreBtn).performClick();
        OldMyDoctorTest.clickOverflowItem(consult, item);
        Intent started = shadowOf(consult).getNextStartedActivity();
        assertEquals(action, started.getStringExtra("action"));
        return fragmentHost(started);
    }

    /**
     * Hosts the result screen that form started and waits until it has count rows. The adapter can
     * be null until the answer arrives, hence the null check. It returns the names as "[a, b]" in
     * adapter order.
     */
    private static String results(SingleFragmentActivity form, String action, int count) {
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(action, started.getStringExtra("action"));
        SingleFragmentActivity result = fragmentHost(started);
        final ListView list = (ListView) result.findViewById(R.id.search_doctor_result_listview);
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        StringBuilder names = new StringBuilder();
        // A separator goes before every name but the first, so 2 names give "a, b".
        for (int i = 0; i < count; i++) {
            names.append(i == 0 ? "" : ", ").append(((MyDoctorBean) list.getAdapter().getItem(i)).getFNAME());
        }
        return "[" + names + "]";
    }
}
