/*
 * Replacement of the app's backend for local runs and tests: monitor records (typed in, from the
 * meters, from the watch through the AI data API) kept per user and answered as lists, standards,
 * completion rates and warnings; diet/drug/check and case records with their pictures; equipment
 * bindings.
 */
package com.android.sqws.server;

import com.android.sqws.server.BackendServer.Req;
import com.android.sqws.server.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static com.android.sqws.server.BackendServer.DAY;
import static com.android.sqws.server.BackendServer.check;
import static com.android.sqws.server.BackendServer.day;
import static com.android.sqws.server.BackendServer.fail;
import static com.android.sqws.server.BackendServer.num;
import static com.android.sqws.server.BackendServer.obj;
import static com.android.sqws.server.BackendServer.ok;
import static com.android.sqws.server.BackendServer.page;
import static com.android.sqws.server.BackendServer.parseTime;
import static com.android.sqws.server.BackendServer.pub;
import static com.android.sqws.server.BackendServer.str;
import static com.android.sqws.server.BackendServer.time;

final class MonitorApi {

    /** The app's data type codes (upEquData, warnings) and the record types they name. */
    private static final List<String> CODES = Arrays.asList("01", "bp", "02", "glu", "03", "spo2", "04", "bfat", "05", "bua");
    /**
     * Other names the app sends a value under, and the one it is kept under. The watch names its
     * higher (systolic) pressure bloodDBP, and the app sends it as fdbp.
     */
    private static final List<String> ALIAS = Arrays.asList("fdbp", "fssy", "fsbp", "fszy", "fheartRate", "fheartNum", "foo", "fbloodOxygen",
            "fxybhd", "fbloodOxygen", "frespRate", "frespiratoryRate", "fGluType", "fgluType", "fGluValue", "fvalue", "fBuaValue", "fvalue");
    /** The values a typed-in record of each type must have. */
    private static final List<String> NEED = Arrays.asList("bp", "fssy fszy", "glu", "fgluType fvalue", "spo2", "fbloodOxygen",
            "bfat", "fzdgc fgysz fdmdzdb fgmdzdb", "bua", "fvalue");

    private MonitorApi() {
    }

