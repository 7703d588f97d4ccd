/*
 * Replacement of the older app version's backend for local runs and tests: the /drp/... routes that
 * its screens post to (with the loopj client, on about ten hosts that all come here). It works on the
 * same users, doctors (server-data.json), relations, requests and diet/drug/check records as the
 * current API; the doctors' organisations come from server-data.json's orgs. Answers are flat objects as the
 * old code reads them: "fid" "1" on success, "0" (or "2" for a request already waiting) with "fdesc"
 * on refusal; lists under "list". Keys of the old beans are their field names (FNAME, FACCOUNT, ...).
 */
package com.android.sqws.server;

import com.android.sqws.server.BackendServer.Fail;
import com.android.sqws.server.BackendServer.Handler;
import com.android.sqws.server.BackendServer.Req;
import com.android.sqws.server.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.android.sqws.server.BackendServer.check;
import static com.android.sqws.server.BackendServer.num;
import static com.android.sqws.server.BackendServer.obj;
import static com.android.sqws.server.BackendServer.page;
import static com.android.sqws.server.BackendServer.parseTime;
import static com.android.sqws.server.BackendServer.str;

final class DrpApi {

    /** fapplyType of the apply records (as SocialApi keeps them): 1 sign, 2 consult, 4 friend, 5 family. */
    private static final String SIGN = "1", CONSULT = "2", FRIEND = "4", FAMILY = "5";
    /** The diet record types 1-4 of the current app. */
    private static final String[] MEALS = {"早餐", "午餐", "晚餐", "加餐"};

    private DrpApi() {
    }

    static void register(BackendServer s) {
        registerUsers(s);
        registerDoctors(s);
        registerRecords(s);
    }

    /** A /drp route whose refusals (check, need) answer in the old shape. */
    private static void route(BackendServer s, String path, Handler h) {
        s.route("/drp/" + path, r -> {
            try {
                return h.handle(r);
            } catch (Fail e) {
                return refuse(e.getMessage());
            }
        });
    }

    private static JsonObject done(String desc) {
        return obj("fid", "1", "fdesc", desc);
    }

    private static JsonObject refuse(String desc) {
        return obj("fid", "0", "fdesc", desc);
    }

    /** Page pageIndex (from 1) of pageSize rows; no pageSize gives all. */
    private static JsonObject list(Req r, List<JsonObject> rows) {
        int size = r.i("pageSize", 0), index = Math.max(r.i("pageIndex", 1), 1);
        JsonArray out = new JsonArray();
        for (JsonObject o : page(rows, (index - 1) * size, size)) out.add(o);
        return obj("fid", "1", "list", out, "page", String.valueOf(index));
    }

    // ------------------------------------------------------------------ users, friends, family

