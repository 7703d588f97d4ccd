/*
 * Replacement of the app's backend for local runs and tests: friends and family (requests and
 * replies), doctors (from server-data.json) with follow, sign and consult requests, payment
 * orders, call records, membership cards and activation codes, a hospital's services.
 */
package com.android.sqws.server;

import com.android.sqws.server.BackendServer.Req;
import com.android.sqws.server.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.android.sqws.server.BackendServer.check;
import static com.android.sqws.server.BackendServer.fail;
import static com.android.sqws.server.BackendServer.now;
import static com.android.sqws.server.BackendServer.obj;
import static com.android.sqws.server.BackendServer.ok;
import static com.android.sqws.server.BackendServer.page;
import static com.android.sqws.server.BackendServer.pub;
import static com.android.sqws.server.BackendServer.str;

/**
 * Registers friend, family, doctor and membership routes on the BackendServer and keeps their
 * state as records in its store, kept apart by kind (rel, apply, message, drel, order, call, card,
 * activation), while doctors, health cards, activation codes and hospital services are only read
 * from its data. A friend or family request leaves a PROCESSING apply record that the matching
 * reply route looks up to agree or refuse, and agreeing adds the rel record that the friend and
 * family lists read. Follow, sign and consult requests share one drel record per patient and
 * doctor, made on first use; a sign or consult request also adds an order and an apply record.
 */
final class SocialApi {

    /** fapplyType of the apply records: 1 sign, 2 consult, 4 friend, 5 family. */
    private static final String SIGN = "1", CONSULT = "2", FRIEND = "4", FAMILY = "5";

    private SocialApi() {
    }

    static void register(BackendServer s) {
        s.route("/user/requestFriend", r -> request(s, r, FRIEND, "friend", "好友"));
        s.route("/user/requestFamily", r -> request(s, r, FAMILY, "family", "家庭成员"));
        s.route("/user/replyFriendRequest", r -> reply(s, r, FRIEND, "friend", "好友"));
        s.route("/user/replyFamilyRequest", r -> reply(s, r, FAMILY, "family", "家庭成员"));
        s.route("/userPatient/getMyFriends", r -> ok(people(s, r.s("fid"), "friend")));
        s.route("/userPatient/getMyFamilys", r -> ok(people(s, r.s("fid"), "family")));
        // A right SMS code for the member's phone is the member's consent: the member is added at
        // once (and gets an account when new). Without one, an existing user gets a request.
        s.route("/userPatient/saveFamilyPatient", r -> {
            User me = s.need(r.s("sendPatientID")), t = s.user(r.s("faccount"));
            check(AccountApi.isPhone(r.s("faccount")) && t != me, t == me ? "不能添加自己为家庭成员" : "手机号码格式不正确");
            boolean code = AccountApi.checkSms(s, r.s("faccount"), r.s("verCode"));
            check(t != null || code, "短信验证码错误或已过期");
            if (t == null) {
                t = AccountApi.newUser(s, r.s("faccount"));
                JsonObject info = r.all("faccount", "verCode", "sendPatientID", "patientID", "cardNo", "fsignDate", "fgroup");
                for (String k : info.keySet()) t.info.add(k, info.get(k));
            }
            if (related(s, me.id, "family").contains(t)) return fail("对方已经是您的家庭成员");
            if (!code) return request(s, me, t, FAMILY, "家庭成员", null);
            link(s, me.id, t.id, "family");
            return ok(null, "添加成功");
        });
        s.route("/userDoctor/getApplyRecordByReceiverId", r -> ok(applies(s, "freceiver", r.s("freceiverID"), r)));
        s.route("/user/getApplyRecordBySenderId", r -> ok(applies(s, "fsender", r.s("fsenderID"), r)));
        registerDoctors(s);
        registerMembership(s);
    }

    // ------------------------------------------------------------------ friends and family

