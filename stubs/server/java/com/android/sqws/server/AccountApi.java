/*
 * Replacement of the app's backend for local runs and tests: accounts and logins, image and
 * slider captchas, SMS codes (printed to the log instead of sent), passwords, personal info and
 * avatar, and what the server holds for everyone (app versions, banners, articles, weather,
 * messages, and pages and placeholder pictures under /static/).
 */
package com.android.sqws.server;

import com.android.sqws.server.BackendServer.Raw;
import com.android.sqws.server.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.android.sqws.server.BackendServer.check;
import static com.android.sqws.server.BackendServer.fail;
import static com.android.sqws.server.BackendServer.obj;
import static com.android.sqws.server.BackendServer.ok;
import static com.android.sqws.server.BackendServer.page;
import static com.android.sqws.server.BackendServer.pub;
import static com.android.sqws.server.BackendServer.str;

final class AccountApi {

    /** Slider piece and background sizes, in the units the app sends back (2 per dp). */
    private static final int PIECE = 90, W = 560, H = 320;

    private AccountApi() {
    }

    static void register(BackendServer s) {
        s.route("/imgVerify/get", r -> {
            String code = "";
            for (int i = 0; i < 4; i++) code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(s.random.nextInt(32));
            keep(s, "img:" + code.toLowerCase(), code, 5);
            System.out.println("Image captcha: " + code);
            BufferedImage img = picture(s, 100, 40);
            Graphics2D g = img.createGraphics();
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
            for (int i = 0; i < 4; i++) {
                g.setColor(new Color(s.random.nextInt(0x808080)));
                g.drawString(code.substring(i, i + 1), 8 + i * 22, 28 + s.random.nextInt(6));
            }
            return new Raw("image/png", png(img));
        });
        s.route("/imgVerify/getDragImage", r -> {
            if (r.s("account") == null) return fail("请输入手机号码");
            int x = 180 + s.random.nextInt(W - PIECE - 200), y = 20 + s.random.nextInt(H - PIECE - 40);
            keep(s, "drag:" + r.s("account"), String.valueOf(x), 5);
            BufferedImage bg = picture(s, W, H), mark = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_RGB);
            mark.createGraphics().drawImage(bg.getSubimage(x, y, PIECE, PIECE), 0, 0, null);
            Graphics2D g = bg.createGraphics();
            g.setColor(new Color(0, 0, 0, 150));
            g.fillRect(x, y, PIECE, PIECE);
            Base64.Encoder b64 = Base64.getEncoder();
            return ok(obj("srcImageBase64", b64.encodeToString(png(bg)), "markImageBase64", b64.encodeToString(png(mark)), "locationY", y + ""));
        });
        // A passed slider stands for the image check: the SMS code goes out at once.
        s.route("/imgVerify/checkDragImage", r -> {
            String x = take(s, "drag:" + r.s("account"));
            if (x == null || Math.abs(r.i("x", -1000) - Integer.parseInt(x)) > 10) return fail(x == null ? "请重新获取验证图片" : "验证失败");
            return isPhone(r.s("account")) ? sendSms(s, r.s("account")) : ok(null, "验证成功");
        });
        s.route("/userPatient/sendVerifyCode", r -> {
            if (!isPhone(r.s("fphone")) || take(s, "img:" + r.s("imageVerify", "").toLowerCase()) == null) {
                return fail(isPhone(r.s("fphone")) ? "图形验证码错误" : "手机号码格式不正确");
            }
            return sendSms(s, r.s("fphone"));
        });
        // fpass is the password, or the SMS code just sent (which also registers a new phone).
        s.route("/userPatient/login", r -> {
            User u = s.user(r.s("faccount"));
            if (checkSms(s, r.s("faccount"), r.s("fpass"))) {
                u = u != null ? u : newUser(s, r.s("faccount"));
            } else if (u == null || u.pass == null || !u.pass.equals(r.s("fpass"))) {
                return fail(u == null ? "该账号未注册" : "账号或密码错误");
            }
            u.token = UUID.randomUUID().toString().replace("-", "");
            return ok(userBean(u), "登录成功");
        });
        // Register and forgotten password: the SMS code proves the phone (a new phone gets an
        // account) and allows the next modifyPassword for it; the entity is a token.
        s.route("/userPatient/preModifyPassword", r -> {
            if (!checkSms(s, r.s("fphone"), r.s("code"))) return fail("短信验证码错误或已过期");
            User u = s.user(r.s("fphone")) != null ? s.user(r.s("fphone")) : newUser(s, r.s("fphone"));
            u.token = UUID.randomUUID().toString().replace("-", "");
            keep(s, "pass:" + u.account, "1", 10);
            return ok(u.token, "验证成功");
        });
        // Allowed after preModifyPassword, or for an account that has logged in (setting a password).
        s.route("/userPatient/modifyPassword", r -> {
            User u = s.user(r.s("fphone"));
            if (u == null || take(s, "pass:" + u.account) == null && u.token == null) return fail(u == null ? "该账号未注册" : "请先验证手机号码");
            if (r.s("fpass", "").length() < 6) return fail("密码至少6位");
            u.pass = r.s("fpass");
            return ok(null, "密码设置成功");
        });
        s.route("/userPatient/hasPassAndPersonInfo", r -> {
            User u = s.need(r.s("fid"));
            boolean info = u.info.has("fname") && u.info.has("fsex") && u.info.has("fbdate");
            return ok(obj("password", u.pass != null ? "1" : "0", "personalInfo", info ? "1" : "0"));
        });
        s.route("/userPatient/savePersonalInfo", r -> {
            User u = s.need(r.s("fid"));
            check(r.s("fname") != null, "姓名不能为空");
            JsonObject info = r.all("fid");
            for (String k : info.keySet()) u.info.add(k.equals("fbodyWaistline") ? "fbodyWaist" : k, info.get(k));
            return ok(null, "保存成功");
        });
        s.route("/user/uploadPhoto", r -> {
            User u = s.need(r.s("userId"));
            check(!r.files.isEmpty() && r.files.get(0).length > 0, "请选择头像图片");
            u.info.addProperty("favatar", s.saveFile(r, r.files.get(0)));
            return ok(str(u.info, "favatar"), "头像上传成功");
        });
        s.route("/user/getUserModelByFaccount", r -> {
            JsonObject d = SocialApi.doctor(s, r.s("faccount"));
            User u = s.user(r.s("faccount"));
            if (u != null) return ok(obj("account", obj("fid", u.id, "faccount", u.account, "fuserType", "2"), "patientInfo", patientInfo(u)));
            return d == null ? fail("该用户未注册")
                    : ok(obj("account", obj("fid", str(d, "doctorFid"), "faccount", str(d, "faccount"), "fuserType", "1"), "doctorInfo", SocialApi.basic(d)));
        });
        s.route("/user/updateGetuiCid", r -> {
            s.need(r.s("userId")).info.addProperty("fcid", r.s("cid", ""));
            return ok(null);
        });
        s.route("/user/getLastAppVersion", r -> {
            List<JsonObject> v = filter(s, "appVersions", "fapp", r.s("fapp"));
            return v.isEmpty() ? fail("没有版本信息") : ok(v.get(0));
        });
        // The device firmware files the versions name, at /<file name> as on the update host:
        // 6000 generated bytes each (two 5 KB packets for the band).
        for (JsonObject v : filter(s, "appVersions", null, null)) {
            byte[] firmware = new byte[6000];
            for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 7 + str(v, "ffileName").length());
            if (!"PATIENT".equals(str(v, "fapp"))) s.route("/" + str(v, "ffileName"), r -> new Raw("application/octet-stream", firmware));
        }
        s.route("/user/getPictureSliderByType", r -> ok(filter(s, "banners", "ftype", r.s("ftype"))));
        // start is the page number (from 1): the home tab asks for page 1 of 5.
        s.route("/user/getArticleByType", r -> ok(page(filter(s, "articles", "ftypeName", r.s("ftypeName")),
                (Math.max(r.i("start", 1), 1) - 1) * r.i("limit", 10), r.i("limit", 10))));
        s.route("/user/getWeatherHex", r -> Double.isNaN(r.d("latitude") + r.d("longitude"))
                ? fail("没有位置信息") : ok(weatherHex(r.d("latitude"), Calendar.getInstance())));
        // The user's previous diseases: the data file keeps a list by account; others have none.
        s.route("/userPatient/getDiseasestate", r -> {
            JsonElement list = s.data.getAsJsonObject("diseasestates").get(s.need(r.s("userId")).account);
            return ok(list == null ? new JsonArray() : list);
        });
        // Messages (types 1 system, 2 articles read, 3 groups, 4 app changes), newest first.
        s.route("/user/getThreeTypeLastMessage", r -> {
            JsonArray out = new JsonArray();
            for (String type : new String[]{"1", "3", "4"}) for (JsonObject m : page(messages(s, r.s("userId"), type), 0, 1)) out.add(m);
            return ok(out);
        });
        s.route("/user/getByTypeCode", r -> ok(page(messages(s, r.s("userId"), r.s("messageType")), r.i("start", 0), r.i("pageSize", 0))));
        s.route("/user/updateMessageStateRead", r -> {
            for (JsonObject m : s.all("message")) if (str(m, "fid").equals(r.s("fid"))) m.addProperty("fstate", "1");
            return ok(null);
        });
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** A code kept for some minutes under a key. */
    private static void keep(BackendServer s, String key, String value, int minutes) {
        s.codes.put(key, value);
        s.until.put(key, System.currentTimeMillis() + minutes * BackendServer.MINUTE);
    }

    /** The unexpired code under the key, used up by reading it; null when there is none. */
    private static String take(BackendServer s, String key) {
        String v = s.codes.remove(key);
        Long t = s.until.remove(key);
        return t != null && t >= System.currentTimeMillis() ? v : null;
    }

    /** 4 digits: the register and password screens go on only with a code of exactly 4. */
    static JsonObject sendSms(BackendServer s, String phone) {
        String code = String.format("%04d", s.random.nextInt(10_000));
        keep(s, "sms:" + phone, code, 5);
        System.out.println("SMS code for " + phone + ": " + code);
        return ok(null, "验证码已发送");
    }

    /** A wrong code leaves the sent one in place; a right one is used up. */
    static boolean checkSms(BackendServer s, String phone, String code) {
        return code != null && code.equals(s.codes.get("sms:" + phone)) && code.equals(take(s, "sms:" + phone));
    }

    static User newUser(BackendServer s, String account) {
        User u = new User();
        u.id = s.nextId();
        u.account = account;
        u.info.addProperty("fdate", BackendServer.now());
        s.users.put(u.id, u);
        System.out.println("New account " + account + " (id " + u.id + ")");
        return u;
    }

    static JsonObject userBean(User u) {
        JsonObject o = u.info.deepCopy();
        for (String k : new String[]{"fid", "faccountId"}) o.addProperty(k, u.id);
        for (String k : new String[]{"faccount", "fphone"}) o.addProperty(k, u.account);
        if (u.token != null) o.addProperty("token", u.token);
        if (String.valueOf(str(o, "fbdate")).matches("\\d{4}-\\d{2}-\\d{2}")) o.addProperty("fbdate", str(o, "fbdate") + " 00:00:00");
        return o;
    }

    static JsonObject patientInfo(User u) {
        JsonObject o = userBean(u);
        o.remove("token");
        if (u.info.has("favatar")) o.add("ficon", u.info.get("favatar"));
        o.add("userAccount", obj("fid", u.id, "faccount", u.account));
        return o;
    }

    private static List<JsonObject> filter(BackendServer s, String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(list)) if (value == null || value.equals(str(e.getAsJsonObject(), key))) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> messages(BackendServer s, String userId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.all("message")) {
            if (str(m, "fuserId").equals(userId) && (type == null || type.equals(str(m, "fmessageType")))) out.add(0, pub(m));
        }
        return out;
    }

    /**
     * The band's weather frame: FF FE, 2-byte length, command F5, weather code, low and high
     * temperature (signed bytes), check byte (low byte of the sum). No weather service can be
     * reached here, so the temperatures are a plain estimate for the latitude and the month.
     */
    static String weatherHex(double lat, Calendar cal) {
        double season = Math.cos((cal.get(Calendar.MONTH) - 6.5) / 6.0 * Math.PI) * Math.signum(lat);
        int mean = (int) Math.round(28 - Math.abs(lat) * 0.45 + season * Math.min(Math.abs(lat), 50) * 0.3);
        int[] b = {0xFF, 0xFE, 0x00, 0x09, 0xF5, mean < 0 ? 4 : 1, mean - 4, mean + 4, 0};
        String hex = "";
        for (int i = 0; i < b.length; i++) {
            hex += String.format("%02X", b[i] & 0xFF);
            b[b.length - 1] += b[i] & 0xFF;
        }
        return hex;
    }

    /** /static/: the data file's articles and pages as HTML, and plain placeholder pictures. */
    static Raw staticFile(BackendServer s, String name) throws IOException {
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(360, 150, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xFF) / 255f, 0.35f, 0.9f)));
            g.fillRect(0, 0, 360, 150);
            return new Raw("image/png", png(img));
        }
        String id = name.replaceAll("^article/(.*)\\.html$", "$1"), text = str(s.data.getAsJsonObject("pages"), id);
        for (JsonObject a : filter(s, "articles", "fid", id)) text = "<h3>" + str(a, "ftitle") + "</h3>" + str(a, "fcontent");
        return text == null ? null : new Raw("text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"></head><body>" + text + "</body></html>").getBytes("UTF-8"));
    }

    /** A light picture with random coloured spots (captcha and slider backgrounds). */
    private static BufferedImage picture(BackendServer s, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(225, 235, 245));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 20; i++) {
            g.setColor(new Color(s.random.nextInt(0xFFFFFF)));
            g.fillOval(s.random.nextInt(w), s.random.nextInt(h), h / 8 + s.random.nextInt(h / 3), h / 8 + s.random.nextInt(h / 3));
        }
        return img;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
