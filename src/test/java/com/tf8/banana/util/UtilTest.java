package com.tf8.banana.util;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The helpers' rules: a comment's time, RC4 and a random value in a range. */
public class UtilTest {

    /** A comment's time in milliseconds: yesterday shows as "昨天 HH:mm", older as its date. */
    @Test
    public void commentTimeInMillis() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.add(Calendar.HOUR_OF_DAY, -1);
        assertEquals("昨天 23:" + new SimpleDateFormat("mm").format(cal.getTime()), DateUtil.dateLongToSNS(cal.getTimeInMillis()));
        cal.add(Calendar.DAY_OF_MONTH, -3);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()),
                DateUtil.dateLongToSNS(cal.getTimeInMillis(), "yyyy-MM-dd"));
    }

    /** RC4 with key "Key": the standard vector for "Plaintext" decrypts back. */
    @Test
    public void rc4() {
        byte[] cipher = {(byte) 0xbb, (byte) 0xf3, 0x16, (byte) 0xe8, (byte) 0xd9, 0x40, (byte) 0xaf, 0x0a, (byte) 0xd3};
        assertArrayEquals("Plaintext".getBytes(StandardCharsets.US_ASCII), RC4Util.decrypt_RC4(cipher, "Key"));
    }

    /** A value from 5 to 10 stays in that range. */
    @Test
    public void randomInRange() {
        for (int i = 0; i < 1000; i++) {
            int n = RandomUtil.nextInt(5, 10);
            assertTrue(String.valueOf(n), n >= 5 && n <= 10);
        }
    }
}
