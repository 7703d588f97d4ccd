/*
 * Builds an IM UserSig on the device. The signature is computed over the account, app id, issue
 * time and lifetime, and then packed with those same values. genTestUserSig supplies the fixed app
 * id, a 7-day lifetime and the current time in seconds. genUserSig signs the values, deflates the
 * JSON and Base64-encodes it. It returns an empty string if any step throws.
 */
package com.android.sqws.signature;

import android.util.Base64;

import com.android.sqws.app.Dictionary;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 在客户端为 IM 登录生成 UserSig（仅用于调试，正式环境应由服务端签发）。
 * 签名内容为 identifier、sdkappid、time、expire 四项，以 HMAC-SHA256 计算后与各项一起
 * 组成 JSON，经 zlib 压缩再做 URL 安全的 Base64 编码（+ 换成 *，/ 换成 -，= 换成 _）。
 */
public class GenerateTestUserSig {

    /** IM 应用的 SDKAppID（Dictionary 中的 IM 统一 key） */
    private static final int SDKAPPID = Dictionary.SDKAPPID;

    /** 签名有效期（秒）：7 天 */
    private static final int EXPIRETIME = 604800;

    /** 计算签名使用的密钥 */
    private static final String SECRETKEY = "YOUR_IM_SECRETKEY";

    /**
     * @param userId IM 账号，本应用中为用户的登录账号
     */
    public static String genTestUserSig(String userId) {
        // Milliseconds are divided down to whole seconds, so 1700000000123 ms becomes 1700000000.
        // The 604800-second lifetime is 7 × 86400.
        return genUserSig(userId, SDKAPPID, EXPIRETIME, System.currentTimeMillis() / 1000);
    }

    private static String genUserSig(String userId, long sdkAppId, long expire, long currTime) {
        try {
            String sig = hmacsha256(userId, sdkAppId, currTime, expire);
            JSONObject json = new JSONObject();
            json.put("TLS.ver", "2.0");
            json.put("TLS.identifier", userId);
            json.put("TLS.sdkappid", sdkAppId);
            json.put("TLS.expire", expire);
            json.put("TLS.time", currTime);
            json.put("TLS.sig", sig);

            // The deflate loop drains compressed output 2048 bytes at a time until finish() has
            // flushed everything. end() then frees the native zlib state.
            Deflater deflater = new Deflater();
            deflater.setInput(json.toString().getBytes(StandardCharsets.UTF_8));
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            while (!deflater.finished()) {
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            deflater.end();
            String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            // The Base64 text is made URL-safe character by character, so "ab+/=" becomes "ab*-_".
            return base64.replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String hmacsha256(String identifier, long sdkAppId, long currTime, long expire) throws Exception {
        // Each labeled line ends in a newline, including the last one. Changing the order, a label
        // or that final newline changes the signature.
        String content = "TLS.identifier:" + identifier + "\n"
                + "TLS.sdkappid:" + sdkAppId + "\n"
                + "TLS.time:" + currTime + "\n"
                + "TLS.expire:" + expire + "\n";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SECRETKEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] hash = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // The raw 32-byte HMAC is Base64-encoded and stored as TLS.sig in the JSON.
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }
}
