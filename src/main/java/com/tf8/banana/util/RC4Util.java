/*
 * Applies the RC4 stream cipher. decrypt_RC4 returns null for a null argument, and RC4Base runs
 * the key schedule and then XORs each input byte with the generated keystream. Because XOR is its
 * own inverse, the same call both encrypts and decrypts.
 */
package com.tf8.banana.util;

public class RC4Util {

    /**
     * 数据解密
     */
    public static byte[] decrypt_RC4(byte[] data, String mk_Key) {
        if (data == null || mk_Key == null)
            return null;
        return RC4Base(data, mk_Key);
    }

    /**
     * RC4 base
     *
     */
    public static byte[] RC4Base(byte[] input, String mk_key) {
        int[] s = new int[256];
        int[] t = new int[256];

        int length = input.length;
        char[] k = mk_key.toCharArray();
        byte[] plaintext = new byte[length];
        int j = 0;

        for (int i = 0; i < 256; i++) {
            s[i] = i;
            // Key characters are used as raw char values and repeated to fill 256 slots. An empty
            // key makes k.length zero, and the modulo then throws ArithmeticException.
            t[i] = k[i % k.length];
        }
        for (int i = 0; i < 256; i++) {
            j = (s[i] + j + t[i]) % 256;
            int s_tmp = s[i];
            s[i] = s[j];
            s[j] = s_tmp;
        }

        int[] key = new int[length];
        int i = 0;
         j = 0;
        for (int m = 0; m < length; m++) {
            i = (i + 1) % 256;
            j = (s[i] + j) % 256;
            int s_tmp = s[i];
            s[i] = s[j];
            s[j] = s_tmp;
            int q = (s[i] + s[j]) % 256;
            key[m] = s[q];
            plaintext[m] = (byte) (input[m] ^ key[m]);
        }

        return plaintext;
    }
}
