/*
 * Encrypts a string with a key fixed in the class and returns Base64 text on a single line.
 */
package com.tf8.banana.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * Its UTF-8 bytes must be 16, 24 or 32 long for AES. Any other length makes init throw, and
     * aesEncrypt then returns "".
     */
    private static final String KEY = "YOUR_16_BYTE_KEY";

    /**
     * AES/ECB/PKCS5Padding of the UTF-8 bytes of src, Base64 NO_WRAP. A null src stays null.
     */
    public static String aesEncrypt(String src) {
        if (src == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.error(e, "aesEncrypt");
            return "";
        }
    }
}