    static void register(BackendServer s) {
        s.route("/monitorData/upEquData", r -> {
            User u = s.need(r.s("fuserid", r.s("faccount")));
            String type = after(CODES, r.s("dataType"));
            check(type != null, "不支持的数据类型");
            JsonObject v = values(r, false, "fuserid", "faccount", "fdate", "dataType");
            for (String k : after(NEED, type).split(" ")) if (Double.isNaN(num(v, k))) return fail("请填写完整的测量数据");
            record(s, u, type, parseTime(r.s("fdate")), "1", v);
            return ok(null, "保存成功");
        });
        // path, record types, values a record must have one of (blood pressure: its heart rate, which
        // the watch's readings lack; basic physiology: blood pressure or temperature); lists take
        // faccount, startv/endv (yyyy-MM-dd), the row offset start, limit, finType (1 typed in, 0
        // from a device) and fisDel.
        String[] main = {"getPatientBp", "bp", "fxl fheartNum", "getPatientGlu", "glu", "", "getBloodFat", "bfat", "", "getBua", "bua", "",
                "getSpos", "spo2 multiple", "fbloodOxygen", "getBase", "bp temp multiple", "fssy ftemp"};
        for (int i = 0; i < main.length; i += 3) {
            List<String> types = Arrays.asList(main[i + 1].split(" ")), keys = Arrays.asList(main[i + 2].split(" "));
            s.route("/patientHealth/" + main[i], r -> {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject rec : records(s, s.user(r.s("faccount")), true, rec -> types.contains(str(rec, "_type"))
                        && (keys.get(0).isEmpty() || keys.stream().anyMatch(rec::has)) && inRange(t(rec), r.s("startv"), r.s("endv"))
                        && (r.s("fisDel") == null || r.s("fisDel").equals(str(rec, "_del"))) && (r.s("finType") == null || r.s("finType").equals(str(rec, "_src"))))) {
                    out.add(view(s, rec));
                }
                return ok(page(out, r.i("start", 0), r.i("limit", 0)));
            });
        }
        s.route("/patientHealth/getPatientStep", r -> {
            List<JsonObject> days = stepDays(s, s.user(r.s("faccount")));
            days.removeIf(d -> !inRange(parseTime(str(d, "fdate")), r.s("startv"), r.s("endv")));
            return ok(page(days, r.i("start", 0), r.i("limit", 0)));
        });
        // Continuous SpO2: readings grouped by day and dataType (device mode: 1 finger clip,
        // 2 watch); with fbatch, the readings of that group.
        s.route("/patientHealth/getSpoGroup", r -> {
            Map<String, List<JsonObject>> groups = spoGroups(s, s.user(r.s("faccount")), r.s("dataType"));
            List<JsonObject> out = new ArrayList<>();
            if (r.s("fbatch") != null) {
                for (JsonObject rec : groups.getOrDefault(r.s("fbatch"), new ArrayList<>())) out.add(0, view(s, rec));
                return ok(out);
            }
            for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
                if (inRange(t(g.getValue().get(0)), r.s("startv"), r.s("endv"))) out.add(summary(s, g.getKey(), g.getValue()));
            }
            return ok(page(out, r.i("start", 0), r.i("limit", 0)));
        });
        // A group's analysis (fbatch as getSpoGroup gives it, ending with the user id): average,
        // lowest SpO2 and readings under 90%, average heart rate, hours from first to last reading.
        s.route("/patientHealth/getSpoAnalyze", r -> {
            String batch = r.s("fbatch", "");
            User u = s.user(batch.substring(batch.lastIndexOf('-') + 1));
            List<JsonObject> recs = u == null ? new ArrayList<>() : spoGroups(s, u, null).getOrDefault(batch, new ArrayList<>());
            List<JsonObject> out = new ArrayList<>();
            if (recs.isEmpty()) return ok(out);
            double sum = 0, min = 100, low = 0, heart = 0, hearts = 0;
            for (JsonObject rec : recs) {
                double v = num(rec, "fbloodOxygen"), h = num(rec, "fheartNum");
                sum += v;
                min = Math.min(min, v);
                low += v < 90 ? 1 : 0;
                if (!Double.isNaN(h)) {
                    heart += h;
                    hearts++;
                }
            }
            out.add(obj("平均血氧", percent(sum / recs.size(), 100) + "%", "最低血氧", percent(min, 100) + "%", "血氧低于90%次数", (int) low + "次",
                    "平均心率", hearts > 0 ? percent(heart / hearts, 100) + "次/分" : null,
                    "监测时长", percent((t(recs.get(0)) - t(recs.get(recs.size() - 1))) / 36e5, 100) + "小时"));
            return ok(out);
        });
        // Standard rate: the share of readings in the normal range, for sdate..edate.
        String[] kinds = {"Bp", "bp", "Glu", "glu", "Spo", "spo2", "Bua", "bua", "Bfat", "bfat"};
        for (int i = 0; i < kinds.length; i += 2) {
            String type = kinds[i + 1];
            s.route("/user/getStandard" + kinds[i], r -> {
                List<JsonObject> list = records(s, s.user(r.s("faccount")), rec -> type.equals(str(rec, "_type")) && listed(rec) && inRange(t(rec), r.s("sdate"), r.s("edate")));
                return ok(percent(list.stream().filter(rec -> level(s, rec) == 0).count(), list.size()));
            });
        }
        // Completion: measured on each of the last 7 days (blood pressure, glucose), at least once
        // in the last 30 days (blood fat, uric acid).
        for (String kind : new String[]{"Bp", "Glu", "Bfat", "Bua"}) {
            int window = kind.equals("Bp") || kind.equals("Glu") ? 7 : 30;
            s.route("/user/getCompletion" + kind, r -> {
                long from = midnight(System.currentTimeMillis()) - (window - 1) * DAY;
                long days = records(s, s.user(r.s("faccount")), rec -> kind.equalsIgnoreCase(str(rec, "_type")) && listed(rec) && t(rec) >= from)
                        .stream().map(rec -> day(t(rec))).distinct().count();
                return ok(percent(Math.min(days, window == 7 ? 7 : 1), window == 7 ? 7 : 1));
            });
        }
        // Steps: the share of days reaching 10000 steps; today's steps against 10000.
        s.route("/user/getStandardSteps", r -> {
            List<JsonObject> days = stepDays(s, s.user(r.s("faccount")));
            return ok(percent(days.stream().filter(d -> num(d, "fsteps") >= 10000).count(), days.size()));
        });
        s.route("/user/getCompletionSteps", r -> {
            List<JsonObject> days = stepDays(s, s.user(r.s("faccount")));
            boolean today = !days.isEmpty() && str(days.get(0), "fid").equals(day(System.currentTimeMillis()));
            return ok(percent(Math.min(today ? num(days.get(0), "fsteps") : 0, 10000), 10000));
        });
        s.route("/user/logicDeleteDataById", r -> {
            for (JsonObject rec : records(s, s.user(r.s("userid")), true, rec -> str(rec, "fid").equals(r.s("dataid")))) {
                rec.addProperty("_del", "1");
                return ok(null, "删除成功");
            }
            return fail("记录不存在");
        });
        // warnType 2: the red (far out of range) readings, 1: the orange ones; of the user and of
        // the user's family members.
        s.route("/patientHealth/getPatientWarningList", r -> {
            User me = s.need(r.s("fid", r.s("faccount")));
            List<User> who = new ArrayList<>(Arrays.asList(me));
            who.addAll(SocialApi.related(s, me.id, "family"));
            List<JsonObject> out = new ArrayList<>();
            for (User u : who) for (JsonObject rec : records(s, u, rec -> code(rec) != null && listed(rec) && level(s, rec) == r.i("warnType", 2))) {
                JsonObject o = view(s, rec);
                o.addProperty("fdatatype", code(rec));
                o.add(code(rec).equals("02") ? "gluvalue" : "buavalue", rec.get("fvalue"));
                o.add("glutype", rec.get("fgluType"));
                o.add("fatvalue", rec.get("fzdgc"));
                out.add(o);
            }
            out.sort((a, b) -> str(b, "fdate").compareTo(str(a, "fdate")));
            return ok(page(out, r.i("start", 0), r.i("limit", 0)));
        });
        // The band's raw frames (hex), kept as they come.
        s.route("/user/uploadBluetoothEquData", r -> {
            check(r.s("data", "").matches("(?i)([0-9a-f]{2})+"), "数据格式错误");
            record(s, s.need(r.s("userid")), "band", -1, "0", r.all("userid"));
            return ok(null, "上传成功");
        });
        registerAi(s);
        registerRecords(s);
    }

    // ------------------------------------------------------------------ AI data API

    private static void registerAi(BackendServer s) {
        String[] send = {"sendBp", "bp", "sendHeart", "heart", "sendSpo2", "spo2", "sendBodytemp", "temp", "sendTempHumidity", "temp",
                "sendStep", "step", "sendSleep", "sleep", "sendMultiple", "multiple", "sendEcg", "ecg", "sendEcgData", "ecg"};
        for (int i = 0; i < send.length; i += 2) {
            String type = send[i + 1];
            s.route("/smarthealth/" + send[i], r -> {
                User u = s.need(r.s("fuserId"));
                // Sleep counts and totals are real values at 0 (a nap with no deep sleep).
                JsonObject v = values(r, !type.equals("ecg") && !type.equals("sleep"), "fuserId", "startTime");
                for (byte[] f : r.files) v.addProperty("fimg", s.saveFile(r, f));
                if (v.has("endTime")) v.addProperty("endTime", time(parseTime(str(v, "endTime"))));
                check(v.size() > 0, "没有测量数据");
                record(s, u, type, parseTime(r.s("startTime")), "0", v);
                return ok(null, "上传成功");
            });
        }
        // path, the value a record must have, record types; a day's readings (date yyyy-MM-dd),
        // newest first (the sleep screen walks them from the end to go forward in time).
        String[] list = {"listHeart", "fheartNum", "heart multiple", "listBp", "fssy", "bp multiple", "listSpo2", "fbloodOxygen", "spo2 multiple",
                "listBodytemp", "ftemp", "temp multiple", "listStep", "fstep", "step multiple", "listSleep", "", "sleep",
                "listMultiple", "", "multiple", "listEcg", "", "ecg"};
        for (int i = 0; i < list.length; i += 3) {
            String key = list[i + 1];
            List<String> types = Arrays.asList(list[i + 2].split(" "));
            s.route("/smarthealth/" + list[i], r -> {
                long from = r.s("date") == null ? midnight(System.currentTimeMillis()) : parseTime(r.s("date"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject rec : records(s, s.user(r.s("userId")), rec -> types.contains(str(rec, "_type")) && (key.isEmpty() || rec.has(key))
                        && t(rec) >= from && t(rec) < from + DAY)) {
                    out.add(aiView(rec, false));
                }
                return ok(out);
            });
        }
        s.route("/smarthealth/getEcgById", r -> {
            for (JsonObject rec : s.all("rec")) if ("ecg".equals(str(rec, "_type")) && str(rec, "fid").equals(r.s("id"))) return ok(aiView(rec, true));
            return fail("记录不存在");
        });
        s.route("/smarthealth/getLastRecord", r -> {
            User u = s.need(r.s("userId"));
            JsonObject e = new JsonObject();
            String[] parts = {"bp", "fssy", "heart", "fheartNum", "breathe", "frespiratoryRate", "step", "fstep", "spo2", "fbloodOxygen", "temp", "ftemp", "sleep", ""};
            for (int i = 0; i < parts.length; i += 2) {
                String key = parts[i + 1];
                for (JsonObject rec : page(records(s, u, rec -> key.isEmpty() ? "sleep".equals(str(rec, "_type")) : rec.has(key)), 0, 1)) e.add(parts[i], aiView(rec, false));
            }
            return ok(e);
        });
    }

    /** A record as the AI data API gives it (the watch's field names, times as text). */
    private static JsonObject aiView(JsonObject rec, boolean withData) {
        JsonObject o = pub(rec);
        if (!withData) o.remove("fdata");
        for (String k : new String[]{"fstartTime", "startTime", "fdate"}) o.addProperty(k, time(t(rec)));
        o.addProperty("fuserId", str(rec, "_uid"));
        for (int i = 0; i < 6; i += 2) if (rec.has(ALIAS.get(i + 1))) o.add(ALIAS.get(i), rec.get(ALIAS.get(i + 1)));
        if (rec.has("endTime")) o.add("fendTime", rec.get("endTime"));
        return o;
    }

    // ------------------------------------------------------------------ diet, drug, check and case records; equipment

    private static void registerRecords(BackendServer s) {
        // path, category (the ftype that getDietDrugCheck asks for), key of the picture list
        String[] paths = {"upDietRecord", "1", "dietPics", "upDrugRecord", "2", "drugPics", "upCheckRecord", "3", "checkPics", "upCaseRecord", "4", "pics",
                "upCtRecord", "5", "pics", "upHealthexamRecord", "6", "pics", "upOperationRecord", "7", "pics", "upTransRecord", "8", "pics"};
        for (int i = 0; i < paths.length; i += 3) {
            String category = paths[i + 1], picKey = paths[i + 2];
            s.route("/monitorData/" + paths[i], r -> {
                User u = s.need(r.s("fuserId"));
                JsonObject o = r.all();
                // An empty remark is kept empty.
                for (String k : r.p.keySet()) if (k.endsWith("Desc") && !o.has(k)) o.addProperty(k, "");
                if (!o.has("frecDate") && o.has("frecordDate")) o.add("frecDate", o.get("frecordDate"));
                JsonArray pics = new JsonArray();
                for (byte[] f : r.files) pics.add(obj("fpicPath", s.saveFile(r, f)));
                o.add(picKey, pics);
                o.addProperty("fdate", BackendServer.now());
                o.addProperty("_category", category);
                o.addProperty("_uid", u.id);
                s.add("ddc", o);
                return ok(null, "保存成功");
            });
        }
        // ctype (outpatient 1 / inpatient 2 for cases) matches the record's own ftype; drug and
        // check types are answered by name.
        s.route("/monitorData/getDietDrugCheck", r -> {
            User u = s.user(r.s("fid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.all("ddc")) {
                JsonObject p = pub(o);
                for (String k : new String[]{"fdrugType", "fcheckType"}) if (p.has(k)) p.addProperty(k, DrpApi.unit(s, str(p, k)));
                if (u != null && u.id.equals(str(o, "_uid")) && str(o, "_category").equals(r.s("ftype"))
                        && (r.s("ctype") == null || !o.has("ftype") || r.s("ctype").equals(str(o, "ftype")))) out.add(0, p);
            }
            return ok(out);
        });
        s.route("/monitorData/getCheckType", r -> ok(s.data.get("checkTypes")));
        s.route("/monitorData/getDrugComboList", r -> ok(s.data.get("drugTypes")));
        // One device of a type per user: a new one replaces the old. A device has one user.
        s.route("/equipment/bindEquipment", r -> {
            User u = s.need(r.s("fuserId"));
            String sn = r.s("fSnCode"), type = r.s("fequType");
            check(sn != null && type != null, "请输入设备编号");
            for (JsonObject b : s.all("bind")) {
                if (sn.equalsIgnoreCase(str(b, "FSN")) && type.equals(str(b, "FEQU_TYPE"))) {
                    return u.id.equals(str(b, "FUSER_ID")) ? ok(str(b, "FID"), "设备已绑定") : fail("该设备已被其他用户绑定");
                }
            }
            s.lists.removeIf(b -> "bind".equals(str(b, "_kind")) && u.id.equals(str(b, "FUSER_ID")) && type.equals(str(b, "FEQU_TYPE")));
            String id = s.nextId();
            s.add("bind", obj("fid", id, "FID", id, "FSN", sn, "FEQU_TYPE", type, "FUSER_ID", u.id, "FUSER_TYPE", r.s("fuserType", "2"), "FDATE", BackendServer.now()));
            return ok(id, "绑定成功");
        });
        s.route("/equipment/unbindEquipment", r -> s.lists.removeIf(b -> "bind".equals(str(b, "_kind")) && str(b, "FID").equals(r.s("fid")))
                ? ok(null, "解绑成功") : fail("没有这个绑定"));
        s.route("/equipment/getEquipmentList", r -> {
            User u = s.user(r.s("fid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.all("bind")) if (u != null && u.id.equals(str(b, "FUSER_ID"))) out.add(pub(b));
            return ok(out);
        });
    }

    // ------------------------------------------------------------------ records

    /** The element after the first match of value in a list of pairs. */
    private static String after(List<String> pairs, String value) {
        int i = value == null ? -1 : pairs.indexOf(value);
        return i < 0 || i % 2 == 1 ? null : pairs.get(i + 1);
    }

    private static String code(JsonObject rec) {
        String type = "multiple".equals(str(rec, "_type")) && rec.has("fbloodOxygen") ? "spo2" : str(rec, "_type");
        int i = CODES.indexOf(type);
        return i > 0 && i % 2 == 1 ? CODES.get(i - 1) : null;
    }

    /** The request's values under the names kept; a device's 0 means "not measured" and is dropped. */
    private static JsonObject values(Req r, boolean device, String... except) {
        JsonObject v = new JsonObject(), all = r.all(except);
        for (String k : all.keySet()) {
            int i = ALIAS.indexOf(k);
            if (!device || !"0".equals(str(all, k).replaceAll("\\.0+$", "")) || k.startsWith("fis") || k.startsWith("fq")) {
                v.add(i >= 0 && i % 2 == 0 ? ALIAS.get(i + 1) : k, all.get(k));
            }
        }
        return v;
    }

    /** Whether the 血压 screen can list the record: a blood pressure reading needs its heart rate. */
    private static boolean listed(JsonObject rec) {
        return !"bp".equals(str(rec, "_type")) || rec.has("fxl") || rec.has("fheartNum");
    }

    private static void record(BackendServer s, User u, String type, long t, String source, JsonObject v) {
        String id = s.nextId();
        v.addProperty("fid", id);
        v.addProperty("fbatch", id);
        v.addProperty("_type", type);
        v.addProperty("_uid", u.id);
        v.addProperty("_t", t > 0 ? t : System.currentTimeMillis());
        v.addProperty("_del", "0");
        v.addProperty("_src", source);
        s.add("rec", v);
    }

    private static long t(JsonObject rec) {
        return rec.get("_t").getAsLong();
    }

    /** The user's records (not deleted ones) that pass the test, newest (then last sent) first. */
    private static List<JsonObject> records(BackendServer s, User u, Predicate<JsonObject> test) {
        return records(s, u, false, test);
    }

    private static List<JsonObject> records(BackendServer s, User u, boolean deleted, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : s.all("rec")) {
            if (u != null && u.id.equals(str(rec, "_uid")) && (deleted || !"1".equals(str(rec, "_del"))) && test.test(rec)) out.add(0, rec);
        }
        out.sort((a, b) -> Long.compare(t(b), t(a)));
        return out;
    }

    /** A record as the main API's lists give it (fxybhd SpO2, fxl heart rate, ftw temperature). */
    static JsonObject view(BackendServer s, JsonObject rec) {
        User u = s.users.get(str(rec, "_uid"));
        JsonObject o = obj("fuserId", u.id, "faccount", u.account, "fdate", time(t(rec)), "fisDel", str(rec, "_del"), "finType", str(rec, "_src"),
                "fflag", level(s, rec) + "", "ftype", str(rec, "fgluType"), "fxybhd", str(rec, "fbloodOxygen"), "ftw", str(rec, "ftemp"),
                "fxl", rec.has("fxl") ? str(rec, "fxl") : str(rec, "fheartNum"));
        for (Map.Entry<String, JsonElement> e : pub(rec).entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
        return o;
    }

    private static boolean inRange(long t, String from, String to) {
        long a = parseTime(from), b = parseTime(to);
        return (a < 0 || t >= a) && (b < 0 || t < b + DAY);
    }

    private static long midnight(long t) {
        return parseTime(day(t));
    }

    /** part / whole as a percentage ("66.67"); no data gives "" (the charts then show nothing). */
    private static String percent(double part, double whole) {
        return whole <= 0 ? "" : String.format(Locale.ROOT, "%.2f", part * 100 / whole).replaceAll("\\.?0+$", "");
    }

    /** 0 normal, 1 out of the normal range (orange), 2 far out of it (red); the app's own ranges. */
    private static int level(BackendServer s, JsonObject rec) {
        boolean male = !"2".equals(str(s.users.get(str(rec, "_uid")).info, "fsex"));
        String g = String.valueOf(str(rec, "fgluType")).replaceAll("^0(\\d)$", "$1");
        switch (str(rec, "_type")) {
            case "bp":
                return Math.max(lvl(rec, "fssy", 90, 135), lvl(rec, "fszy", 60, 85));
            case "glu":
                return g.equals("0") ? lvl(rec, "fvalue", 3.9, 6.2) : g.equals("4") ? lvl(rec, "fvalue", 7.8, 11.1) : lvl(rec, "fvalue", 3.9, 7.8);
            case "bfat":
                return Math.max(Math.max(lvl(rec, "fzdgc", 2.8, 5.17), lvl(rec, "fgysz", 0.56, 1.7)),
                        Math.max(lvl(rec, "fdmdzdb", 0, 3.1), male ? lvl(rec, "fgmdzdb", 0.96, 1.15) : lvl(rec, "fgmdzdb", 0.9, 1.55)));
            case "bua":
                return male ? lvl(rec, "fvalue", 208, 428) : lvl(rec, "fvalue", 155, 357);
            case "spo2":
            case "multiple":
                double v = num(rec, "fbloodOxygen");
                return v < 90 ? 2 : v < 95 ? 1 : 0;
            default:
                return 0;
        }
    }

    private static int lvl(JsonObject rec, String key, double lo, double hi) {
        double v = num(rec, key);
        return Double.isNaN(v) || v >= lo && v <= hi ? 0 : v > hi * 1.2 || v < lo * 0.8 ? 2 : 1;
    }

    /**
     * Steps per day, newest first: steps, km, kcal and minutes of the step readings, in all and
     * split into slow and fast walking (under or from 100 steps a minute).
     */
    private static List<JsonObject> stepDays(BackendServer s, User u) {
        Map<String, double[]> days = new LinkedHashMap<>();
        for (JsonObject rec : records(s, u, rec -> "step".equals(str(rec, "_type")))) {
            double[] d = days.computeIfAbsent(day(t(rec)), k -> new double[12]), v = {num(rec, "fstep"), num(rec, "fdist") / 1000, num(rec, "fcalo"),
                    rec.has("endTime") ? Math.max(0, Math.round((parseTime(str(rec, "endTime")) - t(rec)) / 6e4)) : 0};
            for (int i = 0; i < 4; i++) {
                d[i] += Double.isNaN(v[i]) ? 0 : v[i];
                d[(v[3] > 0 && v[0] >= 100 * v[3] ? 8 : 4) + i] += Double.isNaN(v[i]) ? 0 : v[i];
            }
        }
        List<JsonObject> out = new ArrayList<>();
        String[] keys = {"fsteps", "fdistance", "fcalorie", "fduration", "fslowSteps", "fslowDistance", "fslowCalorie", "fslowDuration",
                "ffastSteps", "ffastDistance", "ffastCalorie", "ffastDuration"};
        for (Map.Entry<String, double[]> e : days.entrySet()) {
            JsonObject o = obj("fid", e.getKey(), "fdate", e.getKey() + " 00:00:00");
            for (int i = 0; i < 12; i++) o.addProperty(keys[i], percent(e.getValue()[i], 100));
            out.add(o);
        }
        return out;
    }

    /** SpO2 readings grouped by day and device mode, newest first; the key ends with the user id. */
    private static Map<String, List<JsonObject>> spoGroups(BackendServer s, User u, String mode) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject rec : records(s, u, rec -> rec.has("fbloodOxygen"))) {
            String m = rec.has("fmode") ? str(rec, "fmode") : "multiple".equals(str(rec, "_type")) ? "2" : "1";
            if (mode == null || mode.equals(m)) groups.computeIfAbsent(day(t(rec)).replace("-", "") + "-" + m + "-" + u.id, k -> new ArrayList<>()).add(rec);
        }
        return groups;
    }

    /** A group: average SpO2 (fvalue), hours from first to last reading, the readings themselves. */
    private static JsonObject summary(BackendServer s, String batch, List<JsonObject> recs) {
        double sum = 0, min = 100;
        JsonArray list = new JsonArray();
        for (JsonObject rec : recs) {
            sum += num(rec, "fbloodOxygen");
            min = Math.min(min, num(rec, "fbloodOxygen"));
            list.add(view(s, rec));
        }
        return obj("fbatch", batch, "fdate", time(t(recs.get(recs.size() - 1))), "fvalue", percent(sum / recs.size(), 100),
                "fduration", percent((t(recs.get(0)) - t(recs.get(recs.size() - 1))) / 36e5, 100), "spo2List", list, "fflag", min < 90 ? "2" : min < 95 ? "1" : "0");
    }
}