    /** state 1 asks to add, state 0 ends the relation. */
    private static JsonObject request(BackendServer s, Req r, String type, String rel, String what) {
        User from = s.need(r.s("senderId")), to = s.need(r.s("receiverId"));
        check(from != to, "不能添加自己");
        if ("0".equals(r.s("state"))) {
            s.lists.removeIf(o -> "rel".equals(str(o, "_kind")) && rel.equals(str(o, "rtype"))
                    && (from.id.equals(str(o, "a")) && to.id.equals(str(o, "b")) || to.id.equals(str(o, "a")) && from.id.equals(str(o, "b"))));
            return ok(null, "已解除" + what + "关系");
        }
        return related(s, from.id, rel).contains(to) ? fail("对方已经是您的" + what) : request(s, from, to, type, what, null);
    }

    /** A request of the type with the sender's note (null: the plain text). */
    static JsonObject request(BackendServer s, User from, User to, String type, String what, String note) {
        if (pending(s, type, from.id, to.id) != null) return ok(null, "已发送申请，请等待对方同意");
        apply(s, from.id, to.id, type, note != null ? note : "请求添加您为" + what, true);
        message(s, to.id, what + "申请", name(s, from.id) + "请求添加您为" + what);
        return ok(null, what + "申请已发送");
    }

    private static void message(BackendServer s, String userId, String title, String text) {
        s.add("message", obj("fuserId", userId, "fmessageType", "1", "ftitle", title, "fcontent", text, "fstate", "0", "fdate", now()));
    }

    private static JsonObject reply(BackendServer s, Req r, String type, String rel, String what) {
        JsonObject a = pending(s, type, r.s("senderId"), r.s("receiverId"));
        if (a == null) return fail("没有待处理的申请");
        boolean agree = "1".equals(r.s("agree"));
        a.addProperty("fstate", agree ? "AGREE" : "REFUSE");
        if (agree) link(s, str(a, "fsender"), str(a, "freceiver"), rel);
        message(s, str(a, "fsender"), what + "申请", name(s, str(a, "freceiver")) + (agree ? "同意了" : "拒绝了") + "您的" + what + "申请");
        return ok(null, agree ? "已同意" : "已拒绝");
    }

    private static JsonObject pending(BackendServer s, String type, String from, String to) {
        for (JsonObject a : s.all("apply")) {
            if (type.equals(str(a, "fapplyType")) && str(a, "fsender").equals(from) && str(a, "freceiver").equals(to) && "PROCESSING".equals(str(a, "fstate"))) return a;
        }
        return null;
    }

    /** A relation of users a and b (ids), unless they have one. */
    static void link(BackendServer s, String a, String b, String rel) {
        if (!related(s, a, rel).contains(s.users.get(b))) s.add("rel", obj("a", a, "b", b, "rtype", rel));
    }

    static List<User> related(BackendServer s, String id, String rel) {
        List<User> out = new ArrayList<>();
        for (JsonObject o : s.all("rel")) {
            if (rel.equals(str(o, "rtype")) && (id.equals(str(o, "a")) || id.equals(str(o, "b")))) out.add(s.users.get(str(o, id.equals(str(o, "a")) ? "b" : "a")));
        }
        return out;
    }

    private static JsonArray people(BackendServer s, String id, String rel) {
        JsonArray out = new JsonArray();
        for (User u : s.user(id) == null ? new ArrayList<User>() : related(s, s.user(id).id, rel)) {
            JsonObject o = AccountApi.patientInfo(u);
            o.remove("userAccount");
            o.add("fnickname", o.get("fname"));
            o.addProperty("fmutual", "1");
            o.addProperty("fstate", "1");
            out.add(o);
        }
        return out;
    }

    static void apply(BackendServer s, String from, String to, String type, String text, boolean valid) {
        s.add("apply", obj("fsender", from, "freceiver", to, "fapplyType", type, "fstate", "PROCESSING", "fvalid", valid ? "1" : "0",
                "fmessage", text, "fsendTime", now()));
    }

