/*
 * Encrypts and decrypts strings with DESede, using a built-in key unless the caller supplies one.
 * encrypt turns the ciphertext into single-line Base64 text; decrypt reverses this and reads the
 * plaintext as UTF-8. An empty input, an empty key or any exception during the cipher work gives
 * an empty string. Callers therefore cannot tell a failure from empty data.
 */
package com.tf8.banana.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SecretUtil{

    /**
     * 加密
     */
    public static String encrypt(String src){
        return encrypt(src,"YOUR_24_BYTE_DESEDE_KEY_");
    }
    /**
     * 加密src
     */
    public static String encrypt(String src,String key){
        if(TextUtils.isEmpty(src)||TextUtils.isEmpty(key)){
            return "";
        }
        String toBeEncrypt;
        try {
            // The bytes of the key string are used directly as the key material, without any
            // derivation.
            SecretKey deskey = new SecretKeySpec(key.getBytes(), "DESede");
            //加密
            Cipher c1 = Cipher.getInstance("DESede");
            c1.init(Cipher.ENCRYPT_MODE, deskey);
            // NO_WRAP keeps the Base64 text on a single line, which is the form decrypt expects.
            toBeEncrypt=new String(Base64.encode(c1.doFinal(src.getBytes()), Base64.NO_WRAP),"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            toBeEncrypt="";
        }
        return toBeEncrypt;
    }

    /**
     * 解密
     */
    public static String decrypt(String src){
       return decrypt(src,"YOUR_24_BYTE_DESEDE_KEY_");
    }
    /**
     * 解密
     */
    public static String decrypt(String src,String key){
        if(TextUtils.isEmpty(src)||TextUtils.isEmpty(key)){
            return "";
        }
        String toBeDecrypt;
        try {
            SecretKey deskey = new SecretKeySpec(key.getBytes(), "DESede");
            //解密
            Cipher c1 = Cipher.getInstance("DESede");
            c1.init(Cipher.DECRYPT_MODE, deskey);
            // The input must be Base64 like the output of encrypt. Malformed Base64 throws, and
            // the exception is caught and gives an empty string.
            toBeDecrypt=new String(c1.doFinal(Base64.decode(src.getBytes(),Base64.NO_WRAP)),"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            toBeDecrypt="";
        }
        return toBeDecrypt;
    }

}
