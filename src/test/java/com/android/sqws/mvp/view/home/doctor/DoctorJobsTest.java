/*
 * Exercises the find-doctor flow: ConsultDoctorActivity's two fragments, the library's filter
 * menu, the doctor page's follow and consult buttons, the consult payment form, WeChat Pay's
 * result handling and the order records. Both tests log in the same account and rely on
 * completeProfile to write the four profile items both to the server and to the local login
 * record. The helpers reach into the views: fragment finds a shown fragment by type, pick clicks a
 * filter row in the drop-down menu, and names and adapter read the doctor or order items behind
 * the list's header-wrapping adapter.
 */
package com.android.sqws.mvp.view.home.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.adapter.DoctorInfoAdapter;
import com.android.sqws.mvp.adapter.OrderRecordAdapter;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqws.mvp.model.Payment.PaymentHistoryModel;
import com.android.sqws.mvp.model.WeChat.WeChatRequestBean;
import com.android.sqws.mvp.view.home.doctor.fragment.DoctorLibraryFragment;
import com.android.sqws.mvp.view.home.doctor.fragment.MyDoctorFragment;
import com.android.sqws.mvp.view.mine.OrderRecordActivity;
import com.android.sqws.mvp.view.mine.PersonalInfoActivity;
import com.android.sqws.widget.DropDownMenu;
import com.android.sqws.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Find a doctor: the two tabs, the library's filters, the doctor's page with follow, and a consult
 * request that goes to WeChat Pay and stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorJobsTest {
    /**
     * The one account both tests log in as.
     */
    private static final String PHONE = "13800000303";

    /**
     * No doctor yet, so "find doctor" opens the library; its office and
     * service filters; the doctor's page asks for a complete profile before following; a follow
     * shows on the page, on the server and in "my doctors".
     */
    @Test
    public void libraryDoctorIsFollowedAndListedInMyDoctors() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo me = app.logIn(PHONE);
            ConsultDoctorActivity find = Robolectric.buildActivity(ConsultDoctorActivity.class).setup().get();
            ViewPager pager = find.findViewById(R.id.pager);
            MyDoctorFragment my = fragment(find, MyDoctorFragment.class);
            // Waiting for the getMyDoctors request in the log means the my-doctors tab has loaded
            // before its find-doctor link is clicked. With no doctor yet, that click moves the
            // pager to item 1, the library.
            AppTestSupport.runUntil(() -> app.log.toString().contains("/userPatient/getMyDoctors"));
            my.getView().findViewById(R.id.lv_find_doctor).performClick();
            AppTestSupport.run(300);
            assertEquals(1, pager.getCurrentItem());

            DoctorLibraryFragment library = fragment(find, DoctorLibraryFragment.class);
            ListView list = library.getView().findViewById(R.id.list_view);
            // Unfiltered, the library lists three doctors.
            AppTestSupport.runUntil(() -> names(list).size() == 3);
            DropDownMenu menu = library.getView().findViewById(R.id.dropDownMenu);
            // pick(menu, tab, row): tab 1 is the office filter and tab 2 the service filter; row 0
            // is the no-limit entry, which brings back all three doctors.
            pick(menu, 1, 1); // 科室: 全科
            AppTestSupport.runUntil(() -> names(list).equals(List.of("赵磊")));
            pick(menu, 1, 0); // 科室: 不限
            AppTestSupport.runUntil(() -> names(list).size() == 3);
            pick(menu, 2, 1); // 服务: 值班
            AppTestSupport.runUntil(() -> names(list).equals(List.of("王建国", "赵磊")));

            // The click position counts any header views; the doctor page's intent arrives only
            // after the detail request completes, hence the wait.
            list.performItemClick(null, 1, 0);
            AppTestSupport.runUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
            Intent detail = shadowOf(find).getNextStartedActivity();
            assertEquals(DoctorInfoActivity.class.getName(), detail.getComponent().getClassName());
            // The controller is kept so the page can be paused and resumed after the profile is
            // completed.
            ActivityController<DoctorInfoActivity> page = Robolectric.buildActivity(DoctorInfoActivity.class, detail).setup();
            DoctorInfoActivity doctor = page.get();
            assertEquals("王建国", text(doctor, R.id.tv_name));
            assertEquals("主任医师", text(doctor, R.id.tv_title));
            Button focus = doctor.findViewById(R.id.btn_focus);
            assertEquals("关注", focus.getText().toString());

            // Without name, sex, birth date and ID number the page asks for them first.
            focus.performClick();
            // Following with an incomplete profile shows a confirm dialog; its positive button
            // starts PersonalInfoActivity.
            View prompt = ShadowDialog.getLatestDialog().findViewById(R.id.conform_message);
            assertEquals("请先完善个人信息：姓名、性别、出生日期、身份证号", ((TextView) prompt).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.conform_positive).performClick();
            assertEquals(PersonalInfoActivity.class.getName(), shadowOf(doctor).getNextStartedActivity().getComponent().getClassName());
            // The profile is filled directly through completeProfile, and the page is then paused
            // and resumed before the second follow.
            completeProfile(app, me);
            page.pause().resume();

            // This follow succeeds: the button text changes to 已关注, and the server reports
            // isAttention "1" and one follower for D1001.
            focus.performClick();
            AppTestSupport.runUntil(() -> "已关注".equals(focus.getText().toString()));
            assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
            String onServer = app.post("/userPatient/getDoctorInfoByPrimaryKey", "doctorId=D1001&patientId=" + me.getFaccountId());
            assertTrue(onServer, onServer.contains("\"isAttention\":\"1\"") && onServer.contains("\"attentionNum\":1"));

            // A fresh find-doctor screen shows my doctors in a recycler view, whose adapter must
            // now hold exactly the followed doctor.
            ConsultDoctorActivity again = Robolectric.buildActivity(ConsultDoctorActivity.class).setup().get();
            LucklyRecyclerView myList = fragment(again, MyDoctorFragment.class).getView().findViewById(R.id.recycler_view);
            AppTestSupport.runUntil(() -> myList.getOriginalRecyclerView().getAdapter() != null
                    && myList.getOriginalRecyclerView().getAdapter().getItemCount() == 1);
            assertEquals("王建国", ((DoctorInfoAdapter) myList.getOriginalRecyclerView().getAdapter()).getItem(0).getName());
        }
    }

    /**
     * The consult form's checks, the order sent to WeChat Pay, which without
     * WeChat stays unpaid and shows as 申请中 in the order records; a paid result opens the result page.
     */
    @Test
    public void consultRequestGoesToWeChatPayAndStaysUnpaid() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            completeProfile(app, app.logIn(PHONE));
            // tabIndex 1 opens the find-doctor screen on the library tab.
            Intent tabs = new Intent().putExtra("tabIndex", 1);
            ConsultDoctorActivity find = Robolectric.buildActivity(ConsultDoctorActivity.class, tabs).setup().get();
            // The page for doctor D1002 is opened through the library's static helper instead of a
            // list click.
            DoctorLibraryFragment.doGetDoctorDetailInfo(find, "D1002");
            AppTestSupport.runUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
            DoctorInfoActivity doctor = Robolectric.buildActivity(DoctorInfoActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
            doctor.findViewById(R.id.btn_consult).performClick();
            Intent form = shadowOf(doctor).getNextStartedActivity();
            assertEquals(ConsultServiceActivity.class.getName(), form.getComponent().getClassName());

            ConsultServiceActivity consult = Robolectric.buildActivity(ConsultServiceActivity.class, form).setup().get();
            assertEquals("刘敏", text(consult, R.id.tv_name));
            Button pay = consult.findViewById(R.id.btn_pay);
            // Each pay click fills one more field than the one before: first nothing, then the
            // description, then WeChat as payment. The toast names the next missing item, in order
            // description, payment method, agreement.
            String[] checks = {"请填写咨询说明", "请选择支付方式", "请先阅读并同意服务协议"};
            for (int i = 0; i < checks.length; i++) {
                if (i == 1) ((EditText) consult.findViewById(R.id.et_consult_apply_content)).setText("最近血糖偏高，想咨询用药");
                if (i == 2) ((CheckBox) consult.findViewById(R.id.ckb_weixin)).setChecked(true);
                pay.performClick();
                AppTestSupport.run(100);
                assertEquals(checks[i], ShadowToast.getTextOfLatestToast());
            }
            ((CheckBox) consult.findViewById(R.id.checkbox_agreement)).setChecked(true);
            pay.performClick();
            // The pay button is disabled at once by a valid click, before the order request
            // returns.
            assertFalse(pay.isEnabled());
            AppTestSupport.runUntil(() -> shadowOf(consult).peekNextStartedActivity() != null);
            Intent wx = shadowOf(consult).getNextStartedActivity();
            assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
            // The request handed to the pay screen must carry a prepay id starting with "wx".
            assertTrue(((WeChatRequestBean) wx.getSerializableExtra("request")).getPrepayid().startsWith("wx"));

            WXPayEntryActivity wxPay = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
            // Without WeChat the pay screen reports unpaid; closing it sets the result code that
            // is fed back to the consult form.
            assertEquals("未支付", text(wxPay, R.id.tv_pay_result));
            wxPay.findViewById(R.id.btn_pay_close).performClick();
            shadowOf(consult).receiveResult(wx, shadowOf(wxPay).getResultCode(), null);
            AppTestSupport.run(100);
            // A non-paid result leaves the form open with the not-completed toast.
            assertEquals("咨询申请未完成", ShadowToast.getTextOfLatestToast());
            assertFalse(consult.isFinishing());

            OrderRecordActivity orders = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
            ListView orderList = orders.findViewById(R.id.list_view);
            // The unpaid order is listed as exactly one record.
            AppTestSupport.runUntil(() -> orderList.getAdapter() != null && adapter(orderList).getCount() == 1);
            View row = adapter(orderList).getView(0, null, orderList);
            assertEquals("申请中", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
            assertEquals("刘敏", ((TextView) row.findViewById(R.id.tv_doctor_name)).getText().toString());
            assertEquals("支付方式：微信", ((TextView) row.findViewById(R.id.tv_payment_type)).getText().toString());
            // a receipt bound into that row keeps no payment method of the payment shown before
            PaymentHistoryModel paid = (PaymentHistoryModel) adapter(orderList).getItem(0);
            Gson gson = new Gson();
            // The receipt is a JSON copy of the shown payment with ftype changed from "1" to "2".
            // Passing row as convertView to getView(1, …) rebinds the existing row view.
            PaymentHistoryModel receipt = gson.fromJson(gson.toJson(paid).replace("\"ftype\":\"1\"", "\"ftype\":\"2\""), PaymentHistoryModel.class);
            new OrderRecordAdapter(Arrays.asList(paid, receipt), orders).getView(1, row, orderList);
            assertEquals("", ((TextView) row.findViewById(R.id.tv_payment_type)).getText().toString());

            // WeChat reports a payment (code 0): the result page opens and the form closes.
            shadowOf(consult).receiveResult(wx, 0, null);
            Intent result = shadowOf(consult).getNextStartedActivity();
            assertEquals(ApplyResultActivity.class.getName(), result.getComponent().getClassName());
            // The result intent carries type 0, and the consult form finishes.
            assertEquals(0, result.getIntExtra("type", -1));
            assertTrue(consult.isFinishing());
        }
    }

    /** A profile with the four items the doctor's page asks for, on the server and on the phone. */
    static void completeProfile(AppTestSupport app, LoginUserInfo me) throws Exception {
        // The four items go to savePersonalInfo with the name passed through
        // AppTestSupport.encode; the same values are set on the local LoginUserInfo and saved, so
        // the server and the phone agree.
        app.post("/userPatient/savePersonalInfo", "fid=" + me.getFaccountId() + "&fname=" + AppTestSupport.encode("陈晨")
                + "&fsex=1&fbdate=1980-02-02&fidcd=110101198002021234");
        me.setFname("陈晨");
        me.setFsex("1");
        me.setFbdate("1980-02-02");
        me.setFidcd("110101198002021234");
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(me);
    }

    private static <T extends Fragment> T fragment(ConsultDoctorActivity activity, Class<T> type) {
        // Returns the first fragment of the type that the activity's fragment manager holds, and
        // fails the test when none is there.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Opens a filter tab of the drop-down menu and picks one of its rows. */
    private static void pick(DropDownMenu menu, int tab, int row) {
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab * 2).performClick();
        // The menu's child 0 is the tab bar, where tab views sit at even indexes, tab*2. Child 2
        // is the popup container, whose last child holds one ListView per tab, indexed by tab.
        ViewGroup container = (ViewGroup) menu.getChildAt(2);
        ListView rows = (ListView) ((ViewGroup) container.getChildAt(container.getChildCount() - 1)).getChildAt(tab);
        // The row number is passed as both the click position and the id.
        rows.performItemClick(null, row, row);
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Names are read from the wrapped adapter, so header rows are not counted.
        ListAdapter doctors = adapter(list);
        for (int i = 0; i < doctors.getCount(); i++) {
            out.add(((ReturnDoctorInfo) doctors.getItem(i)).getFname());
        }
        return out;
    }

    private static ListAdapter adapter(ListView list) {
        // The list's adapter must be a HeaderViewListAdapter; the cast fails the test otherwise.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
