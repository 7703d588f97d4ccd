/*
 * Drives the doctor-signing screens end to end under Robolectric, each test inside an
 * AppTestSupport that try-with-resources closes when the test ends. The package test goes from the
 * doctor page to SignServiceActivity, then SignServicePayActivity, then WXPayEntryActivity, and
 * hands result codes back to the pay screen by hand. The two card tests share cardDoctor, which
 * stores a card number on the local login-user record before SignDoctorsListActivity is built and
 * then opens a doctor's page from that list. names and adapter unwrap header-wrapped adapters so
 * that counts and indexes refer to items, not header rows.
 */
package com.android.sqws.mvp.view.home.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqws.mvp.model.WeChat.WeChatRequestBean;
import com.android.sqws.mvp.view.home.doctor.fragment.DoctorLibraryFragment;
import com.android.sqws.mvp.view.mine.PaymentRecordActivity;
import com.android.sqws.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Signing a doctor: a package chosen and paid by WeChat (unpaid without WeChat), and a health
 * card's signable doctors, signed with the card and listed among the payment orders.
 */
@RunWith(RobolectricTestRunner.class)
public class SignServiceJobsTest {
    /**
     * Single account that all three tests log in with, directly or through cardDoctor.
     */
    private static final String PHONE = "13800000707";

    /**
     * The package and agreement checks, the price on the pay screen (zero for the
     * card, which is not offered here), WeChat Pay left unpaid, and a paid result opening the
     * sign result page.
     */
    @Test
    public void signPackagePaidByWeChat() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // The profile is completed with DoctorJobsTest's helper before any doctor screen is
            // built.
            DoctorJobsTest.completeProfile(app, app.logIn(PHONE));
            ConsultDoctorActivity find = Robolectric.buildActivity(ConsultDoctorActivity.class).setup().get();
            // Asking the search activity for the details of D1002 makes it start
            // DoctorInfoActivity once the reply arrives, so the test waits for that start and
            // builds the doctor page from its intent.
            DoctorLibraryFragment.doGetDoctorDetailInfo(find, "D1002");
            AppTestSupport.runUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
            DoctorInfoActivity doctor = Robolectric.buildActivity(DoctorInfoActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
            doctor.findViewById(R.id.btn_sign).performClick();
            Intent choose = shadowOf(doctor).getNextStartedActivity();
            assertEquals(SignServiceActivity.class.getName(), choose.getComponent().getClassName());

            SignServiceActivity sign = Robolectric.buildActivity(SignServiceActivity.class, choose).setup().get();
            // Each offered package is one child view of layout_sign_combo, and this doctor offers
            // exactly one.
            ViewGroup combos = sign.findViewById(R.id.layout_sign_combo);
            assertEquals(1, combos.getChildCount());
            assertEquals("慢病管理签约卡", text(combos.getChildAt(0), R.id.tv_sign_combo_name));
            assertEquals("￥120", text(combos.getChildAt(0), R.id.tv_sign_combo_price));
            View next = sign.findViewById(R.id.btn_next);
            // btn_next checks in order: with no package ticked it toasts, then with the agreement
            // unticked it toasts again, and only with both ticked does it start the pay screen.
            next.performClick();
            assertEquals("请选择签约套餐", ShadowToast.getTextOfLatestToast());
            ((CheckBox) combos.getChildAt(0).findViewById(R.id.ckb_sign_combo)).setChecked(true);
            next.performClick();
            assertEquals("请先阅读并同意服务协议", ShadowToast.getTextOfLatestToast());
            ((CheckBox) sign.findViewById(R.id.checkbox_agreement)).setChecked(true);
            next.performClick();
            Intent payIntent = shadowOf(sign).getNextStartedActivity();
            assertEquals(SignServicePayActivity.class.getName(), payIntent.getComponent().getClassName());
            // The chosen package reaches the pay screen as the card_type_id extra; the -1 default
            // makes a missing extra fail the check.
            assertEquals(2, payIntent.getIntExtra("card_type_id", -1));

            SignServicePayActivity pay = Robolectric.buildActivity(SignServicePayActivity.class, payIntent).setup().get();
            // The pay screen shows the price with a decimal (￥120.0), while the package list
            // showed ￥120.
            assertEquals("￥120.0", text(pay.getWindow().getDecorView(), R.id.need_pay));
            ((CheckBox) pay.findViewById(R.id.ckb_card)).setChecked(true);
            // Ticking the card option drops the amount due to ￥0 and reveals the card number
            // field.
            assertEquals("￥0", text(pay.getWindow().getDecorView(), R.id.need_pay));
            assertEquals(View.VISIBLE, pay.findViewById(R.id.et_card_no).getVisibility());
            pay.findViewById(R.id.btn_pay).performClick();
            // run(100) gives the click time to show its toast, and paying by card starts no
            // activity.
            AppTestSupport.run(100);
            assertEquals("暂不支持该支付方式", ShadowToast.getTextOfLatestToast());
            assertTrue(shadowOf(pay).peekNextStartedActivity() == null);

            ((CheckBox) pay.findViewById(R.id.ckb_weixin)).setChecked(true);
            // Switching to WeChat hides the card field again; paying then starts
            // WXPayEntryActivity with a request whose prepay id begins with wx.
            assertEquals(View.GONE, pay.findViewById(R.id.et_card_no).getVisibility());
            pay.findViewById(R.id.btn_pay).performClick();
            AppTestSupport.runUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
            Intent wx = shadowOf(pay).getNextStartedActivity();
            assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
            assertTrue(((WeChatRequestBean) wx.getSerializableExtra("request")).getPrepayid().startsWith("wx"));
            WXPayEntryActivity wxPay = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
            // Without a real WeChat client the entry screen reports 未支付, and its result code
            // handed back to the pay screen gives the not-completed toast.
            assertEquals("未支付", text(wxPay.getWindow().getDecorView(), R.id.tv_pay_result));
            shadowOf(pay).receiveResult(wx, shadowOf(wxPay).getResultCode(), null);
            assertEquals("签约申请未完成", ShadowToast.getTextOfLatestToast());

            // Result code 0 is taken as paid: the pay screen opens ApplyResultActivity with type 1
            // and finishes itself.
            shadowOf(pay).receiveResult(wx, 0, null);
            Intent result = shadowOf(pay).getNextStartedActivity();
            assertEquals(ApplyResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(1, result.getIntExtra("type", -1));
            assertTrue(pay.isFinishing());
        }
    }