    private static void registerUsers(BackendServer s) {
        route(s, "user/uploadClientId", r -> {
            s.need(r.s("faccount")).info.addProperty("fcid", r.s("fcid", ""));
            return done("绑定成功");
        });
        route(s, "user/logout", r -> {
            s.need(r.s("faccount")).token = null;
            return done("已退出登录");
        });
        route(s, "admin/checkUserExist", r -> s.user(r.s("faccount")) != null ? done("用户已注册") : refuse("该用户未注册"));
        // Unknown: the bare body 0, which the old code checks for.
        route(s, "patient/queryFriendDetail", r -> s.user(r.s("friend")) == null ? new JsonPrimitive(0) : obj("fid", "1", "patient", patient(s, s.user(r.s("friend")))));
        // Friends (FTYPE 1) and family members (FTYPE 2).
        route(s, "patient/queryFriendList", r -> {
            User u = s.need(r.s("faccount"));
            List<JsonObject> rows = new ArrayList<>();
            for (String[] kind : new String[][]{{"friend", "1"}, {"family", "2"}}) {
                for (User f : SocialApi.related(s, u.id, kind[0])) {
                    JsonObject o = patient(s, f);
                    String name = SocialApi.name(s, f.id);
                    for (String[] kv : new String[][]{{"faccount", f.account}, {"fname", name}, {"fnickname", name}, {"ficon", str(o, "FICON")}}) o.addProperty(kv[0], kv[1]);
                    o.addProperty("FTYPE", kind[1]);
                    rows.add(o);
                }
            }
            return list(r, rows);
        });
        // Friend requests to the user still waiting for an answer, newest first.
        route(s, "patient/queryFriendApplyList", r -> {
            User u = s.need(r.s("faccount"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.all("apply")) {
                User from = s.users.get(str(a, "fsender"));
                if (from == null || !u.id.equals(str(a, "freceiver")) || !FRIEND.equals(str(a, "fapplyType")) || !"PROCESSING".equals(str(a, "fstate"))) continue;
                rows.add(0, obj("faccount", from.account, "fname", SocialApi.name(s, from.id),
                        "ficon", str(from.info, "favatar"), "FNOTE", str(a, "fmessage"), "FDATE", str(a, "fsendTime")));
            }
            return list(r, rows);
        });
        // A friend request of the old contacts page with its note, as the list above gives it.
        route(s, "admin/sendMessToApplyFriend", r -> {
            User me = s.need(r.s("faccount")), f = s.need(r.s("friend"));
            check(me != f && !SocialApi.related(s, me.id, "friend").contains(f), me == f ? "不能添加自己" : "对方已经是您的好友");
            return done(str(SocialApi.request(s, me, f, FRIEND, "好友", r.s("fnote")), "desc"));
        });
        // Answers (fresult 1 agree, 0 refuse) to what friend (a user or a doctor) asked the user, as
        // the old notices' dialogs give them; the waiting request, if the server holds one, is closed.
        route(s, "patient/replyFriendApply", r -> reply(s, r, FRIEND, (me, other) -> SocialApi.link(s, s.need(me).id, s.need(other).id, "friend")));
        route(s, "patient/replyFamilyApply", r -> reply(s, r, FAMILY, (me, other) -> SocialApi.link(s, s.need(me).id, s.need(other).id, "family")));
        route(s, "patient/replySignApply", r -> reply(s, r, SIGN, (me, other) -> {
            JsonObject rel = SocialApi.relation(s, me, other);
            rel.addProperty("sign", "SIGNED");
            rel.addProperty("signStart", BackendServer.day(System.currentTimeMillis()));
            rel.addProperty("signEnd", BackendServer.day(System.currentTimeMillis() + 365 * BackendServer.DAY));
        }));
        route(s, "patient/replyTransGroupApply", r -> reply(s, r, null, (me, other) -> {
        }));
        // The user's payment orders, newest first.
        route(s, "user/queryPayRecord", r -> {
            User u = s.need(r.s("faccount"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.all("order")) {
                if (u.id.equals(str(o, "fpatientId"))) rows.add(0, obj("FDATE", str(o, "fdate"), "FMONEY", str(o, "ftotalFee"), "FSTATE", str(o, "fstate")));
            }
            return list(r, rows);
        });
        // The member's SMS code (saveNewPatientAuthcode) is the member's consent: the member joins
        // the family at once, with an account made from the form when the phone has none.
        route(s, "doctor/saveNewPatientAuthcode", r -> {
            s.need(r.s("fdoctor"));
            check(AccountApi.isPhone(r.s("fpatient")), "手机号码格式不正确");
            AccountApi.sendSms(s, r.s("fpatient"));
            return done("验证码已发送");
        });
        route(s, "patient/saveFamilyGroupRelatives", r -> {
            User me = s.need(r.s("faccount")), t = s.user(r.s("fphone"));
            check(AccountApi.isPhone(r.s("fphone")), "手机号码格式不正确");
            check(t != me, "不能添加自己为亲友");
            check(t == null || !SocialApi.related(s, me.id, "family").contains(t), "对方已经是您的亲友");
            check(AccountApi.checkSms(s, r.s("fphone"), r.s("fauthcode")), "验证码错误或已过期");
            if (t == null) t = AccountApi.newUser(s, r.s("fphone"));
            JsonObject info = profile(r);
            if (r.s("fidcd", "").matches("\\d{17}[\\dXx]")) info.addProperty("fbdate", r.s("fidcd").replaceAll("^\\d{6}(\\d{4})(\\d{2})(\\d{2}).*", "$1-$2-$3"));
            if (r.s("fsbbm") != null) info.addProperty("fsbbm", r.s("fsbbm"));
            for (String k : info.keySet()) if (!t.info.has(k)) t.info.add(k, info.get(k));
            SocialApi.link(s, me.id, t.id, "family");
            return done("保存成功");
        });
        route(s, "patient/updatePersonalInfo", r -> {
            User u = s.need(r.s("faccount"));
            check(r.s("fname") != null, "姓名不能为空");
            JsonObject info = profile(r);
            if (r.s("fbdate") != null) info.addProperty("fbdate", r.s("fbdate"));
            for (String k : info.keySet()) u.info.add(k, info.get(k));
            return done("保存成功");
        });
    }

    private interface Agree {
        void run(String me, String other);
    }

    /** An answer of the user (faccount) to friend's request of the type (null: any type). */
    private static JsonObject reply(BackendServer s, Req r, String type, Agree agree) {
        User me = s.need(r.s("faccount"));
        JsonObject d = SocialApi.doctor(s, r.s("friend"));
        String other = d != null ? str(d, "doctorFid") : s.need(r.s("friend")).id;
        check(!other.equals(me.id), "不能回复自己的申请");
        boolean yes = "1".equals(r.s("fresult"));
        if (yes) agree.run(me.account, d != null ? str(d, "faccount") : r.s("friend"));
        for (JsonObject a : s.all("apply")) {
            boolean between = other.equals(str(a, "fsender")) && me.id.equals(str(a, "freceiver")) || me.id.equals(str(a, "fsender")) && other.equals(str(a, "freceiver"));
            if (between && (type == null || type.equals(str(a, "fapplyType"))) && "PROCESSING".equals(str(a, "fstate"))) a.addProperty("fstate", yes ? "AGREE" : "REFUSE");
        }
        return done(yes ? "已同意" : "已拒绝");
    }

    /** The old form's profile values under the names the current API keeps them. */
    private static JsonObject profile(Req r) {
        JsonObject o = obj("fname", r.s("fname"), "fidcd", r.s("fidcd"), "fbodyHeight", r.s("fheight"), "fbodyWeight", r.s("fweight"),
                "fbodyWaist", r.s("fwc", r.s("fwaist")), "fstep", r.s("fstep", r.s("fstride")));
        if (r.s("fsex") != null) o.addProperty("fsex", "女".equals(r.s("fsex")) || "2".equals(r.s("fsex")) ? "2" : "1");
        return o;
    }

    /** A user as the old UserBean / PatientBean give it (FSEX as text, FMONEY the balance). */
    static JsonObject patient(BackendServer s, User u) {
        JsonObject i = u.info;
        String device = str(i, "fsbbm");
        for (JsonObject b : s.all("bind")) if (device == null && u.id.equals(str(b, "FUSER_ID"))) device = str(b, "FSN");
        String sex = "1".equals(str(i, "fsex")) ? "男" : "2".equals(str(i, "fsex")) ? "女" : null;
        // FSCORE: the points of the user's membership cards, as the current points page adds them.
        double score = 0;
        for (JsonObject c : s.all("card")) if (u.id.equals(str(c, "_uid")) && !Double.isNaN(num(c, "jf"))) score += num(c, "jf");
        return obj("FSCORE", plain(score), "FACCOUNT", u.account, "FNAME", str(i, "fname"), "FSEX", sex, "FBDATE", str(i, "fbdate") == null ? null : str(i, "fbdate").replaceAll(" .*", ""),
                "FIDCD", str(i, "fidcd"), "FHEIGHT", str(i, "fbodyHeight"), "FWEIGHT", str(i, "fbodyWeight"), "FWC", str(i, "fbodyWaist"),
                "FSTEP", str(i, "fstep"), "FSBBM1", device, "FICON", str(i, "favatar"), "FADDRESS", str(i, "faddress"),
                "FMONEY", money(Double.isNaN(num(i, "fmoney")) ? 0 : num(i, "fmoney")), "FCID", str(i, "fcid"));
    }

    private static String money(double v) {
        return new BigDecimal(String.valueOf(v)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ------------------------------------------------------------------ doctors

    private static void registerDoctors(BackendServer s) {
        // fphone names a doctor; the balance screen asks with friend (its own account) for itself.
        route(s, "doctor/queryDoctorInfoByFphone", r -> {
            if (r.s("fphone") == null && r.s("friend") != null) return obj("fid", "1", "patient", patient(s, s.need(r.s("friend"))));
            JsonObject d = SocialApi.doctor(s, r.s("fphone"));
            return d == null ? refuse("医生不存在") : obj("fid", "1", "doctor", doctor(s, d, null));
        });
        // The doctor library's tabs (currentRadio): 1 all, 2 signed, 3 followed, 4 consulted, 5 free
        // consults; no tab gives all.
        route(s, "patient/queryDoctorList", r -> {
            String tab = r.s("currentRadio", "1"), keep = tab.equals("2") ? "1" : tab.equals("3") ? "2" : tab.equals("4") ? "4" : "";
            return doctors(s, r, d -> {
                JsonObject o = doctor(s, d, s.user(r.s("faccount")));
                return str(o, "FOP_TYPE").contains(keep) && (!tab.equals("5") || "0".equals(str(o, "FCHARGE_TYPE")));
            });
        });
        // forg: part of the organisation's name (or its code); ftype: part of the department.
        route(s, "patient/queryDoctorListByHospital", r -> doctors(s, r, d -> {
            JsonObject org = org(s, d);
            return (r.s("forg") == null || str(org, "fname").contains(r.s("forg")) || r.s("forg").equals(str(d, "forgCode")))
                    && str(d, "foffiName").contains(r.s("ftype", ""));
        }));
        // foffi: a disease the doctor treats or part of the department; the region of the organisation.
        route(s, "patient/queryDoctorByDisease", r -> doctors(s, r, d -> {
            JsonObject org = org(s, d);
            for (String k : new String[]{"fprovince", "fcity", "fcounty"}) if (r.s(k) != null && !str(org, k).contains(r.s(k))) return false;
            return r.s("foffi") == null || diseases(s, d).contains(r.s("foffi")) || str(d, "foffiName").contains(r.s("foffi"));
        }));
        route(s, "patient/queryDoctorByQuickly", r -> doctors(s, r, d -> {
            String text = str(d, "fname") + " " + str(d, "ftitleName") + " " + str(d, "foffiName") + " " + str(org(s, d), "fname") + " " + str(d, "fmotto");
            return text.contains(r.s("key_words", ""));
        }));
        // The patient's doctors; ffocus keeps one relation: 1 signed, 2 followed, 4 consulted.
        route(s, "patient/queryMyDoctorList", r -> {
            User u = s.need(r.s("faccount"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("doctors")) {
                JsonObject o = doctor(s, e.getAsJsonObject(), u);
                if (!str(o, "FOP_TYPE").isEmpty() && str(o, "FOP_TYPE").contains(r.s("ffocus", ""))) rows.add(o);
            }
            return list(r, rows);
        });
        route(s, "patient/focusDoctor", r -> {
            JsonObject rel = SocialApi.relation(s, r.s("faccount"), r.s("fdoctor"));
            check(!"1".equals(str(rel, "attention")), "您已关注该医生");
            rel.addProperty("attention", "1");
            return done("关注成功");
        });
        route(s, "patient/removeFocusDoctor", r -> {
            JsonObject rel = SocialApi.relation(s, r.s("faccount"), r.s("fdoctor"));
            check("1".equals(str(rel, "attention")), "您还没有关注该医生");
            rel.addProperty("attention", "0");
            return done("取消关注成功");
        });
        route(s, "patient/checkHasRelaMyDoctor", r -> {
            JsonObject rel = SocialApi.relation(s, r.s("fpatient"), r.s("fdoctor"));
            return obj("fid", "1", "hasSign", signed(rel) ? "1" : "0", "hasFocus", "1".equals(str(rel, "attention")) ? "1" : "0",
                    "hasConsult", consulted(rel) ? "1" : "0", "fgroup", signed(rel) ? "1" : "0");
        });
        // faccount is the doctor's; the counts of the current doctor page.
        route(s, "doctor/countSignAndConsultAndAttention", r -> {
            JsonObject d = SocialApi.doctor(s, r.s("faccount"));
            check(d != null, "医生不存在");
            JsonObject n = SocialApi.detail(s, d, null);
            return obj("fid", "1", "signCount", str(n, "signNum"), "consultCount", str(n, "consultNum"), "attentionCount", str(n, "attentionNum"));
        });
        // The patient's requests to the doctor still waiting for the doctor.
        route(s, "doctor/querySendMessageNums", r -> {
            User u = s.need(r.s("faccount"));
            JsonObject d = SocialApi.doctor(s, r.s("fdoctor"));
            check(d != null, "医生不存在");
            int consult = 0, sign = 0;
            for (JsonObject a : s.all("apply")) {
                if (!u.id.equals(str(a, "fsender")) || !str(d, "doctorFid").equals(str(a, "freceiver")) || !"PROCESSING".equals(str(a, "fstate"))) continue;
                consult += CONSULT.equals(str(a, "fapplyType")) ? 1 : 0;
                sign += SIGN.equals(str(a, "fapplyType")) ? 1 : 0;
            }
            return obj("fid", "1", "fconsultnum", String.valueOf(consult), "fsignnum", String.valueOf(sign));
        });
        // A consult or sign request goes to the doctor, its fee taken from the patient's balance.
        route(s, "admin/sendMessToDoctorConsult", r -> {
            JsonObject rel = SocialApi.relation(s, r.s("faccount"), r.s("fdoctor")), d = SocialApi.doctor(s, r.s("fdoctor"));
            String sw = str(d.getAsJsonObject("userDoctorInfoService"), "fconsultSwitch");
            check(!"0".equals(sw), "该医生未开通咨询服务");
            if ("PROCESSING".equals(str(rel, "consult"))) return obj("fid", "2", "fdesc", "您的咨询请求还未处理，请不要频繁发送");
            charge(s.need(r.s("faccount")), "2".equals(sw) ? 0 : num(d, "fconsultPrice"));
            rel.addProperty("consult", "PROCESSING");
            SocialApi.apply(s, str(rel, "patientId"), str(rel, "doctorId"), CONSULT, r.s("fconsult", "咨询申请"), true);
            return done("已发起咨询请求");
        });
        route(s, "admin/sendMessToSignDoctor", r -> {
            JsonObject rel = SocialApi.relation(s, r.s("faccount"), r.s("fdoctor")), sign = SocialApi.signService(SocialApi.doctor(s, r.s("fdoctor")));
            check(sign != null, "该医生未开通签约服务");
            check(!signed(rel), "您已签约该医生");
            if ("PROCESSING".equals(str(rel, "sign"))) return obj("fid", "2", "fdesc", "签约申请已发送，请等待医生确认");
            charge(s.need(r.s("faccount")), num(sign, "fsignServicePrice"));
            rel.addProperty("sign", "PROCESSING");
            SocialApi.apply(s, str(rel, "patientId"), str(rel, "doctorId"), SIGN, r.s("fconsult", "签约申请"), true);
            return done("签约申请已发送，请等待医生确认");
        });
        for (String name : new String[]{"default.png", "default2.png"}) route(s, "upload/" + name, r -> AccountApi.staticFile(s, name));
    }

    /** Doctors passing the test (and on duty when fonline is 1), as the patient named by faccount sees them. */
    private static JsonObject doctors(BackendServer s, Req r, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("doctors")) {
            JsonObject d = e.getAsJsonObject();
            if ((!"1".equals(r.s("fonline")) || "DUTY_ON".equals(str(d, "fstate"))) && test.test(d)) rows.add(doctor(s, d, s.user(r.s("faccount"))));
        }
        return list(r, rows);
    }

    /**
     * A doctor as the old MyDoctorBean gives it: FCHARGE_TYPE 0 free / 1 paid / 2 no consults,
     * FCHARGE_FLAG 0 when there is no sign service; for a patient, FOP_TYPE holds 1 signed, 2
     * followed, 4 consulted, FST 11 while a consult waits, FGROUP 1 when the chat is open (signed), FOP_SDATE / FOP_EDATE the signed year.
     */
    private static JsonObject doctor(BackendServer s, JsonObject d, User patient) {
        JsonObject sv = d.getAsJsonObject("userDoctorInfoService"), sign = SocialApi.signService(d);
        String sw = str(sv, "fconsultSwitch");
        JsonObject o = obj("FACCOUNT", str(d, "faccount"), "FNAME", str(d, "fname"), "FICON", str(d, "favatar"), "FTITLE", str(d, "ftitleName"),
                "FOFFI_NAME", str(d, "foffiName"), "FORG", str(org(s, d), "fname"), "FMOTTO", str(d, "fmotto"), "FBRIEF", str(d, "fmotto"),
                "FEXPERT_DISEASE", String.join("、", diseases(s, d)), "FCHARGE_TYPE", "0".equals(sw) ? "2" : "2".equals(sw) ? "0" : "1",
                "FCHARGE_CONSULT", plain(num(d, "fconsultPrice")), "FCHARGE_FLAG", sign == null ? "0" : "1",
                "FCHARGE_YEAR", sign == null ? null : plain(num(sign, "fsignServicePrice")));
        JsonObject rel = null;
        for (JsonObject x : s.all("drel")) if (patient != null && patient.id.equals(str(x, "patientId")) && str(d, "doctorFid").equals(str(x, "doctorId"))) rel = x;
        o.addProperty("FOP_TYPE", (signed(rel) ? "1" : "") + ("1".equals(str(rel, "attention")) ? "2" : "") + (consulted(rel) ? "4" : ""));
        if (rel == null) return o;
        if ("PROCESSING".equals(str(rel, "consult"))) o.addProperty("FST", "11");
        if (signed(rel)) o.addProperty("FGROUP", "1");
        if (rel.has("signStart")) o.add("FOP_SDATE", rel.get("signStart"));
        if (rel.has("signEnd")) o.add("FOP_EDATE", rel.get("signEnd"));
        return o;
    }

    private static String plain(double v) {
        return Double.isNaN(v) ? null : new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }

    private static JsonObject org(BackendServer s, JsonObject d) {
        for (JsonElement e : s.data.getAsJsonArray("orgs")) if (str(e.getAsJsonObject(), "forgCode").equals(str(d, "forgCode"))) return e.getAsJsonObject();
        return obj("fname", "", "fprovince", "", "fcity", "", "fcounty", "");
    }

    /** The diseases (of the data's disease list) the doctor's introduction names. */
    private static List<String> diseases(BackendServer s, JsonObject d) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> list : s.data.getAsJsonObject("diseasestates").entrySet()) {
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                String name = str(e.getAsJsonObject(), "fdisName");
                if (str(d, "fmotto").contains(name) && !out.contains(name)) out.add(name);
            }
        }
        return out;
    }

    private static boolean signed(JsonObject rel) {
        return "SIGNED".equals(str(rel, "sign"));
    }

    private static boolean consulted(JsonObject rel) {
        return "PROCESSING".equals(str(rel, "consult")) || "DONE".equals(str(rel, "consult"));
    }

    private static void charge(User u, double fee) {
        double balance = Double.isNaN(num(u.info, "fmoney")) ? 0 : num(u.info, "fmoney");
        check(Double.isNaN(fee) || fee <= balance, "余额不足，请先充值");
        if (fee > 0) u.info.addProperty("fmoney", money(balance - fee));
    }


    // ------------------------------------------------------------------ records, articles

    /** The current API's diet (1), drug (2) and check (3) records as the old MyRecordBean, newest first. */
    private static void registerRecords(BackendServer s) {
        String[] paths = {"queryMyDietListAPI", "saveMyDietAPI", "1", "queryMyMedicineistAPI", "saveMyMedicineAPI", "2",
                "queryMyCheckListAPI", "saveMyCheckAPI", "3"};
        for (int i = 0; i < paths.length; i += 3) {
            String category = paths[i + 2];
            // A record typed in on the old screens, kept as the current API keeps its own.
            route(s, "patient/" + paths[i + 1], r -> {
                User u = s.need(r.s("faccount"));
                check(r.s("fname") != null, "请输入名称");
                String when = r.s("fdate", BackendServer.day(System.currentTimeMillis())) + (r.s("ftime") == null ? "" : " " + r.s("ftime"));
                check(parseTime(when) > 0, "日期格式不正确");
                int meal = Arrays.asList(MEALS).indexOf(r.s("fname")) + 1;
                JsonObject o = "1".equals(category) ? obj("fdietType", meal > 0 ? String.valueOf(meal) : null, "fdietDesc", r.s("fnote"))
                        : "2".equals(category) ? obj("fdrugName", r.s("fname"), "fdrugFreqValue", r.s("fdosage"), "fdrugDosage", r.s("ftimes"), "fdrugDesc", r.s("fnote"))
                        : obj("fcheckName", r.s("fname"), "fcheckTime", BackendServer.time(parseTime(when)), "fcheckDesc", r.s("fnote"));
                o.add("_old", obj("FNAME", r.s("fname"), "FDOSAGE", r.s("fdosage"), "FTIMES", r.s("ftimes"), "FNOTE", r.s("fnote")));
                o.addProperty("frecDate", BackendServer.time(parseTime(when)));
                o.addProperty("fdate", BackendServer.now());
                o.addProperty("_category", category);
                o.addProperty("_uid", u.id);
                s.add("ddc", o);
                return done("保存成功");
            });
            route(s, "patient/" + paths[i], r -> {
                User u = s.need(r.s("faccount"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : s.all("ddc")) if (u.id.equals(str(o, "_uid")) && category.equals(str(o, "_category"))) rows.add(record(s, o));
                rows.sort((a, b) -> Long.compare(parseTime(str(b, "_when")), parseTime(str(a, "_when"))));
                for (JsonObject o : rows) o.remove("_when");
                return list(r, rows);
            });
        }
        // The latest readings, newest first: ftype 1 glucose (XtyBean), 2 blood pressure (XyBean),
        // 3 heart rate and SpO2 (XlBean, FZDXLBFB the share of the maximum rate 220 - age), 4 body
        // temperature (XtyBean, FTYPE 4 wrist for a watch's reading, whose fmode 0 is not kept, or 5, else 3 other).
        route(s, "patient/queryMonitorList", r -> {
            check(r.s("faccount") != null, "缺少账号");
            User u = s.user(r.s("faccount"));
            String type = r.s("ftype", "1");
            List<JsonObject> recs = new ArrayList<>();
            for (JsonObject rec : s.all("rec")) if (u != null && u.id.equals(str(rec, "_uid")) && !"1".equals(str(rec, "_del"))) recs.add(0, rec);
            recs.sort((a, b) -> Long.compare(b.get("_t").getAsLong(), a.get("_t").getAsLong()));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : recs) {
                JsonObject v = MonitorApi.view(s, rec);
                String kind = str(rec, "_type");
                long t = rec.get("_t").getAsLong();
                JsonObject o = "1".equals(type) && "glu".equals(kind) ? obj("FTYPE", str(v, "ftype"), "FVALUE", str(v, "fvalue"), "FFLAG", str(v, "fflag"))
                        : "4".equals(type) && v.has("ftw") ? obj("FTYPE", !v.has("fmode") || "5".equals(str(v, "fmode")) ? "4" : "3", "FVALUE", str(v, "ftw"), "FFLAG", str(v, "fflag"))
                        : "2".equals(type) && rec.has("fssy") ? obj("FSSY", str(v, "fssy"), "FSZY", str(v, "fszy"), "FXL", str(v, "fxl"), "FFLAG", str(v, "fflag"))
                        : "3".equals(type) && (v.has("fxl") || v.has("fxybhd")) && !"bp".equals(kind) ? obj("FXL", str(v, "fxl"), "FXYBHD", str(v, "fxybhd")) : null;
                if (o == null) continue;
                long born = parseTime(str(u.info, "fbdate"));
                if ("3".equals(type) && born > 0 && v.has("fxl")) {
                    o.addProperty("FZDXLBFB", String.valueOf(Math.round(num(v, "fxl") * 100 / (220 - (t - born) / (365.25 * BackendServer.DAY)))));
                }
                o.addProperty("FDATE", BackendServer.day(t));
                o.addProperty("FTIME", new SimpleDateFormat("HH:mm").format(t));
                rows.add(o);
            }
            return list(r, rows);
        });
        // The data's articles (health news); FURL is the article's page.
        route(s, "admin/queryNewsList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                rows.add(obj("FID", str(a, "fid"), "FTITLE", str(a, "ftitle"), "FURL", str(a, "furl"), "FTYPE", str(a, "ftypeName")));
            }
            return list(r, rows);
        });
    }

    private static JsonObject record(BackendServer s, JsonObject o) {
        String cat = str(o, "_category"), when = str(o, "3".equals(cat) && o.has("fcheckTime") ? "fcheckTime" : "frecDate");
        long t = parseTime(when) > 0 ? parseTime(when) : parseTime(str(o, "fdate"));
        int meal = (int) num(o, "fdietType");
        JsonObject r = "1".equals(cat) ? obj("FNAME", meal >= 1 && meal <= 4 ? MEALS[meal - 1] : null, "FTYPE", str(o, "fdietType"), "FNOTE", str(o, "fdietDesc"))
                : "2".equals(cat) ? obj("FNAME", str(o, "fdrugName"), "FTYPE", str(o, "fdrugType"), "FNOTE", str(o, "fdrugDesc"),
                "FDOSAGE", str(o, "fdrugFreqValue") == null ? null : str(o, "fdrugFreqValue") + unit(s, str(o, "fdrugFreq")),
                "FTIMES", str(o, "fdrugDosage") == null ? null : str(o, "fdrugDosage") + unit(s, str(o, "fdrugDosageUnit")))
                : obj("FNAME", str(o, "fcheckName"), "FTYPE", str(o, "fcheckType"), "FNOTE", str(o, "fcheckDesc"));
        if (o.has("_old")) for (String k : o.getAsJsonObject("_old").keySet()) r.add(k, o.getAsJsonObject("_old").get(k));
        r.addProperty("FID", str(o, "fid"));
        r.addProperty("FDATE", BackendServer.day(t));
        r.addProperty("FTIME", new SimpleDateFormat("HH:mm").format(t));
        r.addProperty("_when", BackendServer.time(t));
        JsonArray pics = o.getAsJsonArray("1".equals(cat) ? "dietPics" : "2".equals(cat) ? "drugPics" : "checkPics");
        for (int i = 0; pics != null && i < Math.min(3, pics.size()); i++) r.addProperty("FPIC" + (i + 1), str(pics.get(i).getAsJsonObject(), "fpicPath"));
        return r;
    }

    /** The name of a drug unit or type code or a check type code of the data's lists, or nothing. */
    static String unit(BackendServer s, String code) {
        for (String list : new String[]{"drugTypes", "checkTypes"}) {
            for (JsonElement e : s.data.getAsJsonArray(list)) if (str(e.getAsJsonObject(), "FCODE").equals(code)) return str(e.getAsJsonObject(), "FNAME");
        }
        return "";
    }
}
