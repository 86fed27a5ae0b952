// Stand-in for the request cipher library com.jd.encryption (not served): AES text cipher shared by the app and the local backend stand-in.
package com.jd.encryption.newencrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * b encrypts, a and decrypt decrypt: AES/CBC/PKCS5Padding, Base64 text. The AES key and IV are
 * the two halves of SHA-256(APP_KEY + key), so a text only opens with the key it was sealed with.
 * Mode 0 is the one mode the app uses; other modes work the same. A null text, or one that does
 * not open with the key, gives null.
 */
public class decryptionoperation {
    private static final String APP_KEY = "reader-app-cipher-v1";

    private static Cipher cipher(int opmode, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest((APP_KEY + (key == null ? "" : key)).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(opmode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(hash, 16, 16));
        return cipher;
    }

    public static String b(String text, String key, int mode) {
        if (text == null) {
            return null;
        }
        try {
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sealed);
        } catch (Exception e) {
            return null;
        }
    }

    public static String a(String text, String key, int mode) {
        if (text == null) {
            return null;
        }
        try {
            byte[] sealed = Base64.getDecoder().decode(text.trim());
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(sealed), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String text, String key, int mode) {
        return a(text, key, mode);
    }
}
