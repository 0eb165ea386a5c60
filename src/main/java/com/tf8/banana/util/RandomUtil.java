/*
 * Draws a uniformly random int from min to max inclusive, using one shared SecureRandom.
 */
package com.tf8.banana.util;

import java.security.SecureRandom;

public class RandomUtil {
    private static final SecureRandom random = new SecureRandom();

    public static int nextInt(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }
}
