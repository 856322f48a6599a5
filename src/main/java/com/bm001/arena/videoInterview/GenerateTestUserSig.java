/*
 * Builds a signed user token locally. An HMAC-SHA256 covers the user id, app id, issue time and
 * lifetime. The signature is packed with those fields into JSON, zlib-compressed and base64
 * encoded. Any exception yields an empty string.
 */
package com.bm001.arena.videoInterview;

import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * TRTC 本地调试用 UserSig（HMAC-SHA256 + zlib + base64url）。
 * 未配置 SDKAPPID/SECRETKEY 时返回空串，由服务端下发正式签名。
 */
public class GenerateTestUserSig {
    public static final int SDKAPPID = 0;
    /**
     * Token lifetime in seconds; 604800 is seven days.
     */
    private static final int EXPIRETIME = 604800;
    private static final String SECRETKEY = "";

    public static String genTestUserSig(String userId) {
        if (SDKAPPID == 0 || SECRETKEY.isEmpty()) {
            return "";
        }
        try {
            long time = System.currentTimeMillis() / 1000;
            // The same time and EXPIRETIME go into the signed text and the JSON, so both come from
            // one reading of the clock.
            String content = "TLS.identifier:" + userId + "\nTLS.sdkappid:" + SDKAPPID + "\nTLS.time:" + time
                    + "\nTLS.expire:" + EXPIRETIME + "\n";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRETKEY.getBytes("UTF-8"), "HmacSHA256"));
            String sig = Base64.encodeToString(mac.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
            JSONObject json = new JSONObject();
            json.put("TLS.ver", "2.0");
            json.put("TLS.identifier", userId);
            json.put("TLS.sdkappid", SDKAPPID);
            json.put("TLS.expire", EXPIRETIME);
            json.put("TLS.time", time);
            json.put("TLS.sig", sig);
            Deflater deflater = new Deflater();
            deflater.setInput(json.toString().getBytes("UTF-8"));
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            while (!deflater.finished()) {
                // deflate returns how many bytes it filled, 0 to 2048, and the loop runs until all
                // compressed output is drained; end frees the compressor's native memory.
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            deflater.end();
            // Swaps the base64 characters '+', '/' and '=' for '*', '-' and '_', so the token
            // contains none of them.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
                    .replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (Exception e) {
            return "";
        }
    }
}
