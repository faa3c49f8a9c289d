/*
 * Computes an HMAC-SHA256 of a message under a secret and returns Base64 text of the lowercase hex
 * digest, printing intermediate values to standard output. hmacSha256 is the only public entry
 * point, and it runs toHexString and then toBase64, in that order.
 */
package com.zalvolin.operation.net;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACUtil {
    /**
     * 转换为Base64码
     */
    private static String toBase64(String input) {
        // Encodes the default-charset bytes with Base64.DEFAULT, which wraps lines and appends a
        // newline. A 64-character hex digest becomes 88 Base64 characters plus line breaks.
        String encodedText = new String(Base64.encode(input.getBytes(), Base64.DEFAULT));
        System.out.println("encodedText:" + encodedText);
        return encodedText;
    }

    public static String hmacSha256(String message, String secret) {
        String hash = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            // doFinal yields 32 bytes, which toHexString turns into 64 hex characters. On any
            // exception, the catch returns hash as it stood at that moment.
            hash = toHexString(sha256_HMAC.doFinal(message.getBytes()));
            System.out.println("hash:" + hash);
            hash = toBase64(hash);
        } catch (Exception e) {
            System.out.println("Error HmacSHA256 ===========" + e.getMessage());
        }
        return hash;
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();

        for (int i = 0; bytes != null && i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so the result is "ff"
            // rather than a sign-extended "ffffffff".
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // A single digit gets a leading zero so each byte takes two characters, e.g. 10 → "a"
            // → "0a".
            if (hv.length() == 1) {
                hexString.append(0);
            }
            hexString.append(hv);
        }
        return hexString.toString().toLowerCase();
    }
}
