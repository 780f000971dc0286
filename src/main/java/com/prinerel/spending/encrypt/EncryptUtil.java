/*
 * Symmetric string encryption that the login and password-change screens use to store the
 * mobile-password pair. Both methods take the key's UTF-8 bytes, so 16 ASCII characters give
 * AES-128. A key whose byte length is not 16, 24 or 32 fails in init, and the method returns null.
 * Every exception is printed and turned into null, so callers must check for null instead of
 * catching.
 */
package com.prinerel.spending.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a 16-character key; cipher text travels as Base64 without line
 * breaks.
 */
public class EncryptUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private EncryptUtil() {
    }

    /**
     * Encrypts plain with the key's UTF-8 bytes; null when either is null or the key is not a
     * valid AES key.
     */
    public static String encrypt(String plain, String key16) {
        if (plain == null || key16 == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key16.getBytes(UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            // NO_WRAP keeps the output on one line, and decrypt must decode it with the same flag.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses encrypt; null for null, malformed or wrongly keyed input.
     */
    public static String decrypt(String cipherText, String key16) {
        if (cipherText == null || key16 == null) {
            return null;
        }
        try {
            byte[] encrypted = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key16.getBytes(UTF_8), "AES"));
            return new String(cipher.doFinal(encrypted), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