    /**
     * The doctors a scanned health card can sign; the card sign asks to confirm card
     * and doctor, goes to the server without payment and shows among the payment orders.
     */
    @Test
    public void healthCardSignsDoctorAndListsPaymentOrder() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // HC01000123 is a card the server accepts, and the opened page belongs to the first
            // signable doctor.
            DoctorInfoActivity doctor = cardDoctor(app, "HC01000123");
            assertEquals("王建国", text(doctor.getWindow().getDecorView(), R.id.tv_name));
            TextView signButton = doctor.findViewById(R.id.btn_sign);
            assertEquals("健康卡签约", signButton.getText().toString());
            // With a card stored, the sign button reads 健康卡签约, and clicking it opens a confirm
            // dialog that names both the card and the doctor.
            signButton.performClick();
            assertEquals("确定使用健康卡HC01000123与王建国医生签约吗？",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.conform_message)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.conform_positive).performClick();
            // Confirming sends the sign request with no pay step, and the doctor page finishes
            // once the server accepts it.
            AppTestSupport.runUntil(() -> doctor.isFinishing());
            assertEquals("签约申请已发送", ShadowToast.getTextOfLatestToast());

            // A new PaymentRecordActivity loads its orders asynchronously, so the wait needs both
            // an adapter and exactly one row.
            PaymentRecordActivity orders = Robolectric.buildActivity(PaymentRecordActivity.class).setup().get();
            ListView orderList = orders.findViewById(R.id.list_view);
            AppTestSupport.runUntil(() -> orderList.getAdapter() != null && adapter(orderList).getCount() == 1);
            // The row view is built straight from the unwrapped adapter instead of being read from
            // the list's laid-out children.
            View row = adapter(orderList).getView(0, null, orderList);
            assertEquals("签约服务支付", text(row, R.id.tv_title));
            assertEquals("健康卡", text(row, R.id.tv_pay_type));
            assertEquals("王建国", text(row, R.id.tv_doctor_name));
            assertEquals(View.GONE, orders.findViewById(R.id.tv_no_record).getVisibility());
        }
    }

    /** A health card the server does not know signs nothing: its answer is shown and the page stays. */
    @Test
    public void unknownHealthCardSignsNothing() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // HC01999999 is a card number the server refuses for this doctor.
            DoctorInfoActivity doctor = cardDoctor(app, "HC01999999");
            doctor.findViewById(R.id.btn_sign).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.conform_positive).performClick();
            // Waits for the server's refusal toast; the doctor page must still be open afterwards.
            AppTestSupport.runUntil(() -> "该健康卡不能与该医生签约".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(doctor.isFinishing());
        }
    }

    /** Logged in with a complete profile and the scanned card: the card's signable doctors, and the first one's page. */
    private DoctorInfoActivity cardDoctor(AppTestSupport app, String cardNo) throws Exception {
        LoginUserInfo me = app.logIn(PHONE);
        DoctorJobsTest.completeProfile(app, me);
        // Reloaded after completeProfile, so the card number goes onto the stored row as it now
        // stands and not onto the copy returned at login.
        me = SqlManagerLoginUserInfo.getLoginUserInfo();
        me.setHealthcard_card_no(cardNo);
        // The card number has to be in the stored row before the list screen below is built.
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(me);
        SignDoctorsListActivity signable = Robolectric.buildActivity(SignDoctorsListActivity.class).setup().get();
        ListView list = signable.findViewById(R.id.list_view);
        // Waits for both signable doctors to load, then checks their order.
        AppTestSupport.runUntil(() -> names(list).size() == 2);
        assertEquals(List.of("王建国", "赵磊"), names(list));
        // Position 1 opens the first doctor, 王建国, as the later name check shows, so list positions
        // run one ahead of item indexes.
        list.performItemClick(null, 1, 0);
        AppTestSupport.runUntil(() -> shadowOf(signable).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(DoctorInfoActivity.class, shadowOf(signable).getNextStartedActivity()).setup().get();
    }

    /**
     * Doctor names in adapter order, or an empty list while no adapter is set, so it can be polled
     * before loading finishes; every item is cast to ReturnDoctorInfo.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null) return out;
        ListAdapter doctors = adapter(list);
        for (int i = 0; i < doctors.getCount(); i++) {
            out.add(((ReturnDoctorInfo) doctors.getItem(i)).getFname());
        }
        return out;
    }

    /**
     * A ListView with headers or footers wraps its adapter in HeaderViewListAdapter; this returns
     * the wrapped adapter so counts and item indexes skip those rows, and otherwise returns the
     * adapter unchanged.
     */
    private static ListAdapter adapter(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /**
     * Text of the TextView with this id under root; a missing view or one of another type throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
