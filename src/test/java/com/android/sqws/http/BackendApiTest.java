package com.android.sqws.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.sqws.app.Constants;
import com.android.sqws.http.api.ConsultServiceApi;
import com.android.sqws.http.api.CooperatingAgencyApi;
import com.android.sqws.http.api.FriendServiceApi;
import com.android.sqws.http.api.IMstatisticsApi;
import com.android.sqws.http.api.LoginServiceApi;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.api.MonitorServiceApi;
import com.android.sqws.http.api.PersonalInfoServiceApi;
import com.android.sqws.http.api.SystemNoticeServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.MonitorBean.UpEquData;
import com.android.sqws.mvp.model.MonitorBean.UserRecBp;
import com.android.sqws.mvp.model.UserBean;
import com.android.sqws.mvp.model.UserEquipmentBind;
import com.android.sqws.mvp.model.VerifyImageBean;
import com.android.sqws.server.BackendServer;
import com.android.sqws.utils.MapBeanConvertUtil;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;
import okhttp3.ResponseBody;

/**
 * The app's API wrappers, through RetrofitServiceManager with sqws.server pointing at the backend
 * replacement, answer with the shapes and codes their callers check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendApiTest {
    private static final String PHONE = "13800138000";
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(log, true, "UTF-8"));
        server = BackendServer.start(0);
        System.setProperty("sqws.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        System.clearProperty("sqws.server");
        server.stop();
        System.setOut(out);
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRejected() throws Exception {
        UserBean user = register("abc12345");
        assertEquals(PHONE, user.getFaccount());
        assertFalse(user.getToken().isEmpty());

        BaseResultBean<UserBean> wrong = call(s -> LoginServiceApi.doLogin(s, PHONE, "abc00000", "2"));
        assertNotEquals(1, wrong.code);
        assertFalse(wrong.desc.isEmpty());
    }

    @Test
    public void readingsComeBackWithStandardsAndEmptyFieldsAreRejected() throws Exception {
        UserBean user = register("abc12345");
        for (int[] bp : new int[][]{{118, 76}, {165, 100}}) {
            UpEquData data = new UpEquData();
            data.setFssy(bp[0]);
            data.setFszy(bp[1]);
            data.setFxl("72");
            data.setFuserid(user.getFaccountId());
            data.setFaccount(PHONE);
            data.setFdate("2026-12-16 08:0" + bp[0] % 10);
            data.setDataType("01");
            Map<String, Object> map = MapBeanConvertUtil.java2Map(data);
            assertEquals(1, call(s -> MonitorServiceApi.doUpLoadEquData(s, map)).code);
        }
        BaseResultBean<List<UserRecBp>> list = call(s -> MonitorDataServiceApi.doLoadMonitorBp(s,
                RxLifecycle.bind(BehaviorSubject.create()), PHONE, "2026-12-01", "2026-12-31", 20, 0, null, null));
        assertEquals(1, list.code);
        String values = "";
        for (UserRecBp bp : list.entity) {
            values += bp.getFssy() + " ";
        }
        assertTrue(values, values.contains("118") && values.contains("165"));
        BaseResultBean<String> standard = call(s -> MonitorDataServiceApi.doGetStandardBp(s,
                RxLifecycle.bind(BehaviorSubject.create()), PHONE, "2026-12-01", "2026-12-31"));
        assertEquals(1, standard.code);
        assertTrue(standard.entity, standard.entity.startsWith("50"));

        Map<String, Object> noName = new HashMap<>();
        noName.put("fid", user.getFaccountId());
        BaseResultBean<Object> rejected = call(s -> LoginServiceApi.doSavePersonalInfo(s, noName));
        assertNotEquals(1, rejected.code);
    }

    @Test
    public void boundDeviceIsListedAndOtherWrappersAnswer() throws Exception {
        UserBean user = register("abc12345");
        Map<String, String> bind = new HashMap<>();
        bind.put("fSnCode", "AA:BB:CC:DD:EE:FF");
        bind.put("fuserId", user.getFaccountId());
        bind.put("fuserType", "2");
        bind.put("fequType", "05");
        assertEquals(1, call(s -> MonitorServiceApi.bindEquipment(s, bind)).code);
        UserBean query = new UserBean();
        query.setFid(user.getFaccountId());
        Map<String, Object> params = MapBeanConvertUtil.java2Map(query);
        BaseResultBean<List<UserEquipmentBind>> devices = call(s -> MonitorServiceApi.getEquipmentList(s, params));
        assertEquals("AA:BB:CC:DD:EE:FF", devices.entity.get(0).getFSN());
        assertEquals("05", devices.entity.get(0).getFEQU_TYPE());

        String id = user.getFaccountId();
        assertEquals(1, call(s -> ConsultServiceApi.getMyDoctors(s, id)).code);
        assertEquals(1, call(s -> FriendServiceApi.doGetUserModelByFaccount(s, PHONE)).code);
        assertEquals(1, call(s -> CooperatingAgencyApi.countAnswersByUserid(s, id)).code);
        assertEquals(1, call(s -> IMstatisticsApi.doSendCallWordRecord(s, id, id, "hello", "0")).code);
        assertEquals(1, call(s -> PersonalInfoServiceApi.doGetPaymentOrderRecords(s, id, 0, 10)).code);
        assertEquals(1, call(s -> SystemNoticeServiceApi.doGetPictureSliderByType(s, "1")).code);
    }

    /** The register screen's flow: slider puzzle, SMS code from the server's log, new password, login. */
    private UserBean register(String password) throws Exception {
        BaseResultBean<VerifyImageBean> drag = call(s -> LoginServiceApi.dragImgVerify(s, PHONE));
        int y = Integer.parseInt(drag.entity.getLocationY());
        String x = String.valueOf(findPiece(drag.entity, y));
        assertEquals(1, call(s -> LoginServiceApi.checkDragImage(s, PHONE, x, String.valueOf(y), "2", Constants.forg_code, "APP")).code);
        Matcher sms = Pattern.compile("SMS code for " + PHONE + ": (\\d+)").matcher(log.toString("UTF-8"));
        assertTrue(sms.find());
        String code = sms.group(1);
        assertEquals(1, call(s -> LoginServiceApi.doPreModifyPassword(s, PHONE, code)).code);
        assertEquals(1, call(s -> LoginServiceApi.doModifyPassword(s, PHONE, password)).code);
        BaseResultBean<UserBean> login = call(s -> LoginServiceApi.doLogin(s, PHONE, password, "2"));
        assertEquals(1, login.code);
        return login.entity;
    }

    /** Where the darkened hole matches the piece, as a person drags it there. */
    private static int findPiece(VerifyImageBean image, int y) throws Exception {
        BufferedImage bg = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image.getSrcImageBase64())));
        BufferedImage piece = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image.getMarkImageBase64())));
        int best = -1;
        long bestDiff = Long.MAX_VALUE;
        for (int x = 0; x + piece.getWidth() <= bg.getWidth(); x++) {
            long diff = 0;
            for (int i = 0; i < piece.getWidth(); i += 9) {
                for (int j = 0; j < piece.getHeight(); j += 9) {
                    diff += Math.abs((bg.getRGB(x + i, y + j) & 0xff) - (piece.getRGB(i, j) & 0xff) * 105 / 255);
                }
            }
            if (diff < bestDiff) {
                bestDiff = diff;
                best = x;
            }
        }
        return best;
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseResultBean<T> call(Consumer<DisposableObserver<ResponseBody>> request) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener<Object>() {
            @Override
            public void onSuccess(Object bean) {
                result.set(bean);
            }

            @Override
            public void onFault(String errorMsg) {
                result.set(errorMsg);
            }
        }));
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(result.get()), result.get() instanceof BaseResultBean);
        return (BaseResultBean<T>) result.get();
    }
}
