package com.android.sqws.mvp.view.home.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The doctor's page: all comments, and the appointment with one of the doctor's experts.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorCommentExpertJobsTest {
    private static final String PHONE = "13800000919";

    /**
     * "all comments" lists the server's comments for that doctor; the appointment lists
     * the doctor's experts and opens the booking page with user, doctor and expert in its URL.
     */
    @Test
    public void commentsAndExpertAppointmentOfTheDoctor() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String me = app.logIn(PHONE).getFaccountId();
            // The doctor's page opens as the doctor lists open it, from the doctor's id.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ExpertDoctorListActivity.doGetDoctorDetailInfo(host, "D1001");
            AppTestSupport.runUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
            Intent detail = shadowOf(host).getNextStartedActivity();
            assertEquals(DoctorInfoActivity.class.getName(), detail.getComponent().getClassName());
            DoctorInfoActivity doctor = Robolectric.buildActivity(DoctorInfoActivity.class, detail).setup().get();

            doctor.findViewById(R.id.all_comments).performClick();
            Intent toComments = shadowOf(doctor).getNextStartedActivity();
            assertEquals(CommentRecordActivity.class.getName(), toComments.getComponent().getClassName());
            CommentRecordActivity comments = Robolectric.buildActivity(CommentRecordActivity.class, toComments).setup().get();
            ListView list = comments.findViewById(R.id.list_view);
            AppTestSupport.runUntil(() -> rows(list) == 2);
            assertEquals("医生很耐心，解释得很清楚。", text(row(list, 0), R.id.tv_content));
            assertEquals("张**", text(row(list, 1), R.id.tv_name));
            assertEquals(View.GONE, comments.findViewById(R.id.tv_no_record).getVisibility());
            // The next page is empty and adds nothing; a refresh starts again from the first page.
            comments.onLoad();
            AppTestSupport.runUntil(() -> requests(app) == 2);
            AppTestSupport.run(500); // the server logs before the answer reaches the screen
            assertEquals(2, rows(list));
            comments.onRefresh();
            AppTestSupport.runUntil(() -> requests(app) == 3);
            AppTestSupport.run(500);
            assertEquals(2, rows(list));

            Button book = doctor.findViewById(R.id.btn_make_an_appointment);
            AppTestSupport.runUntil(book::isEnabled);
            book.performClick();
            Intent toExperts = shadowOf(doctor).getNextStartedActivity();
            assertEquals(ExpertDoctorListActivity.class.getName(), toExperts.getComponent().getClassName());
            Activity experts = Robolectric.buildActivity(ExpertDoctorListActivity.class, toExperts).setup().get();
            ListView expertList = experts.findViewById(R.id.list_view);
            assertEquals(1, rows(expertList));
            View expert = row(expertList, 0);
            assertEquals("刘敏", text(expert, R.id.tv_name));
            expert.findViewById(R.id.btn_add).performClick();
            Intent web = shadowOf(experts).getNextStartedActivity();
            assertEquals(SingleWebH5Activity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://appointment.example:8816/PatientAppointment/" + me + "/D1001/D1002", web.getStringExtra("url"));
            assertEquals("专家预约服务", web.getStringExtra("title"));
        }
    }

    private static int requests(AppTestSupport app) {
        return app.log.toString().split("getCommentsByDoctorId -> ", -1).length - 1;
    }

    /** Data rows of a list whose adapter may be wrapped for header and footer. */
    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, new FrameLayout(list.getContext()));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
