/*
 * Callback pair that reports whether a logout succeeded or failed with a code.
 */
package com.tf8.banana.yw;

public interface LogoutCallback {
    void onSuccess();
    void onFailure(int code, String message);
}