    /** Apply records of one side, newest first; fname (and a doctor's title, office) name the other side. */
    private static List<JsonObject> applies(BackendServer s, String side, String id, Req r) {
        User u = s.user(id);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.all("apply")) {
            if (u == null || !u.id.equals(str(a, side)) || r.s("fapplyType") != null && !r.s("fapplyType").equals(str(a, "fapplyType"))) continue;
            String other = str(a, side.equals("fsender") ? "freceiver" : "fsender");
            JsonObject o = pub(a), d = doctor(s, other);
            for (String k : new String[]{"ftitle", "ftitleName", "foffi", "foffiName", "favatar"}) if (d != null) o.add(k, d.get(k));
            o.addProperty("fname", name(s, other));
            out.add(0, o);
        }
        return page(out, r.i("start", 0), r.i("pageSize", 0));
    }

    /** A user's name (else the phone) or a doctor's name. */
    static String name(BackendServer s, String id) {
        User u = s.users.get(id);
        return u != null ? str(u.info, "fname") != null ? str(u.info, "fname") : u.account : doctor(s, id) != null ? str(doctor(s, id), "fname") : id;
    }

    // ------------------------------------------------------------------ doctors

    private static void registerDoctors(BackendServer s) {
        // Filters: dname (part of the name), departmentCode (01 全科, 02 中医, 03 专科, 04 护理,
        // 05 其他), forgCode, serviceSwitch (1 sign, 2 consult, 6 on duty); by card: a health card's number starts with its card type's code.
        for (String path : new String[]{"/userPatient/getConsultDoctorList", "/user/selectDoctorsByCardNo"}) {
            s.route(path, r -> {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : s.data.getAsJsonArray("doctors")) {
                    JsonObject d = e.getAsJsonObject();
                    boolean card = !path.contains("CardNo");
                    for (JsonElement e2 : d.getAsJsonObject("userDoctorInfoService").getAsJsonArray("userDoctorServiceSigns")) {
                        card |= r.s("cardNo", "").startsWith(str(e2.getAsJsonObject().getAsJsonObject("cardType"), "fcode"));
                    }
                    if (card && str(d, "fname").contains(r.s("dname", "")) && r.s("departmentCode", str(d, "foffi")).equals(str(d, "foffi"))
                            && r.s("forgCode", str(d, "forgCode")).equals(str(d, "forgCode")) && (r.s("serviceSwitch") == null || offers(d, r.s("serviceSwitch")))) out.add(basic(d));
                }
                return ok(page(out, r.i("start", 0), r.i("limit", 0)));
            });
        }
        s.route("/userPatient/getDoctorInfoByPrimaryKey", r -> doctor(s, r.s("doctorId")) == null ? fail("医生不存在") : ok(detail(s, doctor(s, r.s("doctorId")), r.s("patientId"))));
        s.route("/userDoctor/getMyExperts", r -> {
            JsonArray out = new JsonArray();
            if (doctor(s, r.s("doctorId")) != null) for (JsonElement id : doctor(s, r.s("doctorId")).getAsJsonArray("experts")) out.add(basic(doctor(s, id.getAsString())));
            return ok(out);
        });
        s.route("/userPatient/getCommentsByDoctorId", r -> {
            List<JsonObject> list = new ArrayList<>();
            if (doctor(s, r.s("doctorId")) != null) for (JsonElement c : doctor(s, r.s("doctorId")).getAsJsonArray("comments")) list.add(c.getAsJsonObject());
            return ok(page(list, r.i("start", 0), r.i("pageSize", 0)));
        });
        s.route("/userPatient/getMyDoctors", r -> {
            User u = s.user(r.s("fid"));
            JsonArray out = new JsonArray();
            for (JsonObject rel : s.all("drel")) {
                String state = "SIGNED".equals(str(rel, "sign")) ? "SIGNED" : "PROCESSING".equals(str(rel, "sign")) ? "SIGN_PROCESSING"
                        : "PROCESSING".equals(str(rel, "consult")) ? "CONSULT_PROCESSING" : "DONE".equals(str(rel, "consult")) ? "CONSULTED"
                        : "1".equals(str(rel, "attention")) ? "ATTENTIONED" : null;
                if (u == null || state == null || !u.id.equals(str(rel, "patientId"))) continue;
                JsonObject o = basic(doctor(s, str(rel, "doctorId")));
                o.addProperty("fstate", state);
                o.addProperty("fmutual", "0");
                out.add(o);
            }
            return ok(out);
        });
        s.route("/userPatient/requestAttention", r -> {
            relation(s, r).addProperty("attention", "1".equals(r.s("state")) ? "1" : "0");
            return ok(null, "1".equals(r.s("state")) ? "关注成功" : "已取消关注");
        });
        s.route("/userPatient/requestSign", r -> order(s, r, "sign", SIGN, "签约服务"));
        s.route("/userPatient/requestConsult", r -> order(s, r, "consult", CONSULT, "问诊服务"));
        s.route("/userPatient/getPaymentOrderRecords", r -> ok(orders(s, r.s("fpatientID"), true, r)));
        s.route("/user/getPaymentHistoryByUserId", r -> ok(orders(s, r.s("userId"), false, r)));
        for (String path : new String[]{"/user/sendCallVideoRecord", "/user/sendCallWordRecord"}) {
            s.route(path, r -> {
                check(s.user(r.s("fsendUserid")) != null && r.s("freceiverUserid") != null, "缺少通话双方");
                JsonObject c = r.all();
                c.addProperty("fdate", now());
                s.add("call", c);
                return ok(null);
            });
        }
    }

    static JsonObject doctor(BackendServer s, String key) {
        for (JsonElement e : s.data.getAsJsonArray("doctors")) {
            if (key != null && (key.equals(str(e.getAsJsonObject(), "doctorFid")) || key.equals(str(e.getAsJsonObject(), "faccount")))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Whether the doctor offers a service: 1 sign, 2 consult, 6 on duty. */
    private static boolean offers(JsonObject d, String service) {
        JsonObject sv = d.getAsJsonObject("userDoctorInfoService");
        if ("2".equals(service)) return !"0".equals(str(sv, "fconsultSwitch"));
        if ("6".equals(service)) return "1".equals(str(sv, "fdutySwitch"));
        return signService(d) != null;
    }

    /** The doctor's sign service that is switched on, or null. */
    static JsonObject signService(JsonObject d) {
        for (JsonElement e : d.getAsJsonObject("userDoctorInfoService").getAsJsonArray("userDoctorServiceSigns")) {
            if ("1".equals(str(e.getAsJsonObject(), "fsignServiceSwitch"))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject basic(JsonObject d) {
        JsonObject o = pub(d);
        for (String k : new String[]{"experts", "comments", "userDoctorInfoService", "department", "userComments"}) o.remove(k);
        return o;
    }

    /** The doctor's page: services, comments, counts from the relations kept, and the patient's own. */
    static JsonObject detail(BackendServer s, JsonObject d, String patientId) {
        int sign = 0, consult = 0, attention = 0, good = 0;
        JsonObject mine = new JsonObject();
        for (JsonObject rel : s.all("drel")) {
            if (!str(d, "doctorFid").equals(str(rel, "doctorId"))) continue;
            sign += "SIGNED".equals(str(rel, "sign")) ? 1 : 0;
            consult += rel.has("consult") ? 1 : 0;
            attention += "1".equals(str(rel, "attention")) ? 1 : 0;
            if (str(rel, "patientId").equals(s.user(patientId) == null ? null : s.user(patientId).id)) mine = rel;
        }
        JsonArray comments = d.getAsJsonArray("comments");
        for (JsonElement c : comments) good += BackendServer.num(c.getAsJsonObject(), "fscore") >= 4 ? 1 : 0;
        JsonObject o = obj("department", obj("fcode", str(d, "foffi"), "fname", str(d, "foffiName")), "userDoctorInfoService", d.get("userDoctorInfoService"),
                "userComments", comments, "signNum", sign, "consultNum", consult, "attentionNum", attention,
                "goodComment", comments.size() == 0 ? null : good * 100 / comments.size(), "isAttention", "1".equals(str(mine, "attention")) ? "1" : "0",
                "isSign", "SIGNED".equals(str(mine, "sign")) ? "1" : "0", "isConsult", "PROCESSING".equals(str(mine, "consult")) ? "1" : "0");
        JsonObject b = basic(d);
        for (String k : b.keySet()) o.add(k, b.get(k));
        return o;
    }

    /** The patient-doctor relation named by patientId and doctorId, made when first asked for. */
    private static JsonObject relation(BackendServer s, Req r) {
        return relation(s, r.s("patientId"), r.s("doctorId"));
    }

    static JsonObject relation(BackendServer s, String patient, String doctor) {
        User u = s.need(patient);
        JsonObject d = doctor(s, doctor);
        check(d != null, "医生不存在");
        for (JsonObject rel : s.all("drel")) if (u.id.equals(str(rel, "patientId")) && str(d, "doctorFid").equals(str(rel, "doctorId"))) return rel;
        return s.add("drel", obj("patientId", u.id, "doctorId", str(d, "doctorFid")));
    }

    /**
     * A sign or consult order, priced from the server's data: a consult at the doctor's consult
     * price, a sign at the price of the doctor's card type chosen (cardTypeId). A health card
     * (payType CARD) of the data file's healthCards whose type is one of the doctor's, or a free
     * service, needs no payment: the request goes to the doctor at once. Otherwise the order waits
     * unpaid for the WeChat payment that the returned request describes (nothing here reports a
     * payment).
     */
    private static JsonObject order(BackendServer s, Req r, String service, String type, String title) throws Exception {
        JsonObject rel = relation(s, r), d = doctor(s, str(rel, "doctorId"));
        check(offers(d, "sign".equals(service) ? SIGN : CONSULT), "该医生未开通" + title);
        check(!rel.has(service) || "DONE".equals(str(rel, service)), "您已申请过该医生的" + title);
        boolean card = "CARD".equals(r.s("payType"));
        check(!card || r.s("cardNo") != null, "请先绑定健康卡");
        String cardCode = null;
        for (JsonElement e : s.data.getAsJsonArray("healthCards")) if (str(e.getAsJsonObject(), "fcardNo").equalsIgnoreCase(r.s("cardNo", ""))) cardCode = str(e.getAsJsonObject(), "fcode");
        JsonObject cardType = null;
        for (JsonElement e : d.getAsJsonObject("userDoctorInfoService").getAsJsonArray("userDoctorServiceSigns")) {
            JsonObject t = e.getAsJsonObject().getAsJsonObject("cardType");
            if (card ? str(t, "fcode").equals(cardCode) : str(t, "fid").equals(r.s("cardTypeId"))) cardType = t;
        }
        check(!card || cardType != null, "该健康卡不能与该医生签约");
        check(card || cardType != null || !"sign".equals(service), "请选择签约套餐");
        int fee = (int) Math.round(100 * ("sign".equals(service) ? BackendServer.num(cardType, "fmoney")
                : BackendServer.num(d.getAsJsonObject("userDoctorInfoService"), "fconsultPrice")));
        // A health card of the doctor's card types pays the order; WeChat pay leaves a priced one unpaid.
        boolean paid = card || fee <= 0;
        String sn = "SN" + System.currentTimeMillis() + s.nextId();
        s.add("order", obj("fsn", sn, "fpatientId", str(rel, "patientId"), "fdoctorFid", str(d, "doctorFid"), "fdoctorId", str(d, "fname"),
                "fsellerName", str(d, "fname"), "forderType", type, "ftype", "1", "fpayType", r.s("payType", "WECHAT"),
                "ftotalFee", String.format(Locale.ROOT, "%.2f", fee / 100.0), "fstate", paid ? "1" : "0", "fdate", now(), "fbody", r.s("body", title),
                "fendDate", "sign".equals(service) ? BackendServer.time(System.currentTimeMillis() + 365 * BackendServer.DAY) : null));
        rel.addProperty(service, paid ? "PROCESSING" : "UNPAID");
        apply(s, str(rel, "patientId"), str(d, "doctorFid"), type, r.s("message", title), paid);
        if (paid) return ok(null, "申请已提交，请等待医生确认");
        JsonObject pay = obj("appid", r.s("appid"), "partnerid", r.s("mchid"), "prepayid", "wx" + sn, "packageValue", "Sign=WXPay",
                "noncestr", Long.toHexString(s.random.nextLong()), "timestamp", System.currentTimeMillis() / 1000 + "");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(pay.toString().getBytes(StandardCharsets.UTF_8));
        // The sign is an MD5 of the request's JSON text, unlike WeChat Pay, whose app payment sign
        // is an MD5 over the request's fields sorted as key=value pairs joined with & and followed
        // by the merchant's API key; the prepayid is also made here from the order number rather
        // than obtained from WeChat's order service.
        pay.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        return ok(pay, "订单已生成，请完成支付");
    }

    /** The user's orders, newest first; paidOnly keeps the paid ones. */
    private static List<JsonObject> orders(BackendServer s, String userId, boolean paidOnly, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.all("order")) {
            if (s.user(userId) != null && s.user(userId).id.equals(str(o, "fpatientId")) && (!paidOnly || "1".equals(str(o, "fstate")))) out.add(0, pub(o));
        }
        return page(out, r.i("start", 0), r.i("limit", 0));
    }

    // ------------------------------------------------------------------ membership (mlzh)

    private static void registerMembership(BackendServer s) {
        // No card yet: code 0 with the card-opening page (path, url) as the entity.
        s.route("/mlzh/searchMember", r -> {
            User u = s.need(r.s("faccount"));
            for (JsonObject c : s.all("card")) if (u.id.equals(str(c, "_uid"))) return ok(pub(c), "已开卡");
            JsonObject res = fail("未开卡");
            res.add("entity", s.data.get("memberCardPage"));
            return res;
        });
        s.route("/mlzh/getCardInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.all("card")) if (s.user(r.s("userid")) != null && s.user(r.s("userid")).id.equals(str(c, "_uid"))) out.add(pub(c));
            return ok(out);
        });
        s.route("/mlzh/searchActivationCode", r -> {
            for (JsonObject a : s.all("activation")) if (s.user(r.s("userId")) != null && s.user(r.s("userId")).id.equals(str(a, "fuserid"))) return ok(pub(a));
            return fail("没有激活码");
        });
        // A code of the data file, used once, opens the user's membership card.
        s.route("/mlzh/registerVerifyActivationCode", r -> {
            User u = s.need(r.s("userId"));
            JsonObject def = null;
            for (JsonElement e : s.data.getAsJsonArray("activationCodes")) if (str(e.getAsJsonObject(), "fcode").equalsIgnoreCase(r.s("code", ""))) def = e.getAsJsonObject();
            check(def != null, "激活码错误");
            for (JsonObject a : s.all("activation")) check(!str(def, "fcode").equals(str(a, "fcode")), "激活码已被使用");
            check(r.s("org") == null || !def.has("forg") || r.s("org").equals(str(def, "forg")), "激活码不属于该机构");
            JsonObject a = def.deepCopy();
            a.remove("hyje");
            a.remove("hykImageLink");
            a.remove("fid");
            for (String k : new String[]{"fstate", "fvalid"}) a.addProperty(k, "1");
            a.addProperty("fuserid", u.id);
            a.addProperty("factivetime", now());
            s.add("activation", a);
            s.add("card", obj("_uid", u.id, "hykh", "HY" + s.nextId(), "xm", str(u.info, "fname"), "xb", "2".equals(str(u.info, "fsex")) ? "女" : "男",
                    "csrq", str(u.info, "fbdate"), "sfzhm", str(u.info, "fidcd"), "jzdz", str(u.info, "faddress"), "sjhm", u.account, "hyje", str(def, "hyje"),
                    "jf", "0", "sfsy", "1", "jbr", "系统", "jbsj", now(), "hykImageLink", str(def, "hykImageLink")));
            return ok(null, "激活成功");
        });
        // The services an organisation (hospital) opens to its members: name and page address.
        s.route("/hospital/getHosServUrl", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("hosServices")) {
                if (str(e.getAsJsonObject(), "forgCode").equals(r.s("orgId"))) out.add(obj("fname", str(e.getAsJsonObject(), "fname"), "furl", str(e.getAsJsonObject(), "furl")));
            }
            return ok(out);
        });
        // Answers are given on the organisation's web pages, which this server does not hold.
        s.route("/mlzh/countAnswersByUserid", r -> ok(s.need(r.s("userid")) == null ? null : 0));
    }
}
